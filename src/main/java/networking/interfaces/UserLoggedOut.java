package networking.interfaces;

/**
 * Reports whether the logout succeeded, with a message.
 */
public interface UserLoggedOut 
{
    void onUserLoggedOut(boolean success, String message);

}
