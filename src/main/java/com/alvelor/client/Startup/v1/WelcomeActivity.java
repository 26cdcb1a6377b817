/*
 * Shows the onboarding pager while asking the server whether this app version is current. onCreate
 * binds views, builds the pager, starts an unidentified Intercom login for logged-out users, then
 * begins the version check. The check's callback picks what follows: HomeActivity for a logged-in
 * user on a supported version, NewUpdateActivity when an update exists, and the login and register
 * buttons for logged-out users. The load manager shows progress and offers a retry when the check
 * fails.
 */
package com.alvelor.client.Startup.v1;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import adapters.OnboardingPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.PageIndicatorView;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;

import helpers.IntercomHelper;

import networking.interfaces.AppVersionRetrieved;
import networking.managers.GeneralManager;

public class WelcomeActivity extends BaseActivity implements AppVersionRetrieved {
    //VIEWS
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;
    @BindView(R.id.buttonsLayout)
    View buttonsLayout;

    //ADAPTERS
    public OnboardingPagerAdapter pagerAdapter;

    /**
     * Sets itself as the retry action, so a failed check reported through the load manager can be
     * rerun.
     */
    private void checkAppVersion() {
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAppVersion();
            }
        });

        getLoadManager().startProgress();

        GeneralManager generalManager = new GeneralManager(this);

        generalManager.checkAppVersion(this);
    }

    private void setupPager() {
        pagerAdapter = new OnboardingPagerAdapter(this, getSupportFragmentManager());

        // The indicator's count comes from the adapter, so there is one dot per page.
        pageIndicatorView.setCount(pagerAdapter.getCount());

        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page selection is forwarded. Scroll offsets are ignored, so the dot jumps
                // instead of sliding.
                pageIndicatorView.setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onAppVersionRetrieved(boolean updateAvailable, boolean isSupported, boolean recommendBrowser, boolean success, String error) {
        if (!success) {
            // A failed request passes its error to the load manager, which can offer the retry set
            // in checkAppVersion.
            getLoadManager().finishProgress(false, error);

            return;
        }

        // finish() does not return here, so the update check below still runs. For example, a
        // logged-in user on a supported version with an update available gets both HomeActivity
        // and NewUpdateActivity started.
        if (isSupported && getSharedPreferencesManager().isLoggedIn()) {
            startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
            finish();
        }

        // NewUpdateActivity receives isSupported as "SUPPORTED". When that flag is false,
        // this screen finishes, so the user cannot go back past the update screen.
        if (updateAvailable) {
            Intent intent = new Intent(WelcomeActivity.this, NewUpdateActivity.class);
            intent.putExtra("SUPPORTED", isSupported);

            startActivity(intent);

            if (!isSupported) {
                finish();
            }
        }

        // The login and register buttons stay hidden for logged-in users.
        if (!getSharedPreferencesManager().isLoggedIn()) {
            buttonsLayout.setVisibility(View.VISIBLE);
        }

        getLoadManager().finishProgress(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Lets content draw under a transparent status bar, so the onboarding pages fill the
        // screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        ButterKnife.bind(this);

        setupPager();

        if (!getSharedPreferencesManager().isLoggedIn()) {
            IntercomHelper.loginToIntercomUnidentified();
        }

        checkAppVersion();
    }

    @OnClick(R.id.login)
    public void onLoginPressed(View v) {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @OnClick(R.id.register)
    public void onRegisterPressed(View v) {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @OnClick(R.id.registerLater)
    public void onRegisterLaterPressed(View v) {
        // Skipping registration opens HomeActivity and finishes this screen, so back does not
        // return to onboarding.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
