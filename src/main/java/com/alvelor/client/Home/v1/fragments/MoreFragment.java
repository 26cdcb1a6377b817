/*
 * Runs the account and settings screen, whose layout switches between a logged-out form with only
 * a login entry and a logged-in form with profile, PIN and logout. Each entry opens another screen
 * or starts a flow. Logout goes through a confirmation dialog, a loading dialog and UserManager,
 * and the onUserLoggedOut() callback completes it. Setting a PIN chains PinActivity launches
 * through onActivityResult(). A language change may first go to the server and then restarts the
 * app from onboarding. The wallet balance is read from the stored access token, and EventBus
 * events received between onCreateView() and onDestroyView() refresh the layout or the balance.
 */
package com.alvelor.client.Home.v1.fragments;

import Helpers.CLog;
import Helpers.Utils;

import android.app.Activity;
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

import com.auth0.android.jwt.Claim;
import com.auth0.android.jwt.JWT;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.CApp;
import com.alvelor.client.Home.v1.EditProfileActivity;
import com.alvelor.client.Home.v1.NotificationsActivity;
import com.alvelor.client.Home.v1.PaymentInfoActivity;
import com.alvelor.client.Home.v1.WalletActivity;
import com.alvelor.client.R;
import com.alvelor.client.Startup.v1.LoginActivity;
import com.alvelor.client.Startup.v1.OnBoardingActivity;
import com.alvelor.client.Startup.v1.PinActivity;
import com.jalvelio.android.pin.util.PinHelper;

import helpers.AppHelper;
import helpers.SharedPreferencesManager;
import helpers.StringHelper;

