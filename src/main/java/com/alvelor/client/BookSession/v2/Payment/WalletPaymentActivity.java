/*
 * Lets the client pay for a booking from their wallet balance. onCreate loads the inherited
 * booking state, binds the views and shows the amount due and the balance. The complete-payment
 * button is enabled unless a wallet in the same currency holds less than the amount. Payment tips
 * load quietly in the background. Pressing the button sends a PaymentRequest built from the
 * inherited fields. The result arrives in onPaymentCompleted, which hands off to the base
 * navigation on success or re-enables the button and shows the error. Adding credit opens another
 * screen, and its result reruns the balance check.
 */
package com.alvelor.client.BookSession.v2.Payment;

import CustomViews.ShadowButton;

import Helpers.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.R;

import helpers.AccessTokenHelper;
import helpers.IntentHelper;
import helpers.StringHelper;

import net.cachapa.expandablelayout.ExpandableLayout;

import networking.beans.HowTo;
import networking.beans.WalletBalance;
import networking.interfaces.HowToRetrieved;
import networking.managers.PaymentManager;
import networking.queries.PaymentRequest;
import networking.responses.PaymentResponse;

public class WalletPaymentActivity extends BasePaymentActivity {

	/**
	 * Request code that onActivityResult matches to find the add-credit result.
	 */
	public static final int REQUEST_ADD_CREDIT = 500;

	@OnClick(R.id.addMoreCredit)
	public void onAddMoreCreditPressed(View view) {
		startActivityForResult(IntentHelper.createAddWalletCreditIntent(this), REQUEST_ADD_CREDIT);
	}

	@OnClick(R.id.completePayment)
	public void onCompletePaymentPressed(View view) {
		// The request is built only from fields loaded in BasePaymentActivity plus values from
		// shared preferences.
		PaymentRequest paymentRequest = new PaymentRequest();
		paymentRequest.setTimeSlots(timeSlots);
		paymentRequest.setPermalink(permalink);
		paymentRequest.setServiceId(serviceId);
		paymentRequest.setBundleId(bundleId);
		paymentRequest.setPaymentMethod(paymentMethod);
		paymentRequest.setCouponCode(appliedCoupon);
		paymentRequest.setClientWantsPackageDiscount(clientWantsPackageDiscount);
		paymentRequest.setReservationSource(getSharedPreferencesManager().getReservationSource());
		// The media channel is "pushNotification" only when the app was opened from a push
		// notification; otherwise it stays null.
		paymentRequest.setMediaChannel(getSharedPreferencesManager().isOpenedFromPushNotification() ? "pushNotification" : null);
		// Disabled before the request goes out so it cannot be sent twice; onPaymentCompleted
		// re-enables it only on failure.
		disableCompletePayment();

		getDialogHelper().showLoadingDialog(this);
		new PaymentManager(this).completePayment(paymentRequest, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_payment);
		ButterKnife.bind(this);

		// updateBalanceView, called next, decides the button's final state.
		disableCompletePayment();
		updateBalanceView();
		loadSessionTips(false);
	}

	private void disableCompletePayment() {
		completePayment.setEnabled(false);
	}

	private void updateBalanceView() {
		currencyLabel.setText(payoutCurrency);
		amountLabel.setText(Utils.localizeNumbers(Utils.numberToString(payoutAmount)));
		// Enabled by default. Only the same-currency comparison below can disable it, so a missing
		// wallet, a wallet in another currency, or a payoutAmount that does not parse leaves it
		// enabled.
		completePayment.setEnabled(true);

		if (payment != null && payment.getWallet() != null && payment.getWallet().getCurrency() != null) {
			balance.setText(Utils.localizeNumbers(Utils.numberToString(payment.getWallet().getBalance())) + " "
					+ (payment.getWallet().getCurrency() != null ? payment.getWallet().getCurrency() : "~"));

			// Example: with payoutAmount "150.5" and a balance of 100, the error shows and the
			// button is disabled; with a balance of 200, the error is hidden and the button is
			// enabled.
			if (payoutCurrency != null && payment.getWallet().getCurrency().equals(payoutCurrency)) {
				try {
					float payoutAmountFloat = Float.parseFloat(payoutAmount);
					errorLabel.setText(StringHelper.getString(R.string.youDonotHaveEnoughMoney));
					errorLabel.setVisibility(payoutAmountFloat > payment.getWallet().getBalance() ? View.VISIBLE : View.GONE);

					completePayment.setEnabled(payment.getWallet().getBalance() >= payoutAmountFloat);
				} catch (Exception e) {
				}
			}
		}
	}

