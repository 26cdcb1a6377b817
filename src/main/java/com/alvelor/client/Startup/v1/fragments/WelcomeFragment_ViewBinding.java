/*
 * Fills a WelcomeFragment's three text views from its inflated layout and nulls them again on
 * unbind, so a bound fragment never refers to the views of a destroyed layout.
 */
package com.alvelor.client.Startup.v1.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseFragment_ViewBinding;
import com.alvelor.client.R;

public class WelcomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  public WelcomeFragment target;

  @UiThread
  public WelcomeFragment_ViewBinding(WelcomeFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if any of the three ids is missing or is not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.authorView = Utils.findRequiredViewAsType(source, R.id.author, "field 'authorView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateView'", TextView.class);
  }

  @Override
  public void unbind() {
    WelcomeFragment target = this.target;
    // Calling unbind a second time throws rather than doing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.authorView = null;
    target.dateView = null;

    super.unbind();
  }
}
