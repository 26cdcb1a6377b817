/*
 * Shows a caller-supplied count in a hint label, and posts OPEN_ONLINE_THERAPISTS_TAB on the
 * default EventBus when learn-more is tapped. The tap reaches onLearnMorePressed through the
 * debouncing listener that the binding class attaches. showOnlineCount may be called at any time
 * after construction, because init has already bound the label.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

import Helpers.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseFrameLayout;
import com.alvelor.client.R;

import helpers.StringHelper;

import networking.beans.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class OnlineTherapistsView extends BaseFrameLayout {
    @BindView(R.id.hintLabel) public TextView hintLabel;
    @BindView(R.id.learnMore) public View learnMore;

    public OnlineTherapistsView(Context ctx) {
        super(ctx);
        init(ctx);
    }

    public OnlineTherapistsView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init(ctx);
    }

    private void init(Context ctx) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_online_therapists, this);
        ButterKnife.bind(this, v);
    }

    /**
     * The localized count and the fixed string are joined by one space. A count of 12 gives the
     * localized form of 12, a space, then the string.
     */
    public void showOnlineCount(int count) {
        hintLabel.setText(Utils.localizeNumber(count) + " " + StringHelper.getString(R.string.therapistsAreReadyToStartNow));
    }

    @OnClick(R.id.learnMore) public void onLearnMorePressed(View v) {
        // Code OPEN_ONLINE_THERAPISTS_TAB is distinct from the explore code EXPLORE_THERAPISTS used by the other cells.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.OPEN_ONLINE_THERAPISTS_TAB));
    }
}
