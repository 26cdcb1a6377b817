/*
 * Connects MultipleSelectionDialog's view fields and click handlers to the dialog layout and
 * releases them in unbind. The constructor looks up title, recyclerView, search and select as
 * required views of the stated types, then routes clicks on select and cancel through
 * DebouncingOnClickListener to onSelectPressed and onCancelPressed. The parent binding is set up
 * first in the constructor and released last in unbind.
 */
package CustomView.dialogs.MultipleSelectionDialog;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import coil.gif.R;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;

public class MultipleSelectionDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
    private MultipleSelectionDialog target;

    private View selectClickView;
    private View cancelClickView;

    @UiThread
    public MultipleSelectionDialog_ViewBinding(MultipleSelectionDialog target, View source) {
        super(target, source);

        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.alvelor.client.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.search = Utils.findRequiredViewAsType(source, com.alvelor.client.R.id.search, "field 'search'", EditText.class);
        View view;
        // One lookup serves as both the select field and the click target for onSelectPressed.
        view = Utils.findRequiredView(source, com.alvelor.client.R.id.select, "field 'select' and method 'onSelectPressed'");
        target.select = Utils.castView(view, com.alvelor.client.R.id.select, "field 'select'", ShadowButton.class);
        selectClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, com.alvelor.client.R.id.cancel, "method 'onCancelPressed'");
        cancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelPressed(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MultipleSelectionDialog target = this.target;
        // target is nulled on the first call, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleView = null;
        target.recyclerView = null;
        target.search = null;
        target.select = null;
        // Removing the listeners drops their hold on the dialog so it can be released after
        // unbinding.
        selectClickView.setOnClickListener(null);
        selectClickView = null;
        cancelClickView.setOnClickListener(null);
        cancelClickView = null;

        super.unbind();
    }
}
