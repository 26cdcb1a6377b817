/*
 * Connects LoginActivity to its layout. It assigns the email and password fields and routes clicks
 * on the login, forgot-password and signup views to the matching activity methods. The
 * one-argument constructor searches the activity's window decor view, while the two-argument one
 * searches any root it is given. The listener views are kept here so unbind can detach them;
 * unbind clears the activity's fields and listeners and can run only once.
 */
package com.alvelor.client.Startup.v1;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set until unbind; a null value means the binding has already been cleared.
     */
    public LoginActivity target;

    public View loginView;

    public View forgotPasswordView;

    public View signupView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The decor view covers the whole window, so setContentView must have run before this for
        // the ids to be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each lookup fails with its description if the id is missing or the view has the wrong
        // type.
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        view = Utils.findRequiredView(source, R.id.login, "method 'onLoginPressed'");
        loginView = view;
        // Debouncing stops a quick double tap from calling onLoginPressed twice and sending two
        // login requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginPressed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.forgotPassword, "method 'onForgotPasswordPressed'");
        forgotPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onForgotPasswordPressed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.signup, "method 'onSignupPressed'");
        signupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSignupPressed(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a second call throws above.
        this.target = null;

        target.email = null;
        target.password = null;

        // Detaching the listeners removes the anonymous listener objects, each of which holds a
        // reference to the activity.
        loginView.setOnClickListener(null);
        loginView = null;
        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
        signupView.setOnClickListener(null);
        signupView = null;

        super.unbind();
    }
}
