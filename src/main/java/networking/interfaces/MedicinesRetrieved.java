/*
 * Callback delivering a Medicine list, a success flag and a message.
 */
package networking.interfaces;

import java.util.ArrayList;

import networking.beans.Medicine;

public interface MedicinesRetrieved
{
    void onMedicinesRetrieved(ArrayList<Medicine> medicines, boolean successful, String message);
}
