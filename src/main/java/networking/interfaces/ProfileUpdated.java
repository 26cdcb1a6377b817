/*
 * Callback reporting a profile update result as a flag and a message.
 */
package networking.interfaces;

public interface ProfileUpdated 
{
    void onProfileUpdated(boolean successful, String message);

}
