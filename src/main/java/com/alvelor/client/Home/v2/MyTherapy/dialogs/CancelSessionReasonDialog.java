/*
 * Full-screen dialog that asks why a session is being cancelled. It shows one question and builds
 * a radio button for each answer, takes an optional comment, and passes the chosen answer id and
 * the trimmed comment to a listener on submit. The question, answers and listener come from
 * chained setters that must run before onCreateView, which binds the views, installs the
 * checked-change listener and then fills the radio group. selectedAnswerId is the shared state:
 * the radio group's listener writes it, submit reads it, and updateSubmitButton enables submit
 * only while it is non-null.
 */
package com.alvelor.client.Home.v2.MyTherapy.dialogs;

import CustomViews.CRadioButton;
import CustomViews.ShadowButton;

import Helpers.Utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.FullScreenDialogFragment;
import com.alvelor.client.R;

import java.util.ArrayList;

import networking.responses.CancelSessionConfirmationResponse;

public class CancelSessionReasonDialog extends FullScreenDialogFragment
{
    @BindView(R.id.questionTitle)
    TextView questionTitle;

    @BindView(R.id.answersRadioGroup)
    RadioGroup answersRadioGroup;

    @BindView(R.id.commentEditText)
    EditText commentEditText;

    @BindView(R.id.submit)
    ShadowButton submit;

    public interface ReasonSubmitListener
    {
        void onSubmit(int selectedAnswerId, String comment);
    }

    public CancelSessionConfirmationResponse.ReasonQuestion question;
    /**
     * Defaults to an empty list, so a dialog with no answers shows the question and no buttons.
     */
    public ArrayList<CancelSessionConfirmationResponse.ReasonAnswer> answers = new ArrayList<>();
    /**
     * Stays null until a radio button is checked.
     */
    public Integer selectedAnswerId = null;
    public ReasonSubmitListener listener;

    private void populateAnswers()
    {
        // Clears buttons left by an earlier call so that answers are not duplicated.
        answersRadioGroup.removeAllViews();
        // question is dereferenced without a check, so setQuestion must be called before the view
        // is created.
        questionTitle.setText(question.getQuestion());

        ArrayList<String> answerStrings = new ArrayList<>();

        for (int i = 0; i < answers.size(); i++)
        {
            answerStrings.add(answers.get(i).getAnswer());
        }

        boolean firstItem = true;

        for (int i = 0; i < answerStrings.size(); i++)
        {
            CRadioButton radioButton = new CRadioButton(getContext());

            radioButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSchema8));
            radioButton.setCheckedColor(ContextCompat.getColor(getContext(), R.color.colorSchema1));
            radioButton.setNormalColor(ContextCompat.getColor(getContext(), R.color.colorSchema30));
            radioButton.setText(answerStrings.get(i));
            radioButton.setTypeface(Utils.getFont(getContext(), R.font.font_medium));
            // The tag stores the answer's list index; for example, the third button gets 2, which
            // the checked-change listener maps back to answers.get(2).
            radioButton.setTag(new Integer(i));

            // The button is added before getLayoutParams is called. A new view has no layout
            // params until the group assigns RadioGroup.LayoutParams on add.
            answersRadioGroup.addView(radioButton);
            radioButton.setMinHeight(0);
            radioButton.setMinimumHeight(0);
            radioButton.setMinWidth(0);
            radioButton.setMinimumWidth(0);

            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) radioButton.getLayoutParams();

            if (firstItem)
            {
                // The button is checked after it joins the group, and the group's listener is
                // already installed, so the check goes through that listener. selectedAnswerId
                // therefore starts at the first answer and submit becomes enabled.
                radioButton.setChecked(true);
                // The first answer sits 8 dp below the question, and each later answer sits 16 dp
                // below the previous one.
                params.topMargin = Utils.dpToPx(getContext(), 8);
                firstItem = false;
            }
            else
            {
                params.topMargin = Utils.dpToPx(getContext(), 16);
            }

            // The params are applied again so the changed top margin takes effect.
            radioButton.setLayoutParams(params);
        }
    }

    private void initializeViews()
    {
        answersRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // The tag holds the answer's index in the list
                Integer tag = (Integer) group.findViewById(checkedId).getTag();

                // The bounds check skips a tag that does not index the current answers list.
                if (tag != null && tag.intValue() < answers.size())
                {
                    selectedAnswerId = answers.get(tag).getId();
                }

                refreshSubmitButton(CancelSessionReasonDialog.this);
            }
        });
    }

    /**
     * Within this class it runs only from the checked-change listener, through
     * refreshSubmitButton.
     */
    public final void updateSubmitButton()
    {
        submit.setEnabled(selectedAnswerId != null);
    }

    public CancelSessionReasonDialog setListener(ReasonSubmitListener listener)
    {
        this.listener = listener;
        return this;
    }

    public CancelSessionReasonDialog setQuestion(CancelSessionConfirmationResponse.ReasonQuestion question)
    {
        this.question = question;
        return this;
    }

    public CancelSessionReasonDialog setAnswers(ArrayList<CancelSessionConfirmationResponse.ReasonAnswer> answers)
    {
        this.answers = answers;
        return this;
    }

    @OnClick(R.id.cancel)
    public void onCancelPressed(View view)
    {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        dimBackground();
        View view = inflater.inflate(R.layout.dialog_cancel_session_reason_v2, container, false);
        ButterKnife.bind(this, view);
        initializeViews();
        populateAnswers();
        return view;
    }

    @OnClick(R.id.submit)
    public void onSubmitPressed(View view)
    {
        // Starts progress and makes retry run this submit again, before the listener is called.
        getLoadManager().startProgress();

        getLoadManager().setOnRetryClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onSubmitPressed(view);
            }
        });

        // Leading and trailing spaces are trimmed, so a blank comment arrives as an empty string.
        String comment = commentEditText.getText().toString().trim();

        if (listener != null)
        {
            listener.onSubmit(selectedAnswerId, comment);
        }

        // The dialog closes only after the listener returns.
        dismiss();
    }

    public static void refreshSubmitButton(CancelSessionReasonDialog dialog)
    {
        dialog.updateSubmitButton();
    }
}
