/*
 * Lets the user pick a wallet top-up amount and passes it on to a card payment screen. onCreate
 * shows a lone "Other" segment, then fetches top-up info through PaymentManager;
 * onWalletTopUpPaymentInfoRetrieved stores the Payment and rebuilds the segments as preset amounts
 * followed by "Other", which stands for the free-text field. Segment taps and typing go through
 * onAmountSelected to updateProceedButton. Proceed starts the new-card or saved-card activity for
 * a result, and on RESULT_OK the profile is fetched again before this screen returns RESULT_OK and
 * finishes.
 */
package com.alvelor.client.Home.v2.Wallet;

import CustomViews.ShadowButton;

import Helpers.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.R;

import helpers.EventLoggers.EventLogger;

import java.util.ArrayList;
import java.util.List;

import networking.beans.Payment;
import networking.beans.Profile;
import networking.interfaces.ProfileRetrieved;
import networking.interfaces.WalletTopUpPaymentInfoRetrieved;
import networking.managers.PaymentManager;
import networking.managers.UserManager;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentClickListener;

public class AddWalletCreditActivity extends BaseActivity implements WalletTopUpPaymentInfoRetrieved {
    @BindView(R.id.amounts)
    SegmentedControl amounts;
    @BindView(R.id.otherAmount)
    EditText otherAmount;
    @BindView(R.id.proceedButton)
    ShadowButton proceedButton;

    public static final int REQUEST_CODE_ADD_CREDIT = 500;
    /**
     * Top-up info from the last successful fetch; it is null until then, and onProceedPressed does
     * nothing while it or its currency is null.
     */
    public Payment payment;

