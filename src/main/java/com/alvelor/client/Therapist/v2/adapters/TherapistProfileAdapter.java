/*
 * Shows a therapist profile as a vertical list whose rows are chosen by position, not by item
 * class: the header, specialities tags, ratings breakdown, featured reviews pager and up to three
 * qualification groups. getItemViewType maps each position to a row type, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder then casts the item at that position to the data
 * the holder expects, so the item list must be filled in that exact order. Rows other than the
 * header extend CollapsibleViewHolder and shrink to nothing when their data is empty. Taps start
 * other activities with extras, and the more-reviews button reports through an optional
 * CheckMoreListener.
 */
package com.alvelor.client.Therapist.v2.adapters;

import Helpers.Utils;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.alvelor.client.Base.ArrayRecyclerAdapter;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.Home.v2.Therapists.TherapistsActivity;
import com.alvelor.client.R;
import com.alvelor.client.Therapist.v2.TherapistReviewsActivity;
import com.alvelor.client.Therapist.v2.WriteReviewActivity;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import helpers.ImageViewerHelper;
import helpers.SharedPreferencesManager;
import helpers.StringHelper;

import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import networking.beans.Category;
import networking.beans.ClientCategory;
import networking.beans.Specialization;
import networking.beans.Therapist;
import networking.beans.TherapistBadge;
import networking.beans.TherapistQualification;
import networking.beans.TherapistReview;

/**
 * Items are plain Objects because each position holds a different kind of data: a Therapist at 0
 * and 2, a list of ClientCategory at 1, a list of TherapistReview at 3 and a QualificationGroup at
 * 4 to 6.
 */
public class TherapistProfileAdapter extends ArrayRecyclerAdapter<Object> {

    /**
     * Row type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    public interface ViewType {
        int TYPE_THERAPIST = 0;
        int TYPE_SPECIALITIES = 1;
        int TYPE_RATINGS = 2;
        int TYPE_FEATURED_REVIEWS = 3;
        int TYPE_QUALIFICATION = 4;
    }

    public TherapistProfileAdapter(Context context) {
        super(context);
    }

    /**
     * Optional receiver for the featured-reviews more button; while it is null the button does
     * nothing.
     */
    public CheckMoreListener checkMoreListener;

