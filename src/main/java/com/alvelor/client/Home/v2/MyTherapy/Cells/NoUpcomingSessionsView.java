/*
 * Inflates a layout with two buttons and wires both in init. The explore button posts
 * EXPLORE_THERAPISTS on the default EventBus, and the get-matched button starts GetMatchedActivity
 * with no extras. These are the same actions LastSessionReviewView runs for its buttons of those
 * ids.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.BaseFrameLayout;
import com.alvelor.client.Home.v2.GetMatched.GetMatchedActivity;
import com.alvelor.client.R;

import networking.beans.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class NoUpcomingSessionsView extends BaseFrameLayout {
    @BindView(R.id.exploreTherapists) public View exploreTherapists;
    @BindView(R.id.getMatched) public View getMatched;

    public NoUpcomingSessionsView(Context ctx) {
        super(ctx);
        init(ctx);
    }

    public NoUpcomingSessionsView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init(ctx);
    }

    private void init(Context ctx) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_no_upcoming_sessions, this);
        ButterKnife.bind(this, v);

        // These listeners must be set after ButterKnife.bind, because the fields are null until it
        // fills them. They are plain listeners, so taps are not debounced.
        exploreTherapists.setOnClickListener(v1 -> EventBus.getDefault().post(new MessageEvent(MessageEvent.EXPLORE_THERAPISTS)));
        getMatched.setOnClickListener(v1 -> getContext().startActivity(new Intent(getContext(), GetMatchedActivity.class)));
    }
}
