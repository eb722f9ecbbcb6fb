// Stand-in for the 3D engine's scene object: transform, mesh, material and children.
// Nothing is drawn; a draw calls the material's and the object's per-draw hooks.
package rajawali;

import java.util.ArrayList;

import rajawali.lights.PointLight;
import rajawali.materials.AMaterial;
import rajawali.math.Number3D;
import rajawali.math.Quaternion;

public class BaseObject3D {
  private final Number3D mPosition = new Number3D();
  private final Quaternion mOrientation = new Quaternion();
  private final ArrayList<BaseObject3D> mChildren = new ArrayList<BaseObject3D>();
  private Geometry3D mGeometry;
  private AMaterial mMaterial;
  private boolean mIsPickable;

  public Number3D getPosition() {
    return mPosition;
  }

  public Quaternion getOrientation() {
    return mOrientation;
  }

  public void setOrientation(Quaternion orientation) {
    mOrientation.setAllFrom(orientation);
  }

  /**
   * The light is dropped in this stub, while Rajawali's addLight keeps it for lighting the object.
   */
  public void addLight(PointLight light) {
  }

  public void setMaterial(AMaterial material) {
    mMaterial = material;
  }

  public AMaterial getMaterial() {
    return mMaterial;
  }

  public void addChild(BaseObject3D child) {
    mChildren.add(child);
  }

  public void setRenderChildrenAsBatch(boolean batch) {
  }

  public void setManageMaterial(boolean manage) {
  }

  public void setIsPickable(boolean pickable) {
    mIsPickable = pickable;
  }

  public Geometry3D getGeometry() {
    return mGeometry;
  }

  public void setData(Geometry3D geometry) {
    mGeometry = geometry;
  }

  public void setData(float[] vertices, int[] indices, BufferInfo... layout) {
    mGeometry = new Geometry3D(vertices, indices, layout);
  }

  /**
   * Only the geometry reference is cleared here; Rajawali's destroy also frees the object's GL
   * buffers.
   */
  public void destroy() {
    mGeometry = null;
  }

  protected void setInstanceShaderParams(Camera camera) {
  }

  public void render(Camera camera) {
    if (mMaterial != null) mMaterial.setShaderParams();
    setInstanceShaderParams(camera);
    for (BaseObject3D child : mChildren) child.render(camera);
  }

  /** Adds this object and its children that the ray crosses; parentPosition is the parent's world position. */
  public void pick(float[] origin, float[] dir, float[] parentPosition, ArrayList<BaseObject3D> picked) {
    float[] world = {parentPosition[0] + mPosition.x, parentPosition[1] + mPosition.y, parentPosition[2] + mPosition.z};
    if (mIsPickable && mGeometry != null && mGeometry.getBoundingBox().intersects(origin, dir, world)) picked.add(this);
    for (BaseObject3D child : mChildren) child.pick(origin, dir, world, picked);
  }
}
