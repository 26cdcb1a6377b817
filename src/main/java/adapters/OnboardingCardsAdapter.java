/*
 * Supplies a ViewPager with one CardView per string resource in TEXTS, each holding a centered
 * TextView, and removes each card again when the pager drops it. Elevation is read only when a
 * card is created, so setElevation must run before the pager asks for pages.
 */
package adapters;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.alvelor.client.R;

/**
 * Onboarding cards for the card pager of OnBoardingActivity, one card per welcome message.
 */
public class OnboardingCardsAdapter extends PagerAdapter {

    /**
     * Array order is page order, and getCount follows the length, so adding a resource here adds a
     * page.
     */
    public static final int[] TEXTS = {R.string.searchForYourDesiredTherapist, R.string.discoverYouNeedsWithOurPschometer, R.string.payLessWithBundles};

    /**
     * Card elevation in dp.
     */
    public float elevation;

    /**
     * Only cards created after this call use the new value; cards already in the pager keep
     * theirs.
     */
    public void setElevation(float elevation) {
        this.elevation = elevation;
    }

    @Override
    public int getCount() {
        return TEXTS.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the card itself as the page key, so identity is the correct
        // match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CardView card = new CardView(container.getContext());
        // The dp value is turned into pixels; for example, 4 dp at a density of 2.0 gives 8 px.
        card.setCardElevation(elevation * container.getResources().getDisplayMetrics().density);
        TextView text = new TextView(container.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(TEXTS[position]);
        card.addView(text);
        // The card must be in the container before it is returned, and destroyItem removes that
        // same view by its key.
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
