/*
 * Lists matched therapists in a RecyclerView as one header row, one card per therapist in the base
 * list, and an optional footer row. The caller supplies a second list through setTherapists; while
 * it is nonempty and showingAll is false a footer is counted, and tapping it passes that list to
 * addAll, clears it, hides the footer and calls the SeeAllListener. getItemViewType maps positions
 * to the three row kinds, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * calls that holder's bind method. totalCount and showDisclaimer feed only the header, so they
 * should be set before the header is bound.
 */
package com.alvelor.client.Home.v2.GetMatched.adapters;

import CustomViews.ShadowButton;

import Helpers.Utils;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.alvelor.client.Home.v2.GetMatched.GetMatchedActivity;
import com.alvelor.client.R;

import helpers.IntentHelper;
import helpers.SharedPreferencesManager;
import helpers.StringHelper;

import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import networking.beans.Therapist;
import networking.beans.TherapistBadge;

public class GetMatchedResultsAdapter extends ArrayRecyclerAdapter<Therapist> {

    /**
     * Extra therapists that the footer adds to the card list; setTherapists stores the caller's
     * list itself, so the footer's clear() also empties that caller's list.
     */
    public ArrayList<Therapist> therapists = new ArrayList<>();
    /**
     * Optional; called from the footer tap after the extra therapists are added and before the
     * list is redrawn.
     */
    public SeeAllListener seeAllListener;
    /**
     * Set to true by the footer tap; nothing in this class sets it back, so once tapped the footer
     * is not counted again.
     */
    public boolean showingAll;
    /**
     * Shown as a localized number in the middle, highlighted part of the header subtitle.
     */
    public int totalCount;
    /**
     * Decides whether the header's disclaimerView is VISIBLE or GONE on each header bind.
     */
    public boolean showDisclaimer;

    public GetMatchedResultsAdapter(Context context) {
        super(context);
    }

    public ArrayList<Therapist> getTherapists() {
        return therapists;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Keeps the reference without copying; getItemCount reads its size, so a change here affects
     * the footer only after the adapter is notified.
     */
    public void setTherapists(ArrayList<Therapist> therapists) {
        this.therapists = therapists;
    }

    public void setSeeAllListener(SeeAllListener seeAllListener) {
        this.seeAllListener = seeAllListener;
    }

    public void setShowDisclaimer(boolean showDisclaimer) {
        this.showDisclaimer = showDisclaimer;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public int getItemCount() {
        // Base count plus the header, plus a footer only while not showing all and extra
        // therapists remain. Example: a base count of 3 with a nonempty extra list gives 5 rows;
        // with an empty extra list, or after the footer tap, it is the base count plus 1.
        return super.getItemCount() + 1 + (showingAll || therapists.size() == 0 ? 0 : 1); // +1 for header, +1 for footer.
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, positions 1 to getList().size() are therapists at list index
        // position - 1, and anything beyond is the footer. With 3 listed therapists, position 3
        // maps to index 2 and position 4 to the footer.
        if (position == 0) {
            // Top header.
            return ViewType.VIEW_TYPE_HEADER;
        } else if ((position - 1) < getList().size()) {
            // Is a therapist.
            return ViewType.VIEW_TYPE_THERAPIST;
        } else {
            // Bottom footer.
            return ViewType.VIEW_TYPE_FOOTER;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // position is captured by the click listener below, so the index it reports is the one
        // current when this row was bound.
        if (getItemViewType(position) == ViewType.VIEW_TYPE_THERAPIST) {
            ((TherapistViewHolder) holder).bindTherapist(getItem(position - 1));

            // Assigning a new listener replaces the one left by the therapist this recycled holder
            // showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnItemClickListener() != null) {
                        // Reports the list index (adapter position minus the header) with a null
                        // parent and id 0, so listeners must not rely on those two arguments.
                        getOnItemClickListener().onItemClick(null, v, (position - 1), 0);
                    }
                }
            });
        } else if (getItemViewType(position) == ViewType.VIEW_TYPE_HEADER) {
            ((HeaderViewHolder) holder).updateHeader(totalCount, showDisclaimer);
        } else if (getItemViewType(position) == ViewType.VIEW_TYPE_FOOTER) {
            ((FooterViewHolder) holder).bindFooter();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Any view type other than header or therapist falls through to the footer layout.
        if (viewType == ViewType.VIEW_TYPE_HEADER) {
            return new HeaderViewHolder(layoutInflater.inflate(R.layout.item_get_matched_header, parent, false));
        } else if (viewType == ViewType.VIEW_TYPE_THERAPIST) {
            return new TherapistViewHolder(layoutInflater.inflate(R.layout.item_therapist_v2, parent, false));
        } else {
            return new FooterViewHolder(layoutInflater.inflate(R.layout.item_get_matched_footer, parent, false));
        }
    }

