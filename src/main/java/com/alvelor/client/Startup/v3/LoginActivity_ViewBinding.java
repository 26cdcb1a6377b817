/*
 * Connects LoginActivity's view fields to the views in its layout and attaches the click handlers;
 * unbind later undoes both. Each lookup is a required one, so a layout missing any of these ids
 * fails while binding instead of leaving a null field. Click handlers are wrapped in
 * DebouncingOnClickListener, which drops a second click that arrives before the first has been
 * handled. Views that carry a handler are kept in fields so unbind can detach their listeners
 * after the target's fields are cleared.
 */
package com.alvelor.client.Startup.v3;

import CustomView.ErrorView;
import CustomView.HeaderLayout;

import CustomViews.CEditText;
import CustomViews.ShadowButton;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and cleared by unbind; a null value marks this binding as already
     * released.
     */
    public LoginActivity target;

    /**
     * Each field is kept only so that unbind can remove the listener from that view.
     */
    public View loginButtonView;
    public View needHelpView;
    public View backToSignInView;
    public View forgotPasswordView;
    public View forgotEmailView;
    public View signupView;
    public View switchLanguageView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // With no explicit source, the window's decor view is the root searched for all ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        // The base class binds its own fields first, and unbind calls its counterpart last.
        super(target, source);

        this.target = target;

        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
        target.titleLabel = Utils.findRequiredViewAsType(source, R.id.titleLabel, "field 'titleLabel'", TextView.class);
        target.titleView = Utils.findRequiredView(source, R.id.titleView, "field 'titleView'");
        target.loginCard = Utils.findRequiredView(source, R.id.loginCard, "field 'loginCard'");
        target.needHelpCard = Utils.findRequiredView(source, R.id.needHelpCard, "field 'needHelpCard'");

        // The login view is looked up once and used both for the loginButton field (cast to
        // ShadowButton) and for the click handler. The description string names both uses in the
        // failure message.
        View view = Utils.findRequiredView(source, R.id.login, "field 'loginButton' and method 'onLoginPressed'");
        target.loginButton = Utils.castView(view, R.id.login, "field 'loginButton'", ShadowButton.class);
        loginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLoginPressed(view);
            }
        });

        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", CEditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", CEditText.class);
        target.agreementCheckBox = Utils.findRequiredViewAsType(source, R.id.agreementCheckBox, "field 'agreementCheckBox'", CheckBox.class);
        target.agreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'agreement'", TextView.class);
        target.languageLabel = Utils.findRequiredViewAsType(source, R.id.languageLabel, "field 'languageLabel'", TextView.class);
        target.languageLogo = Utils.findRequiredViewAsType(source, R.id.languageLogo, "field 'languageLogo'", ImageView.class);

        target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", ErrorView.class);

        // These views are bound only for their click handlers and have no field in the activity.
        view = Utils.findRequiredView(source, R.id.needHelp, "method 'onNeedHelpPressed'");
        needHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNeedHelpPressed(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.backToSignIn, "method 'onBackToSignInPressed'");
        backToSignInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackToSignInPressed(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.forgotPassword, "method 'onForgotPasswordPressed'");
        forgotPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onForgotPasswordPressed(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.forgotEmail, "method 'onForgotEmailPressed'");
        forgotEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onForgotEmailPressed(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.signup, "method 'onSignupPressed'");
        signupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSignupPressed(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.switchLanguage, "method 'onSwitchLanguagePressed'");
        switchLanguageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSwitchLanguagePressed(view);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call to unbind throws, because target was nulled by the first.
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.headerLayout = null;
        target.titleLabel = null;
        target.titleView = null;
        target.loginCard = null;
        target.needHelpCard = null;
        target.loginButton = null;
        target.email = null;
        target.password = null;

        target.agreementCheckBox = null;
        target.agreement = null;
        target.languageLabel = null;
        target.languageLogo = null;

        target.errorView = null;

        // The anonymous listeners hold the final target reference, so clearing them drops the
        // views' last hold on the activity.
        this.loginButtonView.setOnClickListener(null);
        this.loginButtonView = null;
        this.needHelpView.setOnClickListener(null);
        this.needHelpView = null;
        this.backToSignInView.setOnClickListener(null);
        this.backToSignInView = null;
        this.forgotPasswordView.setOnClickListener(null);
        this.forgotPasswordView = null;
        this.forgotEmailView.setOnClickListener(null);
        this.forgotEmailView = null;
        this.signupView.setOnClickListener(null);
        this.signupView = null;
        this.switchLanguageView.setOnClickListener(null);
        this.switchLanguageView = null;

        // The base bindings are released after this class's own.
        super.unbind();
    }
}
