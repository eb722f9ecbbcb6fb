// Stand-in for the 3D engine's camera: the values the renderer sets and picking reads.
package rajawali;

import rajawali.math.Number3D;

public class Camera {
  public float fieldOfView = 45, nearPlane = 1, farPlane = 1000;
  public final Number3D lookAt = new Number3D();
  private final Number3D mPosition = new Number3D();

  public void setFarPlane(float farPlane) {
    this.farPlane = farPlane;
  }

  public Number3D getPosition() {
    return mPosition;
  }

  public void setLookAt(float x, float y, float z) {
    lookAt.setAll(x, y, z);
  }
}
