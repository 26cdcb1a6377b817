/*
 * Connects GetMatchedActivity's annotated fields and click handlers to the views of its layout,
 * and undoes that in unbind. The constructor looks up each view by id under the source view and
 * fails if a required view is missing or has the wrong type. It wraps the five clickable views in
 * debouncing listeners that forward to the activity's handler methods. References to those five
 * views are kept so unbind can detach their listeners after clearing the activity's fields; unbind
 * can run only once.
 */
package com.alvelor.client.Home.v2.GetMatched;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.slider.RangeSlider;
import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public class GetMatchedActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and cleared in unbind; null means the binding has already been
     * released.
     */
    public GetMatchedActivity target;

    /**
     * Kept so unbind can remove the listener from the same view it was set on.
     */
    public View nextButtonView;
    public View previousButtonView;
    public View skipButtonView;
    public View psychiatristButtonView;
    public View psychologistButtonView;

    @UiThread
    public GetMatchedActivity_ViewBinding(GetMatchedActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetMatchedActivity_ViewBinding(final GetMatchedActivity target, View source) {
        // The base class binds its own views before this class fills the subclass fields.
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view is the wrong type, and the
        // description string names the field in that error.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LinearProgressIndicator.class);
        target.stepLabel = Utils.findRequiredViewAsType(source, R.id.step, "field 'stepLabel'", TextView.class);
        target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
        target.questionSubtitle = Utils.findRequiredViewAsType(source, R.id.questionSubtitle, "field 'questionSubtitle'", TextView.class);
        target.answersTags = Utils.findRequiredViewAsType(source, R.id.answersTags, "field 'answersTags'", TagContainerLayout.class);
        target.genderSegment = Utils.findRequiredViewAsType(source, R.id.genderSegment, "field 'genderSegment'", SegmentedControl.class);
        target.feesSlider = Utils.findRequiredViewAsType(source, R.id.feesSlider, "field 'feesSlider'", RangeSlider.class);
        target.feesCurrency = Utils.findRequiredViewAsType(source, R.id.feesCurrency, "field 'feesCurrency'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // Clickable views are found untyped first, so the same view can be cast for the field, get
        // a listener and be stored for unbind.
        view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onNextPressed'");
        target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", ShadowButton.class);
        nextButtonView = view;
        // Debouncing ignores further clicks until the current one has been handled, so a fast
        // double tap on Next does not skip a step.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextPressed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.previousButton, "field 'previousButton' and method 'onPreviousPressed'");
        target.previousButton = Utils.castView(view, R.id.previousButton, "field 'previousButton'", ShadowButton.class);
        previousButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPreviousPressed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.skipButton, "field 'skipButton' and method 'onSkipPressed'");
        // skipButton is declared as a plain View, so no cast is needed.
        target.skipButton = view;
        skipButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSkipPressed(v);
            }
        });
        // Bound only for visibility changes, with no click handler.
        target.canPrescribeMedicationView = Utils.findRequiredView(source, R.id.canPrescribeMedicationView, "field 'canPrescribeMedicationView'");
        view = Utils.findRequiredView(source, R.id.psychiatristButton, "field 'psychiatristButton' and method 'onPsychiatristPressed'");
        target.psychiatristButton = Utils.castView(view, R.id.psychiatristButton, "field 'psychiatristButton'", ShadowButton.class);
        psychiatristButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPsychiatristPressed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.psychologistButton, "field 'psychologistButton' and method 'onPsychologistPressed'");
        target.psychologistButton = Utils.castView(view, R.id.psychologistButton, "field 'psychologistButton'", ShadowButton.class);
        psychologistButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPsychologistPressed(v);
            }
        });
    }

    @Override
    public void unbind() {
        GetMatchedActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;

        // Nulling the fields releases the views from the activity once the binding ends.
        target.progressBar = null;
        target.stepLabel = null;
        target.questionTitle = null;
        target.questionSubtitle = null;
        target.answersTags = null;
        target.genderSegment = null;
        target.feesSlider = null;
        target.feesCurrency = null;
        target.recyclerView = null;
        target.nextButton = null;
        target.previousButton = null;
        target.skipButton = null;
        target.canPrescribeMedicationView = null;
        target.psychiatristButton = null;
        target.psychologistButton = null;

        // Listeners are removed so the views no longer hold the anonymous listeners that reference
        // the activity.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        previousButtonView.setOnClickListener(null);
        previousButtonView = null;
        skipButtonView.setOnClickListener(null);
        skipButtonView = null;
        psychiatristButtonView.setOnClickListener(null);
        psychiatristButtonView = null;
        psychologistButtonView.setOnClickListener(null);
        psychologistButtonView = null;

        // The base class releases its own bindings last.
        super.unbind();
    }
}
