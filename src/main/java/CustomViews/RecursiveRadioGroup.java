/*
 * Makes RadioButtons nested at any depth act as one exclusive group. After inflation it walks the
 * view tree once, collects the buttons and listens to each one. When a button becomes checked, the
 * group unchecks the rest and reports the id. Buttons added after inflation are not part of the
 * group.
 */
package CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio group whose RadioButtons may sit at any depth inside it (in rows, cards and so on).
 * Checking one unchecks the others.
 */
public class RecursiveRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RecursiveRadioGroup group, int checkedId);
    }

    private final List<RadioButton> radioButtons = new ArrayList<>();
    /**
     * If several buttons are inflated checked, the one found last in depth-first order sets this
     * value.
     */
    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener onCheckedChangeListener;

    public RecursiveRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findRadioButtons(this);
    }

    private void findRadioButtons(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) child;
                radioButtons.add(radioButton);
                if (radioButton.isChecked()) {
                    checkedId = radioButton.getId();
                }
                // This replaces any listener already set on the button. Only checks are acted on:
                // the unchecks that onChecked causes arrive with isChecked false and are ignored,
                // so they do not recurse.
                radioButton.setOnCheckedChangeListener((button, isChecked) -> {
                    if (isChecked) {
                        onChecked(button.getId());
                    }
                });
            } else if (child instanceof ViewGroup) {
                findRadioButtons((ViewGroup) child);
            }
        }
    }

    private void onChecked(int id) {
        checkedId = id;
        for (RadioButton radioButton : radioButtons) {
            if (radioButton.getId() != id) {
                radioButton.setChecked(false);
            }
        }
        // The listener runs after the other buttons have been unchecked, so it sees the final
        // state.
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    /**
     * The id of the checked button, or View.NO_ID (-1) when none is checked.
     */
    public int getCheckedItemId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }
}
