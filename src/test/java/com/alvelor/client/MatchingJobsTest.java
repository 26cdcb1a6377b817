/*
 * Answers the GetMatched questionnaire step by step, then checks the filter it sends and the
 * therapists the results screen lists. The older selection questionnaire dialog on the older list
 * is covered too. answer walks the five steps in order: concern tag, gender segment, prescriber
 * button, language rows or skip, and fee range, each followed by next. It returns the results
 * activity once its adapter is filled, and matched turns that adapter into permalinks for
 * comparison. All taps go through tap, which idles the main looper after each click.
 */
package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alvelor.client.Home.dialogs.AlvelorSelectionQuestionnaireDialog;
import com.alvelor.client.Home.v1.AlvelorSelectionActivity;
import com.alvelor.client.Home.v2.GetMatched.GetMatchedActivity;
import com.alvelor.client.Home.v2.GetMatched.GetMatchedResultsActivity;
import com.alvelor.client.Home.v2.Therapists.fragments.TherapistsV2Fragment;
import com.alvelor.client.Therapist.v1.TherapistDetailsActivity;
import com.alvelor.client.Therapist.v2.TherapistProfileV2Activity;
import com.google.android.material.slider.RangeSlider;

import co.lujun.androidtagview.TagContainerLayout;

import java.util.ArrayList;
import java.util.List;

import networking.beans.Therapist;
import networking.beans.TherapistsFilter;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Get matched by the questionnaire (GetMatched -> results; the older selection questionnaire). */
public class MatchingJobsTest extends TherapistTestBase {

    /**
     * A segmented control keeps its segments as children of its first child, so position is an
     * index into that inner group.
     */
    static void tapSegment(View control, int position) {
        tap(((ViewGroup) ((ViewGroup) control).getChildAt(0)).getChildAt(position));
    }

    /** A tap, then the main looper runs: the bound buttons ignore a second tap until it has. */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens GetMatched from the home therapists list. It returns only once the concern tags have
     * loaded, since the first step needs them.
     */
    private static GetMatchedActivity openGetMatched() {
        TherapistsV2Fragment list = homeList();
        click(list, R.id.getMatched);
        Intent open = nextStarted(list.getActivity());
        assertEquals(GetMatchedActivity.class.getName(), open.getComponent().getClassName());
        GetMatchedActivity q = Robolectric.buildActivity(GetMatchedActivity.class, open).setup().get();
        waitFor("the questions", () -> !((TagContainerLayout) q.findViewById(R.id.answersTags)).getTags().isEmpty());
        return q;
    }

