/*
 * Connects MFAActivity's view fields and its send and submit click handlers to the views under a
 * root view, and undoes this in unbind. The constructor looks up each id as a required view. Send
 * and submit are each found once, used both as a typed field and as a click target, and also kept
 * here so unbind can remove their listeners. unbind nulls every field it set and throws
 * IllegalStateException if called a second time.
 */
package com.alvelor.client.Startup.v2;

import CustomView.HeaderLayout;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class MFAActivity_ViewBinding extends BaseActivity_ViewBinding {
  public MFAActivity target;

  public View sendView;

  public View submitView;

  @UiThread
  public MFAActivity_ViewBinding(MFAActivity target) {
    // The one-argument form searches the window's decor view, which holds the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MFAActivity_ViewBinding(final MFAActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.sendLayout = Utils.findRequiredView(source, R.id.sendLayout, "field 'sendLayout'");
    // One lookup serves both the send field and its click handler. castView checks the view is a
    // ShadowButton before it is stored in the activity.
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onSendPressed'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", ShadowButton.class);
    sendView = view;
    // The debouncing listener keeps a double tap from sending two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendPressed(clickedView);
      }
    });
    // The layout ids mobile and email map to mobileRadioButton and emailRadioButton; onSendPressed
    // compares the checked id with R.id.email to pick the channel.
    target.methodRadioGroup = Utils.findRequiredViewAsType(source, R.id.methodRadioGroup, "field 'methodRadioGroup'", RadioGroup.class);
    target.mobileRadioButton = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobileRadioButton'", RadioButton.class);
    target.emailRadioButton = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailRadioButton'", RadioButton.class);
    target.submitLayout = Utils.findRequiredView(source, R.id.submitLayout, "field 'submitLayout'");
    target.codeInput = Utils.findRequiredViewAsType(source, R.id.codeInput, "field 'codeInput'", EditText.class);
    target.rememberDevice = Utils.findRequiredViewAsType(source, R.id.rememberDevice, "field 'rememberDevice'", CheckBox.class);
    // Submit is bound the same way as send: one lookup gives the typed field, the click target and
    // the view kept for unbind.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitPressed'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", ShadowButton.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSubmitPressed(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MFAActivity target = this.target;
    // Clearing target first means a repeated unbind fails here, before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLayout = null;
    target.sendLayout = null;
    target.send = null;
    target.methodRadioGroup = null;
    target.mobileRadioButton = null;
    target.emailRadioButton = null;
    target.submitLayout = null;
    target.codeInput = null;
    target.rememberDevice = null;
    target.submit = null;

    // Only send and submit had listeners set here, so only those two are cleared.
    sendView.setOnClickListener(null);
    this.sendView = null;
    submitView.setOnClickListener(null);
    this.submitView = null;

    // The base class unbinds last, the reverse of the constructor's order.
    super.unbind();
  }
}
