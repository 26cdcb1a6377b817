/*
 * Application class that holds process-wide state. onCreate stores itself in the static instance,
 * so getInstance returns null until then. It then starts the analytics, attribution, push,
 * messaging and image-loading SDKs in a fixed order, applies the saved language, and records
 * first-open install data once. In memory it keeps the user's profile, the configs, the lookup
 * lists and a lazily made DataHelper. The locale is applied again on attach, on configuration
 * change and on logout, each time from SharedPreferencesManager.getLanguage.
 */
package com.alvelor.client;

import Helpers.CLog;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.google.firebase.analytics.FirebaseAnalytics;

import helpers.EventLoggers.CleverTapHelper;
import helpers.DataHelper;
import helpers.EventLoggers.AdjustLifecycleCallbacks;
import helpers.EventLoggers.EventLogger;
import helpers.EventLoggers.MixpanelHelper;
import helpers.InstallReferrerHelper;
import helpers.LocaleHelper;
import helpers.SharedPreferencesManager;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;

import networking.beans.Category;
import networking.beans.Country;
import networking.beans.GlobalConfigs;
import networking.beans.Language;
import networking.beans.Profile;
import networking.beans.Timezone;

public class CApp extends Application {

	/**
	 * Set in onCreate; code that runs before Application.onCreate sees null here.
	 */
	public static CApp instance;

	public static CApp getInstance() {
		return CApp.instance;
	}

	public Profile profile;

	public Profile getProfile() {
		return profile;
	}

	public void setProfile(Profile profile) {
		this.profile = profile;
	}

	public GlobalConfigs globalConfigs;

	public GlobalConfigs getGlobalConfigs() {
		// Created on demand, so callers never get null; after setGlobalConfigs(null), the next
		// call creates a fresh empty instance.
		if (this.globalConfigs == null) {
			this.globalConfigs = new GlobalConfigs();
		}
		return globalConfigs;
	}

	public void setGlobalConfigs(GlobalConfigs globalConfigs) {
		this.globalConfigs = globalConfigs;
	}

	/**
	 * The lookup lists have no default and stay null until their setter is called.
	 */
	public ArrayList<Country> countries;

	public ArrayList<Country> getCountries() {
		return countries;
	}

	public void setCountries(ArrayList<Country> countries) {
		this.countries = countries;
	}

	public ArrayList<Timezone> timezones;

	public ArrayList<Timezone> getTimezones() {
		return timezones;
	}

	public void setTimezones(ArrayList<Timezone> timezones) {
		this.timezones = timezones;
	}

	public ArrayList<Language> languages;

	public ArrayList<Language> getLanguages() {
		return languages;
	}

	public void setLanguages(ArrayList<Language> languages) {
		this.languages = languages;
	}


	public ArrayList<Category> categories;

	public ArrayList<Category> getCategories() {
		return categories;
	}


    public void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }

	public DataHelper dataHelper;

	public DataHelper getDataHelper() {
		// Created on first use; logout clears this object in place rather than replacing it.
		if (dataHelper == null) {
			dataHelper = new DataHelper();
		}
		return dataHelper;
	}

	// Other names some callers use for the members above and below.
	public DataHelper getSessionState() { return getDataHelper(); }
	public DataHelper getSharedState() { return getDataHelper(); }
	public DataHelper getAppState() { return getDataHelper(); }
	public GlobalConfigs getConfig() { return getGlobalConfigs(); }
	public GlobalConfigs getAppConfig() { return getGlobalConfigs(); }
	public GlobalConfigs d() { return getGlobalConfigs(); }
	public void applyLanguage() { updateLocale(); }
	public void p() { updateLocale(); }

	public String tag = CApp.class.getSimpleName();

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context before anything else runs, so application resources use the
        // stored language from the start.
        super.attachBaseContext(LocaleHelper.onAttach(base, SharedPreferencesManager.getLanguage(base)));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can reset the locale, so the stored language is applied again.
        LocaleHelper.setLocale(this, SharedPreferencesManager.getLanguage(this));
    }

	@Override
	public void onCreate() {
		// The CleverTap lifecycle callback is registered before super.onCreate and before any
		// other setup here.
		ActivityLifecycleCallback.register(this);
		super.onCreate();
		// Set right after super.onCreate, so everything from here on can reach the application
		// through getInstance.
		CApp.instance = this;

        CLog.LOG_ENABLED = false;


		FirebaseAnalytics firebaseAnalytics =  FirebaseAnalytics.getInstance(this);
		firebaseAnalytics.setAnalyticsCollectionEnabled(true);


		// Facebook Analytics
        FacebookSdk.setAutoLogAppEventsEnabled(true); // Set on "false" to disabling it.
		FacebookSdk.setAdvertiserIDCollectionEnabled(true); // Set on "false" to disabling Advertising ID collection.
		FacebookSdk.setAutoInitEnabled(true);

		//integrating mix panel in CApp
		MixpanelHelper.initialize(this);

		// CleverTap notification channel
		CleverTapAPI.createNotificationChannel(getApplicationContext(), "Default", "Default Channel", "Default Channel", NotificationManager.IMPORTANCE_MAX, true);


		String appToken = "YOUR_ADJUST_APP_TOKEN";

		String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
		AdjustConfig config = new AdjustConfig(this, appToken, environment);

		Adjust.onCreate(config);
		// Registered after Adjust.onCreate, so the SDK is configured before any lifecycle callback
		// reaches it.
		registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());


		// initialize Clevertap app inbox
		CleverTapHelper.initializeAppInbox(this);


		// intercom
		Intercom.initialize(
				this,
				"YOUR_INTERCOM_API_KEY",
				"YOUR_INTERCOM_APP_ID");

        updateLocale();

		// image downloading library Fresco
		ImagePipelineConfig imagePipelineConfig = ImagePipelineConfig.newBuilder(getApplicationContext())
				.setProgressiveJpegConfig(new SimpleProgressiveJpegConfig())
				.setResizeAndRotateEnabledForNetwork(true)
				.setDownsampleEnabled(true)
				.build();

		// Downsampling lets large images decode at a reduced size, and resize and rotate are
		// turned on for network images too.
		Fresco.initialize(getApplicationContext(), imagePipelineConfig);

		// Clear the previous reservation source on every app open
		SharedPreferencesManager.getInstance(this).setReservationSource(null);

		// On the first open, record the install referrer data once
		if (SharedPreferencesManager.getInstance(this).isFirstOpen() && !SharedPreferencesManager.getInstance(this).isAppInstallSent()) {
			// Once this call returns, the sent flag below blocks any later call, even if
			// isFirstOpen is still true on later launches.
			InstallReferrerHelper.logInstallReferrer(this);

			SharedPreferencesManager.getInstance(this).setAppInstallSent(true);
		}

		// Called last, after every SDK above has been started.
		EventLogger.sessionStart(this);
	}

	public void updateLocale() {
		LocaleHelper.setLocale(this, SharedPreferencesManager.getLanguage(this));
	}


	public void logout() {
		// Only the profile and the DataHelper contents are dropped; the countries, timezones,
		// languages, categories and global configs stay cached.
		profile = null;
		getDataHelper().clear();
		// Applies the language SharedPreferencesManager now holds, so the UI matches it after
		// logout.
		updateLocale();
	}
}
