/*
 * Shows an update prompt whose wording depends on the SUPPORTED extra. If the current version is
 * still supported, the text says an update is available and the later button lets the user close
 * this screen. If it is not supported, the "required" message appears and later is hidden, leaving
 * only the store button.
 */
package com.alvelor.client.Startup.v1;

import Helpers.IntentLaunchers;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.R;

/**
 * Activity to display message that a new update is available or required at GooglePlay store.
 */

public class NewUpdateActivity extends BaseActivity {

    /**
     * Overwritten in onCreate; if the extra is missing, the optional-update behaviour is kept.
     */
    public boolean supported = true;

    public static final String SUPPORTED_EXTRA = "SUPPORTED";

    @BindView(R.id.updateNow)
    View updateNow;
    @BindView(R.id.later)
    View later;
    @BindView(R.id.info)
    TextView info;

    public NewUpdateActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_update);
        ButterKnife.bind(this);

        supported = getIntent().getBooleanExtra(SUPPORTED_EXTRA, true);
        showUpdateMessage();
    }

    private void showUpdateMessage() {
        if (supported) {
            info.setText(R.string.new_update_is_available);
            later.setVisibility(View.VISIBLE);
        } else {
            info.setText(R.string.new_update_is_required);
            later.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.updateNow)
    public void onUpdateNowPressed(View v) {
        // Only opens the store page and does not finish this activity.
        IntentLaunchers.openGooglePlayPage(this);
    }

    @OnClick(R.id.later)
    public void onLaterPressed(View v) {
        finish();
    }
}
