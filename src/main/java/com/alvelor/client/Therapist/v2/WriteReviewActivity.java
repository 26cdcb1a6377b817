/*
 * Shows the therapist's picture and name and collects a star rating, a comment and a recommend
 * flag, then sends them through TherapistManager. The result comes back in onReviewSubmitted,
 * which closes the loading dialog and shows either an error dialog or a success dialog. The
 * success dialog's done action finishes the activity.
 */
package com.alvelor.client.Therapist.v2;

import CustomViews.CEditText;

import Helpers.Utils;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.R;
import com.alvelor.client.Therapist.v2.dialogs.ReviewSubmissionSuccessDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import helpers.StringHelper;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import networking.beans.Therapist;
import networking.interfaces.ReviewSubmitted;
import networking.managers.TherapistManager;
import networking.queries.SubmitReviewRequest;

/**
 * Lets a logged-in client rate and review the therapist passed under THERAPIST. Submit is enabled
 * once a star rating is chosen; the comment is required.
 */
public class WriteReviewActivity extends BaseActivity implements ReviewSubmitted {

    public static final String THERAPIST_KEY = "THERAPIST";

    public MaterialRatingBar ratingBar;
    public CEditText comment;
    public CheckBox recommend;
    public View submit;

    public Therapist therapist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_review);
        ButterKnife.bind(this);
        therapist = (Therapist) getIntent().getSerializableExtra(THERAPIST_KEY);
        // Without a therapist there is no one to review.
        if (therapist == null) {
            finish();
            return;
        }
        // These views are looked up directly by id after binding.
        ratingBar = findViewById(R.id.ratingBar);
        comment = findViewById(R.id.comment);
        recommend = findViewById(R.id.recommend);
        submit = findViewById(R.id.submit);

        Utils.loadImageCenterTop(therapist.getProfilePicFile(), (CircleImageView) findViewById(R.id.picture),
                R.drawable.person_avatar, R.drawable.person_avatar);
        ((TextView) findViewById(R.id.name)).setText(therapist.getName());

        // Submit starts disabled. The rating listener enables it for any nonzero rating and
        // disables it again if the rating returns to 0.
        submit.setEnabled(false);
        ratingBar.setOnRatingChangeListener((bar, rating) -> submit.setEnabled(rating != 0));
        submit.setOnClickListener(this::onSubmitPressed);
    }

    public void onSubmitPressed(View view) {
        // The comment is trimmed, so whitespace-only text counts as empty. It then gets the
        // required error and no request is sent.
        String text = comment.getText().toString().trim();
        if (text.isEmpty()) {
            comment.setError(getString(R.string.required));
            return;
        }
        comment.setError(null);
        getDialogHelper().showLoadingDialog(this);
        // The rating is cast to int, which truncates it: a rating of 3.5 is sent as 3.
        new TherapistManager(this).submitReview(new SubmitReviewRequest(therapist.getId(),
                (int) ratingBar.getRating(), text, recommend.isChecked()), this);
    }

    @Override
    public void onReviewSubmitted(boolean result, String message) {
        // The loading dialog is hidden first on both paths, so it never stays over the error or
        // success dialog.
        getDialogHelper().hideLoadingDialog();
        if (!result) {
            getDialogHelper().showErrorDialog(this, StringHelper.getString(R.string.errorFailed), message);
            return;
        }
        // The activity closes only when the success dialog's done action runs, not as soon as the
        // review is accepted.
        new ReviewSubmissionSuccessDialog().setDoneListener(this::finish).show(this);
    }
}
