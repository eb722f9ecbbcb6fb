package com.lannonor.narutolwp;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
