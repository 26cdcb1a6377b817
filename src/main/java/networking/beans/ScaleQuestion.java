/*
 * Holds one question of a scale test: localized question and title text, the list of
 * ScaleQuestionAnswer choices, and the ids of its category, its test and itself. The only value
 * callers can change through a method is the chosen answer, a nullable id set by
 * setSelectedAnswerId.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class ScaleQuestion implements Serializable {
    String questionEn;
    String questionAr;

    String titleEn;
    String titleAr;

    ArrayList<ScaleQuestionAnswer> answers;

    int categoryId;
    int id;
    int testId;
    String type;

    /**
     * Null means no answer has been picked yet; the Integer type lets that state be told apart
     * from an answer whose id is 0.
     */
    Integer selectedAnswerId = null;
    boolean isDisabled;

    public String getQuestion() {
        return StringHelper.getLocalizedString(questionEn, questionAr);
    }

    public String getTitle() {
        return StringHelper.getLocalizedString(titleEn, titleAr);
    }

    public ArrayList<ScaleQuestionAnswer> getAnswers() {
        return answers;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getId() {
        return id;
    }

    public Integer getSelectedAnswerId() {
        return selectedAnswerId;
    }

    public int getTestId() {
        return testId;
    }

    public String getType() {
        return type;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public void setSelectedAnswerId(Integer selectedAnswerId) {
        this.selectedAnswerId = selectedAnswerId;
    }
}
