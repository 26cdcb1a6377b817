/*
 * Shows the confirmation after time slots are reserved from a client's bundle, and offers
 * navigation onward. onCreate reads the bundle, therapist and slot list from the launching intent,
 * then refreshViews fills the therapist header and a remaining-sessions message, choosing which
 * action buttons appear, before renderTimeSlots lists one row per slot. Every exit path goes
 * through HomeActivity rather than back to the booking screens: the back key and both home buttons
 * open it, and the reserve-again and profile actions first clear the task.
 */
package com.alvelor.client.BookSession.v2.SessionBooking;

import Helpers.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.BookSession.v2.Payment.BasePaymentActivity;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;
import com.alvelor.client.Therapist.v2.TherapistProfileV2Activity;

import helpers.DateHelper;
import helpers.IntentHelper;
import helpers.StringHelper;

import java.util.ArrayList;

import networking.beans.ClientBundle;
import networking.beans.Therapist;
import networking.beans.TimeSlot;

public class BundleSessionReservationConfirmationActivity extends BasePaymentActivity {

    /**
     * The launching intent must use these exact keys; any extra that is missing comes back as null
     * from getSerializableExtra.
     */
    public static final String CLIENT_BUNDLE_KEY = "CLIENT_BUNDLE";
    public static final String THERAPIST_KEY = "THERAPIST";
    public static final String TIME_SLOTS_KEY = "TIME_SLOTS";
    public ClientBundle clientBundle;
    public Therapist therapist;
    /**
     * The initial empty list is replaced in onCreate, which substitutes a new empty list again
     * when no slots were passed.
     */
    public ArrayList<TimeSlot> timeSlots = new ArrayList<>();


    @BindView(R.id.therapistView)
    View therapistView;
    @BindView(R.id.therapistPicture)
    public ImageView therapistPicture;
    @BindView(R.id.therapistName)
    public TextView therapistName;
    @BindView(R.id.buttonsView)
    View buttonsView;
    @BindView(R.id.myTherapyButton)
    View myTherapyButton;
    @BindView(R.id.remainingBundleSlotsLabel)
    public TextView remainingBundleSlotsLabel;
    @BindView(R.id.timeSlotsSimpleLayout)
    LinearLayout timeSlotsSimpleLayout;

