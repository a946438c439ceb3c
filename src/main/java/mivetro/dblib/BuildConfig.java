package mivetro.dblib;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
