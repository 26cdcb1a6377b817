/*
 * Binds the logo image and description text of ScaleDescriptionActivity by id. Taps on the start
 * view go to onStartPressed through a debouncing listener that drops rapid repeat clicks. unbind
 * clears both fields, detaches the listener and throws on a second call.
 */
package com.alvelor.client.Psychometer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class ScaleDescriptionActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ScaleDescriptionActivity target;

  public View startButtonView;

  @UiThread
  public ScaleDescriptionActivity_ViewBinding(ScaleDescriptionActivity target) {
    // When only the activity is given, lookups start from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScaleDescriptionActivity_ViewBinding(final ScaleDescriptionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.logoImage = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoImage'", ImageView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start, "method 'onStartPressed'");
    startButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStartPressed(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ScaleDescriptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoImage = null;
    target.description = null;

    // Detaching the listener releases the anonymous class's reference to the activity.
    startButtonView.setOnClickListener(null);
    startButtonView = null;

    super.unbind();
  }
}
