/*
 * Attaches the activity's fields to views found under a root view and sends clicks on the complete
 * button to onCompletePaymentPressed. The one-argument constructor uses the window's decor view as
 * that root. Each lookup requires the view to exist and be of the named type, or binding fails.
 * unbind nulls every field, detaches the click listener and then lets the base binding clean up.
 */
package com.alvelor.client.Home.v2.Wallet;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class NewStripeCardForWalletPaymentActivity_ViewBinding extends BaseActivity_ViewBinding {
    public NewStripeCardForWalletPaymentActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    public View completePaymentView;

    @UiThread
    public NewStripeCardForWalletPaymentActivity_ViewBinding(NewStripeCardForWalletPaymentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewStripeCardForWalletPaymentActivity_ViewBinding(final NewStripeCardForWalletPaymentActivity target,
                                                             View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.completePayment, "field 'completePayment' and method 'onCompletePaymentPressed'");
        target.completePayment = Utils.castView(view, R.id.completePayment, "field 'completePayment'", ShadowButton.class);
        completePaymentView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, adding a guard on top of the button
        // being disabled during a request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCompletePaymentPressed(clickedView);
            }
        });
        target.cardNumber = Utils.findRequiredViewAsType(source, R.id.cardNumber, "field 'cardNumber'", EditText.class);
        target.expiryDate = Utils.findRequiredViewAsType(source, R.id.expiryDate, "field 'expiryDate'", EditText.class);
        target.cvv = Utils.findRequiredViewAsType(source, R.id.cvv, "field 'cvv'", EditText.class);
        target.rememberInfo = Utils.findRequiredViewAsType(source, R.id.rememberInfo, "field 'rememberInfo'", CheckBox.class);
        target.errorLabel = Utils.findRequiredViewAsType(source, R.id.errorLabel, "field 'errorLabel'", TextView.class);
        target.serviceFeesHint = Utils.findRequiredViewAsType(source, R.id.serviceFeesHint, "field 'serviceFeesHint'", TextView.class);
    }

    @Override
    public void unbind() {
        NewStripeCardForWalletPaymentActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.completePayment = null;
        target.cardNumber = null;
        target.expiryDate = null;
        target.cvv = null;
        target.rememberInfo = null;
        target.errorLabel = null;
        target.serviceFeesHint = null;

        completePaymentView.setOnClickListener(null);
        completePaymentView = null;

        // The base class is unbound last, after this class has released its own views.
        super.unbind();
    }
}
