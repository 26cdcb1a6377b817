/*
 * Callback delivering a BlogPost list together with a success flag and a message.
 */
package networking.interfaces;

import java.util.ArrayList;

import networking.beans.BlogPost;

public interface BlogPostsRetrieved {
    void onBlogPostsRetrieved(ArrayList<BlogPost> posts, boolean successful, String message);
}
