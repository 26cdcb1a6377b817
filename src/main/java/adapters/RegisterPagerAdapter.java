/*
 * Holds the sign-up pages for a FragmentPagerAdapter, and the constructor used picks the page set.
 * The first constructor builds the two v1 pages and the second builds the three v2 pages, each
 * wired to the listeners passed in. Both put the pages into fragments in order, and getItem and
 * getCount only read that list, so list order is the pager's page order.
 */
package adapters;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alvelor.client.Base.BaseFragment;

import java.util.ArrayList;

/**
 * Pages of the sign-up pager, in the order they are filled. The v1 screen has two pages and the
 * v2 screen three; each page reports its values to the listener given here.
 */
public class RegisterPagerAdapter extends FragmentPagerAdapter {

    /**
     * Index in this list is the pager position; it is filled only in the constructors.
     */
    public ArrayList<BaseFragment> fragments = new ArrayList<>();

    public RegisterPagerAdapter(FragmentManager fm, String loginLocation,
                                com.alvelor.client.Startup.v1.fragments.Register1Fragment.RegisterDetailsListener detailsListener,
                                com.alvelor.client.Startup.v1.fragments.Register2Fragment.ProfileDetailsListener profileListener) {
        super(fm);
        // Only the first page gets the login location; the second gets just its listener.
        fragments.add(new com.alvelor.client.Startup.v1.fragments.Register1Fragment().setLoginLocation(loginLocation).setDetailsListener(detailsListener));
        fragments.add(new com.alvelor.client.Startup.v1.fragments.Register2Fragment().setDetailsListener(profileListener));
    }

    public RegisterPagerAdapter(FragmentManager fm, String loginLocation,
                                com.alvelor.client.Startup.v2.fragments.Register1Fragment.CredentialsListener credentialsListener,
                                com.alvelor.client.Startup.v2.fragments.Register2Fragment.PasswordListener passwordListener,
                                com.alvelor.client.Startup.v2.fragments.Register3Fragment.RegisterListener registerListener) {
        super(fm);
        // The login location goes to the first v2 page as its source.
        fragments.add(new com.alvelor.client.Startup.v2.fragments.Register1Fragment().setSource(loginLocation).setListener(credentialsListener));
        fragments.add(new com.alvelor.client.Startup.v2.fragments.Register2Fragment().setListener(passwordListener));
        fragments.add(new com.alvelor.client.Startup.v2.fragments.Register3Fragment().setCallback(registerListener));
    }

    @Override
    public BaseFragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException, so the pager must not ask
        // beyond getCount.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
