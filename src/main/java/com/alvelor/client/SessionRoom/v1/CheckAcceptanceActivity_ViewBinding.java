/*
 * Binds messageView and counterView of CheckAcceptanceActivity by id. The one-argument constructor
 * uses the window's decor view as the root, so the content view must already be set. unbind nulls
 * both fields and throws if called twice.
 */
package com.alvelor.client.SessionRoom.v1;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class CheckAcceptanceActivity_ViewBinding extends BaseActivity_ViewBinding {
  public CheckAcceptanceActivity target;

  @UiThread
  public CheckAcceptanceActivity_ViewBinding(CheckAcceptanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckAcceptanceActivity_ViewBinding(CheckAcceptanceActivity target, View source) {
    super(target, source);

    this.target = target;

    target.messageView = Utils.findRequiredViewAsType(source, R.id.messageView, "field 'messageView'", TextView.class);
    target.counterView = Utils.findRequiredViewAsType(source, R.id.counterView, "field 'counterView'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckAcceptanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before the base unbind, the reverse of the constructor's order.
    target.messageView = null;
    target.counterView = null;

    super.unbind();
  }
}
