package networking.beans;

import java.io.Serializable;

/**
 * Login second-factor data: the session to verify and the channels a code can be sent to. A
 * channel is null when it is not offered.
 */
public class MFA implements Serializable {
    private String sessionId;
    private Channels channels;

    public String getSessionId() {
        return sessionId;
    }

    public Channels getChannels() {
        return channels;
    }

    public static class Channels implements Serializable {
        private String sms, email;

        public String getSms() {
            return sms;
        }

        public String getEmail() {
            return email;
        }
    }
}
