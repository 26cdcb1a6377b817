/*
 * Binding for HomeTabBar. It fills the main tab's image, text and selector fields and makes the
 * main tab forward clicks to onMainTabPressed. It also binds the ids tab0, tab1, tab3 and tab4 as
 * LinearLayouts whose clicks go to onTabPressed; there is no tab2 lookup here. unbind clears every
 * bound field, detaches the five click listeners, and throws if the bindings were already cleared.
 */
package CustomView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.R;

public class HomeTabBar_ViewBinding implements Unbinder {
    private HomeTabBar target;

    /**
     * Held apart from the target's fields so unbind can still reach these views after nulling
     * those fields.
     */
    private View mainTabView;
    private View tab0View;
    private View tab1View;
    private View tab3View;
    private View tab4View;

    @UiThread
    public HomeTabBar_ViewBinding(HomeTabBar target) {
        this(target, target);
    }

    @UiThread
    public HomeTabBar_ViewBinding(final HomeTabBar target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both looks up and casts, failing if the view is missing or of
        // another type.
        target.mainTabImage = Utils.findRequiredViewAsType(source, R.id.mainTabImage, "field 'mainTabImage'", ImageView.class);
        target.mainTabText = Utils.findRequiredViewAsType(source, R.id.mainTabText, "field 'mainTabText'", TextView.class);
        // mainTabSelector and mainTab are stored as plain Views, with no cast.
        target.mainTabSelector = Utils.findRequiredView(source, R.id.mainTabSelector, "field 'mainTabSelector'");
        view = Utils.findRequiredView(source, R.id.mainTab, "field 'mainTab' and method 'onMainTabPressed'");
        target.mainTab = view;
        mainTabView = view;
        // Debounced: a second click that comes before the posted re-enable has run is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMainTabPressed(p0);
            }
        });
        // Each tab view serves as both field and click source, so onTabPressed receives the tapped
        // layout itself.
        view = Utils.findRequiredView(source, R.id.tab0, "field 'tab0' and method 'onTabPressed'");
        target.tab0 = Utils.castView(view, R.id.tab0, "field 'tab0'", LinearLayout.class);
        tab0View = view;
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
        HomeTabBar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes a second unbind throw on the line above.
        this.target = null;

        target.mainTabImage = null;
        target.mainTabText = null;
        target.mainTabSelector = null;
        target.mainTab = null;
        target.tab0 = null;
        target.tab1 = null;
        target.tab3 = null;
        target.tab4 = null;

        // Listeners are removed through the saved views, since the target's fields are already
        // null.
        mainTabView.setOnClickListener(null);
        mainTabView = null;
        tab0View.setOnClickListener(null);
        tab0View = null;
        tab1View.setOnClickListener(null);
        tab1View = null;
        tab3View.setOnClickListener(null);
        tab3View = null;
        tab4View.setOnClickListener(null);
        tab4View = null;
    }
}
