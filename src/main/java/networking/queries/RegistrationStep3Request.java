/*
 * Carries an e-mail and three numbers: birth year, nationality and country of residence; the
 * numbers are boxed Integers, unlike the int year in RegisterRequest, so they can be null.
 */
package networking.queries;

/**
 * Filled only through setters; any field never set stays null.
 */
public class RegistrationStep3Request {
    String email;
    Integer yearOfBirth, nationality, countryOfResidence;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setYearOfBirth(Integer yearOfBirth) {
        this.yearOfBirth = yearOfBirth;
    }

    public void setNationality(Integer nationality) {
        this.nationality = nationality;
    }

    public void setCountryOfResidence(Integer countryOfResidence) {
        this.countryOfResidence = countryOfResidence;
    }
}
