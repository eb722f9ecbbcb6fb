// Stand-in for the 3D engine's wallpaper service: its engine hands the host's calls to the renderer.
package rajawali.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import rajawali.renderer.RajawaliRenderer;

public abstract class Wallpaper extends WallpaperService {
  protected class WallpaperEngine extends Engine {
    private final RajawaliRenderer mRenderer;

    /**
     * useMultisampling and context are ignored in this stub, which builds no GL surface; only the
     * preferences reach the renderer.
     */
    public WallpaperEngine(SharedPreferences preferences, Context context, RajawaliRenderer renderer,
        boolean useMultisampling) {
      mRenderer = renderer;
      mRenderer.setSharedPreferences(preferences);
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
      super.onCreate(surfaceHolder);
      setTouchEventsEnabled(true);
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
      // The renderer gets null for both the GL and the config objects here, unlike the engine,
      // which drives it through a real OpenGL ES surface.
      mRenderer.onSurfaceCreated(null, null);
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      mRenderer.onSurfaceChanged(null, width, height);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
      mRenderer.onVisibilityChanged(visible);
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
        int xPixelOffset, int yPixelOffset) {
      mRenderer.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
      mRenderer.onTouchEvent(event);
    }

    @Override
    public void onDestroy() {
      mRenderer.onVisibilityChanged(false);
      super.onDestroy();
    }
  }
}
