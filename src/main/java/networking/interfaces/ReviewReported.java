/*
 * Callback reporting a review report result as a boolean plus a message.
 */
package networking.interfaces;

public interface ReviewReported 
{
    void onReviewReported(boolean result, String message);

}
