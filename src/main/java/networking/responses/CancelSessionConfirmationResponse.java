/*
 * Holds cancellation confirmation text, a reason question and its answer options, each stored in
 * English and Arabic. Every text getter passes both strings to StringHelper.getLocalizedString,
 * English first, and returns its result.
 */
package networking.responses;

import helpers.StringHelper;

import java.util.ArrayList;

public class CancelSessionConfirmationResponse {
    private String detailsAr, detailsEn;
    private ReasonQuestion reasonQuestion;
    private ArrayList<ReasonAnswer> reasonAnswers;

    public String getDetails() {
        return StringHelper.getLocalizedString(detailsEn, detailsAr);
    }

    public ArrayList<ReasonAnswer> getReasonAnswers() {
        return reasonAnswers;
    }

    public ReasonQuestion getReasonQuestion() {
        return reasonQuestion;
    }

    public class ReasonQuestion {
        private String en, ar;

        public String getQuestion() {
            return StringHelper.getLocalizedString(en, ar);
        }
    }

    public class ReasonAnswer {
        private String en, ar;
        /**
         * Unlike the text, id is a single int shared by both languages.
         */
        private int id;

        public String getAnswer() {
            return StringHelper.getLocalizedString(en, ar);
        }

        public int getId() {
            return id;
        }
    }
}