    public void setCheckMoreListener(CheckMoreListener checkMoreListener) {
        this.checkMoreListener = checkMoreListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each branch casts the item to the type its position implies, so a mismatched item throws
        // ClassCastException at bind time. A position past 6 gets type -1, matches no branch, and
        // its holder is left unbound.
        if (getItemViewType(position) == ViewType.TYPE_THERAPIST) {
            ((TherapistViewHolder) holder).bind((Therapist) getItem(position));
        } else if (getItemViewType(position) == ViewType.TYPE_SPECIALITIES) {
            ((SpecialitiesViewHolder) holder).bindSpecialities((ArrayList<ClientCategory>) getItem(position));
        } else if (getItemViewType(position) == ViewType.TYPE_RATINGS) {
            ((RatingsViewHolder) holder).bindRatings((Therapist) getItem(position));
        } else if (getItemViewType(position) == ViewType.TYPE_FEATURED_REVIEWS) {
            ((FeaturedReviewsViewHolder) holder).bindReviews((ArrayList<TherapistReview>) getItem(position));
        } else if (getItemViewType(position) == ViewType.TYPE_QUALIFICATION) {
            ((QualificationViewHolder) holder).bindQualifications((QualificationGroup) getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        if (viewType == ViewType.TYPE_THERAPIST) {
            return new TherapistViewHolder(layoutInflater.inflate(R.layout.item_profile_therapist, parent, false));
        } else if (viewType == ViewType.TYPE_SPECIALITIES) {
            return new SpecialitiesViewHolder(layoutInflater.inflate(R.layout.item_profile_specialities, parent, false));
        } else if (viewType == ViewType.TYPE_RATINGS) {
            return new RatingsViewHolder(layoutInflater.inflate(R.layout.item_profile_ratings, parent, false));
        } else if (viewType == ViewType.TYPE_FEATURED_REVIEWS) {
            return new FeaturedReviewsViewHolder(layoutInflater.inflate(R.layout.item_profile_featured_reviews, parent, false));
        } else {
            // Any type not matched above, including the -1 returned for positions past 6, gets a
            // qualification row.
            return new QualificationViewHolder(layoutInflater.inflate(R.layout.item_profile_qualification, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a list of seven items yields types 0, 1, 2, 3, 4, 4, 4, and an eighth item
        // would get -1.
        switch (position) {
            case 0:
                return ViewType.TYPE_THERAPIST;
            case 1:
                return ViewType.TYPE_SPECIALITIES;
            case 2:
                return ViewType.TYPE_RATINGS;
            case 3:
                return ViewType.TYPE_FEATURED_REVIEWS;
            case 4:
            case 5:
            case 6:
                return ViewType.TYPE_QUALIFICATION;
        }

        return -1;
    }

    public class TherapistViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.picture)
        public CircleImageView picture;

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

        @BindView(R.id.ratingBar)
        public MaterialRatingBar ratingBar;

        @BindView(R.id.rateAndReviews)
        public TextView rateAndReviews;

        @BindView(R.id.topTherapistLayout)
        public View topTherapistLayout;

        @BindView(R.id.experienceBadgeLayout)
        public View experienceBadgeLayout;

        @BindView(R.id.yearsOfExperience)
        public TextView yearsOfExperience;

        @BindView(R.id.yearsOfExperienceSuffix)
        public TextView yearsOfExperienceSuffix;

        @BindView(R.id.country)
        public TextView country;

        @BindView(R.id.languages)
        public TextView languages;

        @BindView(R.id.joiningDate)
        public TextView joiningDate;

        @BindView(R.id.status)
        ImageView status;

        @BindView(R.id.writeReview)
        public View writeReview;

        public TherapistViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills the header from one Therapist and installs click handlers that capture it, so each
         * tap acts on the therapist of the latest bind.
         */
        public void bind(Therapist therapist) {
            Utils.loadImageCenterTop(therapist.getProfilePicFile(),
                    picture,
                    R.drawable.person_avatar,
                    R.drawable.person_avatar);

            name.setText(therapist.getName());
            title.setText(therapist.getTitle());
            // Builds the rating followed by the bracketed review count and trims the result, with
            // numbers passed through localizeNumber. For example, rating 4.5 with 12 reviews gives
            // 4.5(12, then the reviewsSmall string and a closing bracket. A null rating drops the
            // leading number and leaves just the bracketed count.
            rateAndReviews.setText(((therapist.getRating() != null ? Utils.localizeNumber(therapist.getRating()) : "")
                    + "(" + Utils.localizeNumber(therapist.getReviewsCount()) + " " + StringHelper.getString(R.string.reviewsSmall) + ")").trim());

            // Opens the full review list, passing the therapist's permalink under PERMALINK.
            rateAndReviews.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), TherapistReviewsActivity.class);
                intent.putExtra("PERMALINK", therapist.getPermaLink());
                getContext().startActivity(intent);
            });

            // Collects up to two non-empty specialisations in order, so when only mainSpec2 is set
            // it is shown in the first slot.
            ArrayList<String> spec = new ArrayList<>();
            if (therapist.getMainSpec1() != null && !therapist.getMainSpec1().isEmpty()) {
                spec.add(therapist.getMainSpec1());
            }
            if (therapist.getMainSpec2() != null && !therapist.getMainSpec2().isEmpty()) {
                spec.add(therapist.getMainSpec2());
            }

            // One entry shows slot one and hides slot two's parent, two entries show both, and
            // none hides the whole specialisations layout.
            if (!spec.isEmpty()) {
                specialization1.setText(spec.get(0));
                if (spec.size() > 1) {
                    specialization2.setText(spec.get(1));
                    ((View) (specialization2.getParent())).setVisibility(View.VISIBLE);
                } else {
                    ((View) (specialization2.getParent())).setVisibility(View.GONE);
                }
                specializationsLayout.setVisibility(View.VISIBLE);
            } else {
                specializationsLayout.setVisibility(View.GONE);
            }

            ((View) (specialization1.getParent())).setOnClickListener(v -> {
                // Opens the filtered therapist list only when both the name and the id of the
                // specialisation shown in this slot are present.
                if (therapist.getMainSpec1() != null && !therapist.getMainSpec1().isEmpty() && therapist.getMainSpec1Id() != null) {
                    Intent intent = new Intent(getContext(), TherapistsActivity.class);
                    intent.putExtra("SPECIALIZATION", new Specialization(therapist.getMainSpec1Id(), therapist.getMainSpec1()));
                    getContext().startActivity(intent);
                } else if ((therapist.getMainSpec1() == null || therapist.getMainSpec1().isEmpty()) && therapist.getMainSpec2() != null && !therapist.getMainSpec2().isEmpty() && therapist.getMainSpec2Id() != null) {
                    // Reached when spec1 is empty, which is exactly when slot one is displaying
                    // spec2.
                    Intent intent = new Intent(getContext(), TherapistsActivity.class);
                    intent.putExtra("SPECIALIZATION", new Specialization(therapist.getMainSpec2Id(), therapist.getMainSpec2()));
                    getContext().startActivity(intent);
                }
            });

            ((View) (specialization2.getParent())).setOnClickListener(v -> {
                // Slot two shows spec2 whenever it is made visible, so its tap considers only
                // spec2 and its id.
                if (therapist.getMainSpec2() != null && !therapist.getMainSpec2().isEmpty() && therapist.getMainSpec2Id() != null) {
                    Intent intent = new Intent(getContext(), TherapistsActivity.class);
                    intent.putExtra("SPECIALIZATION", new Specialization(therapist.getMainSpec2Id(), therapist.getMainSpec2()));
                    getContext().startActivity(intent);
                }
            });

            sessionsCount.setText(Utils.localizeNumbers(therapist.getFinishedSessionsCount()));
            // A missing rating fills the bar with 5 instead of leaving it empty, while the text
            // above shows no number.
            ratingBar.setRating(therapist.getRating() != null ? therapist.getRating() : 5);
            reviewsCountLayout.setVisibility(View.VISIBLE);
            reviewsCount.setText(Utils.localizeNumber(therapist.getReviewsCount()));
            joiningDate.setText(therapist.getJoined());

            country.setText(therapist.getCountry());
            // Only the exact string online tints the status icon with colorSchema25; null or any
            // other status uses colorSchema26.
            if (therapist.getUserStatus() != null && therapist.getUserStatus().equals("online")) {
                status.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorSchema25));
            } else {
                status.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorSchema26));
            }
            // Null languages show ~; otherwise the languages are joined with a comma and a space.
            languages.setText(therapist.getLanguages() != null ? Utils.joinArray(therapist.getLanguages(), ", ") : "~");


            // Badge views are reset to hidden before the scan so a recycled holder does not keep
            // badges from an earlier therapist.
            topTherapistLayout.setVisibility(View.GONE);
            experienceBadgeLayout.setVisibility(View.GONE);
            yearsOfExperience.setVisibility(View.GONE);

            // The scan keeps the last badge named topTherapist and the last badge whose category
            // is yearsOfExperience; one badge can match both.
            TherapistBadge engagedBadge = null;
            TherapistBadge experienceBadge = null;

            if (therapist.getTherapistBadges() != null) {
                for (TherapistBadge badge : therapist.getTherapistBadges()) {

                    if (badge.getBadgeName() != null) {
                        switch (badge.getBadgeName()) {
                            case "topTherapist":
                                engagedBadge = badge;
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
                // topTherapist wins over experience, so at most one of the two layouts is shown.
                // Neither is shown when the list is null or has no matching badge.
                if (engagedBadge != null) {
                    topTherapistLayout.setVisibility(View.VISIBLE);
                    experienceBadgeLayout.setVisibility(View.GONE);
                } else if (experienceBadge != null) {
                    topTherapistLayout.setVisibility(View.GONE);
                    experienceBadgeLayout.setVisibility(View.VISIBLE);
                    // Example: value 3 shows 3 with the years string, while values 1 and 0 take
                    // the singular year. A null value keeps the number hidden and uses years.
                    if (experienceBadge.getValue() != null) {
                        yearsOfExperience.setText(String.valueOf(experienceBadge.getValue()));
                        yearsOfExperience.setVisibility(View.VISIBLE);
                        yearsOfExperienceSuffix.setText(StringHelper.getString(experienceBadge.getValue() <= 1 ? R.string.year : R.string.years));
                    } else {
                        yearsOfExperienceSuffix.setText(StringHelper.getString(R.string.years));
                    }
                }
            }

            // The write-review button appears only for a logged-in user and passes the whole
            // Therapist under THERAPIST.
            writeReview.setVisibility(SharedPreferencesManager.getInstance(getContext()).isLoggedIn() ? View.VISIBLE : View.GONE);
            writeReview.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), WriteReviewActivity.class);
                intent.putExtra("THERAPIST", therapist);
                getContext().startActivity(intent);
            });

            picture.setOnClickListener(v -> {
                // The image viewer opens only when the adapter's context is a BaseActivity.
                if (getContext() instanceof BaseActivity && therapist != null) {
                    ImageViewerHelper.displayImage(getContext(), therapist.getProfilePicFile());
                }
            });
        }
    }

    /**
     * Shows the client categories as clickable tags; each tap opens the therapist list filtered by
     * that category.
     */
    public class SpecialitiesViewHolder extends CollapsibleViewHolder {

        @BindView(R.id.specialitiesTagContainer)
        public TagContainerLayout specialitiesTagContainer;

        public SpecialitiesViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Tags align right when the saved language is ar and left for any other language. This
            // is set once per holder, not on each bind.
            specialitiesTagContainer.setGravity(SharedPreferencesManager.getLanguage(getContext()).equals("ar") ? Gravity.RIGHT : Gravity.LEFT);
            specialitiesTagContainer.setTagTypeface(Utils.getFont(getContext(), R.font.font_medium));
        }

        public void bindSpecialities(ArrayList<ClientCategory> categories) {
            if (categories != null && !categories.isEmpty()) {
                show();
                // Clearing first keeps a rebound holder from stacking tags from the previous list.
                specialitiesTagContainer.removeAllTags();
                for (ClientCategory category : categories) {
                    specialitiesTagContainer.addTag(category.getName());
                }

                specialitiesTagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
                    @Override
                    public void onTagClick(int position, String text) {
                        // The tag position indexes the categories list directly. This lines up
                        // because the tags were added in list order right after clearing.
                        ClientCategory category = categories.get(position);
                        Intent intent = new Intent(getContext(), TherapistsActivity.class);
                        intent.putExtra("CATEGORY", new Category(category.getId(), category.getName()));
                        getContext().startActivity(intent);
                    }

                    @Override
                    public void onTagLongClick(int position, String text) {

                    }

                    @Override
                    public void onSelectedTagDrag(int position, String text) {

                    }

                    @Override
                    public void onTagCrossClick(int position) {

                    }
                });
            } else {
                // An empty or null list collapses the row and also removes old tags.
                hide();
                specialitiesTagContainer.removeAllTags();
            }
        }
    }

    /**
     * Shows the overall rating and four per-criterion averages; the row collapses when the
     * therapist has no average ratings.
     */
    public class RatingsViewHolder extends CollapsibleViewHolder {


        @BindView(R.id.reviewsCountLayout)
        public View reviewsCountLayout;

        @BindView(R.id.reviewsCount)
        public TextView reviewsCount;

        @BindView(R.id.ratingBar)
        public MaterialRatingBar ratingBar;

        @BindView(R.id.rate)
        public TextView rate;

        @BindView(R.id.communicationRatingBar)
        LinearProgressIndicator communicationRatingBar;

        @BindView(R.id.communicationRating)
        public TextView communicationRating;

        @BindView(R.id.understandingRatingBar)
        LinearProgressIndicator understandingRatingBar;

        @BindView(R.id.understandingRating)
        public TextView understandingRating;

        @BindView(R.id.providingEffectSolutionsRatingBar)
        LinearProgressIndicator providingEffectSolutionsRatingBar;

        @BindView(R.id.providingEffectSolutionsRating)
        public TextView providingEffectSolutionsRating;


        @BindView(R.id.commitmentRatingBar)
        LinearProgressIndicator commitmentRatingBar;

        @BindView(R.id.commitmentRating)
        public TextView commitmentRating;

        public RatingsViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindRatings(Therapist therapist) {
            // The overall rating and review count are written before the check below, so they are
            // set even when the row is then hidden.
            rate.setText(Utils.localizeNumber(therapist.getRating()));
            ratingBar.setRating(therapist.getRating() != null ? therapist.getRating() : 5);
            reviewsCountLayout.setVisibility(View.VISIBLE);
            reviewsCount.setText(Utils.localizeNumber(therapist.getReviewsCount()));

            if (therapist.getAverageRatings() != null) {
                communicationRating.setText(Utils.localizeNumber(therapist.getAverageRatings().getAvgCommunicationScore()));
                // Progress is the average times 100, truncated to int; for example, 4.25 becomes
                // 425.
                communicationRatingBar.setProgress((int) (therapist.getAverageRatings().getAvgCommunicationScore() * 100));

                understandingRating.setText(Utils.localizeNumber(therapist.getAverageRatings().getAvgUnderstandingScore()));
                understandingRatingBar.setProgress((int) (therapist.getAverageRatings().getAvgUnderstandingScore() * 100));

                providingEffectSolutionsRating.setText(Utils.localizeNumber(therapist.getAverageRatings().getAvgSolutionsScore()));
                providingEffectSolutionsRatingBar.setProgress((int) (therapist.getAverageRatings().getAvgSolutionsScore() * 100));

                commitmentRating.setText(Utils.localizeNumber(therapist.getAverageRatings().getAvgTimeCommitment()));
                commitmentRatingBar.setProgress((int) (therapist.getAverageRatings().getAvgTimeCommitment() * 100));
                show();
            } else {
                // Blanks the labels and empties the bars so a recycled holder carries nothing from
                // an earlier therapist if it is shown again.
                communicationRating.setText("");
                communicationRatingBar.setProgress(0);

                understandingRating.setText("");
                understandingRatingBar.setProgress(0);

                providingEffectSolutionsRating.setText("");
                providingEffectSolutionsRatingBar.setProgress(0);

                commitmentRating.setText("");
                commitmentRatingBar.setProgress(0);
                hide();
            }
        }
    }

    /**
     * Pages through featured reviews with next and previous buttons and a dot indicator, and
     * offers a button that asks the listener to show all reviews.
     */
    public class FeaturedReviewsViewHolder extends CollapsibleViewHolder {
        @BindView(R.id.next)
        public View next;

        @BindView(R.id.previous)
        public View previous;

        @BindView(R.id.viewPager)
        public ViewPager viewPager;

        @BindView(R.id.indicator)
        public DotsIndicator indicator;

        @BindView(R.id.checkMoreReviews)
        public View checkMoreReviews;

        /**
         * Kept so the next bind can remove it; otherwise each rebind would add another listener
         * tied to an older review list.
         */
        private ViewPager.OnPageChangeListener pageChangeListener;

        public FeaturedReviewsViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindReviews(ArrayList<TherapistReview> reviews) {
            if (reviews != null && !reviews.isEmpty()) {
                // A new pager adapter on each bind replaces any earlier one.
                final PagerAdapter pagerAdapter = new ReviewsPagerAdapter(getContext(), reviews);
                viewPager.setAdapter(pagerAdapter);
                // Keeps up to ten pages on each side of the current one alive instead of
                // recreating them on swipe.
                viewPager.setOffscreenPageLimit(10);
                indicator.setViewPager(viewPager);
                // The pager ends on the first page. These jumps happen before the page listener is
                // attached, so the button state is set by hand further down.
                viewPager.setCurrentItem(1);
                viewPager.setCurrentItem(0);
                pagerAdapter.notifyDataSetChanged();

                if (pageChangeListener != null) {
                    viewPager.removeOnPageChangeListener(pageChangeListener);
                }
                viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Example with 3 reviews: page 0 hides previous, page 1 shows both, and
                        // page 2 hides next. A single review hides both buttons.
                        next.setVisibility(position + 1 >= reviews.size() ? View.GONE : View.VISIBLE);
                        previous.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {


                    }
                });

                next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bounds checks keep a tap from asking for a page outside 0 to size
                        // minus 1.
                        if (viewPager.getCurrentItem() + 1 < reviews.size()) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }
                    }
                });
                previous.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewPager.getCurrentItem() > 0) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                        }
                    }
                });

                // Sets the initial button state, since onPageSelected has not fired for the
                // starting page.
                next.setVisibility(viewPager.getCurrentItem() + 1 >= reviews.size() ? View.GONE : View.VISIBLE);
                previous.setVisibility(viewPager.getCurrentItem() == 0 ? View.GONE : View.VISIBLE);

                checkMoreReviews.setOnClickListener(v -> {
                    if (checkMoreListener != null) {
                        checkMoreListener.onCheckMoreReviews();
                    }
                });

                show();
            } else {
                hide();
            }
        }
    }

    /**
     * Fills a fixed set of entry rows already inside the container, one per qualification, each
     * with title, place and period views.
     */
    public class QualificationViewHolder extends CollapsibleViewHolder {
        @BindView(R.id.sectionTitle)
        public TextView sectionTitle;

        @BindView(R.id.container)
        public LinearLayout container;

        public QualificationViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindQualifications(QualificationGroup group) {
            sectionTitle.setText(group.getTitle());
            if (group.getQualifications() != null && !group.getQualifications().isEmpty()) {
                // Stops at whichever runs out first, so qualifications beyond the container's
                // child count are not shown.
                for (int i = 0; i < group.getQualifications().size() && i < container.getChildCount(); i++) {
                    TherapistQualification qualification = group.getQualifications().get(i);
                    View child = container.getChildAt(i);
                    TextView title = child.findViewById(R.id.title);
                    TextView place = child.findViewById(R.id.place);
                    TextView period = child.findViewById(R.id.period);

                    title.setText(qualification.getTitle());
                    place.setText(qualification.getOrganization());
                    // When both dates are present the period reads from – to, and a single date
                    // stands alone. No dates, or only blanks, give ~. For example, 2015 and 2019
                    // give 2015 – 2019.
                    String textPeriod = (qualification.getDateFrom() != null ? qualification.getDateFrom() : "");
                    textPeriod += (qualification.getDateTo() != null ? ((textPeriod.isEmpty() ? "" : " – ") + qualification.getDateTo()) : "");
                    textPeriod = textPeriod.trim().isEmpty() ? "~" : textPeriod;
                    period.setText(textPeriod);
                    child.setVisibility(View.VISIBLE);
                }

                // Hides leftover rows from a longer earlier group. When the list is at least as
                // long as the children, this loop does nothing.
                for (int i = group.getQualifications().size(); i < container.getChildCount(); i++) {
                    container.getChildAt(i).setVisibility(View.GONE);
                }

                show();
            } else {
                // An empty or null list collapses the row, though its title was already set above.
                hide();
            }
        }
    }

    /**
     * Data for one qualification row: a section heading and its entries, held in the adapter's
     * item list at one of positions 4 to 6.
     */
    public static class QualificationGroup {
        public String title;
        public ArrayList<TherapistQualification> qualifications;

        public QualificationGroup(String title, ArrayList<TherapistQualification> qualifications) {
            this.title = title;
            this.qualifications = qualifications;
        }

        public ArrayList<TherapistQualification> getQualifications() {
            return qualifications;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Base for rows that can vanish without being removed from the list. hide collapses the item
     * to zero size and show restores the size it had.
     */
    public class CollapsibleViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup.LayoutParams savedLayoutParams = null;

        public CollapsibleViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void hide() {
            // Saves the params only while the row is still visible, so hiding twice does not
            // overwrite them with the zero-size params set below.
            if (itemView.getVisibility() != View.GONE) {
                savedLayoutParams = itemView.getLayoutParams();
            }
            itemView.setVisibility(View.GONE);
            // Zero-by-zero params make the row take no space in the list.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }

        public void show() {
            itemView.setVisibility(View.VISIBLE);
            // A holder that was never hidden has no saved params and keeps its current ones.
            if (savedLayoutParams != null) {
                itemView.setLayoutParams(savedLayoutParams);
            }
        }
    }

    /**
     * Implemented by the host to react to the more-reviews button in the featured reviews row.
     */
    public interface CheckMoreListener {
        void onCheckMoreReviews();
    }
}
