/*
 * Connects NewUpdateActivity's view fields and its three click handlers to the views under a root
 * view, and undoes this in unbind. Each clickable view is found once, stored in the activity
 * field, kept here for listener removal, and sent clicks to onUpdateNowPressed, onLaterPressed or
 * onOpenBrowserPressed. The text views and the separator are bound as fields only. unbind throws
 * IllegalStateException if called a second time.
 */
package com.alvelor.client.Startup.v2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class NewUpdateActivity_ViewBinding extends BaseActivity_ViewBinding {
  public NewUpdateActivity target;

  public View updateNowView;

  public View laterView;

  public View recommendBrowserView;

  @UiThread
  public NewUpdateActivity_ViewBinding(NewUpdateActivity target) {
    // The one-argument form searches the window's decor view, which holds the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUpdateActivity_ViewBinding(final NewUpdateActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // These buttons are plain Views, so the single lookup result is stored directly as both the
    // field and the click target, with no cast.
    view = Utils.findRequiredView(source, R.id.updateNow, "field 'updateNow' and method 'onUpdateNowPressed'");
    target.updateNow = view;
    updateNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUpdateNowPressed(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.later, "field 'later' and method 'onLaterPressed'");
    target.later = view;
    laterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLaterPressed(clickedView);
      }
    });
    // The text views are fields only and get no listener; findRequiredViewAsType checks that each
    // one is a TextView.
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.browserRecommendationInfo = Utils.findRequiredViewAsType(source, R.id.browserRecommendationInfo, "field 'browserRecommendationInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recommendBrowserButton, "field 'recommendBrowserButton' and method 'onOpenBrowserPressed'");
    target.recommendBrowserButton = view;
    recommendBrowserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOpenBrowserPressed(clickedView);
      }
    });
    // The separator is bound last but is already set before onCreate's refreshViews runs, because
    // the whole binding finishes inside the bind call.
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
  }

  @Override
  public void unbind() {
    NewUpdateActivity target = this.target;
    // Clearing target first means a repeated unbind fails here, before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updateNow = null;
    target.later = null;
    target.info = null;
    target.browserRecommendationInfo = null;
    target.recommendBrowserButton = null;
    target.separator = null;

    // Only the three clickable views had listeners set here, so only they are cleared.
    updateNowView.setOnClickListener(null);
    this.updateNowView = null;
    laterView.setOnClickListener(null);
    this.laterView = null;
    recommendBrowserView.setOnClickListener(null);
    this.recommendBrowserView = null;

    // The base class unbinds last, the reverse of the constructor's order.
    super.unbind();
  }
}
