/*
 * Introduces one scale by showing its title and playing a zoom-in animation on the logo and text.
 * Start opens QuestionsActivity with the same Scale under its ITEM extra. The screen closes at
 * once when launched without a Scale, and it stays beneath the questions screen after Start.
 */
package com.alvelor.client.Psychometer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.R;

import networking.beans.Scale;

public class ScaleDescriptionActivity extends BaseActivity {

    public static final String EXTRA_ITEM               = "ITEM";
    @BindView(R.id.description) TextView description;
    @BindView(R.id.logo) ImageView logoImage;

    public Scale scale;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scale_description);

        ButterKnife.bind(this);

        scale = (Scale) getIntent().getSerializableExtra(EXTRA_ITEM);
        if(scale == null)
            finish();
        else {
            description.setText(scale.getTitle());

            logoImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_in));
            description.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_in));
        }
    }

    @OnClick(R.id.start)
    public void onStartPressed(View view) {
        Intent intent = new Intent(this, QuestionsActivity.class);
        // QuestionsActivity reads this extra in onCreate and cannot load questions without it.
        intent.putExtra(QuestionsActivity.EXTRA_ITEM, scale);
        startActivity(intent);
    }
}
