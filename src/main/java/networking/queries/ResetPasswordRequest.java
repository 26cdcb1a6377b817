package networking.queries;

/**
 * The reset token is sent apart from this body.
 */
public class ResetPasswordRequest {
    String newPassword, confirmPassword;

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
