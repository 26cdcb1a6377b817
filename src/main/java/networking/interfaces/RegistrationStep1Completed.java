/*
 * Callback reporting registration step one's boolean result and a message.
 */
package networking.interfaces;

public interface RegistrationStep1Completed
{
    void onRegistrationStep1Completed(boolean result, String message);

}
