/*
 * Runs a five-step questionnaire that builds a TherapistsFilter and hands it to
 * GetMatchedResultsActivity. onCreate binds views and fills the fixed data in setupViews.
 * loadLanguages then reuses or fetches the language list, and its callback chains into
 * loadFeesRange; only when the fee range arrives does populateViews fill the tags, gender segments
 * and slider and show the current step. Clicks on tags, segments and the two profession buttons
 * write straight into the shared filter, and showStep reads that same filter to decide whether
 * Next is enabled. currentStep drives navigation between 1 and 5, and Next on step 5 copies the
 * slider and language values into the filter and opens the results screen.
 */
package com.alvelor.client.Home.v2.GetMatched;

import CustomViews.ShadowButton;

import Helpers.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.slider.RangeSlider;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.Home.v2.GetMatched.adapters.LanguagesSelectionAdapter;
import com.alvelor.client.R;

import helpers.EventLoggers.EventLogger;
import helpers.SharedPreferencesManager;
import helpers.StringHelper;

import java.util.ArrayList;

import networking.beans.Category;
import networking.beans.FeesRange;
import networking.beans.Language;
import networking.beans.TherapistsFilter;
import networking.interfaces.FeesRangeRetrieved;
import networking.interfaces.LanguagesRetrieved;
import networking.managers.GeneralManager;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentClickListener;

public class GetMatchedActivity extends BaseActivity implements LanguagesRetrieved, FeesRangeRetrieved{

    /**
     * Builds an explicit intent for this screen with no extras, so the questionnaire starts from
     * its field defaults.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, GetMatchedActivity.class);
    }

    //region parameters
    @BindView(R.id.progressBar)
    LinearProgressIndicator progressBar;
    @BindView(R.id.step)
    TextView stepLabel;
    @BindView(R.id.questionTitle)
    TextView questionTitle;
    @BindView(R.id.questionSubtitle)
    TextView questionSubtitle;
    @BindView(R.id.answersTags)
    TagContainerLayout answersTags;
    @BindView(R.id.genderSegment)
    SegmentedControl genderSegment;
    @BindView(R.id.feesSlider)
    RangeSlider feesSlider;
    @BindView(R.id.feesCurrency)
    TextView feesCurrency;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.nextButton)
    ShadowButton nextButton;
    @BindView(R.id.previousButton)
    ShadowButton previousButton;
    @BindView(R.id.skipButton)
    View skipButton;

    @BindView(R.id.canPrescribeMedicationView)
    View canPrescribeMedicationView;
    @BindView(R.id.psychiatristButton)
    ShadowButton psychiatristButton;
    @BindView(R.id.psychologistButton)
    ShadowButton psychologistButton;

    /**
     * Question titles indexed by step minus one; showStep reads questions.get(step - 1), so this
     * must hold five entries before any step is shown.
     */
    public ArrayList<String> questions = new ArrayList<>();
    /**
     * Tag choices for step 1, in the same order the tags are added in populateViews; a tag click
     * at index i is resolved through categories.get(i), so the two lists must stay aligned.
     */
    public ArrayList<Category> categories = new ArrayList<>();
    /**
     * Replaced by the server response in onFeesRangeRetrieved before populateViews uses it to
     * bound the slider.
     */
    public FeesRange feesRange = new FeesRange();
    /**
     * Collects every answer as it is given and is sent as the THERAPISTS_FILTER extra when the
     * last step finishes.
     */
    public TherapistsFilter filter = new TherapistsFilter();

    public LanguagesSelectionAdapter adapter;
    /**
     * 1-based step number, kept between 1 and 5 by onNextPressed and onPreviousPressed.
     */
    public int currentStep = 1;
    public boolean isNotLastStep = true;
    //endregion

