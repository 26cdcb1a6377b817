/*
 * Callback delivering a BlogAuthor together with a success flag and a message.
 */
package networking.interfaces;

import networking.beans.BlogAuthor;

public interface BlogAuthorRetrieved {
    void onBlogAuthorRetrieved(BlogAuthor blogAuthor, boolean successful, String message);
}
