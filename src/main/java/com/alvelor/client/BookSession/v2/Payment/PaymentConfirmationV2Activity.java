/*
 * Shows the screen that confirms a finished payment and routes the user onward afterwards. It
 * summarises the bundle or the booked time slots, the payment method, the amounts and the
 * therapist. onCreate copies the intent extras into fields. For wallet payments it first fetches
 * the profile through UserManager and renders in onProfileRetrieved; for all other payments it
 * renders at once. renderSummary fills each section from these fields and from booking state
 * inherited from BasePaymentActivity (paymentMethod, bundleFees, timeSlots, fees), then calls
 * renderSimpleTimeSlots, which the expand button also calls after toggling its tag.
 */
package com.alvelor.client.BookSession.v2.Payment;

import Helpers.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.BookSession.v1.SessionPreparationActivity;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;

import helpers.AccessTokenHelper;
import helpers.IntentHelper;
import helpers.SharedPreferencesManager;
import helpers.StringHelper;

import java.util.ArrayList;

import networking.beans.Profile;
import networking.beans.TimeSlot;
import networking.beans.WalletBalance;
import networking.interfaces.ProfileRetrieved;
import networking.managers.UserManager;
import networking.responses.PaymentResponse;

public class PaymentConfirmationV2Activity extends BasePaymentActivity implements ProfileRetrieved {

    /**
     * Intent keys read in onCreate; onStartSurveyPressed writes the literal "CS_ID", which matches
     * EXTRA_CS_ID, when handing the id on.
     */
    public static final String EXTRA_CS_ID = "CS_ID";
    public static final String EXTRA_MESSAGE = "MESSAGE";
    public static final String EXTRA_BUNDLE_ID = "BUNDLE_ID";
    public static final String EXTRA_SHOW_PRE_SURVEY = "SHOW_PRE_SURVEY";
    public static final String EXTRA_PAYMENT_RESPONSE = "PAYMENT_RESPONSE";

    /**
     * Deserialized from EXTRA_PAYMENT_RESPONSE; the bundle-hint section dereferences it whenever a
     * bundle id was passed, so callers sending EXTRA_BUNDLE_ID must also send this.
     */
    public PaymentResponse paymentResponse;

    /**
     * Null means the extra was missing or zero; renderSummary uses these null checks to choose the
     * hint and the button set.
     */
    public Integer csId;
    public Integer bundleId2;
    public boolean showPreSurvey;
    public String message;

