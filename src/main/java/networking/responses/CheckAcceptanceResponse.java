/*
 * Holds an acceptance flag, an English and Arabic message that getMessage localizes, and an
 * optional remaining time in seconds.
 */
package networking.responses;

import helpers.StringHelper;

public class CheckAcceptanceResponse {
    public boolean accepted;
    public String messageEn, messageAr;
    public Integer remainingInSec;

    public String getMessage(){
        return StringHelper.getLocalizedString(messageEn, messageAr);
    }
}
