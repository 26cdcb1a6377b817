// Stand-in for the brucetoo PickerView library (not served here): only the members this app calls.
// A popup at the bottom of the screen with Cancel / Confirm and a scrolling list of items: a tap
// picks an item, Confirm reports it (text and index) to the listener and closes the popup.
package com.bruce.pickerview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PickerPopWin extends PopupWindow {
    private final Builder b;
    private final List<TextView> rows = new ArrayList<>();
    private int selected;

    private PickerPopWin(Builder builder) {
        super(new LinearLayout(builder.context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        b = builder;
        selected = Math.max(0, Math.min(b.selectedItem, b.items.size() - 1));
        LinearLayout root = (LinearLayout) getContentView();
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout buttons = new LinearLayout(b.context);
        buttons.addView(button(b.textCancel, b.colorCancel, v -> dismiss()));
        View gap = new View(b.context);
        buttons.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
        buttons.addView(button(b.textConfirm, b.colorConfirm, v -> confirm()));
        root.addView(buttons);
        View line = new View(b.context);
        line.setBackgroundColor(b.lineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // Items sit in a scrolling list that is picked by tapping a row here, whereas the
        // library's popup shows them on a wheel and picks the item that stops in its middle.
        LinearLayout list = new LinearLayout(b.context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < b.items.size(); i++) {
            final int index = i;
            TextView row = new TextView(b.context);
            row.setText(b.items.get(i));
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_PX, b.viewTextSize);
            row.setOnClickListener(v -> select(index));
            rows.add(row);
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(b.context);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(250 * b.context.getResources().getDisplayMetrics().density)));
        select(selected);
    }

    private Button button(String text, int color, View.OnClickListener click) {
        Button button = new Button(b.context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.btnTextSize);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(click);
        return button;
    }

    private void select(int index) {
        selected = index;
        for (int i = 0; i < rows.size(); i++) rows.get(i).setTextColor(i == index ? b.selectedColor : b.unselectedColor);
    }

    private void confirm() {
        if (!b.items.isEmpty()) b.listener.onItemPicked(b.items.get(selected), selected);
        dismiss();
    }

    public void showPopWin(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public interface OnItemPickedListener {
        void onItemPicked(String item, int index);
    }

    public static class Builder {
        final Context context;
        final OnItemPickedListener listener;
        String textConfirm = "Confirm", textCancel = "Cancel";
        int btnTextSize = 16, viewTextSize = 40, selectedItem;
        int colorCancel = Color.GRAY, colorConfirm = Color.BLUE, lineColor = Color.LTGRAY;
        int selectedColor = Color.BLACK, unselectedColor = Color.GRAY;
        List<String> items = new ArrayList<>();

        public Builder(Context context, OnItemPickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String text) {
            textConfirm = text;
            return this;
        }

        public Builder textCancel(String text) {
            textCancel = text;
            return this;
        }

        public Builder btnTextSize(int size) {
            btnTextSize = size;
            return this;
        }

        public Builder viewTextSize(int size) {
            viewTextSize = size;
            return this;
        }

        public Builder colorCancel(int color) {
            colorCancel = color;
            return this;
        }

        public Builder colorConfirm(int color) {
            colorConfirm = color;
            return this;
        }

        public Builder setLineColor(int color) {
            lineColor = color;
            return this;
        }

        public Builder setSelectedColor(int color) {
            selectedColor = color;
            return this;
        }

        public Builder setUnselectedColor(int color) {
            unselectedColor = color;
            return this;
        }

        public Builder items(List<String> list) {
            items = list;
            return this;
        }

        public Builder selectedItem(int index) {
            selectedItem = index;
            return this;
        }

        public PickerPopWin build() {
            return new PickerPopWin(this);
        }
    }
}
