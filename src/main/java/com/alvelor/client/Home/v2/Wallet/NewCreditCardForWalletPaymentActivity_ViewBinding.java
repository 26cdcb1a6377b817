/*
 * Binds the eleven view fields of NewCreditCardForWalletPaymentActivity and wires its two click
 * handlers. The two-argument constructor looks up each required view in source by id and assigns
 * it, cast to the field's type, to the activity. It attaches debouncing listeners to
 * completePayment, which submits, and to backToSavedNumbers, which finishes the screen. unbind
 * sets every bound field back to null, detaches both listeners and then calls the base class. A
 * second call to unbind throws, because target is cleared on the first call.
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

public class NewCreditCardForWalletPaymentActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  public NewCreditCardForWalletPaymentActivity target;

  /**
   * Only the two clickable views are kept, because unbind must remove their listeners.
   */
  public View completePaymentView;

  public View backToSavedNumbersView;

  @UiThread
  public NewCreditCardForWalletPaymentActivity_ViewBinding(
      NewCreditCardForWalletPaymentActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCreditCardForWalletPaymentActivity_ViewBinding(
      final NewCreditCardForWalletPaymentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup both fills the field and registers the submit handler.
    view = Utils.findRequiredView(source, R.id.completePayment, "field 'completePayment' and method 'onCompletePaymentPressed'");
    target.completePayment = Utils.castView(view, R.id.completePayment, "field 'completePayment'", ShadowButton.class);
    completePaymentView = view;
    // Debouncing keeps a burst of taps from starting more than one top-up request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompletePaymentPressed(p0);
      }
    });
    target.currencyLabel = Utils.findRequiredViewAsType(source, R.id.currencyLabel, "field 'currencyLabel'", TextView.class);
    target.amountLabel = Utils.findRequiredViewAsType(source, R.id.amountLabel, "field 'amountLabel'", TextView.class);
    target.rememberInfo = Utils.findRequiredViewAsType(source, R.id.rememberInfo, "field 'rememberInfo'", CheckBox.class);
    target.errorLabel = Utils.findRequiredViewAsType(source, R.id.errorLabel, "field 'errorLabel'", TextView.class);
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.cardNumber, "field 'cardNumber'", EditText.class);
    target.expiryDate = Utils.findRequiredViewAsType(source, R.id.expiryDate, "field 'expiryDate'", EditText.class);
    target.cvv = Utils.findRequiredViewAsType(source, R.id.cvv, "field 'cvv'", EditText.class);
    // Like completePayment, this view is both a field and a click target, so it is found once and
    // cast.
    view = Utils.findRequiredView(source, R.id.backToSavedNumbers, "field 'backToSavedNumbers' and method 'onBackToSavedNumbersPressed'");
    target.backToSavedNumbers = Utils.castView(view, R.id.backToSavedNumbers, "field 'backToSavedNumbers'", TextView.class);
    backToSavedNumbersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackToSavedNumbersPressed(p0);
      }
    });
    target.feesHint = Utils.findRequiredViewAsType(source, R.id.feesHint, "field 'feesHint'", TextView.class);
    // tipsContainer is declared as a plain View, so it is assigned without a typed cast.
    target.tipsContainer = Utils.findRequiredView(source, R.id.tipsContainer, "field 'tipsContainer'");
  }

  @Override
  public void unbind() {
    NewCreditCardForWalletPaymentActivity target = this.target;
    // Clearing target first makes any later call to unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.completePayment = null;
    target.currencyLabel = null;
    target.amountLabel = null;
    target.rememberInfo = null;
    target.errorLabel = null;
    target.cardNumber = null;
    target.expiryDate = null;
    target.cvv = null;
    target.backToSavedNumbers = null;
    target.feesHint = null;
    target.tipsContainer = null;

    // Listeners are removed so the views no longer reference the activity.
    completePaymentView.setOnClickListener(null);
    completePaymentView = null;
    backToSavedNumbersView.setOnClickListener(null);
    backToSavedNumbersView = null;

    // The base class unbinds its own views last, after this class's fields are cleared.
    super.unbind();
  }
}
