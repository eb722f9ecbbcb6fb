/*
 * Robolectric tests that run the live wallpaper end to end. start creates the service's engine,
 * takes the renderer from mRenderer, and walks the engine through creation, a 480 by 800 surface
 * and becoming visible. frames idles the main looper for simulated time, and renderer frames
 * advance with it; field reads private state, and prefs opens the preferences file that the
 * wallpaper and settings share. ModelsTest and SettingsTest reuse these helpers.
 */
package com.lannonor.narutolwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.service.wallpaper.WallpaperService;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.MotionEvent;

import com.lannonor.narutolwp.materials.MyGouraudMaterial;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import rajawali.BaseObject3D;
import rajawali.Camera;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
  private WallpaperService.Engine engine;
  private Flag3DRenderer renderer;

  @SuppressWarnings("unchecked")
  static <T> T field(Object object, String name) throws Exception {
    // Walks from the object's class up through its superclasses, so inherited fields are found;
    // once Object is reached without a match, the NoSuchFieldException is rethrown.
    for (Class<?> c = object.getClass(); ; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(object);
      } catch (NoSuchFieldException e) {
        if (c.getSuperclass() == null) throw e;
      }
    }
  }

  static SharedPreferences prefs() {
    return RuntimeEnvironment.getApplication().getSharedPreferences("rajawalisharedprefs", 0);
  }

  static void frames(int millis) {
    // Runs each main-looper task due within millis of simulated time; 0 runs only what is already
    // due.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  private void start() throws Exception {
    Flag3DLiveWallpaper service = Robolectric.setupService(Flag3DLiveWallpaper.class);
    engine = service.onCreateEngine();
    renderer = field(service, "mRenderer");
    engine.onCreate(null);
    engine.onSurfaceCreated(null);
    engine.onSurfaceChanged(null, 0, 480, 800);
    engine.onVisibilityChanged(true);
  }

  private int flagTexture() throws Exception {
    MyGouraudMaterial flagMat = field(renderer, "flagMat");
    // The flag material's first texture is the flag image; Robolectric records which drawable
    // resource its bitmap was decoded from.
    return shadowOf(flagMat.getTextureInfoList().get(0).bitmap).getCreatedFromResId();
  }

  private BaseObject3D star(int i) throws Exception {
    return ((BaseObject3D[]) field(renderer, "stars"))[i];
  }

  @Test
  public void startOpensSplashAndBuildsScene() throws Exception {
    prefs().edit().putString("preference_flag", "flag3").commit();
    start();
    Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
    // NEW_TASK is required because the activity is started from a service context rather than an
    // activity.
    assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    assertTrue(ShadowLog.getLogsForTag("AdController").get(0).msg.contains("icon ad"));
    assertEquals(R.drawable.flag3, flagTexture());
    assertEquals(20, ((BaseObject3D[]) field(renderer, "stars")).length);
  }

  @Test
  public void unknownFlagNameFallsBackToDefaultFlag() throws Exception {
    prefs().edit().putString("preference_flag", "nosuchflag").commit();
    start();
    assertEquals(R.drawable.flag, flagTexture());
  }

  @Test
  public void framesMoveAndRecycleStarsAndWaveTheFlag() throws Exception {
    start();
    frames(1000);
    // 25 fps by default, and each frame advances 1/30 s while the measured rate is under 30
    float time = field(renderer, "time");
    assertEquals(25 / 30f, time, 0.001f);
    // Stars move 10 units per second of renderer time, so star 0, starting at z = 0, sits at about
    // 8.33 after 25/30 s.
    assertEquals(10 * time, star(0).getPosition().z, 0.001f);
    MyGouraudMaterial flagMat = field(renderer, "flagMat");
    assertEquals(time, (float) field(flagMat, "mPhase"), 0.001f);
    float wind = field(flagMat, "mWind");
    frames(2000);
    assertNotEquals(wind, (float) field(flagMat, "mWind"));
    // star 0 passed z = 20 and went back to -100
    assertTrue(star(0).getPosition().z < -90);
  }

  @Test
  public void frameRateAndShininessAreClamped() throws Exception {
    prefs().edit().putInt("preference_framerate", 99).putInt("preference_shininess", 500).commit();
    start();
    assertEquals(2.0f, (float) field(renderer, "prefShininess"), 0);
    frames(1000);
    // A rate of 99 is capped at 62 frames per second, each adding 1/30 s, so one second gives
    // 62/30; shininess 500 is capped at 2.0.
    assertEquals(62 / 30f, (float) field(renderer, "time"), 0.001f);
    prefs().edit().putInt("preference_framerate", 4).putInt("preference_shininess", -5).commit();
    // The clamped shininess applies on commit, before any frame runs.
    assertEquals(0f, (float) field(renderer, "prefShininess"), 0);
    frames(1000);
    // A rate of 4 is raised to 5, so the next second adds 5/30 and reaches 67/30.
    assertEquals(67 / 30f, (float) field(renderer, "time"), 0.001f);
  }

  @Test
  public void swipeMovesCameraUnlessTurnedOff() throws Exception {
    start();
    Camera camera = field(renderer, "mCamera");
    engine.onOffsetsChanged(0.25f, 0, 0, 0, 0, 0);
    frames(40);
    // An x offset of 0.25 moves the camera to x = 5 within one 40 ms frame; with swipe off, the
    // same offset returns it to 0.
    assertEquals(5f, camera.getPosition().x, 0.001f);
    prefs().edit().putBoolean("preference_swipe", false).commit();
    engine.onOffsetsChanged(0.25f, 0, 0, 0, 0, 0);
    frames(40);
    assertEquals(0f, camera.getPosition().x, 0);
  }

  private void tapStarZero() throws Exception {
    // With star 0 at the origin, the tap at the centre of the 480 by 800 surface lands on it.
    star(0).getPosition().setAll(0, 0, 0);
    engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 400, 0));
    frames(40);
  }

  @Test
  public void tapSpinsAStarAndSpawnsParticlesUnlessTurnedOff() throws Exception {
    start();
    frames(40);
    float spin = star(0).getOrientation().x;
    tapStarZero();
    // The press sets the star's shininess to 3 and spawns 10 particles; after release the
    // shininess drops below 3 and the star has turned.
    assertEquals(3f, (float) field(star(0), "shininess"), 0);
    assertEquals(10, (int) field(field(renderer, "particles"), "mCount"));
    engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 240, 400, 0));
    frames(40);
    assertTrue((float) field(star(0), "shininess") < 3f);
    assertNotEquals(spin, star(0).getOrientation().x);

    prefs().edit().putBoolean("preference_tap", false).commit();
    frames(40);
    tapStarZero();
    // With taps off, the same tap neither lights the star nor leaves particles in the pool.
    assertEquals(0f, (float) field(star(0), "shininess"), 0);
    assertEquals(0, (int) field(field(renderer, "particles"), "mCount"));
  }

  @Test
  public void settingsScreenChangesReachTheRunningWallpaper() throws Exception {
    start();
    Flag3DWallpaperSettings settings = Robolectric.buildActivity(Flag3DWallpaperSettings.class).setup().get();
    ((ListPreference) settings.findPreference("preference_flag")).setValue("flag2");
    settings.getPreferenceManager().getSharedPreferences().edit().putInt("preference_framerate", 9).commit();
    float time = field(renderer, "time");
    frames(1000);
    assertEquals(R.drawable.flag2, flagTexture());
    // Flag and frame rate set through the settings activity reach the running renderer: a second
    // later the texture has switched, and time has gained 10 steps of 1/30 s.
    assertEquals(time + 10 / 30f, (float) field(renderer, "time"), 0.001f);
  }

  @Test
  public void measuredFrameRateIsPrinted() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed));
    try {
      start();
      frames(1000);
    } finally {
      System.setOut(out);
    }
    // The renderer prints its measured rate to System.out, so the stream is swapped for a buffer
    // and restored in finally even if start throws.
    assertTrue(printed.toString().contains("FPS: 25.0"));
  }

  @Test
  public void bootAsksForNotificationAds() {
    // A boot broadcast alone, with no wallpaper running, leads to a notification ad request.
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    frames(0);
    assertTrue(ShadowLog.getLogsForTag("AdController").get(0).msg.contains("notification ad"));
  }

  @Test
  public void splashShowsItsLayout() {
    Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
    ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
    // Child 1 of the splash layout's root shows the wallpaper's name.
    assertEquals(splash.getString(R.string.lwp_name), ((TextView) layout.getChildAt(1)).getText());
  }
}
