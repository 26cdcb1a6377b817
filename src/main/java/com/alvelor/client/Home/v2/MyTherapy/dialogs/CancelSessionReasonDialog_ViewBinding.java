/*
 * Binds CancelSessionReasonDialog's question title, answer radio group, comment field and submit
 * button to its fields. It wires submit and cancel taps to their handlers through debounced
 * listeners and undoes both in unbind.
 */
package com.alvelor.client.Home.v2.MyTherapy.dialogs;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class CancelSessionReasonDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  public CancelSessionReasonDialog target;

  public View viewSubmit;

  public View viewCancel;

  @UiThread
  public CancelSessionReasonDialog_ViewBinding(final CancelSessionReasonDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    target.answersRadioGroup = Utils.findRequiredViewAsType(source, R.id.answersRadioGroup, "field 'answersRadioGroup'", RadioGroup.class);
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.commentEditText, "field 'commentEditText'", EditText.class);
    // The submit view is both a field and a click target, so it is looked up once and then cast to
    // ShadowButton. The description names both uses for the missing-view error.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitPressed'");
    // castView throws if the view with this id is not a ShadowButton.
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", ShadowButton.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelPressed'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is kept in a local because this.target is set to null before the dialog's fields
    // are cleared.
    CancelSessionReasonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionTitle = null;
    target.answersRadioGroup = null;
    target.commentEditText = null;
    // Clearing these fields means the dialog no longer holds its views once the binding is
    // released.
    target.submit = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    // Only submit and cancel were given click listeners, so only they are detached here.
    viewCancel.setOnClickListener(null);
    viewCancel = null;

    super.unbind();
  }
}