    //region activity flow
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_matched);

        ButterKnife.bind(this);

        // setupViews must run before loadLanguages, because onLanguagesRetrieved can run at once
        // from the cached list and fills the adapter created there.
        setupViews();

        loadLanguages();
    }

    @Override
    public void onBackPressed(View v) {
        // On any step after the first, back acts like Previous; only on step 1 does it close the
        // screen.
        if(currentStep > 1){
            onPreviousPressed(v);
            return;
        }
        finish();
    }

    @OnClick(R.id.nextButton)
    public void onNextPressed(View v){
        // Steps 1 to 4 only log their answer and advance; the pre-increment makes showStep draw
        // the new step, e.g. on step 4 it logs step 4 and shows 5.
        if(currentStep < 5){
            logStepAnswer(currentStep);
            showStep(++currentStep);
            return;
        }

        // The slider's two thumbs give the chosen fee bounds, truncated to int; e.g. values 120.0
        // and 350.0 become 120 and 350.
        filter.setServiceFeesFrom(feesSlider.getValues().get(0).intValue());
        filter.setServiceFeesTo(feesSlider.getValues().get(1).intValue());
        filter.setLanguages(adapter.getSelectedLanguages());
        // The 'any' gender choice is sent as no gender constraint rather than as a literal value.
        if(filter.getGender() != null && filter.getGender().equals("any"))
            filter.setGender(null);

        filter.setGetMatched(true);
        // "Other" selected means no category filter
        for(Category category : filter.getCategories()) {
            // Id 0 clears every chosen category, and stopping the loop right after clear means the
            // emptied list is not iterated further.
            if(category.getId() == 0) {
                filter.getCategories().clear();
                break;
            }
        }

        // Logged after the filter is final but before the screen closes, so step 5 reports the
        // slider values as they were submitted.
        logStepAnswer(currentStep);

        Intent intent = new Intent(this, GetMatchedResultsActivity.class);
        intent.putExtra("THERAPISTS_FILTER", filter);
        startActivity(intent);

        // finish takes this screen off the back stack, so going back from the results does not
        // return to the questionnaire.
        finish();
    }

    @OnClick(R.id.previousButton)
    public void onPreviousPressed(View v){
        // Previous does nothing on step 1; otherwise it logs the step being left and shows the one
        // before it.
        if(currentStep > 1){
            EventLogger.triageSurvey(this, currentStep, "Previous");
            showStep(--currentStep);
        }
    }

    @OnClick(R.id.skipButton)
    public void onSkipPressed(View v){
        // Skip is visible only on step 4 and behaves exactly like Next, so any languages already
        // ticked are still logged and kept.
        onNextPressed(v);
    }

    @OnClick(R.id.psychiatristButton)
    public void onPsychiatristPressed(View v){
        // Highlights this choice, clears the other button and unlocks Next; showStep keeps Next
        // enabled on a later return to step 3 because the filter now holds a value.
        filter.setCanPrescribeMedication("psychiatrist");
        psychiatristButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorSchema46));
        psychologistButton.setBackgroundColor(Color.TRANSPARENT);

        nextButton.setEnabled(true);
    }

    @OnClick(R.id.psychologistButton)
    public void onPsychologistPressed(View v){
        // Mirrors onPsychiatristPressed with the highlight swapped.
        filter.setCanPrescribeMedication("psychologist");
        psychologistButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorSchema46));
        psychiatristButton.setBackgroundColor(Color.TRANSPARENT);

        nextButton.setEnabled(true);
    }
    //endregion

    //region setup and populate views
    private void setupViews(){
        //region questions
        questions.clear();
        // Five titles, one per step, in step order.
        questions.add(StringHelper.getString(R.string.getMatchedQ1));
        questions.add(StringHelper.getString(R.string.getMatchedQ2));
        questions.add(StringHelper.getString(R.string.getMatchedQ3));
        questions.add(StringHelper.getString(R.string.getMatchedQ4));
        questions.add(StringHelper.getString(R.string.getMatchedQ5));
        //endregion

        //region answers
        categories.clear();
        // Ids are what step 1 logs and what the filter carries; id 0 marks the Other choice, which
        // onNextPressed turns into an empty category list.
        categories.add(new Category(4, "Psychological disorders", "الإضطرابات النفسية"));
        categories.add(new Category(7, "Addiction", "الإدمان"));
        categories.add(new Category(4, "Phobias", "الرهاب/ الهلع"));
        categories.add(new Category(5, "Marriage and family", "الزواج والعائلة"));
        categories.add(new Category(3, "Anger management", "إدارة الغضب"));
        categories.add(new Category(11, "Sleeping problems", "الأرق ومشكلات النوم"));
        categories.add(new Category(5, "Social relations", "العلاقات الإجتماعية"));
        categories.add(new Category(4, "Grief and loss", "الحزن والفقد"));
        categories.add(new Category(0, "Other", "أخرى"));

        // With Arabic as the app language the tags are laid out from the right; any other language
        // lays them out from the left.
        answersTags.setGravity(SharedPreferencesManager.getLanguage(this).equals("ar") ? Gravity.RIGHT:Gravity.LEFT);
        answersTags.setTagTypeface(Utils.getFont(this, R.font.font_regular));
        answersTags.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int i, String s) {
                // Toggles category i in the filter: a second click on the same tag removes it and
                // deselects the tag view.
                answersTags.getTagView(i).setTagSelectedBackgroundColor(ContextCompat.getColor(GetMatchedActivity.this, R.color.colorSchema46));

                if(filter.getCategories().contains(categories.get(i))){
                    filter.getCategories().remove(categories.get(i));
                    answersTags.deselectTagView(i);
                }else{
                    filter.getCategories().add(categories.get(i));
                    answersTags.selectTagView(i);
                }

                // Next on step 1 is enabled only while at least one category is chosen.
                nextButton.setEnabled(!filter.getCategories().isEmpty());
            }

            @Override
            public void onTagLongClick(int i, String s) {

            }

            @Override
            public void onSelectedTagDrag(int i, String s) {

            }

            @Override
            public void onTagCrossClick(int i) {

            }
        });
        //endregion

        //region gender
        genderSegment.addOnSegmentClickListener(new OnSegmentClickListener() {
            @Override
            public void onSegmentClick(SegmentViewHolder holder) {
                // Positions follow the order of the segments added in populateViews: 0 is male, 1
                // is female, and any other position is the third option, stored as 'any'.
                switch (holder.getAbsolutePosition()){
                    case 0:
                        filter.setGender("male");
                        break;
                    case 1:
                        filter.setGender("female");
                        break;
                    default:
                        filter.setGender("any");
                        break;
                }

                // Every branch above sets a non-empty gender, so any segment click enables Next.
                nextButton.setEnabled(!(filter.getGender() == null || filter.getGender().isEmpty()));
            }
        });
        //endregion

        //region fees
        feesSlider.setLabelFormatter(new LabelFormatter() {
            @NonNull
            @Override
            public String getFormattedValue(float value) {
                // Labels show whole numbers by truncation, e.g. 249.6 is shown as 249.
                return String.valueOf((int)value);
            }
        });
        //endregion

        //region languages
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Created here so the language callbacks find an adapter to fill.
        adapter = new LanguagesSelectionAdapter(this);
        recyclerView.setAdapter(adapter);
        //endregion

        EventLogger.triageSurvey(this, 0, null);
    }

    /**
     * Runs only after both the languages and the fee range have loaded; it removes existing tags
     * and segments first, so a second call does not duplicate them.
     */
    private void populateViews(){
        //region answers
        answersTags.removeAllTags();
        for(Category category:categories)
            answersTags.addTag(category.getName());
        //endregion

        //region gender
        genderSegment.removeAllSegments();
        ArrayList genders = new ArrayList<>();
        genders.add(StringHelper.getString(R.string.male));
        genders.add(StringHelper.getString(R.string.female));
        genders.add(StringHelper.getString(R.string.doesNotMatter));
        genderSegment.addSegments(genders.toArray());
        //endregion

        //region fees
        feesSlider.setValues(feesRange.getMinFees(), (float) (int) (feesRange.getMaxFees()/2.0f));
        feesSlider.setValueFrom(feesRange.getMinFees());
        feesSlider.setValueTo(feesRange.getMaxFees());
        feesSlider.invalidate();
        feesCurrency.setText(feesRange.getCurrency());
        //endregion

        showStep(currentStep);
    }

    public final void showStep(int step){
        // The step number is shown in localized digits.
        stepLabel.setText(Utils.localizeNumber(step));

        // Step 1 draws Previous in one outline colour and later steps in another; both branches
        // set the same shape.
        if(step == 1){
            previousButton.setGradient(false);
            previousButton.setBackgroundColor(Color.TRANSPARENT);
            previousButton.setStrokeWidth(Utils.dpToPx(this, 1));
            previousButton.setTextColor(ContextCompat.getColor(this, R.color.colorSchema27));
            previousButton.setStrokeColor(ContextCompat.getColor(this, R.color.colorSchema27));
        }else {
            previousButton.setGradient(false);
            previousButton.setBackgroundColor(Color.TRANSPARENT);
            previousButton.setStrokeWidth(Utils.dpToPx(this, 1));
            previousButton.setTextColor(ContextCompat.getColor(this, R.color.colorSchema1));
            previousButton.setStrokeColor(ContextCompat.getColor(this, R.color.colorSchema1));
        }

        // Progress grows by 100 per step, e.g. step 3 sets 300.
        progressBar.setProgress(step * 100);
        questionTitle.setText(questions.get(step - 1));

        // Every optional view is hidden first, and the branch below shows only what the current
        // step needs.
        nextButton.setText(StringHelper.getString(R.string.next));
        skipButton.setVisibility(View.GONE);
        questionSubtitle.setVisibility(View.GONE);
        answersTags.setVisibility(View.GONE);

        // On any step other than 5, floating labels are turned off and the slider's container is
        // hidden after 100 ms.
        if(step != 5){
            feesSlider.setLabelBehavior(LabelFormatter.LABEL_GONE);

            feesSlider.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((View) feesSlider.getParent()).setVisibility(View.GONE);
                }
            }, 100);
        }

        canPrescribeMedicationView.setVisibility(View.GONE);
        genderSegment.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        if(step == 1){
            questionSubtitle.setVisibility(View.VISIBLE);
            answersTags.setVisibility(View.VISIBLE);

            // Each branch works out Next's enabled state from the filter, so answers given earlier
            // keep Next enabled when the user comes back to a step.
            nextButton.setEnabled(!filter.getCategories().isEmpty());
        }else if(step == 2){
            genderSegment.setVisibility(View.VISIBLE);

            nextButton.setEnabled((filter.getGender() != null && !filter.getGender().isEmpty()));
        }else if(step == 3){
            canPrescribeMedicationView.setVisibility(View.VISIBLE);

            nextButton.setEnabled((filter.getCanPrescribeMedication() != null && !filter.getCanPrescribeMedication().isEmpty()));
        }else if(step == 4){
            // The language step is optional, so Next is always enabled and Skip is offered.
            skipButton.setVisibility(View.VISIBLE);

            nextButton.setEnabled(true);

            recyclerView.setVisibility(View.VISIBLE);
        }else if(step == 5){
            nextButton.setText(StringHelper.getString(R.string.finish));
            nextButton.setEnabled(true);

            ((View) feesSlider.getParent()).setVisibility(View.VISIBLE);
            feesSlider.setLabelBehavior(LabelFormatter.LABEL_FLOATING);

            // Set to false once step 5 has been shown.
            isNotLastStep = false;
            feesSlider.invalidate();
        }
    }

    public final void logStepAnswer(int step){
        // Starts empty so a step with no answer is logged with null instead of an empty string.
        String value = "";

        switch (step){
            case 1:
                // Joins ids with a leading comma and then drops the first comma; e.g. ids 4 and 7
                // give ',4,7' and then '4,7'.
                for(Category category: filter.getCategories())
                    value += "," + category.getId();
                value = value.replaceFirst(",", "");

                break;
            case 2:
                // The 'any' choice is logged as 'other'.
                value = (filter.getGender() != null && filter.getGender().equals("any")) ? "other":filter.getGender();
                break;
            case 3:
                if(filter.getCanPrescribeMedication() != null)
                    value = filter.getCanPrescribeMedication();
                break;
            case 4:
                for(Language language: adapter.getSelectedLanguages())
                    value += "," + language.getId();
                value = value.replaceFirst(",", "");

                break;
            case 5:
                // Logged as a bracketed pair, e.g. '[120,350]'.
                value = "[" + feesSlider.getValues().get(0).intValue() + "," + feesSlider.getValues().get(1).intValue() + "]";
                break;
        }

        EventLogger.triageSurvey(this, step, !value.isEmpty() ? value:null);
    }
    //endregion

    //region network calls
    private void loadLanguages(){
        // Reuses the list cached on the app object and goes straight to the callback without
        // showing progress; the fee range is still fetched on every visit.
        if(getApp().getLanguages() != null){
            onLanguagesRetrieved(getApp().getLanguages(), true, null);
            return;
        }

        // Retry calls this method again, so a failed fetch can be repeated.
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLanguages();
            }
        });
        getLoadManager().startProgress();
        new GeneralManager(this).getLanguages(this);
    }

    @Override
    public void onLanguagesRetrieved(ArrayList<Language> languages, boolean status, String message) {
        // On success the list is cached for later visits, the adapter is refilled and the
        // fee-range request follows; on failure progress stops with the server message.
        if(status && languages != null){
            getApp().setLanguages(languages);

            adapter.clear();
            adapter.addAll(languages);
            adapter.notifyDataSetChanged();

            loadFeesRange();
        }else
            getLoadManager().finishProgress(false, message);
    }

    /**
     * Registers its own retry before starting, so a retry after a fee failure repeats only this
     * request, not the language fetch.
     */
    public final void loadFeesRange(){
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFeesRange();
            }
        });
        getLoadManager().startProgress();
        new GeneralManager(this).getFeesRange(this);
    }

    @Override
    public void onFeesRangeRetrieved(FeesRange range, boolean status, String message) {
        // Views are populated only here, after both requests have succeeded, and the progress
        // display is closed last.
        if(status && range != null) {
            feesRange = range;
            populateViews();
            getLoadManager().finishProgress(true);
        }else
            getLoadManager().finishProgress(false, message);
    }
    //endregion
}
