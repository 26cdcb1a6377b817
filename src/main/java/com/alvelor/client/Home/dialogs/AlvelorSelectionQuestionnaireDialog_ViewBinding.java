/*
 * Connects the questionnaire dialog to its inflated layout with ButterKnife. The constructor looks
 * up each view by id, casts it and stores it in the dialog's fields. The previous, submit and
 * cancel views get debouncing click listeners that forward to the dialog's handlers. unbind
 * reverses all of this, and a second call throws.
 */
package com.alvelor.client.Home.dialogs;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public class AlvelorSelectionQuestionnaireDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public AlvelorSelectionQuestionnaireDialog target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  public View previousQuestionView;

  public View submitView;

  public View cancelView;

  @UiThread
  public AlvelorSelectionQuestionnaireDialog_ViewBinding(
      AlvelorSelectionQuestionnaireDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change that drops one of these views fails here rather than later.
    target.questionNumber = Utils.findRequiredViewAsType(source, R.id.questionNumber, "field 'questionNumber'", TextView.class);
    target.totalQuestions = Utils.findRequiredViewAsType(source, R.id.totalQuestions, "field 'totalQuestions'", TextView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    target.answersSegment = Utils.findRequiredViewAsType(source, R.id.answersSegment, "field 'answersSegment'", SegmentedControl.class);
    view = Utils.findRequiredView(source, R.id.previousQuestion, "field 'previousQuestion' and method 'onPreviousQuestionPressed'");
    target.previousQuestion = Utils.castView(view, R.id.previousQuestion, "field 'previousQuestion'", ShadowButton.class);
    previousQuestionView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not step back
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousQuestionPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitPressed'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", ShadowButton.class);
    submitView = view;
    // A double tap on submit is filtered in the same way, which keeps a second questionnaire
    // request from starting.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitPressed(p0);
      }
    });
    // Cancel is bound only to its handler, with no field in the dialog, so unbind has no dialog
    // field to clear for it.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelPressed'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlvelorSelectionQuestionnaireDialog target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionNumber = null;
    target.totalQuestions = null;
    target.questionTitle = null;
    target.answersSegment = null;
    target.previousQuestion = null;
    target.submit = null;

    // Removing the listeners stops these views from keeping the dialog reachable through the
    // anonymous listeners after unbinding.
    previousQuestionView.setOnClickListener(null);
    previousQuestionView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
