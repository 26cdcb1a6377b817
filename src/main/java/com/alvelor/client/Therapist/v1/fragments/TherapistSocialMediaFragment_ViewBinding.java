/*
 * ButterKnife binding that assigns the fragment's recyclerView from the inflated view and nulls it
 * again on unbind, layered on the base fragment binding.
 */
package com.alvelor.client.Therapist.v1.fragments;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseFragment_ViewBinding;
import com.alvelor.client.R;

public class TherapistSocialMediaFragment_ViewBinding extends BaseFragment_ViewBinding {
  public TherapistSocialMediaFragment target;

  @UiThread
  public TherapistSocialMediaFragment_ViewBinding(TherapistSocialMediaFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id or the view is not a RecyclerView. The message
    // names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TherapistSocialMediaFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
