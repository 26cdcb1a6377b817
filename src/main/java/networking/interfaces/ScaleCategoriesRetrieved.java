/*
 * Callback delivering a ScaleCategory list with a success flag and a message.
 */
package networking.interfaces;

import java.util.ArrayList;

import networking.beans.ScaleCategory;

public interface ScaleCategoriesRetrieved
{
    void onScaleCategoriesRetrieved(ArrayList<ScaleCategory> scaleCategories, boolean successful, String message);

}
