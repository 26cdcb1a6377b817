/*
 * Attaches the campaign screen's list and its two text views to the activity's fields by id, and
 * clears them again on unbind.
 */
package com.alvelor.client.Home.v2.Campaign;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class CampaignActivity_ViewBinding extends BaseActivity_ViewBinding {
  public CampaignActivity activity;

  @UiThread
  public CampaignActivity_ViewBinding(CampaignActivity activity) {
    // Without an explicit root, the window's decor view is searched, covering the whole activity
    // layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CampaignActivity_ViewBinding(CampaignActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // Each lookup fails with an exception if the id is missing or the view has a different type.
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    activity.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    activity.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
  }

  @Override
  public void unbind() {
    CampaignActivity activity = this.activity;
    // Unbinding works once; the activity reference is dropped first, so a second call throws.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.recyclerView = null;
    activity.title = null;
    activity.message = null;

    super.unbind();
  }
}
