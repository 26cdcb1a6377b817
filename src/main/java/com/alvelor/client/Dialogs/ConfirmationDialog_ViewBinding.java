/*
 * Connects a ConfirmationDialog to its inflated layout. The constructor looks up the three display
 * views by id, assigns them into the dialog's fields and wires the acknowledge button to
 * onGotItPressed. unbind reverses this by clearing the dialog's view fields and the click
 * listener, and it can succeed only once per binding.
 */
package com.alvelor.client.Dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class ConfirmationDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  public ConfirmationDialog target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  public View gotItView;

  @UiThread
  public ConfirmationDialog_ViewBinding(final ConfirmationDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or holds another view type, so the layout
    // must contain all three views.
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.titleLabel, "field 'titleLabel'", TextView.class);
    target.messageLabel = Utils.findRequiredViewAsType(source, R.id.messageLabel, "field 'messageLabel'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gotIt, "method 'onGotItPressed'");
    gotItView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onGotItPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotItPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    final ConfirmationDialog target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLabel = null;
    target.messageLabel = null;
    target.imageView = null;

    gotItView.setOnClickListener(null);
    gotItView = null;

    // The base binding is released last, after this class has cleared its own references.
    super.unbind();
  }
}
