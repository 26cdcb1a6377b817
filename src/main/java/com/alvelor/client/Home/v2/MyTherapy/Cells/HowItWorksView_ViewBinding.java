package com.alvelor.client.Home.v2.MyTherapy.Cells;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.R;

/**
 * Connects a HowItWorksView to its layout. It finds the two explore buttons and the get-matched
 * button, assigns them to the target, and gives each a debouncing listener. Both explore listeners
 * forward to onExploreTherapistsPressed; the get-matched listener forwards to onGetMatchedPressed.
 * Each button is also kept in its own field here, so unbind can remove its listener after nulling
 * the target's fields; a second unbind throws IllegalStateException.
 */
public class HowItWorksView_ViewBinding implements Unbinder {
  public HowItWorksView target;

  public View exploreTherapists1View;

  public View exploreTherapists2View;

  public View getMatchedView;

  @UiThread
  public HowItWorksView_ViewBinding(HowItWorksView target) {
    // Uses the view itself as the root in which to search for child ids.
    this(target, target);
  }

  @UiThread
  public HowItWorksView_ViewBinding(final HowItWorksView target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView fail, with this description naming the field and
    // handler.
    view = Utils.findRequiredView(source, R.id.exploreTherapists1, "field 'exploreTherapists1' and method 'onExploreTherapistsPressed'");
    target.exploreTherapists1 = view;
    exploreTherapists1View = view;
    // The debouncing listener ignores quick repeat taps, so a double tap does not post the event
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExploreTherapistsPressed(p0);
      }
    });
    // The second explore button repeats the same wiring to the same handler.
    view = Utils.findRequiredView(source, R.id.exploreTherapists2, "field 'exploreTherapists2' and method 'onExploreTherapistsPressed'");
    target.exploreTherapists2 = view;
    exploreTherapists2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExploreTherapistsPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.getMatched, "field 'getMatched' and method 'onGetMatchedPressed'");
    target.getMatched = view;
    getMatchedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetMatchedPressed(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HowItWorksView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails at the null check above.
    this.target = null;

    target.exploreTherapists1 = null;
    target.exploreTherapists2 = null;
    target.getMatched = null;

    // The listeners are removed from the stored views because the target's own fields are already
    // null at this point.
    exploreTherapists1View.setOnClickListener(null);
    exploreTherapists1View = null;
    exploreTherapists2View.setOnClickListener(null);
    exploreTherapists2View = null;
    getMatchedView.setOnClickListener(null);
    getMatchedView = null;
  }
}
