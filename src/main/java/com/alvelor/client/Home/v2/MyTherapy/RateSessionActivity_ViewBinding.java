/*
 * Wires the views of the session-rating screen into a RateSessionActivity and routes their clicks
 * to its handler methods, using ButterKnife's runtime helpers. The constructor looks up each view
 * by resource id, casts it where the field has a specific type and stores it on the activity.
 * Eight of the views also get click listeners, and this binding keeps its own reference to each so
 * the listener can be removed later. unbind reverses the work: it clears the activity's view
 * fields, detaches the listeners and then hands off to the base binding, and it may run only once
 * per binding.
 */
package com.alvelor.client.Home.v2.MyTherapy;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrotor.smileyratingbar.SmileyRatingBarV2;
import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import pl.droidsonroids.gif.GifImageView;

public class RateSessionActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity while the binding is live; unbind sets it to null and uses that null
   * to refuse a second unbind.
   */
  public RateSessionActivity target;

  /**
   * Each of these eight fields keeps the view a click listener was attached to, so unbind can
   * detach it even where the activity has no field for that view.
   */
  public View titleLabelView;

  public View nextButtonView;

  public View skipButtonView;

  public View exploreTherapistsView;

  public View bookAgainView;

  public View getOfferView;

  public View getMatchedView;

  public View exploreTherapists2View;

  @UiThread
  public RateSessionActivity_ViewBinding(RateSessionActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set; otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RateSessionActivity_ViewBinding(final RateSessionActivity target, View source) {
    // The base binding runs first, so its own fields and listeners are set before this subclass
    // binds the rate-session views.
    super(target, source);

    this.target = target;

    View view;
    // The description string only feeds the exception message ButterKnife raises when the id is
    // missing from the hierarchy, naming both the field and the handler that depended on it.
    view = Utils.findRequiredView(source, R.id.titleLabel, "field 'titleLabel' and method 'onTherapistNamePressed'");
    // castView checks that the found view is a TextView and throws with the field description if
    // it is not, so a layout change to another widget type fails here rather than later.
    target.titleLabel = Utils.castView(view, R.id.titleLabel, "field 'titleLabel'", TextView.class);
    titleLabelView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTherapistNamePressed(v);
      }
    });
    target.promoTitleLabel = Utils.findRequiredViewAsType(source, R.id.promoTitleLabel, "field 'promoTitleLabel'", TextView.class);
    target.promoIllustration = Utils.findRequiredViewAsType(source, R.id.promoIllustration, "field 'promoIllustration'", GifImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.stepLabel = Utils.findRequiredViewAsType(source, R.id.stepLabel, "field 'stepLabel'", TextView.class);
    // Bound as a plain View because the activity needs no widget-specific calls on it; any widget
    // type in the layout satisfies this lookup.
    target.lastStepLabel = Utils.findRequiredView(source, R.id.lastStepLabel, "field 'lastStepLabel'");
    target.step1View = Utils.findRequiredView(source, R.id.step1View, "field 'step1View'");
    target.step2View = Utils.findRequiredView(source, R.id.step2View, "field 'step2View'");
    target.step3View = Utils.findRequiredView(source, R.id.step3View, "field 'step3View'");
    target.step4View = Utils.findRequiredView(source, R.id.step4View, "field 'step4View'");
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
    target.experienceEditText = Utils.findRequiredViewAsType(source, R.id.experienceEditText, "field 'experienceEditText'", EditText.class);
    target.smileyRatingBar = Utils.findRequiredViewAsType(source, R.id.smileyRatingBar, "field 'smileyRatingBar'", SmileyRatingBarV2.class);
    target.recommendAlvelorRadioGroup = Utils.findRequiredViewAsType(source, R.id.recommendAlvelorRadioGroup, "field 'recommendAlvelorRadioGroup'", RadioGroup.class);
    target.inviteToAlvelorRadioGroup = Utils.findRequiredViewAsType(source, R.id.inviteToAlvelorRadioGroup, "field 'inviteToAlvelorRadioGroup'", RadioGroup.class);
    // Next and Skip are both stored as ShadowButton and each gets its own handler, so the activity
    // can tell advancing apart from skipping.
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onNextPressed'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", ShadowButton.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.skipButton, "field 'skipButton' and method 'onSkipPressed'");
    target.skipButton = Utils.castView(view, R.id.skipButton, "field 'skipButton'", ShadowButton.class);
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipPressed(v);
      }
    });
    // The bundle and no-bundle views are bound unconditionally, so both ids must exist in the
    // layout even if only one is shown at a time.
    target.bundleView = Utils.findRequiredView(source, R.id.bundleView, "field 'bundleView'");
    target.noBundleView = Utils.findRequiredView(source, R.id.noBundleView, "field 'noBundleView'");
    target.noBundleContainer = Utils.findRequiredViewAsType(source, R.id.noBundleContainer, "field 'noBundleContainer'", FrameLayout.class);
    target.noBundleBackground = Utils.findRequiredViewAsType(source, R.id.noBundleBackground, "field 'noBundleBackground'", ImageView.class);
    target.therapistProfileView = Utils.findRequiredView(source, R.id.therapistProfileView, "field 'therapistProfileView'");
    target.therapistGoodRatingView = Utils.findRequiredView(source, R.id.therapistGoodRatingView, "field 'therapistGoodRatingView'");
    target.therapistBadRatingView = Utils.findRequiredView(source, R.id.therapistBadRatingView, "field 'therapistBadRatingView'");
    target.ratingSubmittedView = Utils.findRequiredView(source, R.id.ratingSubmittedView, "field 'ratingSubmittedView'");
    target.questionnaireView = Utils.findRequiredView(source, R.id.questionnaireView, "field 'questionnaireView'");
    target.reviewSubmittedLabel = Utils.findRequiredViewAsType(source, R.id.reviewSubmittedLabel, "field 'reviewSubmittedLabel'", TextView.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.reviewsCount = Utils.findRequiredViewAsType(source, R.id.reviewsCount, "field 'reviewsCount'", TextView.class);
    target.reviewsCountLayout = Utils.findRequiredViewAsType(source, R.id.reviewsCountLayout, "field 'reviewsCountLayout'", LinearLayout.class);
    target.nearestAppointment = Utils.findRequiredViewAsType(source, R.id.nearestAppointment, "field 'nearestAppointment'", TextView.class);
    target.therapistRatingBar = Utils.findRequiredViewAsType(source, R.id.therapistRatingBar, "field 'therapistRatingBar'", MaterialRatingBar.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.exploreTherapists, "field 'exploreTherapists' and method 'onExploreTherapistsPressed'");
    target.exploreTherapists = Utils.castView(view, R.id.exploreTherapists, "field 'exploreTherapists'", ShadowButton.class);
    exploreTherapistsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExploreTherapistsPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bookAgain, "field 'bookAgain' and method 'onBookAgainPressed'");
    target.bookAgain = Utils.castView(view, R.id.bookAgain, "field 'bookAgain'", ShadowButton.class);
    bookAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBookAgainPressed(v);
      }
    });
    // getOffer has no field on the activity, so the description names only the handler and the
    // view is kept only in getOfferView for later listener removal.
    view = Utils.findRequiredView(source, R.id.getOffer, "method 'onGetOfferPressed'");
    getOfferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetOfferPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.getMatched, "method 'onGetMatchedPressed'");
    getMatchedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetMatchedPressed(v);
      }
    });
    // exploreTherapists2 calls the same handler as exploreTherapists; the handler gets the clicked
    // view as its argument if it needs to tell the two apart.
    view = Utils.findRequiredView(source, R.id.exploreTherapists2, "method 'onExploreTherapistsPressed'");
    exploreTherapists2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExploreTherapistsPressed(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the rest of the method can still
    // null the activity's fields through it.
    RateSessionActivity target = this.target;
    // A second unbind, or one after the base cleared the target, throws here instead of failing on
    // the already-nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its hold on the view hierarchy; views bound only
    // for clicks, such as getOffer, have no field here and are handled in the listener block.
    target.titleLabel = null;
    target.promoTitleLabel = null;
    target.promoIllustration = null;
    target.scrollView = null;
    target.stepLabel = null;
    target.lastStepLabel = null;
    target.step1View = null;
    target.step2View = null;
    target.step3View = null;
    target.step4View = null;
    target.ratingBar = null;
    target.experienceEditText = null;
    target.smileyRatingBar = null;
    target.recommendAlvelorRadioGroup = null;
    target.inviteToAlvelorRadioGroup = null;
    target.nextButton = null;
    target.skipButton = null;
    target.bundleView = null;
    target.noBundleView = null;
    target.noBundleContainer = null;
    target.noBundleBackground = null;
    target.therapistProfileView = null;
    target.therapistGoodRatingView = null;
    target.therapistBadRatingView = null;
    target.ratingSubmittedView = null;
    target.questionnaireView = null;
    target.reviewSubmittedLabel = null;
    target.picture = null;
    target.name = null;
    target.title = null;
    target.reviewsCount = null;
    target.reviewsCountLayout = null;
    target.nearestAppointment = null;
    target.therapistRatingBar = null;
    target.rate = null;
    target.status = null;
    target.exploreTherapists = null;
    target.bookAgain = null;

    // Each listener is an anonymous class that captures the activity, so removing it breaks the
    // path from the view back to the activity; the views are then nulled so this binding stops
    // holding them too.
    titleLabelView.setOnClickListener(null);
    titleLabelView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
    exploreTherapistsView.setOnClickListener(null);
    exploreTherapistsView = null;
    bookAgainView.setOnClickListener(null);
    bookAgainView = null;
    getOfferView.setOnClickListener(null);
    getOfferView = null;
    getMatchedView.setOnClickListener(null);
    getMatchedView = null;
    exploreTherapists2View.setOnClickListener(null);
    exploreTherapists2View = null;

    // The base binding is unbound last, mirroring the constructor order in which it was bound
    // first.
    super.unbind();
  }
}
