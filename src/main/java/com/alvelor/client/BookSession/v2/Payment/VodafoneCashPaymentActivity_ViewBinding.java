/*
 * Connects the views of a VodafoneCashPaymentActivity layout to that activity's fields and click
 * handlers. The constructor finds each required view by id, checks its type, stores it in the
 * target's field, and attaches click listeners that forward to the activity's methods. Views used
 * only for clicks are kept in this object's own fields so unbind can detach them. unbind reverses
 * the work, nulling the target's fields and removing listeners, and can run only once per binding.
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

public class VodafoneCashPaymentActivity_ViewBinding extends BaseActivity_ViewBinding {
  public VodafoneCashPaymentActivity target;

  public View completePaymentView;

  public View toggleTipsView;

  public View toggleHowToTipsView;

  public View addNewView;

  @UiThread
  public VodafoneCashPaymentActivity_ViewBinding(VodafoneCashPaymentActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VodafoneCashPaymentActivity_ViewBinding(final VodafoneCashPaymentActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is not in the layout or the view has
    // another type; the description string names the field in that error.
    target.saveInfoLayout = Utils.findRequiredViewAsType(source, R.id.saveInfoLayout, "field 'saveInfoLayout'", LinearLayout.class);
    View view;
    // completePayment is both a field and a click target, so a single lookup serves both.
    view = Utils.findRequiredView(source, R.id.completePayment, "field 'completePayment' and method 'onCompletePaymentPressed'");
    target.completePayment = Utils.castView(view, R.id.completePayment, "field 'completePayment'", ShadowButton.class);
    completePaymentView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double
    // tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompletePaymentPressed(p0);
      }
    });
    target.currencyLabel = Utils.findRequiredViewAsType(source, R.id.currencyLabel, "field 'currencyLabel'", TextView.class);
    target.amountLabel = Utils.findRequiredViewAsType(source, R.id.amountLabel, "field 'amountLabel'", TextView.class);
    target.vodafoneCashNumberLabel = Utils.findRequiredViewAsType(source, R.id.vodafoneCashNumberLabel, "field 'vodafoneCashNumberLabel'", TextView.class);
    target.tipsExpandButton = Utils.findRequiredViewAsType(source, R.id.tipsExpandButton, "field 'tipsExpandButton'", ImageView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.tipsLayout, "field 'tipsLayout'", ExpandableLayout.class);
    target.howToTipsExpandButton = Utils.findRequiredViewAsType(source, R.id.howToTipsExpandButton, "field 'howToTipsExpandButton'", ImageView.class);
    target.howToTips = Utils.findRequiredViewAsType(source, R.id.howToTips, "field 'howToTips'", TextView.class);
    target.howToTipsLayout = Utils.findRequiredViewAsType(source, R.id.howToTipsLayout, "field 'howToTipsLayout'", ExpandableLayout.class);
    // toggleTips has no field in the activity, only a handler; the view is kept in toggleTipsView
    // so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.toggleTips, "method 'onExpandCollapseTipsPressed'");
    toggleTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpandCollapseTipsPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggleHowToTips, "method 'onExpandCollapseHowToTipsPressed'");
    toggleHowToTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpandCollapseHowToTipsPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addNew, "method 'onAddNewPressed'");
    addNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNewPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VodafoneCashPaymentActivity target = this.target;
    // The first call clears target, so a second unbind fails here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveInfoLayout = null;
    target.completePayment = null;
    target.currencyLabel = null;
    target.amountLabel = null;
    target.vodafoneCashNumberLabel = null;
    target.tipsExpandButton = null;
    target.tips = null;
    target.tipsLayout = null;
    target.howToTipsExpandButton = null;
    target.howToTips = null;
    target.howToTipsLayout = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    completePaymentView.setOnClickListener(null);
    completePaymentView = null;
    toggleTipsView.setOnClickListener(null);
    toggleTipsView = null;
    toggleHowToTipsView.setOnClickListener(null);
    toggleHowToTipsView = null;
    addNewView.setOnClickListener(null);
    addNewView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
