package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alvelor.client.BookSession.v1.SessionPreparationActivity;
import com.alvelor.client.BookSession.v2.Payment.PaymentConfirmationV2Activity;
import com.alvelor.client.Home.v1.fragments.SessionsFragment;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.SessionRoom.v1.dialogs.HomeworkDialog;
import com.alvelor.client.SessionRoom.v1.dialogs.PrescriptionsDialog;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Model.Booking;

/** Jobs 29, 31, 38, 39: the pre-session questionnaire, joining the room, rating a session, homework and prescriptions. */
public class SessionCareJobsTest extends SessionTestSupport {

    /** The confirmation screen a confirmed payment of the session opens (BasePaymentActivity's extras). */
    private PaymentConfirmationV2Activity confirmation(Booking b) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PaymentConfirmationV2Activity.class)
                .putExtra("CS_ID", b.csId).putExtra("SHOW_PRE_SURVEY", true);
        return Robolectric.buildActivity(PaymentConfirmationV2Activity.class, i).setup().get();
    }

    private SessionPreparationActivity preparation(Intent i) {
        SessionPreparationActivity p = Robolectric.buildActivity(SessionPreparationActivity.class, i).setup().get();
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
        Intent survey = shadowOf(done).getNextStartedActivity();
        assertEquals(karim.csId, survey.getIntExtra("CS_ID", 0));

        SessionPreparationActivity p = preparation(survey);
        assertTrue(visibleTexts(p.getWindow().getDecorView()).contains("How are you feeling today?"));
        assertFalse(p.findViewById(R.id.nextQuestion).isEnabled());
        pickSegment(p.findViewById(R.id.answersSegment), 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(visibleTexts(p.getWindow().getDecorView()).contains("What would you like to talk about?"));
        assertTrue(p.findViewById(R.id.submit).isEnabled());
        ((EditText) p.findViewById(R.id.answerEditText)).setText("My sleep");
        tap(p.findViewById(R.id.submit));

        Intent home = nextStarted(p);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(HomeActivity.HomeTab.BOOKINGS, home.getSerializableExtra("TAB"));
        assertTrue(karim.preAnswered);
    }

    @Test
    public void answeredQuestionnaireGoesStraightToMySessions() {
        logInAs("sara@example.com");
        Booking karim = session("sara@example.com", "karim-nabil", true);
        karim.preAnswered = true;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SessionPreparationActivity.class).putExtra("CS_ID", karim.csId);
        SessionPreparationActivity p = preparation(i);
        assertTrue(p.isFinishing());
        assertEquals(HomeActivity.HomeTab.BOOKINGS, nextStarted(p).getSerializableExtra("TAB"));
    }

    @Test
    public void seeHomeworkAndPrescriptions() throws Exception {
        logInAs("sara@example.com");
        SessionsFragment upcoming = bookingsPage(0);
        SessionsFragment previous = (SessionsFragment) upcoming.getParentFragment().getChildFragmentManager().getFragments().get(1);
        waitFor("the previous sessions", () -> previous.lastLoadTime != null);
        RecyclerView past = previous.getView().findViewById(R.id.recyclerView);
        View mona = row(past, "Mona Adel");
        tap(mona);
        tap(mona.findViewById(R.id.homework));
        HomeworkDialog homework = waitShown(previous.getActivity(), HomeworkDialog.class);
        waitFor("the homework", () -> visibleTexts(homework.getView()).toString().contains("Write down three situations"));

        View karim = row(past, "Karim Nabil");
        tap(karim);
        tap(karim.findViewById(R.id.prescription));
        PrescriptionsDialog prescriptions = waitShown(previous.getActivity(), PrescriptionsDialog.class);
        waitFor("the medicines", () -> prescriptions.adapter.getItemCount() == 1);
        View medicine = laidOut(prescriptions.recyclerView).getChildAt(0);
        assertTrue(visibleTexts(medicine).containsAll(java.util.Arrays.asList("Sertraline 50 mg", "After breakfast", "8 weeks")));
        // As on a device, Downloads lies in the external storage root (which Robolectric puts elsewhere).
        java.io.File downloads = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        while (shadowOf(previous.getActivity()).getNextStartedActivity() != null) ;
        tap(medicine.findViewById(R.id.download));
        Intent view = nextStarted(previous.getActivity());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.alvelor.client.provider/downloads/" + prescriptions.medicines.get(0).getImageName(), view.getDataString());
        java.io.File file = new java.io.File(downloads, prescriptions.medicines.get(0).getImageName());
        assertEquals("image/png", java.net.URLConnection.guessContentTypeFromStream(new java.io.BufferedInputStream(new java.io.FileInputStream(file))));
    }
}
