/*
 * ButterKnife binding for HeaderLayout: each of the five views is looked up as required, stored on
 * the target, and given a click listener that forwards to the matching handler. Each clicked view
 * is also kept here so unbind can detach its listener after the target fields are cleared.
 */
package CustomView;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class HeaderLayout_ViewBinding implements Unbinder {
  private HeaderLayout target;

  /**
   * Held only so unbind can remove the click listeners, since the target's own fields are nulled
   * first.
   */
  private View languageView;
  private View notificationsView;
  private View profileView;
  private View signInView;
  private View signUpView;

  @UiThread
  public HeaderLayout_ViewBinding(HeaderLayout target) {
    // The header inflates its layout into itself, so it is also the root searched for its
    // children.
    this(target, target);
  }

  @UiThread
  public HeaderLayout_ViewBinding(final HeaderLayout target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a missing view id is reported
    // against both.
    view = Utils.findRequiredView(source, R.id.language, "field 'language' and method 'onSelectLanguagePressed'");
    // Only language is cast to TextView; the other four views are stored as plain View.
    target.language = Utils.castView(view, R.id.language, "field 'language'", TextView.class);
    languageView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks arriving in quick succession and
    // calls doClick for the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectLanguagePressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notifications, "field 'notifications' and method 'onNotificationsPressed'");
    target.notifications = view;
    notificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationsPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile, "field 'profile' and method 'onProfilePressed'");
    target.profile = view;
    profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfilePressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signIn, "field 'signIn' and method 'onSignInPressed'");
    target.signIn = view;
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signUp, "field 'signUp' and method 'onSignUpPressed'");
    target.signUp = view;
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpPressed(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderLayout target = this.target;
    // Calling unbind twice throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.language = null;
    target.notifications = null;
    target.profile = null;
    target.signIn = null;
    target.signUp = null;

    // Each listener is removed and its reference dropped, so the binding holds neither the views
    // nor the handlers afterwards.
    languageView.setOnClickListener(null);
    languageView = null;
    notificationsView.setOnClickListener(null);
    notificationsView = null;
    profileView.setOnClickListener(null);
    profileView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
  }
}
