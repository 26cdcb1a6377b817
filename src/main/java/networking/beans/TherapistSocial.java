/*
 * Holds one String per social network for a therapist, and each getter returns its value as
 * stored; facebook2 is a second Facebook entry alongside facebook. A network left out of the
 * payload stays null.
 */
package networking.beans;

import java.io.Serializable;

public class TherapistSocial implements Serializable {
    String askfm;
    String facebook;
    String facebook2;
    String instagram;
    String linkedin;
    String snapchat;
    String tumblr;
    String twitter;
    String youtube;

    public TherapistSocial() {
    }

    public String getAskfm() {
        return askfm;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getFacebook2() {
        return facebook2;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public String getSnapchat() {
        return snapchat;
    }

    public String getTumblr() {
        return tumblr;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getYoutube() {
        return youtube;
    }
}
