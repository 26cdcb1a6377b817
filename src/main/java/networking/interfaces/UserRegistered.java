package networking.interfaces;

/**
 * Passes back the email and password used, with the registration result.
 */
public interface UserRegistered 
{
    public void onUserRegistered(String email, String password, boolean registered, String message);

}
