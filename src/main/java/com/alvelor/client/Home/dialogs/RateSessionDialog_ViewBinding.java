/*
 * Connects the rating dialog to its inflated layout with ButterKnife. It stores the picture, name,
 * rating bar, review box and submit button in the dialog, and routes submit clicks to
 * onSubmitPressed. unbind clears those fields and the listener, and throws if called twice.
 */
package com.alvelor.client.Home.dialogs;

import CustomViews.CorneredEditText;
import CustomViews.ShadowButton;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrotor.smileyratingbar.SmileyRatingBar;
import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RateSessionDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  /**
   * Cleared in unbind, which is how a repeated unbind is detected.
   */
  public RateSessionDialog target;

  public View submitView;

  @UiThread
  public RateSessionDialog_ViewBinding(RateSessionDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so layout and dialog
    // fields must stay in step.
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", SmileyRatingBar.class);
    target.review = Utils.findRequiredViewAsType(source, R.id.review, "field 'review'", CorneredEditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitPressed'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", ShadowButton.class);
    submitView = view;
    // The debouncing listener drops rapid repeat taps. Without it, a double tap on the therapist
    // step would also run the Alvelor step or submit the rating twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RateSessionDialog target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.name = null;
    target.ratingBar = null;
    target.review = null;
    target.submit = null;

    // The listener is removed so the submit view no longer holds the dialog after unbinding.
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
