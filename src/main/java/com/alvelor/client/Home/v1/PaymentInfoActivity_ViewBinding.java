/*
 * Ties the payment info activity's fields to views in its layout, and routes ten clickable views
 * to its handler methods. The layout has a card section and two further payment-method sections,
 * each with a header, an expandable details area, a list of saved entries, an add-new label, and a
 * new-entry form with a save checkbox, an error text and input fields. The constructor binds the
 * fields and attaches debounced click listeners, keeping each clickable view in this object.
 * unbind clears the activity's fields, detaches those listeners, nulls the kept views and then
 * lets the base binding clear its own; it works only once.
 */
package com.alvelor.client.Home.v1;

import CustomViews.DrawableCheckBox;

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

/**
 * The Class PaymentInfoActivity_ViewBinding.
 */
public class PaymentInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    /** The bound activity. */
    public PaymentInfoActivity target;

    /** The Add new credit card view. */
    public View addNewCreditCardView;
    /** The Add new fawry info view. */
    public View addNewFawryInfoView;
    /** The Add new vodafone cash info view. */
    public View addNewVodafoneCashInfoView;
    /** The Scan card view. */
    public View scanCardView;
    /** The Credit card view. */
    public View creditCardView;
    /** The Fawry view. */
    public View fawryView;
    /** The Vodafone cash view.*/
    public View vodafoneCashView;
    /** The Add card view. */
    public View addCardView;
    /** The Add fawry view. */
    public View addFawryView;
    /** The Add vodafone cash view.*/
    public View addVodafoneCashView;

    @UiThread
    public PaymentInfoActivity_ViewBinding(PaymentInfoActivity target) {
        // Lookups search the activity's whole window, so its content view must be set before this
        // binding is built.
        this(target, target.getWindow().getDecorView());
    }


    @Override
    public void unbind() {
        PaymentInfoActivity target = this.target;
        // A null target means unbind already ran; throwing here stops a second pass from reaching
        // the kept views, which the first pass set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference from the activity leaves it holding no views after
        // unbinding; the fields are cleared in the same order they are bound.
        target.scrollView = null;
        target.paymentMethodsLayout = null;
        target.creditCardLayout = null;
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
        target.fawryDetailsLayout = null;
        target.savedFawryInfoLayout = null;
        target.addNewFawryInfo = null;
        target.newFawryInfoLayout = null;
        target.saveFawry = null;
        target.fawryError = null;
        target.fawryMobileNumber = null;
        target.fawryEmail = null;
        target.vodafoneCashLayout = null;
        target.vodafoneCashDetailsLayout = null;
        target.savedVodafoneCashInfoLayout = null;
        target.addNewVodafoneCashInfo = null;
        target.newVodafoneCashInfoLayout = null;
        target.saveVodafoneCash = null;
        target.vodafoneCashError = null;
        target.vodafoneCashMobileNumber = null;

        // Each kept view was set in the constructor, where a missing id would already have thrown,
        // so none is null on the first unbind. Removing the listener before dropping the reference
        // stops later taps from calling into the activity.
        addNewCreditCardView.setOnClickListener(null);
        addNewCreditCardView = null;
        addNewFawryInfoView.setOnClickListener(null);
        addNewFawryInfoView = null;
        addNewVodafoneCashInfoView.setOnClickListener(null);
        addNewVodafoneCashInfoView = null;
        scanCardView.setOnClickListener(null);
        scanCardView = null;
        creditCardView.setOnClickListener(null);
        creditCardView = null;
        fawryView.setOnClickListener(null);
        fawryView = null;
        vodafoneCashView.setOnClickListener(null);
        vodafoneCashView = null;
        addCardView.setOnClickListener(null);
        addCardView = null;
        addFawryView.setOnClickListener(null);
        addFawryView = null;
        addVodafoneCashView.setOnClickListener(null);
        addVodafoneCashView = null;

        // The base binding is cleared last, after this class has released everything it set.
        super.unbind();
    }

    @UiThread
    public PaymentInfoActivity_ViewBinding(final PaymentInfoActivity target, View source) {
        // The base binding runs first, so its fields on the activity are set before these lookups,
        // and a failure there stops construction before any listener here is attached.
        super(target, source);

        this.target = target;

        // One local is reused for every view that also gets a click listener; each found view is
        // copied into a field before the next lookup overwrites it.
        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, so the first bad id ends binding with a message naming the field.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        // This one is stored as a plain View, so no class check is made.
        target.paymentMethodsLayout = Utils.findRequiredView(source, R.id.paymentMethodsLayout, "field 'paymentMethodsLayout'");
        target.creditCardLayout = Utils.findRequiredViewAsType(source, R.id.creditCardLayout, "field 'creditCardLayout'", LinearLayout.class);
        target.creditCardDetailsLayout = Utils.findRequiredViewAsType(source, R.id.creditCardDetailsLayout, "field 'creditCardDetailsLayout'", ExpandableLayout.class);
        target.savedCreditCardsLayout = Utils.findRequiredViewAsType(source, R.id.savedCreditCardsLayout, "field 'savedCreditCardsLayout'", LinearLayout.class);
        // The description names both the field and the handler, so a failure message points at
        // both uses of this id.
        view = Utils.findRequiredView(source, R.id.addNewCreditCard, "field 'addNewCreditCard' and method 'onAddNewCreditCardPressed'");
        // castView checks that the view already found is a TextView before storing it in the
        // field.
        target.addNewCreditCard = Utils.castView(view, R.id.addNewCreditCard, "field 'addNewCreditCard'", TextView.class);
        addNewCreditCardView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed unchanged to the activity's handler.
                target.onAddNewCreditCardPressed(p0);
            }
        });
        // The card form fields follow: its container, the save checkbox, the error text and four
        // text inputs; they are found by id only and get no listeners.
        target.newCreditCardLayout = Utils.findRequiredViewAsType(source, R.id.newCreditCardLayout, "field 'newCreditCardLayout'", LinearLayout.class);
        target.saveCreditCard = Utils.findRequiredViewAsType(source, R.id.saveCreditCard, "field 'saveCreditCard'", DrawableCheckBox.class);
        target.creditCardError = Utils.findRequiredViewAsType(source, R.id.creditCardError, "field 'creditCardError'", TextView.class);
        target.cardNumber = Utils.findRequiredViewAsType(source, R.id.cardNumber, "field 'cardNumber'", EditText.class);
        target.cardHolder = Utils.findRequiredViewAsType(source, R.id.cardHolder, "field 'cardHolder'", EditText.class);
        target.expiryDate = Utils.findRequiredViewAsType(source, R.id.expiryDate, "field 'expiryDate'", EditText.class);
        target.cvv = Utils.findRequiredViewAsType(source, R.id.cvv, "field 'cvv'", EditText.class);
        // The second section repeats the card section's structure: header, expandable details,
        // saved list, then an add-new label with its own handler.
        target.fawryLayout = Utils.findRequiredViewAsType(source, R.id.fawryLayout, "field 'fawryLayout'", LinearLayout.class);
        target.fawryDetailsLayout = Utils.findRequiredViewAsType(source, R.id.fawryDetailsLayout, "field 'fawryDetailsLayout'", ExpandableLayout.class);
        target.savedFawryInfoLayout = Utils.findRequiredViewAsType(source, R.id.savedFawryInfoLayout, "field 'savedFawryInfoLayout'", LinearLayout.class);
        // This is bound the same way as addNewCreditCard: the field is cast to TextView, a
        // debounced click listener is attached, and the view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.addNewFawryInfo, "field 'addNewFawryInfo' and method 'onAddNewFawryInfoPressed'");
        target.addNewFawryInfo = Utils.castView(view, R.id.addNewFawryInfo, "field 'addNewFawryInfo'", TextView.class);
        addNewFawryInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddNewFawryInfoPressed(p0);
            }
        });
        target.newFawryInfoLayout = Utils.findRequiredViewAsType(source, R.id.newFawryInfoLayout, "field 'newFawryInfoLayout'", LinearLayout.class);
        target.saveFawry = Utils.findRequiredViewAsType(source, R.id.saveFawry, "field 'saveFawry'", DrawableCheckBox.class);
        target.fawryError = Utils.findRequiredViewAsType(source, R.id.fawryError, "field 'fawryError'", TextView.class);
        // This section's form has two inputs, a mobile number and an email.
        target.fawryMobileNumber = Utils.findRequiredViewAsType(source, R.id.fawryMobileNumber, "field 'fawryMobileNumber'", EditText.class);
        target.fawryEmail = Utils.findRequiredViewAsType(source, R.id.fawryEmail, "field 'fawryEmail'", EditText.class);
        // The third section follows the same structure as the other two.
        target.vodafoneCashLayout = Utils.findRequiredViewAsType(source, R.id.vodafoneCashLayout, "field 'vodafoneCashLayout'", LinearLayout.class);
        target.vodafoneCashDetailsLayout = Utils.findRequiredViewAsType(source, R.id.vodafoneCashDetailsLayout, "field 'vodafoneCashDetailsLayout'", ExpandableLayout.class);
        target.savedVodafoneCashInfoLayout = Utils.findRequiredViewAsType(source, R.id.savedVodafoneCashInfoLayout, "field 'savedVodafoneCashInfoLayout'", LinearLayout.class);
        // This is the third add-new label, bound with the same field, listener and kept view as
        // the other two.
        view = Utils.findRequiredView(source, R.id.addNewVodafoneCashInfo, "field 'addNewVodafoneCashInfo' and method 'onAddNewVodafoneCashInfoPressed'");
        target.addNewVodafoneCashInfo = Utils.castView(view, R.id.addNewVodafoneCashInfo, "field 'addNewVodafoneCashInfo'", TextView.class);
        addNewVodafoneCashInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddNewVodafoneCashInfoPressed(p0);
            }
        });
        target.newVodafoneCashInfoLayout = Utils.findRequiredViewAsType(source, R.id.newVodafoneCashInfoLayout, "field 'newVodafoneCashInfoLayout'", LinearLayout.class);
        target.saveVodafoneCash = Utils.findRequiredViewAsType(source, R.id.saveVodafoneCash, "field 'saveVodafoneCash'", DrawableCheckBox.class);
        target.vodafoneCashError = Utils.findRequiredViewAsType(source, R.id.vodafoneCashError, "field 'vodafoneCashError'", TextView.class);
        // The third form has a single input, a mobile number.
        target.vodafoneCashMobileNumber = Utils.findRequiredViewAsType(source, R.id.vodafoneCashMobileNumber, "field 'vodafoneCashMobileNumber'", EditText.class);
        // From here on the views get click listeners only; the activity has no field for them, so
        // the description names just the handler and only this binding keeps a reference.
        view = Utils.findRequiredView(source, R.id.scanCard, "method 'onScanCardPressed'");
        scanCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanCardPressed(p0);
            }
        });
        // The next three click-only views have ids matching the three section names, and each
        // routes to that section's own handler.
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
        // The last three click-only views, again one per section, route to separate add handlers,
        // distinct from the add-new labels bound above.
        view = Utils.findRequiredView(source, R.id.addCard, "method 'onAddCardPressed'");
        addCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddCardPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.addFawry, "method 'onAddFawryPressed'");
        addFawryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddFawryPressed(p0);
            }
        });
        // This is the last of the ten kept clickable views; unbind detaches them in the same order
        // they are bound here.
        view = Utils.findRequiredView(source, R.id.addVodafoneCash, "method 'onAddVodafoneCashPressed'");
        addVodafoneCashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddVodafoneCashPressed(p0);
            }
        });
    }
}
