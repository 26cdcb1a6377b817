/*
 * Connects a CheckAcceptanceV2Activity to its views. It assigns the message and counter text views
 * and attaches debounced click listeners that call onGotItPressed and onMyTherapyPressed. It keeps
 * both button views so that unbind can detach their listeners and clear every field it set.
 */
package com.alvelor.client.SessionRoom.v2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class CheckAcceptanceV2Activity_ViewBinding extends BaseActivity_ViewBinding {
  public CheckAcceptanceV2Activity target;

  public View viewGotIt;

  public View viewMyTherapy;

  @UiThread
  public CheckAcceptanceV2Activity_ViewBinding(CheckAcceptanceV2Activity target) {
    // The single-argument form searches the whole window by using the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckAcceptanceV2Activity_ViewBinding(CheckAcceptanceV2Activity target, View source) {
    super(target, source);

    this.target = target;

    target.messageView = Utils.findRequiredViewAsType(source, R.id.messageView, "field 'messageView'", TextView.class);
    target.counterView = Utils.findRequiredViewAsType(source, R.id.counterView, "field 'counterView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.gotIt, "method 'onGotItPressed'");
    viewGotIt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotItPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myTherapy, "method 'onMyTherapyPressed'");
    viewMyTherapy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyTherapyPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckAcceptanceV2Activity target = this.target;
    // Unbinding is allowed only once; a repeated call throws because the target reference is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageView = null;
    target.counterView = null;

    // Detaching each listener removes the anonymous classes' references to the activity before the
    // button views are dropped.
    viewGotIt.setOnClickListener(null);
    viewGotIt = null;
    viewMyTherapy.setOnClickListener(null);
    viewMyTherapy = null;

    super.unbind();
  }
}
