// Stand-in for the InlineActivityResult library (not served here): only the members this app calls.
package com.github.florent37.inlineactivityresult;

import android.content.Intent;

public class Result {
    private final Intent data;

    public Result(Intent data) {
        this.data = data;
    }

    public Intent getData() {
        return data;
    }
}
