/*
 * Callback delivering a Question list, a questionsExistIfError flag, a success flag and a message.
 */
package networking.interfaces;

import java.util.ArrayList;

import networking.beans.Question;

public interface QuestionsRetrieved 
{
    void onQuestionsRetrieved(ArrayList<Question> questions, boolean questionsExistIfError, boolean successful, String message);

}
