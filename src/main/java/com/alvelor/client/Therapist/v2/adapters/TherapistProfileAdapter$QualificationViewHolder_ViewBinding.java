/*
 * Connects the qualification row's section title and its container of entry rows to the holder's
 * fields, and clears both on unbind, which may be called only once.
 */
package com.alvelor.client.Therapist.v2.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class TherapistProfileAdapter$QualificationViewHolder_ViewBinding implements Unbinder {
  public TherapistProfileAdapter.QualificationViewHolder target;

  @UiThread
  public TherapistProfileAdapter$QualificationViewHolder_ViewBinding(
      TherapistProfileAdapter.QualificationViewHolder target, View source) {
    this.target = target;

    // Both views must exist with these ids and classes, or the lookup throws and the holder is
    // never built.
    target.sectionTitle = Utils.findRequiredViewAsType(source, R.id.sectionTitle, "field 'sectionTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TherapistProfileAdapter.QualificationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionTitle = null;
    target.container = null;
  }
}
