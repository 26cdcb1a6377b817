/*
 * Ties AllSessionsActivity to its layout with ButterKnife. The constructor looks up each required
 * view, stores it in the activity's fields, and sets debounced click listeners that call the
 * activity's handlers. It keeps its own references to the clickable views so unbind can later
 * detach their listeners. unbind nulls the activity's fields, clears those listeners and then lets
 * the base class clear its bindings; it may run only once.
 */
package com.alvelor.client.Home.v2.MyTherapy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Each field set here must be visible in AllSessionsActivity, because it is written directly
 * rather than through setters.
 */
public class AllSessionsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Stays non-null while bound; unbind sets it to null and uses it to detect a second call.
   */
  public AllSessionsActivity target;

  /**
   * Clickable views are held here, apart from the activity's fields, so unbind can remove their
   * listeners even where the activity has no field for the view.
   */
  public View loginLayoutView;

  public View exploreTherapistsLayoutView;

  public View changeTimezoneView;

  public View bookAgainBtnView;

  @UiThread
  public AllSessionsActivity_ViewBinding(AllSessionsActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllSessionsActivity_ViewBinding(final AllSessionsActivity target, View source) {
    // The base class binds its own views first, so they are ready before this class's fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent, so a layout without
    // one of these views fails at bind time.
    target.lastSessionLayout = Utils.findRequiredView(source, R.id.lastSessionLayout, "field 'lastSessionLayout'");
    target.therapistPicture = Utils.findRequiredViewAsType(source, R.id.therapistPicture, "field 'therapistPicture'", CircleImageView.class);
    target.therapistName = Utils.findRequiredViewAsType(source, R.id.therapistName, "field 'therapistName'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.loginLayout, "field 'loginLayout' and method 'onLoginPressed'");
    target.loginLayout = view;
    loginLayoutView = view;
    // The debouncing listener drops a repeat tap that arrives before the first one is handled, so
    // a double tap calls onLoginPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLoginPressed(clickedView);
      }
    });
    target.timezoneLabel = Utils.findRequiredViewAsType(source, R.id.timezoneLabel, "field 'timezoneLabel'", TextView.class);
    target.noDataTitle = Utils.findRequiredViewAsType(source, R.id.noDataTitle, "field 'noDataTitle'", TextView.class);
    // This view only gets a click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.exploreTherapistsLayout, "method 'onExploreTherapistsPressed'");
    exploreTherapistsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onExploreTherapistsPressed(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeTimezone, "method 'onChangeTimezonePressed'");
    changeTimezoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChangeTimezonePressed(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bookAgainBtn, "method 'onBookAgainPressed'");
    bookAgainBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBookAgainPressed(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AllSessionsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lastSessionLayout = null;
    target.therapistPicture = null;
    target.therapistName = null;
    target.titleView = null;
    target.recyclerView = null;
    target.loginLayout = null;
    target.timezoneLabel = null;
    target.noDataTitle = null;

    // Listeners are removed so the views no longer reference the activity.
    loginLayoutView.setOnClickListener(null);
    loginLayoutView = null;
    exploreTherapistsLayoutView.setOnClickListener(null);
    exploreTherapistsLayoutView = null;
    changeTimezoneView.setOnClickListener(null);
    changeTimezoneView = null;
    bookAgainBtnView.setOnClickListener(null);
    bookAgainBtnView = null;

    // The base class is unbound last, after this class's fields and listeners are cleared.
    super.unbind();
  }
}
