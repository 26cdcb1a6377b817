/*
 * Binding for HomeTabBarV2: the constructor looks up the five tab layouts by id in source, stores
 * them in the target's fields and makes each forward clicks to onTabPressed, and unbind undoes
 * both. It keeps its own reference to each tab view so the click listeners can still be removed
 * after the target's fields are cleared. Calling unbind a second time throws.
 */
package CustomView;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class HomeTabBarV2_ViewBinding implements Unbinder {
    private HomeTabBarV2 target;

    private View tab0View;
    private View tab1View;
    private View tab2View;
    private View tab3View;
    private View tab4View;

    @UiThread
    public HomeTabBarV2_ViewBinding(HomeTabBarV2 target) {
        // The view itself is the root searched for the ids.
        this(target, target);
    }

    @UiThread
    public HomeTabBarV2_ViewBinding(final HomeTabBarV2 target, View source) {
        this.target = target;

        View view;
        // Fails with this description in its message when the id is absent from source; castView
        // likewise fails if the view is not a LinearLayout.
        view = Utils.findRequiredView(source, R.id.tab0, "field 'tab0' and method 'onTabPressed'");
        target.tab0 = Utils.castView(view, R.id.tab0, "field 'tab0'", LinearLayout.class);
        tab0View = view;
        // The debouncing listener ignores further clicks until a re-enable posted to the main
        // thread has run, so a quick double tap reaches onTabPressed once. The clicked view is
        // passed on, and that is where onTabPressed reads the tag.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab1, "field 'tab1' and method 'onTabPressed'");
        target.tab1 = Utils.castView(view, R.id.tab1, "field 'tab1'", LinearLayout.class);
        tab1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab2, "field 'tab2' and method 'onTabPressed'");
        target.tab2 = Utils.castView(view, R.id.tab2, "field 'tab2'", LinearLayout.class);
        tab2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab3, "field 'tab3' and method 'onTabPressed'");
        target.tab3 = Utils.castView(view, R.id.tab3, "field 'tab3'", LinearLayout.class);
        tab3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab4, "field 'tab4' and method 'onTabPressed'");
        target.tab4 = Utils.castView(view, R.id.tab4, "field 'tab4'", LinearLayout.class);
        tab4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabPressed(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeTabBarV2 target = this.target;
        // Clearing target first makes any later unbind throw here instead of touching null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab0 = null;
        target.tab1 = null;
        target.tab2 = null;
        target.tab3 = null;
        target.tab4 = null;

        // Detaching the listeners drops the anonymous classes' references to the target.
        tab0View.setOnClickListener(null);
        tab0View = null;
        tab1View.setOnClickListener(null);
        tab1View = null;
        tab2View.setOnClickListener(null);
        tab2View = null;
        tab3View.setOnClickListener(null);
        tab3View = null;
        tab4View.setOnClickListener(null);
        tab4View = null;
    }
}
