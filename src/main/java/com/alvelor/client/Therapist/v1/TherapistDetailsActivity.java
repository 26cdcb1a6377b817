/*
 * Shows a therapist's profile and leads either to booking or to an immediate paid session.
 * onCreate resolves the permalink from one of the two extras, wires both buttons, binds a passed
 * Therapist at once, adds the social media fragment on first creation and then requests the full
 * profile. onTherapistProfileRetrieved replaces the therapist field with the server's copy,
 * rebinds the header and fees, and fills the description and certificates. The permalink and
 * therapist fields are shared with the click handlers, so a tap forwards whatever is current at
 * that moment. The load manager's retry repeats the same request.
 */
package com.alvelor.client.Therapist.v1;

import Helpers.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.BookSession.v1.Payment.PaymentActivity;
import com.alvelor.client.BookSession.v1.SessionBooking.BookSessionActivity;
import com.alvelor.client.R;
import com.alvelor.client.Therapist.v1.fragments.TherapistSocialMediaFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import helpers.EventLoggers.EventLogger;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import networking.beans.Therapist;
import networking.beans.TherapistProfile;
import networking.interfaces.TherapistProfileRetrieved;
import networking.managers.TherapistManager;

/**
 * Older therapist profile: header, fees, the old profile's description and certificates, booking
 * and start-now buttons, and the therapist's social media links. Opened with THERAPIST (a listed
 * Therapist) or PERMALINK.
 */
public class TherapistDetailsActivity extends BaseActivity implements TherapistProfileRetrieved {

    /**
     * The same THERAPIST key is used as the extra name when the therapist is forwarded to the
     * booking screen.
     */
    public static final String THERAPIST_KEY = "THERAPIST";
    public static final String PERMALINK_KEY = "PERMALINK";

    public String permalink;
    public Therapist therapist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_therapist_details);
        ButterKnife.bind(this);
        therapist = (Therapist) getIntent().getSerializableExtra(THERAPIST_KEY);
        // A passed therapist's own permalink wins over a PERMALINK extra: with THERAPIST whose
        // permalink is "a" and PERMALINK "b", "a" is used. With neither, the screen closes, since
        // the buttons, the fragment and the request all need the permalink.
        permalink = therapist != null ? therapist.getPermaLink() : getIntent().getStringExtra(PERMALINK_KEY);
        if (permalink == null) {
            finish();
            return;
        }
        // When the screen was opened by permalink and the profile has not arrived yet, therapist
        // is still null, so the booking screen then gets only the permalink.
        findViewById(R.id.book).setOnClickListener(v -> {
            getSharedPreferencesManager().setReservationSource("viewMore");
            Intent intent = new Intent(this, BookSessionActivity.class);
            intent.putExtra(BookSessionActivity.PERMA_LINK_EXTRA, permalink);
            intent.putExtra(THERAPIST_KEY, therapist);
            startActivity(intent);
        });
        // The start-now event is always logged with "Online", and only the permalink is passed to
        // payment.
        findViewById(R.id.startSession).setOnClickListener(v -> {
            EventLogger.startNowSos(this, permalink, "Online");
            Intent intent = new Intent(this, PaymentActivity.class);
            intent.putExtra(PaymentActivity.PERMA_LINK_EXTRA, permalink);
            startActivity(intent);
        });
        // A listed therapist is shown at once; the profile then fills in the rest.
        if (therapist != null) {
            bindTherapist();
        }
        // After recreation the fragment manager restores the existing fragment, so the transaction
        // runs only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.socialMedia, new TherapistSocialMediaFragment().withPermalink(permalink))
                    .commit();
        }
        // The profile is requested on every creation, including after recreation.
        loadProfile();
    }

    /**
     * It registers itself as the retry action, so a failed load can be repeated as is. Progress
     * stays visible until the callback below ends it.
     */
    private void loadProfile() {
        getLoadManager().setOnRetryClickListener(v -> loadProfile());
        getLoadManager().startProgress();
        new TherapistManager(this).getTherapistProfile(permalink, this);
    }

    private void bindTherapist() {
        Utils.loadImageCenterTop(therapist.getProfilePicFile(), (CircleImageView) findViewById(R.id.picture),
                R.drawable.person_avatar, R.drawable.person_avatar);
        ((TextView) findViewById(R.id.name)).setText(therapist.getName());
        ((TextView) findViewById(R.id.title)).setText(therapist.getTitle());
        ((MaterialRatingBar) findViewById(R.id.ratingBar)).setRating(therapist.getRating() != null ? therapist.getRating() : 5);
        ((TextView) findViewById(R.id.reviewsCount)).setText(String.valueOf(therapist.getReviewsCount()));
        // Fees show as the localized number plus the currency, for example 150 with currency X
        // gives "150 X". A missing fee shows "~". A missing rating shows as 5 stars.
        String currency = String.valueOf(therapist.getCurrency());
        ((TextView) findViewById(R.id.price30)).setText(therapist.getFees().getVideo30() != null ?
                Utils.localizeNumbers(Utils.numberToString(therapist.getFees().getVideo30())) + " " + currency : "~");
        ((TextView) findViewById(R.id.price60)).setText(therapist.getFees().getVideo60() != null ?
                Utils.localizeNumbers(Utils.numberToString(therapist.getFees().getVideo60())) + " " + currency : "~");
        // Start now is offered only while the therapist is online.
        findViewById(R.id.startSession).setVisibility("online".equals(therapist.getUserStatus()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTherapistProfileRetrieved(TherapistProfile therapistProfile, boolean isSuccess, String message) {
        // A failed call, a missing profile or a missing therapist all end progress as failed with
        // the server message. Whatever was bound from the passed therapist stays on screen.
        if (!isSuccess || therapistProfile == null || therapistProfile.getTherapist() == null) {
            getLoadManager().finishProgress(false, message);
            return;
        }
        getLoadManager().finishProgress(true);
        // The server's therapist replaces the passed one, so later booking taps forward this copy.
        therapist = therapistProfile.getTherapist();
        bindTherapist();
        // The old profile is optional. Certificates, when present, are shown one per line.
        if (therapistProfile.getOldProfile() != null) {
            ((TextView) findViewById(R.id.about)).setText(therapistProfile.getOldProfile().getShortDesc());
            if (therapistProfile.getOldProfile().getCertif() != null) {
                ((TextView) findViewById(R.id.certificates)).setText(Utils.joinArray(therapistProfile.getOldProfile().getCertif(), "\n"));
            }
        }
        // The page view is logged only after a successful load, with the status taken from the
        // freshly loaded therapist.
        EventLogger.therapistPage(this, permalink, "online".equals(therapist.getUserStatus()) ? "Online" : "Offline", "ViewProfile");
    }
}
