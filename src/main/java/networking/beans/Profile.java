/*
 * Profile holds a user's account details: email and mobile number, each with a plain and an
 * Unverified-suffixed field, plus gender, username, year of birth and the mfaEnabled flag. Unlike
 * most beans in this package it is not Serializable. mobileNum is the only field with a setter, so
 * it is the only value callers can change after the object is filled.
 */
package networking.beans;

public class Profile {
    private String email;
    private String emailUnverified;
    private String gender;
    private boolean mfaEnabled;
    private String mobileNum;
    private String mobileNumUnverified;
    private String username;
    private int yearOfBirth;

    public String getEmail() {
        return this.email;
    }

    public String getEmailUnverified() {
        return this.emailUnverified;
    }

    public String getGender() {
        return this.gender;
    }

    public String getMobileNum() {
        return this.mobileNum;
    }

    public String getMobileNumUnverified() {
        return this.mobileNumUnverified;
    }

    public String getUsername() {
        return this.username;
    }

    public int getYearOfBirth() {
        return this.yearOfBirth;
    }

    public boolean isMfaEnabled() {
        return this.mfaEnabled;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }
}
