/*
 * Walks the user through the post-session questions for one booking, one question per screen, and
 * submits the collected answers. Questions load from BookingManager into the questions list, and
 * answers is sized to match, with slot i holding the answer for question i or null. bindQuestion
 * shows a "list" question as tappable segments and a "text" question as a text field, and each
 * navigation button first stores the shown answer through saveCurrentAnswer. Loading and
 * submission both use the load manager's progress view with a retry that repeats the request.
 */
package com.alvelor.client.Home.dialogs;

import CustomViews.ShadowButton;

import Helpers.Utils;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.alvelor.client.Base.BaseDialogFragment2;
import com.alvelor.client.R;
import com.tooltip.Tooltip;

import java.util.ArrayList;

import networking.beans.Answer;
import networking.beans.MessageEvent;
import networking.beans.Question;
import networking.beans.QuestionAnswer;
import networking.interfaces.AnswersSubmitted;
import networking.interfaces.QuestionsRetrieved;
import networking.managers.BookingManager;

import org.greenrobot.eventbus.EventBus;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentClickListener;

public class PostSessionQuestionnaireDialog extends BaseDialogFragment2 implements QuestionsRetrieved, AnswersSubmitted, OnSegmentClickListener {
    /**
     * Must be set through setBookingId before the view is created, since onCreateView starts
     * loading with it.
     */
    public int bookingId;

    @BindView(R.id.questionTitle)
    TextView questionTitle;
    @BindView(R.id.questionNumber)
    TextView questionNumber;
    @BindView(R.id.totalQuestions)
    TextView totalQuestions;
    @BindView(R.id.answersSegment)
    SegmentedControl answersSegment;
    @BindView(R.id.answerEditText)
    EditText answerEditText;
    @BindView(R.id.previousQuestion)
    ShadowButton previousQuestion;
    @BindView(R.id.nextQuestion)
    ShadowButton nextQuestion;
    @BindView(R.id.submit)
    ShadowButton submit;
    public int currentIndex = 0;
    public ArrayList<Question> questions = new ArrayList<>();
    /**
     * Starts empty and is replaced with one slot per question when the questions arrive, staying
     * parallel to questions.
     */
    public QuestionAnswer[] answers = new QuestionAnswer[0];

    public PostSessionQuestionnaireDialog() {
    }

