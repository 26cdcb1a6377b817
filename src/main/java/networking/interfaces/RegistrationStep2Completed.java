/*
 * Callback reporting registration step two's boolean result and a message.
 */
package networking.interfaces;

public interface RegistrationStep2Completed 
{
    void onRegistrationStep2Completed(boolean result, String message);

}
