/*
 * Screen for adding credit to a wallet. It loads top-up payment info, builds preset amount
 * segments plus a final "other" entry, and builds saved-card radio lists for two card methods.
 * onCreate sets up the amount control and then fetches the info. onWalletTopUpPaymentInfoRetrieved
 * stores the result and repopulates the screen. The selected paymentMethod and getEnteredAmount
 * together decide whether proceed is enabled. Proceeding either charges a saved card or switches
 * to a new-card flow, and each successful path ends in refreshTokenAndRetry, which reloads the
 * profile, posts a completion event and finishes with RESULT_OK.
 */
package com.alvelor.client.Home.v2.Wallet;

import CustomViews.CRadioButton;
import CustomViews.ShadowButton;

import Helpers.Utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.inlineactivityresult.InlineActivityResult;
import com.github.florent37.inlineactivityresult.Result;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.BookSession.v2.Payment.VerifyPayMobPaymentActivity;
import com.alvelor.client.Dialogs.ConfirmationDialog;
import com.alvelor.client.Dialogs.FailureConfirmationDialog;
import com.alvelor.client.R;
import com.alvelor.client.WebView.WebViewActivity;

import helpers.StringHelper;

import java.util.ArrayList;

import networking.beans.MessageEvent;
import networking.beans.Payment;
import networking.beans.PaymobSavedCard;
import networking.beans.Profile;
import networking.beans.SavedCard;
import networking.interfaces.PaymobPaymentCompleted;
import networking.interfaces.ProfileRetrieved;
import networking.interfaces.TopUpCompleted;
import networking.interfaces.WalletTopUpPaymentInfoRetrieved;
import networking.managers.PaymentManager;
import networking.managers.UserManager;
import networking.queries.PaymentRequest;

import org.greenrobot.eventbus.EventBus;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentClickListener;

/**
 * Implements three callback interfaces so PaymentManager can report back to this activity: the
 * payment info, the result of a saved-card top-up, and the result of a paymob top-up.
 */
