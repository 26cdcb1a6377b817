/*
 * Builds three WelcomeFragment pages once, in the constructor, from string resources resolved with
 * the given context. FragmentPagerAdapter then serves these prebuilt instances by position.
 */
package adapters;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alvelor.client.R;
import com.alvelor.client.Startup.v1.fragments.WelcomeFragment;

import java.util.ArrayList;

/**
 * Welcome pages shown above the login and register buttons, one short message each.
 */
public class OnboardingPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<WelcomeFragment> fragments = new ArrayList<>();

    public OnboardingPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        // This list is separate from OnboardingCardsAdapter.TEXTS, so a change to the messages or
        // their order must be made in both.
        int[] texts = {R.string.searchForYourDesiredTherapist, R.string.discoverYouNeedsWithOurPschometer, R.string.payLessWithBundles};
        for (int text : texts) {
            // Strings are resolved now, so the pages keep the language in force when the adapter
            // was built.
            fragments.add(new WelcomeFragment().setArticle(context.getString(text), context.getString(R.string.alvelor), ""));
        }
    }

    @Override
    public WelcomeFragment getItem(int position) {
        // Returns the stored instance; FragmentPagerAdapter only asks for it when no fragment for
        // that position is attached yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
