/*
 * Build constants for a release build, with debug off and a 180-second timeout.
 */
package app.config;

public final class AppConfig {
  public static final boolean isDebug = false;
  public static final String applicationId = "com.alvelor.client";
  public static final int timeoutSeconds = 180;
  public static final String buildType = "release";
  public static final String versionName = "1.3.57";
}
