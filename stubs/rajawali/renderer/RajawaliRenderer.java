// Stand-in for the 3D engine's renderer: no GL. It builds the scene on the first surface, draws a
// frame every 1000/frameRate ms on the main looper while visible, measures the frame rate, walks
// the scene on each draw and picks objects by a ray from the camera.
package rajawali.renderer;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import rajawali.BaseObject3D;
import rajawali.Camera;
import rajawali.materials.TextureManager;
import rajawali.util.FPSUpdateListener;

public class RajawaliRenderer {
  protected Context mContext;
  protected Camera mCamera = new Camera();
  protected TextureManager mTextureManager = new TextureManager();
  protected SharedPreferences preferences;
  protected int mViewportWidth, mViewportHeight;
  protected double mLastMeasuredFPS;
  protected boolean mSceneInitialized;

  private final ArrayList<BaseObject3D> mChildren = new ArrayList<BaseObject3D>();
  private final ArrayList<BaseObject3D> mPickedChildren = new ArrayList<BaseObject3D>();
  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private FPSUpdateListener mFPSUpdateListener;
  private int mFrameRate = 60;
  private boolean mVisible;
  private int mFrameCount;
  private long mFrameCountStart;

  /**
   * Unlike the engine, which draws each frame on its OpenGL ES render thread, this stub draws
   * frames from a Handler on the main looper, and only once the scene has been built.
   */
  private final Runnable mFrame = new Runnable() {
    public void run() {
      if (mSceneInitialized) onDrawFrame(null);
      mHandler.postDelayed(this, frameDelay());
    }
  };

  public RajawaliRenderer(Context context) {
    mContext = context;
  }

  public void setSharedPreferences(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  public void setFPSUpdateListener(FPSUpdateListener listener) {
    mFPSUpdateListener = listener;
  }

  public void setFrameRate(int frameRate) {
    mFrameRate = frameRate;
    if (mVisible) onVisibilityChanged(true);
  }

  public void onVisibilityChanged(boolean visible) {
    mVisible = visible;
    mHandler.removeCallbacks(mFrame);
    if (visible) {
      mFrameCount = 0;
      mFrameCountStart = SystemClock.uptimeMillis();
      mHandler.postDelayed(mFrame, frameDelay());
    }
  }

  private long frameDelay() {
    return 1000 / Math.max(1, mFrameRate);
  }

  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    if (!mSceneInitialized) {
      initScene();
      mSceneInitialized = true;
    }
  }

  public void onSurfaceChanged(GL10 gl, int width, int height) {
    mViewportWidth = width;
    mViewportHeight = height;
  }

  protected void initScene() {
  }

  public void clearChildren() {
    mChildren.clear();
  }

  public void addChild(BaseObject3D child) {
    mChildren.add(child);
  }

  /**
   * The gl argument is ignored and no GL drawing happens here: each frame only updates the
   * frame-rate count and calls render(mCamera) on every child, whereas the engine draws the scene
   * through OpenGL ES.
   */
  public void onDrawFrame(GL10 gl) {
    mFrameCount++;
    long now = SystemClock.uptimeMillis();
    if (now - mFrameCountStart >= 1000) {
      mLastMeasuredFPS = mFrameCount * 1000.0 / (now - mFrameCountStart);
      mFrameCount = 0;
      mFrameCountStart = now;
      if (mFPSUpdateListener != null) mFPSUpdateListener.onFPSUpdate(mLastMeasuredFPS);
    }
    for (BaseObject3D child : mChildren) child.render(mCamera);
  }

  /** Collects into getPickedChildren() the pickable objects that the ray through screen point (x, y) crosses. */
  public void pickRay(float x, float y) {
    float[] view = new float[16], projection = new float[16], viewProjection = new float[16], inverse = new float[16];
    Matrix.setLookAtM(view, 0, mCamera.getPosition().x, mCamera.getPosition().y, mCamera.getPosition().z,
        mCamera.lookAt.x, mCamera.lookAt.y, mCamera.lookAt.z, 0, 1, 0);
    Matrix.perspectiveM(projection, 0, mCamera.fieldOfView, (float) mViewportWidth / mViewportHeight,
        mCamera.nearPlane, mCamera.farPlane);
    Matrix.multiplyMM(viewProjection, 0, projection, 0, view, 0);
    Matrix.invertM(inverse, 0, viewProjection, 0);
    float ndcX = 2 * x / mViewportWidth - 1, ndcY = 1 - 2 * y / mViewportHeight;
    float[] near = unproject(inverse, ndcX, ndcY, -1), far = unproject(inverse, ndcX, ndcY, 1);
    float[] dir = {far[0] - near[0], far[1] - near[1], far[2] - near[2]};
    for (BaseObject3D child : mChildren) child.pick(near, dir, new float[3], mPickedChildren);
  }

  private static float[] unproject(float[] inverse, float x, float y, float z) {
    float[] point = new float[4];
    Matrix.multiplyMV(point, 0, inverse, 0, new float[] {x, y, z, 1}, 0);
    return new float[] {point[0] / point[3], point[1] / point[3], point[2] / point[3]};
  }

  public ArrayList<BaseObject3D> getPickedChildren() {
    return mPickedChildren;
  }

  public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
      int xPixelOffset, int yPixelOffset) {
  }

  public void onTouchEvent(MotionEvent event) {
  }
}
