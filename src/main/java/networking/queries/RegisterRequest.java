/*
 * Gathers every sign-up field in one object, written only through setters: e-mail, username,
 * password and its repeat, gender, birth year, mobile number, language and a Firebase token.
 */
package networking.queries;

/**
 * Filled only through setters. cpassword repeats the password as its confirmation.
 */
public class RegisterRequest {
    String email, username, password, cpassword, gender, mobileNum, lang, firebaseToken;
    /**
     * A primitive int, so a year never set reads 0, not null, while every String field above stays
     * null until its setter runs.
     */
    int yearOfBirth;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCpassword(String cpassword) {
        this.cpassword = cpassword;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setYearOfBirth(int yearOfBirth) {
        this.yearOfBirth = yearOfBirth;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }
}
