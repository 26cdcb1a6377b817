/*
 * Shows a therapist's reviews page by page, under the same fee and booking bar as the profile
 * screen. The profile is loaded first. bindProfile fills the bar, seeds the adapter with two
 * header rows and calls loadMore, which through the loading listener sends the reviews request for
 * pageNumber. The reviews callback appends reviews after the headers and trims back to the headers
 * first when pageNumber is 1. It can also turn paging off. Pull-to-refresh resets pageNumber to 1
 * and requests again.
 */
package com.alvelor.client.Therapist.v2;

import Helpers.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.BookSession.v2.Payment.PaymentV2Activity;
import com.alvelor.client.R;
import com.alvelor.client.Therapist.v2.adapters.TherapistReviewsV2Adapter;

import helpers.EventLoggers.EventLogger;
import helpers.IntentHelper;

import java.util.ArrayList;

import networking.beans.Therapist;
import networking.beans.TherapistProfile;
import networking.beans.TherapistReview;
import networking.interfaces.TherapistProfileRetrieved;
import networking.interfaces.TherapistReviewsRetrieved;
import networking.managers.TherapistManager;

public class TherapistReviewsActivity extends BaseActivity implements TherapistProfileRetrieved,
        TherapistReviewsRetrieved {

    /**
     * Same string as the profile screen's key, so that screen's extra is read unchanged here.
     */
    public static final String PERMALINK_KEY = "PERMALINK";

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.onlineBookingLayout)
    public View onlineBookingLayout;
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
    @BindView(R.id.feesSeparator)
    public View feesSeparator;

    public String permalink;

    /**
     * Page sent by loadReviews. It starts at 1, is reset to 1 on refresh, and is overwritten by
     * the page number each successful callback reports.
     */
    public int pageNumber = 1;

    public TherapistReviewsV2Adapter adapter;

    public TherapistProfile therapistProfile;

    /**
     * Static entry point used by the retry listener that loadProfile registers.
     */
    public static void retryLoad(TherapistReviewsActivity therapistReviewsActivity) {
        therapistReviewsActivity.loadProfile();
    }
    /**
     * Static entry point used by the loading listener for both refresh and load-more.
     */
    public static void retryLoadReviews(TherapistReviewsActivity therapistReviewsActivity){
        therapistReviewsActivity.loadReviews();
    }
    private void loadProfile(){
        // Without a permalink no request can be made, so the screen closes.
        if(permalink == null) {
            finish();
            return;
        }
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryLoad(TherapistReviewsActivity.this);
            }
        });
        getLoadManager().startProgress();
        TherapistManager therapistManager = new TherapistManager(this);
        therapistManager.getTherapistProfile(permalink, this);
    }
    private void setupRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh turns paging back on, because a previous response may have turned it
                // off.
                pageNumber = 1;
                TherapistReviewsActivity.this.recyclerView.setLoadingMoreEnabled(true);
                retryLoadReviews(TherapistReviewsActivity.this);
            }

            @Override
            public void onLoadMore() {
                // Load-more requests whatever page number is currently stored.
                retryLoadReviews(TherapistReviewsActivity.this);
            }
        });
        adapter = new TherapistReviewsV2Adapter(this);
        recyclerView.setAdapter(adapter);
    }
    /**
     * Besides the fee bar, which is set exactly as on the profile screen, this resets the list to
     * two header rows, the therapist added twice, and starts the first reviews request.
     */
    private void bindProfile(){
        if(therapistProfile == null || therapistProfile.getTherapist() == null) {
            finish();
            return;
        }
        Therapist therapist = therapistProfile.getTherapist();
        onlineBookingLayout.setVisibility(therapist.getUserStatus() != null && therapist.getUserStatus().equals("online")?
                View.VISIBLE : View.GONE);

        layout30Minutes.setVisibility(therapist.getFees().getVideo30() != null? View.VISIBLE : View.GONE);
        layout60Minutes.setVisibility(therapist.getFees().getVideo60() != null? View.VISIBLE : View.GONE);
        feesSeparator.setVisibility(layout30Minutes.getVisibility() == View.GONE ||
                layout60Minutes.getVisibility() == View.GONE? View.GONE : View.VISIBLE);
        price30.setText(therapist.getFees().getVideo30() != null ? Utils.localizeNumbers(Utils.numberToString(therapist.getFees().getVideo30())) : "~");
        price60.setText(therapist.getFees().getVideo60() != null? Utils.localizeNumbers(Utils.numberToString(therapist.getFees().getVideo60())) : "~");
        currency30.setText(String.valueOf(therapist.getCurrency()));
        currency60.setText(String.valueOf(therapist.getCurrency()));
        adapter.clear();
        adapter.notifyDataSetChanged();
        adapter.add(therapist);
        // The two header rows are what the reviews callback trims back to, so the review rows
        // always follow them.
        adapter.add(therapist);
        adapter.notifyDataSetChanged();
        // Starts loading through the list, which reaches onLoadMore and so loadReviews.
        recyclerView.loadMore();
        // Logs a view every time the profile is bound, including after a retry.
        logReviewsView();
    }
    private void logReviewsView(){
        Bundle payload = new Bundle();
        payload.putString("ContentId", permalink);
        payload.putString("ContentType", "TherapistReviews");
        EventLogger.logViewContent(this, payload);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_therapist_reviews);
        ButterKnife.bind(this);
        permalink = getIntent().getStringExtra(PERMALINK_KEY);
        setupRecyclerView();
        loadProfile();
    }

    @OnClick(R.id.selectTimeslot)
    public void onSelectTimeslotPressed(View view) {
        getSharedPreferencesManager().setReservationSource("viewMore");
        String currency = therapistProfile != null && therapistProfile.getTherapist() != null?
                therapistProfile.getTherapist().getCurrency() : null;
        // Unlike the profile screen, this booking intent carries no coupon.
        startActivity(IntentHelper.createSessionBookingIntent(this, permalink, currency, "TherapistPage"));
    }

    /**
     * Logs start-now when a permalink exists. A logged-in user goes to payment; otherwise a login
     * is started with request code 500.
     */
    @OnClick(R.id.startNow)
    public void onStartNowPressed(View view) {
        if(permalink != null) EventLogger.startNowSos(this, permalink, "Online");
        if(getSharedPreferencesManager().isLoggedIn()) {
            getSharedPreferencesManager().setReservationSource("viewMore");
            Intent intent = new Intent(this, PaymentV2Activity.class);
            intent.putExtra(PERMALINK_KEY, permalink);
            startActivity(intent);
        } else {
            startActivityForResult(IntentHelper.createLoginIntent(this, "Booking"), 500);
        }
    }

    @Override
    public void onTherapistProfileRetrieved(TherapistProfile therapistProfile, boolean isSuccess, String message) {
        // Only a full profile with a therapist is bound. Anything else shows the failure message.
        if(isSuccess && therapistProfile != null && therapistProfile.getTherapist() != null) {
            this.therapistProfile = therapistProfile;
            bindProfile();
            getLoadManager().finishProgress(true);
        } else {
            getLoadManager().finishProgress(false, message);
        }
    }

    @Override
    public void onTherapistReviewsRetrieved(int pageNumber, Integer nextPage, ArrayList<TherapistReview> reviews, boolean isSuccess, String message) {
        // Both completion calls run whatever the outcome, so neither the refresh nor the load-more
        // spinner is left turning.
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        if(isSuccess && reviews != null) {
            // Paging is turned off only when nextPage is present and is lower than the returned
            // page. For example, page 3 returned with nextPage 2 turns it off, while a null
            // nextPage leaves it on.
            if(nextPage != null && pageNumber > nextPage) {
                recyclerView.setLoadingMoreEnabled(false);
            }
            // While the stored page is 1, rows are removed from the end until the adapter reports
            // two items. For example, 2 headers plus 10 reviews gives 12 items, and 10 rows are
            // removed, leaving only the headers.
            if(this.pageNumber == 1) {
                while(adapter.getItemCount() > 2) {
                    adapter.getList().remove(adapter.getList().size() - 1);
                }
            }
            // Reviews are appended in the order received, after the headers.
            for(TherapistReview therapistReview : reviews) {
                adapter.add(therapistReview);
            }
            // The next loadReviews sends this returned page number.
            this.pageNumber = pageNumber;
            adapter.notifyDataSetChanged();
        } else {
            // A failure, or a success with no list, shows the load manager's error. Its retry
            // button then runs the listener set in loadReviews.
            getLoadManager().finishProgress(false, message);
        }
    }

    /**
     * Sends the reviews request without starting the load manager's progress. The list's own
     * refresh or load-more indicator covers the wait.
     */
    public final void loadReviews() {
        // Replaces the profile retry listener, so a failed reviews load is retried by loading more
        // instead of reloading the profile.
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.loadMore();
            }
        });
        TherapistManager therapistManager = new TherapistManager(this);
        therapistManager.getTherapistReviews(permalink, pageNumber, this);
    }
}
