/*
 * Runs the startup screen. It holds the system splash briefly, checks the app version, loads
 * global configs, and then either routes the user or shows the login, register and language
 * buttons. Control moves through chained callbacks: checkAppVersion leads to
 * onAppVersionRetrieved, which either forces the update screen or calls loadGlobalConfigs. The
 * reply in onGlobalConfigsRetrieved calls proceedAfterConfigs the first time only. The version
 * flags saved by the first step are read by proceedAfterConfigs, and configsLoaded decides whether
 * a later reload routes again.
 */
package com.alvelor.client.Startup.v2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.splashscreen.SplashScreen;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.clevertap.android.sdk.CleverTapAPI;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.CApp;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;

import helpers.DeepLinksHelper;
import helpers.IntentHelper;
import helpers.IntercomHelper;
import helpers.NotificationHandler;
import helpers.SharedPreferencesManager;
import helpers.StringHelper;

import java.util.HashMap;

import networking.beans.GlobalConfigs;
import networking.beans.MessageEvent;
import networking.interfaces.AppVersionRetrieved;
import networking.interfaces.GlobalConfigsRetrieved;
import networking.interfaces.LanguageChanged;
import networking.managers.GeneralManager;
import networking.managers.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity extends BaseActivity implements AppVersionRetrieved, GlobalConfigsRetrieved, LanguageChanged {

    public static final String EXTRA_REDIRECT_TO_HOME = "REDIRECT_TO_HOME";
    public static final String EXTRA_NOTIFICATION_DATA = "NOTIFICATION_DATA";

    @BindView(R.id.buttonsLayout)
    View buttonsLayout;
    @BindView(R.id.switchLanguage)
    View languageView;
    @BindView(R.id.languageLabel)
    TextView languageLabel;
    @BindView(R.id.languageLogo)
    ImageView languageLogo;

    /**
     * Read from the launch intent. When true, a logged-out user is also sent to Home instead of
     * seeing the buttons.
     */
    public boolean redirectToHome = false;
    /**
     * Set by onAppVersionRetrieved and read later in proceedAfterConfigs to decide whether to open
     * the update screen.
     */
    public boolean updateAvailable = false, supported = true, recommendBrowser = false;
    /**
     * Becomes true on the first routing pass, so later config reloads only show the buttons again.
     */
    public boolean configsLoaded = false;
    /**
     * Polled by the splash screen's keep condition. The delayed task in onCreate clears it after
     * 500 ms, which lets the splash go.
     */
    public boolean keepSplashOnScreen = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Handle the splash screen transition.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_v2);
        // Lays the content out behind the status bar, which the next line makes transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        ButterKnife.bind(this);

        // Check if should redirect to home
        redirectToHome = getIntent().getBooleanExtra(EXTRA_REDIRECT_TO_HOME, redirectToHome);

        // Track push notification click
        NotificationHandler.trackPushNotification(this, getIntent());

        // Update language text
        updateLanguageLabel();

        // Check app version
        checkAppVersion();

        // Register to Event Bus
        EventBus.getDefault().register(this);


        // Hold Splash Screen
        splashScreen.setKeepOnScreenCondition(new SplashScreen.KeepOnScreenCondition() {
            @Override
            public boolean shouldKeepOnScreen() {
                return keepSplashOnScreen;
            }
        });

        // The Handler posts to the main looper, so the flag changes on the UI thread. The splash
        // is released after 500 ms whether or not the version check has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                keepSplashOnScreen = false;
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate. EventBus throws if the same instance is
        // registered twice without unregistering.
        super.onDestroy();

        // Unregister from Event Bus
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Code REFRESH_GLOBAL_CONFIGS reloads the configs. Because configsLoaded is already true by then, the reload
        // only re-shows the buttons and does not route again.
        if (messageEvent.getCode() == MessageEvent.REFRESH_GLOBAL_CONFIGS) {
            loadGlobalConfigs();
        }
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        if (newIntent == null) {
            return;
        }

        // A new intent's notification is handled here only on API level 31 (S) and above. On older
        // versions this method does nothing with it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                // Any exception from reporting the click to CleverTap is swallowed, so the
                // notification handling below still runs.
                CleverTapAPI.getDefaultInstance(CApp.getInstance()).pushNotificationClickedEvent(newIntent.getExtras());
            } catch (Exception e) {
            }

            // The map extra is tried first. If it is not handled, the intent itself is passed to
            // the handler.
            HashMap<String, String> notificationData = (HashMap<String, String>) newIntent.getSerializableExtra(EXTRA_NOTIFICATION_DATA);
            if (!NotificationHandler.handleNotification(this, notificationData)) {
                NotificationHandler.handleNotification(this, newIntent);
            }

            // Track push notification click
            NotificationHandler.trackPushNotification(this, newIntent);
        }
    }

    @OnClick(R.id.login)
    public void onLoginPressed(View view) {
        startActivity(IntentHelper.createLoginIntent(this));
    }

    @OnClick(R.id.register)
    public void onRegisterPressed(View view) {
        startActivity(IntentHelper.createRegisterIntent(this));
    }

    @OnClick(R.id.registerLater)
    public void onRegisterLaterPressed(View view) {
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing removes the welcome screen, so pressing back from Home does not return here.
        finish();
    }

    @OnClick(R.id.switchLanguage)
    public void onSwitchLanguagePressed(View view) {
        // Any stored language other than "ar" switches to "ar". For example, "en" gives "ar" and
        // "ar" gives "en".
        String newLanguage = getSharedPreferencesManager().getLanguage(this).equals("ar") ?
                "en" : "ar";

        // Logged-out users switch locally at once. Logged-in users first change the language on
        // the server and restart in onLanguageChanged.
        if (!getSharedPreferencesManager().isLoggedIn()) {
            restartWithLanguage(newLanguage);
            return;
        }

        // If user is logged in, change his language
        getDialogHelper().showLoadingDialog(this);
        new UserManager(this).changeLanguage(newLanguage, this);
    }

    @Override
    public void onLanguageChanged(String language, boolean success, String message) {
        getDialogHelper().hideLoadingDialog();

        // Check success
        if (!success) {
            // On failure the current language and screen are kept; only the error is shown.
            getDialogHelper().showErrorDialog(this, StringHelper.getString(R.string.errorFailed), message);
            return;
        }

        // Restart the app with new language
        restartWithLanguage(language);
    }

    private void updateLanguageLabel() {
        // Log in to Intercom as an unidentified user when not logged in
        if (!getSharedPreferencesManager().isLoggedIn()) {
            IntercomHelper.loginToIntercomUnidentified();
        }

        // Shows the name and flag of the other language, since the button switches to it. A value
        // other than "en" or "ar" leaves the label and flag untouched.
        switch (getSharedPreferencesManager().getLanguage(this)) {
            case "en":
                languageLabel.setText(StringHelper.getString(R.string.arabicInArabic));
                languageLogo.setImageResource(R.drawable.ic_flag_arabic);
                break;

            case "ar":
                languageLabel.setText(StringHelper.getString(R.string.englishInEnglish));
                languageLogo.setImageResource(R.drawable.ic_flag_english);
                break;
        }
    }

    /**
     * Saves the language and updates the app locale. It then finishes every activity in the task
     * and starts a fresh WelcomeActivity in a new, cleared task, so the whole startup flow runs
     * again.
     */
    private void restartWithLanguage(String language) {
        SharedPreferencesManager.setLanguage(this, language);
        getApp().updateLocale();
        finishAffinity();
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    //region Helpers (Global Configs)
    private void loadGlobalConfigs() {
        // The buttons stay hidden while loading. Only a successful reply makes them visible again.
        buttonsLayout.setVisibility(View.INVISIBLE);
        languageView.setVisibility(View.INVISIBLE);
        // Retry repeats the config load only, not the version check.
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGlobalConfigs();
            }
        });
        getLoadManager().startProgress();

        // Load global configs
        new GeneralManager(this).getGlobalConfigs(this);
    }

    @Override
    public void onGlobalConfigsRetrieved(GlobalConfigs globalConfigs, boolean success, String message) {
        // On failure, progress finishes as failed with the message. Nothing is saved and no
        // routing happens.
        if (!success || globalConfigs == null) {
            getLoadManager().finishProgress(false, message);
            return;
        }

        // Save global configs
        getApp().setGlobalConfigs(globalConfigs);

        // Check if configs already loaded
        if (!configsLoaded) {
            // Proceed after configs loaded
            proceedAfterConfigs();
        } else {
            // Show buttons (login and register)
            buttonsLayout.setVisibility(View.VISIBLE);
            languageView.setVisibility(View.VISIBLE);
        }

        // Finish progress
        getLoadManager().finishProgress(true);
    }


    public final void proceedAfterConfigs() {
        configsLoaded = true;

        // Buttons are shown unless the user is sent to Home
        boolean showButtons = false;

        // Check if should redirect to Home
        if (!getSharedPreferencesManager().isLoggedIn() && getApp().getGlobalConfigs().getRedirectToStep() != null) {
            // User not logged in and signUpSteps is not complete
            startActivity(new Intent(this, com.alvelor.client.Startup.v3.RegisterActivity.class));
            showButtons = true;
        } else if (getSharedPreferencesManager().isLoggedIn() || redirectToHome) {
            // Move to Home page
            finish();
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            showButtons = true;
        }

        // Handle notification data
        HashMap<String, String> notificationData = (HashMap<String, String>) getIntent().getSerializableExtra(EXTRA_NOTIFICATION_DATA);
        if (!NotificationHandler.handleNotification(this, notificationData)) {
            NotificationHandler.handleNotification(this, getIntent());
        }

        // Handle deep links
        if (DeepLinksHelper.handle(this, getIntent().getData())) return;

        // Check if recommend browser or not
        if (updateAvailable || recommendBrowser) {
            Intent updateIntent = new Intent(this, NewUpdateActivity.class);
            updateIntent.putExtra("UPDATE_AVAILABLE", updateAvailable);
            updateIntent.putExtra("SUPPORTED", supported);
            updateIntent.putExtra("RECOMMEND_BROWSER", recommendBrowser);
            startActivity(updateIntent);
        }

        // Set buttons visibility
        if (showButtons) {
            buttonsLayout.setVisibility(View.VISIBLE);
            languageView.setVisibility(View.VISIBLE);
        }
    }
    //endregion

    //region Helpers (App Version)
    public final void checkAppVersion() {
        // Hides the buttons before the first network call, so they cannot be pressed until routing
        // is decided.
        buttonsLayout.setVisibility(View.INVISIBLE);
        languageView.setVisibility(View.INVISIBLE);
        // Retry runs the version check again, which on success goes on to the config load.
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAppVersion();
            }
        });
        getLoadManager().startProgress();

        // Check app version
        new GeneralManager(this).checkAppVersion(this);
    }

    @Override
    public void onAppVersionRetrieved(boolean updateAvailable, boolean supported, boolean recommendBrowser, boolean success, String message) {
        //Check success
        if (!success) {
            getLoadManager().finishProgress(false, message);
            return;
        }

        // Save update available, supported and recommendBrowser for later use
        this.updateAvailable = updateAvailable;
        this.supported = supported;
        this.recommendBrowser = recommendBrowser;

        // Check forced update
        if (updateAvailable && !supported) {
            // Forced Update
            Intent updateIntent = new Intent(this, NewUpdateActivity.class);
            updateIntent.putExtra("SUPPORTED", supported);
            updateIntent.putExtra("RECOMMEND_BROWSER", recommendBrowser);
            startActivity(updateIntent);
            finish();
            return;
        }

        // Load global configs
        loadGlobalConfigs();
    }
    //endregion
}
