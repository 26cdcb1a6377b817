/*
 * Binds the change-password activity's views to its fields, wires the save, forgot-password and
 * discard views to its click handlers, and reverses this on unbind. The constructor looks up each
 * view by id in the source view. The three click targets are also kept in this binding's fields,
 * so unbind can detach their listeners after clearing the activity's fields. unbind throws if it
 * is called a second time.
 */
package com.alvelor.client.Home.v2.UserProfile;

import CustomView.HeaderLayout;

import CustomViews.CEditText;
import CustomViews.ShadowButton;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class ChangePasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
    public ChangePasswordActivity target;

    public View saveChangesView;
    public View forgotPasswordView;
    public View discardView;

    /**
     * Uses the window's decor view as the source, so lookups search the activity's whole view
     * tree.
     */
    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each required lookup fails with an error naming the field when the id is missing or the
        // view has the wrong type.
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
        target.currentPassword = Utils.findRequiredViewAsType(source, R.id.currentPassword, "field 'currentPassword'", CEditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", CEditText.class);
        target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPassword, "field 'confirmPassword'", CEditText.class);
        target.passwordRequirements = Utils.findRequiredViewAsType(source, R.id.passwordRequirements, "field 'passwordRequirements'", LinearLayout.class);

        View view;
        // saveChanges is found as a plain View for the listener and cast separately to
        // ShadowButton for the activity field, so a wrong type fails with its own error.
        view = Utils.findRequiredView(source, R.id.saveChanges, "field 'saveChanges' and method 'onSaveChangesPressed'");
        target.saveChanges = Utils.castView(view, R.id.saveChanges, "field 'saveChanges'", ShadowButton.class);
        saveChangesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSaveChangesPressed(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.forgotPassword, "method 'onForgotPasswordPressed'");
        forgotPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onForgotPasswordPressed(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.discard, "method 'onDiscardPressed'");
        discardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onDiscardPressed(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // target is cleared first, so a repeat call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerLayout = null;
        target.currentPassword = null;
        target.password = null;
        target.confirmPassword = null;
        target.passwordRequirements = null;
        target.saveChanges = null;

        // Removing the listeners drops the anonymous listeners, which capture the activity.
        this.saveChangesView.setOnClickListener(null);
        this.saveChangesView = null;

        this.forgotPasswordView.setOnClickListener(null);
        this.forgotPasswordView = null;

        this.discardView.setOnClickListener(null);
        this.discardView = null;

        super.unbind();
    }
}
