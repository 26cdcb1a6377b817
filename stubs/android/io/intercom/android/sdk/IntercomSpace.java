// Stand-in for the Intercom SDK (not served here): only the members this app calls.
package io.intercom.android.sdk;

public enum IntercomSpace {
    Home
}
