package com.alvelor.client.Startup.v1;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.R;
import com.jalvelio.android.pin.PinFragment;
import com.jalvelio.android.pin.PinListener;
import com.jalvelio.android.pin.util.PinHelper;

import helpers.AppHelper;
import helpers.SharedPreferencesManager;

/**
 * pin code activity
 */

public class PinActivity extends BaseActivity implements PinListener {

    /**
     * pin mode to be passed
     */
    public static final String EXTRA_PIN_MODE = "PIN_MODE";

    /**
     * various modes
     */
    public interface PinMode {
        /**
         * normal mode
         * user must enter pin already created or create one if first time
         */
        int MODE_DEFAULT = 0;

        /**
         * used to create a new pin
         */
        int MODE_CREATE = 1;

        /**
         * used to verify the saved pin
         */
        int MODE_VERIFY = 2;
    }

    @BindView(R.id.forgot_password)
    TextView forgotPassword;
    /* shared preferences */
    public SharedPreferencesManager preferences;
    /* current mode */
    public int mode = PinMode.MODE_DEFAULT;

    @OnClick(R.id.forgot_password)
    public void confirmLogout(View view) {
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.are_you_sure_you_wany_to_sign_out))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        /* user has forgotten the pin, sign out */
                        AppHelper.logout(PinActivity.this);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onBackPressed() {
        // In default and verify mode back does nothing, so the screen can only be left by entering
        // the pin or by signing out. Only creation can be cancelled.
        if (mode == PinMode.MODE_CREATE) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* get mode from intent */
        if (getIntent().hasExtra(EXTRA_PIN_MODE)) {
            // The mode must be read before the saved-pin check, because create mode has to show
            // the screen even when no pin exists yet.
            mode = getIntent().getIntExtra(EXTRA_PIN_MODE, PinMode.MODE_DEFAULT);
        }

        // There is no pin and none is to be made, so the welcome page opens without inflating this
        // layout or binding views.
        if (!PinHelper.hasDefaultPinSaved(this) && mode != PinMode.MODE_CREATE) {
            // open welcome page if no pin is saved and no pin is to be created
            startWelcome();
        } else {
            /* we need to create or verify the pin */
            setContentView(R.layout.activity_pin);

            /* get mode from intent */
            if (getIntent().hasExtra(EXTRA_PIN_MODE)) {
                mode = getIntent().getIntExtra(EXTRA_PIN_MODE, PinMode.MODE_DEFAULT);
            }

            /* inject */
            ButterKnife.bind(this);

            /* preferences */
            preferences = SharedPreferencesManager.getInstance(this);

            /* first time? */
            PinFragment pinFragment = null;

            // Any value other than 0, 1 or 2 leaves pinFragment null.
            switch (mode) {
                case PinMode.MODE_DEFAULT:
                    if (PinHelper.hasDefaultPinSaved(this)) {
                        /* check pin */
                        pinFragment = PinFragment.newInstanceForVerification();
                    } else {
                        /* create first time */
                        pinFragment = PinFragment.newInstanceForCreation();
                    }
                    break;
                case PinMode.MODE_CREATE:
                    /* create pin again */
                    pinFragment = PinFragment.newInstanceForCreation();
                    // No sign-out offer is shown while a pin is being created.
                    forgotPassword.setVisibility(View.GONE);
                    break;
                case PinMode.MODE_VERIFY:
                    pinFragment = PinFragment.newInstanceForVerification();
                    break;
            }

            // An unknown mode ends the activity without setting a result.
            if (pinFragment == null) {
                finish();
                return;
            }

            getFragmentManager().beginTransaction().replace(R.id.container, pinFragment).commit();
        }
    }

    @Override
    public void onPinCreated() {
        // RESULT_OK tells a caller that started this for a result that the pin now exists.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onValidated() {
        // Only default mode moves on to the welcome page. Create and verify modes return RESULT_OK
        // to whoever started them.
        if (mode == PinMode.MODE_DEFAULT) {
            /* normal mode */
            startWelcome();
        } else {
            /* pin created mode */
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * opens welcome activity and finishes
     */
    public final void startWelcome() {
        // Finishing after the start removes the pin screen, so back from the welcome page cannot
        // reach it.
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }
}
