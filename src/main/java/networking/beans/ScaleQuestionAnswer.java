/*
 * One selectable answer of a scale question: localized text from its En and Ar fields, an id, and
 * an integer weight.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;

public class ScaleQuestionAnswer implements Serializable {
    String answerEn;
    String answerAr;
    int answerId;
    int weight;

    public String getAnswer() {
        return StringHelper.getLocalizedString(answerEn, answerAr);
    }

    public int getAnswerId() {
        return answerId;
    }

    public int getWeight() {
        return weight;
    }
}
