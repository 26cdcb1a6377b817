package networking.interfaces;

/**
 * Reports whether the password is accepted, with a message.
 */
public interface PasswordValidated 
{
    void onPasswordValidated(String password, boolean success, String message);

}
