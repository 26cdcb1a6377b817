/*
 * A compound search field that inflates a card with an EditText and a cancel icon into this
 * LinearLayout. The constructors read android:padding and the custom attributes into TypedArrays
 * and pass them to initControl, which applies them and wires the listeners. Typing flows through
 * textWatcher, which toggles the cancel icon and forwards the text. The cancel click and
 * setSearchText both detach the watcher while they set text, so those changes are not reported as
 * typing. The keyboard's search action hides the keyboard and reports the current text. All three
 * callbacks are optional and null-checked.
 */
package com.cyrotor.iossearchbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public class SearchBar extends LinearLayout {

    private static final String TAG = "SearchBar";

    /**
     * Set through the public setters at any time. Each is checked for null before it is called, so
     * leaving one unset just skips that event.
     */
    SearchBarSearchButtonClicked searchBarSearchButtonClicked;
    SearchBarTextChanged searchBarTextChanged;
    SearchBarCancelButtonClicked searchBarCancelButtonClicked;
    /**
     * Both views are assigned in initControl; the public getters still null-check them.
     */
    EditText searchEditText;
    ImageView cancelButton;

    // shows the cancel button while there is text and reports text changes
    TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty field hides the cancel icon. Any non-empty text shows it, whitespace
            // included.
            cancelButton.setVisibility(s.length() == 0 ? GONE : VISIBLE);
            if (searchBarTextChanged != null)
                searchBarTextChanged.onSearchBarTextChanged(s.toString());
        }

        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Without attributes, padding and corner radius come from the dimen defaults, and hint and
     * colors stay as the layout defines them.
     */
    public SearchBar(Context context) {
        super(context);
        initControl(context, null, null);
    }

    public SearchBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // android:padding taken from controls attrs
        TypedArray androidPaddingAttrs = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.padding});

        // Padding lives in the android namespace, so it is read as its own one-entry array.
        // initControl recycles both arrays.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.iOSSearchBar);
        initControl(context, androidPaddingAttrs, typedArray);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is used only when reading the custom attributes, not when calling super.
        super(context, attrs);
        // android:padding taken from controls attrs
        TypedArray androidPaddingAttrs = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.padding});

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.iOSSearchBar,
                defStyleAttr, 0);
        initControl(context, androidPaddingAttrs, typedArray);
    }

    private static void hideKeyboardFrom(Context context, View view) {
        // Uses the view's window token, so the view must be attached for the keyboard to close.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Load component XML layout
     */
    private void initControl(Context context, @Nullable TypedArray androidPadding, @Nullable TypedArray customAttrs) {

        // getDimension returns pixels as a float; the cast drops the fraction.
        int defaultPadding = (int) getResources().getDimension(R.dimen.searchbar_default_padding);

        float defaultCornerRadius = getResources().getDimension(R.dimen.searchbar_default_corners_radius);
        String hint = null;
        int hintColor = 0;
        int textColor = 0;

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with this as root attaches the children, so the findViewById calls below only
        // work after this line.
        inflater.inflate(R.layout.search_bar_layout, this);
        searchEditText = findViewById(R.id.searchEditText);

        //read padding attribute and apply to parent view
        if (androidPadding != null) {
            // Index 0 is android.R.attr.padding, the array's only entry; the existing default is
            // returned when it is absent.
            defaultPadding = androidPadding.getDimensionPixelOffset(0, defaultPadding);
            androidPadding.recycle();
        }

        //read custom attributes
        if (customAttrs != null) {
            defaultCornerRadius = customAttrs.getDimension(R.styleable.iOSSearchBar_cornersRadius,
                    defaultCornerRadius);

            hint = customAttrs.getString(R.styleable.iOSSearchBar_isb_hint);

            // White serves as the "not set" value. An explicit white therefore leaves the layout's
            // own color in place, because of the checks below.
            hintColor = customAttrs.getColor(R.styleable.iOSSearchBar_isb_hintColor, Color.WHITE);// default  WHITE
            textColor = customAttrs.getColor(R.styleable.iOSSearchBar_isb_textColor, Color.WHITE);//default  WHITE

            if (hint != null)
                searchEditText.setHint(hint);

            if (hintColor != Color.WHITE)
                searchEditText.setHintTextColor(hintColor);

            if (textColor != Color.WHITE)
                searchEditText.setTextColor(textColor);

            // Recycled only after every read, since the array must not be used afterwards.
            customAttrs.recycle();
        }

        // One value is applied to all four sides of the bar itself, not to the inner card.
        setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);

        CardView cardView = findViewById(R.id.cardView);
        // Uses the cornersRadius attribute when set, otherwise the dimen default.
        cardView.setRadius(defaultCornerRadius);

        cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //do not invoke textWatcher.onTextChanged
                searchEditText.removeTextChangedListener(textWatcher);

                // With the watcher detached, searchBarTextChanged is not told about the empty
                // text. That is also why the icon is hidden by hand below.
                searchEditText.setText("");

                //restart textWatcher
                searchEditText.addTextChangedListener(textWatcher);
                //finally dismiss cancel button
                v.setVisibility(GONE);

                // Fires only after the text is already cleared, so getText() returns "" inside the
                // callback.
                if (searchBarCancelButtonClicked != null)
                    searchBarCancelButtonClicked.onSearchBarCancelButtonClicked();
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false lets other actions, such as
                // done or next, get their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //hide keyboard on search trigger
                    hideKeyboardFrom(getContext(), searchEditText);

                    if (searchBarSearchButtonClicked != null)
                        searchBarSearchButtonClicked.onSearchBarSearchButtonClicked(searchEditText.getText().toString());

                    return true;
                }
                return false;
            }
        });
        // Attached last, once the cancel icon exists, because onTextChanged dereferences
        // cancelButton.
        searchEditText.addTextChangedListener(textWatcher);

    }

    public String getText() {
        // Returns "" instead of failing when the field was never inflated.
        return searchEditText != null ? searchEditText.getText().toString() : "";
    }

    /**
     * @return Declares search bar has text to search.
     */
    public boolean isActive() {
        if (searchEditText == null)
            return false;
        // Trims first, so text made only of spaces counts as inactive even though the cancel icon
        // is shown for it.
        return !searchEditText.getText().toString().trim().isEmpty();
    }

    /**
     * Occurs when cancel button clicked. You can set this handler on your search bar {@link SearchBar#setSearchBarCancelButtonClicked}
     */
    public void setSearchBarCancelButtonClicked(SearchBarCancelButtonClicked searchBarCancelButtonClicked) {
        this.searchBarCancelButtonClicked = searchBarCancelButtonClicked;
    }

    /**
     * Occurs when search trigger button is clicked.
     * You can handle this event through this method.
     */
    public void setSearchBarSearchButtonClicked(SearchBarSearchButtonClicked searchBarSearchButtonClicked) {
        this.searchBarSearchButtonClicked = searchBarSearchButtonClicked;
    }

    public void setSearchBarTextChanged(SearchBarTextChanged searchBarTextChanged) {
        this.searchBarTextChanged = searchBarTextChanged;
    }

    /**
     * Sets the hint of the search field.
     *
     * @param hint
     */
    public void setSearchHint(String hint) {
        // The call is skipped if the field was never inflated.
        if (searchEditText != null)
            searchEditText.setHint(hint);
    }

    /**
     * Sets the search text without notifying the text watcher.
     *
     * @param text you want to set in the search field.
     */
    public void setSearchText(String text) {
        if (searchEditText != null) {
            //remove the text watcher so the change is not reported
            searchEditText.removeTextChangedListener(textWatcher);
            // The watcher is detached around setText, so no text-changed callback fires for
            // programmatic text.
            searchEditText.setText(text);
            searchEditText.addTextChangedListener(textWatcher);
        }

        if (cancelButton != null) {
            // Visibility is set here because the detached watcher did not do it; as in the
            // watcher, any non-empty text shows the icon.
            cancelButton.setVisibility(text.length() == 0 ? GONE : VISIBLE);
        }
    }

    public interface SearchBarCancelButtonClicked {
        void onSearchBarCancelButtonClicked();
    }

    public interface SearchBarSearchButtonClicked {
        void onSearchBarSearchButtonClicked(String text);
    }

    public interface SearchBarTextChanged {
        void onSearchBarTextChanged(String text);
    }

}