    @BindView(R.id.timeSlotsLayout) LinearLayout timeSlotsLayout;
    @BindView(R.id.timeSlotsSimpleLayout) LinearLayout timeSlotsSimpleLayout;
    @BindView(R.id.expandButton) View expandButton;
    @BindView(R.id.sessionsCountLabel) TextView sessionsCountLabel;
    @BindView(R.id.sessionsCountSuffixLabel) TextView sessionsCountSuffixLabel;
    @BindView(R.id.therapistNameLabel) TextView therapistNameLabel;
    @BindView(R.id.totalLabel) TextView totalLabel;
    @BindView(R.id.transactionFeesLabel) TextView transactionFeesLabel;
    @BindView(R.id.vatFeesLabel) TextView vatFeesLabel;
    @BindView(R.id.paymentMethodLabel) TextView paymentMethodLabel;
    @BindView(R.id.paymentMethodIcon) ImageView paymentMethodIcon;
    @BindView(R.id.selectTimeSlotsButton) View selectTimeSlotsButton;
    @BindView(R.id.myTherapyButton) View myTherapyButton;
    @BindView(R.id.surveyButton) View surveyButton;
    @BindView(R.id.gotItButton) View gotItButton;
    @BindView(R.id.walletBalanceView) View walletBalanceView;
    @BindView(R.id.walletBalanceLabel) TextView walletBalanceLabel;
    @BindView(R.id.bundleHintView) View bundleHintView;
    @BindView(R.id.thankYouLabel) View thankYouLabel;
    @BindView(R.id.bundleHint) TextView bundleHint;
    @BindView(R.id.bundleRemainingTimeHint) TextView bundleRemainingTimeHint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_confirmation_v2);
        ButterKnife.bind(this);

        // getIntExtra falls back to 0 when the extra is absent, so 0 is read as "no id" and turned
        // into null; an id of 0 therefore cannot be passed through.
        csId = getIntent().getIntExtra(PaymentConfirmationV2Activity.EXTRA_CS_ID, 0);
        if (csId != null && csId == 0)
            csId = null;

        bundleId2 = getIntent().getIntExtra(PaymentConfirmationV2Activity.EXTRA_BUNDLE_ID, 0);
        if (bundleId2 != null && bundleId2 == 0)
            bundleId2 = null;

        showPreSurvey = getIntent().getBooleanExtra(PaymentConfirmationV2Activity.EXTRA_SHOW_PRE_SURVEY, false);

        message = getIntent().getStringExtra(PaymentConfirmationV2Activity.EXTRA_MESSAGE);

        // getSerializableExtra yields null when the extra is absent; the cast requires the sender
        // to have put a PaymentResponse under this key.
        paymentResponse = (PaymentResponse) getIntent().getSerializableExtra(PaymentConfirmationV2Activity.EXTRA_PAYMENT_RESPONSE);

        // Wallet payments need a fresh profile before rendering
        if (paymentMethod != null && paymentMethod.equals("wallet"))
            loadProfile();

        else
            renderSummary();
    }

    /**
     * Back leads to a fresh HomeActivity instead of the payment screens behind this one; super is
     * deliberately not called, so only finish() closes this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @OnClick(R.id.selectTimeSlotsButton)
    public void onSelectTimeSlotsPressed(View view) {

        // finishAffinity closes this task's activities first, so HomeActivity ends up underneath
        // and the booking screen started after it sits on top.
        finishAffinity();
        startActivity(new Intent(this, HomeActivity.class));
        startActivity(IntentHelper.createSessionBookingIntent(this, permalink, payoutCurrency, "TherapistPage"));
    }

    @OnClick(R.id.myTherapyButton)
    public void onMyTherapyPressed(View view) {

        finishAffinity();
        Intent intent = new Intent(this, HomeActivity.class);
        // The TAB extra makes HomeActivity open on its bookings tab.
        intent.putExtra("TAB", HomeActivity.HomeTab.BOOKINGS);
        startActivity(intent);
    }

    @OnClick(R.id.surveyButton)
    public void onStartSurveyPressed(View view) {

        // The activity is not finished, so backing out of the preparation screen returns here; the
        // button is only visible when showPreSurvey is set and csId is non-null.
        Intent i = new Intent(this, SessionPreparationActivity.class);
        i.putExtra("CS_ID", csId);
        i.putExtra("THERAPIST", therapist);
        startActivity(i);
    }

    @OnClick(R.id.gotItButton)
    public void onGotItPressed(View view) {

        finishAffinity();
        startActivity(new Intent(this, HomeActivity.class));
    }

    @OnClick(R.id.expandButton)
    public void onExpandCollapseTimeSlotsPressed(View view) {

        // The tag holds the expanded state: null or 0 means collapsed, 1 means expanded; the 180
        // degree rotation flips the arrow to match, and renderSimpleTimeSlots reads the same tag.
        if (expandButton.getTag() == null || (Integer)expandButton.getTag() == 0) {
            expandButton.setRotation(180);
            expandButton.setTag(1);
        } else {
            expandButton.setRotation(0);
            expandButton.setTag(0);
        }

        renderSimpleTimeSlots();
    }

    /**
     * Fills every section in order and may run again after a profile reload; the list sections
     * call removeAllViews first so a rerun does not duplicate rows.
     */
    private void renderSummary() {

        // 0. Bundle hint
        if (bundleId2 != null && paymentResponse.getExpiryDate() != null && paymentResponse.getNumberOfSessions() != null) {
            // Fills the {count} and {discount} placeholders of the bundle hint from the payment
            // response.
            bundleHint.setText(
                    StringHelper.getString(R.string.bundleHint)
                            .replace("{count}", paymentResponse.getNumberOfSessions())
                            .replace("{discount}", Utils.numberToString(paymentResponse.getDiscountPercentage()))
            );
            // The expiry text replaces {time} and is then coloured. For example, a template "Ends
            // {time}" with the text "in 3 days" gives "Ends in 3 days" with the span running from
            // 5 to 14; indexOf takes the first match, so the span lands earlier if the template
            // text before {time} already contains that text.
            String text = paymentResponse.getExpiryDate();
            String fullText = StringHelper.getString(R.string.bundleRemainingTimeHint).replace("{time}", text);
            // BufferType.SPANNABLE makes getText return a Spannable, so the cast below works and
            // the span is applied to the text the view actually shows.
            bundleRemainingTimeHint.setText(fullText, TextView.BufferType.SPANNABLE);
            Spannable spannableText = (Spannable) bundleRemainingTimeHint.getText();
            int subText_startIndex = fullText.indexOf(text);
            int subText_endIndex = subText_startIndex + text.length();
            spannableText.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema33)),
                    subText_startIndex, subText_endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            // The bundle hint takes the place of the plain thank-you label; the two are never
            // shown together.
            bundleHintView.setVisibility(View.VISIBLE);
            thankYouLabel.setVisibility(View.GONE);
        }

        else {
            bundleHintView.setVisibility(View.GONE);
            thankYouLabel.setVisibility(View.VISIBLE);
        }

        // 1. Payment method icon & label
        walletBalanceView.setVisibility(View.GONE);
        paymentMethodIcon.setVisibility(View.VISIBLE);
        if (paymentMethod != null) {

            ((View)paymentMethodLabel.getParent()).setVisibility(View.VISIBLE);

            // Each known method string picks a label and icon; an unrecognised method hides the
            // whole row (the label's parent), as does a null method.
            switch (paymentMethod) {
                case "visa":
                    paymentMethodLabel.setText(StringHelper.getString(R.string.creditCard).toLowerCase());
                    paymentMethodIcon.setImageResource(R.drawable.ic_stripe_logo);
                    break;
                case "paymob card":
                    paymentMethodLabel.setText(StringHelper.getString(R.string.localCards).toLowerCase());
                    paymentMethodIcon.setImageResource(R.drawable.ic_paymob);
                    break;
                case "fawry":
                    paymentMethodLabel.setText(StringHelper.getString(R.string.fawry));
                    paymentMethodIcon.setImageResource(R.drawable.ic_fawry);
                    break;
                case "vodafone cash":
                    paymentMethodLabel.setText(StringHelper.getString(R.string.vodafoneCash));
                    paymentMethodIcon.setImageResource(R.drawable.ic_vodafone_cash);
                    break;
                case "mobile wallet":
                    paymentMethodLabel.setText(StringHelper.getString(R.string.mobileCash));
                    paymentMethodIcon.setImageResource(R.drawable.ic_wallet_2);
                    break;
                case "sympl":
                    paymentMethodLabel.setText(StringHelper.getString(R.string.installmentPayment).toLowerCase());
                    paymentMethodIcon.setImageResource(R.drawable.ic_sympl);
                    break;
                case "wallet":
                    paymentMethodLabel.setText(StringHelper.getString(R.string.yourWallet).toLowerCase());
                    paymentMethodIcon.setImageResource(R.drawable.ic_wallet_2);
                    break;
                default:
                    ((View)paymentMethodLabel.getParent()).setVisibility(View.GONE);
                    break;
            }
        }
        else
            ((View)paymentMethodLabel.getParent()).setVisibility(View.GONE);

        // 2. Session count
        if (bundleFees != null) {
            // A bundle shows its own session count; otherwise the count is the number of time
            // slots, or 1 when the list is null. The singular suffix is used only for exactly one
            // slot, so a null list shows 1 with the plural suffix.
            sessionsCountLabel.setText(Utils.localizeNumber(bundleFees.getNumberOfSessionsInBundle()));
            sessionsCountSuffixLabel.setText(StringHelper.getString(R.string.sessionsReservedWith));
        }
        else {
            sessionsCountLabel.setText(Utils.localizeNumber(timeSlots != null ? timeSlots.size() : 1));
            sessionsCountSuffixLabel.setText(StringHelper.getString(timeSlots != null && timeSlots.size() == 1 ? R.string.sessionReservedWith : R.string.sessionsReservedWith));
        }

        // 3. Therapist name
        if (therapist != null) {

            // Prepare name
            String name = (therapist.getName() != null ? therapist.getName() : "");
            // Prefix and name are joined and trimmed, so a prefix with an empty name gives just
            // the prefix, e.g. "Dr." rather than "Dr. "; a null prefix leaves the name alone.
            String fullName;

            // Honorific
            if (therapist.getPrefix() != null)
                fullName = (therapist.getPrefix() + " " + name).trim();
            else
                fullName = name;

            therapistNameLabel.setText(fullName);
        }
        else
            therapistNameLabel.setVisibility(View.GONE);

        // 4. Wallet balance, total & transaction fees
        WalletBalance walletBalance = AccessTokenHelper.getWalletBalance(this);
        // The balance row appears only for wallet payments whose stored balance and currency are
        // both present; the balance is shown through its float value.
        if (paymentMethod != null && paymentMethod.equals("wallet") && walletBalance != null && walletBalance.getBalance() != null && walletBalance.getCurrency() != null) {
            walletBalanceLabel.setText(Utils.localizeNumbers(Utils.numberToString(walletBalance.getBalance().floatValue())) + " " + walletBalance.getCurrency());
            walletBalanceView.setVisibility(View.VISIBLE);
        }
        else
            walletBalanceView.setVisibility(View.GONE);

        // Exactly one amount layout is chosen. Visa shows the visa payout as the total plus the
        // card fees; a Paymob card shows its fee total, service fees and an optional VAT row; any
        // other method with an amount shows only the total; otherwise both rows are hidden. Only
        // the Paymob branch touches the VAT row, so the other branches leave it as the layout
        // declares it.
        if (paymentMethod != null && paymentMethod.equals("visa") && visaFeesAmount != null && payoutAmountInCaseOfVisa != null) {

            totalLabel.setText(Utils.localizeNumbers(Utils.numberToString((payoutAmountInCaseOfVisa == null ? "~" : payoutAmountInCaseOfVisa))) + " " + (payoutCurrency == null ? "" : payoutCurrency));
            transactionFeesLabel.setText(Utils.localizeNumbers(Utils.numberToString((visaFeesAmount == null ? "~" : visaFeesAmount))) + " " + (payoutCurrency == null ? "" : payoutCurrency));

            ((View)totalLabel.getParent()).setVisibility(View.VISIBLE);
            ((View)transactionFeesLabel.getParent()).setVisibility(View.VISIBLE);
        }

        else if (paymentMethod != null && paymentMethod.equals("paymob card") && paymobServiceFees != null && feesInCaseOfPaymob != null) {

            totalLabel.setText(Utils.localizeNumbers(Utils.numberToString((feesInCaseOfPaymob == null ? "~" : feesInCaseOfPaymob))) + " " + (payoutCurrency == null ? "" : payoutCurrency));
            transactionFeesLabel.setText(Utils.localizeNumbers(Utils.numberToString((paymobServiceFees == null ? "~" : paymobServiceFees))) + " " + (payoutCurrency == null ? "" : payoutCurrency));
            ((View)totalLabel.getParent()).setVisibility(View.VISIBLE);
            ((View)transactionFeesLabel.getParent()).setVisibility(View.VISIBLE);

            if (paymobVAT != null) {
                vatFeesLabel.setText(Utils.localizeNumbers(Utils.numberToString(paymobVAT)) + " " + (payoutCurrency == null ? "" : payoutCurrency));
                ((View)vatFeesLabel.getParent()).setVisibility(View.VISIBLE);
            }
            else
                ((View)vatFeesLabel.getParent()).setVisibility(View.GONE);
        }

        else if (payoutAmount != null && payoutCurrency != null) {

            totalLabel.setText(Utils.localizeNumbers(Utils.numberToString((payoutAmount == null ? "~" : payoutAmount))) + " " + (payoutCurrency == null ? "" : payoutCurrency));
            ((View) totalLabel.getParent()).setVisibility(View.VISIBLE);
            ((View) transactionFeesLabel.getParent()).setVisibility(View.GONE);
        }

        else {
            ((View)totalLabel.getParent()).setVisibility(View.GONE);
            ((View)transactionFeesLabel.getParent()).setVisibility(View.GONE);
        }

        // 5. Render all time slots
        timeSlotsLayout.removeAllViews();

        // -- List all time slots -or- list fees for the single bundle
        if (bundleFees != null) {
            // A bundle is listed as one summary row of session count and new fees instead of
            // per-slot rows; inflating with a null parent means the row root's own layout params
            // are not applied before addView.
            View v = getLayoutInflater().inflate(R.layout.item_time_slot_summary, null);
            TextView title = v.findViewById(R.id.title);
            TextView priceView = v.findViewById(R.id.price);
            title.setText(Utils.localizeNumber(bundleFees.getNumberOfSessionsInBundle()) + " " + StringHelper.getString(R.string.sessions));
            priceView.setText(Utils.localizeNumbers(Utils.numberToString(bundleFees.getNewFees())) + " " + (bundleFees.getCurrency() != null ? bundleFees.getCurrency() : ""));
            timeSlotsLayout.addView(v);
        }

        else {
            // A null slot list iterates nothing and leaves the section empty.
            for (TimeSlot timeSlot : (timeSlots == null ? new ArrayList<TimeSlot>() : timeSlots)) {

                View v = getLayoutInflater().inflate(R.layout.item_time_slot_summary, null);
                TextView title = v.findViewById(R.id.title);
                TextView priceView = v.findViewById(R.id.price);

                // Date
                if (timeSlot.getDatePhrase() != null) {
                    String t = timeSlot.getDatePhrase();
                    // A non-zero duration is appended to the date phrase, e.g. 50 gives " (50"
                    // plus the minutes string plus ")".
                    if (timeSlot.getSlotDuration() != 0)
                        t += " (" + String.valueOf(timeSlot.getSlotDuration()) + StringHelper.getString(R.string.mins) + ")";
                    title.setText(t);
                }
                else
                    title.setText("~");

                // Price
                priceView.setText("~");
                // The price stays "~" unless the fees parse to a non-zero number. "0" keeps "~",
                // "250" gives "250 " plus the currency, and a non-numeric value is swallowed by
                // the catch, which also leaves "~".
                if (timeSlot.getCurrency() != null && timeSlot.getFees() != null) {
                    try {
                        double fees = Double.parseDouble(timeSlot.getFees());
                        if (fees != 0)
                            priceView.setText(Utils.localizeNumbers(Utils.numberToString(fees)) + " " + timeSlot.getCurrency());
                    }
                    catch (Exception e) {
                    }
                }

                timeSlotsLayout.addView(v);
            }
        }

        // 6. Render some buttons...
        if (showPreSurvey && csId != null) {
            surveyButton.setVisibility(View.VISIBLE);
            gotItButton.setVisibility(View.GONE);
            myTherapyButton.setVisibility(View.GONE);
            selectTimeSlotsButton.setVisibility(View.GONE);
        }

        else if (bundleFees != null) {
            surveyButton.setVisibility(View.GONE);
            gotItButton.setVisibility(View.VISIBLE);
            myTherapyButton.setVisibility(View.GONE);
            selectTimeSlotsButton.setVisibility(View.VISIBLE);
        }

        else {
            surveyButton.setVisibility(View.GONE);
            gotItButton.setVisibility(View.VISIBLE);
            myTherapyButton.setVisibility(View.VISIBLE);
            selectTimeSlotsButton.setVisibility(View.GONE);
        }

        // 7. Render simple time slots
        renderSimpleTimeSlots();
        // The expander is offered only for more than one slot outside a bundle, the same case in
        // which renderSimpleTimeSlots can collapse the list to a count.
        expandButton.setVisibility(timeSlots != null && timeSlots.size() > 1 && bundleFees == null ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the compact slot list in one of three modes: bundle summary, collapsed count, or
     * one row per slot. It depends on expandButton's tag, so it is called both at the end of
     * renderSummary and after each toggle.
     */
    public final void renderSimpleTimeSlots() {

        timeSlotsSimpleLayout.removeAllViews();

        if (bundleFees != null) {
            // Inflating with the parent attaches the row at once, so no addView is needed; the
            // returned view is the parent, and after removeAllViews its only title is the new one.
            TextView title = (TextView) getLayoutInflater().inflate(R.layout.item_time_slot_details_simple, timeSlotsSimpleLayout).findViewById(R.id.title);
            // Arabic drops the "x" and keeps just the space; when serviceId is known, a value of 2
            // adds 30 minutes and any other value adds 60, e.g. "4x sessions / 60 mins".
            String text = Utils.localizeNumber(bundleFees.getNumberOfSessionsInBundle())
                    + (SharedPreferencesManager.getLanguage(this).equals("ar") ? " " : "x ")
                    + StringHelper.getString(R.string.sessions);
            if (serviceId != null)
                text += " / " + Utils.localizeNumber(serviceId == 2 ? 30 : 60) + " " + StringHelper.getString(R.string.mins);
            title.setText(text);
            title.setText(text);
        }

        else if (timeSlots != null && timeSlots.size() > 1 && (expandButton.getTag() == null || (Integer)expandButton.getTag() == 0)) {
            TextView title = (TextView) getLayoutInflater().inflate(R.layout.item_time_slot_details_simple, timeSlotsSimpleLayout).findViewById(R.id.title);
            title.setText(Utils.localizeNumber(timeSlots.size()) + "x " + StringHelper.getString(R.string.sessions));
        }

        else {
            // Expanded, or with zero or one slot, each slot gets its own row, and a null list
            // gives no rows.
            for (TimeSlot timeSlot : (timeSlots == null ? new ArrayList<TimeSlot>() : timeSlots)) {

                View v = getLayoutInflater().inflate(R.layout.item_time_slot_details_simple, null);

                TextView title = v.findViewById(R.id.title);
                // The date part and the " (time)" part get separate colours; if either phrase is
                // missing the row shows "~" instead.
                if (timeSlot.getTimePhrase() != null && timeSlot.getDatePhrase() != null) {

                    SpannableStringBuilder s = new SpannableStringBuilder();
                    SpannableString datePart = new SpannableString(timeSlot.getDatePhrase());
                    datePart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema8)), 0, datePart.length(), 0);
                    s.append(datePart);
                    SpannableString timePart = new SpannableString(" (" + timeSlot.getTimePhrase() + ")");
                    timePart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema1)), 0, timePart.length(), 0);
                    s.append(timePart);

                    title.setText(s, TextView.BufferType.SPANNABLE);
                }
                else
                    title.setText("~");
                timeSlotsSimpleLayout.addView(v);
            }
        }
    }

    // Loading
    private void loadProfile() {

        // Retry calls loadProfile again, which re-registers this listener and restarts the
        // progress display before fetching once more.
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaymentConfirmationV2Activity.this.loadProfile();
            }
        });

        getLoadManager().startProgress();

        // The result arrives in onProfileRetrieved, since this activity is the ProfileRetrieved
        // callback.
        new UserManager(this).getProfile(this);
    }

    /**
     * The returned profile is used only as a success signal. On success the summary renders before
     * the load overlay closes; on failure the callback's message, which shadows the message field,
     * goes to the load manager.
     */
    @Override public void onProfileRetrieved(Profile profile, boolean success, String message) {

        if (success && profile != null) {

            // * Render contents
            renderSummary();

            // * Finish loading
            getLoadManager().finishProgress(true);
        }
        else
            getLoadManager().finishProgress(false, message);
    }
}
