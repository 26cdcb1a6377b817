package com.alvelor.client.Home.v2.MyTherapy.Cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.BaseFrameLayout;
import com.alvelor.client.R;

import networking.beans.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Empty state shown when there are no past sessions. Its only action is the explore button.
 */
public class NoPreviousSessionsView extends BaseFrameLayout {
    @BindView(R.id.exploreTherapists) public View exploreTherapists;

    public NoPreviousSessionsView(Context ctx) {
        super(ctx);
        init(ctx);
    }

    public NoPreviousSessionsView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init(ctx);
    }

    private void init(Context ctx) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_no_previous_sessions, this);
        ButterKnife.bind(this, v);

        // Posts the same code EXPLORE_THERAPISTS as the other explore buttons. The listener is set here directly,
        // so taps are not debounced like the annotated handlers.
        exploreTherapists.setOnClickListener(v1 -> EventBus.getDefault().post(new MessageEvent(MessageEvent.EXPLORE_THERAPISTS)));
    }
}
