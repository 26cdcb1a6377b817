package com.alvelor.client;

import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** The start: a plain main running the app's launcher under Robolectric against the stub server (StartScreen). */
public final class RunApp {
    public static void main(String[] args) {
        JUnitCore core = new JUnitCore();
        core.addListener(new TextListener(System.out));
        Result result = core.run(StartScreen.class);
        // Robolectric leaves non-daemon threads behind: exit explicitly
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
