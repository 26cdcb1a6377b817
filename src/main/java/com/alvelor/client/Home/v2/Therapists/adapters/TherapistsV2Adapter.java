/*
 * Shows Therapist records as rows in a RecyclerView, one inflated item_therapist_v2 layout per row
 * with its views held in CViewHolder. onCreateViewHolder builds each holder, and onBindViewHolder
 * fills it with picture, name, specializations, nearest appointment, prices, rating, badges and
 * online status, and attaches click handlers. Two adapter fields steer those handlers:
 * onlineSession chooses between the payment/login path and the booking path for the book button,
 * and specializationListener receives specialization taps. Both fields are read when a tap
 * happens, not at bind time, so setting them after rows are bound still takes effect.
 */
package com.alvelor.client.Home.v2.Therapists.adapters;

import CustomViews.ShadowButton;

import Helpers.Utils;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.ArrayRecyclerAdapter;
import com.alvelor.client.BookSession.v2.Payment.PaymentV2Activity;
import com.alvelor.client.R;

import helpers.EventLoggers.EventLogger;
import helpers.IntentHelper;
import helpers.SharedPreferencesManager;
import helpers.StringHelper;

import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import networking.beans.Therapist;
import networking.beans.TherapistBadge;

/**
 * Items, context and the row click listener come from ArrayRecyclerAdapter through getItem,
 * getContext and getOnItemClickListener.
 */
public class TherapistsV2Adapter  extends ArrayRecyclerAdapter<Therapist> {
    /**
     * False by default, which sends the book button to the regular booking flow.
     */
    public boolean onlineSession=false;
    /**
     * Receives the shown name and its id of the specialization that was tapped.
     */
    public interface SpecializationClickListener {
        void onSpecializationClick(String specializationName, int specializationId);
    }
    /**
     * May stay null; the click handlers check it, so taps do nothing until a listener is set.
     */
    public SpecializationClickListener specializationListener;

