/*
 * Card view for a recommended video. Both constructors inflate the video layout into this frame
 * and bind the title, picture, date and views fields to its children, so those fields are usable
 * only after a constructor returns.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.BaseFrameLayout;
import com.alvelor.client.R;

public class RecommendedVideoView extends BaseFrameLayout {
    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.picture)
    public ImageView picture;

    @BindView(R.id.date)
    public TextView date;

    @BindView(R.id.views)
    public TextView views;

    public RecommendedVideoView(Context context) {
        super(context);
        init(context);
    }

    public RecommendedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout to it and returns this view, so
        // binding searches this view's own children for the four ids.
        ButterKnife.bind(this, inflater.inflate(R.layout.layout_recommended_video, this));
    }

    public void loadInfo() {

    }
}
