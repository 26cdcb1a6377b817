/*
 * Connects a CancelSessionReasonDialog to its inflated layout. The constructor assigns the
 * question label, segmented control, comment field and submit button into the dialog. It routes
 * submit and cancel clicks to the matching dialog methods. unbind clears those fields and both
 * listeners, and it can succeed only once per binding.
 */
package com.alvelor.client.Home.dialogs;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public class CancelSessionReasonDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  public CancelSessionReasonDialog target;

  /**
   * The click-target views are held so that unbind can detach their listeners.
   */
  public View submitView;

  public View cancelView;

  @UiThread
  public CancelSessionReasonDialog_ViewBinding(final CancelSessionReasonDialog target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    // The view at this id must be a SegmentedControl, or the lookup fails.
    target.answersSegment = Utils.findRequiredViewAsType(source, R.id.answersSegment, "field 'answersSegment'", SegmentedControl.class);
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.commentEditText, "field 'commentEditText'", EditText.class);
    // Submit is both a field and a click target, so it is found once, cast and stored in the
    // dialog.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitPressed'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", ShadowButton.class);
    submitView = view;
    // Debounced, so a double tap calls onSubmitPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitPressed(p0);
      }
    });
    // Cancel is a click target only, so no field is assigned.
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
    final CancelSessionReasonDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionTitle = null;
    target.answersSegment = null;
    target.commentEditText = null;
    target.submit = null;

    // Both listeners are removed so the views no longer reference the dialog.
    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    super.unbind();
  }
}
