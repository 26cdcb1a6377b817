/*
 * Holds boolean feature switches and a redirectToStep string. isDisplayMFA, isEnableBundleJourney,
 * isEnableNewGetMatched and isShowVerticalView return their own fields.
 */
package networking.beans;

import java.io.Serializable;

public class GlobalConfigs implements Serializable {
    private boolean displayMFA, enableBundleJourney, enableNewGetMatched,enableNewSignUp,enableNewUI, newFeedbackSurvey,newMyTherapy,showVerticalView;
    private String redirectToStep;

    public String getRedirectToStep() {
        return redirectToStep;
    }

    public boolean isDisplayMFA() {
        return displayMFA;
    }

    public boolean isEnableBundleJourney() {
        return enableBundleJourney;
    }

    public boolean
    isEnableNewGetMatched() {
        return enableNewGetMatched;
    }

    public boolean isShowVerticalView() {
        return showVerticalView;
    }
    /**
     * This method and the five is-methods after it return fixed values without reading any field,
     * so values loaded into enableNewUI, enableNewSignUp, newFeedbackSurvey or newMyTherapy do not
     * change what they report.
     */
    public boolean isEnableCleverTapAppInbox() {
        return false;
    }

    public boolean isEnableNewUI() {
        return true;
    }
    public boolean isEnableNewSignUp() {
        return false;
    }
    public boolean isEnableNewWalletExperience() {
        return false;
    }
    public boolean isNewFeedbackSurvey() {
        return false;
    }
    public boolean isNewMyTherapy() {
        return false;
    }
}
