/*
 * Drives the therapist list screens against the stub server's state: name search, the filter and
 * sort dialogs, the filter tags, paging, search links, late answers, the older list and the list's
 * badges. Most tests start from homeList, which waits for the six seeded therapists in a fixed
 * order, and then compare the shown permalinks and tag texts after each step. Because waitForList
 * compares the whole list in order, each check covers both which therapists remain and how they
 * are sorted. Dialogs are found in a fragment manager by class name once their views exist, and
 * click idles the main looper so each tap's effects have run before the next assertion.
 */
package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;


import com.alvelor.client.Home.dialogs.FilterDateDialog;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.Home.v2.Home.fragments.HomeV2Fragment;
import com.alvelor.client.Home.v2.Therapists.dialogs.FilterTherapistsV2Dialog;
import com.alvelor.client.Home.v2.Therapists.dialogs.SortTherapistsDialog;
import com.alvelor.client.Home.v2.Therapists.fragments.TherapistsV2Fragment;
import com.google.android.material.slider.RangeSlider;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import co.lujun.androidtagview.TagContainerLayout;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import networking.beans.Therapist;
import networking.beans.TherapistsFilter;
import networking.managers.TherapistManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import stubserver.Model;

/** Browse, search, filter and sort therapists (v2 list in Home tab 0 and in TherapistsActivity). */
public class TherapistJobsTest extends TherapistTestBase {

    /**
     * The filter dialog is looked up in the list fragment's parent manager, while the sort dialog
     * below is found in the activity's manager.
     */
    private FilterTherapistsV2Dialog openFilter(TherapistsV2Fragment f) {
        click(f, R.id.filterBy);
        return dialog(f.getParentFragmentManager(), FilterTherapistsV2Dialog.class);
    }

    @Test
    public void browseSearchFilterAndSortTherapists() {
        TherapistsV2Fragment f = homeList();
        assertTrue(visibleTexts(f.getView()).containsAll(Arrays.asList("Mona Adel", "Nadia Salem", "Clinical Psychologist")));

        // name search, debounced
        EditText search = f.getView().findViewById(com.cyrotor.iossearchbar.R.id.searchEditText);
        // Two quick edits and a one-second idle: only the final text may reach the filter, which
        // the getTherapistName assertion checks.
        search.setText("lay");
        search.setText("layla");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        waitForList(f, "layla-hassan");
        assertEquals("layla", f.filter.getTherapistName());
        // Cancelling the search drops the name and brings back all six therapists.
        f.getView().findViewById(com.cyrotor.iossearchbar.R.id.cancelButton).performClick();
        waitFor("the whole list", () -> shown(f).size() == 6);

        // filter: female, psychologist, 4 stars and up, fees 300-450, accepts promo codes
        FilterTherapistsV2Dialog d = openFilter(f);
        click(d, R.id.female);
        click(d, R.id.psychologist);
        ((RatingBar) d.getView().findViewById(R.id.ratingBar)).setRating(4);
        ((RangeSlider) d.getView().findViewById(R.id.feesSlider)).setValues(300f, 450f);
        click(d, R.id.acceptsPromo);
        // Female, psychologist, four stars and up, fees 300 to 450 and promo codes together leave
        // only two therapists.
        click(d, R.id.apply);
        waitForList(f, "mona-adel", "layla-hassan");
        // The tags follow a fixed order, not the tap order: psychologist was tapped before the
        // rating and fees were set, yet its tag comes after theirs.
        assertEquals(Arrays.asList("Female therapists", "4 stars", "300-450 EGP", "Psychologist (no medication)",
                "Accepts promo codes"), tags(f));

        // sort by fees, high to low, then top rated
        click(f, R.id.sortBy);
        // Each sort choice closes the sort dialog, so it is opened and found again before each
        // pick.
        click(dialog(f.getActivity().getSupportFragmentManager(), SortTherapistsDialog.class), R.id.feesHighToLow);
        // High-to-low fees puts layla-hassan ahead of mona-adel, and the sort's tag goes first
        // among the tags.
        waitForList(f, "layla-hassan", "mona-adel");
        assertEquals("Fees: high to low", tags(f).get(0));
        click(f, R.id.sortBy);
        click(dialog(f.getActivity().getSupportFragmentManager(), SortTherapistsDialog.class), R.id.topRated);
        // Top rated reverses the pair again and replaces the fees tag at position 0.
        waitForList(f, "mona-adel", "layla-hassan");
        assertEquals("Top rated", tags(f).get(0));
    }

