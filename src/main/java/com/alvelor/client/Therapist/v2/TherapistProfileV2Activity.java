/*
 * Shows a therapist's profile with video-session fees and booking buttons. onCreate reads the
 * permalink, coupon and visit location from the intent, prepares the list and requests the
 * profile. A successful callback stores the profile. bindProfile then fills the fee bar and the
 * list sections in a fixed order and logs a page event. The load manager's retry button re-runs
 * loadProfile. The two buttons start either timeslot booking, which carries the coupon, or
 * immediate payment, which needs a login.
 */
package com.alvelor.client.Therapist.v2;

import Helpers.Utils;

import android.content.Context;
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
import com.alvelor.client.Therapist.v2.adapters.TherapistProfileAdapter;

import helpers.EventLoggers.EventLogger;
import helpers.IntentHelper;
import helpers.StringHelper;

import networking.beans.Therapist;
import networking.beans.TherapistProfile;
import networking.interfaces.TherapistProfileRetrieved;
import networking.managers.TherapistManager;

public class TherapistProfileV2Activity extends BaseActivity implements TherapistProfileRetrieved {

    /**
     * Intent extra keys read in onCreate. createIntent sets only the permalink and the visit
     * location, so a coupon must be put by the caller itself.
     */
    public static final String PERMALINK_KEY = "PERMALINK";
    public static final String COUPON_KEY = "COUPON";
    public static final String VISIT_LOCATION_KEY = "VISIT_LOCATION";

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

    /**
     * The permalink is required, visitLocation defaults to "ViewProfile", and coupon may stay
     * null.
     */
    public String permalink, visitLocation, coupon;

    public TherapistProfileAdapter adapter;

    /**
     * Set only by a successful callback. It stays null until then, which the timeslot handler
     * checks for.
     */
    public TherapistProfile therapistProfile;

