/*
 * Binding for OTPView that looks up the container LinearLayout by id and stores it in the target.
 * It sets no listeners, so unbind only clears that field, and a second unbind throws.
 */
package CustomView;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stripe.android.R;

public class OTPView_ViewBinding implements Unbinder {
    private OTPView target;

    @UiThread
    public OTPView_ViewBinding(OTPView target) {
        this(target, target);
    }

    @UiThread
    public OTPView_ViewBinding(OTPView target, View source) {
        this.target = target;

        // Fails if the id is missing from source or the view is not a LinearLayout.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OTPView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
    }
}
