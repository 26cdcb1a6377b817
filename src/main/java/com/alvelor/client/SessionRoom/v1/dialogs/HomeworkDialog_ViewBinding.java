/*
 * Binds HomeworkDialog's body text view and makes the close button call onClosePressed. unbind
 * clears the body reference, detaches the close listener and then releases the base bindings. A
 * second unbind throws because target is already null.
 */
package com.alvelor.client.SessionRoom.v1.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class HomeworkDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  public HomeworkDialog target;

  public View viewClose;

  @UiThread
  public HomeworkDialog_ViewBinding(final HomeworkDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onClosePressed'");
    viewClose = view;
    // Debounced, so rapid repeated taps on close reach onClosePressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClosePressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeworkDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.body = null;

    viewClose.setOnClickListener(null);
    viewClose = null;

    super.unbind();
  }
}
