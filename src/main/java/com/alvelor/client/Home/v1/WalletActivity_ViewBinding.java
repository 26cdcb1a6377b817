/*
 * Connects the wallet screen's layout to the activity: each view the activity uses is looked up by
 * resource id and stored in a field of the activity, and eight views get click listeners that
 * forward to the activity's handler methods. The constructor must run after the activity's content
 * view is set, because every lookup is required and fails at once when an id is missing. `unbind`
 * undoes all of it: it clears the activity's fields, detaches the listeners and then lets the base
 * binding release its own views. It may run only once per instance.
 */
package com.alvelor.client.Home.v1;

import CustomViews.AlphaTextView;
import CustomViews.DrawableCheckBox;
import CustomViews.ShadowButton;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

/**
 * Extends the base binding so that views shared by all activities are bound by the parent and
 * views for this screen are bound here.
 */
public class WalletActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until `unbind`, which sets it to null, so it also records whether
     * the bindings are still in place.
     */
    public WalletActivity target;

    /**
     * Views that have both a field on the activity and a click listener; they are kept here only
     * so `unbind` can detach their listeners.
     */
    public View addNewCreditCardView, addNewFawryInfoView, addNewVodafoneCashInfoView;

    public View completePaymentView;

    /**
     * Click-only view: no activity field points to it, so this reference is the only way `unbind`
     * can reach its listener.
     */
    public View scanCardView;

    public View creditCardView;

    public View fawryView;

    public View vodafoneCashView;

    /**
     * Convenience form that searches the whole window; `setContentView` must already have run, or
     * the lookups below fail.
     */
    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target) {
        // The decor view is the window's root, so views anywhere in the layout, including the base
        // activity's views, can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletActivity_ViewBinding(final WalletActivity target, View source) {
        // The parent binds its views first, so the base fields are set before this screen's
        // lookups begin.
        super(target, source);

        this.target = target;

        // Each required lookup throws IllegalStateException, naming the quoted field, when the id
        // is absent from `source` or the view has the wrong class, so a layout mismatch fails here
        // and not later as a null dereference.
        target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
        target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
        target.amounts = Utils.findRequiredViewAsType(source, R.id.amounts, "field 'amounts'", SegmentedControl.class);
        target.otherAmount = Utils.findRequiredViewAsType(source, R.id.otherAmount, "field 'otherAmount'", EditText.class);
        target.transactionFee = Utils.findRequiredViewAsType(source, R.id.transactionFee, "field 'transactionFee'", AlphaTextView.class);
        // Looked up as a plain View with no cast, so the layout can use any view type for this id.
        target.transactionFeeLayout = Utils.findRequiredView(source, R.id.transactionFeeLayout, "field 'transactionFeeLayout'");
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);

        // Also a plain View: the activity needs only the generic View API for this container.
        target.paymentMethodsLayout = Utils.findRequiredView(source, R.id.paymentMethodsLayout, "field 'paymentMethodsLayout'");

        // Start of the first of three payment-method sections; each section has a container, a
        // check box, an expandable details area, a list of saved entries, an add-new entry and
        // form fields.
        target.creditCardLayout = Utils.findRequiredViewAsType(source, R.id.creditCardLayout, "field 'creditCardLayout'", LinearLayout.class);
        target.creditCardCheckBox = Utils.findRequiredViewAsType(source, R.id.creditCardCheckBox, "field 'creditCardCheckBox'", DrawableCheckBox.class);
        target.creditCardDetailsLayout = Utils.findRequiredViewAsType(source, R.id.creditCardDetailsLayout, "field 'creditCardDetailsLayout'", ExpandableLayout.class);
        target.savedCreditCardsLayout = Utils.findRequiredViewAsType(source, R.id.savedCreditCardsLayout, "field 'savedCreditCardsLayout'", LinearLayout.class);
        // Found once as a plain View so that the same reference can both carry the listener and be
        // cast for the activity's field; the description names both uses for the error message.
        addNewCreditCardView = Utils.findRequiredView(source, R.id.addNewCreditCard, "field 'addNewCreditCard' and method 'onAddNewCreditCardPressed'");
        target.addNewCreditCard = Utils.castView(addNewCreditCardView, R.id.addNewCreditCard, "field 'addNewCreditCard'", TextView.class);
        // Debouncing means that after one click is handled, further clicks are ignored until a
        // re-enable posted to the main thread runs. Because the enabled flag in the library is
        // shared, a rapid double tap, or taps on two bound buttons in the same frame, reaches the
        // activity only once.
        addNewCreditCardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // `p0` is the clicked view itself, passed through unchanged.
                target.onAddNewCreditCardPressed(p0);
            }
        });
        target.newCreditCardLayout = Utils.findRequiredViewAsType(source, R.id.newCreditCardLayout, "field 'newCreditCardLayout'", LinearLayout.class);
        target.saveCreditCard = Utils.findRequiredViewAsType(source, R.id.saveCreditCard, "field 'saveCreditCard'", DrawableCheckBox.class);
        target.creditCardError = Utils.findRequiredViewAsType(source, R.id.creditCardError, "field 'creditCardError'", TextView.class);
        target.cardNumber = Utils.findRequiredViewAsType(source, R.id.cardNumber, "field 'cardNumber'", EditText.class);
        target.cardHolder = Utils.findRequiredViewAsType(source, R.id.cardHolder, "field 'cardHolder'", EditText.class);
        target.expiryDate = Utils.findRequiredViewAsType(source, R.id.expiryDate, "field 'expiryDate'", EditText.class);
        target.cvv = Utils.findRequiredViewAsType(source, R.id.cvv, "field 'cvv'", EditText.class);

        // The second section follows the same order of lookups as the card section, with two
        // contact fields instead of card fields.
        target.fawryLayout = Utils.findRequiredViewAsType(source, R.id.fawryLayout, "field 'fawryLayout'", LinearLayout.class);
        target.fawryCheckBox = Utils.findRequiredViewAsType(source, R.id.fawryCheckBox, "field 'fawryCheckBox'", DrawableCheckBox.class);
        target.fawryDetailsLayout = Utils.findRequiredViewAsType(source, R.id.fawryDetailsLayout, "field 'fawryDetailsLayout'", ExpandableLayout.class);
        target.savedFawryInfoLayout = Utils.findRequiredViewAsType(source, R.id.savedFawryInfoLayout, "field 'savedFawryInfoLayout'", LinearLayout.class);
        addNewFawryInfoView = Utils.findRequiredView(source, R.id.addNewFawryInfo, "field 'addNewFawryInfo' and method 'onAddNewFawryInfoPressed'");
        target.addNewFawryInfo = Utils.castView(addNewFawryInfoView, R.id.addNewFawryInfo, "field 'addNewFawryInfo'", TextView.class);
        addNewFawryInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddNewFawryInfoPressed(p0);
            }
        });
        target.newFawryInfoLayout = Utils.findRequiredViewAsType(source, R.id.newFawryInfoLayout, "field 'newFawryInfoLayout'", LinearLayout.class);
        target.saveFawry = Utils.findRequiredViewAsType(source, R.id.saveFawry, "field 'saveFawry'", DrawableCheckBox.class);
        target.fawryError = Utils.findRequiredViewAsType(source, R.id.fawryError, "field 'fawryError'", TextView.class);
        target.fawryMobileNumber = Utils.findRequiredViewAsType(source, R.id.fawryMobileNumber, "field 'fawryMobileNumber'", EditText.class);
        target.fawryEmail = Utils.findRequiredViewAsType(source, R.id.fawryEmail, "field 'fawryEmail'", EditText.class);

        // The third section has a single mobile-number field and no email field.
        target.vodafoneCashLayout = Utils.findRequiredViewAsType(source, R.id.vodafoneCashLayout, "field 'vodafoneCashLayout'", LinearLayout.class);
        target.vodafoneCashCheckBox = Utils.findRequiredViewAsType(source, R.id.vodafoneCashCheckBox, "field 'vodafoneCashCheckBox'", DrawableCheckBox.class);
        target.vodafoneCashDetailsLayout = Utils.findRequiredViewAsType(source, R.id.vodafoneCashDetailsLayout, "field 'vodafoneCashDetailsLayout'", ExpandableLayout.class);
        target.savedVodafoneCashInfoLayout = Utils.findRequiredViewAsType(source, R.id.savedVodafoneCashInfoLayout, "field 'savedVodafoneCashInfoLayout'", LinearLayout.class);
        addNewVodafoneCashInfoView = Utils.findRequiredView(source, R.id.addNewVodafoneCashInfo, "field 'addNewVodafoneCashInfo' and method 'onAddNewVodafoneCashInfoPressed'");
        target.addNewVodafoneCashInfo = Utils.castView(addNewVodafoneCashInfoView, R.id.addNewVodafoneCashInfo, "field 'addNewVodafoneCashInfo'", TextView.class);
        addNewVodafoneCashInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddNewVodafoneCashInfoPressed(p0);
            }
        });
        target.newVodafoneCashInfoLayout = Utils.findRequiredViewAsType(source, R.id.newVodafoneCashInfoLayout, "field 'newVodafoneCashInfoLayout'", LinearLayout.class);
        target.saveVodafoneCash = Utils.findRequiredViewAsType(source, R.id.saveVodafoneCash, "field 'saveVodafoneCash'", DrawableCheckBox.class);
        target.vodafoneCashError = Utils.findRequiredViewAsType(source, R.id.vodafoneCashError, "field 'vodafoneCashError'", TextView.class);
        target.vodafoneCashMobileNumber = Utils.findRequiredViewAsType(source, R.id.vodafoneCashMobileNumber, "field 'vodafoneCashMobileNumber'", EditText.class);

        // The payment button is cast to ShadowButton; a layout that uses another class for this id
        // makes the cast throw here.
        completePaymentView = Utils.findRequiredView(source, R.id.completePayment, "field 'completePayment' and method 'onCompletePaymentPressed'");
        target.completePayment = Utils.castView(completePaymentView, R.id.completePayment, "field 'completePayment'", ShadowButton.class);
        completePaymentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCompletePaymentPressed(p0);
            }
        });

        // One local variable is reused for the four click-only views, because none of them is
        // stored on the activity.
        View view;
        // The description names only the method, since no field depends on this view.
        view = Utils.findRequiredView(source, R.id.scanCard, "method 'onScanCardPressed'");
        scanCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanCardPressed(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.creditCard, "method 'onCreditCardPressed'");
        creditCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreditCardPressed(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.fawry, "method 'onFawryPressed'");
        fawryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFawryPressed(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.vodafoneCash, "method 'onVodafoneCashPressed'");
        vodafoneCashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVodafoneCashPressed(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied into a local variable so the field can be cleared before the activity's fields
        // are reset.
        WalletActivity target = this.target;
        // A second call to `unbind`, or a call after a failed clear, throws rather than silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated call is detected even if a later step throws.
        this.target = null;

        // Setting the fields to null drops the activity's references to the views, so the view
        // tree can be released while the activity object still exists.
        target.currency = null;
        target.balance = null;
        target.amounts = null;
        target.otherAmount = null;
        target.transactionFee = null;
        target.transactionFeeLayout = null;
        target.scrollView = null;

        target.paymentMethodsLayout = null;

        target.creditCardLayout = null;
        target.creditCardCheckBox = null;
        target.creditCardDetailsLayout = null;
        target.savedCreditCardsLayout = null;
        target.addNewCreditCard = null;
        target.newCreditCardLayout = null;
        target.saveCreditCard = null;
        target.creditCardError = null;
        target.cardNumber = null;
        target.cardHolder = null;
        target.expiryDate = null;
        target.cvv = null;

        target.fawryLayout = null;
        target.fawryCheckBox = null;
        target.fawryDetailsLayout = null;
        target.savedFawryInfoLayout = null;
        target.addNewFawryInfo = null;
        target.newFawryInfoLayout = null;
        target.saveFawry = null;
        target.fawryError = null;
        target.fawryMobileNumber = null;
        target.fawryEmail = null;

        target.vodafoneCashLayout = null;
        target.vodafoneCashCheckBox = null;
        target.vodafoneCashDetailsLayout = null;
        target.savedVodafoneCashInfoLayout = null;
        target.addNewVodafoneCashInfo = null;
        target.newVodafoneCashInfoLayout = null;
        target.saveVodafoneCash = null;
        target.vodafoneCashError = null;
        target.vodafoneCashMobileNumber = null;

        target.completePayment = null;

        // Each anonymous listener captures `target`, so removing the listeners stops the views
        // from keeping the activity reachable. Every one of the eight views set in the constructor
        // is cleared here; a new click binding must be added to both places.
        addNewCreditCardView.setOnClickListener(null);
        addNewCreditCardView = null;
        addNewFawryInfoView.setOnClickListener(null);
        addNewFawryInfoView = null;
        addNewVodafoneCashInfoView.setOnClickListener(null);
        addNewVodafoneCashInfoView = null;
        completePaymentView.setOnClickListener(null);
        completePaymentView = null;
        scanCardView.setOnClickListener(null);
        scanCardView = null;
        creditCardView.setOnClickListener(null);
        creditCardView = null;
        fawryView.setOnClickListener(null);
        fawryView = null;
        vodafoneCashView.setOnClickListener(null);
        vodafoneCashView = null;

        // Runs last, so the base binding releases its views only after this screen's fields and
        // listeners are gone, the reverse of the constructor's order.
        super.unbind();
    }
}
