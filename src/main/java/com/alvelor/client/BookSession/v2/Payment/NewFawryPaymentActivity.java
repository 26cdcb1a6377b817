/*
 * Collects a phone number and an email for a payment, shows the amount and two expandable help
 * sections, and submits the payment. onCreate binds the views, then disables the pay button and
 * watches both inputs, so the button turns on only when the number and email pass validation. Both
 * help texts are fetched silently at start; tapping a section header before its text has arrived
 * fetches it again with a loading dialog and expands the section on success. The pay button builds
 * a PaymentRequest from base-class fields plus the inputs, and PaymentManager reports back through
 * onPaymentCompleted, which either hands success to the base class or shows the error and
 * re-enables the button.
 */
package com.alvelor.client.BookSession.v2.Payment;

import CustomViews.ShadowButton;

import Helpers.Utils;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.R;

import helpers.StringHelper;

import net.cachapa.expandablelayout.ExpandableLayout;

import networking.beans.HowTo;
import networking.interfaces.HowToRetrieved;
import networking.managers.PaymentManager;
import networking.queries.PaymentRequest;
import networking.responses.PaymentResponse;

public class NewFawryPaymentActivity extends BasePaymentActivity {

    @BindView(R.id.completePayment)
    ShadowButton completePayment;
    @BindView(R.id.currencyLabel)
    TextView currencyLabel;
    @BindView(R.id.amountLabel)
    TextView amountLabel;
    @BindView(R.id.rememberInfo)
    CheckBox rememberInfo;
    @BindView(R.id.numberInput)
    EditText numberInput;
    @BindView(R.id.emailInput)
    EditText emailInput;
    @BindView(R.id.backToSavedNumbers)
    TextView backToSavedNumbers;
    @BindView(R.id.tipsExpandButton)
    ImageView tipsExpandButton;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.tipsLayout)
    ExpandableLayout tipsLayout;
    @BindView(R.id.howToTipsExpandButton)
    ImageView howToTipsExpandButton;
    @BindView(R.id.howToTips)
    TextView howToTips;
    @BindView(R.id.howToTipsLayout)
    ExpandableLayout howToTipsLayout;
    @BindView(R.id.noteLabel)
    TextView noteLabel;

    /**
     * Help content from the last successful load; null means not loaded yet, which makes the
     * matching toggle fetch it instead of expanding.
     */
    public HowTo tipsHowTo;
    public HowTo howToTipsHowTo;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_new_fawry_payment);
        // Binding must come before the calls below, which all touch bound views.
        ButterKnife.bind(this);
        // Both watchers call onInputChanged on every edit, so the button state follows the current
        // text.
        setupInputWatchers();
        updateLabels();
        loadSessionTips(false);
        loadFawryHowTo(false);
    }

    private void setupInputWatchers() {
        // Starts disabled because both inputs start empty and cannot pass updateCompleteButton's
        // checks.
        completePayment.setEnabled(false);

        emailInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                // Do nothing
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                onInputChanged(NewFawryPaymentActivity.this);
            }

        });

        numberInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                // Do nothing
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                onInputChanged(NewFawryPaymentActivity.this);
            }

        });
    }

    private void updateLabels() {
        currencyLabel.setText(payoutCurrency);
        // Shows feesInCaseOfFawry when it is set and falls back to payoutAmount otherwise,
        // formatted and with localized digits.
        amountLabel.setText(Utils.localizeNumbers(Utils.numberToString(feesInCaseOfFawry == null ? payoutAmount : feesInCaseOfFawry)));

        // Any null along the chain or an empty saved list counts as no saved info, so the label
        // reads just back; both labels lead to the same finish().
        if (payment == null || payment.getFawry() == null || payment.getFawry().getSavedInfo() == null || payment.getFawry().getSavedInfo().isEmpty()) {
            backToSavedNumbers.setText(StringHelper.getString(R.string.back));
        } else {
            backToSavedNumbers.setText(StringHelper.getString(R.string.backToSavedNumbers));
        }
    }

    public static void onInputChanged(NewFawryPaymentActivity activity) {
        activity.updateCompleteButton();
    }

    private void updateCompleteButton() {
        // Both values are trimmed, so surrounding spaces neither count toward the length nor reach
        // the email check.
        String number = numberInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();
        // The number needs at least six characters: "12345" leaves the button disabled, while
        // "123456" enables it if the email is also valid.
        completePayment.setEnabled(number.length() > 5 && Utils.isValidEmail(email));
    }

    private void loadFawryHowTo(final boolean interactive) {
        // A silent load, as from onCreate, shows no dialog and reports no error; a failure just
        // leaves howToTipsHowTo null, so the next tap retries.
        if (interactive) {
            getDialogHelper().showLoadingDialog(this);
        }
        new PaymentManager(this).getFawryHowTo(new HowToRetrieved() {

            @Override
            public void onHowToRetrieved(HowTo howTo, boolean success, String message) {
                // Only an interactive load showed a dialog, so only it hides one.
                if (interactive)
                    getDialogHelper().hideLoadingDialog();

                if (success && howTo != null) {
                    howToTipsHowTo = howTo;
                    Utils.setTextViewFromHtml(howToTips, howTo.getContent());

                    // A null or blank note hides the label instead of showing it empty.
                    if (howTo.getNote() == null || howTo.getNote().trim().isEmpty()) {
                        noteLabel.setVisibility(View.GONE);
                    } else {
                        noteLabel.setText(howTo.getNote());
                        noteLabel.setVisibility(View.VISIBLE);
                    }

                    // The field is already set at this point, so the toggle call expands the
                    // section instead of loading again.
                    if (interactive) {
                        onExpandCollapseHowToTipsPressed(null);
                    }

                } else if (interactive) {
                    getDialogHelper().showErrorDialog(NewFawryPaymentActivity.this, StringHelper.getString(R.string.errorFailed), message);
                }

            }

        });

    }

    private void loadSessionTips(final boolean interactive) {
        if (interactive) {
            getDialogHelper().showLoadingDialog(this);
        }

        // Same flow as loadFawryHowTo but for the session tips section, which has no note.
        new PaymentManager(this).getSessionTips(new HowToRetrieved() {

            @Override
            public void onHowToRetrieved(HowTo howTo, boolean success, String message) {
                if (interactive)
                    getDialogHelper().hideLoadingDialog();

                if (success && howTo != null) {
                    tipsHowTo = howTo;
                    Utils.setTextViewFromHtml(tips, howTo.getContent());

                    if (interactive) {
                        onExpandCollapseTipsPressed(null);
                    }

                } else if (interactive) {
                    getDialogHelper().showErrorDialog(NewFawryPaymentActivity.this, StringHelper.getString(R.string.errorFailed), message);
                }

            }

        });

    }

    @OnClick(R.id.backToSavedNumbers)
    public void onBackToSavedNumbersPressed(View view) {
        // Closes this screen whichever label the button shows.
        finish();
    }

    @OnClick(R.id.completePayment)
    public void onCompletePaymentPressed(View view) {
        String email = emailInput.getText().toString().trim();
        String number = numberInput.getText().toString().trim();

        // Booking details come from base-class fields; only the number, the email and the remember
        // choice come from this screen.
        PaymentRequest paymentRequest = new PaymentRequest();
        paymentRequest.setTimeSlots(timeSlots);
        paymentRequest.setPermalink(permalink);
        paymentRequest.setServiceId(serviceId);
        paymentRequest.setBundleId(bundleId);
        paymentRequest.setPaymentMethod(paymentMethod);
        paymentRequest.setCouponCode(appliedCoupon);
        paymentRequest.setClientWantsPackageDiscount(clientWantsPackageDiscount);
        paymentRequest.setNewInfo(new PaymentRequest.NewInfo(number, email));
        paymentRequest.setSavePaymentInfo(rememberInfo.isChecked());
        paymentRequest.setReservationSource(getSharedPreferencesManager().getReservationSource());
        // Marks the request with "pushNotification" when the app was opened from a push
        // notification, and otherwise leaves the channel null.
        paymentRequest.setMediaChannel(getSharedPreferencesManager().isOpenedFromPushNotification() ? "pushNotification" : null);

        // The button stays disabled while the request runs, so another tap cannot start a second
        // request; onPaymentCompleted re-enables it only on failure.
        completePayment.setEnabled(false);
        getDialogHelper().showLoadingDialog(this);
        // This activity is passed as the callback, so the result arrives in onPaymentCompleted.
        new PaymentManager(this).completePayment(paymentRequest, this);
    }

    @OnClick(R.id.toggleTips)
    public void onExpandCollapseTipsPressed(View view) {
        // Before the content has loaded, a tap loads it with a dialog, and the success path calls
        // back here to expand it.
        if (tipsHowTo == null) {
            loadSessionTips(true);
            return;
        }

        // The arrow image turns to 180 degrees when expanded and back to 0 when collapsed.
        if (tipsLayout.isExpanded()) {
            tipsLayout.collapse();
            tipsExpandButton.setRotation(0.0f);
        } else {
            tipsLayout.expand();
            tipsExpandButton.setRotation(180.0f);
        }
    }

    @OnClick(R.id.toggleHowToTips)
    public void onExpandCollapseHowToTipsPressed(View view) {
        // Same as the tips toggle, for the how-to section.
        if (howToTipsHowTo == null) {
            loadFawryHowTo(true);
            return;
        }

        if (howToTipsLayout.isExpanded()) {
            howToTipsLayout.collapse();
            howToTipsExpandButton.setRotation(0.0f);
        } else {
            howToTipsLayout.expand();
            howToTipsExpandButton.setRotation(180.0f);
        }
    }

    @Override
    public void onPaymentCompleted(boolean chargeSuccess, boolean captured, boolean showPreSurvey, Integer csId, Integer bundleId, String paymentMethod, boolean transactionAlreadyVerified, PaymentResponse paymentResponse, boolean responseIsOk, String message) {
        // The dialog shown in onCompletePaymentPressed is hidden on every outcome.
        getDialogHelper().hideLoadingDialog();

        // Only chargeSuccess on an OK response goes to the base handler. Any other combination shows the
        // message and lets the user retry.
        if (responseIsOk && chargeSuccess) {
            super.onPaymentCompleted(chargeSuccess, captured, showPreSurvey, csId, bundleId, paymentMethod, transactionAlreadyVerified, paymentResponse, responseIsOk, message);
            return;
        }

        getDialogHelper().showErrorDialog(this, StringHelper.getString(R.string.errorFailed), message);
        // Re-enabled so the user can correct the inputs and try again.
        completePayment.setEnabled(true);
    }

}
