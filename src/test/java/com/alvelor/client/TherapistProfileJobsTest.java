/*
 * Walks the therapist profile screens, opening each from the intent the previous screen fired, so
 * the extras checked, such as PERMALINK and LINK, are what the screens pass each other. Texts are
 * read through texts, which idles the looper first. Reviews are seeded into server.state for
 * paging, written by a signed-in user and read back, and a removed therapist makes the server
 * refuse a submission. Guests see the profile without the write-review entry.
 */
package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.alvelor.client.Home.v2.Therapists.TherapistsActivity;
import com.alvelor.client.Home.v2.Therapists.fragments.TherapistsV2Fragment;
import com.alvelor.client.Therapist.v1.TherapistDetailsActivity;
import com.alvelor.client.Therapist.v2.TherapistProfileV2Activity;
import com.alvelor.client.Therapist.v2.TherapistReviewsActivity;
import com.alvelor.client.Therapist.v2.WriteReviewActivity;
import com.alvelor.client.Therapist.v2.dialogs.ReviewSubmissionSuccessDialog;
import com.google.gson.JsonObject;
import com.alvelor.client.WebView.WebViewActivity;

import co.lujun.androidtagview.TagContainerLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Model;

/** View a therapist profile (v2 and the older one), read the reviews, write a review. */
public class TherapistProfileJobsTest extends TherapistTestBase {

    @Test
    public void viewATherapistProfile() {
        TherapistsV2Fragment list = homeList();
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        // The first row is mona-adel, first in homeList's order, and opens the v2 profile with her
        // permalink.
        rows.getChildAt(0).performClick();
        Intent open = nextStarted(list.getActivity());
        assertEquals(TherapistProfileV2Activity.class.getName(), open.getComponent().getClassName());
        assertEquals("mona-adel", open.getStringExtra("PERMALINK"));

        TherapistProfileV2Activity a = profile(open);
        List<String> seen = texts(a);
        // Every listed text must appear as a whole text on the screen; the failure message lists
        // what was seen.
        for (String s : new String[]{"Mona Adel", "Clinical Psychologist", "Anxiety", "Anger management", "Very understanding and practical.",
                "MSc Clinical Psychology", "Cairo University", "Nile Clinic", "Egypt", "Arabic, English", "350", "600"}) {
            assertTrue(s + " in " + seen, seen.contains(s));
        }
        // the header's rating row gives the review count once
        assertEquals(List.of("4.5(2 reviews)"), visibleTexts((View) a.findViewById(R.id.rateAndReviews).getParent()));
        // guests do not get the write-review entry
        assertEquals(View.GONE, a.findViewById(R.id.writeReview).getVisibility());

        // an interest opens the list of therapists with that interest
        TagContainerLayout interests = a.findViewById(R.id.specialitiesTagContainer);
        // A tag view is found by the index of its text in the container's tags.
        interests.getTagView(interests.getTags().indexOf("Anger management")).performClick();
        Intent byInterest = nextStarted(a);
        assertEquals(TherapistsActivity.class.getName(), byInterest.getComponent().getClassName());
        TherapistsActivity t = Robolectric.buildActivity(TherapistsActivity.class, byInterest).setup().get();
        // The list opened for an interest shows a back button, hides get-matched, and finishes
        // when back is clicked.
        waitForList(t.therapistsFragment, "mona-adel", "layla-hassan", "nadia-salem");
        assertEquals(List.of("Anger management"), tags(t.therapistsFragment));
        assertEquals(View.VISIBLE, t.findViewById(R.id.back).getVisibility());
        assertEquals(View.GONE, t.findViewById(R.id.getMatchedView).getVisibility());
        click(t.therapistsFragment, R.id.back);
        assertTrue(t.isFinishing());

        // the first specialisation opens the list of therapists with it
        ((View) a.findViewById(R.id.specialization1).getParent()).performClick();
        Intent bySpec = nextStarted(a);
        TherapistsActivity s = Robolectric.buildActivity(TherapistsActivity.class, bySpec).setup().get();
        // The list for the first specialisation holds mona-adel and youssef-farid.
        waitForList(s.therapistsFragment, "mona-adel", "youssef-farid");
    }

