/*
 * Helpers shared by the therapist, matching and campaign job tests, built on AppTestBase's waitFor
 * and visibleTexts. A 4000dp-tall default screen gives long lists room to lay out their rows, and
 * tests that page override it. homeList and olderList start Home, wait for the seeded list and
 * drain the activities Home started itself, so a later nextStarted call sees only the one the test
 * caused. The other helpers read permalinks and tags, find dialogs, click with looper idling and
 * open profile screens.
 */
package com.alvelor.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.Home.v2.Home.fragments.HomeV2Fragment;
import com.alvelor.client.Home.v2.Therapists.fragments.TherapistsV2Fragment;
import com.alvelor.client.Therapist.v2.TherapistProfileV2Activity;

import co.lujun.androidtagview.TagContainerLayout;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import networking.beans.Therapist;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What the therapist, matching and campaign job tests share: a tall screen, a guest start, the home list. */
@Config(qualifiers = "w411dp-h4000dp")
public abstract class TherapistTestBase extends AppTestBase {

    static List<String> shown(TherapistsV2Fragment f) {
        List<String> out = new ArrayList<>();
        // Permalinks in adapter order, which the list checks compare exactly.
        for (Therapist t : f.adapter.getList()) out.add(t.getPermaLink());
        return out;
    }

    /**
     * Waits for an exact ordered match; with no permalinks it waits for an empty list.
     */
    static void waitForList(TherapistsV2Fragment f, String... permalinks) {
        List<String> want = Arrays.asList(permalinks);
        waitFor("the list " + want, () -> shown(f).equals(want));
    }

    static <T extends Fragment> T dialog(FragmentManager fm, Class<T> type) {
        // A dialog must have both been added under its class's full name and created its view,
        // since callers click inside it right away.
        waitFor(type.getSimpleName(), () -> fm.findFragmentByTag(type.getName()) != null
                && fm.findFragmentByTag(type.getName()).getView() != null);
        return type.cast(fm.findFragmentByTag(type.getName()));
    }

    static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        // Idling after the click runs what the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> texts(Activity a) {
        // Idles first so pending updates have reached the screen before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        return visibleTexts(a.findViewById(android.R.id.content));
    }

    static TherapistsV2Fragment homeList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the home screen", () -> home.currentFragment instanceof HomeV2Fragment
                && ((HomeV2Fragment) home.currentFragment).pagerAdapter != null);
        // Pager item 0 of the home fragment is the therapist list.
        TherapistsV2Fragment f = (TherapistsV2Fragment) ((HomeV2Fragment) home.currentFragment).pagerAdapter.getItem(0);
        // Waits for the six seeded therapists in the stub server's default order.
        waitForList(f, "mona-adel", "layla-hassan", "omar-khaled", "karim-nabil", "youssef-farid", "nadia-salem");
        skipStarted(home);
        return f;
    }

    /** isEnableNewUI() always answers true, so nothing in the app shows the older home: the test puts it in the new one's place. */
    static com.alvelor.client.Home.v1.fragments.TherapistsFragment olderList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the home screen", () -> home.currentFragment != null);
        com.alvelor.client.Home.v1.fragments.HomeFragment older = new com.alvelor.client.Home.v1.fragments.HomeFragment();
        // commitNow runs the replacement at once, so the older home's pagerAdapter can be read on
        // the next line.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.container, older).commitNow();
        com.alvelor.client.Home.v1.fragments.TherapistsFragment f =
                (com.alvelor.client.Home.v1.fragments.TherapistsFragment) older.pagerAdapter.getItem(0);
        // Ready once the main list holds six and the online strip three.
        waitFor("the list and the online strip", () -> f.therapistsAdapter != null && f.therapistsAdapter.getItemCount() == 6
                && f.onlineAdapter.getItemCount() == 3);
        skipStarted(home);
        return f;
    }

    /** Forgets what Home started by itself (the notification permission request). */
    static void skipStarted(Activity home) {
        // getNextStartedActivity removes each intent it returns, so the loop ends once the queue
        // is empty.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // nothing
        }
    }

    static List<String> tags(TherapistsV2Fragment f) {
        // Tag texts in the order they are displayed.
        return ((TagContainerLayout) f.getView().findViewById(R.id.filterTags)).getTags();
    }

    static TherapistProfileV2Activity profile(Intent intent) {
        TherapistProfileV2Activity a = Robolectric.buildActivity(TherapistProfileV2Activity.class, intent).setup().get();
        // Ends on any of four outcomes, loaded, finishing, loader hidden or the not-found message,
        // so the tests for unknown or missing permalinks also return.
        waitFor("the profile", () -> a.therapistProfile != null || a.isFinishing() || !a.getLoadManager().isShown()
                || texts(a).contains("Therapist not found"));
        return a;
    }

    static Intent profileIntent(String permalink) {
        // The third argument, "ViewProfile", is passed to createIntent as it stands.
        return TherapistProfileV2Activity.createIntent(RuntimeEnvironment.getApplication(), permalink, "ViewProfile");
    }
}