    private void loadQuestions() {
        getLoadManager().startProgress();
        // Retry repeats the whole load, which sets this same retry listener again.
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadQuestions();
            }
        });
        BookingManager bookingManager = new BookingManager(getContext());
        bookingManager.getPostSessionQuestions(bookingId, this);
    }

    private void bindQuestion(int index) {
        // Only an index past the end is guarded here. Callers keep the index from going below zero
        // by disabling previous on the first question.
        if (index >= questions.size()) {
            return;
        }
        questionNumber.setText(String.valueOf(index + 1));
        // One set of widgets is reused for every question, so it is cleared before filling.
        answersSegment.removeAllSegments();
        answersSegment.clearSelection();
        answerEditText.setText(null);
        Question question = questions.get(index);
        questionTitle.setText(question.getQuestion());
        if (question.getAnswerType().equals("list")) {
            ArrayList<String> texts = new ArrayList<>();
            Integer answerIndex = null;
            for (int i = 0; i < question.getAnswers().size(); i++) {
                Answer answer = question.getAnswers().get(i);
                texts.add(answer.getAnswer());
                // Finds the segment to preselect by matching the saved answer id; a saved id equal
                // to the third answer's id selects segment 2.
                if (answers[index] != null && answers[index].getAnswerId() == answer.getAnswerId()) {
                    answerIndex = i;
                }
            }
            answersSegment.addSegments(texts.toArray());
            // The listener is detached while the saved selection is restored and attached again
            // afterwards. Removing it first keeps a single registration however often the question
            // is rebound.
            answersSegment.removeOnSegmentClickListener(PostSessionQuestionnaireDialog.this);
            if (answerIndex != null) {
                answersSegment.setSelectedSegment(answerIndex);
            }
            answersSegment.addOnSegmentClickListener(this);
            answersSegment.setVisibility(View.VISIBLE);
            answerEditText.setVisibility(View.GONE);
        } else if (question.getAnswerType().equals("text")) {
            if (answers[index] != null) {
                answerEditText.setText(answers[index].getAnswerText());
            }
            answersSegment.setVisibility(View.GONE);
            answerEditText.setVisibility(View.VISIBLE);
        }
        updateNavigationButtons();
    }

    private void saveCurrentAnswer() {
        Question question = questions.get(currentIndex);
        if (question.getAnswerType().equals("text")) {
            // A text answer is always stored, even when it is empty after trimming.
            answers[currentIndex] = new QuestionAnswer(question.getQuestionId(), answerEditText.getText().toString().trim());
        } else if (question.getAnswerType().equals("list")) {
            int segmentId = answersSegment.getSelectedAbsolutePosition();
            // -1 means no segment is selected; the slot then keeps any earlier answer or stays
            // null.
            if (segmentId == -1) {
                return;
            }
            answers[currentIndex] = new QuestionAnswer(question.getQuestionId(), question.getAnswers().get(segmentId).getAnswerId());
        }
    }

    private void updateNavigationButtons() {
        // With 3 questions, index 2 gives 3 >= 3, so submit replaces next; at index 0 or 1 next is
        // shown instead.
        if (currentIndex + 1 >= questions.size()) {
            nextQuestion.setVisibility(View.GONE);
            submit.setVisibility(View.VISIBLE);
            // A list question needs a stored answer before moving on; a text question never does.
            submit.setEnabled(answers[currentIndex] != null || questions.get(currentIndex).getAnswerType().equals("text"));
        } else {
            nextQuestion.setEnabled(answers[currentIndex] != null || questions.get(currentIndex).getAnswerType().equals("text"));
            submit.setVisibility(View.GONE);
            nextQuestion.setVisibility(View.VISIBLE);
        }
        previousQuestion.setEnabled(currentIndex != 0);
    }

    public PostSessionQuestionnaireDialog setBookingId(int bookingId) {
        this.bookingId = bookingId;
        return this;
    }


    @Override
    public void onAnswersSubmitted(boolean success, String message) {
        // On failure the message goes to the load manager, whose retry calls onSubmitPressed
        // again.
        if (!success) {
            getLoadManager().finishProgress(success, message);
        } else {
            getLoadManager().finishProgress(success);
            // The refresh event goes to subscribers on the default bus before the success alert
            // appears.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_MY_BOOKINGS));
            getDialogHelper().showSuccessDialog(getContext(), getString(R.string.Submitted), message, new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                    dismiss();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_post_session_questionnaire, container, false);
        dimBackground();
        ButterKnife.bind(this, view);
        loadQuestions();
        return view;
    }

    @OnClick(R.id.nextQuestion)
    public void onNextQuestionPressed(View view) {
        saveCurrentAnswer();
        if (currentIndex + 1 < questions.size()) {
            // The answer is saved first so it survives navigation. On the last question the save
            // still happens but the index does not move.
            bindQuestion(++currentIndex);
        }
    }

    @OnClick(R.id.previousQuestion)
    public void onPreviousQuestionPressed(View view) {
        saveCurrentAnswer();
        // The button is disabled at index 0, so the decrement keeps the index at zero or above.
        bindQuestion(--currentIndex);
    }

    @Override
    public void onQuestionsRetrieved(ArrayList<Question> questions, boolean questionsExistIfError, boolean success, String message) {
        // A null list is handled the same way as a failure.
        if (!success || questions == null) {
            getLoadManager().finishProgress(false, message);
            return;
        }
        getLoadManager().finishProgress(true);
        PostSessionQuestionnaireDialog.this.questions = questions;
        currentIndex = 0;
        answers = new QuestionAnswer[questions.size()];
        // An empty list closes the dialog right after the progress view finishes.
        if (questions.isEmpty()) {
            dismiss();
            return;
        }
        totalQuestions.setText(String.valueOf(questions.size()));
        bindQuestion(currentIndex);
    }

    @Override
    public void onSegmentClick(SegmentViewHolder clickedSegment) {
        Question question = questions.get(currentIndex);
        int position = clickedSegment.getAbsolutePosition();
        answers[currentIndex] = new QuestionAnswer(question.getQuestionId(), question.getAnswers().get(position).getAnswerId());
        // The tap records the answer directly, without saveCurrentAnswer. Submit is enabled only
        // on the last question; elsewhere the next question is bound shortly and sets its own
        // button state.
        if (currentIndex +1 >= questions.size()) {
            submit.setEnabled(true);
        } else {
            submit.setEnabled(false);
        }
        // After 100 ms the dialog moves to the next question, unless the user has already moved.
        // On the last question it stays put.
        final int tappedIndex = currentIndex;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentIndex == tappedIndex && currentIndex + 1 < questions.size()) {
                    bindQuestion(++currentIndex);
                }
            }
        }, 100);
    }

    @OnClick(R.id.skip)
    public void onSkipPressed(View view) {
        // Skipping also requests a bookings refresh, without submitting anything.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_MY_BOOKINGS));
        dismiss();
    }

    @OnClick(R.id.submit)
    public void onSubmitPressed(View view) {
        // Stores the answer shown on the current question before the whole array is sent.
        saveCurrentAnswer();
        getLoadManager().startProgress();
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the full submit, saving the shown answer again before resending.
                onSubmitPressed(v);
            }
        });
        BookingManager bookingManager = new BookingManager(getContext());
        bookingManager.submitPostSessionQuestionsAnswers(bookingId, answers, this);
    }

    @OnClick(R.id.tooltip)
    public void onTooltipPressed(View view) {
        // The 5 dp corner radius is converted to pixels for the device's screen density.
        new Tooltip.Builder(view)
                .setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSchema1))
                .setDismissOnClick(true)
                .setCornerRadius(Utils.dpToPx(getContext(), 5))
                .setText(getString(R.string.privateQuestionnaireToolTip))
                .show();
    }

}
