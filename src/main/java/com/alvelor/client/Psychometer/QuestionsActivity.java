/*
 * Walks the user through the questions of one scale one at a time and stores the chosen answer id
 * on each ScaleQuestion. Each question is drawn as a radio group whose button ids are the answer
 * ids. The Scale arrives in the launching intent, and the question list is either fetched through
 * PsychometerManager, with this activity as the callback, or restored from saved state.
 * showQuestion and buildOptions render the question at questionIndex and set optionsGroup, which
 * saveSelectedAnswer then reads, so a question must be rendered before its answer is saved. Moving
 * past the last question hands the answered list to ResultsActivity and finishes this screen.
 */
package com.alvelor.client.Psychometer;

import CustomViews.LoadManager;

import Helpers.MyToasty;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.R;

import java.util.ArrayList;

import networking.beans.Scale;
import networking.beans.ScaleQuestion;
import networking.interfaces.ScaleQuestionsRetrieved;
import networking.managers.PsychometerManager;

public class QuestionsActivity extends BaseActivity implements ScaleQuestionsRetrieved {

    /**
     * ITEM carries the Scale in the launching intent. QUESTION_NUMBER and QUESTIONS also serve as
     * saved-state keys, and QUESTIONS is the same string ResultsActivity reads under its own
     * constant.
     */
    public static final String EXTRA_ITEM               = "ITEM";
    public static final String EXTRA_QUESTION_NUMBER    = "QUESTION_NUMBER";
    public static final String EXTRA_QUESTIONS          = "QUESTIONS";

    @BindView(R.id.questionText) TextView questionTextView;
    @BindView(R.id.questionsRemaining) TextView numOfQuestionsTextView;
    @BindView(R.id.optionsLayout) LinearLayout optionsLinearLayout;
    @BindView(R.id.determinantProgressBar) ProgressBar progressBar;
    @BindView(R.id.nextButton) Button nextButton;
    @BindView(R.id.prevButton) Button prevButton;
    @BindView(R.id.loadManager) LoadManager loadManager;

    public Scale scale;
    public ArrayList<ScaleQuestion> questions = new ArrayList<>();

    /**
     * questionIndex is a zero-based index into questions, and questionCount is cached from the
     * list size for the counter and progress bar. answerSelected turns true only once
     * saveSelectedAnswer finds a checked option.
     */
    public int questionIndex, questionCount;
    public boolean answerSelected;

