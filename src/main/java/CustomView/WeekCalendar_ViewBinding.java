/*
 * Connects a WeekCalendar to its inflated views. It finds the previous, next, title and weekDays
 * views in source, stores them in the target's fields, and routes arrow clicks to
 * onPreviousPressed and onNextPressed. unbind clears these fields and detaches the two arrow
 * listeners, but leaves the day-cell listeners set by loadInfo. unbind may run once; a second call
 * throws IllegalStateException.
 */
package CustomView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class WeekCalendar_ViewBinding implements Unbinder {
  private WeekCalendar target;

  private View previousView;
  private View nextView;

  @UiThread
  public WeekCalendar_ViewBinding(WeekCalendar target) {
    this(target, target);
  }

  @UiThread
  public WeekCalendar_ViewBinding(final WeekCalendar target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.previous, "field 'previous' and method 'onPreviousPressed'");
    // castView checks that previous is an ImageView; next is kept as a plain View.
    target.previous = Utils.castView(view, R.id.previous, "field 'previous'", ImageView.class);
    previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPreviousPressed(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onNextPressed'");
    target.next = view;
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNextPressed(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // loadInfo reads the children of weekDays right after binding, so it must be bound here.
    target.weekDays = Utils.findRequiredViewAsType(source, R.id.weekDays, "field 'weekDays'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekCalendar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.previous = null;
    target.next = null;
    target.title = null;
    target.weekDays = null;

    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
