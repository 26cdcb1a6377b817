/*
 * Shows the summary screen after a session booking is paid: payment method, session count,
 * therapist, wallet balance, totals and one row per booked time slot. From there it sends the user
 * to the home screen or to session preparation. onCreate reads the extras. For wallet payments it
 * first fetches the profile through UserManager, with this activity as the callback, and draws the
 * summary only in onProfileRetrieved on success; for other methods it draws the summary at once.
 * populateSummary reads payment state inherited from BasePaymentActivity (paymentMethod,
 * timeSlots, therapist, payout and fee strings) plus the stored wallet balance. The showPreSurvey
 * extra decides whether the survey button or the two home buttons are shown.
 */
package com.alvelor.client.BookSession.v2.Payment;

import Helpers.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.BookSession.v1.SessionPreparationActivity;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;

import helpers.AccessTokenHelper;
import helpers.StringHelper;

import java.util.ArrayList;

import networking.beans.Profile;
import networking.beans.TimeSlot;
import networking.beans.WalletBalance;
import networking.interfaces.ProfileRetrieved;
import networking.managers.UserManager;

public class PaymentConfirmationV2ActivityUnused extends BasePaymentActivity implements ProfileRetrieved {

	/**
	 * Intent extra keys read in onCreate; the survey handler passes the session id on under the
	 * same literal "CS_ID".
	 */
	public static final String EXTRA_MESSAGE = "MESSAGE", EXTRA_CS_ID = "CS_ID", EXTRA_SHOW_PRE_SURVEY = "SHOW_PRE_SURVEY";
	public int csId;
	public String message;
	public boolean showPreSurvey;
	@BindView(R.id.walletBalanceLabel)
	TextView walletBalanceLabel;
	@BindView(R.id.walletBalanceView)
	View walletBalanceView;
	@BindView(R.id.paymentMethodLabel)
	TextView paymentMethodLabel;
	@BindView(R.id.sessionsCountSuffixLabel)
	TextView sessionsCountSuffixLabel;
	@BindView(R.id.sessionsCountLabel)
	TextView sessionsCountLabel;
	@BindView(R.id.therapistNameLabel)
	TextView therapistNameLabel;
	@BindView(R.id.timeSlotsLayout)
	LinearLayout timeSlotsLayout;
	@BindView(R.id.totalLabel)
	TextView totalLabel;
	@BindView(R.id.transactionFeesLabel)
	TextView transactionFeesLabel;
	@BindView(R.id.gotItButton)
	View gotItButton;
	@BindView(R.id.myTherapyButton)
	View myTherapyButton;
	@BindView(R.id.surveyButton)
	View surveyButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.unsued_activity_payment_confirmation_v2);
		// Binding must follow setContentView so the views exist, and must come before any
		// populateSummary call, which touches the bound views.
		ButterKnife.bind(this);

		// Missing extras fall back to 0, false and null; a false pre-survey flag keeps the home
		// buttons visible.
		csId = getIntent().getIntExtra(EXTRA_CS_ID, 0);
		showPreSurvey = getIntent().getBooleanExtra(EXTRA_SHOW_PRE_SURVEY, false);
		message = getIntent().getStringExtra(EXTRA_MESSAGE);

		// The comparison is exact and case sensitive, so any other spelling skips the profile
		// fetch and draws the summary straight away.
		if (paymentMethod != null && paymentMethod.equals("wallet"))
			loadProfile();
		else
			populateSummary();
	}

	private void loadProfile() {
		// Registering the retry listener on each load lets a failed fetch be retried by calling
		// this same method again.
		getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadProfile();
			}
		});
		getLoadManager().startProgress();
		new UserManager(this).getProfile(this);
	}

	@Override
	public void onProfileRetrieved(Profile profile, boolean success, String message) {
		// The received profile is only checked for null, not read; on failure the load manager
		// gets the server message and the summary stays undrawn.
		if (success && profile != null) {
			populateSummary();
			getLoadManager().finishProgress(true);
		} else
			getLoadManager().finishProgress(false, message);
	}

	private void populateSummary() {
		walletBalanceView.setVisibility(View.GONE);
		// Each known method string maps to its localized label; unknown or null methods hide the
		// whole row through the label's parent.
		if (paymentMethod != null) {
			((View) paymentMethodLabel.getParent()).setVisibility(View.VISIBLE);
			switch (paymentMethod) {
				case "fawry":
					paymentMethodLabel.setText(StringHelper.getString(R.string.fawry));
					break;
				case "vodafone cash":
					paymentMethodLabel.setText(StringHelper.getString(R.string.vodafoneCash));
					break;
				case "visa":
					paymentMethodLabel.setText(StringHelper.getString(R.string.creditCard));
					break;
				case "wallet":
					paymentMethodLabel.setText(StringHelper.getString(R.string.walletPayment));
					break;
				default:
					((View) paymentMethodLabel.getParent()).setVisibility(View.GONE);
					break;
			}
		} else
			((View) paymentMethodLabel.getParent()).setVisibility(View.GONE);

		// A null slot list shows a count of 1, but the singular suffix needs a non-null list of
		// exactly one slot, so null picks the plural text.
		sessionsCountLabel.setText(String.valueOf(timeSlots != null ? timeSlots.size() : 1));
		sessionsCountSuffixLabel.setText(StringHelper.getString(timeSlots != null && timeSlots.size() == 1 ? R.string.sessionReservedWith : R.string.sessionsReservedWith));

		if (therapist != null) {
			String therapistName = therapist.getName() != null ? therapist.getName() : "";
			// Prefix and name are joined with a space and trimmed, so prefix "Dr" with a null name
			// gives "Dr" rather than "Dr ".
			String fullName = therapist.getPrefix() != null ? (therapist.getPrefix() + " " + therapistName).trim() : therapistName;
			therapistNameLabel.setText(fullName);
		} else
			therapistNameLabel.setVisibility(View.GONE);

		WalletBalance walletBalance = AccessTokenHelper.getWalletBalance(this);
		// The balance row appears only for wallet payments with a stored balance and currency; the
		// value is formatted as a float and then localized.
		if (paymentMethod != null && paymentMethod.equals("wallet") && walletBalance != null && walletBalance.getBalance() != null && walletBalance.getCurrency() != null) {
			walletBalanceLabel.setText(Utils.localizeNumbers(Utils.numberToString(walletBalance.getBalance().floatValue())) + " " + walletBalance.getCurrency());
			walletBalanceView.setVisibility(View.VISIBLE);
		} else
			walletBalanceView.setVisibility(View.GONE);

		// Visa payments with both a fee and a visa amount show the total and fee rows. Otherwise a
		// known payout amount and currency show only the total, and if those are missing both rows
		// are hidden.
		if (paymentMethod != null && paymentMethod.equals("visa") && visaFeesAmount != null && payoutAmountInCaseOfVisa != null) {
			String amount = payoutAmountInCaseOfVisa == null ? "~" : payoutAmountInCaseOfVisa;
			String fees = visaFeesAmount == null ? "~" : visaFeesAmount;
			totalLabel.setText(Utils.localizeNumbers(Utils.numberToString(amount)) + " " + (payoutCurrency != null ? payoutCurrency : ""));
			transactionFeesLabel.setText(Utils.localizeNumbers(Utils.numberToString(fees)) + " " + (payoutCurrency != null ? payoutCurrency : ""));

			((View) totalLabel.getParent()).setVisibility(View.VISIBLE);
			((View) transactionFeesLabel.getParent()).setVisibility(View.VISIBLE);
		} else if (payoutAmount != null && payoutCurrency != null) {
			String amount = payoutAmount == null ? "~" : payoutAmount;
			totalLabel.setText(Utils.localizeNumbers(Utils.numberToString(amount)) + " " + (payoutCurrency != null ? payoutCurrency : ""));

			((View) totalLabel.getParent()).setVisibility(View.VISIBLE);
			((View) transactionFeesLabel.getParent()).setVisibility(View.GONE);
		} else {
			((View) totalLabel.getParent()).setVisibility(View.GONE);
			((View) transactionFeesLabel.getParent()).setVisibility(View.GONE);
		}

		// Clearing first keeps repeated calls, such as after a retry, from stacking duplicate slot
		// rows.
		timeSlotsLayout.removeAllViews();
		for (TimeSlot timeSlot : timeSlots != null ? timeSlots : new ArrayList<TimeSlot>()) {
			View timeSlotLayout = getLayoutInflater().inflate(R.layout.item_time_slot_summary, null);
			TextView timeSlotTitle = timeSlotLayout.findViewById(R.id.title);
			TextView timeSlotPrice = timeSlotLayout.findViewById(R.id.price);
			if (timeSlot.getDatePhrase() != null) {
				String title = timeSlot.getDatePhrase();
				// A duration of 50 gives the date phrase followed by " (50", the minutes word and
				// ")"; a zero duration leaves the phrase alone.
				if (timeSlot.getSlotDuration() != 0)
					title += (" (" + String.valueOf(timeSlot.getSlotDuration()) + StringHelper.getString(R.string.mins) + ")");

				timeSlotTitle.setText(title);
			} else
				timeSlotTitle.setText("~");
			// The price stays "~" unless currency and fees are present and the fees parse to a
			// non-zero number, so "0" or unparsable text keeps "~".
			timeSlotPrice.setText("~");

			if (timeSlot.getCurrency() != null && timeSlot.getFees() != null) {
				try {
					double fees = Double.parseDouble(timeSlot.getFees());
					if (fees != 0)
						timeSlotPrice.setText(Utils.localizeNumbers(Utils.numberToString(fees)) + " " + timeSlot.getCurrency());
				} catch (Exception ignored) {
				}
			}

			timeSlotsLayout.addView(timeSlotLayout);
		}

		// The pre-survey flag shows exactly one path: the survey button alone, or the got-it and
		// bookings buttons together.
		gotItButton.setVisibility(showPreSurvey ? View.GONE : View.VISIBLE);
		myTherapyButton.setVisibility(showPreSurvey ? View.GONE : View.VISIBLE);
		surveyButton.setVisibility(showPreSurvey ? View.VISIBLE : View.GONE);
	}

	@OnClick(R.id.surveyButton)
	public void onStartSurveyPressed(View view) {
		// Passes the session id and the inherited therapist on to the preparation screen, leaving
		// this activity in the back stack.
		Intent sessionPreparationIntent = new Intent(this, SessionPreparationActivity.class);
		sessionPreparationIntent.putExtra("CS_ID", csId);
		sessionPreparationIntent.putExtra("THERAPIST", therapist);
		startActivity(sessionPreparationIntent);
	}

	@OnClick(R.id.myTherapyButton)
	public void onMyTherapyPressed(View view) {
		// finishAffinity closes this screen and the activities below it in the task, so home opens
		// on the bookings tab with no booking screens behind it.
		finishAffinity();
		Intent homeIntent = new Intent(this, HomeActivity.class);
		homeIntent.putExtra("TAB", HomeActivity.HomeTab.BOOKINGS);
		startActivity(homeIntent);
	}

	@OnClick(R.id.gotItButton)
	public void onGotItPressed(View view) {
		finishAffinity();
		// Same reset as the bookings button, but home opens without a tab extra.
		startActivity(new Intent(this, HomeActivity.class));
	}

	@Override
	public void onBackPressed() {
		// Back opens home but finishes only this activity, unlike the buttons, which also clear
		// the activities below.
		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}

}
