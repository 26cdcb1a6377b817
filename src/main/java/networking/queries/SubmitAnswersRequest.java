/*
 * Pairs a test id with a list of UserAnswer entries, each holding a question number and an answer
 * number as ints. The list reference is stored as passed, not copied.
 */
package networking.queries;

import java.util.ArrayList;

public class SubmitAnswersRequest {
    public int testId;
    public ArrayList<UserAnswer> userAnswers;

    public SubmitAnswersRequest(int testId, ArrayList<UserAnswer> userAnswers) {
        this.testId = testId;
        this.userAnswers = userAnswers;
    }

    public static class UserAnswer {
        public int intQuestion, intAnswer;

        public UserAnswer(int intQuestion, int intAnswer) {
            this.intQuestion = intQuestion;
            this.intAnswer = intAnswer;
        }
    }
}
