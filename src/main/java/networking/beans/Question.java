/*
 * Question is one questionnaire item: its id, an answer type, two-language question and details
 * text, and a list of Answer choices. getQuestion and getDetails resolve the language pairs
 * through StringHelper.getLocalizedString.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class Question implements Serializable {
    /**
     * This starts as an empty list, so a newly constructed Question returns an empty list from
     * getAnswers rather than null. The getter hands back this same list, not a copy.
     */
    private ArrayList<Answer> answers = new ArrayList<>();
    private String answerType;
    private String detailsAr;
    private String detailsEn;
    private String questionAr;
    private String questionEn;
    private int questionId;

    public String getDetails() {
        return StringHelper.getLocalizedString(this.detailsEn, this.detailsAr);
    }

    public String getQuestion() {
        return StringHelper.getLocalizedString(this.questionEn, this.questionAr);
    }

    public String getAnswerType() {
        return this.answerType;
    }

    public ArrayList<Answer> getAnswers() {
        return this.answers;
    }

    public int getQuestionId() {
        return this.questionId;
    }
}
