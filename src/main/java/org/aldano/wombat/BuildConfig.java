package org.aldano.wombat;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
