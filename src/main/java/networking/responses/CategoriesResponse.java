/*
 * Holds the list of categories, read from the JSON key "clntCat" into the categories field.
 */
package networking.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import networking.beans.Category;

public class CategoriesResponse {
    @SerializedName("clntCat")
    public ArrayList<Category> categories;
}
