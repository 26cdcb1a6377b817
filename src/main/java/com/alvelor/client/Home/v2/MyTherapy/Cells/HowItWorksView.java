/*
 * An explainer cell that only routes taps. Both explore buttons post an EXPLORE_THERAPISTS
 * MessageEvent on the default EventBus for a subscriber to act on, and the get-matched button
 * starts GetMatchedActivity from this view's context.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseFrameLayout;
import com.alvelor.client.Home.v2.GetMatched.GetMatchedActivity;
import com.alvelor.client.R;

import networking.beans.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class HowItWorksView extends BaseFrameLayout {

    @BindView(R.id.exploreTherapists1)
    public View exploreTherapists1;

    @BindView(R.id.exploreTherapists2)
    public View exploreTherapists2;

    @BindView(R.id.getMatched)
    public View getMatched;

    public HowItWorksView(Context context) {
        super(context);
        init(context);
    }

    public HowItWorksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.layout_how_it_works, this);
        ButterKnife.bind(this, rootView);
    }

    /**
     * Both explore buttons share this handler and ignore the view argument, so they post the same
     * event.
     */
    @OnClick({R.id.exploreTherapists1, R.id.exploreTherapists2})
    public void onExploreTherapistsPressed(View view) {
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EXPLORE_THERAPISTS));
    }

    @OnClick(R.id.getMatched)
    public void onGetMatchedPressed(View view) {
        getContext().startActivity(new Intent(getContext(), GetMatchedActivity.class));
    }
}