import networking.beans.MessageEvent;
import networking.beans.WalletBalance;
import networking.interfaces.LanguageChanged;
import networking.interfaces.UserLoggedOut;
import networking.managers.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreFragment extends BaseFragment implements UserLoggedOut {

    /**
     * Request codes for the two PinActivity launches; onActivityResult() uses them to tell the
     * verify step from the create step.
     */
    public static final int REQUEST_PIN_VERIFY = 400;
    public static final int REQUEST_PIN_CREATE = 401;
    
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.server)
    View server;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.login)
    View login;
    @BindView(R.id.logout)
    View logout;
    @BindView(R.id.pinCode)
    View pinCode;
    @BindView(R.id.userProfileLayout)
    View userProfileLayout;

    private void initializeViews() {
       // Logged out shows only the login entry. Logged in shows profile, PIN and logout. This also
       // reruns when event code USER_LOGGED_IN arrives.
       if (!getSharedPreferencesManager().isLoggedIn()) {
           userProfileLayout.setVisibility(View.GONE);
           pinCode.setVisibility(View.GONE);
           logout.setVisibility(View.GONE);
           login.setVisibility(View.VISIBLE);
       } else {
           userProfileLayout.setVisibility(View.VISIBLE);
           pinCode.setVisibility(View.VISIBLE);
           logout.setVisibility(View.VISIBLE);
           login.setVisibility(View.GONE);
       }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_more, container, false);
        ButterKnife.bind(this, view);

        initializeViews();
        // Event handlers touch views, so registration happens after binding. It is removed in
        // onDestroyView().
        EventBus.getDefault().register(this);
        // The balance is taken from the stored token rather than fetched, and a REFRESH_BALANCE
        // event repeats the same read.
        refreshWalletBalance();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView(); EventBus throws when the same instance
        // is registered twice, which would happen when the view is recreated if this call were
        // skipped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getScreenName() {
        return CApp.getInstance().getString(R.string.more);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Code USER_LOGGED_IN refreshes the login-dependent layout and code REFRESH_BALANCE rereads the balance. All other
        // codes are ignored.
        switch (messageEvent.getCode()) {
            case MessageEvent.USER_LOGGED_IN:
                initializeViews();
                break;

            case MessageEvent.REFRESH_BALANCE:
                refreshWalletBalance();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Changing an existing PIN takes two steps: a successful verify launches PinActivity again
        // with the create request code, and only a successful create shows the success dialog. Any
        // result other than RESULT_OK ends the chain with no message.
        if (requestCode == REQUEST_PIN_VERIFY && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(getContext(), PinActivity.class);
            intent.putExtra("PIN_MODE", 1);
            startActivityForResult(intent, REQUEST_PIN_CREATE);
        }  else if (requestCode == REQUEST_PIN_CREATE && resultCode == Activity.RESULT_OK) {
            getDialogHelper().showSuccessDialog(getContext(),getString(R.string.pin_created));
        }
    }

    //====================================================
    // Buttons
    //====================================================

    @OnClick(R.id.editProfile)
    public void onEditProfilePressed(View view) {
        startActivity(new Intent(getContext(), EditProfileActivity.class));
    }

    @OnClick(R.id.notifications)
    public void onNotificationsPressed(View view) {
        startActivity(new Intent(getContext(), NotificationsActivity.class));
    }

    @OnClick(R.id.paymentInfo)
    public void onPaymentInfo(View view) {
        startActivity(new Intent(getContext(), PaymentInfoActivity.class));
    }

    @OnClick(R.id.login)
    public void onLoginPressed(View view) {
        startActivity(new Intent(getContext(), LoginActivity.class));
    }

    @OnClick(R.id.wallet)
    public void onWalletPressed(View view) {
        startActivity(new Intent(getContext(), WalletActivity.class));
    }

    @OnClick(R.id.myMedicalRecord)
    public void onMyMedicalRecordPressed(View view) {

    }

    @OnClick(R.id.introductorySession)
    public void onIntroductorySessionPressed(View view) {

    }

    @OnClick(R.id.loginActivities)
    public void onLoginActivitiesPressed(View view) {

    }

    @OnClick(R.id.alvelorGiftCards)
    public void onAlvelorGiftCardPressed(View view) {

    }

    @OnClick(R.id.psychologicalTests)
    public void onPsychologicalTestsPressed(View view) {

    }

    @OnClick(R.id.faQs)
    public void onFAQsPressed(View view) {

    }

    @OnClick(R.id.about)
    public void onAboutPressed(View view) {

    }

    @OnClick(R.id.privacyPolicy)
    public void onPrivacyPolicyPressed(View view) {

    }

    @OnClick(R.id.logout)
    public void onLogoutPressed(View view) {
        SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText(getString(R.string.confirmation))
                .setContentText(getString(R.string.areYouSureYouWantToLogout))
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.logout))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        // The loading dialog stays up until onUserLoggedOut() hides it, with or
                        // without an error.
                        getDialogHelper().showLoadingDialog(getContext());
                        UserManager userManager = new UserManager(getContext());
                        userManager.logout(MoreFragment.this);
                    }
                })
                .show();
    }

    @OnClick(R.id.pinCode)
    public void onPinCodePressed(View view) {
        Intent intent = new Intent(getContext(), PinActivity.class);
        // With a PIN already saved, the user first goes through the verify request with mode 2;
        // without one, the create request with mode 1 starts directly.
        if (PinHelper.hasDefaultPinSaved(getContext())) {
            intent.putExtra("PIN_MODE", 2);
            startActivityForResult(intent, REQUEST_PIN_VERIFY);
        } else {
            intent.putExtra("PIN_MODE", 1);
            startActivityForResult(intent, REQUEST_PIN_CREATE);
        }
    }

    @Override
    public void onUserLoggedOut(boolean isSuccess, String errorMessage) {
        // STOP THE PROGRESS DIALOG
        if (!isSuccess) {
            // On failure the method returns before AppHelper.logout(), so the local session is
            // kept and the error replaces the loading dialog.
            getDialogHelper().hideLoadingDialogError(getContext(),
                    StringHelper.getString(R.string.errorFailed), errorMessage);
            return;
        } else {
            getDialogHelper().hideLoadingDialog();
        }
        AppHelper.logout(getContext());
    }

    @OnClick(R.id.language)
    public void onLanguagePressed(View view) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
        // Indexes match the labels passed below: 0 is English with code en, and 1 is Arabic with
        // code ar.
        final String[] listItems = new String[]{"en", "ar"};

        mBuilder.setTitle(getString(R.string.selectLanguage));

        // Preselects English when the stored language contains "en" and Arabic otherwise; for
        // example, a stored "en" gives index 0 and "ar" gives index 1.
        mBuilder.setSingleChoiceItems(new String[]{getString(R.string.english), getString(R.string.arabic)},
                SharedPreferencesManager.getLanguage(getContext()).contains("en") ? 0 : 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        changeLanguage(listItems[i]);
                    }
                });

        mBuilder.show();
    }

    public final void changeLanguage(String codeLang) {
        // Logged-out users switch at once on the device. For logged-in users the choice goes to
        // the server first, and the switch happens only on success, using the language code the
        // callback returns.
        if (!getSharedPreferencesManager().isLoggedIn()) {
            applyLanguageAndRestart(codeLang);
        } else {
            getDialogHelper().showLoadingDialog(getContext());
            UserManager userManager = new UserManager(getContext());
            userManager.changeLanguage(codeLang, new LanguageChanged() {
                @Override
                public void onLanguageChanged(String language, boolean isSuccess, String errorMessage) {
                    getDialogHelper().hideLoadingDialog();
                    if (!isSuccess) {
                        getDialogHelper().showErrorDialog(getContext(),
                                StringHelper.getString(R.string.errorFailed), errorMessage);
                    } else {
                        applyLanguageAndRestart(language);
                    }
                }
            });
        }
    }

    private void applyLanguageAndRestart(String language) {
        // The server callback can arrive after the fragment is detached, when getContext() is
        // null, and the switch is then dropped.
        if (getContext() == null) return;
        SharedPreferencesManager.setLanguage(getContext(), language);

        getCApp().updateLocale();

        // Restart from the onboarding screen
        Intent intent = new Intent(getContext(), OnBoardingActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity of the current task, so all
        // screens are rebuilt from onboarding under the new locale, and finish() closes the
        // hosting activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    //====================================================
    // Wallet
    //====================================================

    private void refreshWalletBalance() {
        // "~" stays as the placeholder when the user is logged out or when the token holds no
        // usable balance.
        balance.setText("~");
        if (getSharedPreferencesManager().isLoggedIn()) {
            try {
                // Parses the stored access token and reads its walletBalance claim. A malformed
                // token or a claim that cannot be mapped throws, and the exception is logged while
                // "~" remains on screen.
                JWT jwt = new JWT(getSharedPreferencesManager().getAccessToken());
                Claim balanceClaim = jwt.getClaim("walletBalance");
                if (balanceClaim != null) {
                    WalletBalance wallet = balanceClaim.asObject(WalletBalance.class);
                    // The wallet object, its currency and its balance must all be present. For
                    // example, a balance of 150 with currency SAR goes through numberToString,
                    // then localizeNumbers, and is shown followed by a space and SAR.
                    if (wallet != null && wallet.getCurrency() != null && wallet.getBalance() != null) {
                        balance.setText(Utils.localizeNumbers(Utils.numberToString(wallet.getBalance().floatValue())) + " " + wallet.getCurrency());
                    }
                }
            } catch (Exception e) {
                CLog.e(TAG, e.getMessage(), e);
            }
        }
    }
}
