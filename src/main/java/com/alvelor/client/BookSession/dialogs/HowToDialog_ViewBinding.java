/*
 * Wires HowToDialog to its layout. The constructor fills the title and content fields and sends
 * debounced clicks on the cancel view to onCancelPressed. unbind clears those fields and the
 * listener, and it throws if called a second time.
 */
package com.alvelor.client.BookSession.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class HowToDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  public HowToDialog target;

  public View cancelView;

  @UiThread
  public HowToDialog_ViewBinding(final HowToDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // The lookup throws if the layout has no cancel view.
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
    HowToDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;

    // Removing the listener stops a late click from reaching a dialog whose fields are now null.
    cancelView.setOnClickListener(null);
    cancelView = null;

    super.unbind();
  }
}
