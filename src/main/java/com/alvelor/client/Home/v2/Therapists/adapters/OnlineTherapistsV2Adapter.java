/*
 * Shows a RecyclerView list of therapists, one row per Therapist item. onCreateViewHolder inflates
 * a row, and the inner CViewHolder binds its views and sets the tag font and text direction.
 * onBindViewHolder then fills the row from the item at that position. On each bind, the row's
 * listeners are replaced: "book now" opens the payment screen with the therapist's permalink,
 * "book later" opens session booking through IntentHelper, and a tap on the row is passed to the
 * adapter's item-click listener. Items and the click listener come from the ArrayRecyclerAdapter
 * base.
 */
package com.alvelor.client.Home.v2.Therapists.adapters;

import CustomViews.ShadowButton;

import Helpers.Utils;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.lujun.androidtagview.TagContainerLayout;

import com.alvelor.client.Base.ArrayRecyclerAdapter;
import com.alvelor.client.BookSession.v2.Payment.PaymentV2Activity;
import com.alvelor.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

import helpers.IntentHelper;
import helpers.SharedPreferencesManager;

import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import networking.beans.Therapist;

public class OnlineTherapistsV2Adapter extends ArrayRecyclerAdapter<Therapist> {
    public OnlineTherapistsV2Adapter(Context context) {
        super(context);
    }

    @Override
    public CViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_online_therapist_v2, parent, false);
        return new CViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CViewHolder.
        CViewHolder cViewHolder = (CViewHolder) holder;

        final Therapist therapist = getItem(position);

        // person_avatar is used both as the placeholder while loading and as the fallback image.
        Utils.loadImageCenterTop(
                therapist.getProfilePicFile(),
                cViewHolder.picture, R.drawable.person_avatar, R.drawable.person_avatar);
        cViewHolder.name.setText(therapist.getName());
        cViewHolder.title.setText(therapist.getTitle());
        // A null rating leaves the numeric label empty, while the stars below still show 5.
        cViewHolder.rate.setText(therapist.getRating() != null ? String.valueOf(therapist.getRating()) : "");
        // Setting an empty tag list first clears any tags left over from the therapist this
        // recycled row showed before.
        cViewHolder.specializations.setTags();

        // Only non-null, non-empty main specializations become tags, so a row shows 0 to 2 tags;
        // for example, a blank second specialization yields a single tag.
        ArrayList<String> specList = new ArrayList<>();
        if(therapist.getMainSpec1() != null && !therapist.getMainSpec1().isEmpty())
            specList.add(therapist.getMainSpec1());

        if(therapist.getMainSpec2() != null && !therapist.getMainSpec2().isEmpty())
            specList.add(therapist.getMainSpec2());

        cViewHolder.specializations.setTags(specList);

        // A missing fee hides that duration's whole layout, so the "~" placeholder set below is
        // never visible.
        cViewHolder.layout30Minutes.setVisibility(therapist.getFees().getVideo30() != null ? View.VISIBLE : View.GONE);
        cViewHolder.layout60Minutes.setVisibility(therapist.getFees().getVideo60() != null ? View.VISIBLE : View.GONE);

        cViewHolder.price30.setText(therapist.getFees().getVideo30() != null ? Utils.numberToString(therapist.getFees().getVideo30()) : "~");
        cViewHolder.price60.setText(therapist.getFees().getVideo60() != null ? Utils.numberToString(therapist.getFees().getVideo60()) : "~");

        // With no rating, the bar defaults to 5 stars.
        cViewHolder.ratingBar.setRating(therapist.getRating() != null ? therapist.getRating().floatValue() : 5f);
        // Visibility is reset on every bind, so a recycled row never keeps a hidden state.
        cViewHolder.reviewsCountLayout.setVisibility(View.VISIBLE);
        cViewHolder.reviewsCount.setText(String.valueOf(therapist.getReviewsCount()));

        // The same currency label is written next to both the 30-minute and the 60-minute price.
        cViewHolder.currency30.setText(String.valueOf(therapist.getCurrency()));
        cViewHolder.currency60.setText(String.valueOf(therapist.getCurrency()));

        // Listeners are created again on each bind and capture this bind's therapist, so a
        // recycled row never opens a screen for its previous item.
        cViewHolder.bookNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PaymentV2Activity.class);
                // The payment screen receives the therapist's permalink under the "PERMALINK"
                // extra key.
                intent.putExtra("PERMALINK", therapist.getPermaLink());
                getContext().startActivity(intent);
            }
        });

        cViewHolder.bookLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument tags the booking as started from the therapist list.
                getContext().startActivity(
                        IntentHelper.createSessionBookingIntent(
                                getContext(), therapist.getPermaLink(), therapist.getCurrency(),
                                "TherapistList"));
            }
        });

        cViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener, row taps do nothing; the listener receives the
                // position captured at bind time, with a null parent and id 0.
                if(getOnItemClickListener() != null)
                    getOnItemClickListener().onItemClick(null, v, position, 0L);
            }
        });
    }

    /**
     * CViewHolder is an inner class, not static, so its constructor can call the adapter's
     * getContext.
     */
    public class CViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.picture)
        public CircleImageView picture;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.specializations)
        public TagContainerLayout specializations;
        @BindView(R.id.reviewsCount)
        public TextView reviewsCount;
        @BindView(R.id.reviewsCountLayout)
        public View reviewsCountLayout;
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
        @BindView(R.id.ratingBar)
        public MaterialRatingBar ratingBar;
        @BindView(R.id.rate)
        public TextView rate;
        @BindView(R.id.bookNow)
        public ShadowButton bookNow;
        @BindView(R.id.bookLater)
        public ShadowButton bookLater;

        public CViewHolder(View itemView) {
            super(itemView);
            // Binding must come first; before it, specializations is null.
            ButterKnife.bind(this, itemView);

            specializations.setTagTypeface(Utils.getFont(getContext(), R.font.font_regular));
            // Tags align right when the saved language is "ar", and left for any other language.
            specializations.setGravity(SharedPreferencesManager.getLanguage(getContext()).equals("ar") ? Gravity.RIGHT : Gravity.LEFT);
        }
    }
}
