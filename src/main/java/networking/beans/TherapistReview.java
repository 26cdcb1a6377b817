/*
 * A featured client review: username, comment and numeric rate as sent, plus a relative feedback
 * date localized from its En and Ar variants; only the date is localized.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;

public class TherapistReview implements Serializable {
    String clientUsername;
    String comment;

    String feedbackRelativeDateAr;
    String feedbackRelativeDateEn;

    float rate;

    public String getFeedbackRelativeDate() {
        return StringHelper.getLocalizedString(feedbackRelativeDateEn, feedbackRelativeDateAr);
    }

    public String getClientUsername() {
        return clientUsername;
    }

    public String getComment() {
        return comment;
    }

    public float getRate() {
        return rate;
    }
}
