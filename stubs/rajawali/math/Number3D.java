// Stand-in for the 3D engine's vector: the members this project calls.
package rajawali.math;

public class Number3D {
  public float x, y, z;

  public void setAll(float x, float y, float z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public void setAll(double x, double y, double z) {
    setAll((float) x, (float) y, (float) z);
  }

  public void add(Number3D other) {
    setAll(x + other.x, y + other.y, z + other.z);
  }
}
