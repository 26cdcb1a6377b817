/*
 * Checks under Robolectric that two attribute ids read from the RecyclerView library's R class
 * resolve, through the app's own resources, to names in the app's package. This shows that the
 * library's numbers and the app's merged resource table agree.
 */
package com.alvelor.client;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hand-kept library R classes keep their numbers: the link pins them to the app's resources. */
@RunWith(RobolectricTestRunner.class)
public class ResourceLinkTest {

    @Test
    public void handKeptRecyclerViewIdsPointAtTheLinkedResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.alvelor.client:attr/fastScrollEnabled",
                context.getResources().getResourceName(androidx.recyclerview.R.attr.fastScrollEnabled));
        assertEquals("com.alvelor.client:attr/layoutManager",
                context.getResources().getResourceName(androidx.recyclerview.R.attr.layoutManager));
    }
}
