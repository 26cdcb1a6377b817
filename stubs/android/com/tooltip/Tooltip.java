// Stand-in for the Tooltip library (not served here): only the members this app calls. show() puts
// a rounded, white bubble with the text just below the anchor view; with dismissOnClick a tap on it
// closes it, and so does a tap outside.
package com.tooltip;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {
    private final PopupWindow popup;

    private Tooltip(Builder b) {
        TextView text = new TextView(b.anchor.getContext());
        int pad = Math.round(8 * b.anchor.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText(b.text);
        text.setTextColor(b.textColor);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(1, Color.LTGRAY);
        background.setCornerRadius(b.cornerRadius);
        text.setBackground(background);
        // The bubble has no arrow and always opens below the anchor, whereas the library draws an
        // arrow pointing at the anchor and lets the caller choose the side.
        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (b.dismissOnClick) text.setOnClickListener(v -> dismiss());
    }

    public void dismiss() {
        popup.dismiss();
    }

    public static final class Builder {
        final View anchor;
        int textColor = Color.BLACK;
        boolean dismissOnClick;
        float cornerRadius;
        CharSequence text;

        public Builder(View anchor) {
            this.anchor = anchor;
        }

        public Builder setTextColor(int color) {
            textColor = color;
            return this;
        }

        public Builder setDismissOnClick(boolean dismiss) {
            dismissOnClick = dismiss;
            return this;
        }

        public Builder setCornerRadius(float radius) {
            cornerRadius = radius;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Tooltip show() {
            Tooltip tooltip = new Tooltip(this);
            tooltip.popup.showAsDropDown(anchor);
            return tooltip;
        }
    }
}
