/*
 * Shows the user's wallet balance and a form for topping the wallet up. onCreate binds the views,
 * prepares the phone and expiry fields, reads the balance from a claim in the stored access token,
 * and asks PaymentManager for top-up options. The reply arrives in
 * onWalletTopUpPaymentInfoRetrieved, which stores payment and fee and rebuilds the amount segments
 * and the three method sections ("visa", "fawry", "vodafone cash"). Taps on rows and sections
 * update selectedMethod and the selectedSaved* fields. onCompletePaymentPressed reads that state
 * into a PaymentRequest, and onTopUpCompleted reports the outcome.
 */
package com.alvelor.client.Home.v1;

import CustomViews.AlphaTextView;
import CustomViews.CreditCardExpiryInputFilter;
import CustomViews.DrawableCheckBox;
import CustomViews.ShadowButton;

import Helpers.CLog;
import Helpers.Utils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.auth0.android.jwt.Claim;
import com.auth0.android.jwt.JWT;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.R;
import com.stripe.android.model.Card;

import helpers.EventLoggers.EventLogger;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

import networking.beans.MessageEvent;
import networking.beans.Payment;
import networking.beans.SavedCard;
import networking.beans.SavedInfo;
import networking.beans.WalletBalance;
import networking.interfaces.TopUpCompleted;
import networking.interfaces.WalletTopUpPaymentInfoRetrieved;
import networking.managers.PaymentManager;
import networking.queries.PaymentRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentClickListener;

/**
 * The activity implements both PaymentManager callback interfaces, so each PaymentManager built
 * here with this activity as listener reports back to these methods.
 */
