package com.lannonor.narutolwp;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shown each time the wallpaper creates an engine.
 */
public class Splash extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.splash);
  }
}
