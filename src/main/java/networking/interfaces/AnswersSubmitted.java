/*
 * Callback receiving a success flag and a message after answers are submitted.
 */
package networking.interfaces;

public interface AnswersSubmitted 
{
    void onAnswersSubmitted(boolean successful, String message);

}
