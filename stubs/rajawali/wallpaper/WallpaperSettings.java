// Stand-in for the 3D engine's settings screen: a PreferenceActivity storing into the file
// "rajawalisharedprefs", which the wallpaper hands to its renderer.
package rajawali.wallpaper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

public class WallpaperSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
  @Override
  protected void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    getPreferenceManager().setSharedPreferencesName("rajawalisharedprefs");
  }

  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
  }
}
