package com.gz.dragonWarrior;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
