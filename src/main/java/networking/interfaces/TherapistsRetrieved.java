/*
 * Callback delivering a page of Therapist results, boxed total pages and count, the
 * TherapistsFilter, a success flag and a message.
 */
package networking.interfaces;

import java.util.ArrayList;

import networking.beans.Therapist;
import networking.beans.TherapistsFilter;

public interface TherapistsRetrieved 
{
    public void onTherapistsRetrieved(int page, Integer totalPages, Integer totalCount, ArrayList<Therapist> therapists, TherapistsFilter filter, boolean successful, String message);

}
