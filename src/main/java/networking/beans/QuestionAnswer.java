/*
 * QuestionAnswer is one reply to a question, given either as a chosen answer id or as free text.
 */
package networking.beans;

import java.io.Serializable;

public class QuestionAnswer implements Serializable {
    /**
     * The fields are boxed so that the one a constructor does not set stays null. The id
     * constructor leaves answerText null, and the text constructor leaves answerId null, so
     * readers can tell the two kinds apart by which field is null.
     */
    private Integer answerId;
    private String answerText;
    private Integer questionId;

    public QuestionAnswer(int questionId, int answerId) {
        this.questionId = questionId;
        this.answerId = answerId;
    }

    public QuestionAnswer(int questionId, String answerText) {
        this.questionId = questionId;
        this.answerText = answerText;
    }

    public Integer getAnswerId() {
        return this.answerId;
    }

    public String getAnswerText() {
        return this.answerText;
    }

    public Integer getQuestionId() {
        return this.questionId;
    }
}
