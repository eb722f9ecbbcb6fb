// Stand-in for the 3D engine's point light: keeps what the renderer sets.
package rajawali.lights;

import rajawali.math.Number3D;

public class PointLight {
  private final Number3D mPosition = new Number3D();
  private final float[] mAttenuation = new float[4];
  private float mPower;
  private int mColor = 0xFFFFFFFF;

  public void setPosition(float x, float y, float z) {
    mPosition.setAll(x, y, z);
  }

  public void setPower(float power) {
    mPower = power;
  }

  public void setColor(int color) {
    mColor = color;
  }

  public void setAttenuation(float range, float constant, float linear, float quadratic) {
    mAttenuation[0] = range;
    mAttenuation[1] = constant;
    mAttenuation[2] = linear;
    mAttenuation[3] = quadratic;
  }
}
