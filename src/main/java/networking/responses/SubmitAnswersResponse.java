/*
 * Holds an int result together with Data carrying the user-test id and the test id.
 */
package networking.responses;

import java.io.Serializable;

public class SubmitAnswersResponse implements Serializable {
    public int result;
    public Data data;

    public class Data {
        public int userTestId, testId;
    }
}
