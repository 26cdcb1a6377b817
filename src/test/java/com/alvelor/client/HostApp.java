package com.alvelor.client;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;

/**
 * CApp as Robolectric hosts it. On a device the SDKs' init providers (declared in the manifest) run before
 * Application.onCreate; Robolectric installs no providers, so this does their work first.
 */
public class HostApp extends CApp {
    @Override
    public void onCreate() {
        FacebookSdk.sdkInitialize(this);
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
