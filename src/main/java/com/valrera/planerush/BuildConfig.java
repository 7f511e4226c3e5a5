package com.valrera.planerush;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
