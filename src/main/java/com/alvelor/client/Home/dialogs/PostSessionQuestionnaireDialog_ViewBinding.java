/*
 * Connects the post-session questionnaire dialog to its inflated layout with ButterKnife. It
 * stores the question labels, the segmented control, the free-text answer field and three buttons
 * in the dialog. Previous, next and submit forward clicks to the dialog's handlers, and skip and
 * tooltip do the same. unbind clears every field and listener set here and throws if called twice.
 */
package com.alvelor.client.Home.dialogs;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public class PostSessionQuestionnaireDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  /**
   * Cleared in unbind, which is how a repeated unbind is detected.
   */
  public PostSessionQuestionnaireDialog target;

  /**
   * These view fields are kept only so unbind can detach the click listeners.
   */
  public View previousQuestionView;

  public View nextQuestionView;

  public View submitView;

  public View skipView;

  public View tooltipView;

  @UiThread
  public PostSessionQuestionnaireDialog_ViewBinding(PostSessionQuestionnaireDialog target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.questionNumber = Utils.findRequiredViewAsType(source, R.id.questionNumber, "field 'questionNumber'", TextView.class);
    target.totalQuestions = Utils.findRequiredViewAsType(source, R.id.totalQuestions, "field 'totalQuestions'", TextView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    target.answersSegment = Utils.findRequiredViewAsType(source, R.id.answersSegment, "field 'answersSegment'", SegmentedControl.class);
    // The layout must contain an EditText with this id. A missing id or a different view type
    // throws here.
    target.answerEditText = Utils.findRequiredViewAsType(source, R.id.answerEditText, "field 'answerEditText'", EditText.class);
    // This view serves both as a field and as a click source, so it is looked up once, cast for
    // the field and then given a listener.
    view = Utils.findRequiredView(source, R.id.previousQuestion, "field 'previousQuestion' and method 'onPreviousQuestionPressed'");
    target.previousQuestion = Utils.castView(view, R.id.previousQuestion, "field 'previousQuestion'", ShadowButton.class);
    previousQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousQuestionPressed(p0);
      }
    });
    // The next button is bound the same way as previous, and its debouncing listener drops rapid
    // repeat taps.
    view = Utils.findRequiredView(source, R.id.nextQuestion, "field 'nextQuestion' and method 'onNextQuestionPressed'");
    target.nextQuestion = Utils.castView(view, R.id.nextQuestion, "field 'nextQuestion'", ShadowButton.class);
    nextQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextQuestionPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitPressed'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", ShadowButton.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitPressed(p0);
      }
    });
    // Skip and tooltip are click targets only. The dialog has no fields for them, so unbind clears
    // just their listeners.
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipPressed'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tooltip, "method 'onTooltipPressed'");
    tooltipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTooltipPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PostSessionQuestionnaireDialog target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionNumber = null;
    target.totalQuestions = null;
    target.questionTitle = null;
    target.answersSegment = null;
    target.answerEditText = null;
    target.previousQuestion = null;
    target.nextQuestion = null;
    target.submit = null;

    // Each listener is removed before its view reference is dropped, so the anonymous listeners
    // stop holding the dialog.
    previousQuestionView.setOnClickListener(null);
    previousQuestionView = null;
    nextQuestionView.setOnClickListener(null);
    nextQuestionView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    skipView.setOnClickListener(null);
    skipView = null;
    tooltipView.setOnClickListener(null);
    tooltipView = null;

    // The base binding is released after the fields declared here.
    super.unbind();
  }
}