    private static void next(GetMatchedActivity q) {
        tap(q.findViewById(R.id.nextButton));
        // tap has already idled, and a second idle runs whatever the step change posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Concern, gender, prescriber, languages (row indexes; none = skip) and fees; returns the results screen. */
    private static GetMatchedResultsActivity answer(GetMatchedActivity q, String concern, int gender, int prescriber,
                                                   float feesFrom, float feesTo, int... languages) {
        TagContainerLayout concerns = q.findViewById(R.id.answersTags);
        concerns.getTagView(concerns.getTags().indexOf(concern)).performClick();
        next(q);
        tapSegment(q.findViewById(R.id.genderSegment), gender);
        next(q);
        tap(q.findViewById(prescriber));
        next(q);
        RecyclerView rows = q.findViewById(R.id.recyclerView);
        // The language step shows three rows, so row indexes refer to those three.
        waitFor("the languages", () -> rows.getChildCount() == 3);
        for (int row : languages) rows.getChildAt(row).performClick();
        // With no language chosen the step is skipped rather than advanced with next.
        if (languages.length == 0) tap(q.findViewById(R.id.skipButton));
        else next(q);
        ((RangeSlider) q.findViewById(R.id.feesSlider)).setValues(feesFrom, feesTo);
        next(q);
        Intent results = nextStarted(q);
        // The last next starts the results screen and finishes the questionnaire.
        assertTrue(q.isFinishing());
        GetMatchedResultsActivity r = Robolectric.buildActivity(GetMatchedResultsActivity.class, results).setup().get();
        waitFor("the matches", () -> !r.adapter.getList().isEmpty());
        return r;
    }

    /**
     * Permalinks in the adapter's order, which is the order the matches are listed.
     */
    static List<String> matched(GetMatchedResultsActivity r) {
        List<String> out = new ArrayList<>();
        for (Therapist t : r.adapter.getList()) out.add(t.getPermaLink());
        return out;
    }

    @Test
    public void getMatchedByTheQuestionnaire() {
        GetMatchedActivity q = openGetMatched();
        // addiction, a man, a psychiatrist, English, fees up to 900
        GetMatchedResultsActivity r = answer(q, "Addiction", 0, R.id.psychiatristButton, 250, 900, 1);
        TherapistsFilter sent = (TherapistsFilter) r.getIntent().getSerializableExtra(GetMatchedResultsActivity.FILTER_EXTRA);
        assertEquals("male", sent.getGender());
        assertEquals("psychiatrist", sent.getCanPrescribeMedication());
        assertEquals("English", sent.getLanguages().get(0).getLanguage());
        assertTrue(sent.getGetMatched());
        assertEquals(List.of("omar-khaled", "karim-nabil"), matched(r));
        List<String> seen = texts(r);
        assertTrue(seen.toString(), seen.containsAll(List.of("Omar Khaled", "Karim Nabil")));
        // The disclaimer stays hidden because the match came from the exact filter, with no
        // fallback.
        assertEquals(View.GONE, r.findViewById(R.id.disclaimerView).getVisibility());

        RecyclerView rows = r.findViewById(R.id.recyclerView);
        // Child 1 opens omar-khaled, the first of the two matches.
        rows.getChildAt(1).performClick();
        Intent profile = nextStarted(r);
        assertEquals(TherapistProfileV2Activity.class.getName(), profile.getComponent().getClassName());
        assertEquals("omar-khaled", profile.getStringExtra("PERMALINK"));
        tap(r.findViewById(R.id.getAnotherMatching));
        assertEquals(GetMatchedActivity.class.getName(), nextStarted(r).getComponent().getClassName());
    }

    @Test
    public void eachStepNeedsAnAnswerAndANarrowMatchFallsBackWithoutLanguagesAndFees() {
        GetMatchedActivity q = openGetMatched();
        View nextButton = q.findViewById(R.id.nextButton);
        assertFalse(nextButton.isEnabled());
        TagContainerLayout concerns = q.findViewById(R.id.answersTags);
        int anger = concerns.getTags().indexOf("Anger management");
        concerns.getTagView(anger).performClick();
        assertTrue(nextButton.isEnabled());
        // A second tap on the same tag deselects it and disables next again, so the third tap
        // reselects it.
        concerns.getTagView(anger).performClick();
        assertFalse(nextButton.isEnabled());
        concerns.getTagView(anger).performClick();
        next(q);
        assertFalse(nextButton.isEnabled());
        tap(q.findViewById(R.id.previousButton));
        // Going back keeps the earlier answer, so next is enabled again on the concern step.
        assertTrue(nextButton.isEnabled());
        next(q);
        // Segment 2 is used here for any gender.
        tapSegment(q.findViewById(R.id.genderSegment), 2);
        next(q);
        assertFalse(nextButton.isEnabled());

        // anger management, any gender, a psychologist, French, fees 250-300: nobody; without languages and fees: three
        tap(q.findViewById(R.id.psychologistButton));
        next(q);
        RecyclerView rows = q.findViewById(R.id.recyclerView);
        waitFor("the languages", () -> rows.getChildCount() == 3);
        rows.getChildAt(2).performClick();
        next(q);
        ((RangeSlider) q.findViewById(R.id.feesSlider)).setValues(250f, 300f);
        next(q);
        // No one matches these exact answers, so the results screen waits for the wider list.
        GetMatchedResultsActivity r = Robolectric.buildActivity(GetMatchedResultsActivity.class, nextStarted(q)).setup().get();
        waitFor("the wider matches", () -> !r.adapter.getList().isEmpty());
        assertEquals(List.of("mona-adel", "layla-hassan", "nadia-salem"), matched(r));
        // The wider search dropped the languages and fees from the filter, and the disclaimer
        // tells the user.
        assertTrue(r.filter.getLanguages().isEmpty());
        assertEquals(null, r.filter.getServiceFeesFrom());
        assertEquals(View.VISIBLE, r.findViewById(R.id.disclaimerView).getVisibility());
    }

    /** The older questionnaire sits on the older list, which the test starts (see olderList). */
    @Test
    public void theOlderSelectionQuestionnaireListsItsMatches() {
        com.alvelor.client.Home.v1.fragments.TherapistsFragment f = olderList();
        click(f, R.id.alvelorSelectionLayout);
        AlvelorSelectionQuestionnaireDialog d = dialog(f.getParentFragmentManager(), AlvelorSelectionQuestionnaireDialog.class);
        // The dialog loads two questions, and answering the first moves on to the second.
        waitFor("the questions", () -> d.questions.size() == 2);
        View submit = d.getView().findViewById(R.id.submit);
        assertTrue(visibleTexts(d.getView()).contains("What would you like help with?"));
        tapSegment(d.getView().findViewById(R.id.answersSegment), 1);
        // The move to the next question takes time on the main looper, so 100 ms are run before
        // its text is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(visibleTexts(d.getView()).contains("Is work a big source of stress?"));
        assertFalse(submit.isEnabled());
        tapSegment(d.getView().findViewById(R.id.answersSegment), 1);
        assertTrue(submit.isEnabled());
        // going back takes the submit away until the last question is answered again
        tap(d.getView().findViewById(R.id.previousQuestion));
        assertFalse(submit.isEnabled());
        tapSegment(d.getView().findViewById(R.id.answersSegment), 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        tapSegment(d.getView().findViewById(R.id.answersSegment), 1);
        tap(submit);

        Intent open = nextStarted(f.getActivity());
        assertEquals(AlvelorSelectionActivity.class.getName(), open.getComponent().getClassName());
        AlvelorSelectionActivity a = Robolectric.buildActivity(AlvelorSelectionActivity.class, open).setup().get();
        List<String> seen = texts(a);
        assertTrue(seen.toString(), seen.containsAll(List.of("Karim Nabil", "Omar Khaled", "Mona Adel")));
        // Karim Nabil is listed before Mona Adel. The adapter holds exactly these three matches.
        assertTrue(seen.indexOf("Karim Nabil") < seen.indexOf("Mona Adel"));
        assertEquals(3, a.adapter.getItemCount());
        RecyclerView rows = a.findViewById(R.id.recyclerView);
        // Row 2 opens mona-adel's details, and the therapist is passed as a serialized extra
        // rather than a permalink.
        rows.getChildAt(2).performClick();
        Intent details = nextStarted(a);
        assertEquals(TherapistDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("mona-adel", ((Therapist) details.getSerializableExtra("THERAPIST")).getPermaLink());
    }
}
