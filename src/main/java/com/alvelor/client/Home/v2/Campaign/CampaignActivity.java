/*
 * Shows one campaign's title, description and therapist list, and lets the user open a therapist's
 * profile from it. onCreate reads the campaign id from the intent, builds the list and its
 * adapter, then calls loadCampaign, which starts the progress UI and asks TherapistManager for the
 * details with this activity as the callback. onCampaignDetailsRetrieved fills the header and
 * adapter on success, or hands the error to the load manager, whose retry button runs loadCampaign
 * again. The fields campaignId, campaign and campaignAdapter are shared by these steps, so the
 * adapter must exist before any load starts.
 */
package com.alvelor.client.Home.v2.Campaign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.Home.v2.Campaign.adapters.CampaignTherapistsAdapter;
import com.alvelor.client.R;
import com.alvelor.client.Therapist.v2.TherapistProfileV2Activity;

import helpers.EventLoggers.EventLogger;

import java.util.ArrayList;

import networking.beans.Campaign;
import networking.beans.CampaignTherapist;
import networking.interfaces.CampaignDetailsRetrieved;
import networking.managers.TherapistManager;

public class CampaignActivity extends BaseActivity implements CampaignDetailsRetrieved {
    public static final String CAMPAIGN_ID_KEY = "CAMPAIGN_ID";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    TextView message;

    public String campaignId;
    public CampaignTherapistsAdapter campaignAdapter;
    public Campaign campaign;

    /**
     * Static entry point used by the retry listener; it only calls loadCampaign on the given
     * activity.
     */
    public static void reload(CampaignActivity activity) {
        activity.loadCampaign();
    }

    private void setupViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        campaignAdapter = new CampaignTherapistsAdapter(this);
        // Until details arrive the campaign id serves as the coupon; onCampaignDetailsRetrieved
        // replaces it with the campaign's real coupon.
        campaignAdapter.setCoupon(campaignId);
        campaignAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Records "viewMore" as the reservation source, while the adapter's book button
                // records "bookNow", so bookings can be told apart by entry point.
                getSharedPreferencesManager().setReservationSource("viewMore");
                CampaignTherapist campaignTherapist = campaignAdapter.getItem(i);
                Intent intent = new Intent(CampaignActivity.this, TherapistProfileV2Activity.class);
                intent.putExtra("PERMALINK", campaignTherapist.getPermaLink());
                // campaign stays null until a successful load, so an early tap sends the campaign
                // id as the coupon.
                intent.putExtra("COUPON", campaign != null ? campaign.getCoupon() : campaignId);
                intent.putExtra("VISIT_LOCATION", "Campaign");
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(campaignAdapter);

        EventLogger.therapistsList(this, "Campaign");
    }

    @Override
    public void onCampaignDetailsRetrieved(Campaign campaign, ArrayList<CampaignTherapist> therapists, boolean status, String errMsg) {
        // Success needs the status flag and both non-null objects; anything else is shown as a
        // failure with errMsg.
        if (status && campaign != null && therapists != null) {
            this.campaign = campaign;
            campaignAdapter.setCoupon(campaign.getCoupon());
            campaignAdapter.setShowOldFees(campaign.isShowOldFees());
            title.setText(campaign.getTitle());
            message.setText(campaign.getDesc());
            // Clearing before adding replaces the rows, so a retry or reload never duplicates
            // therapists.
            campaignAdapter.clear();
            campaignAdapter.addAll(therapists);
            campaignAdapter.notifyDataSetChanged();
            getLoadManager().finishProgress(true);
        } else {
            getLoadManager().finishProgress(false, errMsg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign);
        ButterKnife.bind(this);

        // Null when the extra is absent; loadCampaign then closes the screen.
        campaignId = getIntent().getStringExtra(CAMPAIGN_ID_KEY);
        // Must run before loadCampaign because the callback writes into campaignAdapter.
        setupViews();

        // load campaign
        loadCampaign();
    }

    public final void loadCampaign() {
        // A missing or empty id closes the activity without any network request.
        if (campaignId == null || campaignId.isEmpty()) {
            finish();
            return;
        }

        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reload(CampaignActivity.this);
            }
        });
        getLoadManager().startProgress();
        // The result comes back through onCampaignDetailsRetrieved.
        new TherapistManager(this)
                .getCampaignDetails(campaignId, this);
    }
}
