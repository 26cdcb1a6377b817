/*
 * Shows the More screen: the app version, user info and logout rows that depend on login, and
 * entries for the psychometer and blog web pages, payment info, language choice and logout. A new
 * language is saved locally and the app restarts at WelcomeActivity. For a logged-in user,
 * UserManager reports the change to the server first, and the restart follows only a successful
 * reply. Logout asks for confirmation, calls UserManager with this fragment as the callback and
 * ends in onUserLoggedOut. EventBus registration runs from view creation to view destruction.
 */
package com.alvelor.client.Home.v2.More.fragments;

import Helpers.Utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.CApp;
import com.alvelor.client.Home.v1.PaymentInfoActivity;
import com.alvelor.client.R;
import com.alvelor.client.Startup.v2.WelcomeActivity;
import com.alvelor.client.WebView.WebViewActivity;

import helpers.AppHelper;
import helpers.LinksHelper;
import helpers.SharedPreferencesManager;
import helpers.StringHelper;

import networking.beans.MessageEvent;
import networking.interfaces.LanguageChanged;
import networking.interfaces.UserLoggedOut;
import networking.managers.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreFragment extends BaseFragment implements UserLoggedOut {

    @BindView(R.id.logout)
    View logout;
    @BindView(R.id.appVersion)
    TextView appVersion;
    @BindView(R.id.userInfoView)
    View userInfoView;

    /**
     * Login state controls whether the user info and logout rows are shown. This runs again on
     * event code USER_LOGGED_IN, so both rows follow later logins and logouts.
     */
    private void initializeViews() {
        if (!getSharedPreferencesManager().isLoggedIn()) {
            userInfoView.setVisibility(View.GONE);
            logout.setVisibility(View.GONE);
        } else {
            userInfoView.setVisibility(View.VISIBLE);
            logout.setVisibility(View.VISIBLE);
        }
        // The version name goes through localizeNumbers before it is shown.
        appVersion.setText(Utils.localizeNumbers(Utils.getAppVersionName(getContext())));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_more_v2, container, false);
        ButterKnife.bind(this, view);
        initializeViews();
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.psychometer)
    public void onPsychometerPressed(View view) {
        // Same TITLE and LINK extras as onBlogPressed; only the title string and URL differ.
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("TITLE",
                StringHelper.getString(R.string.psychometer));
        intent.putExtra("LINK",
                LinksHelper.getPsychometerUrl());
        startActivity(intent);
    }

    @OnClick(R.id.selectLanguage)
    public void onLanguagePressed(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The order matches the dialog items, so the clicked index picks the code: 0 gives "en", 1
        // gives "ar".
        final String languageCodes[] = {"en", "ar"};

        builder.setTitle(getString(R.string.selectLanguage));
        // Item 0 is preselected when the stored language contains "en". Any other value preselects
        // item 1.
        builder.setSingleChoiceItems(
                new String[]{getString(R.string.english),
                        getString(R.string.arabic)
                }, SharedPreferencesManager.getLanguage(getContext()).contains("en") ? 0 : 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Picking the language already in use still runs the full change and
                        // restart.
                        requestLanguageChange(MoreFragment.this, languageCodes[i]);
                    }
                });

        builder.show();
    }

    /**
     * Forwards to the instance's changeLanguage. applyLanguageChange forwards to
     * restartWithLanguage in the same way.
     */
    public static void requestLanguageChange(MoreFragment fragment, String lang) {
        fragment.changeLanguage(lang);
    }

    private void changeLanguage(String lang) {
        // When logged out, no server call is made and the language is applied at once.
        if (!getSharedPreferencesManager().isLoggedIn()) {
            restartWithLanguage(lang);
            return;
        }

        getDialogHelper().showLoadingDialog(getContext());
        // The loading dialog stays up until this callback. On failure errorMsg is shown and
        // nothing is saved, so the stored language is unchanged.
        new UserManager(getContext()).changeLanguage(lang, new LanguageChanged() {
            @Override
            public void onLanguageChanged(String changedLang, boolean isSuccess, String errorMsg) {
                getDialogHelper().hideLoadingDialog();
                if (!isSuccess) {
                    getDialogHelper().showErrorDialog(getContext(),
                            StringHelper.getString(R.string.errorFailed),
                            errorMsg);
                    return;
                }

                applyLanguageChange(MoreFragment.this, changedLang);
            }
        });
    }

    public static void applyLanguageChange(MoreFragment fragment, String lang) {
        fragment.restartWithLanguage(lang);
    }

    private void restartWithLanguage(String lang) {
        // If the fragment is detached, for example when the server reply arrives after the user
        // left, the method returns without saving or restarting.
        if (getContext() == null)
            return;
        // The preference is written first and the app locale updated next. Only then is the task
        // cleared and restarted, so every screen is rebuilt under the new setting.
        SharedPreferencesManager.setLanguage(getContext(), lang);
        getCApp().updateLocale();
        Intent intent = new Intent(getContext(), WelcomeActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the current task, so Back cannot return
        // to screens shown in the old language.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @OnClick(R.id.paymentInfo)
    public void onPaymentInfoPressed(View view) {
        startActivity(new Intent(getContext(), PaymentInfoActivity.class));
    }

    @OnClick(R.id.logout)
    public void onLogoutPressed(View view) {
        new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.confirmation))
                .setContentText(getString(R.string.areYouSureYouWantToLogout))
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.logout))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        // This loading dialog is closed in onUserLoggedOut, on both success and
                        // failure.
                        getDialogHelper().showLoadingDialog(getContext());
                        new UserManager(getContext()).logout(MoreFragment.this);
                    }
                }).show();
    }

    @OnClick(R.id.blog)
    public void onBlogPressed(View view) {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("TITLE",
                StringHelper.getString(R.string.blog));
        intent.putExtra("LINK",
                LinksHelper.getBlogUrl());
        startActivity(intent);
    }

    @Override
    public String getScreenName() {
        // The title is read from the application instance rather than the fragment's context.
        return CApp.getInstance().getString(R.string.more);
    }

    @Override
    public void onUserLoggedOut(boolean isSuccess, String errorMsg) {
        if (!isSuccess) {
            getDialogHelper().hideLoadingDialogError(getContext(),
                    StringHelper.getString(R.string.errorFailed),
                    errorMsg);
            return;
        }
        getDialogHelper().hideLoadingDialog();
        AppHelper.logout(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Code USER_LOGGED_IN re-reads login state and refreshes the visible rows.
        switch (event.getCode()) {
            case MessageEvent.USER_LOGGED_IN:
                initializeViews();
                break;
        }
    }
}
