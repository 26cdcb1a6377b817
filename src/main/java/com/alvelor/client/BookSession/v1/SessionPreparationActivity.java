/*
 * Walks the user through pre-session questions for the id passed in CS_ID_EXTRA, one question at a
 * time, then submits the answers. onCreate fills the header and asks BookingManager for the
 * questions; onQuestionsRetrieved stores them, sizes the answers array to match, and shows the
 * first one. Navigation buttons and segment clicks save into answers at currentQuestionIndex,
 * which showQuestion reads to restore earlier choices and updateNavigationButtons reads to enable
 * Next or Submit. A successful submit, an already-answered response or an empty question list each
 * clear the task stack and open HomeActivity.
 */
package com.alvelor.client.BookSession.v1;

import CustomViews.ShadowButton;

import Helpers.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;

import helpers.AccessTokenHelper;

import java.util.ArrayList;

import networking.beans.Answer;
import networking.beans.Question;
import networking.beans.QuestionAnswer;
import networking.beans.Therapist;
import networking.interfaces.AnswersSubmitted;
import networking.interfaces.QuestionsRetrieved;
import networking.managers.BookingManager;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentClickListener;

public class SessionPreparationActivity extends BaseActivity implements QuestionsRetrieved, AnswersSubmitted,
        OnSegmentClickListener
{
    public static final String CS_ID_EXTRA = "CS_ID";
    public static final String THERAPIST_EXTRA = "THERAPIST";

    @BindView(R.id.therapistPicture) ImageView therapistPicture;
    @BindView(R.id.username) TextView username;
    @BindView(R.id.questionNumber) TextView questionNumber;
    @BindView(R.id.totalQuestions) TextView totalQuestions;
    @BindView(R.id.questionTitle) TextView questionTitle;
    @BindView(R.id.answersSegment) SegmentedControl answersSegment;
    @BindView(R.id.answerEditText) EditText answerEditText;
    @BindView(R.id.previousQuestion) ShadowButton previousQuestion;
    @BindView(R.id.nextQuestion) ShadowButton nextQuestion;
    @BindView(R.id.submit) ShadowButton submit;

    public int currentQuestionIndex = 0;
    /**
     * Defaults to 0 when the intent lacks the extra, and is passed unchanged to both
     * BookingManager calls.
     */
    public int csId;

    public ArrayList<Question> questions = new ArrayList<>();
    /**
     * Holds one slot per question, indexed like questions, where null means not yet answered. It
     * stays empty until the questions load.
     */
    public QuestionAnswer[] answers = new QuestionAnswer[0];

    public Therapist therapist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_preparation);
        ButterKnife.bind(this);

        csId = getIntent().getIntExtra(CS_ID_EXTRA, 0);
        therapist = (Therapist) getIntent().getSerializableExtra(THERAPIST_EXTRA);
        populateHeader();
        loadQuestions();
    }

    private void populateHeader()
    {
        // The therapist is optional here; without one, the picture keeps whatever the layout
        // shows.
        if (therapist != null)
        {
            Utils.loadImageCenterTop(therapist.getProfilePicFile(), therapistPicture, R.drawable
                    .person_avatar, R.drawable.person_avatar);
        }

        String userName = AccessTokenHelper.getUsername(this);
        if (userName != null && !userName.isEmpty())
        {
            // The layout's greeting carries a {user} placeholder, so with the name Sam a text such
            // as "Hi {user}" becomes "Hi Sam".
            String userGreetings = username.getText().toString().replace("{user}", userName);
            username.setText(userGreetings);
        }
        else
        {
            // Without a name, the placeholder and the space before it are removed, so "Hi {user}!"
            // becomes "Hi!".
            String userGreetings = username.getText().toString().replace(" {user}", "");
            username.setText(userGreetings);
        }
    }

    public final void loadQuestions()
    {
        getLoadManager().startProgress();
        // A retry re-runs the whole load, which restarts the progress display and fetches the
        // questions again.
        getLoadManager().setOnRetryClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view) {
                loadQuestions();
            }
        });
        BookingManager manager = new BookingManager(this);
        // The result arrives in onQuestionsRetrieved, because this activity is the callback.
        manager.getPreSessionQuestions(csId, this);
    }

    @Override public void onQuestionsRetrieved(ArrayList<Question> questions, boolean questionsExistIfError,
                                               boolean questionsExist, String responseMessage)
    {

        // When the questions were already answered (error 2005), the task stack is cleared and Home
        // opens on the bookings tab.
        if (!questionsExistIfError)
        {
            finishAffinity();
            Intent homeIntent = new Intent(this, HomeActivity.class);
            homeIntent.putExtra("TAB", HomeActivity.HomeTab.BOOKINGS);
            startActivity(homeIntent);
            return;
        }

        if (questionsExist && questions != null)
        {
            getLoadManager().finishProgress(true);
            this.questions = questions;
            currentQuestionIndex = 0;
            // The array is rebuilt on every successful load, so a reload discards any answers
            // saved earlier.
            answers = new QuestionAnswer[questions.size()];

            // With no questions there is nothing to ask, so Home opens on its default tab.
            if (questions.isEmpty())
            {
                finishAffinity();
                startActivity(new Intent(this, HomeActivity.class));
                return;
            }

            totalQuestions.setText(String.valueOf(questions.size()));
            showQuestion(currentQuestionIndex);
        }
        else
        {
            // Shows the server message; the retry listener set in loadQuestions applies.
            getLoadManager().finishProgress(false, responseMessage);
        }
    }

    public final void showQuestion(int questionIndex)
    {
        // Only the upper bound is checked, so callers keep the index at 0 or above; Previous is
        // disabled at index 0.
        if (questionIndex >= questions.size())
            return;

        this.questionNumber.setText(String.valueOf(questionIndex + 1));
        // Clears the previous question's segments, selection and text before the new question is
        // drawn.
        answersSegment.removeAllSegments();
        answersSegment.clearSelection();
        answerEditText.setText(null);

        Question question = questions.get(questionIndex);
        questionTitle.setText(question.getQuestion());

        if (question.getAnswerType().equals("list"))
        {

            // Stays null unless a saved answer id matches an option; for example, saved id 7 with
            // option ids 5, 7 and 9 gives index 1.
            Integer answerIndex = null;
            ArrayList<String> answersTxt = new ArrayList<>();
            for (int idx = 0; idx < question.getAnswers().size(); idx++)
            {
                Answer answer = question.getAnswers().get(idx);
                answersTxt.add(answer.getAnswer() );
                if (answers[questionIndex] != null &&
                        answers[questionIndex].getAnswerId() == answer.getAnswerId())
                {
                    answerIndex = idx;
                }
            }
            answersSegment.addSegments(answersTxt.toArray());
            // Detach the listener so restoring the previous selection does not auto-advance
            answersSegment.removeOnSegmentClickListener(this);
            if (answerIndex != null)
            {
                answersSegment.setSelectedSegment(answerIndex);
            }
            // Reattached after the restore so that user taps record answers and advance.
            answersSegment.addOnSegmentClickListener(this);
            answersSegment.setVisibility(View.VISIBLE);
            answerEditText.setVisibility(View.GONE);
        }
        else if (question.getAnswerType().equals("text"))
        {
            // Restores any text saved earlier for this question.
            if (answers[questionIndex] != null)
                answerEditText.setText(answers[questionIndex].getAnswerText());
            answersSegment.setVisibility(View.GONE);
            answerEditText.setVisibility(View.VISIBLE);
        }

        // Must run after the answer is restored, because the enabled state depends on answers at
        // currentQuestionIndex.
        updateNavigationButtons();
    }

    /**
     * Text questions are always saved, even when blank after trimming. List questions are saved
     * only when a segment is selected, so an earlier answer survives when nothing is selected.
     */
    public final void saveCurrentAnswer()
    {
        Question currentQuestion = questions.get(currentQuestionIndex);
        if (currentQuestion.getAnswerType().equals("text"))
        {
            answers[currentQuestionIndex] = new QuestionAnswer(currentQuestion.getQuestionId(),
                    answerEditText.getText().toString().trim());
        }
        else if (currentQuestion.getAnswerType().equals("list"))
        {
            // A value of -1 means no segment is selected.
            int selectedOption = answersSegment.getSelectedAbsolutePosition();
            if (selectedOption == -1) {
                return;
            }

            Answer selectedAnswer = currentQuestion.getAnswers().get(selectedOption);
            answers[currentQuestionIndex] = new QuestionAnswer(currentQuestion.getQuestionId(),
                    selectedAnswer.getAnswerId());
        }
    }

    public final void updateNavigationButtons()
    {
        // On the last question Submit replaces Next; with 3 questions, index 2 gives 2 + 1 >= 3.
        // Text questions never block moving on.
        if (currentQuestionIndex + 1 >= questions.size())
        {
            nextQuestion.setVisibility(View.GONE);
            submit.setVisibility(View.VISIBLE);
            submit.setEnabled(answers[currentQuestionIndex] != null || questions
                    .get(currentQuestionIndex).getAnswerType().equals("text"));
        }
        else
        {
            nextQuestion.setEnabled(answers[currentQuestionIndex] != null || questions
                    .get(currentQuestionIndex).getAnswerType().equals("text"));
            submit.setVisibility(View.GONE);
            nextQuestion.setVisibility(View.VISIBLE);
        }

        previousQuestion.setEnabled(currentQuestionIndex != 0);
    }

    @OnClick(R.id.nextQuestion)
    public void onNextQuestionPressed(View view)
    {
        saveCurrentAnswer();

        // On the last question, Next only saves the answer.
        if (currentQuestionIndex + 1 < questions.size())
            showQuestion(++currentQuestionIndex);
    }

    @OnClick(R.id.previousQuestion)
    public void onPreviousQuestionPressed(View view)
    {
        saveCurrentAnswer();
        showQuestion(--currentQuestionIndex);
    }

    @OnClick(R.id.submit)
    public void onSubmitPressed(View view)
    {
        // Saves the last answer before sending. A retry repeats this whole method, including the
        // save.
        saveCurrentAnswer();
        getLoadManager().startProgress();
        getLoadManager().setOnRetryClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view) {
                onSubmitPressed(view);
            }
        });

        BookingManager manager = new BookingManager(this);
        manager.submitPreSessionQuestionsAnswers(csId, answers, this);
    }

    @Override public void onAnswersSubmitted(boolean success, String responseMessage)
    {
        // On failure the message is shown, and retry calls onSubmitPressed again.
        if (!success)
        {
            getLoadManager().finishProgress(success, responseMessage);
            return;
        }

        finishAffinity();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("TAB", HomeActivity.HomeTab.BOOKINGS);
        startActivity(intent);
    }

    @Override
    public void onSegmentClick(SegmentViewHolder segmentViewHolder)
    {
        Question currentQuestion = questions.get(currentQuestionIndex);
        // The absolute position matches the order in which showQuestion added the answers, so it
        // indexes getAnswers directly.
        int selectedOption = segmentViewHolder.getAbsolutePosition();

        Answer selectedAnswer = currentQuestion.getAnswers().get(selectedOption);
        answers[currentQuestionIndex] = new QuestionAnswer(currentQuestion.getQuestionId(),
                selectedAnswer.getAnswerId());

        // Enables Submit only when the current question is the last one.
        submit.setEnabled(currentQuestionIndex + 1 >= questions.size());

        // Advance to the next question shortly after an answer is picked
        final int clickedIndex = currentQuestionIndex;
        // A Handler created without arguments uses the calling thread's looper, which here is the
        // main thread, so the Runnable can update views.
        new Handler().postDelayed(new Runnable()
        {
            @Override public void run() {
                // The index and bound are checked again when the delay ends, because the index may
                // have changed during the 100 ms.
                if (currentQuestionIndex == clickedIndex && currentQuestionIndex + 1 < questions.size())
                    showQuestion(++currentQuestionIndex);
            }
        }, 100);
    }
}
