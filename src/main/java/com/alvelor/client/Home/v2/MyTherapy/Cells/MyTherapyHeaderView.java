/*
 * Inflates its layout into itself, binds four views and lets callers set the title text. Only the
 * title is used here. The two top padding views and the button are public fields that holders of
 * the view can change.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.BaseFrameLayout;
import com.alvelor.client.R;

public class MyTherapyHeaderView extends BaseFrameLayout {
    @BindView(R.id.title) public TextView title;
    @BindView(R.id.topPadding1) public View topPadding1;
    @BindView(R.id.topPadding2) public View topPadding2;
    @BindView(R.id.button) public View button;

    public MyTherapyHeaderView(Context ctx) {
        super(ctx);
        init(ctx);
    }

    public MyTherapyHeaderView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init(ctx);
    }

    private void init(Context ctx) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_my_therapy_header, this);
        ButterKnife.bind(this, v);
    }

    /**
     * This works once init has bound the views, which both constructors do before returning.
     */
    public void setHeaderTitle(String headerTitle) {
        title.setText(headerTitle);
    }
}
