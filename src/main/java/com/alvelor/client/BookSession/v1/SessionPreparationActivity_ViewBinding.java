/*
 * Connects SessionPreparationActivity's annotated fields and click handlers to views in its
 * layout, and undoes those links on unbind. The constructor looks up seven display views as
 * fields, plus three buttons that are both fields and click targets, and wires each button to the
 * matching activity handler through a debounced listener. It keeps the three button views so
 * unbind can remove their listeners. unbind nulls target first, so a second call throws, then
 * clears every field and listener before the base class releases its own bindings.
 */
package com.alvelor.client.BookSession.v1;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public class SessionPreparationActivity_ViewBinding extends BaseActivity_ViewBinding {
    public SessionPreparationActivity target;

    public View previousQuestionView;
    public View nextQuestionView;
    public View submitView;

    @UiThread
    public SessionPreparationActivity_ViewBinding(SessionPreparationActivity target) {
        // Searches from the window's decor view, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SessionPreparationActivity_ViewBinding(final SessionPreparationActivity target, View source) {
        // The base class binds its views first, before this activity's fields are set.
        super(target, source);

        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.therapistPicture = Utils.findRequiredViewAsType(source, R.id.therapistPicture, "field 'therapistPicture'", ImageView.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
        target.questionNumber = Utils.findRequiredViewAsType(source, R.id.questionNumber, "field 'questionNumber'", TextView.class);
        target.totalQuestions = Utils.findRequiredViewAsType(source, R.id.totalQuestions, "field 'totalQuestions'", TextView.class);
        target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
        target.answersSegment = Utils.findRequiredViewAsType(source, R.id.answersSegment, "field 'answersSegment'", SegmentedControl.class);
        target.answerEditText = Utils.findRequiredViewAsType(source, R.id.answerEditText, "field 'answerEditText'", EditText.class);
        // The view is found once and then cast to ShadowButton, because it is used both as the
        // previousQuestion field and as the click target.
        view = Utils.findRequiredView(source, R.id.previousQuestion, "field 'previousQuestion' and method 'onPreviousQuestionPressed'");
        target.previousQuestion = Utils.castView(view, R.id.previousQuestion, "field 'previousQuestion'", ShadowButton.class);
        previousQuestionView = view;
        // Debouncing drops a second tap that arrives before the first one's reset runs, so a
        // double tap moves back only one question.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPreviousQuestionPressed(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.nextQuestion, "field 'nextQuestion' and method 'onNextQuestionPressed'");
        target.nextQuestion = Utils.castView(view, R.id.nextQuestion, "field 'nextQuestion'", ShadowButton.class);
        nextQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNextQuestionPressed(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitPressed'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", ShadowButton.class);
        submitView = view;
        // Submit is debounced too, so a quick double tap sends the answers only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSubmitPressed(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SessionPreparationActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.therapistPicture = null;
        target.username = null;
        target.questionNumber = null;
        target.totalQuestions = null;
        target.questionTitle = null;
        target.answersSegment = null;
        target.answerEditText = null;
        target.previousQuestion = null;
        target.nextQuestion = null;
        target.submit = null;

        // Removing the listeners drops the anonymous classes that still hold the activity, and
        // nulling the views releases them.
        previousQuestionView.setOnClickListener(null);
        previousQuestionView = null;
        nextQuestionView.setOnClickListener(null);
        nextQuestionView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        // Runs last, after this class's own fields and listeners are cleared.
        super.unbind();
    }
}
