package networking.queries;

/**
 * Filled only through setters; a field never set stays null and is left out of the body, so the
 * server keeps its value.
 */
public class UpdateProfileRequest {
    String email, username, mobileNum, gender;
    Integer yearOfBirth;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    /**
     * One of male, female, other or na.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setYearOfBirth(int yearOfBirth) {
        this.yearOfBirth = yearOfBirth;
    }
}
