/*
 * Card for a time slot the client requested from a therapist. bindTimeSlot fills in therapist
 * details, the slot's date and hours, and a status badge, and it resets the action buttons so only
 * the availability check shows. Click handlers bound through ButterKnife read the stored timeSlot
 * and open one of three screens: payment for that slot id, the booking flow for the therapist, or
 * the therapist profile. Each handler does nothing when the data it needs is missing.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

import Helpers.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.google.android.material.card.MaterialCardView;
import com.alvelor.client.Base.BaseFrameLayout;
import com.alvelor.client.BookSession.v2.Payment.PaymentV2Activity;
import com.alvelor.client.R;
import com.alvelor.client.Therapist.v2.TherapistProfileV2Activity;

import helpers.IntentHelper;
import helpers.StringHelper;

import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import networking.beans.RequestedTimeSlot;
import networking.beans.Therapist;
import networking.beans.TimeSlotInfo;

public class RequestedTimeSlotView extends BaseFrameLayout {
    public RequestedTimeSlotView(Context context) {
        super(context);
        init(context);
    }

    public RequestedTimeSlotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ButterKnife.bind(this, inflater.inflate(R.layout.layout_requested_time_slot, this));
    }

    @BindView(R.id.picture)
    public ImageView picture;

    @BindView(R.id.name)
    public TextView name;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.rate)
    public TextView rate;

    @BindView(R.id.reviewsCountLayout)
    public View reviewsCountLayout;

    @BindView(R.id.reviewsCount)
    public TextView reviewsCount;

    @BindView(R.id.slotDateTime)
    public TextView slotDateTime;

    @BindView(R.id.slotStatus)
    public TextView slotStatus;

    @BindView(R.id.status)
    ImageView status;

    @BindView(R.id.ratingBar)
    public MaterialRatingBar ratingBar;

    @BindView(R.id.checkAvailability)
    View checkAvailability;

    @BindView(R.id.bookNow)
    View bookNow;

    /**
     * Set by bindTimeSlot and read by the click handlers. It stays null until the first bind, and
     * while null every handler returns early.
     */
    public RequestedTimeSlot timeSlot;

    public void bindTimeSlot(RequestedTimeSlot timeSlot) {
        this.timeSlot = timeSlot;

        // Reset on every bind, so a reused view starts with book-now hidden and check-availability
        // shown.
        bookNow.setVisibility(View.GONE);
        checkAvailability.setVisibility(View.VISIBLE);

        // timeSlot must be non-null. A null therapist clears the therapist views.
        Therapist therapist = timeSlot.getTherapistInfo();
        if (therapist != null) {
            Utils.loadImageCenterTop(therapist.getProfilePicFile(), picture, R.drawable.person_avatar, R.drawable.person_avatar);
            name.setText(therapist.getName());
            title.setText(therapist.getTitle());
            rate.setText(Utils.localizeNumber(therapist.getRating()));
            // A null rating shows as a full five stars.
            ratingBar.setRating(therapist.getRating() != null ? therapist.getRating().floatValue() : 5.0f);
            reviewsCountLayout.setVisibility(View.VISIBLE);
            reviewsCount.setText(Utils.localizeNumber(therapist.getReviewsCount()));

            // Only the exact string "online" gets the online colour; null or any other status gets
            // the offline colour.
            if (therapist.getUserStatus() != null && therapist.getUserStatus().equals("online")) {
                status.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorSchema25));
            } else {
                status.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorSchema26));
            }
        } else {
            // Every therapist view is cleared here, so a reused cell shows nothing from an earlier
            // slot's therapist.
            Utils.loadImageCenterTop(null, picture, R.drawable.person_avatar, R.drawable.person_avatar);
            name.setText("");
            title.setText("");
            rate.setText("");
            ratingBar.setRating(5.0f);
            reviewsCountLayout.setVisibility(View.GONE);
            reviewsCount.setText("");
            status.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorSchema26));
        }

        TimeSlotInfo timeSlotInfo = timeSlot.getTimeslotInfo();
        if (timeSlotInfo != null) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

            // Null parts become empty text. For example, phrase "Tomorrow" with 10:00 and 11:00
            // gives "Tomorrow  (10:00 <to> 11:00)", with two spaces before the parenthesis and
            // only the parenthesised part coloured.
            spannableStringBuilder.append(new SpannableString((timeSlotInfo.getDatePhrase() != null ? timeSlotInfo.getDatePhrase() : "") + " "));

            SpannableString schedule = new SpannableString(" (" + (timeSlotInfo.getSlotStartTime() != null ? timeSlotInfo.getSlotStartTime() : "") + " " + StringHelper.getString(R.string.to) + " " + (timeSlotInfo.getSlotEndTime() != null ? timeSlotInfo.getSlotEndTime() : "") + ")");
            ForegroundColorSpan scheduleSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorSchema1));
            schedule.setSpan(scheduleSpan, 0, schedule.length(), 0);
            spannableStringBuilder.append(schedule);

            slotDateTime.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

            // The status text's parent is hidden when there is no status and shown again in the
            // other branch, so a reused view never keeps an earlier slot's badge state.
            if (timeSlotInfo.getStatus() == null || timeSlotInfo.getStatus().isEmpty()) {
                ((View)slotStatus.getParent()).setVisibility(View.GONE);
            } else {
                slotStatus.setText(timeSlotInfo.getStatusForDisplay());

                // Dark grey is used when the slot gives no colour. A given colour must be a string
                // that Color.parseColor accepts, such as "#RRGGBB", or parsing throws
                // IllegalArgumentException.
                int tintColor = Color.DKGRAY;

                if (timeSlotInfo.getStatusColor() != null) {
                    tintColor = Color.parseColor(timeSlotInfo.getStatusColor());
                }

                slotStatus.setTextColor(tintColor);

                // This local variable shadows the reviewsCountLayout field and refers to the
                // status text's parent, which must be a MaterialCardView for the cast to succeed.
                MaterialCardView reviewsCountLayout = (MaterialCardView) slotStatus.getParent();
                // The card background uses the same tint as the text, passed through
                // Utils.adjustColorAlpha with 0.1f.
                reviewsCountLayout.setCardBackgroundColor(Utils.adjustColorAlpha(tintColor, 0.1f));
                reviewsCountLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.bookNow)
    public void onBookNowPressed(View view) {
        // An id of 0 counts as no slot, so nothing opens.
        if (timeSlot == null || timeSlot.getTimeslotInfo() == null || timeSlot.getTimeslotInfo().getId() == 0) {
            return;
        }

        Intent intent = new Intent(getContext(), PaymentV2Activity.class);

        // The slot id goes into a one-element ArrayList under TIME_SLOT_IDS, which putExtra stores
        // as a Serializable extra.
        ArrayList<Integer> timeSlots = new ArrayList<>();
        timeSlots.add(timeSlot.getTimeslotInfo().getId());
        intent.putExtra("TIME_SLOT_IDS", timeSlots);

        getContext().startActivity(intent);
    }

    @OnClick(R.id.checkAvailability)
    public void onCheckAvailabilityPressed(View view) {
        // Booking needs the therapist's permalink; without it the tap is ignored.
        if (timeSlot == null || timeSlot.getTherapistInfo() == null || timeSlot.getTherapistInfo().getPermaLink() == null) {
            return;
        }

        Therapist therapist = timeSlot.getTherapistInfo();

        Context context = getContext();
        context.startActivity(IntentHelper.createSessionBookingIntent(context, therapist.getPermaLink(), therapist.getCurrency(), "MyTherapy"));
    }

    @OnClick(R.id.therapistPicture)
    public void onTherapistPicturePressed(View view) {
        // Without a therapist permalink there is no profile to open, so the tap is ignored.
        if (timeSlot == null || timeSlot.getTherapistInfo() == null || timeSlot.getTherapistInfo().getPermaLink() == null) {
            return;
        }

        Intent intent = new Intent(getContext(), TherapistProfileV2Activity.class);
        intent.putExtra("PERMALINK", timeSlot.getTherapistInfo().getPermaLink());
        getContext().startActivity(intent);
    }
}
