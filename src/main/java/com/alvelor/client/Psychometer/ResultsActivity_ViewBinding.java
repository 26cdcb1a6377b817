/*
 * Binds ResultsActivity's load manager and results layout by id. Taps on the book button, which
 * has no field of its own, go to onBookNowPressed through a debouncing listener. The button view
 * is kept here only so unbind can detach its listener, and a second unbind throws because target
 * is already null.
 */
package com.alvelor.client.Psychometer;

import CustomViews.LoadManager;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class ResultsActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ResultsActivity target;

  public View bookButtonView;

  @UiThread
  public ResultsActivity_ViewBinding(ResultsActivity target) {
    // Searches from the activity window's decor view, so the content layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultsActivity_ViewBinding(final ResultsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.loadManager = Utils.findRequiredViewAsType(source, R.id.loadManager, "field 'loadManager'", LoadManager.class);
    target.resultsLayout = Utils.findRequiredViewAsType(source, R.id.resultsLayout, "field 'resultsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bookButton, "method 'onBookNowPressed'");
    bookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBookNowPressed(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ResultsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadManager = null;
    target.resultsLayout = null;

    bookButtonView.setOnClickListener(null);
    bookButtonView = null;

    super.unbind();
  }
}