    @Test
    public void anUnknownProfileShowsTheServersMessageAndNoLinkCloses() {
        // An unknown permalink shows the server's message while the screen stays open.
        TherapistProfileV2Activity a = profile(profileIntent("nobody-here"));
        assertTrue(texts(a).contains("Therapist not found"));
        assertFalse(a.isFinishing());

        // An intent with no permalink finishes the screen straight away.
        TherapistProfileV2Activity none = profile(new Intent(RuntimeEnvironment.getApplication(), TherapistProfileV2Activity.class));
        assertTrue(none.isFinishing());
    }

    /** Opened from the older session lists with a permalink (those lists are reached only from the older home). */
    @Test
    public void theOlderProfileShowsFeesAboutAndSocialLinks() {
        // The social links are added to the seed before the screen starts, so its load already
        // returns them.
        server.state.therapists.get("mona-adel").seed.add("social", com.google.gson.JsonParser.parseString(
                "{\"facebook\":\"https://facebook.example/mona\",\"linkedin\":\"https://linkedin.example/mona\"}"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TherapistDetailsActivity.class).putExtra("PERMALINK", "mona-adel");
        TherapistDetailsActivity a = Robolectric.buildActivity(TherapistDetailsActivity.class, open).setup().get();
        // Waits for the LinkedIn label too, not just the therapist, so the links list has been
        // drawn before rows are read.
        waitFor("the profile and its links", () -> a.therapist != null && texts(a).contains("LinkedIn"));
        List<String> seen = texts(a);
        for (String s : new String[]{"Mona Adel", "350 EGP", "600 EGP", "Facebook", "https://facebook.example/mona",
                "I help adults with anxiety, low mood and relationship difficulties using CBT."}) {
            assertTrue(s + " in " + seen, seen.contains(s));
        }
        RecyclerView links = a.findViewById(R.id.recyclerView);
        // Row 1 is the second social link, LinkedIn, and its URL goes to the web screen as LINK.
        links.getChildAt(1).performClick();
        Intent web = nextStarted(a);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://linkedin.example/mona", web.getStringExtra("LINK"));
        // Booking opens the older booking screen with the permalink in PERMA_LINK_EXTRA.
        a.findViewById(R.id.book).performClick();
        Intent book = nextStarted(a);
        assertEquals(com.alvelor.client.BookSession.v1.SessionBooking.BookSessionActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("mona-adel", book.getStringExtra(com.alvelor.client.BookSession.v1.SessionBooking.BookSessionActivity.PERMA_LINK_EXTRA));
    }

    /**
     * Adds n reviews with ids 5000 + i, usernames client1 to clientn and four stars; review i is
     * dated i minutes before now, so review 1 is the newest. For n = 12, review 12 is 720000 ms
     * old.
     */
    private static void addReviews(Model.Therapist t, int n, long now) {
        for (int i = 1; i <= n; i++) {
            t.reviews.add(com.google.gson.JsonParser.parseString("{\"id\":" + (5000 + i) + ",\"clientUsername\":\"client" + i
                    + "\",\"rate\":4,\"comment\":\"Review number " + i + "\",\"at\":" + (now - i * 60_000L) + "}").getAsJsonObject());
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h800dp")
    public void readATherapistsReviewsPageByPage() {
        addReviews(server.state.therapists.get("layla-hassan"), 12, server.state.now());
        TherapistProfileV2Activity a = profile(profileIntent("layla-hassan"));
        a.findViewById(R.id.rateAndReviews).performClick();
        Intent open = nextStarted(a);
        assertEquals(TherapistReviewsActivity.class.getName(), open.getComponent().getClassName());

        TherapistReviewsActivity r = Robolectric.buildActivity(TherapistReviewsActivity.class, open).setup().get();
        // The first page fills 12 adapter positions, with Review number 1, the newest added, at
        // position 2.
        waitFor("the first page", () -> r.adapter.getItemCount() == 12);
        assertEquals("Review number 1", ((networking.beans.TherapistReview) r.adapter.getItem(2)).getComment());
        RecyclerView list = r.findViewById(R.id.recyclerView);
        // Scrolling to position 11 and idling three seconds asks for the next page, which brings
        // the count to 16.
        list.smoothScrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        waitFor("the second page", () -> r.adapter.getItemCount() == 16);
        // Scrolling to the last position binds that row so its seeded review text can be read.
        list.scrollToPosition(15);
        assertTrue(texts(r).contains("Good but sessions felt short."));
    }

    private WriteReviewActivity openWriteReview(String permalink) {
        TherapistProfileV2Activity a = profile(profileIntent(permalink));
        // The write-review entry must be visible, which holds only for a signed-in user.
        assertEquals(View.VISIBLE, a.findViewById(R.id.writeReview).getVisibility());
        a.findViewById(R.id.writeReview).performClick();
        Intent open = nextStarted(a);
        assertEquals(WriteReviewActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(WriteReviewActivity.class, open).setup().get();
    }

    @Test
    public void writeAReviewThatThenShowsInTheReviews() {
        // The username saved with the review is the email's part before the at sign, "sara".
        logInAs("sara@example.com");
        WriteReviewActivity w = openWriteReview("karim-nabil");
        assertTrue(texts(w).contains("Karim Nabil"));
        ((RatingBar) w.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) w.findViewById(R.id.comment)).setText("Clear plan, kind manner.");
        w.findViewById(R.id.recommend).performClick();
        w.findViewById(R.id.submit).performClick();

        ReviewSubmissionSuccessDialog done = dialog(w.getSupportFragmentManager(), ReviewSubmissionSuccessDialog.class);
        // The new review sits at index 1 of karim-nabil's reviews, after the one he already has.
        JsonObject saved = server.state.therapists.get("karim-nabil").reviews.get(1);
        assertEquals("sara", saved.get("clientUsername").getAsString());
        assertEquals(4, saved.get("rate").getAsInt());
        assertEquals("Clear plan, kind manner.", saved.get("comment").getAsString());
        assertTrue(saved.get("recommend").getAsBoolean());
        // Done on the success dialog finishes the write screen.
        click(done, R.id.done);
        assertTrue(w.isFinishing());

        TherapistReviewsActivity r = Robolectric.buildActivity(TherapistReviewsActivity.class,
                new Intent(w, TherapistReviewsActivity.class).putExtra("PERMALINK", "karim-nabil")).setup().get();
        // Karim's reviews screen then fills 4 positions, the new review included.
        waitFor("the reviews", () -> r.adapter.getItemCount() == 4);
        List<String> seen = texts(r);
        assertTrue(seen.toString(), seen.containsAll(List.of("sara", "Clear plan, kind manner.", "m.salah")));
        // The newer review by sara is listed before the older one by m.salah.
        assertTrue(seen.indexOf("sara") < seen.indexOf("m.salah"));
    }

    @Test
    public void aReviewNeedsStarsAndACommentAndShowsTheServersRefusal() {
        logInAs("sara@example.com");
        WriteReviewActivity w = openWriteReview("karim-nabil");
        View submit = w.findViewById(R.id.submit);
        // Submit stays disabled until stars are set.
        assertFalse(submit.isEnabled());
        ((RatingBar) w.findViewById(R.id.ratingBar)).setRating(5);
        assertTrue(submit.isEnabled());
        ((EditText) w.findViewById(R.id.comment)).setText("   ");
        // A comment of spaces only gets the required error and nothing is sent: the server still
        // has one review.
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(w.getString(R.string.required), String.valueOf(((EditText) w.findViewById(R.id.comment)).getError()));
        assertEquals(1, server.state.therapists.get("karim-nabil").reviews.size());

        // the therapist left meanwhile: the server's answer is shown and the screen stays
        server.state.therapists.remove("karim-nabil");
        ((EditText) w.findViewById(R.id.comment)).setText("Good.");
        submit.performClick();
        waitFor("the error", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // The server's message is shown in a SweetAlertDialog and the screen stays open.
        assertEquals("Therapist not found", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertFalse(w.isFinishing());
    }
}
