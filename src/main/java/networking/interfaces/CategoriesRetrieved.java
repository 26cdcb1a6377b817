package networking.interfaces;

import java.util.ArrayList;

import networking.beans.Category;

/**
 * Delivers the client categories, with the result and a message.
 */
public interface CategoriesRetrieved 
{
    void onCategoriesRetrieved(ArrayList<Category> categories, boolean success, String message);

}
