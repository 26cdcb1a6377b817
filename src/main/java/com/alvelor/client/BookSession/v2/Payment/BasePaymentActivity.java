/*
 * Holds the booking and price state shared by the payment screens and turns a payment result into
 * navigation. onCreate reads a PaymentBundle from the launching intent, and loadPaymentBundle
 * copies it into the public fields that subclasses read. createPaymentBundle packs the same fields
 * back into a new bundle so the next screen can receive them. onPaymentCompleted is the
 * PaymentCompleted callback: it always logs the outcome first. Only when both the request and the
 * charge succeeded does it clear the access token, close the flow and open one of three screens.
 */
package com.alvelor.client.BookSession.v2.Payment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.SessionRoom.v2.CheckAcceptanceV2Activity;

import helpers.EventLoggers.EventLogger;

import java.util.ArrayList;

import networking.beans.Discount;
import networking.beans.Payment;
import networking.beans.PaymentBundle;
import networking.beans.Therapist;
import networking.beans.TimeSlot;
import networking.interfaces.PaymentCompleted;
import networking.responses.PaymentResponse;

public class BasePaymentActivity extends BaseActivity implements PaymentCompleted {

	/**
	 * Intent extra key for the serialized PaymentBundle; onCreate reads it and the
	 * captured-payment branch writes it when forwarding to PaymentConfirmationV2Activity.
	 */
	public static final String PAYMENT_BUNDLE_KEY = "PAYMENT_BUNDLE";

	/**
	 * A non-null permalink marks the SOS path: logging reports booking type "SOS" with one
	 * session, and a successful charge with a csId routes to CheckAcceptanceV2Activity.
	 */
	public String permalink;
	public Therapist therapist;
	public Payment payment;

	/**
	 * Amounts and fees are kept as the Strings the bundle supplied; a subclass that needs a number
	 * parses them itself, as WalletPaymentActivity does with Float.parseFloat on payoutAmount.
	 */
	public String amountToPay;
	public String payoutCurrencyEn;
	public String payoutCurrency;
	public String payoutAmount;
	public String visaFeesAmount;
	public String payoutAmountInCaseOfVisa;
	public String feesInCaseOfMobileWallet;
	public String mobileWalletTrxFeesValue;
	public String mobileWalletVatFeesValue;
	public String feesInCaseOfFawry;
	public String fawryVAT;
	public String feesInCaseOfPaymob;
	public String paymobServiceFees;
	public String paymobVAT;

	public Integer bundleId = null;
	public Integer serviceId = null;
	public Discount bundleFees = null;
	/**
	 * Starts as an empty list, so timeSlots.size() in the logging code works even when no bundle
	 * was loaded.
	 */
	public ArrayList<TimeSlot> timeSlots = new ArrayList<>();
	public Boolean clientWantsPackageDiscount = null;
	public String paymentMethod = null;
	public String appliedCoupon = null;

