/*
 * Holds a registration body of four strings: mobileNum, alvelorAdsTracking, username and lang.
 * Each is filled by its own setter and is null until then.
 */
package networking.queries;

public class RegistrationStep1Request {
    String  mobileNum, alvelorAdsTracking, username, lang;

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public void setAlvelorAdsTracking(String alvelorAdsTracking) {
        this.alvelorAdsTracking = alvelorAdsTracking;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
