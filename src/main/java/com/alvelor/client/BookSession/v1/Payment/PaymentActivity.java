/*
 * Drives checkout for booking one therapist time slot, a package of several slots, or a slot
 * reached by permalink, and sends the chosen payment to the server. onCreate reads the booking
 * identifiers from the intent, wires phone inputs, then starts two independent loads: slot details
 * through TherapistManager and help texts through PaymentManager. A details callback stores
 * timeSlot or timeSlots, therapist and payment and calls populateDetails, which builds the price
 * rows and saved-method lists and preselects the server's preferred method. The four method
 * handlers, the coupon callback and the package-discount dialog all rewrite the shared fields
 * fees, currency, visa fee values and paymentMethod, and updateTotals redraws the total from them.
 * onCompletePaymentPressed turns that state into a PaymentRequest, and onPaymentCompleted either
 * leaves for a success screen or shows the error under the selected method.
 */
package com.alvelor.client.BookSession.v1.Payment;

import CustomViews.AlphaTextView;
import CustomViews.CreditCardExpiryInputFilter;
import CustomViews.DrawableCheckBox;
import CustomViews.ShadowButton;

import Helpers.Utils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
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
import com.alvelor.client.BookSession.dialogs.ApplyDiscountDialog;
import com.alvelor.client.BookSession.dialogs.HowToDialog;
import com.alvelor.client.R;
import com.alvelor.client.SessionRoom.v1.CheckAcceptanceActivity;
import com.stripe.android.model.Card;

import de.hdodenhof.circleimageview.CircleImageView;

import helpers.AccessTokenHelper;
import helpers.EventLoggers.EventLogger;
import helpers.StringHelper;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

import networking.beans.Discount;
import networking.beans.HowTo;
import networking.beans.Payment;
import networking.beans.SavedCard;
import networking.beans.SavedInfo;
import networking.beans.Therapist;
import networking.beans.TimeSlot;
import networking.interfaces.CouponChecked;
import networking.interfaces.HowToRetrieved;
import networking.interfaces.PaymentCompleted;
import networking.interfaces.TimeSlotDetailsRetrieved;
import networking.interfaces.TimeSlotsDetailsRetrieved;
import networking.managers.PaymentManager;
import networking.managers.TherapistManager;
import networking.queries.PaymentRequest;
import networking.responses.PaymentResponse;

/**
 * The activity passes itself as the listener to TherapistManager and PaymentManager, so all
 * slot-detail, coupon and payment results come back through the four interface methods implemented
 * here.
 */
public class PaymentActivity extends BaseActivity implements TimeSlotDetailsRetrieved, TimeSlotsDetailsRetrieved, CouponChecked, PaymentCompleted {

    /**
     * Exactly how the booking is identified depends on which of these three extras is present;
     * loadTimeSlotDetails and onApplyCouponPressed try the single id first, then the id list, then
     * the permalink.
     */
    public static final String TIME_SLOT_ID_EXTRA = "TIME_SLOT_ID";
    /**
     * A list here means a multi-session package: the coupon section is hidden and
     * onTimeSlotsDetailsRetrieved handles the response.
     */
    public static final String TIME_SLOT_IDS_EXTRA = "TIME_SLOT_IDS";
    /**
     * Used for the online-therapist flow in the detail load and coupon check, and after a captured
     * payment it routes to CheckAcceptanceActivity.
     */
    public static final String PERMA_LINK_EXTRA = "PERMA_LINK";

    /**
     * Matched in onActivityResult to recognise the result of the card scanner started by
     * onScanCardPressed.
     */
    public static final int CARD_SCAN_REQUEST_CODE = 300;

