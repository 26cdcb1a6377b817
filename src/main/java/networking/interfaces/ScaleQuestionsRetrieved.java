/*
 * Callback delivering a ScaleQuestion list with a success flag and a message.
 */
package networking.interfaces;

import java.util.ArrayList;

import networking.beans.ScaleQuestion;

public interface ScaleQuestionsRetrieved
{
    void onScaleQuestionsRetrieved(ArrayList<ScaleQuestion> scaleQuestions, boolean successful, String message);
}
