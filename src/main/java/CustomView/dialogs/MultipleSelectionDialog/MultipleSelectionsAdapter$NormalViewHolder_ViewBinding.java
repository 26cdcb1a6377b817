/*
 * Fills a NormalViewHolder's name, checkBox and radioButton fields from a row view and clears them
 * again in unbind. Each lookup is required and typed, so a row layout that lacks one of these ids,
 * or has a different widget type under it, fails as soon as the holder binds.
 */
package CustomView.dialogs.MultipleSelectionDialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class MultipleSelectionsAdapter$NormalViewHolder_ViewBinding implements Unbinder {
    private MultipleSelectionsAdapter.NormalViewHolder target;

    @UiThread
    public MultipleSelectionsAdapter$NormalViewHolder_ViewBinding(MultipleSelectionsAdapter.NormalViewHolder target,
                                                                  View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MultipleSelectionsAdapter.NormalViewHolder target = this.target;
        // target is nulled on the first call, so unbinding twice throws instead of quietly doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.name = null;
        target.checkBox = null;
        target.radioButton = null;
    }
}
