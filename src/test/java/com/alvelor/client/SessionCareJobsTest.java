/*
 * Drives the session-care screens end to end under Robolectric against a stub server whose state
 * the tests change directly. Each test logs in, creates or finds a booking, and opens a screen
 * with the extras it reads. It then taps through the screen and checks both the views and the
 * booking's fields on the server. Helpers from SessionTestSupport do the login, seeding, tapping,
 * waiting and navigation, and the private helpers here build the confirmation, preparation, room
 * and survey screens. The server clock is moved with advance so start and end times fall where a
 * test needs them, and the main looper is idled so timed work runs.
 */
package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alvelor.client.BookSession.v1.SessionPreparationActivity;
import com.alvelor.client.BookSession.v2.Payment.PaymentConfirmationV2Activity;
import com.alvelor.client.BookSession.v2.Payment.PendingPaymentConfirmationActivity;
import com.alvelor.client.Home.dialogs.PostSessionQuestionnaireDialog;
import com.alvelor.client.Home.dialogs.RateSessionDialog;
import com.alvelor.client.Home.v1.fragments.SessionsFragment;
import com.alvelor.client.Home.v2.GetMatched.GetMatchedActivity;
import com.alvelor.client.Home.v2.MyTherapy.RateSessionActivity;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.SessionRoom.v1.CheckAcceptanceActivity;
import com.alvelor.client.SessionRoom.v1.SessionRoomWherebyActivity;
import com.alvelor.client.SessionRoom.v1.dialogs.HomeworkDialog;
import com.alvelor.client.SessionRoom.v2.CheckAcceptanceV2Activity;
import com.alvelor.client.SessionRoom.v1.dialogs.PrescriptionsDialog;

import java.time.Duration;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Model.Booking;

/** The pre-session questionnaire, joining the room, rating a session, homework and prescriptions. */
public class SessionCareJobsTest extends SessionTestSupport {

    /** The confirmation screen a confirmed payment of the session opens (BasePaymentActivity's extras). */
    private PaymentConfirmationV2Activity confirmation(Booking b) {
        // Builds the intent by hand with the session id and the pre-survey flag; setup() runs
        // create, start and resume, so the survey button's visibility is already settled when the
        // test reads it.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PaymentConfirmationV2Activity.class)
                .putExtra("CS_ID", b.csId).putExtra("SHOW_PRE_SURVEY", true);
        return Robolectric.buildActivity(PaymentConfirmationV2Activity.class, i).setup().get();
    }

    private SessionPreparationActivity preparation(Intent i) {
        SessionPreparationActivity p = Robolectric.buildActivity(SessionPreparationActivity.class, i).setup().get();
        // The questions load asynchronously. The wait also ends if the activity finishes, as it
        // does for an already answered booking in the next test, so callers must check isFinishing
        // themselves.
        waitFor("the questions", () -> !p.questions.isEmpty() || p.isFinishing());
        return p;
    }

    @Test
    public void answerThePreSessionQuestionnaire() {
        logInAs("sara@example.com");
        Booking karim = session("sara@example.com", "karim-nabil", true);
        PaymentConfirmationV2Activity done = confirmation(karim);
        assertEquals(View.VISIBLE, done.findViewById(R.id.surveyButton).getVisibility());
        tap(done.findViewById(R.id.surveyButton));
        // getNextStartedActivity pops the intent the survey button started; getIntExtra falls back
        // to 0 if the session id is missing, which would fail the comparison.
        Intent survey = shadowOf(done).getNextStartedActivity();
        assertEquals(karim.csId, survey.getIntExtra("CS_ID", 0));

        SessionPreparationActivity p = preparation(survey);
        assertTrue(visibleTexts(p.getWindow().getDecorView()).contains("How are you feeling today?"));
        // Next stays disabled until an answer is picked on the first question.
        assertFalse(p.findViewById(R.id.nextQuestion).isEnabled());
        pickSegment(p.findViewById(R.id.answersSegment), 1);
        // Picking segment 1 moves to the second question after a delay, which this 200 ms idle of
        // the main looper lets pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(visibleTexts(p.getWindow().getDecorView()).contains("What would you like to talk about?"));
        // Submit is already enabled on the second question, before any text is typed.
        assertTrue(p.findViewById(R.id.submit).isEnabled());
        ((EditText) p.findViewById(R.id.answerEditText)).setText("My sleep");
        tap(p.findViewById(R.id.submit));

        // Submitting opens home on the bookings tab, and the stub booking records the
        // questionnaire as answered.
        Intent home = nextStarted(p);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(HomeActivity.HomeTab.BOOKINGS, home.getSerializableExtra("TAB"));
        assertTrue(karim.preAnswered);
    }