	/**
	 * LIFE CYCLE
	 */

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getSerializableExtra gives null when the extra is absent; loadPaymentBundle then returns
		// early and every field keeps its default.
		PaymentBundle paymentBundle = (PaymentBundle) getIntent().getSerializableExtra(PAYMENT_BUNDLE_KEY);
		loadPaymentBundle(paymentBundle);
	}

	@Override
	public void onPaymentCompleted(boolean chargeSuccess, boolean captured, boolean showPreSurvey, Integer csId, Integer bundleId,
	                               String paymentMethod, boolean transactionAlreadyVerified, PaymentResponse response, boolean requestSucceeded, String message) {

		// Logging runs before any branching, so every result that reaches this method is reported,
		// including failed requests with their message.
		logTherapistBookingDone(requestSucceeded, csId, bundleId, message);

		// A failed request or a failed charge does nothing here; subclasses handle the failure UI
		// before or instead of calling this method.
		if (requestSucceeded) {
			if (chargeSuccess) {
				// Runs on every successful charge, before any of the three navigation branches.
				getSharedPreferencesManager().invalidateAccessToken();
				// finishAffinity closes this activity and the ones below it in the task, so Back
				// cannot return into the payment flow after the new screen starts.
				if (permalink != null && csId != null) {
					finishAffinity();
					Intent intent = new Intent(this, CheckAcceptanceV2Activity.class);
					intent.putExtra("CS_ID", csId);
					startActivity(intent);
				} else if (!captured) {
					finishAffinity();
					Intent intent = new Intent(this, PendingPaymentConfirmationActivity.class);
					intent.putExtra("CS_ID", csId);
					intent.putExtra("BUNDLE_ID", bundleId);
					intent.putExtra("SHOW_PRE_SURVEY", showPreSurvey);
					intent.putExtra("MESSAGE", message);
					intent.putExtra("THERAPIST", therapist);
					startActivity(intent);
				} else {
					finishAffinity();
					Intent intent = new Intent(this, PaymentConfirmationV2Activity.class);
					intent.putExtra(PAYMENT_BUNDLE_KEY, createPaymentBundle());
					intent.putExtra("CS_ID", csId);
					intent.putExtra("BUNDLE_ID", bundleId);
					intent.putExtra("MESSAGE", message);
					intent.putExtra("SHOW_PRE_SURVEY", showPreSurvey);
					intent.putExtra("PAYMENT_RESPONSE", response);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Mirror of loadPaymentBundle. A field added to one of the two methods must also be added to
	 * the other, or it is lost when state is forwarded.
	 */
	public PaymentBundle createPaymentBundle() {
		PaymentBundle paymentBundle = new PaymentBundle();

		paymentBundle.setPermalink(permalink);
		paymentBundle.setBundleId(bundleId);
		paymentBundle.setServiceId(serviceId);
		paymentBundle.setBundleFees(bundleFees);
		paymentBundle.setTimeSlots(timeSlots);
		paymentBundle.setTherapist(therapist);
		paymentBundle.setPayment(payment);
		paymentBundle.setAmountToPay(amountToPay);
		paymentBundle.setPayoutCurrencyEn(payoutCurrencyEn);
		paymentBundle.setPayoutCurrency(payoutCurrency);
		paymentBundle.setPayoutAmount(payoutAmount);
		paymentBundle.setVisaFeesAmount(visaFeesAmount);
		paymentBundle.setPayoutAmountInCaseOfVisa(payoutAmountInCaseOfVisa);
		paymentBundle.setFeesInCaseOfMobileWallet(feesInCaseOfMobileWallet);
		paymentBundle.setMobileWalletTrxFeesValue(mobileWalletTrxFeesValue);
		paymentBundle.setMobileWalletVatFeesValue(mobileWalletVatFeesValue);
		paymentBundle.setFeesInCaseOfFawry(feesInCaseOfFawry);
		paymentBundle.setFawryVAT(fawryVAT);
		paymentBundle.setFeesInCaseOfPaymob(feesInCaseOfPaymob);
		paymentBundle.setPaymobServiceFees(paymobServiceFees);
		paymentBundle.setPaymobVAT(paymobVAT);

		paymentBundle.setClientWantsPackageDiscount(clientWantsPackageDiscount);
		paymentBundle.setPaymentMethod(paymentMethod);
		paymentBundle.setAppliedCoupon(appliedCoupon);

		return paymentBundle;
	}

	/**
	 * A null bundle leaves all fields unchanged. timeSlots is replaced by the bundle's list
	 * itself, not filled from it.
	 */
	public void loadPaymentBundle(PaymentBundle paymentBundle) {
		if (paymentBundle == null) {
			return;
		}

		permalink = paymentBundle.getPermalink();
		bundleId = paymentBundle.getBundleId();
		serviceId = paymentBundle.getServiceId();
		bundleFees = paymentBundle.getBundleFees();
		timeSlots = paymentBundle.getTimeSlots();
		therapist = paymentBundle.getTherapist();
		payment = paymentBundle.getPayment();
		amountToPay = paymentBundle.getAmountToPay();
		payoutCurrencyEn = paymentBundle.getPayoutCurrencyEn();
		payoutCurrency = paymentBundle.getPayoutCurrency();
		payoutAmount = paymentBundle.getPayoutAmount();
		visaFeesAmount = paymentBundle.getVisaFeesAmount();
		payoutAmountInCaseOfVisa = paymentBundle.getPayoutAmountInCaseOfVisa();
		feesInCaseOfMobileWallet = paymentBundle.getFeesInCaseOfMobileWallet();
		mobileWalletTrxFeesValue = paymentBundle.getMobileWalletTrxFeesValue();
		mobileWalletVatFeesValue = paymentBundle.getMobileWalletVatFeesValue();
		feesInCaseOfFawry = paymentBundle.getFeesInCaseOfFawry();
		fawryVAT = paymentBundle.getFawryVAT();
		feesInCaseOfPaymob = paymentBundle.getFeesInCaseOfPaymob();
		paymobServiceFees = paymentBundle.getPaymobServiceFees();
		paymobVAT = paymentBundle.getPaymobVAT();

		clientWantsPackageDiscount = paymentBundle.getClientWantsPackageDiscount();
		paymentMethod = paymentBundle.getPaymentMethod();
		appliedCoupon = paymentBundle.getAppliedCoupon();
	}

	/**
	 * LOGGING
	 */

	public final void logTherapistBookingDone(boolean requestSucceeded, Integer csId, Integer bundleId, String errorMessage) {
		// This local starts as the field and is replaced by the therapist's own permalink when one
		// is set. The booking type and session count below test this.permalink, not this local.
		String permalink = this.permalink;
		String onlineStatus = null;
		if (therapist != null) {
			onlineStatus = therapist.isOnline() ? "Online" : "Offline";
			if (therapist.getPermaLink() != null) {
				permalink = therapist.getPermaLink();
			}
		}
		// Inside this method the parameter bundleId hides the field. trxId prefers it over csId;
		// for example, bundleId 12 and csId 40 give 12.
		Integer trxId = bundleId != null ? bundleId : csId;

		// Checks run in order: permalink gives "SOS", more than one slot gives "Multiple", a
		// non-null bundleId parameter gives "Bundle", otherwise "Single". Example: no permalink,
		// one slot and bundleId 7 give "Bundle".
		String bookingType = this.permalink != null ? "SOS" : timeSlots.size() > 1 ? "Multiple" : bundleId != null ? "Bundle" : "Single";

		Integer sessionsNumber;
		if (this.permalink != null) {
			sessionsNumber = 1;
		} else if (bundleId != null && bundleFees != null) {
			sessionsNumber = bundleFees.getNumberOfSessionsInBundle();
		} else {
			sessionsNumber = timeSlots.size();
		}

		// "Free" is kept when paymentMethod is null and also for any value the switch does not
		// match. For example, "visa" becomes "Visa", while "cash" stays "Free".
		String paymentMethod = "Free";
		if (this.paymentMethod != null) {
			switch (this.paymentMethod) {
				case "visa":
					paymentMethod = "Visa";
					break;
				case "wallet":
					paymentMethod = "Wallet";
					break;
				case "mobile wallet":
					paymentMethod = "Mobile Wallet";
					break;
				case "vodafone cash":
					paymentMethod = "VFC";
					break;
				case "fawry":
					paymentMethod = "Fawry";
					break;
				case "paymob card":
					paymentMethod = "Paymob";
					break;
			}
		}

		EventLogger.therapistBookingDone(this, requestSucceeded, permalink, onlineStatus, trxId, bookingType, sessionsNumber,
				paymentMethod, amountToPay, payoutCurrencyEn, errorMessage);
	}
}
