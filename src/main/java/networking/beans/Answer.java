/*
 * Holds one answer's id and its English and Arabic text; getAnswer passes both texts, English
 * first, to StringHelper.getLocalizedString and returns its result.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;

public class Answer implements Serializable {
    private int answerId;
    private String answerAr, answerEn;

    public String getAnswer() {
        return StringHelper.getLocalizedString(answerEn, answerAr);
    }

    public int getAnswerId() {
        return answerId;
    }
}
