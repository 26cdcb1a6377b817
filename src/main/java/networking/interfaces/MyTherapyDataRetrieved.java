/*
 * Callback delivering MyTherapyData with a success flag and a message.
 */
package networking.interfaces;

import networking.beans.MyTherapyData;

public interface MyTherapyDataRetrieved
{
    void onMyTherapyDataRetrieved(MyTherapyData data, boolean successful, String message);
}
