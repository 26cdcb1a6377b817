/*
 * Submits the answers collected by QuestionsActivity for one scale and draws a result card for
 * each returned category. onCreate reads the question list and scale id from the intent and closes
 * the screen if either is missing. submitAnswers pairs each question id with its selected answer
 * id into a SubmitAnswersRequest and sends it through PsychometerManager, which reports back to
 * onScaleCategoriesRetrieved. Each card shows a stacked bar with one coloured segment per result
 * type, an indicator placed at the score, and the description of the type the score falls in.
 */
package com.alvelor.client.Psychometer;

import CustomViews.LoadManager;

import Helpers.CLog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;

import java.util.ArrayList;

import networking.beans.ResultType;
import networking.beans.ScaleCategory;
import networking.beans.ScaleQuestion;
import networking.interfaces.ScaleCategoriesRetrieved;
import networking.managers.PsychometerManager;
import networking.queries.SubmitAnswersRequest;

public class ResultsActivity extends BaseActivity implements ScaleCategoriesRetrieved {

    public static final String TAG = "ResultsActivity";
    public static final String EXTRA_QUESTIONS  = "QUESTIONS";
    public static final String EXTRA_SCALE_ID  = "SCALE_ID";

    @BindView(R.id.loadManager) LoadManager loadManager;
    @BindView(R.id.resultsLayout) LinearLayout resultsLayout;

    public ArrayList<ScaleQuestion> questions;
    public int scaleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_psychometer_results);

        ButterKnife.bind(this);

        questions = (ArrayList<ScaleQuestion>) getIntent().getSerializableExtra(EXTRA_QUESTIONS);
        scaleId = getIntent().getIntExtra(EXTRA_SCALE_ID, 0);

        // A scale id of 0 is the default when the extra is absent, so it counts as missing and the
        // screen closes without submitting.
        if(questions == null || scaleId == 0)
            finish();
        else {
            // Retry sends the answers again, rebuilding the request from questions.
            loadManager.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitAnswers();
                }
            });

            submitAnswers();
        }
    }

    private void submitAnswers() {
        loadManager.startProgress();

        ArrayList<SubmitAnswersRequest.UserAnswer> userAnswers = new ArrayList<>();
        for (ScaleQuestion question : questions) {
            // Each pair takes the question id and the answer id that QuestionsActivity stored on
            // that question.
            SubmitAnswersRequest.UserAnswer answer = new SubmitAnswersRequest.UserAnswer(question.getId(), question.getSelectedAnswerId());
            userAnswers.add(answer);
        }

        SubmitAnswersRequest submitAnswersRequest = new SubmitAnswersRequest(scaleId, userAnswers);

        PsychometerManager psychometerManager = new PsychometerManager(this);
        psychometerManager.submitAnswers(submitAnswersRequest, this);
    }

    @Override
    public void onScaleCategoriesRetrieved(ArrayList<ScaleCategory> scaleCategories, boolean success, String errorMessage) {
        if(success && scaleCategories != null) {
            loadManager.finishProgress(true);
            for (ScaleCategory category : scaleCategories) {
                // Inflated without a parent, so the layout params and the 15-pixel margins are set
                // by hand before the card is added.
                View view = getLayoutInflater().inflate(R.layout.item_psychometer_result, null);

                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ((LinearLayout.LayoutParams) view.getLayoutParams()).setMargins(15, 15, 15, 15);

                LinearLayout stackedBar = view.findViewById(R.id.stackedBar);

                // A category with no result types has no range to draw, so its card is skipped
                // before it is added to the layout.
                if(category.getResultTypes().size() == 0)
                    continue;

                resultsLayout.addView(view);

                // The range runs from the first type's lower bound to the last type's upper bound,
                // so the types are expected in ascending order.
                int startingPoint = category.getResultTypes().get(0).getFrom();
                int totalPoints = category.getResultTypes().get(category.getResultTypes().size() - 1).getTo();

                LinearLayout indicatorLayout = view.findViewById(R.id.indicatorLayout);
                View stalk = new View(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                // Two empty spacers flank the indicator, with weights that split the range at the
                // score. For a range of 0 to 40 and a score of 10 they get 0.25 and 0.75, placing
                // the indicator a quarter of the way across.
                layoutParams.weight = ((float) (category.getScore() - startingPoint)) / (totalPoints - startingPoint);
                stalk.setLayoutParams(layoutParams);

                indicatorLayout.addView(stalk, 0);

                stalk = new View(this);
                layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = ((float) (totalPoints - category.getScore())) / (totalPoints - startingPoint);
                stalk.setLayoutParams(layoutParams);

                indicatorLayout.addView(stalk);

                TextView textView = view.findViewById(R.id.indicator);
                textView.setText("" + category.getScore());

                textView = view.findViewById(R.id.resultTitle);
                String name = category.getCategoryName();
                // Upper-cases the first letter of the category name, so "anxiety" becomes
                // "Anxiety" followed by the localised result word.
                textView.setText(name.substring(0, 1).toUpperCase() + name.substring(1) + " " + getString(R.string.result));

                textView = view.findViewById(R.id.resultDescription);
                for (ResultType resultType : category.getResultTypes()) {
                    Button button = new Button(this);
                    layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Each segment's width is its share of the range, so the segments line up with
                    // the indicator above. A type from 10 to 20 in a range of 0 to 40 gets weight
                    // 0.25. Height is fixed at 110 pixels.
                    layoutParams.weight = (((float) (resultType.getTo() - resultType.getFrom())) / (totalPoints - startingPoint));
                    layoutParams.height = 110;
                    button.setMinHeight(110);
                    button.setLayoutParams(layoutParams);
                    button.setText(resultType.getTitle());
                    button.setTextColor(Color.WHITE);
                    button.setMaxLines(1);
                    button.setTextSize(7f);

                    // A colour string of at least seven characters, such as a #RRGGBB value, is
                    // parsed; a null or shorter string gets the fixed fallback colour.
                    if(resultType.getColor() != null && resultType.getColor().length() >= 7)
                        button.setBackgroundColor(Color.parseColor(resultType.getColor()));
                    else
                        button.setBackgroundColor(Color.parseColor("#c0392b"));

                    stackedBar.addView(button);

                    // Bounds are half-open, so with types 0–10 and 10–20 a score of 10 takes the
                    // description of the second type.
                    if(resultType.getFrom() <= category.getScore() && category.getScore() < resultType.getTo())
                        textView.setText(resultType.getDescription());
                }

                CLog.e(TAG, category.getId() + " " + category.getScore() + " " + category.getResultTypes().size());
            }

        } else
            loadManager.finishProgress(false, errorMessage);
    }

    /**
     * Clears this task's activities of the same affinity, including the questionnaire screens
     * beneath, before opening the home screen.
     */
    @OnClick(R.id.bookButton)
    public void onBookNowPressed(View view) {
        finishAffinity();
        startActivity(new Intent(this, HomeActivity.class));
    }
}
