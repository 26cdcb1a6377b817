/*
 * Fills the activity's webView and titleView fields from its layout and clears them on unbind. The
 * one-argument constructor searches the window's decor view; the two-argument constructor takes
 * any root view. Both views are required, so a missing id or a view of the wrong type fails the
 * binding.
 */
package com.alvelor.client.WebView;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

import im.delight.android.webview.AdvancedWebView;

public class WebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  public WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // The decor view is the root of the whole window, so both ids are searched across the full
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    super(target, source);
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", AdvancedWebView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy keeps the activity reachable, so its fields can still be cleared after
    // this.target is nulled.
    WebViewActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.titleView = null;

    super.unbind();
  }
}
