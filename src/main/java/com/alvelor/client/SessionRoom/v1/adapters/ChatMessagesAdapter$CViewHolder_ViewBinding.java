/*
 * Wires the four views of a chat message row into a ChatMessagesAdapter.CViewHolder and later
 * releases them. The constructor looks up each view by id in the row and stores it on the holder,
 * failing at once if a view is missing or has the wrong type. unbind clears those references and
 * can run only once per binding.
 */
package com.alvelor.client.SessionRoom.v1.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatMessagesAdapter$CViewHolder_ViewBinding implements Unbinder {
  public ChatMessagesAdapter.CViewHolder target;

  @UiThread
  public ChatMessagesAdapter$CViewHolder_ViewBinding(ChatMessagesAdapter.CViewHolder target,
      View source) {
    this.target = target;

    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessagesAdapter.CViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind stop at the null check above with
    // an IllegalStateException.
    this.target = null;

    target.message = null;
    target.label = null;
    target.time = null;
    target.picture = null;
  }
}
