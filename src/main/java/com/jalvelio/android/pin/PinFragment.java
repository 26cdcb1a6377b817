/*
 * Takes a fixed-length PIN from on-screen keys and either creates it or checks it. onCreateView
 * wires each tagged child of the keyboard to onKey, with the tag read as an int. onKey builds the
 * pin, and at four digits it clears the entry and routes it: in creation mode to onCreationEntry,
 * which wants the same digits twice before calling save, otherwise to PinHelper.verifyDefaultPin.
 * The mode comes from the arguments set by the factory methods, and the hosting activity must
 * implement PinListener, as it is cast to it.
 */
package com.jalvelio.android.pin;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvelio.android.pin.util.PinHelper;

/**
 * Enters a PIN on its own keypad, either to create one (typed twice, then saved) or to verify it
 * against the saved one. The hosting activity hears of the outcome through PinListener.
 */
public class PinFragment extends Fragment {

    /**
     * Argument key; without arguments, isCreating is false and the fragment verifies.
     */
    private static final String EXTRA_CREATE = "CREATE";
    private static final int PIN_LENGTH = 4;

    private TextView header;
    private EditText pinView;
    private View progress;
    /**
     * Digits typed so far; emptied as soon as it reaches PIN_LENGTH.
     */
    private final StringBuilder pin = new StringBuilder();
    /**
     * While creating: the first entry, waiting to be confirmed.
     */
    private String firstEntry;

    public static PinFragment newInstanceForCreation() {
        return newInstance(true);
    }

    public static PinFragment newInstanceForVerification() {
        return newInstance(false);
    }

    private static PinFragment newInstance(boolean create) {
        PinFragment fragment = new PinFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(EXTRA_CREATE, create);
        fragment.setArguments(arguments);
        return fragment;
    }

    private boolean isCreating() {
        return getArguments() != null && getArguments().getBoolean(EXTRA_CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_pin_view, container, false);
        header = view.findViewById(R.id.pin_header_label);
        pinView = view.findViewById(R.id.pin_pinputview);
        progress = view.findViewById(R.id.pin_progress_spinner);
        // The field only displays the digits; keys are its only input, so the soft keyboard is
        // kept away.
        pinView.setShowSoftInputOnFocus(false);
        pinView.setFocusable(false);
        ViewGroup keyboard = view.findViewById(R.id.pin_keyboard);
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            View key = keyboard.getChildAt(i);
            // Keys without a tag are skipped; every tag must parse as an int, either a digit or
            // -5.
            if (key.getTag() != null) {
                key.setOnClickListener(v -> onKey(Integer.parseInt(v.getTag().toString())));
            }
        }
        showHeader(isCreating() ? R.string.create_n_digit_pin : R.string.verify_n_digit_pin);
        return view;
    }

    private void showHeader(int stringId) {
        // The string gets the digit count as its format argument, here 4.
        header.setText(getString(stringId, PIN_LENGTH));
    }

    /**
     * A digit key, or -5 (delete) for the last digit.
     */
    private void onKey(int code) {
        if (code == -5) {
            if (pin.length() > 0) pin.deleteCharAt(pin.length() - 1);
        } else if (pin.length() < PIN_LENGTH) {
            pin.append(code);
        }
        pinView.setText(pin);
        if (pin.length() == PIN_LENGTH) {
            String entered = pin.toString();
            // Cleared before routing, so a wrong entry leaves an empty field ready for the next
            // try.
            pin.setLength(0);
            pinView.setText("");
            if (isCreating()) {
                // Example: 1234 then 1234 saves; 1234 then 1243 clears firstEntry and asks for a
                // new PIN again.
                onCreationEntry(entered);
            } else if (PinHelper.verifyDefaultPin(getActivity(), entered)) {
                ((PinListener) getActivity()).onValidated();
            } else {
                Toast.makeText(getActivity(), R.string.pin_mismatch, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void onCreationEntry(String entered) {
        if (firstEntry == null) {
            firstEntry = entered;
            showHeader(R.string.confirm_n_digit_pin);
        } else if (!firstEntry.equals(entered)) {
            // Start over: both entries must be typed again.
            firstEntry = null;
            Toast.makeText(getActivity(), R.string.pin_mismatch, Toast.LENGTH_SHORT).show();
            showHeader(R.string.create_n_digit_pin);
        } else {
            save(entered);
        }
    }

    /**
     * Hashing and writing run off the main thread, with the spinner showing meanwhile.
     */
    private void save(final String newPin) {
        header.setText(R.string.saving_pin);
        progress.setVisibility(View.VISIBLE);
        // The thread keeps only the application context, not the activity.
        final android.content.Context context = getActivity().getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final boolean saved = PinHelper.saveDefaultPin(context, newPin);
            handler.post(() -> {
                // The fragment may have left its activity while saving; then the result is dropped
                // without touching the views.
                if (getActivity() == null) return;
                progress.setVisibility(View.GONE);
                if (saved) {
                    ((PinListener) getActivity()).onPinCreated();
                } else {
                    // A failed save restarts creation from the first entry.
                    firstEntry = null;
                    Toast.makeText(getActivity(), R.string.async_save_error, Toast.LENGTH_SHORT).show();
                    showHeader(R.string.create_n_digit_pin);
                }
            });
        }).start();
    }
}
