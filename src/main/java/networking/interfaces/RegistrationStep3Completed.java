/*
 * Callback reporting registration step three's success flag and a message.
 */
package networking.interfaces;

public interface RegistrationStep3Completed 
{
    void onRegistrationStep3Completed(boolean success, String message);

}
