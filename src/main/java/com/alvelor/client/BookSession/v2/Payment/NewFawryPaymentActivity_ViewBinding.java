/*
 * Binds NewFawryPaymentActivity's views to its fields and click handlers, and releases them in
 * unbind. The constructor runs the base binding, then looks up each required view in the root and
 * assigns it to the activity field. Four of those views get debounced listeners that forward to
 * the pay, back, tips toggle and how-to toggle handlers. Only those four views are kept in this
 * class, because unbind must detach their listeners after setting every activity field to null. A
 * second unbind on the same binding throws.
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

public class NewFawryPaymentActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared by unbind; null here marks the binding as already released.
     */
    public NewFawryPaymentActivity boundActivity;
    /**
     * Held only so unbind can remove click listeners.
     */
    public View completePaymentView;
    public View backToSavedView;
    public View toggleTipsView;
    public View toggleHowToTipsView;

    @UiThread
    public NewFawryPaymentActivity_ViewBinding(NewFawryPaymentActivity activity) {
        // Searches the whole window through its decor view.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public NewFawryPaymentActivity_ViewBinding(NewFawryPaymentActivity activity, View view) {
        super(activity, view);

        this.boundActivity = activity;

        // A missing id makes findRequiredView throw with this description, and castView throws if
        // the view is not a ShadowButton.
        View view2 = Utils.findRequiredView(view, R.id.completePayment, "field 'completePayment' and method 'onCompletePaymentPressed'");
        activity.completePayment = Utils.castView(view2, R.id.completePayment, "field 'completePayment'", ShadowButton.class);
        this.completePaymentView = view2;
        // Debounced, so further clicks are dropped until the main thread has handled the first tap
        // on pay.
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
        // These two inputs feed the activity's text watchers and the payment request, so both must
        // exist in the layout.
        activity.numberInput = Utils.findRequiredViewAsType(view, R.id.numberInput, "field 'numberInput'", EditText.class);
        activity.emailInput = Utils.findRequiredViewAsType(view, R.id.emailInput, "field 'emailInput'", EditText.class);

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
        activity.howToTipsExpandButton = Utils.findRequiredViewAsType(
                view, R.id.howToTipsExpandButton, "field 'howToTipsExpandButton'", ImageView.class
        );
        activity.howToTips = Utils.findRequiredViewAsType(view, R.id.howToTips, "field 'howToTips'", TextView.class);
        activity.howToTipsLayout = Utils.findRequiredViewAsType(
                view, R.id.howToTipsLayout, "field 'howToTipsLayout'", ExpandableLayout.class
        );
        // The note label must exist even when hidden, since the how-to load switches its
        // visibility.
        activity.noteLabel = Utils.findRequiredViewAsType(view, R.id.noteLabel, "field 'noteLabel'", TextView.class);

        // toggleTips and toggleHowToTips have click handlers only and no activity fields.
        View view4 = Utils.findRequiredView(view, R.id.toggleTips, "method 'onExpandCollapseTipsPressed'");
        this.toggleTipsView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                activity.onExpandCollapseTipsPressed(p0);
            }

        });

        View view5 = Utils.findRequiredView(view, R.id.toggleHowToTips, "method 'onExpandCollapseHowToTipsPressed'");
        this.toggleHowToTipsView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                activity.onExpandCollapseHowToTipsPressed(p0);
            }

        });
    }

    @Override
    public void unbind() {
        NewFawryPaymentActivity activity = this.boundActivity;

        // The first unbind sets boundActivity to null, so a repeat call ends here.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.boundActivity = null;
        // Every field set in the constructor is set to null, so activity code must not touch these
        // views after unbind.
        activity.completePayment = null;
        activity.currencyLabel = null;
        activity.amountLabel = null;
        activity.rememberInfo = null;
        activity.numberInput = null;
        activity.emailInput = null;
        activity.backToSavedNumbers = null;
        activity.tipsExpandButton = null;
        activity.tips = null;
        activity.tipsLayout = null;
        activity.howToTipsExpandButton = null;
        activity.howToTips = null;
        activity.howToTipsLayout = null;
        activity.noteLabel = null;

        this.completePaymentView.setOnClickListener(null);
        this.completePaymentView = null;
        this.backToSavedView.setOnClickListener(null);
        this.backToSavedView = null;

        this.toggleTipsView.setOnClickListener(null);
        this.toggleTipsView = null;

        // All four listeners are removed because each anonymous listener holds the activity.
        this.toggleHowToTipsView.setOnClickListener(null);
        this.toggleHowToTipsView = null;

        // The base unbind runs last, after this class's own references are gone.
        super.unbind();
    }

}
