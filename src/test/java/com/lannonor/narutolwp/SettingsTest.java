/*
 * Robolectric tests of the settings screen. Each test builds Flag3DWallpaperSettings, clicks list
 * rows by position, and checks the dialog or the activity that was started, or what lands in the
 * preferences file that WallpaperTest.prefs reads. frames(0) runs the main looper's pending tasks
 * so that clicks and commits take effect before the asserts.
 */
package com.lannonor.narutolwp;

import static com.lannonor.narutolwp.WallpaperTest.frames;
import static com.lannonor.narutolwp.WallpaperTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  private Flag3DWallpaperSettings settings;
  private ListView list;

  @Before
  public void open() {
    settings = Robolectric.buildActivity(Flag3DWallpaperSettings.class).setup().get();
    list = settings.getListView();
  }

  private Intent click(int position) {
    // Positions follow the screen's preference order: 1 opens the shininess slider, 5 suggests an
    // image, 6 opens more wallpapers.
    list.performItemClick(null, position, position);
    frames(0);
    // Gives null when the click started no activity.
    return shadowOf(settings).getNextStartedActivity();
  }

  @Test
  public void showsPageAndStoresDefaultsInWallpaperFile() {
    assertEquals("file:///android_asset/www/sample.html", shadowOf(settings.webview).getLastLoadedUrl());
    assertEquals(7, list.getAdapter().getCount());
    // The defaults are already in the wallpaper's preferences file right after the screen opens,
    // before any row is touched.
    assertEquals("flag1", prefs().getString("preference_flag", null));
    assertEquals(25, prefs().getInt("preference_shininess", 0));
    assertEquals(24, prefs().getInt("preference_framerate", 0));
    // Opening settings also asks for a notification ad, which shows only in AdController's log.
    assertTrue(ShadowLog.getLogsForTag("AdController").stream().anyMatch(l -> l.msg.contains("notification ad")));
  }

  @Test
  public void sliderStoresTheChosenInt() {
    click(1);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ViewGroup body = (ViewGroup) shadowOf(dialog).getView();
    // Child 0 is the TextView and child 1 the SeekBar, in the order onCreateDialogView adds them.
    assertEquals(settings.getString(R.string.preference_shininess_message), ((TextView) body.getChildAt(0)).getText());
    SeekBar slider = (SeekBar) body.getChildAt(1);
    assertEquals(100, slider.getMax());
    slider.setProgress(70);
    // Only a positive close makes onDialogClosed persist the slider value; cancelling would leave
    // 25.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    frames(0);
    assertEquals(70, prefs().getInt("preference_shininess", 0));
  }

  @Test
  public void suggestImageSendsAnEmailThroughAChooser() {
    Intent chooser = click(5);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("suggestions@wallpaper.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
  }

  @Test
  public void moreWallpapersOpensTheStoreSearch() {
    Intent view = click(6);
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertTrue(view.getData().toString().startsWith("https://play.google.com/store/search"));
  }
}
