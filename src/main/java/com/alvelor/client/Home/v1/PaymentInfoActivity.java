/*
 * Lets the user view, add and remove saved payment methods in three groups: credit cards, the
 * fawry entries and the vodafoneCash entries. onCreate binds views, sets up the phone and expiry
 * inputs, then calls loadPaymentInfo, which asks PaymentManager for the saved data and gets it
 * back through onPaymentInfoRetrieved. That callback stores paymentInfo and rebuilds the
 * saved-method lists in renderPaymentMethods. Each add or remove request shows a loading dialog
 * and ends in onPaymentMethodAdded or onPaymentMethodRemoved, which close the dialog and, on
 * success, reload everything so the lists always reflect the server. Card entry can be typed or
 * filled by the card.io scanner through onActivityResult.
 */
package com.alvelor.client.Home.v1;

import CustomViews.CreditCardExpiryInputFilter;
import CustomViews.DrawableCheckBox;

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

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.R;
import com.stripe.android.model.Card;

import helpers.EventLoggers.EventLogger;
import helpers.StringHelper;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import net.cachapa.expandablelayout.ExpandableLayout;

import networking.beans.PaymentInfo;
import networking.beans.SavedCard;
import networking.beans.SavedInfo;
import networking.interfaces.PaymentInfoRetrieved;
import networking.interfaces.PaymentMethodAdded;
import networking.interfaces.PaymentMethodRemoved;
import networking.managers.PaymentManager;
import networking.queries.AddPaymentMethodRequest;

/**
 * Acts as its own callback for all three PaymentManager calls, so every request passes this and
 * its result comes back to the matching on... method below.
 */
