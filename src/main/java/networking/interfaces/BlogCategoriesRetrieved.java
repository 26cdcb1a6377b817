/*
 * Callback delivering a list of BlogCategory items, a success flag and a message.
 */
package networking.interfaces;

import java.util.ArrayList;

import networking.beans.BlogCategory;

public interface BlogCategoriesRetrieved {
    void onBlogCategoriesRetrieved(ArrayList<BlogCategory> categories, boolean successful, String message);
}
