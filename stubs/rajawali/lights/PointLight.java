// Stand-in for the 3D engine's point light: takes what the renderer sets; nothing is lit.
package rajawali.lights;

public class PointLight {
  public void setPosition(float x, float y, float z) {
  }

  public void setPower(float power) {
  }

  public void setColor(int color) {
  }

  public void setAttenuation(float range, float constant, float linear, float quadratic) {
  }
}
