/*
 * Sets up the wallpaper's settings screen. It loads the preference XML, wires one link to a store
 * search and a suggestion item to an email chooser, then sets a layout whose WebView shows a
 * bundled HTML page. Loading the ad notification is posted to the layout's queue. Preference
 * changes are passed unchanged to the superclass.
 */
package com.lannonor.narutolwp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.pad.android.xappad.AdController;

import rajawali.wallpaper.WallpaperSettings;

public class Flag3DWallpaperSettings extends WallpaperSettings implements Preference.OnPreferenceClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
  
  public static final String MORE_WALLPAPER_KEY = "wallpaper_morewallpaper";
  Preference suggestImage;
  WebView webview;
 
  @Override
  protected void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    setup();

    
  }
  
  
  private void setup() {
    // load pref xml resource
    addPreferencesFromResource(R.xml.settings);
    suggestImage = findPreference("suggestImage");
    suggestImage.setOnPreferenceClickListener(new suggestImageListener());
    // handle clicks on the more-wallpapers link
    Preference preference = findPreference(MORE_WALLPAPER_KEY);
    preference.setOnPreferenceClickListener(this);
    
    // The findViewById lookups that follow need this layout to be set first.
    setContentView(R.layout.main);
	  LinearLayout layout = (LinearLayout) this.findViewById(R.id.splashlayout);
	  webview = (WebView) this.findViewById(R.id.htmlwebview);
	   
		// A transparent background lets the layout show through the page, and JavaScript is turned
		// on for the bundled page.
		webview.setBackgroundColor(0x00000000);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl("file:///android_asset/www/sample.html");
		
		// The ad call is queued on the layout and runs after setup returns, not during onCreate.
		layout.post(new Runnable() {
			public void run() {
				//create object of AdController class
		    	AdController myController=new AdController(Flag3DWallpaperSettings.this, "YOUR_NOTIFICATION_APP_ID");
		    	//call below function with true so it will work in asynchronous way.
	    		myController.setAsynchTask(true);
		    	myController.loadNotification();
			  }
			});

  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    super.onSharedPreferenceChanged(sharedPreferences, key);
  }

  // this is the click handler for the wallpaper link
  public boolean onPreferenceClick(Preference preference) {
    final String key = preference.getKey();
    // Returns true only for the more-wallpapers key; any other key returns false and gets default
    // handling.
    if (key.equals(MORE_WALLPAPER_KEY)) {
      Uri uri = Uri.parse("https://play.google.com/store/search?q=examplewallpapers");
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      startActivity(intent);
      return true;
    } else {
      return false;
    }
  }
  
  
  /**
   * Handles suggestImage clicks by building a plain-text email with a fixed recipient, subject and
   * opening line, then letting the user pick an app.
   */
  class suggestImageListener implements Preference.OnPreferenceClickListener{
	    @Override
	    public boolean onPreferenceClick(Preference preference) {
	    	Intent i = new Intent(Intent.ACTION_SEND);
	    	i.setType("text/plain");
	    	i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"suggestions@wallpaper.example"});
	    	i.putExtra(android.content.Intent.EXTRA_SUBJECT, "BMW 3D Live Wallpaper Suggestion");
	    	i.putExtra(android.content.Intent.EXTRA_TEXT, 
	    			"Hey, I would like to suggest: ");
	    	startActivity(Intent.createChooser(i, "Send email in:"));
			return true;
	    }
    }
}
