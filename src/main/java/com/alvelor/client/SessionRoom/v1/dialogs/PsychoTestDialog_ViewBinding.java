/*
 * Connects a PsychoTestDialog to its inflated layout. The constructor finds the therapist text,
 * picture and test name views and the start button, which it routes through a debounced listener
 * to onStartTestPressed; unbind clears the same fields and the listener.
 */
package com.alvelor.client.SessionRoom.v1.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class PsychoTestDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  public PsychoTestDialog target;

  public View viewStartTest;

  @UiThread
  public PsychoTestDialog_ViewBinding(PsychoTestDialog target, View source) {
    super(target, source);

    this.target = target;

    target.doctorName = Utils.findRequiredViewAsType(source, R.id.doctorName, "field 'doctorName'", TextView.class);
    target.testPicture = Utils.findRequiredViewAsType(source, R.id.testPicture, "field 'testPicture'", ImageView.class);
    target.testName = Utils.findRequiredViewAsType(source, R.id.testName, "field 'testName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.startTest, "method 'onStartTestPressed'");
    viewStartTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartTestPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PsychoTestDialog target = this.target;
    // Unbinding is allowed only once; a second call throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorName = null;
    target.testPicture = null;
    target.testName = null;

    // Removing the click listener releases the anonymous listener's hold on the dialog.
    viewStartTest.setOnClickListener(null);
    viewStartTest = null;

    super.unbind();
  }
}
