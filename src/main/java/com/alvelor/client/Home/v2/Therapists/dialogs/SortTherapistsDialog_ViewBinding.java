/*
 * Connects the sort dialog's four option views to its click handlers with ButterKnife, keeping
 * each view so unbind can detach it later. The constructor looks up each view, failing with
 * IllegalStateException if the id is missing. It then installs a debounced listener that forwards
 * the click to the matching handler. unbind may be called once only: it clears the target, removes
 * the listeners, and then runs the base unbind.
 */
package com.alvelor.client.Home.v2.Therapists.dialogs;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class SortTherapistsDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  /**
   * Null after unbind; a second unbind sees the null and throws.
   */
  public SortTherapistsDialog target;

  public View feesLowToHighView;

  public View feesHighToLowView;

  public View topRatedView;

  public View closeView;

  @UiThread
  public SortTherapistsDialog_ViewBinding(final SortTherapistsDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.feesLowToHigh, "method 'onFeesLowToHighPressed'");
    feesLowToHighView = view;
    // Debounced so a rapid second tap does not run the handler again, which would report the sort
    // and call dismiss a second time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeesLowToHighPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feesHighToLow, "method 'onFeesHighToLowPressed'");
    feesHighToLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeesHighToLowPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topRated, "method 'onTopRatedPressed'");
    topRatedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopRatedPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onClosePressed'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClosePressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SortTherapistsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the listeners need clearing here, because the sort dialog has no bound view fields.
    feesLowToHighView.setOnClickListener(null);
    feesLowToHighView = null;
    feesHighToLowView.setOnClickListener(null);
    feesHighToLowView = null;
    topRatedView.setOnClickListener(null);
    topRatedView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    super.unbind();
  }
}