    /** Life Cycle **/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wallet_credit);
        ButterKnife.bind(this);

        setupAmounts();
        loadPaymentInfo();
        logContentView();
    }

    /** Helpers **/

    private void logContentView() {
        Bundle params = new Bundle();
        // Tags the logged view-content event with the wallet content type.
        params.putString("ContentType", "Wallet");
        EventLogger.logViewContent(this, params);
    }

    private void setupAmounts() {
        amounts.addOnSegmentClickListener(new OnSegmentClickListener() {
            @Override
            public void onSegmentClick(SegmentViewHolder segmentViewHolder) {
                // "Other" is the last segment in both setups, so the free-text field shows only
                // while it is tapped; e.g. presets 10 and 20 give 3 segments, and only position 2
                // shows the field.
                otherAmount.setVisibility(segmentViewHolder.getAbsolutePosition() != amounts.size() - 1 ? View.GONE : View.VISIBLE);
                onAmountSelected(AddWalletCreditActivity.this, segmentViewHolder.getAbsolutePosition());
            }
        });
        List<String> segmentValues = new ArrayList<>();
        // Until payment info arrives, "Other" is the only segment and sits at position 0, so the
        // free-text field starts visible.
        segmentValues.add(getString(R.string.other));
        amounts.setTypeFace(Utils.getFont(this, R.font.font_medium));
        amounts.addSegments(segmentValues);
        amounts.setSelectedSegment(0);

        // Setup the other amount
        otherAmount.setVisibility(amounts.size() != 1 ? View.GONE : View.VISIBLE);
        // Each edit checks the button again with a null position, so the result rests on the typed
        // amount alone.
        otherAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onAmountSelected(AddWalletCreditActivity.this, null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void loadPaymentInfo() {
        getLoadManager().setOnRetryClickListener(v -> retryLoadPaymentInfo(AddWalletCreditActivity.this));
        getLoadManager().startProgress();
        new PaymentManager(this).getTopUpPaymentInfo(this);
    }

    private void populateAmounts() {
        // Leaves the current segments in place if the payment lacks values or a currency.
        if (payment == null || payment.getValues() == null || payment.getCurrency() == null) return;
        amounts.removeAllSegments();
        List<String> segmentValues = new ArrayList<>();
        if (payment.getValues() != null) {
            for (Float value : payment.getValues()) {
                // Each preset is labeled as the formatted number, a space and the currency, in the
                // order of the values list, so segment i maps to values index i.
                segmentValues.add(Utils.numberToString(value.floatValue()) + " " + payment.getCurrency());
            }
        }
        // "Other" is added last, and the proceed logic treats position size - 1 as this
        // free-amount slot.
        segmentValues.add(getString(R.string.other));
        amounts.addSegments(segmentValues);
        amounts.setSelectedSegment(0);

        // Setup the other amount
        otherAmount.setVisibility(amounts.size() != 1 ? View.GONE : View.VISIBLE);
    }

    public final void updateProceedButton(Integer position) {
        proceedButton.setEnabled(false);
        float otherAmount = 0;
        try {
            // Empty or unparsable text leaves the amount at 0, which counts as no amount.
            otherAmount = Float.parseFloat(this.otherAmount.getText().toString().trim());
        } catch (Exception e) {}
        // Enabled when position points at a preset (0 through size - 2) or the typed amount is
        // positive; e.g. with 3 segments, position 1 enables it, while position 2 or null needs
        // text such as "15".
        proceedButton.setEnabled((position != null
                && position >= 0
                && position < amounts.size() - 1) || otherAmount > 0);
    }

    /** Callbacks **/

    public static void onAmountSelected(AddWalletCreditActivity context, Integer position) {
        context.updateProceedButton(position);
    }

    /**
     * Static entry points for the load manager's retry listeners; each reruns its matching load.
     */
    public static void retryLoadProfileAndFinish(AddWalletCreditActivity context) {
        context.loadProfileAndFinish();
    }

    public static void retryLoadPaymentInfo(AddWalletCreditActivity context) {
        context.loadPaymentInfo();
    }

    private void loadProfileAndFinish() {
        getLoadManager().setOnRetryClickListener(v -> retryLoadProfileAndFinish(AddWalletCreditActivity.this));
        getLoadManager().startProgress();
        // The fetched profile is checked only for success: on success the screen returns RESULT_OK
        // to its caller, and on failure the retry reruns this method.
        new UserManager(this).getProfile(new ProfileRetrieved() {
            @Override
            public void onProfileRetrieved(Profile profile, boolean success, String errorMessage) {
                if (success && profile != null){
                    setResult(RESULT_OK);
                    finish();
                } else {
                    getLoadManager().finishProgress(false, errorMessage);
                }
            }
        });
    }

    /** Actions **/

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished card payment first refreshes the profile, then closes this screen.
        if (requestCode == REQUEST_CODE_ADD_CREDIT && resultCode == RESULT_OK) {
            loadProfileAndFinish();
        }
    }

    /** UI Actions **/

    @OnClick(R.id.proceedButton)
    public void onProceedPressed(View view) {
        if (payment == null || payment.getCurrency() == null) return;
        float selectedAmount = 0;
        try {
            // The typed amount is read first and kept only when the preset lookup below does not
            // apply.
            selectedAmount = Float.parseFloat(otherAmount.getText().toString().trim());
        } catch (Exception e) {}
        // A preset is used only if the selected index is before "Other" and inside the values
        // list; e.g. values [10, 20] with segment 1 selected give 20. Otherwise a typed amount
        // that is not positive ends the method here.
        if (amounts.getSelectedAbsolutePosition() >= 0
                && amounts.getSelectedAbsolutePosition() < amounts.size() - 1
                && payment.getValues() != null
                && amounts.getSelectedAbsolutePosition() < payment.getValues().size()) {
            selectedAmount = payment.getValues().get(amounts.getSelectedAbsolutePosition());
        } else if (!(selectedAmount > 0)) {
            return;
        }
        Intent intent;
        // Without saved cards on the payment info the user goes to the new-card screen; otherwise
        // to the saved-card screen.
        if (payment.getCreditCard() == null || payment.getCreditCard().getSavedCards() == null || payment.getCreditCard().getSavedCards().isEmpty()) {
            // Show new payment activity
            intent = new Intent(this, NewCreditCardForWalletPaymentActivity.class);
        } else {
            // Show saved payment activity
            intent = new Intent(this, CreditCardWalletPaymentActivity.class);
        }
        // The extras carry the amount as a float under AMOUNT, plus the whole Payment and its
        // currency.
        intent.putExtra("AMOUNT", selectedAmount);
        intent.putExtra("PAYMENT", payment);
        intent.putExtra("CURRENCY", payment.getCurrency());

        // Whatever result the payment screen returns comes back in onActivityResult under
        // REQUEST_CODE_ADD_CREDIT.
        startActivityForResult(intent, REQUEST_CODE_ADD_CREDIT);
    }

    /** API Callbacks **/

    @Override
    public void onWalletTopUpPaymentInfoRetrieved(Payment payment, String visaFeesValue, boolean success, String errorMessage) {
        if (success && payment != null){
            // A null payment reported with success counts as a failure and gets the retry option
            // instead of new segments.
            getLoadManager().finishProgress(true);
            this.payment = payment;
            populateAmounts();
        } else {
            getLoadManager().finishProgress(false, errorMessage);
        }
    }
}
