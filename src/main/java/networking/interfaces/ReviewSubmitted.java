/*
 * Callback reporting a review submission result as a boolean plus a message.
 */
package networking.interfaces;

public interface ReviewSubmitted 
{
    void onReviewSubmitted(boolean result, String message);

}
