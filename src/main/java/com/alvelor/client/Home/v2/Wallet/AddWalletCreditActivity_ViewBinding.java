/*
 * Connects AddWalletCreditActivity to its layout: the constructor finds the segmented control, the
 * free-text amount field and the proceed button under the given root, and sends debounced proceed
 * clicks to onProceedPressed. unbind clears those fields and the listener, throws if called a
 * second time, then releases the base binding.
 */
package com.alvelor.client.Home.v2.Wallet;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public class AddWalletCreditActivity_ViewBinding extends BaseActivity_ViewBinding {
  public AddWalletCreditActivity target;

  public View proceedButtonView;

  @UiThread
  public AddWalletCreditActivity_ViewBinding(AddWalletCreditActivity target) {
    // Searches from the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWalletCreditActivity_ViewBinding(final AddWalletCreditActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.amounts = Utils.findRequiredViewAsType(source, R.id.amounts, "field 'amounts'", SegmentedControl.class);
    target.otherAmount = Utils.findRequiredViewAsType(source, R.id.otherAmount, "field 'otherAmount'", EditText.class);
    // The proceed view is both a field and a click target, so it is found once, cast to
    // ShadowButton and kept for unbind.
    view = Utils.findRequiredView(source, R.id.proceedButton, "field 'proceedButton' and method 'onProceedPressed'");
    target.proceedButton = Utils.castView(view, R.id.proceedButton, "field 'proceedButton'", ShadowButton.class);
    proceedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProceedPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddWalletCreditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amounts = null;
    target.otherAmount = null;
    target.proceedButton = null;

    // The listener is cleared so the button no longer calls into the released activity.
    proceedButtonView.setOnClickListener(null);
    proceedButtonView = null;

    super.unbind();
  }
}
