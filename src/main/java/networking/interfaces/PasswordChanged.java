package networking.interfaces;

/**
 * Reports whether the password change succeeded, with a message.
 */
public interface PasswordChanged 
{
    void onPasswordChanged(boolean success, String message);

}