    @BindView(R.id.addNewCreditCard)
    TextView addNewCreditCard;
    @BindView(R.id.addNewFawryInfo)
    TextView addNewFawryInfo;
    @BindView(R.id.addNewVodafoneCashInfo)
    TextView addNewVodafoneCashInfo;
    /**
     * Besides submitting coupons, this button's enabled state records whether a coupon was
     * accepted: onCouponChecked disables it, and onCompletePaymentPressed only sends the coupon
     * code while it is disabled.
     */
    @BindView(R.id.applyCoupon)
    ShadowButton applyCoupon;
    @BindView(R.id.cardHolder)
    EditText cardHolder;
    @BindView(R.id.cardNumber)
    EditText cardNumber;
    @BindView(R.id.completePayment)
    ShadowButton completePayment;
    @BindView(R.id.coupon)
    EditText coupon;
    @BindView(R.id.couponLayout)
    View couponLayout;
    @BindView(R.id.couponStatus)
    TextView couponStatus;
    @BindView(R.id.couponStatusIcon)
    ImageView couponStatusIcon;
    @BindView(R.id.couponStatusLayout)
    LinearLayout couponStatusLayout;
    @BindView(R.id.creditCardCheckBox)
    DrawableCheckBox creditCardCheckBox;
    @BindView(R.id.creditCardDetailsLayout)
    ExpandableLayout creditCardDetailsLayout;
    @BindView(R.id.creditCardError)
    TextView creditCardError;
    @BindView(R.id.creditCardLayout)
    LinearLayout creditCardLayout;
    @BindView(R.id.cvv)
    EditText cvv;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.discount)
    TextView discount;
    @BindView(R.id.expiryDate)
    EditText expiryDate;
    @BindView(R.id.fawryCheckBox)
    DrawableCheckBox fawryCheckBox;
    @BindView(R.id.fawryDetailsLayout)
    ExpandableLayout fawryDetailsLayout;
    @BindView(R.id.fawryEmail)
    EditText fawryEmail;
    @BindView(R.id.fawryError)
    TextView fawryError;
    @BindView(R.id.fawryLayout)
    LinearLayout fawryLayout;
    @BindView(R.id.fawryMobileNumber)
    EditText fawryMobileNumber;
    @BindView(R.id.fawryNote)
    TextView fawryNote;
    @BindView(R.id.newCreditCardLayout)
    LinearLayout newCreditCardLayout;
    @BindView(R.id.newFawryInfoLayout)
    LinearLayout newFawryInfoLayout;
    @BindView(R.id.newVodafoneCashInfoLayout)
    LinearLayout newVodafoneCashInfoLayout;
    @BindView(R.id.paymentMethodsLayout)
    View paymentMethodsLayout;
    @BindView(R.id.saveCreditCard)
    DrawableCheckBox saveCreditCard;
    @BindView(R.id.saveFawry)
    DrawableCheckBox saveFawry;
    @BindView(R.id.saveVodafoneCash)
    DrawableCheckBox saveVodafoneCash;
    /**
     * Each child row carries its SavedCard as the view tag; the row added by
     * onAddNewCreditCardPressed carries a null tag instead.
     */
    @BindView(R.id.savedCreditCardsLayout)
    LinearLayout savedCreditCardsLayout;
    @BindView(R.id.savedFawryInfoLayout)
    LinearLayout savedFawryInfoLayout;
    @BindView(R.id.savedVodafoneCashInfoLayout)
    LinearLayout savedVodafoneCashInfoLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.slotDescription)
    TextView slotDescription;
    /**
     * Shown struck through by applyCouponPricing when the discounted total differs from this
     * pre-discount amount.
     */
    @BindView(R.id.subtotal)
    AlphaTextView subtotal;
    @BindView(R.id.therapistName)
    TextView therapistName;
    @BindView(R.id.picture)
    CircleImageView therapistPicture;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.timeSlotsLayout)
    LinearLayout timeSlotsLayout;
    @BindView(R.id.total)
    TextView total;
    /**
     * Filled only by updateTotals, and its row is visible only while the card method is selected
     * and both card fee values are known.
     */
    @BindView(R.id.transactionFee)
    AlphaTextView transactionFee;
    @BindView(R.id.transactionFeeLayout)
    View transactionFeeLayout;
    @BindView(R.id.vodafoneCashCheckBox)
    DrawableCheckBox vodafoneCashCheckBox;
    @BindView(R.id.vodafoneCashDetailsLayout)
    ExpandableLayout vodafoneCashDetailsLayout;
    @BindView(R.id.vodafoneCashError)
    TextView vodafoneCashError;
    @BindView(R.id.vodafoneCashLayout)
    LinearLayout vodafoneCashLayout;
    @BindView(R.id.vodafoneCashMobileNumber)
    EditText vodafoneCashMobileNumber;
    @BindView(R.id.vodafoneCashNote)
    TextView vodafoneCashNote;
    @BindView(R.id.vodafoneCashNumber)
    TextView vodafoneCashNumber;
    @BindView(R.id.walletBalance)
    TextView walletBalance;
    /**
     * Visible when the wallet balance cannot cover the price; applyCouponPricing recomputes this
     * after the price changes.
     */
    @BindView(R.id.walletCannotAfford)
    TextView walletCannotAfford;
    @BindView(R.id.walletCheckBox)
    DrawableCheckBox walletCheckBox;
    @BindView(R.id.walletCurrency)
    TextView walletCurrency;
    @BindView(R.id.walletDetailsLayout)
    ExpandableLayout walletDetailsLayout;
    @BindView(R.id.walletLayout)
    LinearLayout walletLayout;

    /**
     * Holds "wallet", "visa", "fawry" or "vodafone cash" as set by the method handlers, and stays
     * null when nothing is selected or the price drops to zero; it is sent to the server as is.
     */
    public String paymentMethod = null;
    public String currency;
    /**
     * Current payable amount as text: the single slot's fee, the package total, or the discounted
     * total after applyCouponPricing. It is parsed as a float for the zero-price and wallet checks
     * and for event logging.
     */
    public String fees;
    /**
     * The card processing fee and the total including that fee; updateTotals shows the latter
     * instead of fees only when both are non-null.
     */
    public String visaFeesValue, feesInCaseOfVisa;
    /**
     * Null when the intent carried no single slot id; onCreate maps the default 0 to null.
     */
    public Integer timeSlotId;
    public ArrayList<Integer> timeSlotIds = null;
    public String permaLink;
    public TimeSlot timeSlot;
    public ArrayList<TimeSlot> timeSlots;
    public Therapist therapist;
    public Payment payment;
    /**
     * These three selections are null either when there are no saved entries or when the "add new"
     * row is chosen; in both cases onCompletePaymentPressed validates the form fields instead of
     * sending a saved id.
     */
    public SavedCard selectedSavedCard = null;
    public SavedInfo selectedFawryInfo = null;
    public SavedInfo selectedVodafoneCashInfo = null;
    /**
     * Filled asynchronously by loadHowTos, so each may still be null when its help dialog is
     * opened.
     */
    public HowTo sessionTipsHowTo;
    public HowTo fawryHowTo;
    public HowTo vodafoneCashHowTo;
    /**
     * Null for single-slot bookings; set to FALSE once package details arrive and to TRUE only
     * when the user accepts the discount dialog, and sent with the payment request.
     */
    public Boolean clientWantsPackageDiscount = null;


    /**
     * Makes the saved-card rows behave like a radio group: only the clicked row's checkbox ends up
     * checked, and its tag becomes the selection.
     */
    public View.OnClickListener savedCreditCardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Set checked attribute
            for (int i = 0; i < savedCreditCardsLayout.getChildCount(); ++i) {
                View savedCreditCardLayout = savedCreditCardsLayout.getChildAt(i);
                DrawableCheckBox checkBox = savedCreditCardLayout.findViewById(R.id.checkBox);
                // Compared by view identity, so clicking a row unchecks every other row, including
                // a previously added "add new" row.
                checkBox.setChecked(savedCreditCardLayout == v);
            }

            // Store selected saved card
            selectedSavedCard = (SavedCard) v.getTag();
        }
    };

    public View.OnClickListener savedFawryInfoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Set checked attribute
            for (int i = 0; i < savedFawryInfoLayout.getChildCount(); ++i) {
                // The local variable shadows the field of the same name, which is why the field is
                // reached through PaymentActivity.this while the loop bound still reads the field.
                View savedFawryInfoLayout = PaymentActivity.this.savedFawryInfoLayout.getChildAt(i);
                DrawableCheckBox checkBox = savedFawryInfoLayout.findViewById(R.id.checkBox);
                checkBox.setChecked(savedFawryInfoLayout == v);
            }

            // Store selected fawry info
            selectedFawryInfo = (SavedInfo) v.getTag();
        }
    };

    public View.OnClickListener savedVodafoneCashClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Set checked attribute
            for (int i = 0; i < savedVodafoneCashInfoLayout.getChildCount(); ++i) {
                // Same shadowing as in the saved info listener above, reaching the field through
                // PaymentActivity.this.
                View savedVodafoneCashInfoLayout = PaymentActivity.this.savedVodafoneCashInfoLayout.getChildAt(i);
                DrawableCheckBox checkBox = savedVodafoneCashInfoLayout.findViewById(R.id.checkBox);
                checkBox.setChecked(savedVodafoneCashInfoLayout == v);
            }

            // Store selected vodafone cash info
            selectedVodafoneCashInfo = (SavedInfo) v.getTag();
        }
    };

    /**
     * Requires therapist and payment to be set by a details callback first; for packages, fees and
     * currency must also already hold the package total. Rows are appended to the containers
     * without clearing them first.
     */
    private void populateDetails() {
        // Load therapist picture and name
        Utils.loadImageCenterTop(therapist.getProfilePicFile(), therapistPicture, R.drawable.person_avatar, R.drawable.person_avatar);
        therapistName.setText(therapist.getName());

        // Placeholder shown in price labels when a fee is missing; updateTotals uses the same "~"
        // literal.
        final String NULL = "~";

        // Show time slot info
        if (timeSlot != null) {
            View itemView = getLayoutInflater().inflate(R.layout.item_time_slot_info, null);
            TextView descriptionTextView = itemView.findViewById(R.id.description);
            TextView priceTextView = itemView.findViewById(R.id.price);
            // Produces three lines, for example the slot description, then the time phrase
            // followed by a comma, then the date phrase.
            descriptionTextView.setText(timeSlot.getSlotDesc() + "\n" + timeSlot.getTimePhrase() + ",\n" + timeSlot.getDatePhrase());
            priceTextView.setText(new StringBuilder().append(timeSlot.getFees() != null ? timeSlot.getFees() : NULL).append(" ").append(timeSlot.getCurrency()).toString());
            timeSlotsLayout.addView(itemView);

            // Copies the single slot's pricing into the shared fields that updateTotals,
            // applyCouponPricing and logBookingEvent read later.
            fees = timeSlot.getFees();
            currency = timeSlot.getCurrency();
            visaFeesValue = timeSlot.getVisaFeesValue();
            feesInCaseOfVisa = timeSlot.getFeesInCaseOfVisa();

            subtotal.setText(new StringBuilder().append(fees != null ? fees : NULL).append(" ").append(currency).toString());
            total.setText(new StringBuilder().append(fees != null ? fees : NULL).append(" ").append(currency).toString());
        } else if (timeSlots != null) {
            // The loop variable shadows the timeSlot field, which stays null on this path; the
            // subtotal and total below use the package total already stored in fees.
            for (TimeSlot timeSlot : timeSlots) {
                View itemView = getLayoutInflater().inflate(R.layout.item_time_slot_info, null);
                TextView descriptionTextView = itemView.findViewById(R.id.description);
                TextView priceTextView = itemView.findViewById(R.id.price);
                descriptionTextView.setText(timeSlot.getSlotDesc() + "\n" + timeSlot.getTimePhrase() + ",\n" + timeSlot.getDatePhrase());
                priceTextView.setText(new StringBuilder().append(timeSlot.getFees()).append(" ").append(timeSlot.getCurrency()).toString());
                timeSlotsLayout.addView(itemView);
            }

            subtotal.setText(new StringBuilder().append(fees != null ? fees : NULL).append(" ").append(currency).toString());
            total.setText(new StringBuilder().append(fees != null ? fees : NULL).append(" ").append(currency).toString());
        }

        // An absent or empty method list hides the whole method section, leaving paymentMethod
        // null, so a payment would be submitted without a method.
        if (payment.getAvailableMethods() != null && !payment.getAvailableMethods().isEmpty()) {

            // Hide unavailable methods
            walletLayout.setVisibility(payment.getAvailableMethods().contains("wallet") ? View.VISIBLE : View.GONE);
            creditCardLayout.setVisibility(payment.getAvailableMethods().contains("visa") ? View.VISIBLE : View.GONE);
            fawryLayout.setVisibility(payment.getAvailableMethods().contains("fawry") ? View.VISIBLE : View.GONE);
            vodafoneCashLayout.setVisibility(payment.getAvailableMethods().contains("vodafone cash") ? View.VISIBLE : View.GONE);

            // Show wallet balance and whether the user can afford the price
            if (payment.getAvailableMethods().contains("wallet") && payment.getWallet() != null) {
                walletBalance.setText(Utils.numberToString(payment.getWallet().getBalance()));
                walletCurrency.setText(payment.getWallet().getCurrency());
                walletCannotAfford.setVisibility(payment.getWallet().isCanAfford() ? View.GONE : View.VISIBLE);
            }

            // Populate saved cards
            if (payment.getAvailableMethods().contains("visa") && payment.getCreditCard() != null) {
                if (payment.getCreditCard().getSavedCards() != null && !payment.getCreditCard().getSavedCards().isEmpty()) {
                    for (SavedCard savedCard : payment.getCreditCard().getSavedCards()) {
                        View itemView = getLayoutInflater().inflate(R.layout.item_saved_payment_info, null);
                        TextView nameTextView = itemView.findViewById(R.id.name);
                        ImageView logoImageView = itemView.findViewById(R.id.logo);
                        // Clears any tint so the loaded brand logo shows its own colours.
                        logoImageView.setColorFilter(null);
                        Utils.loadImage(savedCard.getBrandLogo(), logoImageView, R.drawable.visa, R.drawable.visa);
                        nameTextView.setText(savedCard.getName());
                        itemView.setTag(savedCard);
                        itemView.setOnClickListener(savedCreditCardClickListener);
                        savedCreditCardsLayout.addView(itemView);
                    }
                    // performClick runs savedCreditCardClickListener, so selectedSavedCard holds
                    // the first card before the user touches anything.
                    savedCreditCardsLayout.getChildAt(0).performClick();
                    savedCreditCardsLayout.setVisibility(View.VISIBLE);
                    addNewCreditCard.setVisibility(View.VISIBLE);
                    newCreditCardLayout.setVisibility(View.GONE);
                }
            }

            // Populate saved fawry info
            if (payment.getAvailableMethods().contains("fawry") && payment.getFawry() != null) {
                if (payment.getFawry().getSavedInfo() != null && !payment.getFawry().getSavedInfo().isEmpty()) {
                    for (SavedInfo savedInfo : payment.getFawry().getSavedInfo()) {
                        View itemView = getLayoutInflater().inflate(R.layout.item_saved_payment_info, null);
                        TextView nameTextView = itemView.findViewById(R.id.name);
                        ImageView logoImageView = itemView.findViewById(R.id.logo);
                        // Saved info rows show only their text, so the logo view is hidden.
                        logoImageView.setVisibility(View.GONE);
                        nameTextView.setText(savedInfo.getInfo());
                        itemView.setTag(savedInfo);
                        itemView.setOnClickListener(savedFawryInfoClickListener);
                        savedFawryInfoLayout.addView(itemView);
                    }
                    // Preselects the first saved entry through its listener, as done for cards.
                    savedFawryInfoLayout.getChildAt(0).performClick();
                    savedFawryInfoLayout.setVisibility(View.VISIBLE);
                    addNewFawryInfo.setVisibility(View.VISIBLE);
                    newFawryInfoLayout.setVisibility(View.GONE);
                }
            }

            // Populate saved vodafone cash info
            if (payment.getAvailableMethods().contains("vodafone cash") && payment.getVodafoneCash() != null) {
                if (payment.getVodafoneCash().getSavedInfo() != null && !payment.getVodafoneCash().getSavedInfo().isEmpty()) {
                    for (SavedInfo savedInfo : payment.getVodafoneCash().getSavedInfo()) {
                        View itemView = getLayoutInflater().inflate(R.layout.item_saved_payment_info, null);
                        TextView nameTextView = itemView.findViewById(R.id.name);
                        ImageView logoImageView = itemView.findViewById(R.id.logo);
                        logoImageView.setVisibility(View.GONE);
                        nameTextView.setText(savedInfo.getInfo());
                        itemView.setTag(savedInfo);
                        itemView.setOnClickListener(savedVodafoneCashClickListener);
                        savedVodafoneCashInfoLayout.addView(itemView);
                    }
                    savedVodafoneCashInfoLayout.getChildAt(0).performClick();
                    savedVodafoneCashInfoLayout.setVisibility(View.VISIBLE);
                    addNewVodafoneCashInfo.setVisibility(View.VISIBLE);
                    newVodafoneCashInfoLayout.setVisibility(View.GONE);
                }

                // The transfer number is shown after a localized instruction and hidden when the
                // payload has none.
                if (payment.getVodafoneCash().getAlvelorNumber() != null) {
                    vodafoneCashNumber.setText(StringHelper.getString(R.string.transferThePaymentToThisVodafoneCashNumber) + " " + payment.getVodafoneCash().getAlvelorNumber());
                    vodafoneCashNumber.setVisibility(View.VISIBLE);
                } else {
                    vodafoneCashNumber.setVisibility(View.GONE);
                }
            }

            // Visibility is set after all sections are filled, so the section appears fully built.
            paymentMethodsLayout.setVisibility(View.VISIBLE);

            // Select preferred method if any
            if (payment.getPreferredMethod() != null) {
                switch (payment.getPreferredMethod()) {
                    case "fawry":
                        onFawryPressed(null);
                        break;
                    case "visa":
                        onCreditCardPressed(null);
                        break;
                    case "wallet":
                        onWalletPressed(null);
                        break;
                    case "vodafone cash":
                        onVodafoneCashPressed(null);
                        break;
                }
            }

        } else {
            paymentMethodsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: views are bound before setupPhoneInputs uses them, and the extras are read
     * before setupPhoneInputs, which hides the coupon for packages, and before
     * loadTimeSlotDetails, which picks its request from them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        ButterKnife.bind(this);

        // Retrieve intent extras
        timeSlotId = getIntent().getIntExtra(TIME_SLOT_ID_EXTRA, 0);
        timeSlotId = timeSlotId == 0 ? null : timeSlotId;
        timeSlotIds = getIntent().getIntegerArrayListExtra(TIME_SLOT_IDS_EXTRA);
        permaLink = getIntent().getStringExtra(PERMA_LINK_EXTRA);

        // Logs that checkout was opened, before any detail request is made.
        EventLogger.logCheckout(this);

        setupPhoneInputs();

        loadTimeSlotDetails();

        // Help texts load independently of slot details; their callbacks only touch the note views
        // and HowTo fields.
        loadHowTos();
    }

    /**
     * Shows the empty card form and appends an "add new" row with a null tag, then clicks it so
     * the saved rows uncheck and selectedSavedCard becomes null. Hiding the link first means only
     * one such row can be added.
     */
    @OnClick(R.id.addNewCreditCard)
    public void onAddNewCreditCardPressed(View v) {
        addNewCreditCard.setVisibility(View.GONE);
        newCreditCardLayout.setVisibility(View.VISIBLE);

        View itemView = getLayoutInflater().inflate(R.layout.item_saved_payment_info, null);
        TextView nameTextView = itemView.findViewById(R.id.name);
        ImageView logoImageView = itemView.findViewById(R.id.logo);
        logoImageView.setVisibility(View.GONE);
        nameTextView.setText(getString(R.string.addNew));
        itemView.setTag(null);
        itemView.setOnClickListener(savedCreditCardClickListener);
        savedCreditCardsLayout.addView(itemView);
        itemView.performClick();
    }

    /**
     * Same "add new" pattern as for cards: the null-tagged row clears selectedFawryInfo so the
     * mobile and email fields are used.
     */
    @OnClick(R.id.addNewFawryInfo)
    public void onAddNewFawryInfoPressed(View v) {
        addNewFawryInfo.setVisibility(View.GONE);
        newFawryInfoLayout.setVisibility(View.VISIBLE);

        View itemView = getLayoutInflater().inflate(R.layout.item_saved_payment_info, null);
        TextView nameTextView = itemView.findViewById(R.id.name);
        ImageView logoImageView = itemView.findViewById(R.id.logo);
        logoImageView.setVisibility(View.GONE);
        nameTextView.setText(getString(R.string.addNew));
        itemView.setTag(null);
        itemView.setOnClickListener(savedFawryInfoClickListener);
        savedFawryInfoLayout.addView(itemView);
        itemView.performClick();
    }

    /**
     * Same "add new" pattern: the null-tagged row clears selectedVodafoneCashInfo so the mobile
     * field is used.
     */
    @OnClick(R.id.addNewVodafoneCashInfo)
    public void onAddNewVodafoneCashInfoPressed(View v) {
        addNewVodafoneCashInfo.setVisibility(View.GONE);
        newVodafoneCashInfoLayout.setVisibility(View.VISIBLE);

        View itemView = getLayoutInflater().inflate(R.layout.item_saved_payment_info, null);
        TextView nameTextView = itemView.findViewById(R.id.name);
        ImageView logoImageView = itemView.findViewById(R.id.logo);
        logoImageView.setVisibility(View.GONE);
        nameTextView.setText(getString(R.string.addNew));
        itemView.setTag(null);
        itemView.setOnClickListener(savedVodafoneCashClickListener);
        savedVodafoneCashInfoLayout.addView(itemView);
        itemView.performClick();
    }

    /**
     * An empty code only marks the field and sends nothing. Otherwise the check is routed by slot
     * id first and then permalink; the result arrives in onCouponChecked, which hides the loading
     * dialog.
     */
    @OnClick(R.id.applyCoupon)
    public void onApplyCouponPressed(View v) {
        // Validate coupon code
        String couponCode = coupon.getText().toString().trim();
        if (couponCode.isEmpty()) {
            coupon.setError(getString(R.string.required));
            return;
        }

        // Perform request
        getDialogHelper().showLoadingDialog(this);
        PaymentManager paymentManager = new PaymentManager(this);
        if (timeSlotId != null) {
            paymentManager.checkCoupon(timeSlotId, couponCode, this);
        } else if (permaLink != null) {
            paymentManager.checkCouponForOnlineTherapist(permaLink, couponCode, this);
        }
    }

    /**
     * Any early return below leaves the button enabled and shows no dialog, so the user can
     * correct the marked field and press again. All three booking identifiers are copied as they
     * are; whichever are null are sent as null.
     */
    @OnClick(R.id.completePayment)
    public void onCompletePaymentPressed(View v) {
        // Build payment request
        PaymentRequest paymentRequest = new PaymentRequest();
        paymentRequest.setSlotId(timeSlotId);
        paymentRequest.setSlotIds(timeSlotIds);
        paymentRequest.setPermalink(permaLink);
        paymentRequest.setPaymentMethod(paymentMethod);
        paymentRequest.setCouponCode(applyCoupon.isEnabled() ? null : coupon.getText().toString().trim()); // Check if the coupon is applied by checking whether the applyCoupon button is disabled or not
        paymentRequest.setClientWantsPackageDiscount(clientWantsPackageDiscount);
        paymentRequest.setReservationSource(getSharedPreferencesManager().getReservationSource());
        // Marks the booking as coming from a push notification when the app was opened from one,
        // else leaves the channel null.
        paymentRequest.setMediaChannel(getSharedPreferencesManager().isOpenedFromPushNotification() ? "pushNotification" : null);

        // Add more details according to payment method
        if (paymentMethod != null) {
            switch (paymentMethod) {
                case "wallet":
                    // Check if user can afford the price, otherwise return
                    if (!payment.getWallet().isCanAfford())
                        return;
                    break;
                case "visa":
                    // A saved card is sent by id only; otherwise buildNewCard validates the form,
                    // marks the first bad field and returns null, which stops submission.
                    SavedCard savedCard = selectedSavedCard;
                    if (savedCard != null) {
                        paymentRequest.setSavedCardId(savedCard.getId());
                    } else {
                        PaymentRequest.NewCard newCard = buildNewCard();
                        if (newCard == null) {
                            return;
                        }
                        paymentRequest.setNewCard(newCard);
                        paymentRequest.setSavePaymentInfo(saveCreditCard.isChecked());
                    }
                    break;
                case "fawry":
                    // Mobile number is checked before email, so one press flags at most one of
                    // them. Validity comes from the CountryCodePicker that setupPhoneInputs stored
                    // in the field's tag.
                    SavedInfo savedInfo = selectedFawryInfo;
                    if (savedInfo != null) {
                        paymentRequest.setSavedInfoId(savedInfo.getIdKey());
                    } else {
                        String email = fawryEmail.getText().toString().trim();

                        // Validate mobile number
                        if (fawryMobileNumber.getText().toString().trim().isEmpty()) {
                            fawryMobileNumber.setError(getString(R.string.required));
                            return;
                        } else if (!((CountryCodePicker) fawryMobileNumber.getTag()).isValid()) {
                            fawryMobileNumber.setError(getString(R.string.invalid));
                            return;
                        } else {
                            fawryMobileNumber.setError(null);
                        }

                        // Validate email
                        if (!Utils.isValidEmail(email)) {
                            fawryEmail.setError(getString(R.string.invalid));
                            return;
                        } else {
                            fawryEmail.setError(null);
                        }

                        // Everything is fine, build the new info
                        PaymentRequest.NewInfo newInfo = new PaymentRequest.NewInfo(((CountryCodePicker) fawryMobileNumber.getTag()).getFullNumberWithPlus(), email);
                        paymentRequest.setNewInfo(newInfo);
                        paymentRequest.setSavePaymentInfo(saveFawry.isChecked());
                    }
                    break;

                case "vodafone cash":
                    // Only a mobile number is needed here, so NewInfo is built with the
                    // one-argument constructor.
                    SavedInfo vodafoneCash = selectedVodafoneCashInfo;
                    if (vodafoneCash != null) {
                        paymentRequest.setSavedInfoId(vodafoneCash.getIdKey());
                    } else {
                        // Validate mobile number
                        if (vodafoneCashMobileNumber.getText().toString().trim().isEmpty()) {
                            vodafoneCashMobileNumber.setError(getString(R.string.required));
                            return;
                        } else if (!((CountryCodePicker) vodafoneCashMobileNumber.getTag()).isValid()) {
                            vodafoneCashMobileNumber.setError(getString(R.string.invalid));
                            return;
                        } else {
                            vodafoneCashMobileNumber.setError(null);
                        }

                        // Everything is fine, build the new info
                        PaymentRequest.NewInfo newInfo = new PaymentRequest.NewInfo(((CountryCodePicker) vodafoneCashMobileNumber.getTag()).getFullNumberWithPlus());
                        paymentRequest.setNewInfo(newInfo);
                        paymentRequest.setSavePaymentInfo(saveVodafoneCash.isChecked());
                    }
                    break;
            }
        }

        // Disable complete payment button and perform request
        completePayment.setEnabled(false);
        getDialogHelper().showLoadingDialog(this, getString(R.string.processing), false);
        PaymentManager paymentManager = new PaymentManager(this);
        paymentManager.completePayment(paymentRequest, this);
    }

    /**
     * Only subtotal, total, currency, the card fee values and discount are used; the other fee
     * parameters are ignored. isSuccess means the request itself worked, isValid that the coupon
     * was accepted, and a valid coupon also needs non-null subtotal, total and currency.
     */
    @Override
    public void onCouponChecked(String code, String subtotal, String total, String currency, String visaFeesValue, String feesInCaseOfVisa, String feesInCaseOfMobileWallet, String mobileWalletTrxFeesValue, String mobileWalletVatFeesValue, String feesInCaseOfFawry, String fawryVAT, String feesInCaseOfPaymob, String paymobServiceFees, String paymobVAT, String discount, boolean isValid, boolean isSuccess, String message) {
        // Skips UI updates when the activity is already finishing by the time the response
        // arrives.
        if (isFinishing())
            return;

        if (isSuccess) {
            getDialogHelper().hideLoadingDialog();

            couponStatusLayout.setVisibility(View.VISIBLE);
            couponStatus.setText(message);
            if (isValid && subtotal != null && total != null && currency != null) {
                couponStatus.setTextColor(ContextCompat.getColor(this, R.color.textColorSchema12));
                couponStatusIcon.setImageResource(R.drawable.ic_valid);
                couponStatusIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorSchema12));
                // Locks the coupon field and disables the button; the disabled button is what
                // onCompletePaymentPressed reads to include the coupon code.
                applyCoupon.setEnabled(false);
                coupon.setEnabled(false);
                coupon.setInputType(InputType.TYPE_NULL);
                coupon.setFocusable(false);

                applyCouponPricing(subtotal, total, currency, visaFeesValue, feesInCaseOfVisa, discount);
            } else {
                // A rejected coupon leaves the field and button enabled, so another code can be
                // tried.
                couponStatus.setTextColor(ContextCompat.getColor(this, R.color.textColorSchema13));
                couponStatusIcon.setImageResource(R.drawable.ic_invalid);
                couponStatusIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorSchema13));
            }
        } else {
            // A failed request replaces the loading dialog with an error dialog titled for
            // coupons.
            getDialogHelper().hideLoadingDialogError(this, getString(R.string.coupon), message);
        }
    }

    /**
     * Shared by accepted coupons and the package-discount dialog. subtotal is the pre-discount
     * amount and total the new payable amount, which replaces fees. For example subtotal "500",
     * total "400", discount "20%" shows "500" struck through, total "400" and a discount label,
     * and fees becomes "400".
     */
    public final void applyCouponPricing(String subtotal, String total, String currency, String visaFeesValue, String feesInCaseOfVisa, String discount) {
        if (subtotal != null && total != null && currency != null) {
            this.subtotal.setText(subtotal + " " + currency);
            this.total.setText(total + " " + currency);
            fees = total;
            this.currency = currency;
            this.visaFeesValue = visaFeesValue;
            this.feesInCaseOfVisa = feesInCaseOfVisa;
            if (discount != null) {
                this.discount.setText(discount + " " + getString(R.string.discount));
                this.discount.setVisibility(View.VISIBLE);
            } else {
                this.discount.setVisibility(View.GONE);
            }

            // Check if the price is zero and skip many checks
            if (Float.parseFloat(fees) == 0) {
                paymentMethodsLayout.setVisibility(View.GONE);
                completePayment.setEnabled(true);
                paymentMethod = null;
                transactionFeeLayout.setVisibility(View.GONE);
            } else {
                paymentMethodsLayout.setVisibility(View.VISIBLE);
                if (payment.getAvailableMethods() != null && payment.getAvailableMethods().contains("wallet") && payment.getWallet() != null) {
                    // Affordability is recomputed against the new price: a balance of 300 with
                    // fees "400" cannot afford, with fees "250" it can. The button follows the
                    // result only when the wallet is the selected method.
                    payment.getWallet().setCanAfford(payment.getWallet().getBalance() >= Float.parseFloat(fees));
                    walletCannotAfford.setVisibility(payment.getWallet().isCanAfford() ? View.GONE : View.VISIBLE);
                    if ("wallet".equals(paymentMethod))
                        completePayment.setEnabled(payment.getWallet().isCanAfford());
                }

                // Redraws the total so a selected card method shows the fee-inclusive total just
                // stored in feesInCaseOfVisa.
                updateTotals();
            }

            String newFees = total;
            String oldFees = subtotal;
            // Compares the two amounts as text, so "400" and "400.0" count as different and would
            // strike the subtotal.
            this.subtotal.setStrikethrough(!newFees.equals(oldFees));
        }
    }

    /**
     * Besides the two phone fields, this also installs the expiry input filter and sets the coupon
     * section's visibility. The pickers are kept only as the phone fields' tags, where
     * onCompletePaymentPressed reads them for validation and the full number.
     */
    private void setupPhoneInputs() {
        // Setup expiry date input filter
        expiryDate.setFilters(new InputFilter[]{new CreditCardExpiryInputFilter()});

        // Setup country code picker
        CountryCodePicker ccp = new CountryCodePicker(this);
        // Both pickers default to the country code "EG" until the user picks another.
        ccp.setDefaultCountryUsingNameCode("EG");
        ccp.registerPhoneNumberTextView(fawryMobileNumber);
        fawryMobileNumber.setTag(ccp);

        // Setup country code picker
        CountryCodePicker ccp2 = new CountryCodePicker(this);
        ccp2.setDefaultCountryUsingNameCode("EG");
        ccp2.registerPhoneNumberTextView(vodafoneCashMobileNumber);
        vodafoneCashMobileNumber.setTag(ccp2);

        // Hide coupon for multiple time slots
        couponLayout.setVisibility(timeSlotIds != null ? View.GONE : View.VISIBLE);
    }

    /**
     * Each of the four method handlers selects its own section and resets the other three
     * (background, collapsed details, unchecked box), so together they act as one radio group.
     * Every method but the wallet enables the pay button unconditionally.
     */
    @OnClick(R.id.creditCardLayout)
    public void onCreditCardPressed(View v) {
        paymentMethod = "visa";
        creditCardCheckBox.setChecked(true);
        creditCardLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.backgroundSchema8));
        creditCardDetailsLayout.expand(true);
        completePayment.setEnabled(true);

        walletLayout.setBackgroundColor(Color.TRANSPARENT);
        fawryLayout.setBackgroundColor(Color.TRANSPARENT);
        vodafoneCashLayout.setBackgroundColor(Color.TRANSPARENT);

        walletDetailsLayout.collapse();
        fawryDetailsLayout.collapse();
        vodafoneCashDetailsLayout.collapse();

        walletCheckBox.setChecked(false);
        fawryCheckBox.setChecked(false);
        vodafoneCashCheckBox.setChecked(false);

        // Handle showing of processing fees
        updateTotals();
    }

    /**
     * Splits the expiry on "/", so "07/27" gives month 7 and year 27; text without a slash or with
     * non-numbers leaves both at 0 for the Card checks. Number, expiry and CVC are checked in that
     * order and the first failure marks its field and returns null; success returns values read
     * back from the Card.
     */
    public final PaymentRequest.NewCard buildNewCard() {
        // Get credit card details
        String number = cardNumber.getText().toString().trim();
        String holder = cardHolder.getText().toString().trim();
        int expMonth = 0;
        int expYear = 0;
        try {
            String[] expiry = expiryDate.getText().toString().split("/");
            expMonth = Integer.parseInt(expiry[0]);
            expYear = Integer.parseInt(expiry[1]);
        } catch (Exception ignored) {
        }
        String cvc = cvv.getText().toString().trim();

        // Validate credit card details
        Card card = new Card(number, expMonth, expYear, cvc);
        card.setName(holder);
        if (!card.validateNumber()) {
            cardNumber.setError(getString(R.string.invalid));
            return null;
        } else {
            cardNumber.setError(null);
        }
        if (!card.validateExpiryDate()) {
            expiryDate.setError(getString(R.string.required));
            return null;
        } else {
            expiryDate.setError(null);
        }
        if (!card.validateCVC()) {
            cvv.setError("");
            return null;
        } else {
            cvv.setError(null);
        }

        return new PaymentRequest.NewCard(card.getNumber(), card.getExpMonth(), card.getExpYear(), card.getCVC());
    }

    /**
     * Selects the "fawry" section and resets the others, as in onCreditCardPressed.
     */
    @OnClick(R.id.fawryLayout)
    public void onFawryPressed(View v) {
        paymentMethod = "fawry";
        fawryCheckBox.setChecked(true);
        fawryLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.backgroundSchema8));
        fawryDetailsLayout.expand(true);
        completePayment.setEnabled(true);

        walletLayout.setBackgroundColor(Color.TRANSPARENT);
        creditCardLayout.setBackgroundColor(Color.TRANSPARENT);
        vodafoneCashLayout.setBackgroundColor(Color.TRANSPARENT);

        walletDetailsLayout.collapse();
        creditCardDetailsLayout.collapse();
        vodafoneCashDetailsLayout.collapse();

        walletCheckBox.setChecked(false);
        creditCardCheckBox.setChecked(false);
        vodafoneCashCheckBox.setChecked(false);

        // Handle showing of processing fees
        updateTotals();
    }

    /**
     * Unlike the other methods, the pay button is enabled only when a wallet exists and can afford
     * the current price.
     */
    @OnClick(R.id.walletLayout)
    public void onWalletPressed(View v) {
        paymentMethod = "wallet";
        walletCheckBox.setChecked(true);
        walletLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.backgroundSchema8));
        walletDetailsLayout.expand(true);
        completePayment.setEnabled(payment.getWallet() != null && payment.getWallet().isCanAfford());

        creditCardLayout.setBackgroundColor(Color.TRANSPARENT);
        fawryLayout.setBackgroundColor(Color.TRANSPARENT);
        vodafoneCashLayout.setBackgroundColor(Color.TRANSPARENT);

        creditCardDetailsLayout.collapse();
        fawryDetailsLayout.collapse();
        vodafoneCashDetailsLayout.collapse();

        creditCardCheckBox.setChecked(false);
        fawryCheckBox.setChecked(false);
        vodafoneCashCheckBox.setChecked(false);

        // Handle showing of processing fees
        updateTotals();
    }


    /**
     * Selects the "vodafone cash" section and resets the others, as in onCreditCardPressed.
     */
    @OnClick(R.id.vodafoneCashLayout)
    public void onVodafoneCashPressed(View v) {
        paymentMethod = "vodafone cash";
        vodafoneCashCheckBox.setChecked(true);
        vodafoneCashLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.backgroundSchema8));
        vodafoneCashDetailsLayout.expand(true);
        completePayment.setEnabled(true);

        walletLayout.setBackgroundColor(Color.TRANSPARENT);
        creditCardLayout.setBackgroundColor(Color.TRANSPARENT);
        fawryLayout.setBackgroundColor(Color.TRANSPARENT);

        walletDetailsLayout.collapse();
        creditCardDetailsLayout.collapse();
        fawryDetailsLayout.collapse();

        walletCheckBox.setChecked(false);
        creditCardCheckBox.setChecked(false);
        fawryCheckBox.setChecked(false);

        // Handle showing of processing fees
        updateTotals();
    }

    /**
     * Asks the scanner for expiry, CVV and holder name and suppresses manual entry, so data comes
     * only from the camera; the result is applied in onActivityResult.
     */
    @OnClick(R.id.scanCard)
    public void onScanCardPressed(View v) {
        Intent scanIntent = new Intent(this, CardIOActivity.class);

        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, true);

        scanIntent.putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);

        // Hides the card.io logo on the camera scanner.
        scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);

        startActivityForResult(scanIntent, CARD_SCAN_REQUEST_CODE);
    }

    /**
     * Without the scan-result extra, for example when the scan is cancelled, no field changes. A
     * scanned expiry is written as "month/year" and an expired card only gets a field error, so
     * buildNewCard still decides at submit time.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CARD_SCAN_REQUEST_CODE) {
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

                cardNumber.setText(scanResult.cardNumber);
                cardHolder.setText(scanResult.cardholderName);
                cvv.setText(scanResult.cvv);
                expiryDate.setText(scanResult.expiryMonth + "/" + scanResult.expiryYear);
                if (!scanResult.isExpiryValid()) {
                    expiryDate.setError("Expired");
                }
            }
        }
    }

    /**
     * Passes whatever loadHowTos has stored, which may still be null when pressed early.
     */
    @OnClick(R.id.vodafoneCashHowTo)
    public void onVodafoneCashHowToPressed(View v) {
        new HowToDialog().setHowTo(vodafoneCashHowTo)
                .setHowToType(HowToDialog.HowToType.VODAFONE_CASH)
                .show(this);
    }

    @OnClick(R.id.fawryHowTo)
    public void onFawryHowToPressed(View v) {
        new HowToDialog().setHowTo(fawryHowTo)
                .setHowToType(HowToDialog.HowToType.FAWRY)
                .show(this);
    }

    /**
     * Opens the session tips stored by loadHowTos, which may be null if that request failed or has
     * not returned.
     */
    @OnClick(R.id.sessionTips)
    public void onSessionTipsPressed(View v) {
        new HowToDialog().setHowTo(sessionTipsHowTo)
                .setHowToType(HowToDialog.HowToType.VODAFONE_CASH)
                .show(this);
    }

    /**
     * Ignored when the activity is finishing or destroyed. If the slot is not locked, the load
     * manager shows the message with its retry button; locked with failure shows an error dialog
     * that closes the activity; locked with success hides the loader and populates the screen.
     */
    @Override
    public void onTimeSlotDetailsRetrieved(TimeSlot timeSlot, Therapist therapist, Payment payment, boolean isSuccess, boolean isTimeSlotLocked, String message) {
        if (isFinishing() || isDestroyed())
            return;

        if (isTimeSlotLocked) {
            if (isSuccess) {
                // Finish loading
                getLoadManager().finishProgress(true);
                ((View) getLoadManager().getParent()).setVisibility(View.GONE);

                // Store the retrieved variables and populate details
                this.timeSlot = timeSlot;
                this.therapist = therapist;
                this.payment = payment;
                populateDetails();
            } else {
                getDialogHelper().showErrorDialog(this, getString(R.string.errorNotAvailable), message, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        finish();
                    }
                });
            }
        } else {
            getLoadManager().finishProgress(false, message);
        }
    }

    /**
     * The retry listener calls this method again, so each retry repeats the full request. The
     * request is chosen by single id, then id list, then permalink, and only the matching callback
     * fires.
     */
    public final void loadTimeSlotDetails() {
        // Set retry button click listener
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTimeSlotDetails();
            }
        });

        // Show loading indicator
        ((View) getLoadManager().getParent()).setVisibility(View.VISIBLE);
        getLoadManager().startProgress();

        // Perform the retrieval request
        TherapistManager therapistManager = new TherapistManager(this);
        if (timeSlotId != null) {
            therapistManager.getTimeSlotDetails(timeSlotId, this);
        } else if (timeSlotIds != null) {
            therapistManager.getTimeSlotsDetails(timeSlotIds, this);
        } else if (permaLink != null) {
            therapistManager.getOnlineTimeSlotDetails(permaLink, this);
        }
    }

    /**
     * Besides the lock flag, success here needs a non-null total and currency, otherwise the
     * loader shows the failure. Only the package total, currency and card fee values are stored;
     * the other fee parameters are ignored.
     */
    @Override
    public void onTimeSlotsDetailsRetrieved(ArrayList<TimeSlot> timeSlots, Therapist therapist, Payment payment, String total, String currency, String visaFeesValue, String feesInCaseOfVisa, String feesInCaseOfMobileWallet, String mobileWalletTrxFeesValue, String mobileWalletVatFeesValue, String feesInCaseOfFawry, String fawryVat, String feesInCaseOfPaymob, String paymobServiceFees, String paymobVAT, Discount discount, boolean isSuccess, boolean isTimeSlotsLocked, String message) {
        if (isFinishing() || isDestroyed())
            return;

        if (isTimeSlotsLocked && total != null && currency != null) {
            if (isSuccess) {
                // Finish loading
                getLoadManager().finishProgress(true);
                ((View) getLoadManager().getParent()).setVisibility(View.GONE);

                // Store the retrieved variables and populate details
                this.timeSlots = timeSlots;
                this.therapist = therapist;
                this.payment = payment;
                // The total is stored before populateDetails, because its package path reads fees
                // and currency rather than per-slot prices.
                this.fees = total;
                this.currency = currency;
                this.visaFeesValue = visaFeesValue;
                this.feesInCaseOfVisa = feesInCaseOfVisa;
                populateDetails();

                // Show discount for multiple time slots
                clientWantsPackageDiscount = Boolean.FALSE;
                // The discount is offered only when old and new fees are both present and differ
                // as text; otherwise clientWantsPackageDiscount stays FALSE.
                if (discount != null && discount.oldFees != null && discount.newFees != null && !discount.oldFees.equals(discount.newFees)) {
                    new ApplyDiscountDialog().setSessionsCount(timeSlots != null ? timeSlots.size() : 0)
                            .setDiscount(discount.percentage)
                            .setListener(new ApplyDiscountDialog.ApplyDiscountListener() {
                                @Override
                                public void onCancel() {
                                    clientWantsPackageDiscount = Boolean.FALSE;
                                }

                                @Override
                                public void onGetDiscount() {
                                    clientWantsPackageDiscount = Boolean.TRUE;
                                    // Passes the old fees as subtotal and the new fees as total,
                                    // so the old price appears struck through and the percentage
                                    // text fills the discount label.
                                    applyCouponPricing(discount.oldFees, discount.newFees, discount.getCurrency(), discount.visaFeesValue, discount.feesInCaseOfVisa, discount.percentage);
                                }
                            })
                            .show(this);
                }
            } else {
                getDialogHelper().showErrorDialog(this, getString(R.string.errorNotAvailable), message, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        finish();
                    }
                });
            }
        } else {
            getLoadManager().finishProgress(false, message);
        }
    }

    /**
     * Starts three independent requests whose callbacks each write only their own field and views,
     * so they may finish in any order. A failed fawry or vodafone cash request leaves the note's
     * visibility as it was.
     */
    public final void loadHowTos() {
        PaymentManager paymentManager = new PaymentManager(this);
        paymentManager.getFawryHowTo(new HowToRetrieved() {
            @Override
            public void onHowToRetrieved(HowTo howTo, boolean isSuccess, String message) {
                if (isSuccess && howTo != null) {
                    // Store the retrieved How-To
                    fawryHowTo = howTo;

                    // Set note
                    if (howTo.getNote() != null && !howTo.getNote().isEmpty()) {
                        fawryNote.setText(howTo.getNote());
                        fawryNote.setVisibility(View.VISIBLE);
                    } else {
                        fawryNote.setVisibility(View.GONE);
                    }
                }
            }
        });
        paymentManager.getVodafoneCashHowTo(new HowToRetrieved() {
            @Override
            public void onHowToRetrieved(HowTo howTo, boolean isSuccess, String message) {
                if (isSuccess && howTo != null) {
                    // Store the retrieved How-To
                    vodafoneCashHowTo = howTo;

                    // Set note
                    if (howTo.getNote() != null && !howTo.getNote().isEmpty()) {
                        vodafoneCashNote.setText(howTo.getNote());
                        vodafoneCashNote.setVisibility(View.VISIBLE);
                    } else {
                        vodafoneCashNote.setVisibility(View.GONE);
                    }
                }
            }
        });
        paymentManager.getSessionTips(new HowToRetrieved() {
            @Override
            public void onHowToRetrieved(HowTo howTo, boolean isSuccess, String message) {
                // Stored even when the request failed, in which case the tips dialog receives a
                // null or partial HowTo.
                sessionTipsHowTo = howTo;
            }
        });
    }

    /**
     * The paymentMethod parameter shadows the field: error routing below uses the server-reported
     * method, while logBookingEvent reads the field. Success needs both isSuccess and
     * chargeSuccess.
     */
    @Override
    public void onPaymentCompleted(boolean chargeSuccess, boolean captured, boolean showPreSurvey, Integer csId, Integer bundleId, String paymentMethod, boolean transactionAlreadyVerified, PaymentResponse paymentResponse, boolean isSuccess, String message) {
        getDialogHelper().hideLoadingDialog();

        // Normalize CS id
        csId = csId != null ? csId : 0;

        if (isSuccess && chargeSuccess) {
            creditCardError.setVisibility(View.GONE);
            fawryError.setVisibility(View.GONE);
            vodafoneCashError.setVisibility(View.GONE);

            // Invalidate access token
            getSharedPreferencesManager().invalidateAccessToken();

            // Log booking event
            logBookingEvent(csId);

            // Closes this activity and the ones below it in the task before the next screen
            // starts, so back cannot return into checkout.
            finishAffinity();

            // Proceed to success state
            if (timeSlotIds == null && timeSlotId == null && captured) {
                if (permaLink != null) {
                    Intent intent = new Intent(this, CheckAcceptanceActivity.class);
                    intent.putExtra("CS_ID", csId);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(this, PaymentConfirmationActivity.class);
                intent.putExtra("THERAPIST", therapist);
                // For packages timeSlot is null, so the confirmation screen gets a null TIME_SLOT
                // extra.
                intent.putExtra("TIME_SLOT", timeSlot);
                intent.putExtra("SHOW_PRE_SURVEY", showPreSurvey);
                intent.putExtra("CS_ID", csId);
                if (!captured) {
                    // The server message goes to the confirmation screen only for payments that
                    // are not captured.
                    intent.putExtra("PENDING_PAYMENT_MESSAGE", message);
                }
                startActivity(intent);
            }
        } else {
            // Re-enables the button disabled in onCompletePaymentPressed so the user can retry.
            completePayment.setEnabled(true);

            if (paymentMethod != null) {
                switch (paymentMethod) {
                    case "fawry":
                        fawryError.setText(message);
                        fawryError.setVisibility(View.VISIBLE);
                        fawryError.requestFocus();
                        // The scroll is posted so it runs after layout, when the newly shown error
                        // view has its final bottom position.
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, fawryError.getBottom());
                            }
                        });
                        break;
                    case "visa":
                        creditCardError.setText(message);
                        creditCardError.setVisibility(View.VISIBLE);
                        creditCardError.requestFocus();
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, creditCardError.getBottom());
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
                    // Wallet failures and unknown methods have no inline error view, so they fall
                    // back to a generic dialog.
                    default:
                        getDialogHelper().showErrorDialog(this, "Failed", message);
                        break;
                }
            } else {
                getDialogHelper().showErrorDialog(this, "Failed", message);
            }
        }
    }

    /**
     * value uses the card total with fee when the field paymentMethod is "visa" and that total
     * exists, else fees. For example visa with feesInCaseOfVisa "515" logs 515.0; fees that are
     * null or non-numeric log 0.
     */
    public final void logBookingEvent(int csId) {
        Bundle params = new Bundle();

        params.putString("sz_login_status", "Logged In");
        Integer userId = AccessTokenHelper.getUserId(this);
        params.putInt("sz_customer_id", userId != null ? userId : 0);
        try {
            params.putFloat("value", Float.parseFloat(paymentMethod != null && (paymentMethod.equals("visa") && feesInCaseOfVisa != null) ? feesInCaseOfVisa : fees));
        } catch (Exception e) {
            params.putFloat("value", (float) 0);
        }
        params.putString("currency", currency);
        params.putString("sz_payment_method", paymentMethod);
        params.putString("sz_th_id", therapist != null ? therapist.getPermaLink() : null);
        params.putInt("sz_booking_id", csId);
        params.putString("sz_event_status", "Success");
        // Permalink and single-slot bookings count as one session; a package counts its slot ids.
        int numberOfSessions = 1;
        if (permaLink == null) {
            if (timeSlotIds != null) {
                numberOfSessions = timeSlotIds.size();
            }
        }
        params.putInt("quantity", numberOfSessions);
        EventLogger.logTherapistBookingDone(this, params);
    }

    /**
     * While the card method is selected and both card fee values are set, the total shows the
     * fee-inclusive amount and the fee row appears. Otherwise the total shows fees, or "~" when
     * null, and the fee row is hidden.
     */
    public final void updateTotals() {
        if (paymentMethod == "visa" && visaFeesValue != null && feesInCaseOfVisa != null) {
            this.total.setText(feesInCaseOfVisa + " " + currency);
            transactionFee.setText(visaFeesValue + " " + currency);
            transactionFeeLayout.setVisibility(View.VISIBLE);
        } else {
            this.total.setText(new StringBuilder().append(fees != null ? fees : "~").append(" ").append(currency).toString());
            transactionFeeLayout.setVisibility(View.GONE);
        }
    }
}
