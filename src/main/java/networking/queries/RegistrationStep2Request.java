/*
 * Holds the second registration step's password, its confirmation and gender, each filled through
 * its own setter.
 */
package networking.queries;

public class RegistrationStep2Request {
    /**
     * Each field stays null until its setter is called.
     */
    String password, cpassword, gender;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCpassword(String cpassword) {
        this.cpassword = cpassword;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
