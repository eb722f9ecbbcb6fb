/*
 * Renders a live-wallpaper scene: a textured flag waved by a randomly changing wind, a stream of
 * star meshes flying from far away toward the camera, and particles spawned from stars the user
 * touches. Preferences are read into fields when the shared preferences are attached and again on
 * every change. A change also sets a flag so that onDrawFrame rebuilds the whole scene through
 * loadAssets before it draws. Each frame moves the camera from the swipe offset, advances wind,
 * stars and particles by a clamped time step, casts a pick ray while a touch is held, draws, then
 * reacts to picked stars. All stars share the static scratch vector and quaternion and one
 * sphere-map material, whose strength each star sets in setInstanceShaderParams.
 */
package com.lannonor.narutolwp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import com.lannonor.narutolwp.materials.MyGouraudMaterial;
import com.lannonor.narutolwp.materials.MySphereMapMaterial;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import particles.Particles;

import rajawali.BaseObject3D;
import rajawali.Camera;
import rajawali.lights.PointLight;
import rajawali.materials.TextureManager;
import rajawali.math.Number3D;
import rajawali.math.Quaternion;
import rajawali.math.Vector2D;
import rajawali.renderer.RajawaliRenderer;
import rajawali.util.FPSUpdateListener;

public class Flag3DRenderer extends RajawaliRenderer implements FPSUpdateListener,
				SharedPreferences.OnSharedPreferenceChangeListener {
  
  private static final String PREFERENCE_FLAG = "preference_flag";
  private static final String PREFERENCE_SHININESS = "preference_shininess";
  private static final String PREFERENCE_SWIPE = "preference_swipe";
  private static final String PREFERENCE_TAP = "preference_tap";
  private static final String PREFERENCE_FRAMERATE = "preference_framerate";
  private static final float TWO_PI = (float) Math.PI * 2.0f;
  private static final float HALF_PI = (float) Math.PI / 2.0f;
  
  private Models models;
  
  private PointLight light;
  private PointLight backlight;
  private PointLight flaglight;
  private ArrayList<BaseObject3D> baseMeshes;
  private Particles particles;
  private Star stars[] = new Star[5];
  
  private MySphereMapMaterial starMat;
  private MyGouraudMaterial flagMat;
  
  private Vector2D pickPoint = new Vector2D();
  private boolean picking = false;
  private float mOffset = 0;
  
  private float wind = 0.0f;
  private float windGoal = 0.0f;
  private float windDT = 0.0f;
  private float windTime = 0.0f;
  
  private float time;
  
  private boolean reloadAssets = false;
  
  // Settings
  private String prefFlagImage;
  private float prefShininess = 0.5f;
  private boolean prefDoSwipe;
  private boolean prefDoTap;
  private int prefFramerate;
    
  public Flag3DRenderer(Context context) {
    super(context);
  }
  
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Only marks the scene for rebuilding; the rebuild itself runs at the start of the next
    // onDrawFrame.
    reloadAssets = true;
    readPrefs();
    
  }
  
  @Override
  public void setSharedPreferences(SharedPreferences sharedPreferences) {
    super.setSharedPreferences(sharedPreferences);
    sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    readPrefs();
  }
  
  private void readPrefs() {
    prefFlagImage = preferences.getString(PREFERENCE_FLAG, "flag1");
    // The stored value is a 0..100 slider (default 25), clamped to 0..1 and then doubled, so 25
    // gives 0.5 and the sphere-map strength stays within 0..2.
    prefShininess = 2.0f * Math.max(0, Math.min(preferences.getInt(PREFERENCE_SHININESS, 25)/100.0f, 1.0f));
    prefDoSwipe = preferences.getBoolean(PREFERENCE_SWIPE, true);
    prefDoTap = preferences.getBoolean(PREFERENCE_TAP, true);
    // One is added to the stored value before clamping to 0..60, so the default 24 gives 25 fps
    // and any stored value of 59 or more gives 60.
    prefFramerate = Math.max(0, Math.min(preferences.getInt(PREFERENCE_FRAMERATE, 24) + 1, 60));
    setFrameRate(prefFramerate);
  }
  
  private Bitmap loadBitmap(int resource) {
    BitmapFactory.Options opts = new BitmapFactory.Options();
    // Turning off scaling keeps the bitmap at its stored pixel size instead of resizing it for
    // screen density.
    opts.inScaled = false;
    opts.inPurgeable = true;
    return BitmapFactory.decodeResource(mContext.getResources(), resource, opts);
  }
  
  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    super.onSurfaceCreated(gl, config);
    // Gives every star the shared star material again and clears picking, so no pick ray is cast
    // until the next touch down or move.
    for(int i = 0; i < stars.length; i++) {
      stars[i].setMaterial(starMat);
    }
    picking = false;
  }
    
  @Override
  protected void initScene() {
    loadAssets();
  }
  
  static Number3D tmpVec = new Number3D();
  static Quaternion tmpQuat = new Quaternion();
    
  private void loadAssets() {
    // Removes the previous scene's children, so a reload from a preference change does not add a
    // second copy of everything.
    clearChildren();
    
    mCamera.setFarPlane(300.0f);
    mCamera.getPosition().setAll(-1, 15, 20);
    mCamera.setLookAt(0, 0, 0);
    
    light = new PointLight();
    light.setPosition(0, 10, 0);
    light.setPower(8.0f);
    light.setColor(0xFFaaaaaa);
    light.setAttenuation(5.0f, 1.0f, 0.14f, 0.07f);
    
    backlight = new PointLight();
    backlight.setPosition(0, -10, 0);
    backlight.setPower(8.0f);
    backlight.setColor(0xFF2222FF);
    backlight.setAttenuation(5.0f, 1.0f, 0.014f, 0.0007f);
    
    flaglight = new PointLight();
    flaglight.setPower(8.0f);
    flaglight.setAttenuation(10.0f, 1.0f, 0.0f, 0.01f);
    
    // Textures are dropped and added again below, so each reload starts with only the textures for
    // the current settings.
    mTextureManager.reset();
    
    String packName = mContext.getPackageName();
    
    // Frees the previously parsed meshes, then parses the raw "models" resource again, looking up
    // its id by name.
    if(models != null) models.dispose();
    models = new Models(mContext.getResources().openRawResource(mContext.getResources().getIdentifier("models", "raw", packName)));
    
    // Load flag model
    BaseObject3D flagMesh = models.getMesh("flag");
    
    flagMesh.getPosition().setAll(0, -30, -5);
    flagMesh.setOrientation(new Quaternion().fromEuler(0, 0, -30));
    flagMesh.addLight(flaglight);
    
    flagMat = new MyGouraudMaterial();
    flagMat.getTextureInfoList();
    flagMat.setUseColor(true);
    
    addChild(flagMesh);
    
    // Apply texture to flag
    int flagDrawableID = mContext.getResources().getIdentifier(prefFlagImage, "drawable", packName);
    int defaultDrawable = mContext.getResources().getIdentifier("flag", "drawable", packName);
    // getIdentifier returns 0 when no drawable matches the preferred name, so the scene falls back
    // to the drawable named "flag".
    if (flagDrawableID == 0) flagDrawableID = defaultDrawable;
    Bitmap bDiff = loadBitmap(flagDrawableID);
    flagMat.addTexture(mTextureManager.addTexture(bDiff, TextureManager.TextureType.DIFFUSE, true, false, TextureManager.WrapType.CLAMP, TextureManager.FilterType.NEAREST));
    flagMesh.setMaterial(flagMat);
    
    // Load star meshes
    starMat = new MySphereMapMaterial();
    starMat.setSphereMapStrength(prefShininess);
    starMat.addTexture(mTextureManager.addTexture(loadBitmap(R.drawable.objects), TextureManager.TextureType.DIFFUSE));
    starMat.addTexture(mTextureManager.addTexture(loadBitmap(R.drawable.spheremap), TextureManager.TextureType.SPHERE_MAP));
    
    int n = 0;
    baseMeshes = new ArrayList<BaseObject3D>(10);
    // Collects meshes named obj0, obj1, and so on until the first missing name; afterwards n holds
    // the number of base meshes found.
    while(true) {
      BaseObject3D mesh = models.getMesh("obj" + n);
      if(mesh == null) break;
      
      n++;
      
      // Each base mesh carries both lights and the star material and is drawn with its star
      // children as a batch.
      mesh.setRenderChildrenAsBatch(true);
      mesh.addLight(light);
      mesh.addLight(backlight);
      mesh.setMaterial(starMat);
      baseMeshes.add(mesh);
      addChild(mesh);
    }
    
    stars = new Star[20];
    // With 20 stars the spacing is -6, so star i starts at z = -6i, giving 0 for star 0 and -114
    // for star 19.
    float spacing = -120.0f / stars.length;
    int starMesh = 0;
    for(int i = 0; i < stars.length; i++) {
      // The index is advanced before use, so with n = 3 the stars cycle through base meshes 1, 2,
      // 0, 1, and so on. Each star reuses that mesh's geometry and becomes its child.
      starMesh = (starMesh + 1) % n;
      stars[i] = new Star();
      stars[i].setData(baseMeshes.get(starMesh).getGeometry());
      stars[i].setMaterial(starMat);
      stars[i].getGeometry().getBoundingBox();
      stars[i].setIsPickable(true);
      stars[i].setManageMaterial(false);
      baseMeshes.get(starMesh).addChild(stars[i]);
      // Replaces the z value set by reset, so the first stars are spread along the path rather
      // than all starting at START_Z.
      stars[i].getPosition().z = i * spacing;
    }
    
    particles = new Particles();
    particles.getMaterial().addTexture(mTextureManager.addTexture(loadBitmap(R.drawable.particle), TextureManager.TextureType.DIFFUSE, TextureManager.WrapType.REPEAT, TextureManager.FilterType.NEAREST));
    particles.getMaterial().setUseColor(true);
    addChild(particles);
  }
 
  @Override
  public void onDrawFrame(GL10 glUnused) {
    // Consumes the reload flag before rebuilding, so one preference change causes only one
    // rebuild.
    if(reloadAssets) {
      reloadAssets = false;
      loadAssets();
    }
    
    // Camera control
    particles.setScreenWidth(mViewportWidth);
    // mOffset runs from -1 to 1, so the camera slides between x = 10 and x = -10 and looks at the
    // same x, which keeps the view direction unchanged while panning.
    mCamera.getPosition().x = -10.0f * mOffset;
    mCamera.setLookAt(mCamera.getPosition().x, 0.0f, 0.0f);
    
    // The measured frame rate is clamped to 30..60 before inverting, so dt stays between 1/60 and
    // 1/30: 20 fps gives 1/30 and 90 fps gives 1/60.
    float dt = 1.0f / Math.min((float)Math.max(30.0, mLastMeasuredFPS), 60.0f);
    time = time + dt;
    
    // Wave flag
    windDT = windDT + dt;
    // When the current wind segment ends, the old goal becomes the new start, a new goal is drawn
    // from 0..1, and a new segment length is drawn from 0.5..2.5 seconds.
    if(windDT > windTime) {
      windDT = 0.0f;
      windTime = (float)(0.5 + Math.random() * 2.0);
      wind = windGoal;
      windGoal = (float)Math.random();
    }
    // The phase wraps at two pi, so it stays small however long the wallpaper runs.
    flagMat.setPhase(time % TWO_PI);
    // Wind eases from wind to windGoal along a quarter sine wave over the segment. Halfway
    // through, sin(pi/4) is about 0.707, so wind 0 and goal 1 give 4 * 0.707, about 2.83. The
    // result always lies in 0..4.
    flagMat.setWind(4.0f * (wind + (float)Math.sin(HALF_PI * (windDT/windTime)) * (windGoal - wind)));
    
    // Update starfield
    for(int i = 0; i < stars.length; i++) {
      stars[i].update(dt);
    }
    particles.update(dt);
    
    // Casts a ray at the last touch point on every frame while the finger is down or moving, not
    // just once per tap.
    if(picking) {
      pickRay(pickPoint.x, pickPoint.y);
    }
    
    super.onDrawFrame(glUnused);
    
    // Each picked star gets max(10 / count, 3) particles, so one picked star gets 10, two get 5
    // each, and four get 3 each.
    ArrayList<BaseObject3D> pickedChildren = getPickedChildren();
    if(pickedChildren.size() > 0) {
      int num = Math.max(10 / pickedChildren.size(), 3);
      for(BaseObject3D child : pickedChildren) {
        if(child != null && child instanceof Star) {
          Star star = (Star)child;
          particles.spawn(star.getPosition(), star.getOrientation(), num);
          // Apply some spin to picked object
          float spin = 0.2f * dt;
          tmpQuat.setAll(0, spin, spin, spin);
          star.angularVelocity.add(tmpQuat);
          // Set sphere map strength
          star.shininess = 3.0f;
        }
      }
      // Clears the picked list so the same picks are not handled again on the next frame.
      pickedChildren.clear();
    }
  }
  
  public void onOffsetsChanged(float xOffset, float yOffset,
      float xOffsetStep, float yOffsetStep, int xPixelOffset,
      int yPixelOffset) {
    
    // Camera control
    if(prefDoSwipe) {
      // xOffset runs from 0 to 1 and maps to -1 to 1: 0 gives -1, 0.5 gives 0 and 1 gives 1.
      mOffset = 2.0f * xOffset - 1.0f;
    } else {
      mOffset = 0.0f;
    }
      
    super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
  }
  
  public void onTouchEvent(MotionEvent event) {
    // Touches are ignored until the scene is ready. The tap preference only controls picking; the
    // superclass still receives the event.
    if (mSceneInitialized)
    {
      if(prefDoTap) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
          pickPoint.setAll(event.getX(), event.getY());
          picking = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
          picking = false;
        }
      }
      
      super.onTouchEvent(event);
    }
  }
 
  public void onFPSUpdate(double fps) {
	  System.out.println("FPS: " + fps);
  }
  
  /**
   * Shared by all stars, so each reset moves on from where the previous star was placed, which
   * spreads consecutive stars across x.
   */
  static float staroffset = 0;
  
  private class Star extends BaseObject3D {
    
    /**
     * A star travels from START_Z to just past END_Z, a distance of 120 units.
     */
    public static final float END_Z = 20.0f;
    public static final float START_Z = -100.0f;
    
    public Number3D velocity = new Number3D();
    public Quaternion angularVelocity = new Quaternion();
    public float shininess = 0.0f;
    
    public Star() {
      reset();
    }
    
    private void reset() {
      // The offset advances by 2..12 modulo 20, and x = offset - 10 lies in -10..10. For example,
      // 15 plus 7 gives 22, which wraps to 2, so x = -8. y is random in 0..10.
      staroffset = (staroffset + ((float)Math.random()) * 10.0f + 2.0f) % 20;
      getPosition().setAll(staroffset - 10, Math.random() * 10.0, START_Z);
      // Four random components are normalized into a unit quaternion, giving each star a random
      // starting orientation.
      tmpQuat.setAll((float)Math.random() * 2.0f - 1.0f, (float)Math.random() * 2.0f - 1.0f, 
          (float)Math.random() * 2.0f - 1.0f, (float)Math.random() * 2.0f - 1.0f);
      tmpQuat.normalize();
      setOrientation(tmpQuat);
      // At 10 units per second along z, the 120-unit trip from START_Z to END_Z takes 12 seconds.
      velocity.setAll(0, 0, 10);
      // The angular velocity quaternion has w = 1 and tiny random x, y and z values, so each star
      // tumbles slowly in its own direction.
      angularVelocity.setAll(1, (float)Math.random() * 0.01f, (float)Math.random() * 0.01f, (float)Math.random() * 0.01f);
      shininess = 0.0f;
    }
    
    @Override
    protected void setInstanceShaderParams(Camera camera) {
      // Each star uses the larger of its fading flash and the preferred shininess, so a flash
      // never dims a star below the setting.
      starMat.setSphereMapStrength(shininess > prefShininess ? shininess : prefShininess, true);
    }

    public void update(float dt) {
      tmpVec.setAll(velocity.x * dt, velocity.y * dt, velocity.z * dt);
      getPosition().add(tmpVec);
      // The angular velocity is scaled by dt, combined with the current orientation and
      // renormalized, which stops rounding errors from building up frame after frame.
      tmpQuat.setAllFrom(angularVelocity);
      tmpQuat.multiply(dt);
      tmpQuat.multiply(getOrientation());
      tmpQuat.normalize();
      setOrientation(tmpQuat);
      // A star past END_Z respawns at START_Z. Shininess then shrinks by the fraction dt each
      // frame, so at 60 fps a flash of 3 keeps 59/60 of its value per frame.
      if(getPosition().z > END_Z) reset();
      
      // Fade out shininess
      shininess += -shininess * dt;
    }
    
  }
}
