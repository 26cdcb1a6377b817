/*
 * Shows one suggested appointment slot as a list cell: the therapist's picture, name, title,
 * rating, review count and online status, then the slot's date, time range and expiry. Both
 * constructors inflate the layout into this view and bind its child views through ButterKnife.
 * bindSlot then fills those views from a SuggestedTimeSlot and keeps that object in a field. The
 * three click handlers read that stored slot, so they act only after bindSlot has run. Each
 * handler checks for nulls before opening a profile, payment or booking screen.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

import Helpers.Utils;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseFrameLayout;
import com.alvelor.client.BookSession.v2.Payment.PaymentV2Activity;
import com.alvelor.client.R;
import com.alvelor.client.Therapist.v2.TherapistProfileV2Activity;

import helpers.IntentHelper;
import helpers.StringHelper;

import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import networking.beans.SuggestedTimeSlot;
import networking.beans.Therapist;
import networking.beans.TimeSlotInfo;

public class SuggestedTimeSlotView extends BaseFrameLayout {
    public @BindView(R.id.picture) ImageView picture;
    public @BindView(R.id.name) TextView name;
    public @BindView(R.id.title) TextView title;
    public @BindView(R.id.reviewsCount) TextView reviewsCount;
    public @BindView(R.id.reviewsCountLayout) View reviewsCountLayout;
    public @BindView(R.id.ratingBar) MaterialRatingBar ratingBar;
    public @BindView(R.id.rate) TextView rate;
    /**
     * Used as an online indicator: bindSlot changes only its tint, never its image.
     */
    @BindView(R.id.status) ImageView status;

    public @BindView(R.id.slotDateTime) TextView slotDateTime;
    public @BindView(R.id.untilDateTime) TextView untilDateTime;

    /**
     * Hidden by default; shown only when the bound slot carries a non-zero id.
     */
    @BindView(R.id.payNow) View payNow;
    @BindView(R.id.checkAvailability) View checkAvailability;

    public SuggestedTimeSlotView(Context context) {
        super(context);
        init(context);
    }

    public SuggestedTimeSlotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflating with this view as the parent attaches the layout's children directly under it, so
     * ButterKnife can find every bound id from here. Both constructors call this, so every field
     * is set before bindSlot runs.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v =  inflater.inflate( R.layout.layout_suggested_time_slot, this);
        ButterKnife.bind(this, v);
    }

    /**
     * Null until the first bindSlot call, which is why every click handler checks it first.
     */
    public SuggestedTimeSlot suggestedTimeSlot;

    /**
     * Cells are reused by the list, so each branch below sets or clears every view it touches
     * rather than relying on the defaults from the layout.
     */
    public void bindSlot(SuggestedTimeSlot suggestedTimeSlot){
        this.suggestedTimeSlot = suggestedTimeSlot;

        // Buttons are reset first: checkAvailability is always shown, and payNow stays hidden
        // unless the timeslot block below finds a non-zero id.
        payNow.setVisibility(GONE);
        checkAvailability.setVisibility(VISIBLE);


        Therapist therapistInfo = suggestedTimeSlot.getTherapistInfo();
        if (therapistInfo != null){

            Utils.loadImageCenterTop(therapistInfo.getProfilePicFile(), picture, R.drawable.person_avatar, R.drawable.person_avatar);

            name.setText(therapistInfo.getName());
            title.setText(therapistInfo.getTitle());
            rate.setText(Utils.localizeNumber(therapistInfo.getRating()));
            // A missing rating shows as five full stars, the same value the no-therapist branch
            // uses.
            ratingBar.setRating(therapistInfo.getRating() != null ? therapistInfo.getRating().floatValue() : 5f);

            reviewsCountLayout.setVisibility(VISIBLE);
            reviewsCount.setText(Utils.localizeNumber(therapistInfo.getReviewsCount()));

            // Only the exact string "online" picks the online tint; null or any other status gets
            // the offline color.
            if (therapistInfo.getUserStatus() != null && therapistInfo.getUserStatus().equals("online")){
                status.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorSchema25));
            }else{
                status.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorSchema26));
            }

        }else{
            // Without therapist info the cell is blanked, so a reused cell shows no name, rating
            // or review row from an earlier slot.
            Utils.loadImageCenterTop(null, picture, R.drawable.person_avatar, R.drawable.person_avatar);
            name.setText("");
            title.setText("");
            rate.setText("");
            ratingBar.setRating(5f);
            reviewsCountLayout.setVisibility(GONE);
            reviewsCount.setText("");
            status.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorSchema26));
        }

        // When timeslot info is null, the date text and the expiry are left as they were, and
        // payNow stays hidden from the reset above.
        TimeSlotInfo timeslotInfo = suggestedTimeSlot.getTimeslotInfo();
        if (timeslotInfo != null){

            SpannableStringBuilder ssBuilder = new SpannableStringBuilder();


            // Missing parts become empty strings. For example, date phrase "Mon", start "10:00"
            // and end "11:00" give "Mon  (10:00 to 11:00)", using the localized word for "to".
            // There are two spaces because the date part ends with one and the time part begins
            // with one.
            String dateString = timeslotInfo.getDatePhrase()!= null ? timeslotInfo.getDatePhrase() : "";
            SpannableString ssDate = new SpannableString(dateString + " ");
            ssBuilder.append(ssDate);

            String timeString = " (" + (timeslotInfo.getSlotStartTime() != null ? timeslotInfo.getSlotStartTime() : "") + " " +
                    StringHelper.getString(R.string.to) + " " +
                    (timeslotInfo.getSlotEndTime() != null ? timeslotInfo.getSlotEndTime() : "") + ")";
            SpannableString ssTime = new SpannableString(timeString);

            // Only the time part is colored, and the span covers all of ssTime, including both
            // parentheses.
            ssTime.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorSchema1)), 0, ssTime.length(), 0);
            ssBuilder.append(ssTime);

            slotDateTime.setText(ssBuilder, TextView.BufferType.SPANNABLE);



            untilDateTime.setText(timeslotInfo.getExpiry());


            // An id of 0 is treated as "nothing to pay for". onPayNowPressed repeats this check,
            // so a tap can never start payment without an id.
            payNow.setVisibility(timeslotInfo.getId() != 0 ? VISIBLE : GONE);

        }

    }

    /**
     * Opens the therapist profile with the permalink under the PERMALINK extra. The tap is ignored
     * if the slot, the therapist or the permalink is missing.
     */
    @OnClick(R.id.picture)
    public void onTherapistPicturePressed(View v) {
        if (suggestedTimeSlot != null && suggestedTimeSlot.getTherapistInfo() != null && suggestedTimeSlot.getTherapistInfo().getPermaLink() != null){
            Intent intent =new Intent(getContext(), TherapistProfileV2Activity.class);
            intent.putExtra("PERMALINK", suggestedTimeSlot.getTherapistInfo().getPermaLink());
            getContext().startActivity(intent);
        }
    }

    /**
     * Starts payment with a one-element list holding this slot's id under TIME_SLOT_IDS. ArrayList
     * is Serializable, so putExtra accepts it as a list extra.
     */
    @OnClick(R.id.payNow)
    public void onPayNowPressed(View v) {
        if (suggestedTimeSlot != null && suggestedTimeSlot.getTimeslotInfo() != null && suggestedTimeSlot.getTimeslotInfo().getId() != 0){
            Intent intent = new Intent(getContext(), PaymentV2Activity.class);
            ArrayList<Integer> timeSlotIds = new ArrayList<>();
            timeSlotIds.add(suggestedTimeSlot.getTimeslotInfo().getId());
            intent.putExtra("TIME_SLOT_IDS", timeSlotIds);
            getContext().startActivity(intent);
        }
    }

    /**
     * Opens session booking for the therapist using their permalink and currency, with "MyTherapy"
     * passed as the last argument. The tap is ignored when the permalink is missing.
     */
    @OnClick(R.id.checkAvailability)
    public void onCheckAvailabilityPressed(View v) {
        if (suggestedTimeSlot != null && suggestedTimeSlot.getTherapistInfo() != null && suggestedTimeSlot.getTherapistInfo().getPermaLink() != null){

            Therapist therapistInfo = suggestedTimeSlot.getTherapistInfo();

            Intent intent = IntentHelper.createSessionBookingIntent(getContext(), therapistInfo.getPermaLink(), therapistInfo.getCurrency(), "MyTherapy");
            getContext().startActivity(intent);
        }
    }

}