    /**
     * Holds the RadioGroup built for the question on screen; each buildOptions call replaces it.
     */
    public View optionsGroup;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_psychometer_questions);

        ButterKnife.bind(this);

        scale = (Scale) getIntent().getSerializableExtra(EXTRA_ITEM);
        // Questions are fetched only when the saved state holds none, because the platform then
        // calls onRestoreInstanceState with that bundle and the list is rebuilt there.
        ArrayList<?> savedQuestions = savedInstanceState == null ? null
                : (ArrayList<?>) savedInstanceState.getSerializable(EXTRA_QUESTIONS);
        if(savedQuestions == null || savedQuestions.isEmpty())
            loadQuestions();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if(intent != null) {
            // Jumps to the requested question, or the first if none is given. The list must
            // already be loaded and the index must fall within it, since showQuestion reads
            // questions at that index.
            questionIndex = intent.getIntExtra(EXTRA_QUESTION_NUMBER, 0);
            showQuestion();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // questionCount and the progress maximum are not saved, so they are derived again from the
        // restored list.
        questionIndex = savedInstanceState.getInt(EXTRA_QUESTION_NUMBER);
        questions = (ArrayList<ScaleQuestion>) savedInstanceState.getSerializable(EXTRA_QUESTIONS);
        questionCount = questions.size();
        progressBar.setMax(questionCount);

        showQuestion();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Copies the current radio selection into its question first, so the serialized list
        // carries the answer of the screen being left.
        saveSelectedAnswer();

        outState.putInt(EXTRA_QUESTION_NUMBER, questionIndex);
        outState.putSerializable(EXTRA_QUESTIONS, questions);
    }

    public final void showQuestion() {
        optionsLinearLayout.removeAllViews();

        // With questionIndex 2 of 10 questions the counter reads "3/10" and the bar shows 2 of 10.
        String text = (questionIndex + 1) + "/" + questionCount;
        numOfQuestionsTextView.setText(text);
        progressBar.setProgress(questionIndex);

        // Cleared so that Next needs saveSelectedAnswer to find a checked option on this question.
        // A revisited question still passes, because buildOptions re-checks its stored answer.
        if(answerSelected)
            answerSelected = false;

        ScaleQuestion question = questions.get(questionIndex);
        questionTextView.setText(question.getQuestion());

        if(questionIndex == questions.size() - 1)
            nextButton.setText(R.string.submit);
        else
            nextButton.setText(R.string.next);

        buildOptions();
    }

    public final void openResults() {
        Intent intent = new Intent(this, ResultsActivity.class);
        // The whole list travels to ResultsActivity with each question's selected answer id, and
        // the submission is built from it there.
        intent.putExtra(EXTRA_QUESTIONS, questions);
        intent.putExtra(ResultsActivity.EXTRA_SCALE_ID, scale.getId());
        startActivity(intent);
        finish();
    }

    public final void loadQuestions() {
        // Without a Scale there is no id to request, so the load manager shows the generic error
        // instead.
        if(scale == null) {
            loadManager.finishProgress(false, getString(R.string.errorSomethingWentWrong));
            return;
        }

        loadManager.startProgress();
        PsychometerManager psychometerManager = new PsychometerManager(this);
        psychometerManager.getScaleQuestions(scale.getId(), this);
    }

    @OnClick(R.id.nextButton)
    public void onNextButtonPressed(View view) {
        saveSelectedAnswer();
        if(!answerSelected)
            showNoAnswerWarning();
        else {
            questionIndex++;
            if (questionIndex < questions.size())
                showQuestion();
            else {
                // Example with 10 questions at index 9: the index rises to 10, fails the bound,
                // and is set back to 9, so it still points at a real question when the results
                // open.
                questionIndex--;
                openResults();
            }
        }
    }

    @OnClick(R.id.prevButton)
    public void onPrevButtonPressed(View view) {
        // Saving before stepping back keeps the answer given on the question being left.
        saveSelectedAnswer();
        if(questionIndex > 0) {
            questionIndex--;
            showQuestion();
        } else
            showNoPreviousWarning();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation; Yes finishes this screen without opening results, because
        // shouldFinishActivity is true.
        showExitDialog(getString(R.string.cancel), true);
    }

    @Override
    public void onScaleQuestionsRetrieved(ArrayList<ScaleQuestion> questions, boolean success, String errorMessage) {

        // A failed call or a missing list leaves the error message on the load manager, and
        // nothing is rendered.
        if(!success || questions == null)
            loadManager.finishProgress(false, errorMessage);
        else {
            loadManager.finishProgress(true);
            // The fetched list replaces the current one, and the counter and progress bar take
            // their size from it before the first question is shown.
            this.questions = questions;
            this.questionCount = questions.size();
            progressBar.setMax(questionCount);
            showQuestion();
        }
    }

    // save selected answer to current question
    public final void saveSelectedAnswer() {
        // Guards the index against the list size; with no questions loaded yet, index 0 is out of
        // range and nothing is saved.
        if(questionIndex >= questions.size())
            return;

        ScaleQuestion question = questions.get(questionIndex);

        ArrayList<Integer> selectedAnswers = new ArrayList<>();
        // buildOptions gave each radio button its answer id, so the checked id is already the
        // answer id. With nothing checked the lookup finds no view, and the method returns without
        // touching answerSelected.
        int selectedAnswersId = ((RadioGroup)optionsGroup).getCheckedRadioButtonId();
        RadioButton selectedRadioButton = findViewById(selectedAnswersId);
        if(selectedRadioButton == null)
            return;

        selectedAnswers.add(selectedAnswersId);
        question.setSelectedAnswerId(selectedAnswersId);

        answerSelected = true;
    }

    public final void showNoPreviousWarning() {
        MyToasty.warning(this, "No previous questions");
    }

    public final void showNoAnswerWarning() {
        MyToasty.warning(this, "No answer selected");
    }

    /**
     * Yes either finishes the screen or opens the results, depending on shouldFinishActivity;
     * Cancel only dismisses the dialog.
     */
    public final void showExitDialog(String message, final boolean shouldFinishActivity) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (shouldFinishActivity)
                            finish();
                        else
                            openResults();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null)
                            dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    // build options view
    public final void buildOptions() {

        // A fresh RadioGroup is built on every call; showQuestion has already removed the previous
        // one from the layout.
        ScaleQuestion question = questions.get(questionIndex);

        RadioGroup radioGroup = new RadioGroup(this);
        radioGroup.setBackgroundColor(Color.WHITE);

        for (int i = 0; i < question.getAnswers().size(); i++) {

            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(question.getAnswers().get(i).getAnswer());
            // The answer id doubles as the view id, which lets saveSelectedAnswer and the restore
            // loop below match options to answers.
            radioButton.setId(question.getAnswers().get(i).getAnswerId());
            radioButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorSchema5)));
            radioButton.setHighlightColor(getResources().getColor(R.color.colorSchema5));
            radioButton.setTextColor(Color.BLACK);
            radioGroup.addView(radioButton);
        }

        optionsLinearLayout.addView(radioGroup);

        // mark PREVIOUSLY selected answers
        if(question.getSelectedAnswerId() != null)
            for (int i = 0; i < radioGroup.getChildCount(); i++)
                if(radioGroup.getChildAt(i).getId() == question.getSelectedAnswerId()) {
                    ((RadioButton)radioGroup.getChildAt(i)).setChecked(true);
                    // Stops at the first match, since only one option in a group can be checked.
                    break;
                }

        // The listener is attached only after the stored answer is re-checked, so restoring a
        // selection does not trigger the automatic advance. On every question but the last,
        // picking an option moves on after 300 ms through the same path as Next; the last question
        // waits for Submit.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(questionIndex + 1 < questions.size())
                    new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onNextButtonPressed(group);
                    }
                }, 300);
            }
        });

        // Set last so that saveSelectedAnswer reads the group of the question now on screen.
        optionsGroup =  radioGroup;
    }
}
