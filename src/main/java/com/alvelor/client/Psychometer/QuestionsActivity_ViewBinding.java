/*
 * Connects QuestionsActivity to its layout by giving each bound field the view with the matching
 * id. The Next and Previous buttons forward clicks to onNextButtonPressed and onPrevButtonPressed
 * through a debouncing listener, which drops repeated clicks that arrive too close together. The
 * one-argument constructor searches from the activity window's decor view. unbind reverses all of
 * this and may run only once per binding.
 */
package com.alvelor.client.Psychometer;

import CustomViews.LoadManager;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class QuestionsActivity_ViewBinding extends BaseActivity_ViewBinding {
  public QuestionsActivity target;

  public View nextButtonView;

  public View prevButtonView;

  @UiThread
  public QuestionsActivity_ViewBinding(QuestionsActivity target) {
    // Uses the whole window as the search root, so every id must exist in the content the activity
    // has already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionsActivity_ViewBinding(final QuestionsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.questionTextView = Utils.findRequiredViewAsType(source, R.id.questionText, "field 'questionTextView'", TextView.class);
    target.numOfQuestionsTextView = Utils.findRequiredViewAsType(source, R.id.questionsRemaining, "field 'numOfQuestionsTextView'", TextView.class);
    target.optionsLinearLayout = Utils.findRequiredViewAsType(source, R.id.optionsLayout, "field 'optionsLinearLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.determinantProgressBar, "field 'progressBar'", ProgressBar.class);
    // The button view is also kept in nextButtonView, so unbind can still remove its click
    // listener after the activity field is cleared.
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onNextButtonPressed'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNextButtonPressed(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.prevButton, "field 'prevButton' and method 'onPrevButtonPressed'");
    target.prevButton = Utils.castView(view, R.id.prevButton, "field 'prevButton'", Button.class);
    prevButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPrevButtonPressed(clicked);
      }
    });
    target.loadManager = Utils.findRequiredViewAsType(source, R.id.loadManager, "field 'loadManager'", LoadManager.class);
  }

  @Override
  public void unbind() {
    QuestionsActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionTextView = null;
    target.numOfQuestionsTextView = null;
    target.optionsLinearLayout = null;
    target.progressBar = null;
    target.nextButton = null;
    target.prevButton = null;
    target.loadManager = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the buttons no
    // longer reference it.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    prevButtonView.setOnClickListener(null);
    prevButtonView = null;

    super.unbind();
  }
}
