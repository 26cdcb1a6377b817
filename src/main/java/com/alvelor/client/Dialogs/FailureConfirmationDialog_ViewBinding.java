/*
 * Connects a FailureConfirmationDialog to its inflated layout. The constructor finds the title,
 * message and image views and the two buttons by id and stores them in the dialog's fields. It
 * also routes each button's clicks to the matching dialog method. unbind clears those fields and
 * detaches both listeners, and it can succeed only once per binding.
 */
package com.alvelor.client.Dialogs;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class FailureConfirmationDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  public FailureConfirmationDialog target;

  /**
   * The button views are held here so that unbind can remove the listeners it installed.
   */
  public View positiveButtonView;

  public View negativeButtonView;

  @UiThread
  public FailureConfirmationDialog_ViewBinding(final FailureConfirmationDialog target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.titleLabel, "field 'titleLabel'", TextView.class);
    target.messageLabel = Utils.findRequiredViewAsType(source, R.id.messageLabel, "field 'messageLabel'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // A single lookup serves both the field and the handler. The view is found once, cast for the
    // dialog's field and given the click listener.
    view = Utils.findRequiredView(source, R.id.positiveButton, "field 'positiveButton' and method 'onPositivePressed'");
    // castView fails if the view at this id is not a ShadowButton.
    target.positiveButton = Utils.castView(view, R.id.positiveButton, "field 'positiveButton'", ShadowButton.class);
    positiveButtonView = view;
    // Debounced, so rapid repeated taps call onPositivePressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositivePressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.negativeButton, "field 'negativeButton' and method 'onNegativePressed'");
    target.negativeButton = Utils.castView(view, R.id.negativeButton, "field 'negativeButton'", ShadowButton.class);
    negativeButtonView = view;
    // Debounced in the same way, so a double tap does not call onNegativePressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNegativePressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    final FailureConfirmationDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLabel = null;
    target.messageLabel = null;
    target.imageView = null;
    target.positiveButton = null;
    target.negativeButton = null;

    // The listeners are removed so the button views no longer reference the dialog.
    positiveButtonView.setOnClickListener(null);
    positiveButtonView = null;
    negativeButtonView.setOnClickListener(null);
    negativeButtonView = null;

    // The base binding is released after this class's own references are cleared.
    super.unbind();
  }
}
