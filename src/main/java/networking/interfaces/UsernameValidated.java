/*
 * Callback returning the checked user name with its validation result and a message.
 */
package networking.interfaces;

public interface UsernameValidated 
{
    void onUsernameValidated(String userName, boolean validated, String message);

}
