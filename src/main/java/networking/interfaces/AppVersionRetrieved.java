package networking.interfaces;

/**
 * Reports the version check: update available, forced update, or maintenance mode.
 */
public interface AppVersionRetrieved 
{
    public void onAppVersionRetrieved(boolean success, boolean updateAvailable, boolean forceUpdate, boolean maintenance, String message);

}
