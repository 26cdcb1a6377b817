package networking.interfaces;

import networking.beans.MFA;

/**
 * Delivers the tokens of a login, or the second-factor data when one is required.
 */
public interface UserLoggedIn 
{
    void onUserLoggedIn(String username, String token, String refreshToken, boolean mfaRequired, MFA mfa, boolean success, String message);

}
