/*
 * Holds the current password, the new one and its repeat as package-private fields filled only
 * through setters; a field never set stays null.
 */
package networking.queries;

public class ChangePasswordRequest {
    String oldPassword, newPassword, confirmPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
