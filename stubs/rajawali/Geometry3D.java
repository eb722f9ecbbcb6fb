// Stand-in for the 3D engine's mesh data: interleaved vertices, indices, layout and bounds.
package rajawali;

public class Geometry3D {
  private final float[] mVertices;
  private final int[] mIndices;
  private final BufferInfo[] mLayout;
  private BoundingBox mBoundingBox;

  public Geometry3D(float[] vertices, int[] indices, BufferInfo... layout) {
    mVertices = vertices;
    mIndices = indices;
    mLayout = layout;
  }

  /** Computed once from the aPosition slice of each vertex. */
  public BoundingBox getBoundingBox() {
    if (mBoundingBox == null) {
      int stride = 0, offset = 0;
      for (BufferInfo info : mLayout) {
        if (info.name.equals("aPosition")) offset = stride;
        stride += info.size;
      }
      float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
      float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
      for (int v = offset; v + 3 <= mVertices.length; v += stride) {
        for (int a = 0; a < 3; a++) {
          min[a] = Math.min(min[a], mVertices[v + a]);
          max[a] = Math.max(max[a], mVertices[v + a]);
        }
      }
      mBoundingBox = new BoundingBox(min, max);
    }
    return mBoundingBox;
  }

  public static class BoundingBox {
    private final float[] mMin, mMax;

    BoundingBox(float[] min, float[] max) {
      mMin = min;
      mMax = max;
    }

    /** Slab test of the ray origin + t * dir, t >= 0, against the box moved by offset. */
    boolean intersects(float[] origin, float[] dir, float[] offset) {
      float near = 0, far = Float.MAX_VALUE;
      for (int a = 0; a < 3; a++) {
        float lo = mMin[a] + offset[a], hi = mMax[a] + offset[a];
        if (dir[a] == 0) {
          if (origin[a] < lo || origin[a] > hi) return false;
          continue;
        }
        float t1 = (lo - origin[a]) / dir[a], t2 = (hi - origin[a]) / dir[a];
        near = Math.max(near, Math.min(t1, t2));
        far = Math.min(far, Math.max(t1, t2));
      }
      return near <= far;
    }
  }
}