    /** Opens one of the dialog's pickers (interests, countries, languages) and taps the given rows. */
    private static void pick(FilterTherapistsV2Dialog d, int layout, int... rows) {
        // The picker exists only after its layout is tapped, so the test waits for selectionDialog
        // before building rows. Each row view comes from getDropDownView with no parent, and
        // clicking its cardView picks that row.
        click(d, layout);
        waitFor("the picker", () -> d.selectionDialog != null);
        for (int row : rows) d.selectionDialog.getDropDownView(row, null, null).findViewById(R.id.cardView).performClick();
    }

    @Test
    public void filterByInterestsCountriesLanguagesExperienceBundlesDurationAndDates() {
        TherapistsV2Fragment f = homeList();
        FilterTherapistsV2Dialog d = openFilter(f);
        pick(d, R.id.interestsLayout, 2);
        // Country rows 0 and 2 give Egypt and Jordan, as the summary text below shows.
        pick(d, R.id.countriesLayout, 0, 2);
        pick(d, R.id.languagesLayout, 1);
        assertEquals("Egypt, Jordan", ((android.widget.TextView) d.getView().findViewById(R.id.selectedCountries)).getText().toString());
        click(d, R.id.apply);
        waitForList(f, "mona-adel", "nadia-salem");
        // Tags list the interest first, then the countries, then the language.
        assertEquals(Arrays.asList("Anger management", "Egypt", "Jordan", "English"), tags(f));

        d = openFilter(f);
        click(d, R.id.expert);
        click(d, R.id.acceptsBundles);
        click(d, R.id.apply);
        // Adding Expert and accepts-bundles narrows the list to mona-adel.
        waitForList(f, "mona-adel");
        // the cross on the "Expert" tag drops that condition again
        int expert = tags(f).indexOf("Expert (10+ years)");
        TagContainerLayout container = f.getView().findViewById(R.id.filterTags);
        ((android.view.ViewGroup) container.getTagView(expert)).getChildAt(1).performClick();
        waitForList(f, "mona-adel", "nadia-salem");
        assertEquals(null, f.filter.getYearsOfExperience());

        d = openFilter(f);
        click(d, R.id.mins60);
        click(d, R.id.dateLayout);
        FilterDateDialog dates = dialog(d.getParentFragmentManager(), FilterDateDialog.class);
        // The range starts tomorrow so the picked days lie in the future; it covers three days.
        org.threeten.bp.LocalDate from = org.threeten.bp.LocalDate.now().plusDays(1);
        ((MaterialCalendarView) dates.getView().findViewById(R.id.calendarView)).selectRange(CalendarDay.from(from), CalendarDay.from(from.plusDays(2)));
        click(dates, R.id.apply);
        click(d, R.id.online);
        click(d, R.id.apply);
        waitForList(f, "mona-adel");
        // LocalDate.toString gives the ISO yyyy-MM-dd form, the same form the filter is expected
        // to hold for the start date.
        assertEquals(from.toString(), f.filter.getAvailableFrom());
        assertTrue(f.filter.getOnline());
        assertTrue(f.filter.getServiceSixty());

        // no therapist has free time more than three weeks ahead
        d = openFilter(f);
        click(d, R.id.dateLayout);
        dates = dialog(d.getParentFragmentManager(), FilterDateDialog.class);
        ((MaterialCalendarView) dates.getView().findViewById(R.id.calendarView)).setSelectedDate(from.plusDays(40));
        click(dates, R.id.apply);
        click(d, R.id.apply);
        // With no permalinks, waitForList waits for an empty list, which shows the noData view.
        waitForList(f);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.noData).getVisibility());

        // clear all keeps only the searched name
        EditText search = f.getView().findViewById(com.cyrotor.iossearchbar.R.id.searchEditText);
        search.setText("mona");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The name must be in the filter before clear all, or the check would not show that clear
        // all keeps it.
        waitFor("the search", () -> "mona".equals(f.filter.getTherapistName()));
        click(openFilter(f), R.id.clearAll);
        waitForList(f, "mona-adel");
        // Clear all drops every tag, yet the list still holds only mona-adel because the searched
        // name is kept.
        assertTrue(tags(f).isEmpty());
    }

    /**
     * Overrides the base class's 4000dp-tall screen with an 800dp one, so the list has room to
     * scroll to its end.
     */
    @Test
    @Config(qualifiers = "w411dp-h800dp")
    public void pagesLoadWhenTheListIsScrolledToItsEnd() {
        // Adds eight copies of youssef-farid with ids 101 to 108 and permalinks extra-1 to
        // extra-8, so the server holds 14 therapists. deepCopy keeps the edits below off the
        // original's seed.
        for (int i = 1; i <= 8; i++) {
            Model.Therapist t = new Model.Therapist(), like = server.state.therapists.get("youssef-farid");
            t.id = 100 + i;
            t.perma = "extra-" + i;
            t.seed = like.seed.deepCopy();
            t.seed.addProperty("permaLink", t.perma);
            t.seed.addProperty("nameEn", "Extra " + i);
            server.state.therapists.put(t.perma, t);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the home screen", () -> home.currentFragment instanceof HomeV2Fragment
                && ((HomeV2Fragment) home.currentFragment).pagerAdapter != null);
        TherapistsV2Fragment f = (TherapistsV2Fragment) ((HomeV2Fragment) home.currentFragment).pagerAdapter.getItem(0);
        // The first page holds 10 rows, and page reads 2 after it.
        waitFor("the first page", () -> f.adapter != null && f.adapter.getItemCount() == 10);
        assertEquals(2, f.page);
        androidx.recyclerview.widget.RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        // Scrolling to row 9, the last loaded, and idling three seconds lets the smooth scroll
        // finish and ask for the next page.
        list.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The second page adds the remaining 4 therapists: 10 + 4 = 14 rows, with page then at 3.
        waitFor("the second page", () -> f.adapter.getItemCount() == 14);
        assertEquals("extra-8", shown(f).get(13));
        assertEquals(3, f.page);
    }

    @Test
    public void blankSearchClearsTheNameAndAnswersForAnOldFilterAreDropped() {
        TherapistsV2Fragment f = homeList();
        EditText search = f.getView().findViewById(com.cyrotor.iossearchbar.R.id.searchEditText);
        search.setText("karim");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        waitForList(f, "karim-nabil");
        // Keeps the filter object of the karim search so a request for it can be made after the
        // filter changes.
        TherapistsFilter old = f.filter;

        // Text of spaces only counts as no name, so the filter's name goes back to null and all
        // six return.
        search.setText("   ");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        waitFor("the whole list", () -> shown(f).size() == 6);
        assertEquals(null, f.filter.getTherapistName());

        // an answer for the earlier search that lands after the new one changes nothing
        boolean[] landed = {false};
        // The answer to the old filter is handed to onTherapistsRetrieved along with that filter,
        // the same way a real reply would arrive.
        new TherapistManager(f.getContext()).getTherapists(1, null, old, (page, pages, count, list, filter, ok, message) -> {
            f.onTherapistsRetrieved(page, pages, count, list, filter, ok, message);
            landed[0] = true;
        });
        waitFor("the late answer", () -> landed[0]);
        // The list still shows six: the late answer for the karim search changed nothing.
        assertEquals(6, shown(f).size());
    }

    @Test
    public void aSearchLinkOpensHomeWithItsFiltersAndSort() {
        // The link's query gives gender, client category, sort field and sort order; Home applies
        // all of them to the list's filter.
        android.content.Intent link = HomeActivity.createSearchIntent(org.robolectric.RuntimeEnvironment.getApplication(),
                "https://www.example.com/therapist/search?gender=female&clientCat=3&sortBy=fees&sortOrder=desc");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, link).setup().get();
        waitFor("the home screen", () -> home.currentFragment instanceof HomeV2Fragment
                && ((HomeV2Fragment) home.currentFragment).pagerAdapter != null);
        TherapistsV2Fragment f = (TherapistsV2Fragment) ((HomeV2Fragment) home.currentFragment).pagerAdapter.getItem(0);
        waitForList(f, "nadia-salem", "layla-hassan", "mona-adel");
        // The sort tag comes first, then category 3 shown as Anger management, then the gender
        // tag; descending fees order nadia, layla, mona.
        assertEquals(Arrays.asList("Fees: high to low", "Anger management", "Female therapists"), tags(f));
    }

    /**
     * A segment control's first child holds its buttons, and position indexes into them.
     */
    private static void tapSegment(View control, int position) {
        ((android.view.ViewGroup) ((android.view.ViewGroup) control).getChildAt(0)).getChildAt(position).performClick();
    }

    /** The older list is started by the test (see olderList). */
    @Test
    public void theOlderListSearchesFiltersAndOpensTheOlderProfile() {
        com.alvelor.client.Home.v1.fragments.TherapistsFragment f = olderList();
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.onlineTherapistsLayout).getVisibility());

        EditText search = f.getView().findViewById(com.cyrotor.iossearchbar.R.id.searchEditText);
        search.setText("omar");
        // The older list searches only when the keyboard's search action fires, not while the text
        // is typed.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor("the search", () -> f.therapistsAdapter.getItemCount() == 1
                && f.therapistsAdapter.getItem(0).getPermaLink().equals("omar-khaled"));
        // Emptying the text brings back all six without any action.
        search.setText("");
        waitFor("the whole list", () -> f.therapistsAdapter.getItemCount() == 6);

        // male therapists whose fees start between 300 and 500
        click(f, R.id.filterFab);
        com.alvelor.client.Home.v1.dialogs.FilterTherapistsDialog d =
                dialog(f.getParentFragmentManager(), com.alvelor.client.Home.v1.dialogs.FilterTherapistsDialog.class);
        tapSegment(d.getView().findViewById(R.id.genderSegment), 0);
        // Segment positions index each control's buttons; the comment above gives their meaning.
        tapSegment(d.getView().findViewById(R.id.feesSegment), 3);
        click(d, R.id.apply);
        waitFor("the filtered list", () -> f.therapistsAdapter.getItemCount() == 2
                && f.therapistsAdapter.getItem(0).getPermaLink().equals("omar-khaled")
                && f.therapistsAdapter.getItem(1).getPermaLink().equals("karim-nabil"));

        // and among them those who help with anxiety
        click(f, R.id.filterFab);
        d = dialog(f.getParentFragmentManager(), com.alvelor.client.Home.v1.dialogs.FilterTherapistsDialog.class);
        click(d, R.id.specializationLayout);
        // The specialisation picker is a list AlertDialog: the first row is checked, then OK is
        // pressed, and idling lets the label update.
        androidx.appcompat.app.AlertDialog pick = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        pick.getListView().performItemClick(null, 0, 0);
        pick.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Anxiety", ((android.widget.TextView) d.getView().findViewById(R.id.specialization)).getText().toString());
        click(d, R.id.apply);
        waitFor("the narrower list", () -> f.therapistsAdapter.getItemCount() == 1
                && f.therapistsAdapter.getItem(0).getPermaLink().equals("omar-khaled"));

        androidx.recyclerview.widget.RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        // Waits for the single row to be laid out before clicking it.
        waitFor("the row", () -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        android.content.Intent next = nextStarted(f.getActivity());
        assertEquals(com.alvelor.client.Therapist.v1.TherapistDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The older details screen gets the whole Therapist object as a serializable extra.
        assertEquals("omar-khaled", ((Therapist) next.getSerializableExtra("THERAPIST")).getPermaLink());
    }

    @Test
    public void homeKeepsOneHomeScreenWhenRecreated() {
        org.robolectric.android.controller.ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor("the home screen", () -> c.get().currentFragment != null);
        // Recreating the activity would leave two HomeV2Fragment instances if Home added one again
        // beside the restored one; the count must be 1.
        c.recreate();
        HomeActivity again = c.get();
        waitFor("the home screen again", () -> again.currentFragment != null);
        assertEquals(1, again.getSupportFragmentManager().getFragments().stream().filter(x -> x instanceof HomeV2Fragment).count());
    }

    @Test
    public void aTherapistsYearsOfExperienceBadgeIsShown() {
        TherapistsV2Fragment f = homeList();
        // The badge is added in place to the first row's therapist, then notifyDataSetChanged and
        // idling rebind that row.
        f.adapter.getList().get(0).getTherapistBadges().add(new com.google.gson.Gson().fromJson(
                "{\"category\":\"yearsOfExperience\",\"value\":3}", networking.beans.TherapistBadge.class));
        f.adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        List<String> mona = visibleTexts(list.getChildAt(0));
        // The value and the word years show as separate texts; the failure message lists what the
        // row showed.
        assertTrue(mona.toString(), mona.containsAll(Arrays.asList("Mona Adel", "3", "years")));
    }
}
