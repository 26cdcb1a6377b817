/*
 * Five-tab bottom bar: four side tabs styled the same way and a main tab in the middle with its
 * own image, text and selector indicator. Any selection, by tap or by selectTabAt, resets every
 * tab to the normal colour, highlights the chosen one, records its index and notifies the listener
 * if one is set. The index comes from the tapped view's tag, so the layout's tags decide what
 * selectedIndex and the listener receive.
 */
package CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseFrameLayout;
import com.alvelor.client.R;

public class HomeTabBar extends BaseFrameLayout {

    @BindView(R.id.tab0) LinearLayout tab0;
    @BindView(R.id.tab1) LinearLayout tab1;
    @BindView(R.id.mainTab)View mainTab;
    @BindView(R.id.mainTabImage) ImageView mainTabImage;
    @BindView(R.id.mainTabText) TextView mainTabText;
    @BindView(R.id.mainTabSelector) View mainTabSelector;
    @BindView(R.id.tab3) LinearLayout tab3;
    @BindView(R.id.tab4) LinearLayout tab4;

    /**
     * Set from outside after construction, so the default selection made in init reaches no
     * listener.
     */
    TabSelectedListener tabSelectedListener;

    int defaultIndex = 0;
    /**
     * -1 means nothing is selected yet, which lets the first selectTabAt(0) from init pass the
     * duplicate check.
     */
    int selectedIndex = -1;
    int selectedColor;
    int normalColor;

    public HomeTabBar(Context context) {
        super(context);
        init(context);
    }

    public HomeTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Returns the tag parsed as an integer, or null when there is no tag or it is not a number, in
     * which case the press is ignored.
     */
    private Integer getIndex(View v) {
        if (v.getTag() == null) {
            return null;
        }

        try {
            return Integer.parseInt(v.getTag().toString());
        } catch (Exception e) {
            return null;
        }
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_home_tab_bar, this);
        ButterKnife.bind(this, view);

        // The colours are read before selectTabAt so the default tab is styled with real values
        // rather than 0.
        selectedColor = ContextCompat.getColor(getContext(), R.color.colorSchema1);
        normalColor = ContextCompat.getColor(getContext(), R.color.colorSchema8);

        selectTabAt(defaultIndex);
    }

    private void selectMainTab() {
        mainTabImage.setColorFilter(selectedColor);
        mainTabText.setTextColor(selectedColor);
        mainTabSelector.setVisibility(View.VISIBLE);
    }

    /**
     * Assumes child 0 is an ImageView and child 1 a TextView; another child order throws a
     * ClassCastException.
     */
    private void selectTab(LinearLayout tab) {
        ((ImageView)tab.getChildAt(0)).setColorFilter(selectedColor);
        ((TextView)tab.getChildAt(1)).setTextColor(selectedColor);
    }

    private void unselectMainTab() {
        mainTabImage.setColorFilter(normalColor);
        mainTabText.setTextColor(normalColor);
        mainTabSelector.setVisibility(View.GONE);
    }

    private void unselectTab(LinearLayout tab) {
        ((ImageView)tab.getChildAt(0)).setColorFilter(normalColor);
        ((TextView)tab.getChildAt(1)).setTextColor(normalColor);
    }

    @OnClick({R.id.mainTab})
    public void onMainTabPressed(View v) {
        Integer index = getIndex(v);
        if(index == null || selectedIndex == index) {
            return;
        }

        unselectTab(tab0);
        unselectTab(tab1);
        unselectTab(tab3);
        unselectTab(tab4);
        selectMainTab();

        selectedIndex = index;
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(selectedIndex);
        }
    }

    @OnClick({R.id.tab0, R.id.tab1, R.id.tab3, R.id.tab4})
    public void onTabPressed(View v) {
        Integer index = getIndex(v);
        if(index == null || selectedIndex == index) {
            return;
        }

        unselectTab(tab0);
        unselectTab(tab1);
        unselectTab(tab3);
        unselectTab(tab4);
        unselectMainTab();
        // v is cast to LinearLayout because only the four side tabs reach this handler.
        selectTab((LinearLayout) v);

        selectedIndex = index;
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(selectedIndex);
        }
    }

    /**
     * Maps positions 0 to 4 onto the views, with 2 the main tab, and goes through the same press
     * handlers as a tap, so the listener fires here too.
     */
    public void selectTabAt(int index) {
        if(index > 4 || index < 0) {
            // Index parameter out of range
            return;
        }

        // Compares the position with the last tag index; with tabs tagged 0 to 4, calling
        // selectTabAt(3) twice presses tab3 once.
        if(selectedIndex == index) {
            return;
        }

        switch (index) {
            case 0: {
                onTabPressed(tab0);
                break;
            }

            case 1: {
                onTabPressed(tab1);
                break;
            }

            case 2: {
                onMainTabPressed(mainTab);
                break;
            }

            case 3: {
                onTabPressed(tab3);
                break;
            }

            case 4: {
                onTabPressed(tab4);
                break;
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setTabSelectedListener(TabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    /**
     * Receives the tag index of the newly selected tab; it is not called when the selection does
     * not change.
     */
    public interface TabSelectedListener {
        void onTabSelected(int index);
    }
}
