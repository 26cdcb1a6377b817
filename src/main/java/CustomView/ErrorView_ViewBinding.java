/*
 * ButterKnife binding for ErrorView: the constructor looks up errorLabel in the inflated layout
 * and assigns it, and unbind clears it once.
 */
package CustomView;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class ErrorView_ViewBinding implements Unbinder {
  private ErrorView target;

  @UiThread
  public ErrorView_ViewBinding(ErrorView target) {
    // The view itself is the root to search, since ErrorView inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public ErrorView_ViewBinding(ErrorView target, View source) {
    this.target = target;

    target.errorLabel = Utils.findRequiredViewAsType(source, R.id.errorLabel, "field 'errorLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorView target = this.target;
    // A second unbind fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorLabel = null;
  }
}
