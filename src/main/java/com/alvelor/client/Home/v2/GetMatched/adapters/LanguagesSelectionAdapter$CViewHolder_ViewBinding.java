/*
 * Connects a CViewHolder's title and checkBox fields to the matching views in its row view, and
 * releases them again on unbind.
 */
package com.alvelor.client.Home.v2.GetMatched.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class LanguagesSelectionAdapter$CViewHolder_ViewBinding implements Unbinder {
  public LanguagesSelectionAdapter.CViewHolder target;

  @UiThread
  public LanguagesSelectionAdapter$CViewHolder_ViewBinding(LanguagesSelectionAdapter.CViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the row lacks this id or the view has another type, so a
    // layout change surfaces here when the row is bound.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguagesSelectionAdapter.CViewHolder target = this.target;
    // Nulling target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.checkBox = null;
  }
}