    /**
     * Deliberately skips super.onBackPressed(): instead of returning to the booking flow it starts
     * HomeActivity and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bundle_session_reservation_confirmation);
        ButterKnife.bind(this);

        clientBundle = (ClientBundle) getIntent().getSerializableExtra(CLIENT_BUNDLE_KEY);
        therapist = (Therapist) getIntent().getSerializableExtra(THERAPIST_KEY);
        timeSlots = (ArrayList<TimeSlot>) getIntent().getSerializableExtra(TIME_SLOTS_KEY);

        // Normalised so that renderTimeSlots can iterate without a null check; an empty list
        // simply renders no rows.
        if (timeSlots == null)
            timeSlots = new ArrayList<>();

        refreshViews();
    }

    private void refreshViews() {
        // Hidden by default and shown only when a therapist was passed, so a missing therapist
        // leaves no empty header behind.
        therapistView.setVisibility(View.GONE);
        if (therapist != null) {
            Utils.loadImageCenterTop(therapist.getProfilePicFile(), therapistPicture, R.drawable.person_avatar, R.drawable.person_avatar);
            therapistName.setText(therapist.getName());
            therapistView.setVisibility(View.VISIBLE);
        }
        // With zero sessions left, the message says the bundle is finished and only buttonsView is
        // offered; otherwise myTherapyButton is shown instead, so exactly one of the two is
        // visible.
        if (clientBundle.getTotalSessionsLeft() == 0) {
            remainingBundleSlotsLabel.setText(StringHelper.getString(R.string.youHaveFinishedYourReservedBundleWith));
            myTherapyButton.setVisibility(View.GONE);
            buttonsView.setVisibility(View.VISIBLE);
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // For 3 sessions left in a bundle of 5 this builds "3 of 5", each number passed
            // through Utils.localizeNumber. That part takes colorSchema25 and the trailing
            // sentence takes colorSchema8.
            SpannableString leftText = new SpannableString(Utils.localizeNumber(clientBundle.getTotalSessionsLeft()) + " " + StringHelper.getString(R.string.of) + " " + Utils.localizeNumber(clientBundle.getNumberOfSessionsInBundle()));
            leftText.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema25)),
                    0,
                    leftText.length(),
                    0);
            ssb.append(leftText);

            SpannableString fillerText = new SpannableString(" " + StringHelper.getString(R.string.timeSlotsRemainForYourReservedBundleWith));
            fillerText.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema8)),
                    0,
                    fillerText.length(),
                    0);
            ssb.append(fillerText);
            remainingBundleSlotsLabel.setText(ssb, TextView.BufferType.SPANNABLE);

            myTherapyButton.setVisibility(View.VISIBLE);
            buttonsView.setVisibility(View.GONE);
        }

        renderTimeSlots();
    }

    private void renderTimeSlots() {
        // Clears earlier rows so that calling refreshViews again does not duplicate the list.
        timeSlotsSimpleLayout.removeAllViews();

        for (int i = 0; i < timeSlots.size(); i++) {
            TimeSlot timeSlot = timeSlots.get(i);
            // Inflated with no parent, so the item's root layout attributes are not applied and
            // addView uses the LinearLayout's default layout params.
            View timeSlotView = getLayoutInflater().inflate(R.layout.item_time_slot_details_simple, null);
            TextView title = timeSlotView.findViewById(R.id.title);

            // All three parts are needed: the date is reformatted from yyyy-MM-dd to "MMM, EEE
            // dd", while start and end times stay in hh:mm a. If any part is null, the row shows
            // "~".
            if (timeSlot.getSlotDate() != null && timeSlot.getSlotTime() != null && timeSlot.getSlotEndTime() != null) {

                SpannableStringBuilder ssb;
                ssb = new SpannableStringBuilder();
                String text = DateHelper.reformatDateString(timeSlot.getSlotDate(), "yyyy-MM-dd", "MMM, EEE dd", false, true)
                        + ", ("
                        + DateHelper.reformatDateString(timeSlot.getSlotTime(), "hh:mm a", "hh:mm a", false, true)
                        + " " + StringHelper.getString(R.string.to) + " "
                        + DateHelper.reformatDateString(timeSlot.getSlotEndTime(), "hh:mm a", "hh:mm a", false, true) + ")"
                        ;
                title.setText(text);
            } else
                title.setText("~");

            timeSlotsSimpleLayout.addView(timeSlotView);
        }
    }

    /**
     * Both views run the same handler. finishAffinity() clears this task, and HomeActivity is
     * started with its BOOKINGS tab selected through the "TAB" extra.
     */
    @OnClick({R.id.myTherapyButton, R.id.buttonsView})
    public void onMyTherapyPressed(View view) {
        finishAffinity();

        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("TAB", HomeActivity.HomeTab.BOOKINGS);
        startActivity(intent);
    }

    @OnClick(R.id.reserveNextBundle)
    public void onReserveNextBundlePressed(View view) {
        if (therapist != null && therapist.getPermaLink() != null) {
            // The task is cleared, then HomeActivity is started and the booking intent after it,
            // so the new booking screen sits on top of Home. Nothing happens when there is no
            // therapist or permalink.
            finishAffinity();
            startActivity(new Intent(this, HomeActivity.class));
            startActivity(IntentHelper.createSessionBookingIntent(this, therapist.getPermaLink(), therapist.getCurrency(), "MyTherapy"));
        }
    }

    @OnClick(R.id.therapistView)
    public void onViewTherapistProfilePressed(View view) {
        if (therapist != null && therapist.getPermaLink() != null) {
            // Clears the task before opening the therapist profile, keyed by the "PERMALINK"
            // extra. Like reserve-again, it does nothing without a therapist and permalink.
            finishAffinity();
            Intent intent = new Intent(this, TherapistProfileV2Activity.class);
            intent.putExtra("PERMALINK", therapist.getPermaLink());
            startActivity(intent);
        }
    }
}
