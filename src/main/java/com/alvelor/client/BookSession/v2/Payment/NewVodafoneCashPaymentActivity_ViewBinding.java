/*
 * Binds a payment screen's views to fields on its activity and routes four clickable views to the
 * activity's handler methods, on top of whatever the superclass binds. The constructors look up
 * each view by id in a source view, cast it to the field's type and store it on the activity. The
 * clickable views are also kept here so their listeners can be detached later. unbind undoes this
 * once: it nulls the activity's view fields, clears the four listeners and then hands off to the
 * superclass's unbind.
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

public class NewVodafoneCashPaymentActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * unbind sets this to null, and that null is how a second unbind call is detected.
   */
  public NewVodafoneCashPaymentActivity activity;

  /**
   * Kept apart from the activity field so unbind can still remove the listener after the
   * activity's view fields are nulled.
   */
  public View completePaymentButton;

  public View backToSavedNumbersButton;

  public View toggleTipsButton;

  public View toggleHowToTipsButton;

  @UiThread
  public NewVodafoneCashPaymentActivity_ViewBinding(NewVodafoneCashPaymentActivity activity) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public NewVodafoneCashPaymentActivity_ViewBinding(final NewVodafoneCashPaymentActivity activity, View source) {
    // The superclass binds before any of this class's own lookups run.
    super(activity, source);

    this.activity = activity;

    // The description string is only used in the error ButterKnife raises when the id is missing
    // from the layout.
    View view = Utils.findRequiredView(source, R.id.completePayment, "field 'completePayment' and method 'onCompletePaymentPressed'");
    activity.completePayment = Utils.castView(view, R.id.completePayment, "field 'completePayment'", ShadowButton.class);
    completePaymentButton = view;
    // The debouncing listener ignores clicks that arrive before the previous click has been
    // dispatched, so a quick double tap does not call onCompletePaymentPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onCompletePaymentPressed(clicked);
      }
    });
    activity.currencyLabel = Utils.findRequiredViewAsType(source, R.id.currencyLabel, "field 'currencyLabel'", TextView.class);
    activity.amountLabel = Utils.findRequiredViewAsType(source, R.id.amountLabel, "field 'amountLabel'", TextView.class);
    activity.vodafoneCashNumberLabel = Utils.findRequiredViewAsType(source, R.id.vodafoneCashNumberLabel, "field 'vodafoneCashNumberLabel'", TextView.class);
    activity.rememberInfo = Utils.findRequiredViewAsType(source, R.id.rememberInfo, "field 'rememberInfo'", CheckBox.class);
    activity.numberInput = Utils.findRequiredViewAsType(source, R.id.numberInput, "field 'numberInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.backToSavedNumbers, "field 'backToSavedNumbers' and method 'onBackToSavedNumbersPressed'");
    activity.backToSavedNumbers = Utils.castView(view, R.id.backToSavedNumbers, "field 'backToSavedNumbers'", TextView.class);
    backToSavedNumbersButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onBackToSavedNumbersPressed(clicked);
      }
    });
    activity.tipsExpandButton = Utils.findRequiredViewAsType(source, R.id.tipsExpandButton, "field 'tipsExpandButton'", ImageView.class);
    activity.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    activity.tipsLayout = Utils.findRequiredViewAsType(source, R.id.tipsLayout, "field 'tipsLayout'", ExpandableLayout.class);
    activity.howToTipsExpandButton = Utils.findRequiredViewAsType(source, R.id.howToTipsExpandButton, "field 'howToTipsExpandButton'", ImageView.class);
    activity.howToTips = Utils.findRequiredViewAsType(source, R.id.howToTips, "field 'howToTips'", TextView.class);
    activity.howToTipsLayout = Utils.findRequiredViewAsType(source, R.id.howToTipsLayout, "field 'howToTipsLayout'", ExpandableLayout.class);
    // toggleTips has no activity field, so this view reference is the only way unbind can reach
    // it.
    view = Utils.findRequiredView(source, R.id.toggleTips, "method 'onExpandCollapseTipsPressed'");
    toggleTipsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onExpandCollapseTipsPressed(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggleHowToTips, "method 'onExpandCollapseHowToTipsPressed'");
    toggleHowToTipsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onExpandCollapseHowToTipsPressed(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NewVodafoneCashPaymentActivity activity = this.activity;
    // A second unbind throws here instead of going on to touch view fields that were already
    // cleared.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.completePayment = null;
    activity.currencyLabel = null;
    activity.amountLabel = null;
    activity.vodafoneCashNumberLabel = null;
    activity.rememberInfo = null;
    activity.numberInput = null;
    activity.backToSavedNumbers = null;
    activity.tipsExpandButton = null;
    activity.tips = null;
    activity.tipsLayout = null;
    activity.howToTipsExpandButton = null;
    activity.howToTips = null;
    activity.howToTipsLayout = null;

    // Each listener captures the activity parameter, so removing it also drops that reference to
    // the activity.
    completePaymentButton.setOnClickListener(null);
    completePaymentButton = null;

    backToSavedNumbersButton.setOnClickListener(null);
    backToSavedNumbersButton = null;

    toggleTipsButton.setOnClickListener(null);
    toggleTipsButton = null;

    toggleHowToTipsButton.setOnClickListener(null);
    toggleHowToTipsButton = null;

    // Runs last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
