// Stand-in for the 3D engine's quaternion: real Hamilton maths, the members this project calls.
package rajawali.math;

public class Quaternion {
  public float w = 1, x, y, z;

  public void setAll(float w, float x, float y, float z) {
    this.w = w;
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public void setAllFrom(Quaternion q) {
    setAll(q.w, q.x, q.y, q.z);
  }

  public void add(Quaternion q) {
    setAll(w + q.w, x + q.x, y + q.y, z + q.z);
  }

  public void multiply(float s) {
    setAll(w * s, x * s, y * s, z * s);
  }

  /** this = this * q */
  public void multiply(Quaternion q) {
    setAll(w * q.w - x * q.x - y * q.y - z * q.z,
        w * q.x + x * q.w + y * q.z - z * q.y,
        w * q.y - x * q.z + y * q.w + z * q.x,
        w * q.z + x * q.y - y * q.x + z * q.w);
  }

  public void normalize() {
    float len = (float) Math.sqrt(w * w + x * x + y * y + z * z);
    if (len > 0) multiply(1 / len);
  }

  /** Rotation by yaw about y, then pitch about x, then roll about z, in degrees. */
  public Quaternion fromEuler(double yaw, double pitch, double roll) {
    double cy = Math.cos(Math.toRadians(yaw) / 2), sy = Math.sin(Math.toRadians(yaw) / 2);
    double cp = Math.cos(Math.toRadians(pitch) / 2), sp = Math.sin(Math.toRadians(pitch) / 2);
    double cr = Math.cos(Math.toRadians(roll) / 2), sr = Math.sin(Math.toRadians(roll) / 2);
    setAll((float) (cy * cp * cr + sy * sp * sr), (float) (cy * sp * cr + sy * cp * sr),
        (float) (sy * cp * cr - cy * sp * sr), (float) (cy * cp * sr - sy * sp * cr));
    return this;
  }
}