    /**
     * Top row with the subtitle, the optional disclaimer and a control that restarts the matching
     * flow.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.getAnotherMatching)
        public View getAnotherMatching;
        @BindView(R.id.subtitleLabel)
        public TextView subtitleLabel;
        @BindView(R.id.disclaimerView)
        public View disclaimerView;

        public HeaderViewHolder(View v) {
            super(v);
            // Fills the @BindView fields below through the matching ViewBinding class, so a
            // missing id fails here at holder creation.
            ButterKnife.bind(this, v);
        }

        /**
         * Builds the subtitle from three colored spans: the lead-in and closing text in
         * colorSchema8, and the localized totalCount with its label in colorSchema25. Example: a
         * totalCount of 12 makes the localized 12, the label and a trailing space the highlighted
         * middle segment.
         */
        public void updateHeader(int totalCount, boolean showDisclaimer) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();

            SpannableString ss1 = new SpannableString(StringHelper.getString(R.string.theseAreTheTop) + " ");
            ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorSchema8)), 0, ss1.length(), 0);
            ssb.append(ss1);

            SpannableString ss2 = new SpannableString(Utils.localizeNumber(totalCount) + " " + StringHelper.getString(R.string.nonDeTherapists) + " ");
            ss2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorSchema25)), 0, ss2.length(), 0);
            ssb.append(ss2);

            SpannableString ss3 = new SpannableString(" " + StringHelper.getString(R.string.therapistsRecommendedForYourMatching));
            ss3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorSchema8)), 0, ss3.length(), 0);
            ssb.append(ss3);

            // BufferType.SPANNABLE keeps the per-segment colors when the text is set.
            subtitleLabel.setText(ssb, TextView.BufferType.SPANNABLE);

            // Applied on every bind so a recycled header does not keep the previous disclaimer
            // state.
            disclaimerView.setVisibility(showDisclaimer ? View.VISIBLE : View.GONE);

            // getContext() here resolves to the adapter's method, because RecyclerView.ViewHolder
            // declares none.
            getAnotherMatching.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts a fresh GetMatchedActivity and then finishes the current screen; the
                    // cast requires the adapter's context to be an AppCompatActivity, otherwise
                    // the tap throws ClassCastException.
                    getContext().startActivity(new Intent(getContext(), GetMatchedActivity.class));
                    ((AppCompatActivity) getContext()).finish();
                }
            });
        }
    }

    /**
     * Bottom row, present only while getItemCount counts it, that reveals the extra therapists.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.seeAllMatches)
        public View seeAllMatches;

        public FooterViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bindFooter() {
            // The listener does all the work at tap time, reading therapists as it is then, not as
            // it was when the footer was bound.
            seeAllMatches.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extra list is handed to addAll before it is cleared; reversing these two
                    // steps would pass an empty list.
                    addAll(therapists);
                    // Set before notifying so the recount leaves out the footer row.
                    showingAll = true;
                    therapists.clear();

                    if (seeAllListener != null) {
                        seeAllListener.onSeeAll();
                    }

                    // A full refresh, because the card count grows and the footer disappears in
                    // the same step.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Card row for one therapist; bindTherapist fills it and wires its book button.
     */
    public class TherapistViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.picture)
        public ImageView picture;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.specialization1)
        public TextView specialization1;
        @BindView(R.id.specialization2)
        public TextView specialization2;
        @BindView(R.id.specializationsLayout)
        public View specializationsLayout;
        @BindView(R.id.reviewsCount)
        public TextView reviewsCount;
        @BindView(R.id.reviewsCountLayout)
        public View reviewsCountLayout;
        @BindView(R.id.sessionsCount)
        public TextView sessionsCount;
        @BindView(R.id.currency30)
        public TextView currency30;
        @BindView(R.id.currency60)
        public TextView currency60;
        @BindView(R.id.price30)
        public TextView price30;
        @BindView(R.id.price60)
        public TextView price60;
        @BindView(R.id.layout30Minutes)
        public View layout30Minutes;
        @BindView(R.id.layout60Minutes)
        public View layout60Minutes;
        @BindView(R.id.nearestAppointment)
        public TextView nearestAppointment;
        @BindView(R.id.ratingBar)
        public MaterialRatingBar ratingBar;
        @BindView(R.id.rate)
        public TextView rate;
        @BindView(R.id.topTherapistLayout)
        public View topTherapistLayout;
        @BindView(R.id.experienceBadgeLayout)
        public View experienceBadgeLayout;
        @BindView(R.id.yearsOfExperience)
        public TextView yearsOfExperience;
        @BindView(R.id.yearsOfExperienceSuffix)
        public TextView yearsOfExperienceSuffix;
        @BindView(R.id.book)
        public ShadowButton book;
        @BindView(R.id.viewProfile)
        public View viewProfile;
        @BindView(R.id.status)
        ImageView status;

        public TherapistViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * Visibility is set on each branch and the badge views are reset first, because holders
         * are reused for other therapists and would otherwise keep the previous card's state.
         */
        public void bindTherapist(Therapist therapist) {
            Utils.loadImageCenterTop(therapist.getProfilePicFile(), picture, R.drawable.person_avatar, R.drawable.person_avatar);
            name.setText(therapist.getName());
            title.setText(therapist.getTitle());
            rate.setText(Utils.localizeNumber(therapist.getRating()));

            // Collects only nonempty specialties, so if only the second one is set it fills the
            // first slot and the second slot is hidden.
            ArrayList<String> specList = new ArrayList<>();
            if (therapist.getMainSpec1() != null && !therapist.getMainSpec1().isEmpty()) {
                specList.add(therapist.getMainSpec1());
            }

            if (therapist.getMainSpec2() != null && !therapist.getMainSpec2().isEmpty()) {
                specList.add(therapist.getMainSpec2());
            }

            if (!specList.isEmpty()) {
                specialization1.setText(specList.get(0));
                ((View) specialization1.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (therapist.getMainSpec1() != null && !therapist.getMainSpec1().isEmpty()) {
                            therapist.getMainSpec1Id();
                        }
                    }
                });

                // With two specialties both slots show; with one, the second slot's parent view is
                // GONE.
                if (specList.size() > 1) {
                    specialization2.setText(specList.get(1));
                    ((View) specialization2.getParent()).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (therapist.getMainSpec2() != null && !therapist.getMainSpec2().isEmpty()) {
                                therapist.getMainSpec2Id();
                            }
                        }
                    });
                    ((View) specialization2.getParent()).setVisibility(View.VISIBLE);
                } else {
                    ((View) specialization2.getParent()).setVisibility(View.GONE);
                }

                specializationsLayout.setVisibility(View.VISIBLE);
            } else {
                // The whole specialties row hides when neither specialty is set.
                specializationsLayout.setVisibility(View.GONE);
            }

            // Both date and time must be present; if either is missing the line's parent is
            // hidden. Otherwise the text is the label, a colon, then the date and time separated
            // by a space.
            if (therapist.getNextAvailableTimeslotDate() != null && therapist.getNextAvailableTimeslotTime() != null) {
                String nearestAppointmentText = StringHelper.getString(R.string.nearestAppointment) + ": " +
                        therapist.getNextAvailableTimeslotDate() + " " + therapist.getNextAvailableTimeslotTime();
                nearestAppointment.setText(nearestAppointmentText);
                ((View)nearestAppointment.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((View)nearestAppointment.getParent()).setVisibility(View.GONE);
            }

            sessionsCount.setText(Utils.localizeNumbers(therapist.getFinishedSessionsCount()));
            // Each fee row is hidden when that fee is null, so the "~" placeholder below is set
            // only on a hidden row.
            layout30Minutes.setVisibility((therapist.getFees().getVideo30() != null ? View.VISIBLE : View.GONE));
            layout60Minutes.setVisibility((therapist.getFees().getVideo60() != null ? View.VISIBLE : View.GONE));
            price30.setText((therapist.getFees().getVideo30() != null ? Utils.localizeNumbers(Utils.numberToString(therapist.getFees().getVideo30())) : "~"));
            price60.setText((therapist.getFees().getVideo60() != null ? Utils.localizeNumbers(Utils.numberToString(therapist.getFees().getVideo60())) : "~"));
            // A null rating shows as 5.0 stars in the bar, while the rate text above is set from
            // the raw rating.
            ratingBar.setRating((therapist.getRating() != null ? therapist.getRating().floatValue() : 5.0f));

            reviewsCountLayout.setVisibility(View.VISIBLE);
            reviewsCount.setText(Utils.localizeNumber(therapist.getReviewsCount()));

            currency30.setText(String.valueOf(therapist.getCurrency()));
            currency60.setText(String.valueOf(therapist.getCurrency()));

            // Badge views start hidden; only the branches below make one of them visible again.
            topTherapistLayout.setVisibility(View.GONE);
            experienceBadgeLayout.setVisibility(View.GONE);
            yearsOfExperience.setVisibility(View.GONE);

            // reset badges.
            TherapistBadge topTherapistBadge = null;
            TherapistBadge experienceBadge = null;

            // Records a badge named topTherapist and a badge in category yearsOfExperience; if
            // several match one kind, the last in the list wins.
            if (therapist.getTherapistBadges() != null) {
                for (TherapistBadge badge : therapist.getTherapistBadges()) {
                    if (badge.getBadgeName() != null) {
                        switch (badge.getBadgeName()) {
                            case "topTherapist":
                                topTherapistBadge = badge;
                                break;
                        }
                    }

                    if (badge.getCategory() != null) {
                        switch (badge.getCategory()) {
                            case "yearsOfExperience":
                                experienceBadge = badge;
                                break;
                        }
                    }
                }
            }

            // topTherapist takes precedence: with both kinds present only topTherapistLayout is
            // shown.
            if (topTherapistBadge != null) {
                topTherapistLayout.setVisibility(View.VISIBLE);
                experienceBadgeLayout.setVisibility(View.GONE);
            } else if (experienceBadge != null) {
                topTherapistLayout.setVisibility(View.GONE);
                experienceBadgeLayout.setVisibility(View.VISIBLE);

                // The suffix is singular for values of 1 or less and plural otherwise, e.g. 1
                // gives year and 4 gives years; with no value the number stays hidden and only the
                // plural suffix is set.
                if (experienceBadge.getValue() != null) {
                    yearsOfExperience.setText(String.valueOf(experienceBadge.getValue()));
                    yearsOfExperience.setVisibility(View.VISIBLE);
                    yearsOfExperienceSuffix.setText(StringHelper.getString(experienceBadge.getValue() <= 1 ? R.string.year : R.string.years));
                } else {
                    yearsOfExperienceSuffix.setText(StringHelper.getString(R.string.years));
                }
            }

            // Saves the reservation source as bookNow before opening the booking screen with the
            // therapist's permalink, currency and the source label Survey.
            book.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferencesManager.getInstance(getContext()).setReservationSource("bookNow");
                    getContext().startActivity(IntentHelper.createSessionBookingIntent(getContext(), therapist.getPermaLink(), therapist.getCurrency(), "Survey"));
                }
            });

            // Any status other than exactly online, including null, gets the colorSchema26 tint
            // instead of colorSchema25.
            if (therapist.getUserStatus() != null && therapist.getUserStatus().equals("online")) {
                status.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorSchema25));
            } else {
                status.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorSchema26));
            }
        }
    }

    /**
     * Returned by getItemViewType and compared in onCreateViewHolder and onBindViewHolder, so the
     * three values must stay distinct.
     */
    public interface ViewType {
        int VIEW_TYPE_HEADER = 0;
        int VIEW_TYPE_THERAPIST = 1;
        int VIEW_TYPE_FOOTER = 2;
    }

    /**
     * Called from the footer tap once the extra therapists have been added, before the adapter
     * refreshes.
     */
    public interface SeeAllListener {
        void onSeeAll();
    }
}
