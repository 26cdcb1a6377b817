/*
 * Presents a dimmed full-screen dialog that steps through three pages, each with its own title,
 * description, picture and button text. A ViewPager of blank pages supplies the swipe gesture and
 * drives the dot indicator. The single field pageIndex is the shared state: arrow clicks and pager
 * swipes both change it and then call updateContent, which redraws the labels, recolors the arrows
 * and moves the pager to match. The submit button dismisses the dialog and then posts an event or
 * opens an activity, chosen by the same pageIndex.
 */
package com.alvelor.client.Home.v2.MyTherapy.dialogs;

import CustomViews.ShadowButton;

import Helpers.CLog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.FullScreenDialogFragment;
import com.alvelor.client.Home.v2.GetMatched.GetMatchedActivity;
import com.alvelor.client.R;
import com.alvelor.client.WebView.WebViewActivity;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import helpers.LinksHelper;
import helpers.StringHelper;

import networking.beans.MessageEvent;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("all")
public class LearnMoreDialog extends FullScreenDialogFragment
{
    // Components
    @BindView(R.id.picture)             ImageView picture;
    @BindView(R.id.titleLabel)          TextView titleLabel;
    @BindView(R.id.descriptionLabel)    TextView descriptionLabel;
    @BindView(R.id.submitButton)        ShadowButton submitButton;
    @BindView(R.id.nextButton)          ImageView nextButton;
    @BindView(R.id.previousButton)      ImageView previousButton;
    /**
     * Follows viewPager once setViewPager links the two in initializeViews, so its dots track the
     * pager's three pages.
     */
    @BindView(R.id.indicator)           DotsIndicator indicator;
    /**
     * Holds only blank pages; it exists for swiping and for driving indicator, while the visible
     * content lives in the labels and picture.
     */
    @BindView(R.id.viewPager)           ViewPager viewPager;

    // Variables
    public int pageIndex = 0;

    /**
     * Views are bound before initializeViews and updateContent run, because both dereference the
     * bound fields, which are still null before binding.
     */
    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Dim Background
        dimBackground();

        // Content View
        final View view = inflater.inflate(R.layout.dialog_learn_more, container, false);

        // Bind Butter Knife
        ButterKnife.bind(this, view);

        // Initialize Views
        initializeViews();
        // Draws page 0 on first show, since pageIndex starts at 0; this call also registers the
        // pager's page-change listener.
        updateContent();

        // Return View
        return view;
    }

    /* Helpers */
    private void initializeViews() {
        // Adapter
        PagerAdapter adapter = new PagerAdapter() {
            // The object is the same View that instantiateItem returned, so the cast holds and the
            // pager drops that page view.
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                ((ViewPager) container).removeView((View) object);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is an empty View, so nothing is drawn inside the pager itself.
                View emptyPage = new View(getContext());
                container.addView(emptyPage);
                return emptyPage;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view as its own key, so a plain equality check
                // identifies it.
                return view.equals(object);
            }

            @Override
            public int getCount() {
                // Must match the pages handled in updateContent and onSubmitPressed (0 to 2) and
                // the upper bound 2 in onNextPressed; a larger count would let a swipe reach a
                // page that falls into the default case.
                return 3;
            }
        };

        viewPager.setAdapter(adapter);
        // Ties the dot indicator to the pager so the dots follow the current page.
        indicator.setViewPager(viewPager);
        // Moves to page 1 and then back to 0, leaving the pager on page 0 to match pageIndex's
        // starting value.
        viewPager.setCurrentItem(1);
        viewPager.setCurrentItem(0);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads pageIndex and redraws every page-dependent view from it; callers set pageIndex first
     * and then call this, as onCreateView, both arrow handlers and the pager listener do.
     */
    public final void updateContent()
    {
        switch (pageIndex) {
            // Covers page 0 and any value other than 1 or 2; for example, pageIndex 5 would still
            // show this first page's text.
            default:
                titleLabel.setText(StringHelper.getString(R.string.onlineTherapists));
                descriptionLabel.setText(StringHelper.getString(R.string.ifYouNeedToSpeakImmedeiatelyBookWithOnlineTherapists));
                picture.setImageResource(R.drawable.ic_learn_more);
                submitButton.setText(StringHelper.getString(R.string.learnMore));
            break;
            case 1:
                titleLabel.setText(StringHelper.getString(R.string.getMatched));
                descriptionLabel.setText(StringHelper.getString(R.string.anotherConsultationMethodIsGetMatched));
                picture.setImageResource(R.drawable.ic_get_matched);
                submitButton.setText(StringHelper.getString(R.string.getMatched));
            break;
            case 2:
                titleLabel.setText(StringHelper.getString(R.string.psychometers));
                descriptionLabel.setText(StringHelper.getString(R.string.discoverYouNeedsWithOurPschometer));
                picture.setImageResource(R.drawable.ic_take_psychological_test);
                submitButton.setText(StringHelper.getString(R.string.takePschologicalTest));
            break;
        }

        // Both arrows are reset first so a color set on an earlier page doesn't carry over; moving
        // from page 2 to 1 restores the next arrow this way.
        nextButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorSchema25));
        previousButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorSchema25));

        // At an end, the arrow that can't move further gets colorSchema27: previous on page 0,
        // next on page 2, while page 1 keeps both at colorSchema25.
        if (pageIndex == 0) {
            previousButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorSchema27));
        } else if (pageIndex == 2) {
            nextButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorSchema27));
        }

        CLog.e(TAG, "PageChanged: " + pageIndex);
        // Keeps the pager in step when the change came from an arrow press.
        viewPager.setCurrentItem(pageIndex);

        // Only onPageSelected acts; the two scroll callbacks are left empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Swiping the pager updates pageIndex and redraws the content for the new page.
            @Override
            public void onPageSelected(int i) {
                CLog.e(LearnMoreDialog.this.TAG, "PageChangedx: " + pageIndex);
                // The guard stops a loop: updateContent calls setCurrentItem(pageIndex), and a
                // selection that already equals pageIndex, such as one caused by an arrow press,
                // returns here without redrawing again.
                if (i != pageIndex) {
                    pageIndex = i;
                    updateContent();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /* Listeners */
    @OnClick(R.id.nextButton)
    public void onNextPressed(View v) {
        // Caps the index at 2, the last of the adapter's three pages; on page 2 a press just
        // redraws the same page.
        if (pageIndex < 2) {
            ++pageIndex;
        }

        updateContent();
    }

    @OnClick(R.id.submitButton)
    public void onSubmitPressed(View v) {
        // Dismisses before acting, so the dialog closes whichever of the three actions follows.
        dismiss();

        switch (pageIndex) {
            // Page 0, and any index that is not 1 or 2, posts a MessageEvent on the default
            // EventBus rather than starting an activity here; a subscriber to that event opens the
            // tab.
            default:
                EventBus.getDefault().post(new MessageEvent(MessageEvent.OPEN_ONLINE_THERAPISTS_TAB));
                break;
            case 1:
                startActivity(new Intent(getContext(), GetMatchedActivity.class));
                break;
            case 2:
                // Passes the page title and the psychometer URL under the string keys TITLE and
                // LINK.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("TITLE", StringHelper.getString(R.string.psychometer));
                intent.putExtra("LINK", LinksHelper.getPsychometerUrl());
                startActivity(intent);
                break;
        }
    }

    @OnClick(R.id.previousButton)
    public void onPreviousPressed(View v) {
        // Floors the index at 0, so pressing previous on the first page only redraws it.
        if (pageIndex > 0) {
            --pageIndex;
        }

        updateContent();
    }
}
