/*
 * Wires the welcome activity's views and clicks. It looks up four views by id into the activity's
 * fields and attaches click listeners for the language switch, login, register and register-later
 * views, each calling the matching activity method. The clickable views are kept on this object so
 * unbind can remove their listeners after clearing the activity's fields. unbind may run only
 * once; a second call throws.
 */
package com.alvelor.client.Startup.v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class WelcomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  public WelcomeActivity target;

  public View languageSwitchView;

  public View loginView;

  public View registerView;

  public View registerLaterView;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.buttonsLayout = Utils.findRequiredView(source, R.id.buttonsLayout, "field 'buttonsLayout'");
    // The language switch view is both the languageView field and a click target, so it is stored
    // in both places.
    view = Utils.findRequiredView(source, R.id.switchLanguage, "field 'languageView' and method 'onSwitchLanguagePressed'");
    target.languageView = view;
    languageSwitchView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run once more, so a
    // quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSwitchLanguagePressed(clickedView);
      }
    });
    target.languageLabel = Utils.findRequiredViewAsType(source, R.id.languageLabel, "field 'languageLabel'", TextView.class);
    target.languageLogo = Utils.findRequiredViewAsType(source, R.id.languageLogo, "field 'languageLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.login, "method 'onLoginPressed'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLoginPressed(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'onRegisterPressed'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRegisterPressed(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerLater, "method 'onRegisterLaterPressed'");
    registerLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRegisterLaterPressed(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonsLayout = null;
    target.languageView = null;
    target.languageLabel = null;
    target.languageLogo = null;

    // The listeners are removed because each anonymous handler holds the activity through target.
    languageSwitchView.setOnClickListener(null);
    languageSwitchView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    registerLaterView.setOnClickListener(null);
    registerLaterView = null;

    super.unbind();
  }
}