    @Test
    public void answeredQuestionnaireGoesStraightToMySessions() {
        logInAs("sara@example.com");
        Booking karim = session("sara@example.com", "karim-nabil", true);
        // The answers are marked as given on the server before the survey opens, so the
        // preparation screen has nothing to ask and finishes.
        karim.preAnswered = true;
        // The same flow, started this time from the pending payment screen, whose intent also
        // carries a message extra.
        Intent pending = new Intent(RuntimeEnvironment.getApplication(), PendingPaymentConfirmationActivity.class)
                .putExtra("CS_ID", karim.csId).putExtra("SHOW_PRE_SURVEY", true).putExtra("MESSAGE", "Pay at Fawry");
        PendingPaymentConfirmationActivity waiting = Robolectric.buildActivity(PendingPaymentConfirmationActivity.class, pending).setup().get();
        tap(waiting.findViewById(R.id.surveyButton));
        SessionPreparationActivity p = preparation(shadowOf(waiting).getNextStartedActivity());
        assertTrue(p.isFinishing());
        assertEquals(HomeActivity.HomeTab.BOOKINGS, nextStarted(p).getSerializableExtra("TAB"));
    }

    @Test
    public void seeHomeworkAndPrescriptions() throws Exception {
        logInAs("sara@example.com");
        SessionsFragment upcoming = bookingsPage(0);
        // The bookings page holds its lists as child fragments of one parent, and index 1 is taken
        // as the previous-sessions list.
        SessionsFragment previous = (SessionsFragment) upcoming.getParentFragment().getChildFragmentManager().getFragments().get(1);
        // lastLoadTime becomes non-null once that list has loaded, so its rows can be looked up.
        waitFor("the previous sessions", () -> previous.lastLoadTime != null);
        RecyclerView past = previous.getView().findViewById(R.id.recyclerView);
        View mona = row(past, "Mona Adel");
        // The row is tapped before the button inside it, the same order every row action here
        // uses.
        tap(mona);
        tap(mona.findViewById(R.id.homework));
        HomeworkDialog homework = waitShown(previous.getActivity(), HomeworkDialog.class);
        waitFor("the homework", () -> visibleTexts(homework.getView()).toString().contains("Write down three situations"));

        View karim = row(past, "Karim Nabil");
        tap(karim);
        tap(karim.findViewById(R.id.prescription));
        PrescriptionsDialog prescriptions = waitShown(previous.getActivity(), PrescriptionsDialog.class);
        // The dialog fills its adapter after a load, and exactly one medicine is expected for this
        // session.
        waitFor("the medicines", () -> prescriptions.adapter.getItemCount() == 1);
        // A RecyclerView only has child views after a layout pass, so the list goes through
        // laidOut before getChildAt(0).
        View medicine = laidOut(prescriptions.recyclerView).getChildAt(0);
        assertTrue(visibleTexts(medicine).containsAll(java.util.Arrays.asList("Sertraline 50 mg", "After breakfast", "8 weeks")));
        // As on a device, Downloads lies in the external storage root (which Robolectric puts elsewhere).
        java.io.File downloads = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        while (shadowOf(previous.getActivity()).getNextStartedActivity() != null) ;
        // Intents left over from earlier taps were drained just above, so the next started intent
        // is the one the download fires.
        tap(medicine.findViewById(R.id.download));
        Intent view = nextStarted(previous.getActivity());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file is offered through a content URI under the app's provider authority, with the
        // medicine's image name as the last path segment.
        assertEquals("content://com.alvelor.client.provider/downloads/" + prescriptions.medicines.get(0).getImageName(), view.getDataString());
        java.io.File file = new java.io.File(downloads, prescriptions.medicines.get(0).getImageName());
        // guessContentTypeFromStream reads the file's leading bytes, so this checks that the
        // downloaded content is a PNG, whatever its name says.
        assertEquals("image/png", java.net.URLConnection.guessContentTypeFromStream(new java.io.BufferedInputStream(new java.io.FileInputStream(file))));
    }

