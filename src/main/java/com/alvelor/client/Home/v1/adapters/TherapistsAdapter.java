/*
 * Renders a list of Therapist records as cards, one item_therapist row per entry.
 * onCreateViewHolder inflates the row, and the CViewHolder constructor binds its views through
 * ButterKnife. onBindViewHolder then fills every view from the Therapist at that position and
 * attaches click handlers. The book button opens BookSessionActivity, the start-session view opens
 * PaymentActivity, and a tap anywhere else on the card goes to the item click listener, if one is
 * set.
 */
package com.alvelor.client.Home.v1.adapters;

import CustomViews.ShadowButton;

import Helpers.Utils;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.ArrayRecyclerAdapter;
import com.alvelor.client.BookSession.v1.Payment.PaymentActivity;
import com.alvelor.client.BookSession.v1.SessionBooking.BookSessionActivity;
import com.alvelor.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

import helpers.StringHelper;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import networking.beans.Therapist;

public class TherapistsAdapter extends ArrayRecyclerAdapter<Therapist> {
    public boolean enabled = false;

    public TherapistsAdapter(Context context) {
        super(context);
    }

    @Override
    public CViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params but leaves
        // attaching to RecyclerView, which adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_therapist, parent, false);
        return new CViewHolder(view);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final CViewHolder viewHolder = (CViewHolder) holder;
        final Therapist therapist = getItem(position);

        // picture
        Utils.loadImageCenterTop(therapist.getProfilePicFile(), viewHolder.picture, R.drawable
                .person_avatar, R.drawable.person_avatar);

        // name
        viewHolder.name.setText(therapist.getName());

        // specialization
        {
            // Builds the text that follows the prefix. For example, specs "A" and "B" give "A and
            // B" using the localized "and"; only the second gives "B" with no joiner; neither
            // leaves the string empty, so only the prefix shows.
            String s = "";

            // main specialization 1
            if (therapist.getMainSpec1() != null && !therapist.getMainSpec1().isEmpty())
                s += therapist.getMainSpec1();

            // main specialization 2
            if (therapist.getMainSpec2() != null && !therapist.getMainSpec2().isEmpty())
                s += ((s.isEmpty() ? "" : (" " + StringHelper.getString(R.string.and) + " ")) +
                        therapist.getMainSpec2());

            // append 'Specialized in'
            String specializedInText = (StringHelper.getString(R.string.specializedIn) + " ");

            // Only the prefix, from 0 to its length including the trailing space, gets the
            // textColorSchema4 color. EXCLUSIVE_EXCLUSIVE stops that color spreading to text
            // inserted at either edge.
            Spannable splSpannableString = new SpannableString((specializedInText + s));
            splSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.textColorSchema4)), 0, specializedInText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.specialization.setText(splSpannableString, TextView.BufferType.SPANNABLE);
        }

        // joined recently
        viewHolder.joinedRecently.setVisibility(therapist.getRating() != null ? View.GONE : View.VISIBLE);

        // sessions count
        viewHolder.sessionsCount.setText(therapist.getFinishedSessionsCount());

        // price
        {
            // getFees() must not return null here; when the minimum price is missing, "~" is shown
            // instead of a number.
            String priceString = therapist.getFees().getMinPrice() != null ? Utils.numberToString(therapist.getFees().getMinPrice()) : "~";
            viewHolder.price.setText(priceString);
        }

        // rating
        float rating = therapist.getRating() != null ? therapist.getRating().floatValue() : 5.0f;
        // A null rating both shows the joined-recently badge set above and fills the bar with 5.0.
        viewHolder.ratingBar.setRating(rating);

        // reviews
        viewHolder.reviewsCountLayout.setVisibility(View.VISIBLE);
        // The reviews row is made visible on every bind because holders are recycled.
        // String.valueOf turns the count into text, so setText treats it as a string rather than a
        // resource id.
        viewHolder.reviewsCount.setText(String.valueOf(therapist.getReviewsCount()));

        //set currency
        viewHolder.currency.setText(String.valueOf(therapist.getCurrency()));

        // book click
        viewHolder.book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Listeners are replaced on every bind, so a recycled holder always acts on the
                // therapist captured for this binding.
                Intent intent = new Intent(getContext(), BookSessionActivity.class);
                intent.putExtra("THERAPIST_PERMA_LINK", therapist.getPermaLink());
                // Passing an object to putExtra requires Therapist to be Serializable or
                // Parcelable; the perma link is also sent on its own under a separate key.
                intent.putExtra("THERAPIST", therapist);
                getContext().startActivity(intent);
            }
        });

        // start session click
        viewHolder.startSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), PaymentActivity.class);
                // The payment screen receives only the perma link, under PERMA_LINK rather than
                // THERAPIST_PERMA_LINK; each key must match what its receiving activity reads.
                intent.putExtra("PERMA_LINK", therapist.getPermaLink());
                getContext().startActivity(intent);
            }
        });

        // item click
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the tap in AdapterView style with a null parent and a zero id; nothing
                // happens when no listener is set.
                if (getOnItemClickListener() != null)
                    getOnItemClickListener().onItemClick(null, v, position, 0L);
            }
        });

        // status
        if (therapist.getUserStatus() != null && therapist.getUserStatus().equals("online")) {
            // Only the exact, case-sensitive status "online" shows the status row, using that same
            // string as its text; any other status, or null, hides the row.
            viewHolder.status.setText(therapist.getUserStatus());
            viewHolder.statusLayout.setVisibility(View.VISIBLE);
        } else
            viewHolder.statusLayout.setVisibility(View.GONE);

        // availability
        viewHolder.availability.setVisibility(View.GONE);
    }

    /**
     * The matching ViewBinding class fills these fields when ButterKnife.bind runs, so none of
     * them can be private.
     */
    public class CViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.picture)
        public CircleImageView picture;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.specialization)
        public TextView specialization;
        @BindView(R.id.reviewsCount)
        public TextView reviewsCount;
        @BindView(R.id.reviewsCountLayout)
        public View reviewsCountLayout;
        @BindView(R.id.sessionsCount)
        public TextView sessionsCount;
        @BindView(R.id.currency)
        public TextView currency;
        @BindView(R.id.price)
        public TextView price;
        @BindView(R.id.ratingBar)
        public MaterialRatingBar ratingBar;
        @BindView(R.id.book)
        public ShadowButton book;

        @BindView(R.id.startSession)
        public TextView startSession;

        @BindView(R.id.joinedRecently)
        View joinedRecently;

        @BindView(R.id.statusColor)
        ImageView statusColor;

        @BindView(R.id.status)
        TextView status;

        @BindView(R.id.statusLayout)
        LinearLayout statusLayout;

        @BindView(R.id.availability)
        TextView availability;

        public CViewHolder(View itemView) {
            super(itemView);
            // Binds right after super so every field is set before onBindViewHolder runs; a
            // missing id in item_therapist throws here.
            ButterKnife.bind(this, itemView);
        }
    }
}