public class PaymentInfoActivity extends BaseActivity implements PaymentInfoRetrieved,
        PaymentMethodRemoved, PaymentMethodAdded {
    /**
     * Request code passed to startActivityForResult in onScanCardPressed; onActivityResult only
     * reads scan data when the returned code matches it.
     */
    public static final int SCAN_REQUEST_CODE = 300;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    // =============================================================================================
    // Payment methods Views
    @BindView(R.id.paymentMethodsLayout)
    View paymentMethodsLayout;
    // Credit Card
    @BindView(R.id.creditCardError)
    TextView creditCardError;
    @BindView(R.id.creditCardLayout)
    LinearLayout creditCardLayout;
    @BindView(R.id.creditCardDetailsLayout)
    ExpandableLayout creditCardDetailsLayout;

    // =============================================================================================
    // Fawry
    @BindView(R.id.fawryError)
    TextView fawryError;
    @BindView(R.id.fawryLayout)
    LinearLayout fawryLayout;
    @BindView(R.id.fawryDetailsLayout)
    ExpandableLayout fawryDetailsLayout;
    // =============================================================================================
    // Vodafone Cash
    @BindView(R.id.vodafoneCashError)
    TextView vodafoneCashError;
    @BindView(R.id.vodafoneCashLayout)
    LinearLayout vodafoneCashLayout;

    @BindView(R.id.vodafoneCashDetailsLayout)
    ExpandableLayout vodafoneCashDetailsLayout;

    @BindView(R.id.cardNumber)
    EditText cardNumber;
    @BindView(R.id.cardHolder)
    EditText cardHolder;
    @BindView(R.id.expiryDate)
    EditText expiryDate;
    @BindView(R.id.cvv)
    EditText cvv;
    @BindView(R.id.fawryMobileNumber)
    EditText fawryMobileNumber;
    @BindView(R.id.fawryEmail)
    EditText fawryEmail;
    @BindView(R.id.vodafoneCashMobileNumber)
    EditText vodafoneCashMobileNumber;
    // =============================================================================================
    // saved methods views
    @BindView(R.id.savedCreditCardsLayout)
    LinearLayout savedCreditCardsLayout;
    @BindView(R.id.savedFawryInfoLayout)
    LinearLayout savedFawryInfoLayout;
    @BindView(R.id.savedVodafoneCashInfoLayout)
    LinearLayout savedVodafoneCashInfoLayout;
    // =============================================================================================
    // add new
    @BindView(R.id.addNewCreditCard)
    TextView addNewCreditCard;
    @BindView(R.id.addNewFawryInfo)
    TextView addNewFawryInfo;
    @BindView(R.id.addNewVodafoneCashInfo)
    TextView addNewVodafoneCashInfo;
    @BindView(R.id.newCreditCardLayout)
    LinearLayout newCreditCardLayout;
    @BindView(R.id.newFawryInfoLayout)
    LinearLayout newFawryInfoLayout;
    @BindView(R.id.newVodafoneCashInfoLayout)
    LinearLayout newVodafoneCashInfoLayout;

    // =============================================================================================
    // check boxes
    @BindView(R.id.saveCreditCard)
    DrawableCheckBox saveCreditCard;
    @BindView(R.id.saveFawry)
    DrawableCheckBox saveFawry;
    @BindView(R.id.saveVodafoneCash)
    DrawableCheckBox saveVodafoneCash;
    // =============================================================================================

    public PaymentInfo paymentInfo;

    /**
     * Relies on renderPaymentMethods having tagged each remove button with its SavedCard; the cast
     * fails for a view tagged with anything else.
     */
    public View.OnClickListener savedCardDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SavedCard savedCard = (SavedCard) v.getTag();
            showRemoveConfirmation(savedCard.getId());
        }
    };

    /**
     * Same pattern as the card listener, but the tag is a SavedInfo and its getIdKey value is the
     * id sent to the remove request.
     */
    public View.OnClickListener savedFawryDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SavedInfo info = (SavedInfo) v.getTag();
            showRemoveConfirmation(info.getIdKey());
        }
    };
    /**
     * Kept as a separate instance from the fawry listener, though the body is the same, so each
     * list wires its own listener.
     */
    public View.OnClickListener savedVodafoneCashDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SavedInfo info = (SavedInfo) v.getTag();
            showRemoveConfirmation(info.getIdKey());
        }
    };

    /**
     * Called on first load, from the retry button, and after every successful add or remove. The
     * load manager's parent stays visible with a spinner until onPaymentInfoRetrieved hides it on
     * success; on failure it stays up, showing the message and the retry action.
     */
    private void loadPaymentInfo() {
        // The retry listener calls this method again, so each retry repeats the whole request from
        // scratch.
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPaymentInfo();
            }
        });
        View loadManagerParent = (View) getLoadManager().getParent();
        loadManagerParent.setVisibility(View.VISIBLE);
        getLoadManager().startProgress();
        PaymentManager paymentManager = new PaymentManager(this);
        paymentManager.getPaymentInfo(this);
    }

    /**
     * Must run after ButterKnife.bind, since it uses the bound EditTexts.
     */
    private void initInputFields() {
        expiryDate.setFilters(new InputFilter[]{new CreditCardExpiryInputFilter()});
        // The picker is never added to the layout; it is only registered to the phone field and
        // stored in its tag, where the add handlers read it back to validate and format the
        // number.
        CountryCodePicker fawryCodePicker = new CountryCodePicker(this);
        // Both pickers default to the Egypt country code, so a number typed without a prefix is
        // checked against that country.
        fawryCodePicker.setDefaultCountryUsingNameCode("EG");
        fawryCodePicker.registerPhoneNumberTextView(fawryMobileNumber);
        fawryMobileNumber.setTag(fawryCodePicker);

        CountryCodePicker vodafoneCashCodePicker = new CountryCodePicker(this);
        vodafoneCashCodePicker.setDefaultCountryUsingNameCode("EG");
        vodafoneCashCodePicker.registerPhoneNumberTextView(vodafoneCashMobileNumber);
        vodafoneCashMobileNumber.setTag(vodafoneCashCodePicker);
    }

    /**
     * Rebuilds all three saved lists from paymentInfo. When paymentInfo is null the whole methods
     * area is hidden and nothing else changes.
     */
    private void renderPaymentMethods() {
        if (paymentInfo == null) {
            paymentMethodsLayout.setVisibility(View.GONE);
            return;
        }
        // Old rows, including any "add new" placeholder rows, are cleared before rebuilding, so
        // repeated reloads do not stack duplicates.
        savedCreditCardsLayout.removeAllViews();
        // A null list skips the loop and leaves that group's visibility as it was, but the
        // container was already emptied above; an empty non-null list shows the group with no rows
        // and the add-new link.
        if (paymentInfo.getCreditCards() != null) {
            for (SavedCard savedCard : paymentInfo.getCreditCards()) {
                View view = getLayoutInflater().inflate(R.layout.item_saved_payment_info_with_remove, null);
                TextView name = view.findViewById(R.id.name);
                ImageView logo = view.findViewById(R.id.logo);
                // Clears any tint so the downloaded brand logo shows in its own colors;
                // R.drawable.visa is passed as both placeholder and error image.
                logo.setColorFilter(null);
                Utils.loadImage(savedCard.getBrandLogo(), logo, R.drawable.visa, R.drawable.visa);
                name.setText(savedCard.getName());
                TextView remove = view.findViewById(R.id.delete);
                // The tag carries the whole SavedCard so the shared delete listener can recover
                // its id.
                remove.setTag(savedCard);
                remove.setOnClickListener(savedCardDeleteListener);
                savedCreditCardsLayout.addView(view);
            }
            savedCreditCardsLayout.setVisibility(View.VISIBLE);
            addNewCreditCard.setVisibility(View.VISIBLE);
            // After a reload the entry form for new cards starts collapsed; the user reopens it
            // with the add-new link.
            newCreditCardLayout.setVisibility(View.GONE);
        }
        savedFawryInfoLayout.removeAllViews();
        if (paymentInfo.getFawry() != null) {
            for (SavedInfo savedInfo : paymentInfo.getFawry()) {
                View view = getLayoutInflater().inflate(R.layout.item_saved_payment_info_with_remove, null);
                TextView name = view.findViewById(R.id.name);
                ImageView logo = view.findViewById(R.id.logo);
                // These entries have no brand logo, so the image slot is hidden rather than left
                // empty.
                logo.setVisibility(View.GONE);
                name.setText(savedInfo.getInfo());
                TextView remove = view.findViewById(R.id.delete);
                remove.setTag(savedInfo);
                remove.setOnClickListener(savedFawryDeleteListener);
                savedFawryInfoLayout.addView(view);
            }
            savedFawryInfoLayout.setVisibility(View.VISIBLE);
            addNewFawryInfo.setVisibility(View.VISIBLE);
            newFawryInfoLayout.setVisibility(View.GONE);
        }
        savedVodafoneCashInfoLayout.removeAllViews();
        if (paymentInfo.getVodafonecash() != null) {
            for (SavedInfo savedInfo : paymentInfo.getVodafonecash()) {
                View view = getLayoutInflater().inflate(R.layout.item_saved_payment_info_with_remove, null);
                TextView name = view.findViewById(R.id.name);
                ImageView logo = view.findViewById(R.id.logo);
                logo.setVisibility(View.GONE);
                name.setText(savedInfo.getInfo());
                TextView remove = view.findViewById(R.id.delete);
                remove.setTag(savedInfo);
                remove.setOnClickListener(savedVodafoneCashDeleteListener);
                savedVodafoneCashInfoLayout.addView(view);
            }
            savedVodafoneCashInfoLayout.setVisibility(View.VISIBLE);
            addNewVodafoneCashInfo.setVisibility(View.VISIBLE);
            newVodafoneCashInfoLayout.setVisibility(View.GONE);
        }
        paymentMethodsLayout.setVisibility(View.VISIBLE);
        // Selects the credit card section by default on each render; a null target is fine because
        // that handler never reads its argument.
        onCreditCardPressed(null);
    }

    private void logPaymentDetailsView() {
        Bundle bundle = new Bundle();
        bundle.putString("ContentType", "PaymentDetails");
        EventLogger.logViewContent(this, bundle);
    }

    /**
     * Asks for confirmation first; only the confirm button sends the remove request, and cancel
     * just closes the dialog with nothing sent.
     */
    public final void showRemoveConfirmation(final String paymentMethodId) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.confirmation))
                .setContentText(getString(R.string.areYouSureYouWantToRemoveThisMethod))
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.remove))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        // The warning dialog is dismissed before the loading dialog opens, so only
                        // one dialog is on screen while the request runs; the loading dialog is
                        // closed in onPaymentMethodRemoved.
                        dialog.dismissWithAnimation();
                        getDialogHelper().showLoadingDialog(PaymentInfoActivity.this);
                        PaymentManager paymentManager = new PaymentManager(PaymentInfoActivity.this);
                        paymentManager.removePaymentMethod(paymentMethodId, PaymentInfoActivity.this);
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results from other requests and cancelled scans where no intent or no scan extra
        // comes back.
        if (requestCode == SCAN_REQUEST_CODE && data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            CreditCard result = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            cardNumber.setText(result.cardNumber);
            cardHolder.setText(result.cardholderName);
            cvv.setText(result.cvv);
            // Month and year are joined as plain numbers, so month 7 and year 2027 give "7/2027"
            // with no zero padding.
            expiryDate.setText(result.expiryMonth + "/" + result.expiryYear);
            // The scanned values are still kept when expired; only an error marker is set on the
            // expiry field.
            if (!result.isExpiryValid()) {
                expiryDate.setError("Expired");
            }
        }
    }

    /**
     * createNewCard sets field errors itself and returns null when validation fails, so no dialog
     * or request happens on bad input.
     */
    @OnClick(R.id.addCardButton)
    public void onAddCardPressed(View target) {
        AddPaymentMethodRequest addPaymentMethodRequest = new AddPaymentMethodRequest();
        addPaymentMethodRequest.setPaymentMethod("visa");
        AddPaymentMethodRequest.NewCard newCard = createNewCard();
        if (newCard == null) {
            return;
        }
        addPaymentMethodRequest.setNewCard(newCard);
        getDialogHelper().showLoadingDialog(this, getString(R.string.processing));
        PaymentManager paymentManager = new PaymentManager(this);
        paymentManager.addPaymentMethod(addPaymentMethodRequest, this);
    }

    /**
     * Checks run in order: phone present, phone valid for the picker's country, then email format.
     * The first failure sets an error on that field and stops, and each passed check clears the
     * old error.
     */
    @OnClick(R.id.addFawryButton)
    public void onAddFawryPressed(View target) {
        AddPaymentMethodRequest addPaymentMethodRequest = new AddPaymentMethodRequest();
        addPaymentMethodRequest.setPaymentMethod("fawry");
        String email = fawryEmail.getText().toString().trim();
        String phone = fawryMobileNumber.getText().toString().trim();
        if (phone.isEmpty()) {
            fawryMobileNumber.setError(getString(R.string.required));
            return;
        }
        // This cast depends on initInputFields having stored the picker as this field's tag.
        CountryCodePicker fawryCodePicker = (CountryCodePicker) fawryMobileNumber.getTag();
        if (!fawryCodePicker.isValid()) {
            fawryMobileNumber.setError(getString(R.string.invalid));
            return;
        }
        fawryMobileNumber.setError(null);

        if (!Utils.isValidEmail(email)) {
            fawryEmail.setError(getString(R.string.invalid));
            return;
        }
        fawryEmail.setError(null);
        // The number is sent in full international form with a leading plus, built by the picker
        // from the country code and the typed digits.
        AddPaymentMethodRequest.NewInfo fawryInfo = new AddPaymentMethodRequest.NewInfo(fawryCodePicker.getFullNumberWithPlus(),
                email);
        addPaymentMethodRequest.setNewInfo(fawryInfo);
        getDialogHelper().showLoadingDialog(this, getString(R.string.processing));
        PaymentManager paymentManager = new PaymentManager(this);
        paymentManager.addPaymentMethod(addPaymentMethodRequest, this);
    }

    /**
     * Reveals the new-card form and appends an "add new" row with no logo or remove button to the
     * saved list as a visual marker. renderPaymentMethods later clears that row.
     */
    @OnClick(R.id.addNewCreditCard)
    public void onAddNewCreditCardPressed(View target) {
        addNewCreditCard.setVisibility(View.GONE);
        newCreditCardLayout.setVisibility(View.VISIBLE);
        View view = getLayoutInflater().inflate(R.layout.item_saved_payment_info_with_remove, null);
        TextView name = view.findViewById(R.id.name);
        ImageView logo = view.findViewById(R.id.logo);
        TextView remove = view.findViewById(R.id.delete);
        remove.setVisibility(View.GONE);
        logo.setVisibility(View.GONE);
        name.setText(getString(R.string.addNew));
        savedCreditCardsLayout.addView(view);
    }

    /**
     * Same steps as the credit card version, applied to the fawry group.
     */
    @OnClick(R.id.addNewFawryInfo)
    public void onAddNewFawryInfoPressed(View target) {
        addNewFawryInfo.setVisibility(View.GONE);
        newFawryInfoLayout.setVisibility(View.VISIBLE);
        View view = getLayoutInflater().inflate(R.layout.item_saved_payment_info_with_remove, null);
        TextView name = view.findViewById(R.id.name);
        ImageView logo = view.findViewById(R.id.logo);
        TextView remove = view.findViewById(R.id.delete);
        remove.setVisibility(View.GONE);
        logo.setVisibility(View.GONE);
        name.setText(getString(R.string.addNew));
        savedFawryInfoLayout.addView(view);
    }

    /**
     * Same steps again, for the vodafoneCash group.
     */
    @OnClick(R.id.addNewVodafoneCashInfo)
    public void onAddNewVodafoneCashInfoPressed(View target) {
        addNewVodafoneCashInfo.setVisibility(View.GONE);
        newVodafoneCashInfoLayout.setVisibility(View.VISIBLE);
        View view = getLayoutInflater().inflate(R.layout.item_saved_payment_info_with_remove, null);
        TextView name = view.findViewById(R.id.name);
        ImageView logo = view.findViewById(R.id.logo);
        TextView remove = view.findViewById(R.id.delete);
        remove.setVisibility(View.GONE);
        logo.setVisibility(View.GONE);
        name.setText(getString(R.string.addNew));
        savedVodafoneCashInfoLayout.addView(view);

    }

    /**
     * Validation matches the fawry flow minus the email check, so only the phone number is
     * required.
     */
    @OnClick(R.id.addVodafoneCashButton)
    public void onAddVodafoneCashPressed(View target) {
        AddPaymentMethodRequest addPaymentMethodRequest = new AddPaymentMethodRequest();
        addPaymentMethodRequest.setPaymentMethod("vodafone cash");

        String phone = vodafoneCashMobileNumber.getText().toString().trim();
        if (phone.isEmpty()) {
            vodafoneCashMobileNumber.setError(getString(R.string.required));
            return;
        }
        CountryCodePicker vodafoneCashCodePicker = (CountryCodePicker) vodafoneCashMobileNumber.getTag();
        if (!vodafoneCashCodePicker.isValid()) {
            vodafoneCashMobileNumber.setError(getString(R.string.invalid));
            return;
        }
        vodafoneCashMobileNumber.setError(null);

        // Built with the single-argument NewInfo constructor, carrying only the full number with
        // plus.
        AddPaymentMethodRequest.NewInfo vodafoneCashInfo = new AddPaymentMethodRequest.NewInfo(vodafoneCashCodePicker.getFullNumberWithPlus()
        );
        addPaymentMethodRequest.setNewInfo(vodafoneCashInfo);
        getDialogHelper().showLoadingDialog(this, getString(R.string.processing));
        PaymentManager paymentManager = new PaymentManager(this);
        paymentManager.addPaymentMethod(addPaymentMethodRequest, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_info);
        // Binding must come before initInputFields and loadPaymentInfo, both of which touch bound
        // views.
        ButterKnife.bind(this);
        initInputFields();
        loadPaymentInfo();
        logPaymentDetailsView();
    }

    /**
     * The three section handlers form an accordion: the pressed section is highlighted and
     * expanded, the other two are made transparent and collapsed, so only one is open at a time.
     */
    @OnClick(R.id.creditCardLayout)
    public void onCreditCardPressed(View target) {
        creditCardLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.backgroundSchema8));
        // The true argument animates the expand, while the collapses below use the library's
        // default.
        creditCardDetailsLayout.expand(true);

        fawryLayout.setBackgroundColor(Color.TRANSPARENT);
        vodafoneCashLayout.setBackgroundColor(Color.TRANSPARENT);
        fawryDetailsLayout.collapse();
        vodafoneCashDetailsLayout.collapse();
    }

    @OnClick(R.id.fawryLayout)
    public void onFawryPressed(View target) {
        fawryLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.backgroundSchema8));
        fawryDetailsLayout.expand(true);

        creditCardLayout.setBackgroundColor(Color.TRANSPARENT);
        vodafoneCashLayout.setBackgroundColor(Color.TRANSPARENT);
        creditCardDetailsLayout.collapse();
        vodafoneCashDetailsLayout.collapse();
    }

    @Override
    public void onPaymentInfoRetrieved(PaymentInfo paymentInfo, boolean success, String message) {
        if (success && paymentInfo != null) {
            getLoadManager().finishProgress(true);
            View loadManagerParent = (View) getLoadManager().getParent();
            loadManagerParent.setVisibility(View.GONE);
            this.paymentInfo = paymentInfo;
            renderPaymentMethods();
        } else {
            getLoadManager().finishProgress(false, message);
        }
    }

    @Override
    public void onPaymentMethodAdded(boolean success, String message) {
        if (!success) {
            getDialogHelper().hideLoadingDialogError(this, StringHelper.getString(R.string.errorFailed),
                    message);
        } else {
            getDialogHelper().hideLoadingDialogSuccess(this, StringHelper.getString(R.string.success),
                    message);
            // All entry fields of all three methods are cleared, whichever method was added,
            // before the reload re-renders the lists.
            cardNumber.setText("");
            cardHolder.setText("");
            expiryDate.setText("");
            cvv.setText("");

            fawryEmail.setText("");
            fawryMobileNumber.setText("");

            vodafoneCashMobileNumber.setText("");

            // Reloading runs renderPaymentMethods again, which hides the new-entry forms and shows
            // the refreshed saved lists.
            loadPaymentInfo();
        }
    }

    @Override
    public void onPaymentMethodRemoved(String paymentDetailsObtained, boolean success, String message) {
        if (!success) {
            getDialogHelper().hideLoadingDialogError(this, StringHelper.getString(R.string.errorFailed),
                    message);
        } else {
            getDialogHelper().hideLoadingDialog();
            loadPaymentInfo();
        }
    }

    /**
     * The extras make the scanner require expiry, CVV and cardholder name, keep the app theme,
     * hide its logo and turn off its manual-entry fallback, so a result always comes from a scan.
     */
    @OnClick(R.id.scanButton)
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
     * Third arm of the accordion; see onCreditCardPressed.
     */
    @OnClick(R.id.vodafoneCashLayout)
    public void onVodafoneCashPressed(View target) {
        vodafoneCashLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.backgroundSchema8));
        vodafoneCashDetailsLayout.expand(true);

        creditCardLayout.setBackgroundColor(Color.TRANSPARENT);
        fawryLayout.setBackgroundColor(Color.TRANSPARENT);
        creditCardDetailsLayout.collapse();
        fawryDetailsLayout.collapse();
    }

    /**
     * Returns null after setting an error on the first invalid field, checked in the order number,
     * expiry, CVC, and clears the error on each field that passes.
     */
    public final AddPaymentMethodRequest.NewCard createNewCard() {
        String cardNumberString = cardNumber.getText().toString().trim();
        String cardHolderString = cardHolder.getText().toString().trim();
        int expMonth = 0;
        int expYear = 0;
        try {
            // A value with no slash, such as "12", sets expMonth to 12 and then throws on
            // parts[1], leaving expYear at 0.
            String[] parts = expiryDate.getText().toString().split("/");
            expMonth = Integer.parseInt(parts[0]);
            expYear = Integer.parseInt(parts[1]);
        } catch (Exception ex) {
            // unparsable expiry is left as 0 and rejected by the card validation below
        }

        String cvvString = cvv.getText().toString().trim();
        // The Stripe Card object is used only for local checks here; the request is built from its
        // accessors and the parsed month and year.
        Card card = new Card(cardNumberString, expMonth, expYear, cvvString);
        card.setName(cardHolderString);
        if (!card.validateNumber()) {
            cardNumber.setError(getString(R.string.invalid));
            return null;
        }
        cardNumber.setError(null);

        if (!card.validateExpiryDate()) {
            expiryDate.setError(getString(R.string.required));
            return null;
        }
        expiryDate.setError(null);

        if (!card.validateCVC()) {
            cvv.setError("");
            return null;
        }
        cvv.setError(null);
        // The month is zero-padded to two digits (7 becomes "07", 12 stays "12"), while the year
        // is sent exactly as typed, so "07/25" gives year "25".
        return new AddPaymentMethodRequest.NewCard(
                card.getNumber(),
                expMonth < 10 ? "0" + expMonth : String.valueOf(expMonth),
                String.valueOf(expYear),
                card.getCVC()
        );
    }

}