public class WalletActivity extends BaseActivity implements WalletTopUpPaymentInfoRetrieved, TopUpCompleted {
    /**
     * Request code for the card-scanner activity; onActivityResult only reads results that carry
     * this code.
     */
    public static final int SCAN_REQUEST_CODE = 300;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.currency)
    TextView currency;
    @BindView(R.id.paymentMethodsLayout)
    View paymentMethodsLayout;
    @BindView(R.id.transactionFeeLayout)
    View transactionFeeLayout;
    @BindView(R.id.transactionFee)
    AlphaTextView transactionFee;
    @BindView(R.id.amounts)
    SegmentedControl amounts;
    @BindView(R.id.otherAmount)
    EditText otherAmount;
    @BindView(R.id.savedCreditCardsLayout)
    LinearLayout savedCreditCardsLayout;
    @BindView(R.id.newCreditCardLayout)
    LinearLayout newCreditCardLayout;
    @BindView(R.id.addNewCreditCard)
    TextView addNewCreditCard;
    @BindView(R.id.creditCardLayout)
    LinearLayout creditCardLayout;
    @BindView(R.id.creditCardCheckBox)
    DrawableCheckBox creditCardCheckBox;
    @BindView(R.id.savedFawryInfoLayout)
    LinearLayout savedFawryInfoLayout;
    @BindView(R.id.newFawryInfoLayout)
    LinearLayout newFawryInfoLayout;
    @BindView(R.id.addNewFawryInfo)
    TextView addNewFawryInfo;
    @BindView(R.id.fawryLayout)
    LinearLayout fawryLayout;
    @BindView(R.id.fawryCheckBox)
    DrawableCheckBox fawryCheckBox;
    @BindView(R.id.savedVodafoneCashInfoLayout)
    LinearLayout savedVodafoneCashInfoLayout;
    @BindView(R.id.newVodafoneCashInfoLayout)
    LinearLayout newVodafoneCashInfoLayout;
    @BindView(R.id.addNewVodafoneCashInfo)
    TextView addNewVodafoneCashInfo;
    @BindView(R.id.vodafoneCashLayout)
    LinearLayout vodafoneCashLayout;
    @BindView(R.id.vodafoneCashCheckBox)
    DrawableCheckBox vodafoneCashCheckBox;
    @BindView(R.id.completePayment)
    ShadowButton completePayment;
    @BindView(R.id.cardNumber)
    EditText cardNumber;
    @BindView(R.id.expiryDate)
    EditText expiryDate;
    @BindView(R.id.cvv)
    EditText cvv;
    @BindView(R.id.cardHolder)
    EditText cardHolder;
    @BindView(R.id.saveCreditCard)
    DrawableCheckBox saveCreditCard;
    @BindView(R.id.fawryMobileNumber)
    EditText fawryMobileNumber;
    @BindView(R.id.fawryEmail)
    EditText fawryEmail;
    @BindView(R.id.saveFawry)
    DrawableCheckBox saveFawry;
    @BindView(R.id.vodafoneCashMobileNumber)
    EditText vodafoneCashMobileNumber;
    @BindView(R.id.saveVodafoneCash)
    DrawableCheckBox saveVodafoneCash;
    @BindView(R.id.creditCardDetailsLayout)
    ExpandableLayout creditCardDetailsLayout;
    @BindView(R.id.fawryDetailsLayout)
    ExpandableLayout fawryDetailsLayout;
    @BindView(R.id.vodafoneCashDetailsLayout)
    ExpandableLayout vodafoneCashDetailsLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.creditCardError)
    TextView creditCardError;
    @BindView(R.id.fawryError)
    TextView fawryError;
    @BindView(R.id.vodafoneCashError)
    TextView vodafoneCashError;
    /**
     * Latest top-up options from the server. It stays null until the first successful load, and
     * both populatePaymentInfo and onCompletePaymentPressed dereference it without a check.
     */
    public Payment payment;
    /**
     * Fee text shown after a "+" sign; null hides the fee row.
     */
    public String fee;
    /**
     * One of "visa", "fawry" or "vodafone cash", set by the three section handlers and matched by
     * string in both switch statements. It stays null until one of those handlers runs.
     */
    public String selectedMethod = null;

    /**
     * Saved card whose row is checked. Null means either the "add new" row is checked or no saved
     * card was listed, and then the card form fields are read instead.
     */
    public SavedCard selectedSavedCard = null;
    public View.OnClickListener savedCreditCardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Makes the rows behave as a radio group: only the tapped row's box ends up checked.
            for (int i = 0; i < savedCreditCardsLayout.getChildCount(); ++i) {
                View item = savedCreditCardsLayout.getChildAt(i);
                DrawableCheckBox checkBox = item.findViewById(R.id.checkBox);
                checkBox.setChecked(item == view);
            }

            // The row's tag supplies the selection. The "add new" row has a null tag, so tapping
            // it clears the saved choice.
            selectedSavedCard = (SavedCard) view.getTag();
        }
    };

    /**
     * Saved Fawry entry whose row is checked; null sends the new-entry phone and email instead.
     */
    public SavedInfo selectedFawryInfo = null;
    public View.OnClickListener savedFawryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Same radio-group handling as the card list, over the Fawry rows.
            for (int i = 0; i < savedFawryInfoLayout.getChildCount(); ++i) {
                View item = savedFawryInfoLayout.getChildAt(i);
                DrawableCheckBox checkBox = item.findViewById(R.id.checkBox);
                checkBox.setChecked(item == view);
            }

            selectedFawryInfo = (SavedInfo) view.getTag();
        }
    };

    /**
     * Saved Vodafone Cash entry whose row is checked; null sends the new phone number instead.
     */
    public SavedInfo selectedVodafoneCashInfo = null;
    public View.OnClickListener savedVodafoneCashClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Same radio-group handling as the card list, over the Vodafone Cash rows.
            for (int i = 0; i < savedVodafoneCashInfoLayout.getChildCount(); ++i) {
                View item = savedVodafoneCashInfoLayout.getChildAt(i);
                DrawableCheckBox checkBox = item.findViewById(R.id.checkBox);
                checkBox.setChecked(item == view);
            }

            selectedVodafoneCashInfo = (SavedInfo) view.getTag();
        }
    };

    /**
     * Static entry point used by the retry listener set in loadPaymentInfo; it simply reloads the
     * payment info.
     */
    public static void retryPaymentInfoLoad(WalletActivity activity) {
        activity.loadPaymentInfo();
    }

    /**
     * Builds a Stripe Card from the form and checks the number, then the expiry, then the CVC. It
     * stops at the first failure, marks that field and returns null. When all pass, each field's
     * error is cleared and the values are taken back from the Stripe card.
     */
    private PaymentRequest.NewCard readNewCard() {
        String number = cardNumber.getText().toString().trim();
        String cardHolderName = cardHolder.getText().toString().trim();
        int month = 0;
        int year = 0;
        try {
            // "12/25" splits into month 12 and year 25. For "12", the month parses, then expiry[1]
            // throws, so the year stays 0. Any parse failure is swallowed and the zeros go on to
            // the expiry check.
            String[] expiry = expiryDate.getText().toString().split("/");
            month = Integer.parseInt(expiry[0]);
            year = Integer.parseInt(expiry[1]);
        } catch (Exception ex) {
        }
        String cvvText = cvv.getText().toString().trim();
        Card stripeCard = new Card(number, month, year, cvvText);
        stripeCard.setName(cardHolderName);

        if (!stripeCard.validateNumber()) {
            cardNumber.setError(getString(R.string.invalid));
            return null;
        }
        cardNumber.setError(null);
        if (!stripeCard.validateExpiryDate()) {
            expiryDate.setError(getString(R.string.required));
            return null;
        }
        expiryDate.setError(null);
        if (!stripeCard.validateCVC()) {
            cvv.setError("");
            return null;
        }
        cvv.setError(null);

        // The card holder name is set on the Stripe card but is not copied into the returned
        // NewCard.
        return new PaymentRequest.NewCard(stripeCard.getNumber(),
                stripeCard.getExpMonth(), stripeCard.getExpYear(), stripeCard.getCVC());
    }

    /**
     * Runs once from onCreate after binding. It adds the expiry input filter, gives each phone
     * field its own country picker defaulting to "EG", and wires the amount segments so that only
     * the last segment shows the free-amount field.
     */
    private void setupFormFields() {
        expiryDate.setFilters(new InputFilter[]{ new CreditCardExpiryInputFilter() });

        CountryCodePicker fawryCountryCodePicker = new CountryCodePicker(this);
        fawryCountryCodePicker.setDefaultCountryUsingNameCode("EG");
        fawryCountryCodePicker.registerPhoneNumberTextView(fawryMobileNumber);
        // The picker is kept in the field's tag. onCompletePaymentPressed casts the tag back to a
        // CountryCodePicker to validate the number and build the full number, so the tag must not
        // be reused.
        fawryMobileNumber.setTag(fawryCountryCodePicker);

        CountryCodePicker vodafoneCashCountryCodePicker = new CountryCodePicker(this);
        vodafoneCashCountryCodePicker.setDefaultCountryUsingNameCode("EG");
        vodafoneCashCountryCodePicker.registerPhoneNumberTextView(vodafoneCashMobileNumber);
        vodafoneCashMobileNumber.setTag(vodafoneCashCountryCodePicker);

        amounts.addOnSegmentClickListener(new OnSegmentClickListener() {
            @Override
            public void onSegmentClick(SegmentViewHolder segmentViewHolder) {
                int position = segmentViewHolder.getAbsolutePosition();
                // The last segment is always the "enter other amount" entry that
                // populatePaymentInfo appends. For example, three preset values give four
                // segments, and only position 3 shows the field.
                otherAmount.setVisibility(
                        position == amounts.size() - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Rebuilds the form from payment and fee; payment must already be set. It fills the fee row
     * and amount segments, then shows each listed method with its saved entries, and finally picks
     * the method that starts selected.
     */
    private void populatePaymentInfo() {
        if(fee != null) {
            // With currency "USD" and fee "2.5" the text is "+USD 2.5"; with a null currency it is
            // "+2.5".
            transactionFee.setText("+" + (payment.getCurrency() != null ? payment.getCurrency() + " " : "") + fee);
            transactionFeeLayout.setVisibility(View.VISIBLE);
        }
        else
            transactionFeeLayout.setVisibility(View.GONE);

        // Old segments and saved rows are removed first, because this runs again after every
        // successful top-up via loadPaymentInfo.
        amounts.removeAllSegments();

        ArrayList<String> amountStrings = new ArrayList<>();
        if(payment.getValues() != null) {
            for (float value : payment.getValues()) {
                amountStrings.add(payment.getCurrency() + " " + Utils.numberToString(value));
            }
        }
        amountStrings.add(getString(R.string.enterOtherAmount));
        amounts.addSegments(amountStrings);
        amounts.setSelectedSegment(0);
        // The free-amount field is shown directly here rather than through the click listener. It
        // is visible only when the other-amount entry is the sole segment, for example when
        // payment.getValues() is null.
        otherAmount.setVisibility(amounts.size() == 1 ? View.VISIBLE : View.GONE);

        // With no methods listed, the rest of the method setup is skipped, including the default
        // selection, so selectedMethod keeps its previous value (null on the first load).
        if(payment.getAvailableMethods() == null || payment.getAvailableMethods().isEmpty()) {
            paymentMethodsLayout.setVisibility(View.GONE);
            return;
        }

        // These method strings must match those set by the three section handlers and tested in
        // onCompletePaymentPressed and onTopUpCompleted.
        creditCardLayout.setVisibility(payment.getAvailableMethods().contains("visa") ? View.VISIBLE : View.GONE);
        fawryLayout.setVisibility(payment.getAvailableMethods().contains("fawry") ? View.VISIBLE : View.GONE);
        vodafoneCashLayout.setVisibility(payment.getAvailableMethods().contains("vodafone cash") ? View.VISIBLE : View.GONE);

        // When no saved cards qualify, the list is left empty, and the visibility of the saved
        // list, the "add new" link and the new-card form is not changed here.
        savedCreditCardsLayout.removeAllViews();
        if (payment.getAvailableMethods().contains("visa") &&
                payment.getCreditCard() != null &&
                payment.getCreditCard().getSavedCards() != null &&
                !payment.getCreditCard().getSavedCards().isEmpty()) {
            for (SavedCard savedCard : payment.getCreditCard().getSavedCards()) {
                View view = getLayoutInflater().inflate(R.layout.item_saved_payment_info, null);

                TextView name = view.findViewById(R.id.name);
                ImageView logo = view.findViewById(R.id.logo);

                // Clears any colour filter on the logo before the brand logo is loaded into it,
                // passing R.drawable.visa for both drawable arguments.
                logo.setColorFilter(null);
                Utils.loadImage(savedCard.getBrandLogo(),
                        logo,
                        R.drawable.visa,
                        R.drawable.visa);
                name.setText(savedCard.getName());
                view.setTag(savedCard);
                view.setOnClickListener(savedCreditCardClickListener);

                savedCreditCardsLayout.addView(view);
            }

            // Clicking the first row runs savedCreditCardClickListener, which preselects that card
            // and sets selectedSavedCard. The new-card form is then hidden behind the "add new"
            // link.
            savedCreditCardsLayout.getChildAt(0).performClick();
            savedCreditCardsLayout.setVisibility(View.VISIBLE);
            addNewCreditCard.setVisibility(View.VISIBLE);
            newCreditCardLayout.setVisibility(View.GONE);
        }

        // Same build as the card list, but rows show the saved info text and no logo.
        savedFawryInfoLayout.removeAllViews();
        if(payment.getAvailableMethods().contains("fawry") &&
                payment.getFawry() != null &&
                payment.getFawry().getSavedInfo() != null &&
                !payment.getFawry().getSavedInfo().isEmpty()) {
            for (SavedInfo savedFawryInfo : payment.getFawry().getSavedInfo()) {
                View view = getLayoutInflater().inflate(R.layout.item_saved_payment_info, null);

                TextView info = view.findViewById(R.id.name);
                ImageView logo = view.findViewById(R.id.logo);
                logo.setVisibility(View.GONE);

                info.setText(savedFawryInfo.getInfo());
                view.setTag(savedFawryInfo);
                view.setOnClickListener(savedFawryClickListener);

                savedFawryInfoLayout.addView(view);
            }

            // Preselects the first saved Fawry entry through its listener.
            savedFawryInfoLayout.getChildAt(0).performClick();
            savedFawryInfoLayout.setVisibility(View.VISIBLE);
            addNewFawryInfo.setVisibility(View.VISIBLE);
            newFawryInfoLayout.setVisibility(View.GONE);
        }

        // Same build as the Fawry list, for Vodafone Cash entries.
        savedVodafoneCashInfoLayout.removeAllViews();
        if(payment.getAvailableMethods().contains("vodafone cash") &&
                payment.getVodafoneCash() != null &&
                payment.getVodafoneCash().getSavedInfo() != null &&
                !payment.getVodafoneCash().getSavedInfo().isEmpty()) {
            for (SavedInfo savedVodafoneCashInfo : payment.getVodafoneCash().getSavedInfo()) {
                View view = getLayoutInflater().inflate(R.layout.item_saved_payment_info, null);

                TextView info = view.findViewById(R.id.name);
                ImageView logo = view.findViewById(R.id.logo);
                logo.setVisibility(View.GONE);

                info.setText(savedVodafoneCashInfo.getInfo());
                view.setTag(savedVodafoneCashInfo);
                view.setOnClickListener(savedVodafoneCashClickListener);

                savedVodafoneCashInfoLayout.addView(view);
            }

            // Preselects the first saved Vodafone Cash entry through its listener.
            savedVodafoneCashInfoLayout.getChildAt(0).performClick();
            savedVodafoneCashInfoLayout.setVisibility(View.VISIBLE);
            addNewVodafoneCashInfo.setVisibility(View.VISIBLE);
            newVodafoneCashInfoLayout.setVisibility(View.GONE);
        }

        // Reached only when at least one method is listed.
        paymentMethodsLayout.setVisibility(View.VISIBLE);

        // Any preferred value other than the three known strings selects nothing. Without a
        // preference the first available of card, Fawry and Vodafone Cash is chosen.
        if(payment.getPreferredMethod() != null) {
            switch (payment.getPreferredMethod()) {
                case "visa": onCreditCardPressed(null); break;
                case "fawry": onFawryPressed(null); break;
                case "vodafone cash": onVodafoneCashPressed(null); break;
            }
        }
        else if(payment.getAvailableMethods().contains("visa"))
            onCreditCardPressed(null);
        else if(payment.getAvailableMethods().contains("fawry"))
            onFawryPressed(null);
        else if(payment.getAvailableMethods().contains("vodafone cash"))
            onVodafoneCashPressed(null);
    }

    /**
     * Runs on the main thread because it updates views. Events arrive only between the register
     * call in onCreate and the unregister call in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getCode()) {
            // Only event code REFRESH_BALANCE is handled; it refreshes the balance. Other codes are ignored.
            case MessageEvent.REFRESH_BALANCE: refreshBalance(); break;
        }
    }

    /**
     * Copies a card-scanner result into the card form. A missing data intent or scan extra leaves
     * the form unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int result, @Nullable Intent data) {
        super.onActivityResult(requestCode, result, data);

        if (requestCode == SCAN_REQUEST_CODE && data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            CreditCard cardInfo = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            cardNumber.setText(cardInfo.cardNumber);
            cardHolder.setText(cardInfo.cardholderName);
            cvv.setText(cardInfo.cvv);
            // The expiry is written as month, slash, year, so readNewCard can split it on "/"
            // again.
            expiryDate.setText(cardInfo.expiryMonth + "/" + cardInfo.expiryYear);
            if(!cardInfo.isExpiryValid())
                expiryDate.setError("Expired");
        }
    }

    /**
     * Hides the link, shows the new-card form, and appends an "add new" row with a null tag.
     * Clicking that row unchecks the saved cards and sets selectedSavedCard to null, so the form
     * fields are used. The link is hidden, so only one such row is added until populatePaymentInfo
     * clears the list.
     */
    @OnClick(R.id.addNewCreditCard)
    public void onAddNewCreditCardPressed(View view) {
        addNewCreditCard.setVisibility(View.GONE);
        newCreditCardLayout.setVisibility(View.VISIBLE);

        View addNew = getLayoutInflater().inflate(R.layout.item_saved_payment_info, null);
        TextView name = addNew.findViewById(R.id.name);
        ImageView logo = addNew.findViewById(R.id.logo);
        logo.setVisibility(View.GONE);

        name.setText(getString(R.string.addNew));
        addNew.setTag(null);
        addNew.setOnClickListener(savedCreditCardClickListener);
        savedCreditCardsLayout.addView(addNew);
        addNew.performClick();
    }

    /**
     * Same as the card version: shows the new Fawry form and selects a null-tagged "add new" row,
     * which clears selectedFawryInfo.
     */
    @OnClick(R.id.addNewFawryInfo)
    public void onAddNewFawryInfoPressed(View view) {
        addNewFawryInfo.setVisibility(View.GONE);
        newFawryInfoLayout.setVisibility(View.VISIBLE);

        View addNew = getLayoutInflater().inflate(R.layout.item_saved_payment_info, null);
        TextView name = addNew.findViewById(R.id.name);
        ImageView logo = addNew.findViewById(R.id.logo);
        logo.setVisibility(View.GONE);

        name.setText(getString(R.string.addNew));
        addNew.setTag(null);
        addNew.setOnClickListener(savedFawryClickListener);
        savedFawryInfoLayout.addView(addNew);
        addNew.performClick();
    }

    /**
     * Same as the card version: shows the new Vodafone Cash form and selects a null-tagged "add
     * new" row, which clears selectedVodafoneCashInfo.
     */
    @OnClick(R.id.addNewVodafoneCashInfo)
    public void onAddNewVodafoneCashInfoPressed(View view) {
        addNewVodafoneCashInfo.setVisibility(View.GONE);
        newVodafoneCashInfoLayout.setVisibility(View.VISIBLE);

        View addNew = getLayoutInflater().inflate(R.layout.item_saved_payment_info, null);
        TextView name = addNew.findViewById(R.id.name);
        ImageView logo = addNew.findViewById(R.id.logo);
        logo.setVisibility(View.GONE);

        name.setText(getString(R.string.addNew));
        addNew.setTag(null);
        addNew.setOnClickListener(savedVodafoneCashClickListener);
        savedVodafoneCashInfoLayout.addView(addNew);
        addNew.performClick();
    }

    /**
     * Builds and sends a top-up request. Each validation failure marks the field and returns
     * before the button is disabled, so the user can correct it and press again.
     */
    @OnClick(R.id.completePayment)
    public void onCompletePaymentPressed(View view) {
        PaymentRequest paymentRequest = new PaymentRequest();
        paymentRequest.setPaymentMethod(selectedMethod);
        paymentRequest.setCurrency(payment.getCurrency());

        // Segment positions below the number of preset values map to those values. For values [50,
        // 100], position 1 sends 100, while position 2 is the other-amount segment and the typed
        // value is parsed.
        int selection = amounts.getSelectedAbsolutePosition();
        if(payment.getValues() != null && selection < payment.getValues().size())
            paymentRequest.setAmount(payment.getValues().get(selection));
        else {
            // Empty or unparsable text leaves 0, which is reported as required.
            float otherAmountValue = 0;
            try {
                otherAmountValue = Float.parseFloat(otherAmount.getText().toString().trim());
            }
            catch (Exception ex) {}

            if(otherAmountValue == 0) {
                otherAmount.setError(getString(R.string.required));
                otherAmount.requestFocus();
                return;
            }

            paymentRequest.setAmount(otherAmountValue);
        }
        // The amount error is cleared only once an amount has been accepted.
        otherAmount.setError(null);

        // With no method selected, the switch is skipped and the request is sent with a null
        // method and no method details.
        if (selectedMethod != null) {
            switch (selectedMethod) {
                case "visa":
                    // A checked saved card sends only its id; otherwise the form is validated by
                    // readNewCard and its save checkbox is honoured.
                    if (selectedSavedCard != null)
                        paymentRequest.setSavedCardId(selectedSavedCard.getId());
                    else {
                        PaymentRequest.NewCard card = readNewCard();
                        if (card != null) {
                            paymentRequest.setNewCard(card);
                            paymentRequest.setSavePaymentInfo(saveCreditCard.isChecked());
                        } else return;
                    }
                    break;

                case "fawry":
                    // A saved Fawry entry sends its id key. A new entry checks that the phone is
                    // present, then that the picker accepts it, then the email, and sends the
                    // picker's full number with plus together with the email.
                    if (selectedFawryInfo != null)
                        paymentRequest.setSavedInfoId(selectedFawryInfo.getIdKey());
                    else {
                        String email = fawryEmail.getText().toString().trim();

                        if (fawryMobileNumber.getText().toString().trim().isEmpty()) {
                            fawryMobileNumber.setError(getString(R.string.required));
                            return;
                        } else if (!((CountryCodePicker)fawryMobileNumber.getTag()).isValid()) {
                            fawryMobileNumber.setError(getString(R.string.invalid));
                            return;
                        }
                        fawryMobileNumber.setError(null);

                        if(!Utils.isValidEmail(email)) {
                            fawryEmail.setError(getString(R.string.invalid));
                            return;
                        }
                        fawryEmail.setError(null);

                        paymentRequest.setNewInfo(new PaymentRequest.NewInfo(
                                ((CountryCodePicker) fawryMobileNumber.getTag()).getFullNumberWithPlus(), email));
                        paymentRequest.setSavePaymentInfo(saveFawry.isChecked());
                    }
                    break;

                case "vodafone cash":
                    // Like Fawry, but a new Vodafone Cash entry sends only the phone number.
                    if (selectedVodafoneCashInfo != null)
                        paymentRequest.setSavedInfoId(selectedVodafoneCashInfo.getIdKey());
                    else {
                        if (vodafoneCashMobileNumber.getText().toString().trim().isEmpty()) {
                            vodafoneCashMobileNumber.setError(getString(R.string.required));
                            return;
                        } else if (!((CountryCodePicker)vodafoneCashMobileNumber.getTag()).isValid()) {
                            vodafoneCashMobileNumber.setError(getString(R.string.invalid));
                            return;
                        }
                        vodafoneCashMobileNumber.setError(null);

                        paymentRequest.setNewInfo(new PaymentRequest.NewInfo(
                                ((CountryCodePicker) vodafoneCashMobileNumber.getTag())
                                        .getFullNumberWithPlus()));
                        paymentRequest.setSavePaymentInfo(saveVodafoneCash.isChecked());
                    }
                    break;
            }
        }

        // Blocks repeat submissions while the request is pending; onTopUpCompleted re-enables the
        // button and hides the dialog.
        completePayment.setEnabled(false);
        getDialogHelper().showLoadingDialog(this, getString(R.string.processing));
        PaymentManager paymentManager = new PaymentManager(this);
        paymentManager.topUpWallet(paymentRequest, this);
    }

    /**
     * The order matters: binding must come before setupFormFields, which uses the bound views.
     * Registering with EventBus happens before the first balance read, and loadPaymentInfo starts
     * the asynchronous fetch whose result fills the form.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);

        setupFormFields();
        EventBus.getDefault().register(this);

        refreshBalance();
        loadPaymentInfo();
        logWalletView();
    }

    /**
     * Also called with a null view by populatePaymentInfo; the view is not used. It selects the
     * card method, highlights and expands its section, enables the pay button, and resets the
     * other two sections. A new method would need a matching reset in each handler.
     */
    @OnClick(R.id.creditCardLayout)
    public void onCreditCardPressed(View view) {
        selectedMethod = "visa";
        creditCardCheckBox.setChecked(true);
        creditCardLayout.setBackgroundColor(
                ContextCompat.getColor(this, R.color.backgroundSchema8));
        creditCardDetailsLayout.expand(true);
        completePayment.setEnabled(true);

        fawryLayout.setBackgroundColor(Color.TRANSPARENT);
        vodafoneCashLayout.setBackgroundColor(Color.TRANSPARENT);

        fawryDetailsLayout.collapse();
        vodafoneCashDetailsLayout.collapse();

        fawryCheckBox.setChecked(false);
        vodafoneCashCheckBox.setChecked(false);
    }

    /**
     * Unregisters from EventBus, pairing with the register call in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.fawryLayout)
    public void onFawryPressed(View view) {
        selectedMethod = "fawry";
        fawryCheckBox.setChecked(true);
        fawryLayout.setBackgroundColor(
                ContextCompat.getColor(this, R.color.backgroundSchema8));
        fawryDetailsLayout.expand(true);
        completePayment.setEnabled(true);

        creditCardLayout.setBackgroundColor(Color.TRANSPARENT);
        vodafoneCashLayout.setBackgroundColor(Color.TRANSPARENT);

        creditCardDetailsLayout.collapse();
        vodafoneCashDetailsLayout.collapse();

        creditCardCheckBox.setChecked(false);
        vodafoneCashCheckBox.setChecked(false);
    }

    /**
     * Opens the card scanner, requiring expiry, CVV and holder name. The result comes back to
     * onActivityResult under SCAN_REQUEST_CODE.
     */
    @OnClick(R.id.scanCard)
    public void onScanCardPressed(View view) {
        Intent scanIntent = new Intent(this, CardIOActivity.class);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
        startActivityForResult(scanIntent, SCAN_REQUEST_CODE);
    }

    /**
     * Treats the top-up as successful only when both success and chargeSuccess are true; captured
     * is not read.
     */
    @Override
    public void onTopUpCompleted(boolean chargeSuccess, boolean captured, boolean success, String message) {
        completePayment.setEnabled(true);
        getDialogHelper().hideLoadingDialog();

        // A charge success on a failed request is handled like a failure: the message appears in
        // the error view of the method that was selected.
        if(success && chargeSuccess) {
            creditCardError.setVisibility(View.GONE);
            fawryError.setVisibility(View.GONE);
            vodafoneCashError.setVisibility(View.GONE);

            getDialogHelper().showSuccessDialog(this, getString(R.string.success), message);
            // After a success, the stored access token is invalidated and the options are
            // reloaded, which rebuilds the whole form.
            getSharedPreferencesManager().invalidateAccessToken();
            loadPaymentInfo();
        }
        else if (selectedMethod != null) {
            switch (selectedMethod) {
                case "visa":
                    creditCardError.setText(message);
                    creditCardError.setVisibility(View.VISIBLE);
                    creditCardError.requestFocus();
                    // The scroll is posted so that it runs after the newly visible error view has
                    // been laid out and getBottom gives its current position.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, creditCardError.getBottom());
                        }
                    });
                    break;

                case "fawry":
                    fawryError.setText(message);
                    fawryError.setVisibility(View.VISIBLE);
                    fawryError.requestFocus();
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, fawryError.getBottom());
                        }
                    });
                    break;

                case "vodafone cash":
                    vodafoneCashError.setText(message);
                    vodafoneCashError.setVisibility(View.VISIBLE);
                    vodafoneCashError.requestFocus();
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, vodafoneCashError.getBottom());
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Selects Vodafone Cash and resets the card and Fawry sections, in the same way as
     * onCreditCardPressed.
     */
    @OnClick(R.id.vodafoneCashLayout)
    public void onVodafoneCashPressed(View view) {
        selectedMethod = "vodafone cash";
        vodafoneCashCheckBox.setChecked(true);
        vodafoneCashLayout.setBackgroundColor(
                ContextCompat.getColor(this, R.color.backgroundSchema8));
        vodafoneCashDetailsLayout.expand(true);
        completePayment.setEnabled(true);

        creditCardLayout.setBackgroundColor(Color.TRANSPARENT);
        fawryLayout.setBackgroundColor(Color.TRANSPARENT);

        creditCardDetailsLayout.collapse();
        fawryDetailsLayout.collapse();

        creditCardCheckBox.setChecked(false);
        fawryCheckBox.setChecked(false);
    }

    /**
     * Success with a payment hides the loading container and rebuilds the form. Any other outcome
     * leaves the progress view showing the message, where the retry listener set in
     * loadPaymentInfo can start another load.
     */
    @Override
    public void onWalletTopUpPaymentInfoRetrieved(Payment payment, String fee, boolean success, String message) {
        if (success && payment != null) {
            getLoadManager().finishProgress(true);
            ((View)getLoadManager().getParent()).setVisibility(View.GONE);
            this.payment = payment;
            this.fee = fee;
            populatePaymentInfo();
        } else {
            getLoadManager().finishProgress(false, message);
        }
    }

    /**
     * Called from onCreate, from the retry listener and after each successful top-up. It shows the
     * loading container and requests the options, and the result arrives in
     * onWalletTopUpPaymentInfoRetrieved.
     */
    public final void loadPaymentInfo() {
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryPaymentInfoLoad(WalletActivity.this);
            }
        });
        ((View)getLoadManager().getParent()).setVisibility(View.VISIBLE);
        getLoadManager().startProgress();

        PaymentManager paymentManager = new PaymentManager(this);
        paymentManager.getTopUpPaymentInfo(this);
    }

    /**
     * Shows "~" until a balance is known, then, for a logged-in user, decodes the access token and
     * reads its "walletBalance" claim. Both the currency and the balance must be present for the
     * views to change. Any exception while decoding or mapping is logged and leaves "~", and the
     * currency view keeps its earlier text.
     */
    public final void refreshBalance() {
        balance.setText("~");
        if(getSharedPreferencesManager().isLoggedIn()) {
            try {
                JWT sJwt = new JWT(getSharedPreferencesManager().getAccessToken());
                Claim claim = sJwt.getClaim("walletBalance");
                if(claim != null) {
                    WalletBalance walletBalance = claim.asObject(WalletBalance.class);
                    if(walletBalance != null &&
                            walletBalance.getCurrency() != null &&
                            walletBalance.getBalance() != null) {
                        currency.setText(walletBalance.getCurrency());
                        balance.setText(Utils.numberToString(walletBalance.getBalance().floatValue()));
                    }
                }
            } catch (Exception e) {
                CLog.e(activityName, e.getMessage(), e);
            }
        }
    }

    /**
     * Logs a view-content event with ContentType "Wallet".
     */
    public final void logWalletView() {
        Bundle eventData = new Bundle();
        eventData.putString("ContentType", "Wallet");
        EventLogger.logViewContent(this, eventData);
    }
}
