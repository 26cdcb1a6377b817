/*
 * Callback delivering a Homework object, a success flag and a message.
 */
package networking.interfaces;

import networking.beans.Homework;

public interface HomeworkRetrieved
{
    void onHomeworkRetrieved(Homework homework, boolean successful, String message);
}