    /**
     * The permissions the room is answered for; room() sends three identical results, one per
     * entry, so this array and that result array must stay the same length.
     */
    private static final String[] ROOM_PERMISSIONS = {android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.MODIFY_AUDIO_SETTINGS};

    /** The room as the join opens it; the user answers the camera and microphone request. */
    private SessionRoomWherebyActivity room(Intent join, boolean allow) {
        SessionRoomWherebyActivity room = Robolectric.buildActivity(SessionRoomWherebyActivity.class, join).setup().get();
        // Waits until the room has asked for permissions, or has finished. The result call below
        // needs a recorded request; without one the lookup there is null.
        waitFor("the room's permission request", () -> shadowOf(room).getLastRequestedPermission() != null || room.isFinishing());
        // Grants are set on the application before the result is delivered, so any later
        // permission check in the room passes too.
        if (allow) shadowOf(room.getApplication()).grantPermissions(ROOM_PERMISSIONS);
        // A first refusal: the app may still explain and ask again.
        else for (String p : ROOM_PERMISSIONS) shadowOf(room.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        int answer = allow ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED;
        // Robolectric shows no system dialog, so the result is delivered by hand with the room's
        // own request code; the idle then runs whatever the room posted in response.
        room.onRequestPermissionsResult(shadowOf(room).getLastRequestedPermission().requestCode, ROOM_PERMISSIONS, new int[]{answer, answer, answer});
        shadowOf(Looper.getMainLooper()).idle();
        return room;
    }

    private static String fetch(String url) throws Exception {
        // Makes a real HTTP request and reads the whole body as UTF-8; try-with-resources closes
        // the stream.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Test
    public void joinTheVideoSession() throws Exception {
        logInAs("sara@example.com");
        Booking karim = session("sara@example.com", "karim-nabil", true);
        // Sets the server clock to five minutes before the start: with now 1000000 and start
        // 2000000, the advance is 2000000 - 1000000 - 300000 = 700000, leaving the clock at
        // 1700000.
        server.state.advance(karim.start - server.state.now() - 5 * 60_000L);
        SessionsFragment upcoming = bookingsPage(0);
        View row = row(upcoming.getView().findViewById(R.id.recyclerView), "Karim Nabil");
        tap(row);
        tap(row.findViewById(R.id.join));
        // The join may start other screens first, so started intents are read until the room's own
        // one appears.
        Intent join = nextStarted(upcoming.getActivity());
        while (!join.getComponent().getClassName().equals(SessionRoomWherebyActivity.class.getName())) join = nextStarted(upcoming.getActivity());
        assertEquals(karim.csId, join.getIntExtra("CS_ID", 0));

        SessionRoomWherebyActivity room = room(join, true);
        String url = shadowOf((android.webkit.WebView) room.findViewById(R.id.webView)).getLastLoadedUrl();
        // The web view loads the server's room page for this session with a key parameter;
        // fetching that same URL checks that the server serves the session id and both
        // participants for it.
        assertTrue(url, url.startsWith(server.baseUrl() + "room/" + karim.csId + "?key="));
        String page = fetch(url);
        assertTrue(page, page.contains("Session room " + karim.csId) && page.contains("Karim Nabil with sara"));

        tap(room.findViewById(R.id.homework));
        HomeworkDialog none = waitShown(room, HomeworkDialog.class);
        // With no homework yet, the dialog shows an empty-state message.
        waitFor("the answer", () -> visibleTexts(none.getView()).contains("No homework for this session yet"));
        tap(none.getView().findViewById(R.id.close));

        // Homework and a medicine are added on the server while the room stays open, so the room
        // has to discover them itself.
        karim.homework = "Keep a sleep diary.";
        com.google.gson.JsonObject medicine = new com.google.gson.JsonObject();
        medicine.addProperty("name", "Melatonin 3 mg");
        karim.medicines.add(medicine);
        // Idling the main looper 41 s runs the main-thread work scheduled within that time; the
        // wait then covers the replies that follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        waitFor("the homework and the medicine", () -> room.findViewById(R.id.homeworkNotification).getVisibility() == View.VISIBLE
                && room.findViewById(R.id.medicineNotification).getVisibility() == View.VISIBLE);
        // Each new item is announced by a toast made of the therapist's name and a string
        // resource.
        assertTrue(ShadowToast.showedToast("Karim Nabil " + room.getString(R.string.wroteHomework)));
        assertTrue(ShadowToast.showedToast("Karim Nabil " + room.getString(R.string.wroteMedicine)));
        tap(room.findViewById(R.id.homework));
        HomeworkDialog homework = waitShown(room, HomeworkDialog.class);
        waitFor("the homework", () -> visibleTexts(homework.getView()).contains("Keep a sleep diary."));
    }

    @Test
    public void joinIsRefusedWithoutPermissionsOrAfterTheEnd() {
        logInAs("sara@example.com");
        Booking karim = session("sara@example.com", "karim-nabil", true);
        // The sign is + here: the clock lands five minutes after the start, so the session is
        // already under way when the room opens.
        server.state.advance(karim.start - server.state.now() + 5 * 60_000L);
        Intent join = new Intent(RuntimeEnvironment.getApplication(), SessionRoomWherebyActivity.class).putExtra("CS_ID", karim.csId);
        // Refusing the permissions finishes the room with a toast that asks for them.
        SessionRoomWherebyActivity denied = room(join, false);
        assertTrue(denied.isFinishing());
        assertEquals(denied.getString(R.string.allowPermissionsToAccessSession), ShadowToast.getTextOfLatestToast());

        // After 60 more minutes, the same join intent opens a room that shows an ended message.
        server.state.advance(60 * 60_000L);
        SessionRoomWherebyActivity late = Robolectric.buildActivity(SessionRoomWherebyActivity.class, join).setup().get();
        waitFor("the message", () -> visibleTexts(late.getWindow().getDecorView()).contains("This session has ended"));
    }

    @Test
    public void instantSessionIsJoinedOnceTheTherapistAccepts() {
        logInAs("sara@example.com");
        Booking now = addSession("sara@example.com", "karim-nabil", 0, 60, 800);
        // The booking is flagged as instant before the waiting screen opens and reads it.
        now.instant = true;
        Intent wait = new Intent(RuntimeEnvironment.getApplication(), CheckAcceptanceV2Activity.class).putExtra("CS_ID", now.csId);
        CheckAcceptanceV2Activity check = Robolectric.buildActivity(CheckAcceptanceV2Activity.class, wait).setup().get();
        waitFor("the wait", () -> visibleTexts(check.getWindow().getDecorView()).contains("Waiting for the therapist to accept"));
        // Putting the therapist online is the only server change before the room starts; the 10 s
        // idle lets the waiting screen run its scheduled checks.
        server.state.setOnline("karim-nabil", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent room = nextStarted(check);
        assertEquals(SessionRoomWherebyActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(now.csId, room.getIntExtra("CS_ID", 0));
        // The waiting screen finishes itself after starting the room.
        assertTrue(check.isFinishing());
    }

    @Test
    public void instantSessionNotAcceptedInTimeIsRefunded() {
        logInAs("sara@example.com");
        Booking now = addSession("sara@example.com", "karim-nabil", 0, 60, 800);
        now.instant = true;
        // This test uses the v1 waiting screen and the previous test the v2 one; both show the
        // same waiting text.
        Intent wait = new Intent(RuntimeEnvironment.getApplication(), CheckAcceptanceActivity.class).putExtra("CS_ID", now.csId);
        CheckAcceptanceActivity check = Robolectric.buildActivity(CheckAcceptanceActivity.class, wait).setup().get();
        waitFor("the wait", () -> visibleTexts(check.getWindow().getDecorView()).contains("Waiting for the therapist to accept"));
        // Only the server clock moves here, by 121 s, and the therapist is never put online; the
        // idle then lets the screen check again.
        server.state.advance(121_000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitForDialog("The therapist could not accept. Your payment was refunded to your wallet");
        pressConfirm();
        assertEquals(HomeActivity.HomeTab.BOOKINGS, nextStarted(check).getSerializableExtra("TAB"));
        // The booking ends as refunded, and the wallet is compared within 0.001 because it is a
        // floating-point amount.
        assertEquals("refunded", now.state);
        assertEquals(1800, now.account.wallet, 0.001);
    }

    private static void pickSmiley(View bar, int n) {
        // Smileys are the children of the bar's rateLayout and are picked by index; two picks of
        // index 1 end as rating 2 in the test further down.
        tap(((android.view.ViewGroup) bar.findViewById(R.id.rateLayout)).getChildAt(n));
    }

    @Test
    public void rateASession() {
        logInAs("sara@example.com");
        Booking mona = session("sara@example.com", "mona-adel", false);
        SessionsFragment upcoming = bookingsPage(0);
        SessionsFragment previous = (SessionsFragment) upcoming.getParentFragment().getChildFragmentManager().getFragments().get(1);
        waitFor("the previous sessions", () -> previous.lastLoadTime != null);
        View row = row(previous.getView().findViewById(R.id.recyclerView), "Mona Adel");
        tap(row);
        tap(row.findViewById(R.id.rate));
        RateSessionDialog rate = waitShown(previous.getActivity(), RateSessionDialog.class);
        waitFor("the therapist", () -> visibleTexts(rate.getView()).toString().contains("Mona Adel"));
        assertFalse(rate.submit.isEnabled());
        pickSmiley(rate.ratingBar, 4);
        assertTrue(rate.submit.isEnabled());
        rate.review.setText("Very practical advice");
        tap(rate.submit);
        // After the first submit the button turns disabled again, and another pick and submit are
        // needed before the questionnaire dialog shows.
        assertFalse(rate.submit.isEnabled());
        pickSmiley(rate.ratingBar, 3);
        tap(rate.submit);

        PostSessionQuestionnaireDialog post = waitShown(previous.getActivity(), PostSessionQuestionnaireDialog.class);
        waitFor("the questions", () -> visibleTexts(post.getView()).contains("Did the session help?"));
        // The stored rating stays 5 even though the second pick was index 3, and the review
        // arrives with it, all before any questionnaire answer.
        assertEquals(Integer.valueOf(5), mona.rating);
        assertEquals("Very practical advice", mona.review);
        pickSegment(post.getView().findViewById(R.id.answersSegment), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(visibleTexts(post.getView()).contains("Anything we could do better?"));
        ((EditText) post.getView().findViewById(R.id.answerEditText)).setText("Nothing");
        tap(post.getView().findViewById(R.id.submit));
        // The confirmation counts both answers given, the segment choice and the typed text.
        waitForDialog("Thank you, 2 answer(s) saved");
        pressConfirm();
        assertTrue(mona.postAnswered);
    }

    @Test
    public void rateFromTheLastSessionCardSkipTheQuestionsAndRateTwice() {
        logInAs("sara@example.com");
        Booking mona = session("sara@example.com", "mona-adel", false);
        HomeActivity home = home();
        RecyclerView list = myTherapy(home).getView().findViewById(R.id.recyclerView);
        tap(row(list, "Your last session").findViewById(R.id.rateButton));
        RateSessionDialog rate = waitShown(home, RateSessionDialog.class);
        waitFor("the therapist", () -> visibleTexts(rate.getView()).toString().contains("Mona Adel"));
        pickSmiley(rate.ratingBar, 1);
        tap(rate.submit);
        pickSmiley(rate.ratingBar, 1);
        tap(rate.submit);
        PostSessionQuestionnaireDialog post = waitShown(home, PostSessionQuestionnaireDialog.class);
        waitFor("the questions", () -> visibleTexts(post.getView()).contains("Did the session help?"));
        // Skipping leaves the questionnaire unanswered on the server, while the rating from the
        // submits above is already stored.
        tap(post.getView().findViewById(R.id.skip));
        assertFalse(mona.postAnswered);
        assertEquals(Integer.valueOf(2), mona.rating);

        // A fresh dialog for the same session id loads the therapist again, but the server refuses
        // a second rating.
        RateSessionDialog again = new RateSessionDialog().setSessionId(mona.csId);
        again.show(home);
        waitFor("the therapist", () -> again.getView() != null && visibleTexts(again.getView()).toString().contains("Mona Adel"));
        pickSmiley(again.ratingBar, 4);
        tap(again.submit);
        pickSmiley(again.ratingBar, 4);
        tap(again.submit);
        waitFor("the refusal", () -> visibleTexts(again.getView()).contains("You already rated this session"));
    }

    private RateSessionActivity survey(Booking b) {
        RateSessionActivity a = Robolectric.buildActivity(RateSessionActivity.class,
                RateSessionActivity.createIntent(RuntimeEnvironment.getApplication(), b.csId)).setup().get();
        // therapist is set once the screen has loaded the session's therapist, which every step
        // below needs.
        waitFor("the therapist", () -> a.therapist != null);
        return a;
    }

    @Test
    public void rateASessionWithTheFeedbackSurvey() {
        logInAs("sara@example.com");
        Booking mona = session("sara@example.com", "mona-adel", false);
        RateSessionActivity a = survey(mona);
        View next = a.findViewById(R.id.nextButton);
        // Next is enabled only once a star rating is set, and after each step it starts disabled
        // until the new step is filled.
        assertFalse(next.isEnabled());
        ((MaterialRatingBar) a.findViewById(R.id.ratingBar)).setRating(5);
        assertTrue(next.isEnabled());
        tap(next);
        assertFalse(next.isEnabled());
        ((EditText) a.findViewById(R.id.experienceEditText)).setText("   ");
        assertFalse(next.isEnabled());
        ((EditText) a.findViewById(R.id.experienceEditText)).setText("Calm and clear");
        tap(next);
        assertFalse(next.isEnabled());
        pickSmiley(a.findViewById(R.id.smileyRatingBar), 4);
        tap(next);
        tap(a.findViewById(R.id.recommendShezlonYes));
        tap(next);
        // The thanks view appears after the last step, and only the star rating and the review are
        // checked on the booking.
        waitFor("the thanks", () -> a.findViewById(R.id.ratingSubmittedView).getVisibility() == View.VISIBLE);
        assertEquals(Integer.valueOf(5), mona.rating);
        assertEquals("Calm and clear", mona.review);

        tap(a.findViewById(R.id.getOffer));
        Intent offer = shadowOf(a).getNextStartedActivity();
        // The offer screen is opened for the same therapist's permalink, with a booking bundle
        // attached.
        assertEquals("mona-adel", offer.getStringExtra("PERMALINK"));
        assertNotNull(offer.getSerializableExtra("BOOKING_BUNDLE"));
    }

    @Test
    public void lowRatingSurveyWithSkippedStepsOffersOtherTherapists() {
        logInAs("sara@example.com");
        // This booking is with another therapist, and the survey starts the same way as before.
        Booking youssef = addSession("sara@example.com", "youssef-farid", -120, 60, 400);
        RateSessionActivity a = survey(youssef);
        ((MaterialRatingBar) a.findViewById(R.id.ratingBar)).setRating(2);
        tap(a.findViewById(R.id.nextButton));
        // A rating of 2 shows the bad-rating view in place of the review step.
        assertEquals(View.VISIBLE, a.findViewById(R.id.therapistBadRatingView).getVisibility());
        // Three skips pass the remaining steps with no input, so the rating is stored without a
        // review.
        tap(a.findViewById(R.id.skipButton));
        tap(a.findViewById(R.id.skipButton));
        tap(a.findViewById(R.id.skipButton));
        waitFor("the thanks", () -> a.findViewById(R.id.ratingSubmittedView).getVisibility() == View.VISIBLE);
        assertEquals(Integer.valueOf(2), youssef.rating);
        assertNull(youssef.review);
        // From this low-rating path the survey leads to matching with another therapist instead of
        // an offer for the same one.
        tap(a.findViewById(R.id.getMatched));
        assertEquals(GetMatchedActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
