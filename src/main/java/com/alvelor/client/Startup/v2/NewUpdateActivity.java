/*
 * Shows an update prompt whose layout depends on three boolean intent extras: whether an update
 * exists, whether the installed version is still supported, and whether to suggest the website.
 * onCreate reads the extras, and refreshViews sets the text and visibility once. The buttons open
 * the store page or the website, or close the screen.
 */
package com.alvelor.client.Startup.v2;

import Helpers.IntentLaunchers;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.R;

import helpers.LinksHelper;

public class NewUpdateActivity extends BaseActivity {

    public static final String EXTRA_UPDATE_AVAILABLE = "UPDATE_AVAILABLE";
    public static final String EXTRA_SUPPORTED = "SUPPORTED";
    public static final String EXTRA_RECOMMEND_BROWSER = "RECOMMEND_BROWSER";

    @BindView(R.id.updateNow)
    View updateNow;
    @BindView(R.id.later)
    View later;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.recommendBrowserButton)
    View recommendBrowserButton;
    @BindView(R.id.browserRecommendationInfo)
    TextView browserRecommendationInfo;
    @BindView(R.id.separator)
    View separator;

    /**
     * These defaults match the getBooleanExtra defaults in onCreate, so a missing extra leaves the
     * screen in the "optional update" state.
     */
    public boolean updateAvailable = true;
    public boolean supported = true;
    public boolean recommendBrowser = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_update_v2);
        ButterKnife.bind(this);

        updateAvailable = getIntent().getBooleanExtra(EXTRA_UPDATE_AVAILABLE, true);
        supported = getIntent().getBooleanExtra(EXTRA_SUPPORTED, true);
        recommendBrowser = getIntent().getBooleanExtra(EXTRA_RECOMMEND_BROWSER, false);

        refreshViews();
    }

    private void refreshViews() {
        // Three cases. Available and supported shows the "available" text with "later" and its
        // separator. Available and unsupported shows the "required" text and hides "later" and the
        // separator, leaving only the update button. No update hides the text and the update
        // button and shows only "later".
        if (updateAvailable) {
            if (supported) {
                info.setText(R.string.new_update_is_available);
                separator.setVisibility(View.VISIBLE);
                later.setVisibility(View.VISIBLE);
            } else {
                info.setText(R.string.new_update_is_required);
                separator.setVisibility(View.GONE);
                later.setVisibility(View.GONE);
            }
            info.setVisibility(View.VISIBLE);
            updateNow.setVisibility(View.VISIBLE);
        } else {
            info.setVisibility(View.GONE);
            updateNow.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
            later.setVisibility(View.VISIBLE);
        }

        // The browser suggestion is set apart from the update state, so it can show in any of the
        // three cases.
        recommendBrowserButton.setVisibility(recommendBrowser ? View.VISIBLE : View.GONE);
        browserRecommendationInfo.setVisibility(recommendBrowser ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.updateNow)
    public void onUpdateNowPressed(View view) {
        // The store page opens on top of this screen, which stays open.
        IntentLaunchers.openGooglePlayPage(this);
    }

    @OnClick(R.id.later)
    public void onLaterPressed(View view) {
        finish();
    }

    @OnClick(R.id.recommendBrowserButton)
    public void onOpenBrowserPressed(View view) {
        IntentLaunchers.openBrowserActivity(this, LinksHelper.getWebsiteUrl());
    }
}
