/*
 * Assigns FawryPaymentActivity's annotated view fields by id and wires its four click handlers,
 * then undoes both in unbind. The one-argument constructor searches the activity's decor view. The
 * complete-payment, two toggle and add-new views are kept here only so unbind can detach their
 * listeners. The activity's fields are nulled in unbind so it no longer holds these views.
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

public class FawryPaymentActivity_ViewBinding extends BaseActivity_ViewBinding {
  public FawryPaymentActivity target;

  public View completePaymentView;

  public View toggleTipsView;

  public View toggleHowToTipsView;

  public View addNewView;

  @UiThread
  public FawryPaymentActivity_ViewBinding(FawryPaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FawryPaymentActivity_ViewBinding(final FawryPaymentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if its id is absent or the view has another type, so the layout
    // must contain every id bound here.
    target.saveInfoLayout = Utils.findRequiredViewAsType(source, R.id.saveInfoLayout, "field 'saveInfoLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.completePayment, "field 'completePayment' and method 'onCompletePaymentPressed'");
    target.completePayment = Utils.castView(view, R.id.completePayment, "field 'completePayment'", ShadowButton.class);
    completePaymentView = view;
    // The debouncing listener keeps rapid repeated taps from reaching onCompletePaymentPressed
    // more than once at a time.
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
    target.noteLabel = Utils.findRequiredViewAsType(source, R.id.noteLabel, "field 'noteLabel'", TextView.class);
    // The toggle views are not fields on the activity; this binding keeps them only for unbind.
    view = Utils.findRequiredView(source, R.id.toggleTips, "method 'onExpandCollapseTipsPressed'");
    toggleTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandCollapseTipsPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggleHowToTips, "method 'onExpandCollapseHowToTipsPressed'");
    toggleHowToTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandCollapseHowToTipsPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addNew, "method 'onAddNewPressed'");
    addNewView = view;
    // The add-new view has no activity field and is bound only to its click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddNewPressed(v);
      }
    });
  }

  @Override
  public void unbind() {
    FawryPaymentActivity target = this.target;
    // unbind can run only once; a second call throws because target is already null.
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
    target.noteLabel = null;

    // Each listener is removed before its reference is dropped, so no click reaches the unbound
    // activity.
    completePaymentView.setOnClickListener(null);
    completePaymentView = null;
    toggleTipsView.setOnClickListener(null);
    toggleTipsView = null;
    toggleHowToTipsView.setOnClickListener(null);
    toggleHowToTipsView = null;
    addNewView.setOnClickListener(null);
    addNewView = null;

    // The base binding clears its own bindings last.
    super.unbind();
  }
}
