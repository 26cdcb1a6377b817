/*
 * Loads a list of questions from the server and walks the user through them one at a time in a
 * segmented control. Each pick is stored in an answers array indexed by question position.
 * onQuestionsRetrieved resets the position and sizes that array before the first question is
 * drawn. onSegmentClick records the pick and, after 100 ms, moves on unless the user has gone back
 * in the meantime. Submitting sends the array, and on success the returned therapists are handed
 * to AlvelorSelectionActivity and the dialog closes. Both network steps install a retry listener
 * that repeats the same request.
 */
package com.alvelor.client.Home.dialogs;

import CustomViews.ShadowButton;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.FullScreenDialogFragment;
import com.alvelor.client.Home.v1.AlvelorSelectionActivity;
import com.alvelor.client.R;

import java.util.ArrayList;

import networking.beans.Answer;
import networking.beans.Question;
import networking.beans.QuestionAnswer;
import networking.beans.Therapist;
import networking.beans.TherapistsFilter;
import networking.interfaces.QuestionsRetrieved;
import networking.interfaces.TherapistsRetrieved;
import networking.managers.TherapistManager;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentClickListener;

/**
 * Shows one question at a time and advances on its own after each answer. Submitting sends the
 * answers and opens AlvelorSelectionActivity with the returned therapists.
 */
public class AlvelorSelectionQuestionnaireDialog extends FullScreenDialogFragment implements QuestionsRetrieved, TherapistsRetrieved, OnSegmentClickListener {

    /**
     * Position of the question on screen. It only moves through onPreviousQuestionPressed, the
     * delayed advance in onSegmentClick, and the reset to 0 when questions arrive.
     */
    public int currentIndex = 0;
    public ArrayList<Question> questions = new ArrayList<>();
    /**
     * Starts empty and is replaced by an array the size of the question list. Slot i holds the
     * answer to question i, or null while that question is unanswered.
     */
    public QuestionAnswer[] answers = new QuestionAnswer[0];

    @BindView(R.id.questionNumber)
    TextView questionNumber;
    @BindView(R.id.totalQuestions)
    TextView totalQuestions;
    @BindView(R.id.questionTitle)
    TextView questionTitle;
    @BindView(R.id.answersSegment)
    SegmentedControl answersSegment;
    @BindView(R.id.previousQuestion)
    ShadowButton previousQuestion;
    @BindView(R.id.submit)
    ShadowButton submit;

    /**
     * The retry listener calls this method again, so a failed load can be repeated as often as
     * needed. The result comes back through onQuestionsRetrieved.
     */
    private void fetchQuestions() {
        getLoadManager().startProgress();

        getLoadManager().setOnRetryClickListener(v -> {
            fetchQuestions();
        });

        TherapistManager therapistManager = new TherapistManager(getContext());
        therapistManager.getAlvelorSelectionQuestions(this);
    }

    private void initQuestionnaire() {
        totalQuestions.setText(String.valueOf(questions.size()));
        showQuestion(currentIndex);
    }

    /**
     * An index past the end returns without touching the views. Otherwise the segments are rebuilt
     * from scratch, and a stored answer is matched by answerId to restore the selection. For
     * example, a stored answerId of 7 against answers with ids 5, 7 and 9 selects segment 1.
     */
    private void showQuestion(int index) {
        if (index >= questions.size())
            return;

        questionNumber.setText(String.valueOf(index + 1));

        answersSegment.removeAllSegments();
        answersSegment.clearSelection();

        Question question = questions.get(index);

        questionTitle.setText(question.getQuestion());

        // This local list shadows the answers field, which is why the stored answers are read
        // through this.answers below.
        ArrayList<String> answers = new ArrayList<>();
        Integer selectedIndex = null;
        for (int i = 0; i < question.getAnswers().size(); i++) {
            Answer answer = question.getAnswers().get(i);
            answers.add(answer.getAnswer());

            QuestionAnswer selectedAnswer = this.answers[index];
            if (selectedAnswer != null && selectedAnswer.getAnswerId() == answer.getAnswerId()) {
                selectedIndex = i;
            }
        }

        answersSegment.addSegments(answers.toArray());
        // Avoid triggering the click listener while restoring a previous selection
        answersSegment.removeOnSegmentClickListener(this);

        if (selectedIndex != null)
            answersSegment.setSelectedSegment(selectedIndex);

        answersSegment.addOnSegmentClickListener(this);

        // Disabled on the first question, so the previous button cannot push currentIndex below 0.
        previousQuestion.setEnabled(index != 0);
    }

    @OnClick(R.id.cancel)
    public void onCancelPressed(View view) {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dimBackground();

        View view = inflater.inflate(R.layout.dialog_alvelor_selection_questionnaire, container, false);

        ButterKnife.bind(this, view);

        fetchQuestions();

        return view;
    }

    @OnClick(R.id.previousQuestion)
    public void onPreviousQuestionPressed(View view) {
        // Going back disables submit. Submit is enabled again only when onSegmentClick records an
        // answer to the last question.
        currentIndex--;

        showQuestion(currentIndex);

        submit.setEnabled(false);
    }

    @Override
    public void onQuestionsRetrieved(ArrayList<Question> questions, boolean questionsExistIfError, boolean success, String errorMessage) {
        // A failure, or a null list, leaves the old questions and answers untouched and reports
        // the error through the load manager.
        if (!success || questions == null) {
            getLoadManager().finishProgress(false, errorMessage);
        } else {
            getLoadManager().finishProgress(true);

            this.questions = questions;
            currentIndex = 0;
            answers = new QuestionAnswer[questions.size()];

            initQuestionnaire();
        }
    }

    @Override
    public void onSegmentClick(SegmentViewHolder segmentViewHolder) {
        // Segments were added in the same order as question.getAnswers(), so this position indexes
        // that list directly.
        int selectedIndex = segmentViewHolder.getAbsolutePosition();

        Question question = questions.get(currentIndex);
        answers[currentIndex] = new QuestionAnswer(question.getQuestionId(), question.getAnswers().get(selectedIndex).getAnswerId());

        // Example with 5 questions: answering index 4 gives 4 + 1 == 5 and enables submit, while
        // answering any earlier index disables it.
        submit.setEnabled(currentIndex + 1 == questions.size());

        // Move on to the next question shortly after an answer is picked
        final int answeredIndex = currentIndex;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentIndex == answeredIndex && currentIndex + 1 < questions.size()) {
                    showQuestion(++currentIndex);
                }
            }
        }, 100);
    }

    /**
     * Sends the answers array as it stands, including null slots for unanswered questions. The
     * retry listener repeats this submission.
     */
    @OnClick(R.id.submit)
    public void onSubmitPressed(View view) {
        getLoadManager().startProgress();

        getLoadManager().setOnRetryClickListener(v -> {
            onSubmitPressed(v);
        });

        TherapistManager therapistManager = new TherapistManager(getContext());
        therapistManager.submitAlvelorSelectionQuestionnaire(answers, this);
    }

    @Override
    public void onTherapistsRetrieved(int page, Integer totalPages, Integer totalCount, ArrayList<Therapist> therapists, TherapistsFilter requestedFilter, boolean success, String errorMessage) {
        // On failure or a null list, progress is finished with the error and the dialog stays
        // open.
        if (!success || therapists == null) {
            getLoadManager().finishProgress(success, errorMessage);
        } else {
            getLoadManager().finishProgress(success);

            Intent intent = new Intent(getContext(), AlvelorSelectionActivity.class);
            intent.putExtra("THERAPISTS", therapists);
            startActivity(intent);

            dismiss();
        }
    }
}
