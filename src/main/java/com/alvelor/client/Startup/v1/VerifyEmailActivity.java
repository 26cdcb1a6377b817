/*
 * Handles an email-verification link. onCreate binds views, reads the token and the kind of
 * verification from the incoming intent's URI, then calls the matching UserManager request with
 * this activity as the callback. The shared fields token and verificationType must be set before
 * verifyEmail runs. A successful registration ends in logout, and a successful change returns to
 * HomeActivity. A failure shows the returned message in the error label.
 */
package com.alvelor.client.Startup.v1;

import Helpers.Utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;

import helpers.AppHelper;

import java.util.List;
import java.util.Map;

import networking.interfaces.EmailChangeVerified;
import networking.interfaces.EmailRegistrationVerified;
import networking.managers.UserManager;

public class VerifyEmailActivity extends BaseActivity implements EmailRegistrationVerified, EmailChangeVerified {
    public String token;

    //VIEWS
    @BindView(R.id.error)
    TextView errorLabel;
    @BindView(R.id.home)
    View homeButton;
    @BindView(R.id.login)
    View loginButton;

    public enum VerificationType {
        REGISTER, CHANGE
    }

    /**
     * Defaults to REGISTER. A link with a token whose URL contains neither "registration" nor
     * "change" is therefore verified as a registration.
     */
    public VerificationType verificationType = VerificationType.REGISTER;

    public boolean registrationDone = false;
    public boolean changeDone = false;

    /**
     * Sends the user home when the intent has no data URI or no token value. Otherwise only the
     * first entry of the token list is used.
     */
    private void readTokenFromIntent() {
        Uri data = getIntent().getData();

        if (data == null) {
            goToHome();

            return;
        }

        String url = data.toString();

        Map<String, List<String>> params = Utils.getQueryParams(url);

        if (params.containsKey("token") && params.get("token").size() >= 1) {
            token = params.get("token").get(0);

            // "registration" is tested first, so a URL containing both words is treated as
            // REGISTER.
            if (url.contains("registration")) {
                verificationType = VerificationType.REGISTER;
            } else if (url.contains("change")) {
                verificationType = VerificationType.CHANGE;
            }
        } else {
            goToHome();
        }
    }

    private void goToHome() {
        // finishAffinity closes this task's activities before HomeActivity starts, so back
        // navigation cannot return to the verification screen.
        finishAffinity();

        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void onBackPressed() {
        goToHome();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_email);

        ButterKnife.bind(this);

        readTokenFromIntent();

        verifyEmail();
    }

    @Override
    public void onEmailChangeVerified(boolean success, String message) {
        // finishProgress(true) is called for both outcomes, so a failed verification is reported
        // only through errorLabel.
        getLoadManager().finishProgress(true);

        if (!success) {
            errorLabel.setText(message);

            return;
        }

        // Clears any message left by an earlier failed attempt before the success dialog appears.
        errorLabel.setText("");

        getDialogHelper().hideLoadingDialog();

        getDialogHelper().showSuccessDialog(VerifyEmailActivity.this, getString(R.string.success), message, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();

                goToHome();
            }
        });
    }

    @Override
    public void onEmailRegistrationVerified(boolean success, String message) {
        // Same flow as onEmailChangeVerified, except that confirming the success dialog logs the
        // user out instead of going home.
        getLoadManager().finishProgress(true);

        if (!success) {
            errorLabel.setText(message);

            return;
        }

        errorLabel.setText("");

        getDialogHelper().hideLoadingDialog();

        getDialogHelper().showSuccessDialog(VerifyEmailActivity.this, getString(R.string.success), message, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();

                logoutUser();
            }
        });
    }

    @OnClick(R.id.home)
    public void onHomePressed(View v) {
        goToHome();
    }

    @OnClick(R.id.login)
    public void onLoginPressed(View v) {
        logoutUser();
    }

    public final void logoutUser() {
        AppHelper.logout(VerifyEmailActivity.this, true);
    }

    public final void verifyEmail() {
        // The retry listener reruns verifyEmail with the token and type already read from the
        // intent.
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyEmail();
            }
        });

        getLoadManager().startProgress();

        UserManager userManager = new UserManager(this);

        // Buttons are switched before the request goes out. Registration offers login (which logs
        // out) and a change offers home, matching where each success dialog leads.
        switch (verificationType) {
            case REGISTER:
                loginButton.setVisibility(View.VISIBLE);
                homeButton.setVisibility(View.GONE);

                userManager.verifyEmailRegistration(token, this);

                break;
            case CHANGE:
                loginButton.setVisibility(View.GONE);
                homeButton.setVisibility(View.VISIBLE);

                userManager.verifyEmailChange(token, this);

                break;
        }
    }
}