public class AddWalletCreditV2Activity extends BaseActivity implements WalletTopUpPaymentInfoRetrieved, TopUpCompleted,
        PaymobPaymentCompleted {

    @BindView(R.id.amounts)
    SegmentedControl amounts;

    @BindView(R.id.otherAmount)
    EditText otherAmount;

    @BindView(R.id.amountError)
    TextView amountError;

    @BindView(R.id.proceedButton)
    ShadowButton proceedButton;

    @BindView(R.id.stripeCardView)
    View stripeCardView;

    @BindView(R.id.stripeCardRadioButton)
    RadioButton stripeCardRadioButton;

    @BindView(R.id.stripeSavedCardsView)
    View stripeSavedCardsView;

    @BindView(R.id.stripeSavedCardsRadioGroup)
    RadioGroup stripeSavedCardsRadioGroup;

    @BindView(R.id.paymobCardView)
    View paymobCardView;

    @BindView(R.id.paymobCardRadioButton)
    RadioButton paymobCardRadioButton;

    @BindView(R.id.paymobSavedCardsView)
    View paymobSavedCardsView;

    @BindView(R.id.paymobSavedCardsRadioGroup)
    RadioGroup paymobSavedCardsRadioGroup;

    @BindView(R.id.serviceFeesHint)
    TextView serviceFeesHint;

    /**
     * Latest top-up info from the server. It stays null until the first successful fetch, and
     * every flow below checks it before use.
     */
    public Payment payment;
    /**
     * Set only by the two press handlers, to either "visa" or "paymob card". While it is null the
     * proceed button stays disabled.
     */
    public String paymentMethod;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wallet_credit_v2);

        // Binding must run before setupAmounts because it fills the view fields used there.
        ButterKnife.bind(this);

        // Until the info arrives, the control holds only the "other" segment, so the free-text
        // amount field is shown.
        setupAmounts();

        // The reply arrives in onWalletTopUpPaymentInfoRetrieved.
        fetchTopUpPaymentInfo();
    }

    private void setupAmounts() {
        amounts.addOnSegmentClickListener(new OnSegmentClickListener() {
            @Override
            public void onSegmentClick(SegmentViewHolder segmentViewHolder) {
                int selectedPosition = segmentViewHolder.getAbsolutePosition();

                // The last segment is always "other", and only that segment reveals the free-text
                // field. For example, with segments 50, 100 and other the size is 3, so position 2
                // shows the field.
                otherAmount.setVisibility(selectedPosition == amounts.size() - 1 ? View.VISIBLE : View.GONE);

                // Runs updateProceedButtonState on this thread's looper 200 ms after the click,
                // not inside the click callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateProceedButtonState();
                    }
                }, 200);
            }
        });

        ArrayList<String> items = new ArrayList<>();
        items.add(getString(R.string.other));

        amounts.setTypeFace(Utils.getFont(this, R.font.font_medium));
        amounts.addSegments(items);
        amounts.setSelectedSegment(0);

        // With a single segment the only choice is "other", so the field is shown.
        otherAmount.setVisibility(amounts.size() == 1 ? View.VISIBLE : View.GONE);

        otherAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke re-checks whether the typed value parses as a positive number.
                updateProceedButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Rebuilds the whole screen from payment: amount segments, both saved-card lists, the
     * preferred method and the available methods. It returns with nothing changed if the values or
     * the currency are missing.
     */
    private void populateFromPayment() {
        if (payment == null || payment.getValues() == null || payment.getCurrency() == null)
            return;

        // Removes the placeholder "other" segment added by setupAmounts so that it is not
        // duplicated.
        amounts.removeAllSegments();

        ArrayList<String> items = new ArrayList<>();

        if (payment.getValues() != null) {
            for (float value : payment.getValues()) {
                // Each label is the formatted value, a space, and then the currency.
                items.add(Utils.numberToString(value) + " " + payment.getCurrency());
            }
        }

        // "other" is appended last, and getEnteredAmount relies on it being the final segment.
        items.add(getString(R.string.other));
        amounts.addSegments(items);
        amounts.setSelectedSegment(0);

        otherAmount.setVisibility(amounts.size() == 1 ? View.VISIBLE : View.GONE);

        ((View) serviceFeesHint.getParent()).setVisibility(View.GONE);

        // The list is hidden here; a later method press shows it only if the group holds cards.
        stripeSavedCardsView.setVisibility(View.GONE);
        // The group is cleared before refilling so that a refetch after a retry does not stack
        // duplicate buttons.
        stripeSavedCardsRadioGroup.removeAllViews();
        if (payment.getCreditCard() != null && payment.getCreditCard().getSavedCards() != null && !payment.getCreditCard().getSavedCards().isEmpty()) {
            for (SavedCard card : payment.getCreditCard().getSavedCards()) {
                CRadioButton radioButton = new CRadioButton(this);

                radioButton.setTextColor(ContextCompat.getColor(this, R.color.colorSchema8));

                radioButton.setCheckedColor(ContextCompat.getColor(this, R.color.colorSchema1));
                radioButton.setNormalColor(ContextCompat.getColor(this, R.color.colorSchema30));

                radioButton.setText(card.getName());

                // The button must be in the group before it can be checked. The group gives an
                // added button without an id a generated one, so getId is valid below.
                stripeSavedCardsRadioGroup.addView(radioButton);

                // Only the first card gets checked: the group reports -1 while nothing is checked,
                // and after that the id is positive.
                if (stripeSavedCardsRadioGroup.getCheckedRadioButtonId() <= 0) {
                    stripeSavedCardsRadioGroup.check(radioButton.getId());
                }

                radioButton.setMinHeight(0);
                radioButton.setMinimumHeight(0);
                radioButton.setMinWidth(0);
                radioButton.setMinimumWidth(0);

                // The params are RadioGroup ones only after addView, so this cast must follow the
                // add.
                RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
                layoutParams.topMargin = Utils.dpToPx(this, 10);
                radioButton.setLayoutParams(layoutParams);

                radioButton.setPadding(0, Utils.dpToPx(this, 2), 0, Utils.dpToPx(this, 2));
            }
        }

        paymobSavedCardsView.setVisibility(View.GONE);
        // Same rebuild as the first card list: clear, refill in list order, check the first entry.
        paymobSavedCardsRadioGroup.removeAllViews();
        if (payment.getPaymobSavedCards() != null && !payment.getPaymobSavedCards().isEmpty()) {
            for (PaymobSavedCard card : payment.getPaymobSavedCards()) {
                CRadioButton radioButton = new CRadioButton(this);

                radioButton.setTextColor(ContextCompat.getColor(this, R.color.colorSchema8));

                radioButton.setCheckedColor(ContextCompat.getColor(this, R.color.colorSchema1));
                radioButton.setNormalColor(ContextCompat.getColor(this, R.color.colorSchema30));

                radioButton.setText(card.getName());

                paymobSavedCardsRadioGroup.addView(radioButton);

                if (paymobSavedCardsRadioGroup.getCheckedRadioButtonId() <= 0) {
                    paymobSavedCardsRadioGroup.check(radioButton.getId());
                }

                radioButton.setMinHeight(0);
                radioButton.setMinimumHeight(0);
                radioButton.setMinWidth(0);
                radioButton.setMinimumWidth(0);

                RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
                layoutParams.topMargin = Utils.dpToPx(this, 10);
                radioButton.setLayoutParams(layoutParams);

                radioButton.setPadding(0, Utils.dpToPx(this, 2), 0, Utils.dpToPx(this, 2));
            }
        }

        // Both method rows are hidden before the preference is applied; the available-methods
        // check below decides which rows reappear.
        stripeCardView.setVisibility(View.GONE);
        paymobCardView.setVisibility(View.GONE);

        // Preselects a method by calling its press handler with a null view, which sets
        // paymentMethod and the fee hint just as a tap would. Any other string leaves nothing
        // selected.
        if (payment.getPreferredMethod() != null) {
            if (payment.getPreferredMethod().equals("visa")) {
                onStripeCardPressed(null);
            }
            else if (payment.getPreferredMethod().equals("paymob card")) {
                onPaymobCardPressed(null);
            }
        }

        // If availableMethods is null, both rows stay hidden even when a method was preselected
        // above.
        if (payment.getAvailableMethods() != null) {
            stripeCardView.setVisibility(payment.getAvailableMethods().contains("visa") ? View.VISIBLE : View.GONE);
            paymobCardView.setVisibility(payment.getAvailableMethods().contains("paymob card") ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows progress, arms the retry button to rerun this same fetch, and then asks PaymentManager
     * for the info.
     */
    public final void fetchTopUpPaymentInfo() {
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchTopUpPaymentInfo();
            }
        });
        getLoadManager().startProgress();

        PaymentManager manager = new PaymentManager(this);
        manager.getTopUpPaymentInfo(this);
    }

    @Override
    public void onWalletTopUpPaymentInfoRetrieved(Payment payment, String visaFeesValue, boolean succeeded, String message) {
        // On failure the previous payment is kept, and the load manager shows the message with its
        // retry option.
        if (succeeded && payment != null) {
            this.payment = payment;

            populateFromPayment();

            getLoadManager().finishProgress(true);
        }
        else {
            getLoadManager().finishProgress(false, message);
        }
    }

    /**
     * Returns the amount to charge. That is a preset value if a preset segment is selected,
     * otherwise the typed value if it is positive, and otherwise null.
     */
    public final Float getEnteredAmount() {
        Float enteredAmount = null;
        // Empty or unparseable text leaves enteredAmount null instead of throwing.
        try {
            enteredAmount = Float.parseFloat(otherAmount.getText().toString().trim());
        }
        catch (Exception ignored) {

        }

        // A preset applies only for positions before the final "other" segment that are also
        // within the payment's values. For example, with values [50, 100] and segments 50, 100,
        // other, position 1 returns 100 and position 2 falls through to the typed amount. Before
        // the info loads, payment is null, so only the typed amount counts.
        if (amounts.getSelectedAbsolutePosition() >= 0 &&
                amounts.getSelectedAbsolutePosition() < amounts.size() - 1
                && payment != null && amounts.getSelectedAbsolutePosition() < payment.getValues().size())
            return payment.getValues().get(amounts.getSelectedAbsolutePosition());

        // A zero or negative typed value counts as no amount.
        if (enteredAmount != null && enteredAmount > 0) {
            return enteredAmount;
        }

        return null;
    }

    public final void updateProceedButtonState() {
        proceedButton.setEnabled(false);

        Float enteredAmount = getEnteredAmount();

        // Enabled only when both an amount and a method are present.
        proceedButton.setEnabled(!(enteredAmount == null || paymentMethod == null));
    }

    @OnClick(R.id.proceedButton)
    public void onProceedPressed(View view) {
        // The amount is read again here, not cached from the last button update.
        Float enteredAmount = getEnteredAmount();

        if (payment == null || payment.getCurrency() == null || enteredAmount == null || paymentMethod == null)
            return;

        PaymentRequest paymentRequest = new PaymentRequest();
        paymentRequest.setPaymentMethod(paymentMethod);
        paymentRequest.setAmount(enteredAmount);
        paymentRequest.setCurrency(payment.getCurrency());

        if (paymentMethod == "visa") {
            // The checked button's index in its group maps to the same index in the saved-card
            // list, because the buttons were added in list order.
            RadioButton radioButton = stripeSavedCardsRadioGroup.findViewById(stripeSavedCardsRadioGroup.getCheckedRadioButtonId());
            int position = stripeSavedCardsRadioGroup.indexOfChild(radioButton);

            // With no checked saved card, the flow switches to adding a new card instead of
            // charging.
            if (position < 0 || payment.getCreditCard() == null || payment.getCreditCard().getSavedCards() == null ||
                    position >= payment.getCreditCard().getSavedCards().size()) {
                onAddNewStripeCardPressed(null);
                return;
            }

            paymentRequest.setSavedCardId(payment.getCreditCard().getSavedCards().get(position).getId());
        }
        else if (paymentMethod == "paymob card") {
            RadioButton radioButton = paymobSavedCardsRadioGroup.findViewById(paymobSavedCardsRadioGroup.getCheckedRadioButtonId());
            int position = paymobSavedCardsRadioGroup.indexOfChild(radioButton);

            if (position < 0 || payment.getPaymobSavedCards() == null ||
                    position >= payment.getPaymobSavedCards().size()) {
                onAddNewPaymobCardPressed(null);
                return;
            }

            paymentRequest.setPaymobSavedCardId(payment.getPaymobSavedCards().get(position).getId());
        }
        else {
            // Any other method value sends nothing.
            return;
        }

        // Disabled while the request runs; onTopUpCompleted re-enables it on failure.
        proceedButton.setEnabled(false);

        getDialogHelper().showLoadingDialog(this);

        PaymentManager manager = new PaymentManager(this);
        manager.topUpWallet(paymentRequest, this);
    }

    @OnClick({R.id.stripeCardView, R.id.stripeCardRadioButton})
    public void onStripeCardPressed(View view) {
        stripeCardRadioButton.setChecked(true);
        paymobCardRadioButton.setChecked(false);

        // The saved-card list is shown only if populateFromPayment added cards to it.
        stripeSavedCardsView.setVisibility(stripeSavedCardsRadioGroup.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        paymobSavedCardsView.setVisibility(View.GONE);

        paymentMethod = "visa";

        // Passes 5.5 as the percentage placed into the fee hint; the paymob handler passes the
        // same figure.
        updateServiceFeesHint(5.5F);

        updateProceedButtonState();
    }

    @OnClick({R.id.paymobCardView, R.id.paymobCardRadioButton})
    public void onPaymobCardPressed(View view) {
        stripeCardRadioButton.setChecked(false);
        paymobCardRadioButton.setChecked(true);

        stripeSavedCardsView.setVisibility(View.GONE);
        paymobSavedCardsView.setVisibility(paymobSavedCardsRadioGroup.getChildCount() > 0 ? View.VISIBLE : View.GONE);

        paymentMethod = "paymob card";

        updateServiceFeesHint(5.5F);

        updateProceedButtonState();
    }

    @OnClick(R.id.addNewStripeCard)
    public void onAddNewStripeCardPressed(View view) {
        // Opens the new-card screen with the payment and the amount, and uses the MESSAGE extra of
        // a successful result as the confirmation. Without an amount it shows amountError instead.
        Float enteredAmount = getEnteredAmount();

        if (payment == null || enteredAmount == null) {
            amountError.setVisibility(View.VISIBLE);
            return;
        }

        new InlineActivityResult(this)
                .startForResult(NewStripeCardForWalletPaymentActivity.createIntent(this, payment, enteredAmount), new ActivityResultListener() {
                    @Override
                    public void onSuccess(Result result) {
                        refreshTokenAndRetry(result.getData().getStringExtra("MESSAGE"));
                    }

                    @Override
                    public void onFailed(Result result) {

                    }
                });
    }

    @OnClick(R.id.addNewPaymobCard)
    public void onAddNewPaymobCardPressed(View view) {
        // Starts a paymob top-up that carries no saved-card id; the reply arrives in
        // onPaymobPaymentCompleted.
        Float enteredAmount = getEnteredAmount();

        if (payment == null || payment.getCurrency() == null || enteredAmount == null) {
            amountError.setVisibility(View.VISIBLE);
            return;
        }

        PaymentRequest paymentRequest = new PaymentRequest();
        // Uses the paymentMethod field as it stands; when this is reached from onProceedPressed,
        // the field holds "paymob card".
        paymentRequest.setPaymentMethod(paymentMethod);
        paymentRequest.setAmount(enteredAmount);
        paymentRequest.setCurrency(payment.getCurrency());

        getDialogHelper().showLoadingDialog(this);

        PaymentManager manager = new PaymentManager(this);
        manager.topUpWalletWithPaymob(paymentRequest, this);
    }

    @Override
    public void onTopUpCompleted(boolean chargeSuccess, boolean captured, boolean success, String message) {
        getDialogHelper().hideLoadingDialog();

        // Both success flags must be true; the captured flag is not read. On failure, proceed is
        // re-enabled so the user can try again.
        if (!success || !chargeSuccess) {
            proceedButton.setEnabled(true);
            new FailureConfirmationDialog().setMessage(message).show(this);
        }
        else {
            refreshTokenAndRetry(message);
        }
    }

    public final void updateServiceFeesHint(float percentage) {
        // Replaces the {percentage} placeholder in the localized string with the localized number;
        // for example, 5.5 is shown in the locale's digits. The hint's parent is then made
        // visible.
        serviceFeesHint.setText(StringHelper.getString(R.string.percentageServiceFeesWillBeDeduced).replace("{percentage}", Utils.localizeNumber(percentage)));

        ((View) serviceFeesHint.getParent()).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPaymobPaymentCompleted(Integer orderId, boolean request3dSecure, boolean redirectToPage, String redirectToUrl, String chargeSuccess, boolean succeeded, String message) {
        // The loading dialog opened by onAddNewPaymobCardPressed is closed before any branch.
        getDialogHelper().hideLoadingDialog();

        // Only a reply that redirects to a page, has a non-blank URL and has an order id continues.
        // Every other outcome shows the failure dialog, including one that succeeded without a
        // redirect.
        if (!succeeded || orderId == null || !redirectToPage ||
                redirectToUrl == null || redirectToUrl.trim().isEmpty()) {
            new FailureConfirmationDialog().setMessage(message).show(this);
            return;
        }

        // Opens the redirect URL in the web view; only an OK result from that screen leads to
        // verification.
        new InlineActivityResult(this)
                .startForResult(WebViewActivity.createIntent(this, redirectToUrl, StringHelper.getString(R.string.localCards), "app.example"), new ActivityResultListener() {
                    @Override
                    public void onSuccess(Result result) {
                        // The order id is passed on to verify.
                        startPaymobVerification(orderId);
                    }

                    @Override
                    public void onFailed(Result result) {}
                });

        // Re-enabled right after the web page is launched, not after it returns.
        proceedButton.setEnabled(true);
    }

    /**
     * Opens the verification screen for the order with the WALLET_TO_UP type; the MESSAGE extra of
     * a successful result becomes the confirmation text.
     */
    public final void startPaymobVerification(int orderId) {
        new InlineActivityResult(this)
                .startForResult(VerifyPayMobPaymentActivity.createIntent(this, orderId, VerifyPayMobPaymentActivity.PaymentType.WALLET_TO_UP), new ActivityResultListener() {
                    @Override
                    public void onSuccess(Result result) {
                        refreshTokenAndRetry(result.getData().getStringExtra("MESSAGE"));
                    }

                    @Override
                    public void onFailed(Result result) {

                    }
                });
    }

    public final void refreshTokenAndRetry(String confirmationMessage) {
        // Invalidates the stored access token before the profile reload below.
        getSharedPreferencesManager().invalidateAccessToken();
        fetchProfileAndConfirm(confirmationMessage);
    }

    /**
     * Retry reruns this method with the same message. On success it ends progress, posts
     * WALLET_TOP_UP_COMPLETED on the default EventBus, and shows the confirmation; dismissing it
     * finishes the screen with RESULT_OK.
     */
    public final void fetchProfileAndConfirm(String confirmationMessage) {
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchProfileAndConfirm(confirmationMessage);
            }
        });
        getLoadManager().startProgress();

        UserManager manager = new UserManager(this);
        manager.getProfile(new ProfileRetrieved() {
            @Override
            public void onProfileRetrieved(Profile profile, boolean succeeded, String errorMessage) {
                if (succeeded && profile != null) {
                    getLoadManager().finishProgress(true);
                    // The event is posted before the dialog, so subscribers are notified even if
                    // the user never dismisses it.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.WALLET_TOP_UP_COMPLETED));
                    new ConfirmationDialog().setMessage(confirmationMessage)
                            .setListener(new ConfirmationDialog.OnGotItListener() {
                                @Override
                                public void onGotIt() {
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            }).show(AddWalletCreditV2Activity.this);
                }
                else {
                    getLoadManager().finishProgress(false, errorMessage);
                }
            }
        });
    }
}
