/*
 * Five-tab bar whose tabs are bound from layout_home_tab_bar_v2 by ButterKnife, with the current
 * choice kept in selectedIndex. A tap and a call to selectTabAt both go through onTabPressed. It
 * reads the tab's index from its tag, repaints every tab with its normal icon and color, then
 * paints the tapped one with its active icon and color and tells the listener. The icon arrays
 * must be filled before init runs, because init selects the default tab at once.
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

public class HomeTabBarV2 extends BaseFrameLayout {

    @BindView(R.id.tab0)
    LinearLayout tab0;

    @BindView(R.id.tab1)
    LinearLayout tab1;

    @BindView(R.id.tab2)
    LinearLayout tab2;

    @BindView(R.id.tab3)
    LinearLayout tab3;

    @BindView(R.id.tab4)
    LinearLayout tab4;

    /**
     * Tint colors read in init; each is applied to the icon as a color filter and to the label
     * text.
     */
    int normalColor, selectedColor;

    /**
     * Indexed by a tab's numeric tag, so tags must stay within 0..4. Entries 3 and 4 are the same
     * drawable in both arrays, so those tabs change only by tint.
     */
    Integer [] activeIcons;
    Integer [] normalIcons;

    public interface TabSelectedListener {
        void onTabSelected(int index);
    }

    TabSelectedListener tabSelectedListener;
    public void setTabSelectedListener(TabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    int defaultIndex =0 ;
    /**
     * -1 means nothing is selected yet, which lets the first selectTabAt(0) pass the same-index
     * check in selectTabAt.
     */
    int selectedIndex = -1;

    public HomeTabBarV2(Context context) {
        super(context);

        activeIcons = new Integer[]{
                R.drawable.ic_therapists_active,
                R.drawable.ic_sos_active,
                R.drawable.ic_my_therapy_active,
                R.drawable.ic_support,
                R.drawable.ic_more_2
        };

        normalIcons = new Integer[]{
                R.drawable.ic_therapists,
                R.drawable.ic_sos,
                R.drawable.ic_my_therapy,
                R.drawable.ic_support,
                R.drawable.ic_more_2
        };



        // Runs after the arrays are set, since it selects defaultIndex and selectTab reads
        // activeIcons. No listener can be set before the constructor returns, so this first
        // selection notifies no one.
        init(context);
    }

    public HomeTabBarV2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        activeIcons = new Integer[]{
                R.drawable.ic_therapists_active,
                R.drawable.ic_sos_active,
                R.drawable.ic_my_therapy_active,
                R.drawable.ic_support,
                R.drawable.ic_more_2
        };

        normalIcons = new Integer[]{
                R.drawable.ic_therapists,
                R.drawable.ic_sos,
                R.drawable.ic_my_therapy,
                R.drawable.ic_support,
                R.drawable.ic_more_2
        };


        init(context);
    }

    /**
     * Returns null when the tag is missing or does not parse as an integer, which makes
     * onTabPressed ignore the click.
     */
    private Integer getIndex(View _v) {
        if (_v.getTag() == null)
            return null;
        else {
            try {
                return Integer.parseInt(_v.getTag().toString());
            } catch (Exception e) {
                return null;
            }
        }
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ButterKnife.bind(this, layoutInflater.inflate(R.layout.layout_home_tab_bar_v2, this));
        selectedColor = ContextCompat.getColor(getContext(), R.color.colorSchema1);
        normalColor = ContextCompat.getColor(getContext(), R.color.colorSchema8);

        selectTabAt(defaultIndex);
    }
    /**
     * Assumes child 0 is an ImageView and child 1 a TextView, and that the tag parses; unlike
     * getIndex, a bad tag here throws, and the same holds in unselectTab.
     */
    private void selectTab(LinearLayout tab) {
        final int tag = Integer.parseInt(tab.getTag().toString());

        ((ImageView)tab.getChildAt(0)).setImageResource(activeIcons[tag]);
        ((ImageView)tab.getChildAt(0)).setColorFilter(selectedColor);
        ((TextView)tab.getChildAt(1)).setTextColor(selectedColor);
    }

    private void unselectTab(LinearLayout tab) {
        final int tag = Integer.parseInt(tab.getTag().toString());

        ((ImageView)tab.getChildAt(0)).setImageResource(normalIcons[tag]);
        ((ImageView)tab.getChildAt(0)).setColorFilter(normalColor);
        ((TextView)tab.getChildAt(1)).setTextColor(normalColor);
    }

    @OnClick({R.id.tab0, R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4})
    public void onTabPressed(View v) {
        final Integer clickedIndex = getIndex(v);

        if (clickedIndex == null)
            return;

        // Tapping the already selected tab does nothing, so the listener fires only on a change.
        if (selectedIndex != clickedIndex) {

            // All five are cleared rather than only the old one, so no earlier highlight survives.
            unselectTab(tab0);
            unselectTab(tab1);
            unselectTab(tab2);
            unselectTab(tab3);
            unselectTab(tab4);

            selectTab((LinearLayout)v);

            selectedIndex = clickedIndex;

            if (tabSelectedListener != null)
                tabSelectedListener.onTabSelected(selectedIndex);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Indices outside 0..4 and the current index are ignored. Otherwise the matching tab goes to
     * onTabPressed, so the listener is notified just as for a tap. The index finally stored is
     * that tab's tag, not this argument.
     */
    public void selectTabAt(int index) {

        if (index <= 4 && index >= 0) {
            if (selectedIndex == index)
                return;
            else  {
                switch (index) {
                    case 0:
                        onTabPressed(tab0);
                        break;
                    case 1:
                        onTabPressed(tab1);
                        break;
                    case 2:
                        onTabPressed(tab2);
                        break;
                    case 3:
                        onTabPressed(tab3);
                        break;
                    case 4:
                        onTabPressed(tab4);
                        break;
                }
            }
        }
    }
}
