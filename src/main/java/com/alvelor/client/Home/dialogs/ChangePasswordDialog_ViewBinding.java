/*
 * Connects ChangePasswordDialog to its inflated layout. The constructor finds each required view
 * by id, stores it in the dialog's fields and wires the confirm and cancel buttons to their
 * handler methods. unbind undoes all of this and then hands off to the base binding.
 */
package com.alvelor.client.Home.dialogs;

import CustomViews.CorneredEditText;
import CustomViews.ShadowButton;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class ChangePasswordDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  public ChangePasswordDialog target;

  public View confirmView;

  public View cancelView;

  @UiThread
  public ChangePasswordDialog_ViewBinding(ChangePasswordDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the layout lacks the id or the view has
    // a different type.
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.oldPassword, "field 'oldPassword'", CorneredEditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'newPassword'", CorneredEditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPassword, "field 'confirmPassword'", CorneredEditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onConfirmPressed'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", ShadowButton.class);
    confirmView = view;
    // The debouncing listener ignores a click that follows the previous one too quickly, so a
    // rapid double tap sends only one change request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelPressed'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordDialog target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPassword = null;
    target.newPassword = null;
    target.confirmPassword = null;
    target.confirm = null;

    // Listeners are removed so the views no longer call into the dialog after unbinding.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    super.unbind();
  }
}
