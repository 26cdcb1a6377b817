/*
 * Wires LearnMoreDialog's views and click handlers to a source view and later undoes that wiring.
 * The constructor looks up each required view by id, casts it to the field's type and stores it in
 * the dialog's fields. It also attaches debounced click listeners that call onSubmitPressed,
 * onNextPressed and onPreviousPressed. unbind clears those fields and listeners and can succeed
 * only once per binding.
 */
package com.alvelor.client.Home.v2.MyTherapy.dialogs;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class LearnMoreDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  public LearnMoreDialog target;

  /**
   * The three saved views let unbind detach their listeners after the dialog's own fields have
   * already been nulled.
   */
  public View submitButtonView;

  public View nextButtonView;

  public View previousButtonView;

  @UiThread
  public LearnMoreDialog_ViewBinding(final LearnMoreDialog target, View source) {
    // Base bindings are applied before this class's own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type, so the layout must contain every bound id.
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.titleLabel, "field 'titleLabel'", TextView.class);
    target.descriptionLabel = Utils.findRequiredViewAsType(source, R.id.descriptionLabel, "field 'descriptionLabel'", TextView.class);
    View view;
    // The description names both the field and the method, so a lookup failure reports everything
    // that depended on this view.
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onSubmitPressed'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", ShadowButton.class);
    submitButtonView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap doesn't run
    // onSubmitPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onNextPressed'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", ImageView.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.previousButton, "field 'previousButton' and method 'onPreviousPressed'");
    target.previousButton = Utils.castView(view, R.id.previousButton, "field 'previousButton'", ImageView.class);
    previousButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousPressed(p0);
      }
    });
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", DotsIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LearnMoreDialog target = this.target;
    // A second unbind fails fast with IllegalStateException instead of nulling fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.titleLabel = null;
    target.descriptionLabel = null;
    target.submitButton = null;
    target.nextButton = null;
    target.previousButton = null;
    target.indicator = null;
    target.viewPager = null;

    // Listeners are removed through the saved views because target.submitButton and the arrow
    // fields are already null at this point.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    previousButtonView.setOnClickListener(null);
    previousButtonView = null;

    // Base bindings are released last, after this class's own.
    super.unbind();
  }
}
