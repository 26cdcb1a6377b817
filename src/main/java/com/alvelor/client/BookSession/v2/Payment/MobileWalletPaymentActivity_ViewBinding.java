/*
 * ButterKnife view binding for MobileWalletPaymentActivity: it looks up views by id into the
 * activity's fields and attaches debouncing click listeners that call the annotated handlers. The
 * one-argument constructor uses the window's decor view as the search root. The base binding runs
 * first in the constructor and last in unbind. The clickable views are kept in fields so unbind
 * can detach their listeners after clearing the activity's fields.
 */
package com.alvelor.client.BookSession.v2.Payment;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class MobileWalletPaymentActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can clear the activity's fields; set to null by unbind, which makes a second
   * unbind throw.
   */
  public MobileWalletPaymentActivity target;

  /**
   * Clickable views are kept only so their listeners can be removed in unbind.
   */
  public View viewCompletePayment;

  public View viewToggleHowToTips;

  public View viewToggleTips;

  public View viewAddNew;

  @UiThread
  public MobileWalletPaymentActivity_ViewBinding(MobileWalletPaymentActivity target) {
    // Searches the whole window from its decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileWalletPaymentActivity_ViewBinding(final MobileWalletPaymentActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails with an exception naming the quoted field if the id is missing or the view has another
    // type.
    target.saveInfoLayout = Utils.findRequiredViewAsType(source, R.id.saveInfoLayout, "field 'saveInfoLayout'", LinearLayout.class);
    // completePayment is both a field and a click target, so it is found once, then cast and kept
    // for both uses.
    view = Utils.findRequiredView(source, R.id.completePayment, "field 'completePayment' and method 'onCompletePaymentPressed'");
    target.completePayment = Utils.castView(view, R.id.completePayment, "field 'completePayment'", ShadowButton.class);
    viewCompletePayment = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which limits double submits before the
    // handler disables the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompletePaymentPressed(v);
      }
    });
    target.currencyLabel = Utils.findRequiredViewAsType(source, R.id.currencyLabel, "field 'currencyLabel'", TextView.class);
    target.amountLabel = Utils.findRequiredViewAsType(source, R.id.amountLabel, "field 'amountLabel'", TextView.class);
    target.tipsExpandButton = Utils.findRequiredViewAsType(source, R.id.tipsExpandButton, "field 'tipsExpandButton'", ImageView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.tipsLayout, "field 'tipsLayout'", ExpandableLayout.class);
    target.howToTipsExpandButton = Utils.findRequiredViewAsType(source, R.id.howToTipsExpandButton, "field 'howToTipsExpandButton'", ImageView.class);
    target.howToTips = Utils.findRequiredViewAsType(source, R.id.howToTips, "field 'howToTips'", TextView.class);
    target.howToTipsLayout = Utils.findRequiredViewAsType(source, R.id.howToTipsLayout, "field 'howToTipsLayout'", ExpandableLayout.class);
    // The toggle views are click targets only and get no activity field.
    view = Utils.findRequiredView(source, R.id.toggleTips, "method 'onExpandCollapseTipsPressed'");
    viewToggleTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandCollapseTipsPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggleHowToTips, "method 'onExpandCollapseHowToTipsPressed'");
    viewToggleHowToTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandCollapseHowToTipsPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addNew, "method 'onAddNewPressed'");
    viewAddNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddNewPressed(v);
      }
    });
  }

  @Override
  public void unbind() {
    MobileWalletPaymentActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveInfoLayout = null;
    target.completePayment = null;
    target.currencyLabel = null;
    target.amountLabel = null;
    target.tipsExpandButton = null;
    target.tips = null;
    target.tipsLayout = null;
    target.howToTipsExpandButton = null;
    target.howToTips = null;
    target.howToTipsLayout = null;

    // Listeners are removed so the views no longer hold the anonymous classes that reference the
    // activity.
    viewCompletePayment.setOnClickListener(null);
    viewCompletePayment = null;
    viewToggleTips.setOnClickListener(null);
    viewToggleTips = null;
    viewToggleHowToTips.setOnClickListener(null);
    viewToggleHowToTips = null;
    viewAddNew.setOnClickListener(null);
    viewAddNew = null;

    super.unbind();
  }
}
