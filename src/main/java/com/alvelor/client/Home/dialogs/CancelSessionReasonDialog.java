/*
 * Asks the user why a session is being cancelled. It shows one question with its answers as a
 * segmented control, takes an optional comment and passes the chosen answer id and the trimmed
 * comment to a listener. question and answers must be set before the view is created, because
 * setupSegments runs in onCreateView and reads both. Tapping a segment maps its position back to
 * the answer at the same index and records that answer's id. Submitting starts progress, registers
 * a retry action, calls the listener and dismisses. Cancel only dismisses.
 */
package com.alvelor.client.Home.dialogs;

import CustomViews.ShadowButton;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.FullScreenDialogFragment;
import com.alvelor.client.R;

import java.util.ArrayList;

import networking.responses.CancelSessionConfirmationResponse.ReasonAnswer;
import networking.responses.CancelSessionConfirmationResponse.ReasonQuestion;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentClickListener;

public class CancelSessionReasonDialog extends FullScreenDialogFragment implements OnSegmentClickListener {

    @BindView(R.id.questionTitle)
    TextView questionTitle;
    @BindView(R.id.answersSegment)
    SegmentedControl answersSegment;
    @BindView(R.id.commentEditText)
    EditText commentEditText;
    @BindView(R.id.submit)
    ShadowButton submit;

    public OnReasonSubmitListener listener;
    /**
     * Starts empty, so no segments are added if setAnswers is never called. The list order
     * determines the segment order.
     */
    public ArrayList<ReasonAnswer> answers = new ArrayList<>();
    public ReasonQuestion question;

    /**
     * Stays null until a segment is tapped.
     */
    public Integer selectedAnswerId = null;

    public interface OnReasonSubmitListener {
        void onReasonSubmitted(int answerId, String comment);
    }

    private void setupSegments() {
        // Existing segments and the selection are cleared first, so building again does not
        // duplicate segments or keep an old choice.
        answersSegment.removeAllSegments();
        answersSegment.clearSelection();

        questionTitle.setText(question.getQuestion());

        ArrayList<String> segmentsNames = new ArrayList<>();

        // Labels are added in list order, so segment position i corresponds to answers index i.
        // For example, tapping the second segment selects answers.get(1).
        for (int i = 0; i < answers.size(); i++) {
            segmentsNames.add(answers.get(i).getAnswer());
        }

        answersSegment.addSegments(segmentsNames.toArray());
        // This dialog receives segment taps through onSegmentClick.
        answersSegment.addOnSegmentClickListener(this);
    }

    public CancelSessionReasonDialog setListener(OnReasonSubmitListener listener) {
        this.listener = listener;
        return this;
    }

    public CancelSessionReasonDialog setQuestion(ReasonQuestion question) {
        this.question = question;
        return this;
    }

    public CancelSessionReasonDialog setAnswers(ArrayList<ReasonAnswer> answers) {
        this.answers = answers;
        return this;
    }

    @OnClick(R.id.cancel)
    public void onCancelPressed(View view) {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dimBackground();
        View view = inflater.inflate(R.layout.dialog_cancel_session_reason, container, false);
        ButterKnife.bind(this, view);
        setupSegments();
        return view;
    }

    @Override
    public void onSegmentClick(SegmentViewHolder segmentViewHolder) {
        // The tapped position is used directly as an index into answers, which relies on the order
        // set up in setupSegments.
        int position = segmentViewHolder.getAbsolutePosition();
        selectedAnswerId = answers.get(position).getId();

        submit.setEnabled(selectedAnswerId != null);
    }

    @OnClick(R.id.submit)
    public void onSubmitPressed(View view) {
        getLoadManager().startProgress();
        // The retry action calls this same method again with the retry view.
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitPressed(v);
            }
        });
        // The comment is trimmed, so whitespace-only input is passed as an empty string.
        String comment = commentEditText.getText().toString().trim();

        // The listener is called before the dialog is dismissed.
        if (listener != null)
            listener.onReasonSubmitted(selectedAnswerId, comment);
        dismiss();
    }
}