    /**
     * Static entry point used by the retry listener to re-run loadProfile.
     */
    public static void retryLoad(TherapistProfileV2Activity therapistProfileActivity) {
        therapistProfileActivity.loadProfile();
    }
    public static Intent createIntent(Context c, String permalink, String visitLocation){
        Intent i = new Intent(c, TherapistProfileV2Activity.class);
        i.putExtra(PERMALINK_KEY, permalink);
        i.putExtra(VISIT_LOCATION_KEY, visitLocation);
        return i;
    }
    private void loadProfile(){
        // Without a permalink no request can be made, so the screen closes.
        if(permalink == null) {
            finish();
            return;
        }
        // The retry listener is registered again on every load. It calls back into this method.
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryLoad(TherapistProfileV2Activity.this);
            }
        });
        getLoadManager().startProgress();
        TherapistManager therapistManager = new TherapistManager(this);
        therapistManager.getTherapistProfile(permalink, this);
    }
    private void setupRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Keeps up to 30 off-screen rows built so they are not rebound when scrolled back.
        recyclerView.setItemViewCacheSize(30);
        // Pull-to-refresh and paging are off because the whole profile arrives in one request.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        adapter = new TherapistProfileAdapter(this);
        // Tapping for more reviews opens the reviews screen for the same permalink.
        adapter.setCheckMoreListener(new TherapistProfileAdapter.CheckMoreListener() {
            @Override
            public void onCheckMoreReviews() {
                Intent i = new Intent(TherapistProfileV2Activity.this, TherapistReviewsActivity.class);
                i.putExtra(TherapistReviewsActivity.PERMALINK_KEY, permalink);
                startActivity(i);
            }
        });
        recyclerView.setAdapter(adapter);
    }
    private void bindProfile(){
        // When there is no profile or therapist, the screen closes instead of binding.
        if(therapistProfile == null || therapistProfile.getTherapist() == null) {
            finish();
            return;
        }
        Therapist therapist = therapistProfile.getTherapist();
        // The instant-booking bar appears only when the status equals "online" exactly, with case
        // counted.
        onlineBookingLayout.setVisibility(therapist.getUserStatus() != null && therapist.getUserStatus().equals("online")?
                View.VISIBLE : View.GONE);

        // Each fee row is visible only when that fee is present.
        layout30Minutes.setVisibility(therapist.getFees().getVideo30() != null? View.VISIBLE : View.GONE);
        layout60Minutes.setVisibility(therapist.getFees().getVideo60() != null? View.VISIBLE : View.GONE);
        // The separator shows only when both fee rows are visible. For example, with only a
        // 60-minute fee the 30-minute row is GONE, so the separator is GONE too.
        feesSeparator.setVisibility(layout30Minutes.getVisibility() == View.GONE ||
                layout60Minutes.getVisibility() == View.GONE? View.GONE : View.VISIBLE);
        // A missing fee is shown as "~", and its row is hidden in that case.
        price30.setText(therapist.getFees().getVideo30() != null ? Utils.localizeNumbers(Utils.numberToString(therapist.getFees().getVideo30())) : "~");
        price60.setText(therapist.getFees().getVideo60() != null? Utils.localizeNumbers(Utils.numberToString(therapist.getFees().getVideo60())) : "~");
        currency30.setText(String.valueOf(therapist.getCurrency()));
        currency60.setText(String.valueOf(therapist.getCurrency()));
        // Order of rows: therapist, categories, therapist again, featured reviews, then
        // experience, certificate and education groups. The same Therapist object is added twice.
        adapter.clear();
        adapter.add(therapist);
        adapter.add(therapistProfile.getCategories());
        adapter.add(therapist);
        adapter.add(therapistProfile.getFeaturedReviews());
        // Each group is added even when the profile has no qualifications, and then it carries a
        // null list.
        adapter.add(new TherapistProfileAdapter.QualificationGroup(StringHelper.getString(R.string.experience),
                therapistProfile.getQualifications() != null? therapistProfile.getQualifications().getExperiences() : null));
        adapter.add(new TherapistProfileAdapter.QualificationGroup(StringHelper.getString(R.string.certificate),
                therapistProfile.getQualifications() != null? therapistProfile.getQualifications().getCertificates() : null));
        adapter.add(new TherapistProfileAdapter.QualificationGroup(StringHelper.getString(R.string.education),
                therapistProfile.getQualifications() != null? therapistProfile.getQualifications().getEducations() : null));
        adapter.notifyDataSetChanged();
        // Logs the page with an "Online"/"Offline" label, worked out by the same test used for the
        // booking bar, and with the visit location.
        EventLogger.therapistPage(this, permalink, therapist.getUserStatus() != null && therapist.getUserStatus().equals(
                "online")? "Online" : "Offline", visitLocation);
    }
    private void logProfileView(){
        Bundle payload = new Bundle();
        payload.putString("ContentId", permalink);
        payload.putString("ContentType", "TherapistProfile");
        EventLogger.logViewContent(this, payload);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_therapist_profile_v2);
        ButterKnife.bind(this);
        // A missing extra leaves the permalink null, and loadProfile then finishes the activity.
        permalink = getIntent().getStringExtra(PERMALINK_KEY);
        coupon = getIntent().getStringExtra(COUPON_KEY);
        visitLocation = getIntent().getStringExtra(VISIT_LOCATION_KEY);
        if(visitLocation == null) visitLocation = "ViewProfile";
        // The adapter must exist before loadProfile, because the callback's bindProfile writes
        // into it.
        setupRecyclerView();
        loadProfile();
    }

    @OnClick(R.id.selectTimeslot)
    public void onSelectTimeslotPressed(View view) {
        getSharedPreferencesManager().setReservationSource("viewMore");
        // The currency is null if the profile has not loaded yet, and it is passed as null.
        String currency = therapistProfile != null && therapistProfile.getTherapist() != null?
                therapistProfile.getTherapist().getCurrency() : null;
        startActivity(IntentHelper.createSessionBookingWithCouponIntent(this,
                permalink, currency, coupon, null, "TherapistPage"));
    }

    @OnClick(R.id.startNow)
    public void onStartNowPressed(View view) {
        // The start-now event is logged only when a permalink exists.
        if(permalink != null) EventLogger.startNowSos(this, permalink, "Online");
        // A logged-in user goes to payment with the permalink under "PERMALINK". Otherwise a login
        // screen is started with request code 500.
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
        // Success also requires a therapist, which matches bindProfile's guard, so a successful
        // callback never reaches its finish branch.
        if(isSuccess && therapistProfile != null && therapistProfile.getTherapist() != null) {
            this.therapistProfile = therapistProfile;
            bindProfile();
            // Progress finishes only after the views and list are filled.
            getLoadManager().finishProgress(true);
        } else {
            getLoadManager().finishProgress(false, message);
        }
    }
}
