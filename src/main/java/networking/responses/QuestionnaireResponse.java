/*
 * Holds the list of questions, read from the JSON key "questionsAndAnswers" into the questions
 * field.
 */
package networking.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import networking.beans.Question;

public class QuestionnaireResponse implements Serializable {
    @SerializedName("questionsAndAnswers")
    public ArrayList<Question> questions;
}
