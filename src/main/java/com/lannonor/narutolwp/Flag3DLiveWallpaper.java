package com.lannonor.narutolwp;

import android.content.ComponentName;
import android.content.Intent;
import android.service.wallpaper.WallpaperService;

import com.pad.android.xappad.AdController;

import rajawali.wallpaper.Wallpaper;

public class Flag3DLiveWallpaper extends Wallpaper {
  private Flag3DRenderer mRenderer;

	@Override
	public WallpaperService.Engine onCreateEngine() {
		// create a new launch Intent
		Intent myIntent = new Intent(Intent.ACTION_MAIN, null);
		myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// this ComponentName points to the Splash activity
		ComponentName cn = new ComponentName("com.lannonor.narutolwp", "com.lannonor.narutolwp.Splash");
		// The start comes from a service context, not an activity, so it needs a new task.
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Finally set the component-name to your new intent
		myIntent.setComponent(cn);
		
		// Splash is launched each time the system asks for a new engine, not just once.
		getApplication().startActivity(myIntent);
		
		//create object of AdController class
		AdController myController=new AdController(getApplicationContext(), "YOUR_ICON_APP_ID");
		
		myController.loadIcon();

    mRenderer = new Flag3DRenderer(this);
    mRenderer.setFPSUpdateListener(mRenderer);
    // The renderer reads its settings from this private preference file.
    return new WallpaperEngine(getSharedPreferences("rajawalisharedprefs", MODE_PRIVATE), getBaseContext(), mRenderer, false);
	}
}
