/*
 * Binds ChatDialog's text field and message list, and routes taps on the send and attach buttons
 * to onSendPressed and onAttachPressed. The base dialog bindings are set up first through super.
 * unbind clears the fields, detaches both click listeners and then releases the base bindings. It
 * throws if called twice.
 */
package com.alvelor.client.SessionRoom.v1.dialogs;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class ChatDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  public ChatDialog target;

  /**
   * Kept so unbind can remove the click listener from the attach button.
   */
  public View viewAttach;

  /**
   * Kept so unbind can remove the click listener from the send button.
   */
  public View viewSend;

  @UiThread
  public ChatDialog_ViewBinding(final ChatDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.messageEditText, "field 'messageEditText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.send, "method 'onSendPressed'");
    viewSend = view;
    // DebouncingOnClickListener ignores a tap that comes right after an accepted one, so a quick
    // double tap calls onSendPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attach, "method 'onAttachPressed'");
    viewAttach = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageEditText = null;
    target.recyclerView = null;

    // Removing the listeners stops the buttons from calling into a dialog whose fields have just
    // been cleared.
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewAttach.setOnClickListener(null);
    viewAttach = null;

    // The base class's bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
