/*
 * Connects the activity's annotated fields and click handlers to the views of its layout,
 * following its BindView and OnClick annotations. The constructor looks up each view by id in the
 * source hierarchy and fails if one is missing or of the wrong type. It gives sendInstructions,
 * resendEmail and resetPassword debouncing listeners that call the activity's handler methods.
 * unbind reverses all of this, nulling every field and listener, and may run only once.
 */
package com.alvelor.client.Startup.v3;

import CustomView.ErrorView;
import CustomView.HeaderLayout;

import CustomViews.CEditText;
import CustomViews.ShadowButton;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class ForgotPasswordByEmailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * unbind clears this, and a null value marks the binding as already released.
     */
    public ForgotPasswordByEmailActivity target;

    /**
     * Kept only so unbind can detach the click listeners from these three views.
     */
    public View sendInstructionsView;
    public View resendEmailView;
    public View resetPasswordView;

    @UiThread
    public ForgotPasswordByEmailActivity_ViewBinding(ForgotPasswordByEmailActivity target) {
        // Without an explicit source, the window's decor view is searched, which contains the
        // activity's whole content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgotPasswordByEmailActivity_ViewBinding(final ForgotPasswordByEmailActivity target, View source) {
        // The base binding runs first and binds the views that the parent activity declares.
        super(target, source);

        this.target = target;

        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
        target.step1Card = Utils.findRequiredView(source, R.id.step1Card, "field 'step1Card'");
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", CEditText.class);
        // One lookup serves both the field and the click handler. The description names both, so a
        // missing view reports which field and method needed it.
        View view = Utils.findRequiredView(source, R.id.sendInstructions, "field 'sendInstructions' and method 'onSendInstructionsPressed'");
        target.sendInstructions = Utils.castView(view, R.id.sendInstructions, "field 'sendInstructions'", ShadowButton.class);
        sendInstructionsView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not start
        // two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendInstructionsPressed(p0);
            }
        });
        target.step1ErrorView = Utils.findRequiredViewAsType(source, R.id.step1ErrorView, "field 'step1ErrorView'", ErrorView.class);
        target.step2Card = Utils.findRequiredView(source, R.id.step2Card, "field 'step2Card'");
        target.resendTimer = Utils.findRequiredViewAsType(source, R.id.resendTimer, "field 'resendTimer'", TextView.class);
        view = Utils.findRequiredView(source, R.id.resendEmail, "field 'resendEmail' and method 'onResendEmailPressed'");
        // resendEmail is declared as a plain View, so no cast is needed.
        target.resendEmail = view;
        resendEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResendEmailPressed(p0);
            }
        });
        target.step2ErrorView = Utils.findRequiredViewAsType(source, R.id.step2ErrorView, "field 'step2ErrorView'", ErrorView.class);
        target.step3Card = Utils.findRequiredView(source, R.id.step3Card, "field 'step3Card'");
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", CEditText.class);
        target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPassword, "field 'confirmPassword'", CEditText.class);
        target.passwordRequirements = Utils.findRequiredViewAsType(source, R.id.passwordRequirements, "field 'passwordRequirements'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.resetPassword, "field 'resetPassword' and method 'onResetPasswordPressed'");
        target.resetPassword = Utils.castView(view, R.id.resetPassword, "field 'resetPassword'", ShadowButton.class);
        resetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResetPasswordPressed(p0);
            }
        });
        target.step3ErrorView = Utils.findRequiredViewAsType(source, R.id.step3ErrorView, "field 'step3ErrorView'", ErrorView.class);
    }

    @Override
    public void unbind() {
        ForgotPasswordByEmailActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerLayout = null;
        target.step1Card = null;
        target.email = null;
        target.sendInstructions = null;
        target.step1ErrorView = null;
        target.step2Card = null;
        target.resendTimer = null;
        target.resendEmail = null;
        target.step2ErrorView = null;
        target.step3Card = null;
        target.password = null;
        target.confirmPassword = null;
        target.passwordRequirements = null;
        target.resetPassword = null;
        target.step3ErrorView = null;

        // Listeners are removed so the views no longer hold references to the activity through the
        // anonymous classes.
        sendInstructionsView.setOnClickListener(null);
        sendInstructionsView = null;
        resendEmailView.setOnClickListener(null);
        resendEmailView = null;
        resetPasswordView.setOnClickListener(null);
        resetPasswordView = null;

        // The parent's bindings are released last.
        super.unbind();
    }
}
