/*
 * Hosts the home screen. It first loads global configs, and only once they arrive does it pick the
 * old or new home fragment, apply matching system bar colours, and start loading reference data,
 * the profile and the push token. Languages, countries and categories are fetched only when the
 * app object does not already hold them, and each callback stores its result back on the app
 * object. Extras set by the static intent builders choose the starting tab, sessions page, filter
 * tag and whether to ask for an app review. An EventBus subscription lets other code trigger a
 * config reload.
 */
package com.alvelor.client.Home.v2.Home;

import Helpers.Utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adjust.sdk.Adjust;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.CApp;
import com.alvelor.client.Home.v1.fragments.HomeFragment;
import com.alvelor.client.Home.v2.Home.fragments.HomeV2Fragment;
import com.alvelor.client.R;

import helpers.AccessTokenHelper;
import helpers.AppReviewHelper;
import helpers.EventLoggers.EventLogger;
import helpers.FCMHelper;
import helpers.IntercomHelper;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.util.ArrayList;

import networking.beans.Category;
import networking.beans.Country;
import networking.beans.GlobalConfigs;
import networking.beans.Language;
import networking.beans.MessageEvent;
import networking.beans.Profile;
import networking.interfaces.CategoriesRetrieved;
import networking.interfaces.CountriesRetrieved;
import networking.interfaces.FirebaseTokenUpdated;
import networking.interfaces.GlobalConfigsRetrieved;
import networking.interfaces.LanguagesRetrieved;
import networking.interfaces.ProfileRetrieved;
import networking.managers.GeneralManager;
import networking.managers.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements LanguagesRetrieved, CategoriesRetrieved, CountriesRetrieved,
        ProfileRetrieved, GlobalConfigsRetrieved {

    /**
     * These extra keys are read in onCreate, setupHomeFragment and onGlobalConfigsRetrieved.
     * TAB_EXTRA carries a HomeTab, which is Serializable because it is an enum.
     */
    public static final String TAB_EXTRA = "TAB";
    public static final String SESSIONS_TAB_EXTRA = "DEFAULT_SESSIONS_TAB";
    public static final String THERAPISTS_FILTERS_EXTRA = "THERAPISTS_FILTERS";
    public static final String SHOW_RATE_APP_EXTRA = "SHOW_RATE_APP";

    @BindView(R.id.container)
    FrameLayout container;

    public static Intent createIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    public static Intent createTabIntent(Context context, HomeTab tab) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(TAB_EXTRA, tab);
        return intent;
    }
    /**
     * sessionsIndex reaches HomeV2Fragment.setStartPosition, and the old-UI HomeFragment ignores
     * it.
     */
    public static Intent createSessionsIntent(Context context, HomeTab tab, int sessionsIndex) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(TAB_EXTRA, tab);
        intent.putExtra(SESSIONS_TAB_EXTRA, sessionsIndex);
        return intent;
    }
    /**
     * Builds the same intent as createSessionsIntent, under another name.
     */
    public static Intent createTabPageIntent(Context context, HomeTab tab, int sessionsIndex) { return createSessionsIntent(context, tab, sessionsIndex); }


    /**
     * filterTag becomes the HomeV2Fragment start tag; when this extra is absent, getStringExtra
     * yields null.
     */
    public static Intent createFiltersIntent(Context context, String filterTag) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(THERAPISTS_FILTERS_EXTRA, filterTag);
        return intent;
    }
    public static Intent createSearchIntent(Context context, String searchUri) { return createFiltersIntent(context, searchUri); }

    public static Intent createRateAppIntent(Context context, boolean show) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(SHOW_RATE_APP_EXTRA, show);
        return intent;
    }

    /**
     * Also serves as the retry action and the REFRESH_GLOBAL_CONFIGS handler. The retry listener
     * calls back into this method, so each retry shows progress again and issues a fresh request
     * whose result lands in onGlobalConfigsRetrieved.
     */
    public final void loadGlobalConfigs() {
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadConfigs(HomeActivity.this);
            }
        });
        getLoadManager().startProgress();
        GeneralManager manager = new GeneralManager(this);
        manager.getGlobalConfigs(this);
    }

    /**
     * Null until the first successful config load. onGlobalConfigsRetrieved checks it so the
     * one-time setup runs only once, and later reloads just replace the stored configs.
     */
    public Fragment currentFragment;

    /**
     * Requires global configs already stored on the app object, since isEnableNewUI is read from
     * them.
     */
    private void setupHomeFragment() {
        if (CApp.getInstance().getGlobalConfigs().isEnableNewUI()) {
            // With no intent extras, the start position is 0 and the start tag is null.
            currentFragment = new HomeV2Fragment().setStartPosition(getIntent().getIntExtra(SESSIONS_TAB_EXTRA, 0))
                                                  .setStartTag(getIntent().getStringExtra(THERAPISTS_FILTERS_EXTRA));
            Utils.setNavigationBarColors(this, ContextCompat.getColor(this, R.color.colorSchema15), false);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorSchema31));
        } else {
            currentFragment = new HomeFragment();
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorSchema1));
        }

        // After recreation the fragment manager may already hold the tagged fragment. Reusing it
        // avoids stacking a second home fragment in the container, and the freshly built one is
        // dropped, although the bar colours above are still applied.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("homeFragment");
        if (restored != null) {
            currentFragment = restored;
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(container.getId(), currentFragment, "homeFragment");
        // commitAllowingStateLoss lets this run from a network callback even after the activity
        // state was saved, at the cost of losing the transaction if that state is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Does nothing when no tab extra was given; otherwise it forwards to whichever fragment type
     * is current.
     */
    private void showTab(HomeTab tab) {
        if (tab != null && currentFragment != null) {
            if (currentFragment instanceof HomeFragment) {
                ((HomeFragment) currentFragment).selectTab(tab);
            } else if (currentFragment instanceof HomeV2Fragment) {
                ((HomeV2Fragment) currentFragment).selectTab(tab);
            }
        }
    }

    public static void reloadConfigs(HomeActivity activity) {
        activity.loadGlobalConfigs();
    }

    /**
     * Each loader skips its request when the app object already has the list, so a cached list is
     * not fetched again.
     */
    private void loadLanguages() {
        if (getApp().getLanguages() != null) return;
        GeneralManager manager = new GeneralManager(this);
        manager.getLanguages(this);
    }

    private void loadCategories() {
        if (getApp().getCategories() != null) return;
        GeneralManager manager = new GeneralManager(this);
        manager.getCategories(this);
    }

    private void loadCountries() {
        if (getApp().getCountries() != null) return;
        GeneralManager manager = new GeneralManager(this);
        manager.getCountries(this);
    }

    /**
     * The profile needs a logged-in user; guests get no request and therefore no PROFILE_UPDATED
     * event.
     */
    public final void loadProfile() {
        if (!getSharedPreferencesManager().isLoggedIn()) {
            return;
        }
        UserManager manager = new UserManager(this);
        manager.getProfile(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        loadGlobalConfigs();
        // registerForActivityResult must be called before the activity is started, so the launcher
        // is created here during onCreate rather than later.
        requestNotificationPermission();
        if (getIntent().getBooleanExtra(SHOW_RATE_APP_EXTRA, false)) {
            requestAppReview();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it, EventBus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Event code REFRESH_GLOBAL_CONFIGS triggers a config reload.
        if (event.getCode() == MessageEvent.REFRESH_GLOBAL_CONFIGS) {
            loadGlobalConfigs();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only updates the stored intent. Tab, page and filter extras are read during first-time
        // setup, so for this instance they take effect only if that setup has not run yet.
        setIntent(intent);
    }

    @Override
    public void onGlobalConfigsRetrieved(GlobalConfigs globalConfigs, boolean isDone, String message) {
        if (isDone && globalConfigs != null) {
            getApp().setGlobalConfigs(globalConfigs);
            // A non-null fragment means setup already ran, so a reload from the event or the retry
            // button only refreshes the stored configs and does not rebuild the screen.
            if (currentFragment != null) {
                getLoadManager().finishProgress(true);
                return;
            }
            // setupHomeFragment must run before showTab, since showTab acts on currentFragment and
            // ignores a null fragment.
            setupHomeFragment();
            showTab((HomeTab) getIntent().getSerializableExtra(TAB_EXTRA));
            loadLanguages();
            loadCountries();
            loadCategories();
            loadProfile();
            registerPushToken();
            getLoadManager().finishProgress(true);
        } else {
            // On failure the load manager shows message, and its retry listener set in
            // loadGlobalConfigs requests the configs again.
            getLoadManager().finishProgress(false, message);
        }
    }

    static public void onNotificationPermissionResult(Boolean result) {
        result.booleanValue();
    }
    /**
     * The check runs on every create, and the prompt appears only while POST_NOTIFICATIONS is not
     * granted.
     */
    public final void requestNotificationPermission() {
        ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                isGranted -> onNotificationPermissionResult(isGranted)
        );
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    public final void requestAppReview() {
        AppReviewHelper.requestReview(this);
    }

    /**
     * Enables FCM if needed, then sends the current token to Intercom, CleverTap, Adjust and the
     * backend; a failed token task skips all of these.
     */
    public final void registerPushToken() {
        if (!FCMHelper.isEnabled()) {
            FCMHelper.enableFCM();
        }
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        String token = task.getResult();
                        IntercomPushClient intercomPushClient = new IntercomPushClient();
                        intercomPushClient.sendTokenToIntercom(getApplication(), token);
                        // Guarded so that a CleverTap error does not keep Adjust and the backend
                        // from receiving the token.
                        try {
                            CleverTapAPI.getDefaultInstance(CApp.getInstance()).pushFcmRegistrationId(token, true);
                        } catch (Exception e) {
                            // CleverTap failures are ignored
                        }
                        Adjust.setPushToken(token, getApplicationContext());
                        UserManager userManager = new UserManager(HomeActivity.this);
                        userManager.updateFirebaseToken(token, new FirebaseTokenUpdated() {
                            @Override
                            public void onFirebaseTokenUpdated(boolean isDone, String message) {
                                // The flag is set only when the backend accepted the token; a
                                // failure leaves it as it was.
                                if (!isDone) return;
                                getSharedPreferencesManager().setFirebaseTokenSentToServer(true);
                            }
                        });
                    }
                });
    }

    @Override
    public void onLanguagesRetrieved(ArrayList<Language> languages, boolean isDone, String message) {
        if (isDone && languages != null) {
            getApp().setLanguages(languages);
        }
    }

    @Override
    public void onCategoriesRetrieved(ArrayList<Category> categories, boolean isDone, String message) {
        if (isDone && categories != null) {
            getApp().setCategories(categories);
        }
    }

    @Override
    public void onCountriesRetrieved(ArrayList<Country> countries, boolean isDone, String message) {
        if (isDone && countries != null) {
            getApp().setCountries(countries);
        }
    }

    @Override
    public void onProfileRetrieved(Profile profile, boolean isDone, String message) {
        if (isDone && profile != null) {
            IntercomHelper.loginToIntercom(getSharedPreferencesManager().getAccessToken());
            EventLogger.identify(this);
            AccessTokenHelper.getUserId(this);
            getApp().setProfile(profile);
            // Event code PROFILE_UPDATED is posted after setProfile, so subscribers read the new profile.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.PROFILE_UPDATED));
        }
    }

    public enum HomeTab {
        THERAPISTS,
        ONLINE_THERAPISTS,
        BOOKINGS,
        SUPPORT,
        BLOG,
        MORE;

        /**
         * Returns a new array on each call, in declaration order, so callers may change it freely.
         */
        public static HomeTab[] allTabs() {
            return new HomeTab[] {THERAPISTS, ONLINE_THERAPISTS, BOOKINGS, SUPPORT, BLOG, MORE};
        }

    }
}
