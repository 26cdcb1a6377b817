/*
 * Sends the user straight on to WelcomeActivity when created, and finishes itself so it does not
 * stay on the back stack. The other members describe a card-pager walkthrough. setupViewPager
 * fills the pager from OnboardingCardsAdapter, keeps the page indicator in step with swipes, and
 * swaps the next/skip row for the get-started button on the last card. The next handler moves
 * forward one page. The get-started and skip handlers clear the first-time onboarding flag before
 * opening WelcomeActivity.
 */
package com.alvelor.client.Startup.v1;

import CustomViews.ShadowButton;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import adapters.OnboardingCardsAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.rd.PageIndicatorView;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.R;
import com.zalrodor.libs.cardviwepager.CardViewPager;

public class OnBoardingActivity extends BaseActivity {

    /* views */
    @BindView(R.id.viewPager)
    CardViewPager viewPager;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;
    @BindView(R.id.getStarted)
    ShadowButton getStarted;
    @BindView(R.id.buttonsLayout)
    View buttonsLayout;

    public OnboardingCardsAdapter adapter;

    /**
     * initializes viewpager
     */
    private void setupViewPager() {
        adapter = new OnboardingCardsAdapter();
        // The indicator count comes from the same adapter instance the pager uses, so there are as
        // many dots as cards.
        pageIndicatorView.setCount(adapter.getCount());
        viewPager.setAdapter(adapter);

        /* listen to page swipes */
        viewPager.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                /* update indicator */
                pageIndicatorView.setSelected(i);

                /* update last slide */
                if (i + 1 == adapter.getCount()) {
                    buttonsLayout.setVisibility(View.GONE);
                    getStarted.setVisibility(View.VISIBLE);
                } else {
                    buttonsLayout.setVisibility(View.VISIBLE);
                    getStarted.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        adapter.setElevation(.6f);
        viewPager.isShowShadowTransformer(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* onboarding is skipped, go straight to the welcome page */
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }

    @OnClick(R.id.getStarted)
    public void onGetStartedPressed(View view) {
        // Clearing the first-time flag before leaving is what marks onboarding as done. Skip does
        // the same, so both exits end in the same stored state.
        getSharedPreferencesManager().setFirstTimeOnBoarding(false);
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }

    @OnClick(R.id.skip)
    public void onSkipPressed(View view) {
        getSharedPreferencesManager().setFirstTimeOnBoarding(false);
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();

    }

    @OnClick(R.id.next)
    public void onNextPressed(View view) {
        // Moves one page on from whatever is showing. This also fires onPageSelected, which
        // updates the indicator and the buttons.
        viewPager.getViewPager().setCurrentItem(viewPager.getViewPager().getCurrentItem() + 1);
    }
}
