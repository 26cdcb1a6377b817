/*
 * Callback delivering a Profile, a success flag and a userMessage string.
 */
package networking.interfaces;

import networking.beans.Profile;

public interface ProfileRetrieved 
{
    void onProfileRetrieved(Profile profile, boolean successful, String userMessage);

}
