package com.jalvelio.android.pin;

/**
 * Implemented by the activity that hosts a PinFragment.
 */
public interface PinListener {

    /**
     * A new PIN was entered twice alike and saved.
     */
    void onPinCreated();

    /**
     * The entered PIN matches the saved one.
     */
    void onValidated();
}
