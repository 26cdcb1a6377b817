/*
 * Binds the credit-card payment screen's views to the fields and click handlers of
 * NewCreditCardPaymentActivity, and later releases them. The constructor first lets the base
 * binding do its part. It then looks up each view in the root view and assigns it to the matching
 * activity field. Three of those views get debounced click listeners that forward to the
 * activity's handlers, and they are also kept here because unbind must detach those listeners
 * after clearing the activity's fields. unbind can succeed once per binding and ends by handing
 * over to the base unbind.
 */
package com.alvelor.client.BookSession.v2.Payment;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class NewCreditCardPaymentActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The activity being bound; unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    public NewCreditCardPaymentActivity boundActivity;
    /**
     * Views that carry click listeners, kept only so unbind can remove the listeners; the other
     * views are not stored here.
     */
    public View completePaymentView;
    public View backToSavedView;
    public View toggleTipsView;

    @UiThread
    public NewCreditCardPaymentActivity_ViewBinding(NewCreditCardPaymentActivity activity) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity layout.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public NewCreditCardPaymentActivity_ViewBinding(final NewCreditCardPaymentActivity activity, View view) {
        // The base binding runs before any lookup here, so the fields it owns are bound first.
        super(activity, view);

        this.boundActivity = activity;

        // findRequiredView throws if the id is absent from the layout; the description string is
        // what its error names, listing both the field and the handler that depend on this view.
        View view2 = Utils.findRequiredView(view, R.id.completePayment, "field 'completePayment' and method 'onCompletePaymentPressed'");
        activity.completePayment = Utils.castView(view2, R.id.completePayment, "field 'completePayment'", ShadowButton.class);
        this.completePaymentView = view2;
        // The debouncing listener drops further clicks until the main thread has handled the
        // first, so a fast double tap on pay normally calls onCompletePaymentPressed once.
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                activity.onCompletePaymentPressed(p0);
            }

        });

        activity.currencyLabel = Utils.findRequiredViewAsType(
                view, R.id.currencyLabel, "field 'currencyLabel'", TextView.class
        );
        activity.amountLabel = Utils.findRequiredViewAsType(view, R.id.amountLabel, "field 'amountLabel'", TextView.class);
        activity.rememberInfo = Utils.findRequiredViewAsType(
                view, R.id.rememberInfo, "field 'rememberInfo'", CheckBox.class
        );
        activity.errorLabel = Utils.findRequiredViewAsType(view, R.id.errorLabel, "field 'errorLabel'", TextView.class);
        activity.cardNumber = Utils.findRequiredViewAsType(view, R.id.cardNumber, "field 'cardNumber'", EditText.class);
        activity.expiryDate = Utils.findRequiredViewAsType(view, R.id.expiryDate, "field 'expiryDate'", EditText.class);
        activity.cvv = Utils.findRequiredViewAsType(view, R.id.cvv, "field 'cvv'", EditText.class);

        View view3 = Utils.findRequiredView(view, R.id.backToSavedNumbers, "field 'backToSavedNumbers' and method 'onBackToSavedNumbersPressed'");
        activity.backToSavedNumbers = Utils.castView(view3, R.id.backToSavedNumbers, "field 'backToSavedNumbers'", TextView.class);
        this.backToSavedView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                activity.onBackToSavedNumbersPressed(p0);
            }

        });

        activity.tipsExpandButton = Utils.findRequiredViewAsType(
                view, R.id.tipsExpandButton, "field 'tipsExpandButton'", ImageView.class
        );
        activity.tips = Utils.findRequiredViewAsType(view, R.id.tips, "field 'tips'", TextView.class);
        activity.tipsLayout = Utils.findRequiredViewAsType(
                view, R.id.tipsLayout, "field 'tipsLayout'", ExpandableLayout.class
        );

        // This view has a click handler but no activity field, so it is stored only for its
        // listener.
        View view4 = Utils.findRequiredView(view, R.id.toggleTips, "method 'onExpandCollapseTipsPressed'");
        this.toggleTipsView = view4;

        view4.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                activity.onExpandCollapseTipsPressed(p0);
            }

        });
    }

    @Override
    public void unbind() {
        NewCreditCardPaymentActivity activity = this.boundActivity;

        // A second unbind reaches this throw because the first call set boundActivity to null.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.boundActivity = null;
        activity.completePayment = null;
        activity.currencyLabel = null;
        activity.amountLabel = null;
        activity.rememberInfo = null;
        activity.errorLabel = null;
        activity.cardNumber = null;
        activity.expiryDate = null;
        activity.cvv = null;
        activity.backToSavedNumbers = null;
        activity.tipsExpandButton = null;
        activity.tips = null;
        activity.tipsLayout = null;

        // Removing the listeners means the views no longer hold the anonymous classes that capture
        // the activity.
        this.completePaymentView.setOnClickListener(null);
        this.completePaymentView = null;
        this.backToSavedView.setOnClickListener(null);
        this.backToSavedView = null;

        this.toggleTipsView.setOnClickListener(null);
        this.toggleTipsView = null;

        // The base unbind runs last, after this class's own fields are cleared.
        super.unbind();
    }

}
