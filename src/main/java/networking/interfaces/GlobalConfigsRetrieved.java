package networking.interfaces;

import networking.beans.GlobalConfigs;

/**
 * Delivers the app's feature flags, with the result and a message.
 */
public interface GlobalConfigsRetrieved 
{
    void onGlobalConfigsRetrieved(GlobalConfigs globalConfigs, boolean success, String message);

}