	@OnClick(R.id.toggleTips)
	public void onExpandCollapseTipsPressed(View view) {
		// A press before the tips have loaded starts a load with a dialog; on success the callback
		// calls this method again, which then expands the tips.
		if (howTo == null) {
			loadSessionTips(true);
		} else {
			if (tipsLayout.isExpanded()) {
				tipsLayout.collapse();
				// The arrow rotates 180 degrees when expanded and back to 0 when collapsed,
				// following the layout's state.
				tipsExpandButton.setRotation(0);
			} else {
				tipsLayout.expand();
				tipsExpandButton.setRotation(180);
			}
		}
	}

	@Override
	public void onPaymentCompleted(boolean chargeSuccess,
	                               boolean captured,
	                               boolean showPreSurvey,
	                               Integer csId,
	                               Integer bundleId,
	                               String paymentMethod,
	                               boolean transactionAlreadyVerified,
	                               PaymentResponse response,
	                               boolean requestSucceeded,
	                               String message) {
		// Hides the dialog shown in onCompletePaymentPressed on every outcome.
		getDialogHelper().hideLoadingDialog();
		// The failure path does not call the base method, so logTherapistBookingDone runs only for
		// successful charges from this screen.
		if (requestSucceeded && chargeSuccess) {
			super.onPaymentCompleted(chargeSuccess, captured, showPreSurvey, csId, bundleId, paymentMethod, transactionAlreadyVerified, response, requestSucceeded, message);
		} else {
			completePayment.setEnabled(true);
			errorLabel.setText(message);
			errorLabel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * GUI
	 */

	@BindView(R.id.currencyLabel)
	TextView currencyLabel;
	@BindView(R.id.amountLabel)
	TextView amountLabel;
	@BindView(R.id.balance)
	TextView balance;
	@BindView(R.id.errorLabel)
	TextView errorLabel;
	@BindView(R.id.completePayment)
	ShadowButton completePayment;

	@BindView(R.id.tipsExpandButton)
	ImageView tipsExpandButton;
	@BindView(R.id.tips)
	TextView tips;
	@BindView(R.id.tipsLayout)
	ExpandableLayout tipsLayout;

	/**
	 * DATA
	 */

	public HowTo howTo;

	/**
	 * isUserRequest controls the loading dialog, the error dialog and the expand after loading.
	 */
	private void loadSessionTips(boolean isUserRequest) {
		// The background load from onCreate passes false, so it shows no dialog, no error and no
		// automatic expand.
		if (isUserRequest) {
			getDialogHelper().showLoadingDialog(this);
		}
		new PaymentManager(this).getSessionTips(new HowToRetrieved() {
			@Override
			public void onHowToRetrieved(HowTo howTo, boolean isRetrieved, String errorMessage) {
				if (isUserRequest)
					getDialogHelper().hideLoadingDialog();
				if (isRetrieved && howTo != null) {
					// The qualified name is needed because the callback parameter howTo hides the
					// field.
					WalletPaymentActivity.this.howTo = howTo;
					Utils.setTextViewFromHtml(tips, howTo.getContent());
					if (isUserRequest) {
						// Passes a null view; the handler does not use its argument.
						onExpandCollapseTipsPressed(null);
					}
				} else if (isUserRequest) {
					getDialogHelper().showErrorDialog(WalletPaymentActivity.this, StringHelper.getString(R.string.errorFailed), errorMessage);
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Reacts only to a successful return from the add-credit screen; a cancelled result
		// changes nothing.
		if (requestCode == REQUEST_ADD_CREDIT && resultCode == RESULT_OK) {
			errorLabel.setVisibility(View.GONE);
			completePayment.setEnabled(true);

			// Reads the stored balance and applies the same currency and amount check as
			// updateBalanceView. If the balance or currency is missing, this screen closes.
			WalletBalance walletBalance = AccessTokenHelper.getWalletBalance(this);
			if (walletBalance != null && walletBalance.getBalance() != null && walletBalance.getCurrency() != null) {
				balance.setText(Utils.localizeNumbers(Utils.numberToString(walletBalance.getBalance().floatValue())) + " " + walletBalance.getCurrency());

				if (payoutCurrency != null && walletBalance.getCurrency().equals(payoutCurrency)) {
					try {
						float payoutAmountFloat = Float.parseFloat(payoutAmount);
						errorLabel.setText(StringHelper.getString(R.string.youDonotHaveEnoughMoney));
						errorLabel.setVisibility(payoutAmountFloat > walletBalance.getBalance().floatValue() ? View.VISIBLE : View.GONE);

						completePayment.setEnabled(walletBalance.getBalance().floatValue() >= payoutAmountFloat);
					} catch (Exception e) {
					}
				}
			} else {
				// Failed to update wallet balance
				finish();
			}
		}
	}
}
