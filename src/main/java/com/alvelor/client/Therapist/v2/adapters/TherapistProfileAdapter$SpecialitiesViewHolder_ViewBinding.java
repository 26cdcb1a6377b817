/*
 * Binds the specialities row's tag container to the holder field and releases it on unbind, which
 * throws if called a second time.
 */
package com.alvelor.client.Therapist.v2.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.alvelor.client.R;

public class TherapistProfileAdapter$SpecialitiesViewHolder_ViewBinding implements Unbinder {
  public TherapistProfileAdapter.SpecialitiesViewHolder target;

  @UiThread
  public TherapistProfileAdapter$SpecialitiesViewHolder_ViewBinding(
      TherapistProfileAdapter.SpecialitiesViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no view with this id or that view is not a TagContainerLayout.
    target.specialitiesTagContainer = Utils.findRequiredViewAsType(source, R.id.specialitiesTagContainer, "field 'specialitiesTagContainer'", TagContainerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TherapistProfileAdapter.SpecialitiesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.specialitiesTagContainer = null;
  }
}
