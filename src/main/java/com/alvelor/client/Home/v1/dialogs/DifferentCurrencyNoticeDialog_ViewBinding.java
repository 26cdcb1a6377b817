/*
 * Connects DifferentCurrencyNoticeDialog to its layout. After the base dialog binding runs, it
 * fills the title and content fields and routes clicks on the cancel and goToUpcomingSessions
 * views to the dialog's handler methods. unbind undoes this in reverse order and may run only
 * once.
 */
package com.alvelor.client.Home.v1.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class DifferentCurrencyNoticeDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  public DifferentCurrencyNoticeDialog target;

  public View cancelView;

  public View goToUpcomingSessionsView;

  @UiThread
  public DifferentCurrencyNoticeDialog_ViewBinding(DifferentCurrencyNoticeDialog target,
      View source) {
    // The base binding runs first, so the superclass's fields are bound before this dialog's own.
    super(target, source);

    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelPressed'");
    cancelView = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after another, so a double
    // tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goToUpcomingSessions, "method 'onGoToUpcomingSessionsPressed'");
    goToUpcomingSessionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoToUpcomingSessionsPressed(v);
      }
    });
  }

  @Override
  public void unbind() {
    DifferentCurrencyNoticeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;

    // Removing the listeners stops the views from keeping a reference to the dialog through the
    // anonymous listener classes.
    cancelView.setOnClickListener(null);
    cancelView = null;
    goToUpcomingSessionsView.setOnClickListener(null);
    goToUpcomingSessionsView = null;

    // The base class is released last, the reverse of the constructor's order.
    super.unbind();
  }
}
