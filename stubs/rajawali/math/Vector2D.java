// Stand-in for the 3D engine's 2D point.
package rajawali.math;

public class Vector2D {
  public float x, y;

  public void setAll(float x, float y) {
    this.x = x;
    this.y = y;
  }
}