    public TherapistsV2Adapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public CViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; parent is still passed
        // so the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_therapist_v2, parent, false);
        return new CViewHolder(view);
    }

    /**
     * Does not refresh rows; bound book buttons read onlineSession when clicked, so the change
     * applies without rebinding.
     */
    public void setOnlineSession(boolean online){
        onlineSession = online;
    }

    public void setSpecializationListener(SpecializationClickListener listener) {
        this.specializationListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parentHolder, int position) {
        // The cast holds because onCreateViewHolder is the only place holders are made for this
        // adapter.
        final CViewHolder holder = (CViewHolder) parentHolder;
        final Therapist therapist = getItem(position);

        // Set therapist picture
        Utils.loadImageCenterTop(therapist.getProfilePicFile(), holder.picture,
                R.drawable.person_avatar, R.drawable.person_avatar);

        holder.name.setText(therapist.getName());
        holder.title.setText(therapist.getTitle());
        // This text shows the raw rating, while the rating bar below falls back to 5 stars when
        // the rating is null.
        holder.rate.setText(Utils.localizeNumber(therapist.getRating()));

        // Only non-null, non-empty specializations are collected, so a lone second specialization
        // moves into the first slot: spec1 "" and spec2 "X" give the list ["X"], and
        // specialization1 shows "X".
        ArrayList<String> specializations = new ArrayList<>();

        if (therapist.getMainSpec1() != null && !therapist.getMainSpec1().isEmpty())
            specializations.add(therapist.getMainSpec1());
        if (therapist.getMainSpec2() != null && !therapist.getMainSpec2().isEmpty())
            specializations.add(therapist.getMainSpec2());
        
        if (!specializations.isEmpty()) {
            //Set first specialization
            holder.specialization1.setText(specializations.get(0));

            //Click listeners for specializations
            ((View) holder.specialization1.getParent()).setOnClickListener(new View.OnClickListener() {
                // The tap logic mirrors that shift: it sends spec1 when usable, otherwise spec2,
                // because spec2 is then the text in the first slot; a missing id or unset listener
                // makes the tap do nothing.
                @Override
                public void onClick(View v) {
                    if (therapist.getMainSpec1() != null && !therapist.getMainSpec1().isEmpty() && therapist.getMainSpec1Id() != null && specializationListener != null) {
                        specializationListener.onSpecializationClick(therapist.getMainSpec1(), therapist.getMainSpec1Id());
                    } else if ((therapist.getMainSpec1() == null || therapist.getMainSpec1().isEmpty()) && therapist.getMainSpec2() != null && !therapist.getMainSpec2().isEmpty() && therapist.getMainSpec2Id() != null && specializationListener != null) {
                        specializationListener.onSpecializationClick(therapist.getMainSpec2(), therapist.getMainSpec2Id());
                    }
                }
            });

            //Add second specialization if exists
            if (specializations.size() > 1) {
                holder.specialization2.setText(specializations.get(1));
                ((View) holder.specialization2.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (therapist.getMainSpec2() != null && !therapist.getMainSpec2().isEmpty() && therapist.getMainSpec2Id() != null && specializationListener != null) {
                            specializationListener.onSpecializationClick(therapist.getMainSpec2(), therapist.getMainSpec2Id());
                        }
                    }
                });
                ((View) holder.specialization2.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((View) holder.specialization2.getParent()).setVisibility(View.GONE);
            }
            // The whole block is hidden when neither exists, so a recycled row does not keep an
            // earlier therapist's text.
            holder.specializationsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.specializationsLayout.setVisibility(View.GONE);
        }


        // Shown only when both date and time exist, as the nearestAppointment string, ": ", the
        // date, a space and the time.
        if (therapist.getNextAvailableTimeslotDate() != null && therapist.getNextAvailableTimeslotTime() != null) {
            String nearestText = StringHelper.getString(R.string.nearestAppointment) + ": " +
                    therapist.getNextAvailableTimeslotDate() + " " + therapist.getNextAvailableTimeslotTime();

            holder.nearestAppointment.setText(nearestText);
            ((View) holder.nearestAppointment.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) holder.nearestAppointment.getParent()).setVisibility(View.GONE);
        }

        //Set finished sessions count
        holder.sessionsCount.setText(Utils.localizeNumbers(therapist.getFinishedSessionsCount()));

        // Each price slot is visible only when its fee exists; the "~" text set for a missing fee
        // therefore sits in a hidden layout.
        holder.layout30Minutes.setVisibility(therapist.getFees().getVideo30() != null ? View.VISIBLE : View.GONE);
        holder.layout60Minutes.setVisibility(therapist.getFees().getVideo60() != null ? View.VISIBLE : View.GONE);
  
        holder.price30.setText(therapist.getFees().getVideo30() != null ? Utils.localizeNumbers(Utils.numberToString(therapist.getFees().getVideo30())) : "~");
        holder.price60.setText(therapist.getFees().getVideo60() != null ? Utils.localizeNumbers(Utils.numberToString(therapist.getFees().getVideo60())) : "~");

        // With no rating, the bar shows a full 5 stars.
        holder.ratingBar.setRating(therapist.getRating() != null ? therapist.getRating().floatValue() : 5f);

        holder.reviewsCountLayout.setVisibility(View.VISIBLE);
        holder.reviewsCount.setText(Utils.localizeNumber(Integer.valueOf(therapist.getReviewsCount())));
        holder.currency30.setText(String.valueOf(therapist.getCurrency()));
        holder.currency60.setText(String.valueOf(therapist.getCurrency()));

        // Badge views are reset to GONE on every bind because rows are reused; the checks below
        // turn the right one back on.
        holder.topTherapistLayout.setVisibility(View.GONE);
        holder.experienceBadgeLayout.setVisibility(View.GONE);
        holder.yearsOfExperience.setVisibility(View.GONE);

        TherapistBadge topTherapistBadge = null;
        TherapistBadge experienceBadge = null;

        // Badges are matched by name for top therapist and by category for experience; when
        // several match, the last one in the list wins, and one badge can match both.
        if (therapist.getTherapistBadges() != null) {
            for (TherapistBadge therapistBadge : therapist.getTherapistBadges()) {
                if (therapistBadge.getBadgeName() != null) {
                    switch (therapistBadge.getBadgeName()) {
                        case "topTherapist":
                            topTherapistBadge = therapistBadge;
                            break;
                    }
                }

                if (therapistBadge.getCategory() != null) {
                    switch (therapistBadge.getCategory()) {
                        case "yearsOfExperience":
                            experienceBadge = therapistBadge;
                            break;
                    }
                }
            }
        }

        // The top therapist badge takes priority, so the experience badge shows only when no top
        // therapist badge was found.
        if (topTherapistBadge != null) {
            holder.topTherapistLayout.setVisibility(View.VISIBLE);
            holder.experienceBadgeLayout.setVisibility(View.GONE);
        } else if (experienceBadge != null) {
            holder.topTherapistLayout.setVisibility(View.GONE);
            holder.experienceBadgeLayout.setVisibility(View.VISIBLE);

            // A non-null value picks singular or plural: 1 shows "1" with the year string, 5 shows
            // "5" with years; a null value leaves the number hidden and uses the plural suffix
            // alone.
            int years = R.string.years;
            if (experienceBadge.getValue() != null) {
                holder.yearsOfExperience.setText(String.valueOf(experienceBadge.getValue()));
                holder.yearsOfExperience.setVisibility(View.VISIBLE);
                holder.yearsOfExperienceSuffix.setText(StringHelper.getString(experienceBadge.getValue() <= 1 ? R.string.year : R.string.years));
            } else {
                holder.yearsOfExperienceSuffix.setText(StringHelper.getString(years));
            }
        }

        //Set on click listener for book button
        holder.book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Online mode logs an event when there is a permalink, then opens payment for a
                // logged-in user or the login screen otherwise.
                if (onlineSession) {
                    if (therapist.getPermaLink() != null) {
                        EventLogger.startNowSos(getContext(), therapist.getPermaLink(), "Online");
                    }
                    if (SharedPreferencesManager.getInstance(getContext()).isLoggedIn()) {
                        SharedPreferencesManager.getInstance(getContext()).setReservationSource("online");
                        Intent intent = new Intent(getContext(), PaymentV2Activity.class);
                        // The payment screen reads the therapist from the "PERMALINK" extra.
                        intent.putExtra("PERMALINK", therapist.getPermaLink());
                        getContext().startActivity(intent);
                    } else {
                        // startActivityForResult with request code 205 is only possible on an
                        // AppCompatActivity, so it gets the login result back; other contexts
                        // start login with no result.
                        if (getContext() instanceof AppCompatActivity) {
                            ((AppCompatActivity) getContext()).startActivityForResult(IntentHelper.createLoginIntent(getContext(), "Booking"), 205);
                        } else {
                            getContext().startActivity(IntentHelper.createLoginIntent(getContext(), "Booking"));
                        }
                    }
                } else {
                    // Outside online mode, the reservation source is recorded as "bookNow" before
                    // opening the booking screen.
                    SharedPreferencesManager.getInstance(getContext()).setReservationSource("bookNow");
                    getContext().startActivity(IntentHelper.createSessionBookingIntent(getContext(), therapist.getPermaLink(), therapist.getCurrency(), "TherapistList"));
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemClickListener() != null) {
                    // Passes the position captured at bind time, with null as the parent and 0 as
                    // the id.
                    getOnItemClickListener().onItemClick(null, v, position, 0);
                }
            }
        });

        // Only an exact "online" status gets the colorSchema25 tint; null or any other value gets
        // colorSchema26.
        if(therapist.getUserStatus()!=null&&therapist.getUserStatus().equals("online")){
            holder.status.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorSchema25));
        }else {
            holder.status.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorSchema26));

        }

    }

    /**
     * Inner class, so each holder keeps a reference to its adapter.
     */
    public class CViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.picture) public ImageView picture;
        /**
         * Unlike the other fields, status is package-private, though the binding class in this
         * package can still set it.
         */
        @BindView(R.id.status)
        ImageView status;

        @BindView(R.id.name) public TextView name;
        @BindView(R.id.title) public TextView title;

        @BindView(R.id.specialization1) public TextView specialization1;
        @BindView(R.id.specialization2) public TextView specialization2;
        @BindView(R.id.specializationsLayout) public View specializationsLayout;

        @BindView(R.id.reviewsCount) public TextView reviewsCount;
        @BindView(R.id.reviewsCountLayout) public View reviewsCountLayout;
        @BindView(R.id.sessionsCount) public TextView sessionsCount;

        @BindView(R.id.currency30) public TextView currency30;
        @BindView(R.id.currency60) public TextView currency60;

        @BindView(R.id.price30) public TextView price30;
        @BindView(R.id.price60) public TextView price60;

        @BindView(R.id.layout30Minutes) public View layout30Minutes;
        @BindView(R.id.layout60Minutes) public View layout60Minutes;

        @BindView(R.id.nearestAppointment) public TextView nearestAppointment;

        @BindView(R.id.ratingBar) public MaterialRatingBar ratingBar;
        @BindView(R.id.rate) public TextView rate;

        @BindView(R.id.topTherapistLayout) public View topTherapistLayout;
        @BindView(R.id.experienceBadgeLayout) public View experienceBadgeLayout;
        @BindView(R.id.yearsOfExperience) public TextView yearsOfExperience;
        @BindView(R.id.yearsOfExperienceSuffix) public TextView yearsOfExperienceSuffix;

        @BindView(R.id.book) public ShadowButton book;
        @BindView(R.id.viewProfile) public View viewProfile;

        public CViewHolder(View itemView){
            super(itemView);
            // ButterKnife.bind fills every @BindView field from itemView through the matching
            // ViewBinding class, and throws if a required view is missing.
            ButterKnife.bind(this, itemView);
        }
    }
}
