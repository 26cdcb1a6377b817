/*
 * Base activity for screens: before creation it wraps the base context in the saved language, and
 * in onCreate it fetches the shared dialog helper, application instance and preferences manager
 * and applies the same locale again. The loadManager and noData views and the back and help click
 * targets are all optional, so a layout may leave out any of them. BaseActivity_ViewBinding fills
 * those fields and wires the clicks when a binding is made for this activity. dialogHelper, app
 * and sharedPreferencesManager stay null until super.onCreate has run, so subclasses must call it
 * before using them.
 */
package com.alvelor.client.Base;

import CustomViews.LoadManager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.alvelor.client.CApp;
import com.alvelor.client.R;

import helpers.DialogHelper;
import helpers.IntercomHelper;
import helpers.LocaleHelper;
import helpers.SharedPreferencesManager;

public class BaseActivity extends AppCompatActivity {

    public String activityName;
    /**
     * Built from the runtime class, so each subclass logs under its own full class name.
     */
    public final String tag = getClass().getName(), TAG = tag, logTag = tag; // log tags, same value as activityName
    public DialogHelper dialogHelper;
    public CApp app;
    public SharedPreferencesManager sharedPreferencesManager;

    @BindView(R.id.loadManager)
    @Nullable
    protected LoadManager loadManager;

    @BindView(R.id.noData)
    @Nullable
    protected View noData;

    @Override
    public void attachBaseContext(Context newBase) {
        // Runs before onCreate, so this activity's resources already resolve in the stored
        // language; onCreate sets the locale a second time.
        super.attachBaseContext(LocaleHelper.onAttach(newBase, SharedPreferencesManager.getLanguage(newBase)));
    }

    public void hideKeyboard() {
        // Hiding the keyboard needs the focused view's window token; with nothing focused the call
        // is skipped.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public CApp getApp() {
        return app;
    }

    @Optional
    @OnClick(R.id.back)
    public void onBackPressed(View view) {
        onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds the same name as the tag fields but is assigned only here, so it is null before
        // onCreate.
        activityName = this.getClass().getName();
        dialogHelper = DialogHelper.getInstance();
        app = CApp.getInstance();
        sharedPreferencesManager = SharedPreferencesManager.getInstance(this);
        LocaleHelper.setLocale(this, SharedPreferencesManager.getLanguage(this));
    }

    @Optional
    @OnClick(R.id.help)
    public void onHelpPressed(View v) {
        IntercomHelper.displayIntercom();
    }

    public DialogHelper getDialogHelper() {
        return dialogHelper;
    }

    @Nullable
    public LoadManager getLoadManager() {
        return loadManager;
    }
    /**
     * Same result as getLoadManager, so it is null when the layout has no loadManager view or the
     * binding has been cleared.
     */
    public LoadManager getProgressView() { return getLoadManager(); }

    public SharedPreferencesManager getSharedPreferencesManager() {
        return sharedPreferencesManager;
    }

    public void showNoData(boolean visible) {
        // noData is null when the layout lacks that view or after unbind; the call then does
        // nothing.
        if (noData != null) {
            noData.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
