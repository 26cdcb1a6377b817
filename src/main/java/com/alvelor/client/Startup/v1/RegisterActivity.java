/*
 * Runs a two-step sign-up inside a pager that cannot be swiped. The first step's details
 * (username, email, password) arrive through submit(String, String, String), which stores them and
 * moves to page 1. The second step's details (mobile number, birth year, gender) trigger the
 * register call through UserManager. A messaging token is fetched asynchronously at creation and
 * sent with the request. onUserRegistered stores the access and refresh tokens, then either
 * restarts at HomeActivity or returns RESULT_OK to a caller that asked for a result.
 */
package com.alvelor.client.Startup.v1;

import CustomViews.CustomViewPager;

import Helpers.CLog;
import Helpers.Utils;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import adapters.RegisterPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;
import com.alvelor.client.Startup.v1.fragments.Register1Fragment;
import com.alvelor.client.Startup.v1.fragments.Register2Fragment;

import helpers.EventLoggers.EventLogger;

import networking.interfaces.UserRegistered;
import networking.managers.UserManager;
import networking.queries.RegisterRequest;

/**
 * performs user registration
 */
public class RegisterActivity extends BaseActivity
        implements Register1Fragment.RegisterDetailsListener,
        Register2Fragment.ProfileDetailsListener,
        UserRegistered {

    /**
     * gets the place from which user clicks register
     */
    public static final String EXTRA_LOGIN_LOCATION = "LOGIN_LOCATION";

    /* fields */
    public String loginLocation = "Login Button";
    /**
     * First-page values, held here until the second page completes the request.
     */
    public String username;
    public String email;
    public String password;
    public String mobileNum;
    public String gender;
    public int yearOfBirth;
    /**
     * Stays null until the token task succeeds. A registration submitted before that, or after a
     * failed fetch, is sent with null.
     */
    public String firebaseToken;

    /* views */
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;

    /* pager adapter */
    public RegisterPagerAdapter pagerAdapter;

    /**
     * request firebase token
     */
    private void requestFirebaseToken() {
        /* request firebase token before registering */
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            // On failure the error is only logged, and firebaseToken keeps
                            // whatever value it had.
                            CLog.e(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        /* get new FCM registration token */
                        String token = task.getResult();
                        firebaseToken = token;

                    }
                });
    }

    /**
     * initialize view pager and its adapter
     */
    private void setupPager() {
        // The activity is handed over twice, matching the two listener interfaces it implements
        // for the first and second registration pages.
        pagerAdapter = new RegisterPagerAdapter(getSupportFragmentManager(),
                loginLocation, this, this);
        // With swiping off, pages change only through submit and onBackPressed.
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* inflate view */
        setContentView(R.layout.activity_register);

        /* inject */
        ButterKnife.bind(this);

        /* get login location */
        if (getIntent().hasExtra(EXTRA_LOGIN_LOCATION)) {
            // Replaces the default label, which is used for pager setup and sign-up analytics.
            loginLocation = getIntent().getStringExtra(EXTRA_LOGIN_LOCATION);
        }

        setupPager();
        requestFirebaseToken();
    }


    // VIEWPAGER -----------------------------------------------------------------------------------

    @Override
    public void submit(String username, String email, String password) {
        this.username = username;
        this.email = email;
        this.password = password;

        /* move to second page */
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onBackPressed() {
        // On the second page, back returns to the first page instead of leaving, and the entered
        // details stay in the fields.
        if (viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void submit(String mobileNum, int year, String gender) {
        this.mobileNum = mobileNum;
        this.yearOfBirth = year;
        this.gender = gender;

        // This dialog is hidden at the start of onUserRegistered, whichever way the request ends.
        getDialogHelper().showLoadingDialog(this);

        /* perform API request */
        RegisterRequest request = new RegisterRequest();
        request.setEmail(email);
        request.setUsername(username);
        request.setPassword(password);
        // This flow has no separate confirmation field, so the same password fills both password
        // and confirmation.
        request.setCpassword(password);
        request.setGender(gender);
        request.setYearOfBirth(year);
        request.setMobileNum(mobileNum);
        request.setLang(Utils.getDeviceLanguage());
        request.setFirebaseToken(firebaseToken);

        new UserManager(this).register(request, this);
    }

    @Override
    public void onUserRegistered(String accessToken, String refreshToken, boolean success, String message) {
        getDialogHelper().hideLoadingDialog();

        // Success needs both tokens as well as the flag. A success reply missing either token
        // takes the error branch.
        if (success && accessToken != null && refreshToken != null) {
            /* save the data */
            getSharedPreferencesManager().setAccessToken(accessToken);
            getSharedPreferencesManager().setRefreshToken(refreshToken);

            /* analytics */
            EventLogger.identify(this);
            EventLogger.signup(this, true, loginLocation, username);

            /* show success */
            getDialogHelper().showSuccessDialog(this, getString(R.string.success), message,
                    new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                    // A null calling activity means this was started without expecting a result,
                    // so the task is cleared and HomeActivity opened. Otherwise the caller gets
                    // RESULT_OK.
                    if (getCallingActivity() == null) {
                        /* kill all other activities */
                        finishAffinity();
                        startActivity(new Intent(RegisterActivity.this, HomeActivity.class));
                    } else {
                        /* this activity was called for result */
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });
        } else {
            getDialogHelper().showErrorDialog(this, getString(R.string.errorFailed), message);
            EventLogger.signup(this, false, loginLocation, username);
        }
    }
}
