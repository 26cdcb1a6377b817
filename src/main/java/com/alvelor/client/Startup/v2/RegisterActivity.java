/*
 * Collects sign-up details across three pager pages and sends them as one registration request.
 * Each page's fragment calls back into this activity: first the credentials, then gender and
 * password, then mobile number and birth year. The activity stores each value in a field and moves
 * the pager forward. The last callback builds a RegisterRequest from all stored fields plus the
 * messaging token fetched at startup. The server reply arrives in onUserRegistered, which saves
 * the tokens and leaves the screen, or shows an error.
 */
package com.alvelor.client.Startup.v2;

import CustomView.HeaderLayout;

import CustomViews.CustomViewPager;

import Helpers.CLog;
import Helpers.Utils;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapters.RegisterPagerAdapter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.Base.MultiSelectSpinnerAdapter;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;
import com.alvelor.client.Startup.v2.fragments.Register1Fragment;
import com.alvelor.client.Startup.v2.fragments.Register2Fragment;
import com.alvelor.client.Startup.v2.fragments.Register3Fragment;

import helpers.AccessTokenHelper;
import helpers.EventLoggers.EventLogger;

import networking.beans.MessageEvent;
import networking.interfaces.UserRegistered;
import networking.managers.UserManager;
import networking.queries.RegisterRequest;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity implements Register1Fragment.CredentialsListener, Register2Fragment.PasswordListener, Register3Fragment.RegisterListener, UserRegistered {

    /**
     * Intent extra naming where sign-up was started from. When it is absent, the default "Login
     * Button" is kept; the value is passed both to the pager adapter and to the signup event logs.
     */
    public static final String EXTRA_LOGIN_LOCATION = "LOGIN_LOCATION";

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;

    public RegisterPagerAdapter pagerAdapter;
    public String loginLocation = "Login Button";
    /**
     * Filled in page by page by the fragment callbacks and read together only when
     * registerWithEmail builds the request. firebaseToken is set asynchronously and stays null
     * until the token task succeeds.
     */
    public String username, email, password, gender, mobileNumber, firebaseToken;
    public MultiSelectSpinnerAdapter dialogHelper2;
    public int yearOfBirth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_v2);
        ButterKnife.bind(this);

        // Get login location
        if (getIntent().hasExtra(EXTRA_LOGIN_LOCATION)) {
            loginLocation = getIntent().getStringExtra(EXTRA_LOGIN_LOCATION);
        }

        // Setup view pager
        setupViewPager();

        // Fetch firebase token
        fetchFirebaseToken();
    }

    @Override
    public void onBackPressed() {
        // Only page 1 steps back to page 0. On page 0 or page 2 the press goes to the default
        // handling, which leaves the activity.
        if (viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCredentialsEntered(String username, String email) {
        this.username = username;
        this.email = email;
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onPasswordEntered(String gender, String password) {
        this.gender = gender;
        this.password = password;
        viewPager.setCurrentItem(2);
    }

    @Override
    public void onRegister(String mobileNumber, int yearOfBirth) {
        this.mobileNumber = mobileNumber;
        this.yearOfBirth = yearOfBirth;

        // Register
        registerWithEmail();
    }

    @Override
    public void onUserRegistered(String token, String refreshToken, boolean success, String message) {
        getDialogHelper().hideLoadingDialog();
        // Success needs the flag and both tokens. A true flag with a null token still takes the
        // error branch.
        if (success && token != null && refreshToken != null) {

            // Save access token
            getSharedPreferencesManager().setAccessToken(token);
            getSharedPreferencesManager().setRefreshToken(refreshToken);

            // Save to shared preferences
            String timeZone = AccessTokenHelper.getTimezone(RegisterActivity.this);
            if (timeZone != null) {
                getSharedPreferencesManager().setTimezone(timeZone);
            }
            EventBus.getDefault().post(new MessageEvent(MessageEvent.USER_LOGGED_IN));

            // Log Event
            EventLogger.identify(RegisterActivity.this);
            EventLogger.signup(RegisterActivity.this, true, loginLocation, username);

            getDialogHelper().showSuccessDialog(this, getString(R.string.success), message, new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                    // When started for a result, the caller gets RESULT_OK and resumes. Otherwise
                    // every activity in the task is finished and Home is opened as the new entry.
                    if (getCallingActivity() != null) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        finishAffinity();
                        startActivity(new Intent(RegisterActivity.this, HomeActivity.class));
                    }
                }
            });
        } else {
            getDialogHelper().showErrorDialog(this, getString(R.string.errorFailed), message);

            // Log Event
            EventLogger.signup(this, false, loginLocation, username);
        }
    }

    private void setupViewPager() {
        headerLayout.showLoginButton(false);

        pagerAdapter = new RegisterPagerAdapter(getSupportFragmentManager(), loginLocation, this, this, this);
        // Swiping is off, so pages change only through setCurrentItem in the fragment callbacks
        // and onBackPressed.
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(pagerAdapter);
    }

    private void fetchFirebaseToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // A failed fetch is only logged. firebaseToken then stays null, and registration
                // still goes ahead without it.
                if (!task.isSuccessful()) {
                    CLog.e(tag, "getInstanceId failed", task.getException());
                    return;
                }

                // Keep the messaging token for the register request
                firebaseToken = task.getResult();
            }
        });
    }

    private void registerWithEmail() {
        // The loading dialog shown here is hidden at the start of onUserRegistered, on both
        // success and failure.
        getDialogHelper().showLoadingDialog(this);

        RegisterRequest registerRequest = new RegisterRequest();
        registerRequest.setEmail(email);
        registerRequest.setUsername(username);
        registerRequest.setPassword(password);
        // The confirmation field gets the same password, since the pages collect it only once.
        registerRequest.setCpassword(password);
        registerRequest.setGender(gender);
        registerRequest.setYearOfBirth(yearOfBirth);
        registerRequest.setMobileNum(mobileNumber);
        registerRequest.setLang(Utils.getDeviceLanguage());
        // Null if the token task has not completed, or has failed, by the time the last page is
        // submitted.
        registerRequest.setFirebaseToken(firebaseToken);

        // The activity itself is the UserRegistered callback, so the reply lands in
        // onUserRegistered.
        new UserManager(this).register(registerRequest, this);
    }
}
