package networking.interfaces;

/**
 * Reports the version check: update available, whether this version is still supported, and whether the browser is recommended.
 */
public interface AppVersionRetrieved 
{
    public void onAppVersionRetrieved(boolean updateAvailable, boolean isSupported, boolean recommendBrowser, boolean validResponse, String message);

}
