// Stand-in for the 3D engine's frame-rate callback.
package rajawali.util;

public interface FPSUpdateListener {
  void onFPSUpdate(double fps);
}
