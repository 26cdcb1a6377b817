package networking.interfaces;

/**
 * Reports whether the reset link check succeeded, with a message.
 */
public interface ResetPasswordChecked 
{
    void onResetPasswordChecked(boolean success, String message);

}
