// Stand-in for the Intercom SDK (not served here): only the members this app calls.
package io.intercom.android.sdk;

import androidx.annotation.NonNull;

public interface IntercomStatusCallback {
    void onSuccess();

    void onFailure(@NonNull IntercomError intercomError);
}
