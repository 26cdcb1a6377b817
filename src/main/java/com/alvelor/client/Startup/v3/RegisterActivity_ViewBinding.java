/*
 * Wires a registration screen's views to a RegisterActivity with ButterKnife: the constructor
 * looks up each view by resource id, stores it in the activity's fields and attaches click
 * listeners that forward to the activity's handler methods. The screen's views fall into a header,
 * four step cards with their own inputs, error views and buttons, and a few links for sign-in,
 * language switching, therapist sign-up and selection rows. The binding keeps a reference to the
 * activity and to every clickable view it wired, so unbind can later clear both fields and
 * listeners. Construct it once on the UI thread after the layout is set, and call unbind at most
 * once.
 */
package com.alvelor.client.Startup.v3;

import CustomView.ErrorView;
import CustomView.HeaderLayout;
import CustomView.OTPView;

import CustomViews.CEditText;
import CustomViews.ShadowButton;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

/**
 * Extends the base activity binding, so fields declared for the base activity are bound and
 * released by the superclass alongside the fields handled here.
 */
public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Holds the bound activity until unbind; null afterwards, which is how a second unbind is
     * detected.
     */
    public RegisterActivity target;

    /**
     * Each of these fields keeps a clickable view so unbind can remove its listener; several of
     * them (signIn, switchLanguage, joinAsTherapist, the layout rows and the back buttons) have no
     * matching activity field and are reachable only through these references.
     */
    public View sendVerificationCodeView;
    public View resendCodeView;
    public View verifyView;
    public View maleView;
    public View femaleView;
    public View otherView;
    public View step3NextView;
    public View registerView;
    public View signInView;
    public View switchLanguageView;
    public View joinAsTherapistView;
    public View birthYearLayoutView;
    public View nationalityLayoutView;
    public View countryOfResidenceLayoutView;
    public View back3View;
    public View back2View;
    public View back4View;

    /**
     * Convenience constructor that uses the activity window's decor view as the lookup root, so
     * every id below must exist somewhere in the activity's view hierarchy.
     */
    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Binds against an explicit root view; any lookup that fails throws IllegalStateException
     * carrying the quoted field or method description, so a layout missing one of these ids fails
     * here rather than later with a NullPointerException.
     */
    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity activity, View source) {
        // The superclass binds its own fields first, before any field of this class is assigned.
        super(activity, source);

        // Stored so unbind can reach the activity and clear the fields it set.
        this.target = activity;

        // Reused temporary for views that need both a field and a click listener: it is looked up
        // once, cast for the field, then kept in this binding's own field.
        View view;
        // Views used only as fields are fetched with findRequiredViewAsType, which also checks the
        // type and reports the quoted description if the view has a different class.
        activity.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'",
                HeaderLayout.class);
        // titleView, joinAsTherapistCard and the step cards are bound as plain View without a type
        // cast.
        activity.titleView = Utils.findRequiredView(source, R.id.titleView, "field 'titleView'");
        activity.joinAsTherapistCard = Utils.findRequiredView(source, R.id.joinAsTherapistCard,
                "field 'joinAsTherapistCard'");
        activity.step1Card = Utils.findRequiredView(source, R.id.step1Card, "field 'step1Card'");
        activity.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'",
                CEditText.class);
        activity.countryCodePicker = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'countryCodePicker'",
                CountryCodePicker.class);
        activity.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'",
                EditText.class);
        activity.phoneError = Utils.findRequiredViewAsType(source, R.id.phoneError, "field 'phoneError'",
                TextView.class);
        // The description names both the field and the handler, so an error message shows which of
        // the two needed this id.
        view = Utils.findRequiredView(source, R.id.sendVerificationCode,
                "field 'sendVerificationCode' and method 'onSendVerificationCodePressed'");
        // castView narrows the same view to ShadowButton for the activity field; the listener
        // below is attached to the uncast reference, which is the same object.
        activity.sendVerificationCode = Utils.castView(view, R.id.sendVerificationCode, "field 'sendVerificationCode'",
                ShadowButton.class);
        this.sendVerificationCodeView = view;
        // DebouncingOnClickListener suppresses repeated clicks delivered in quick succession, so a
        // double tap on send triggers onSendVerificationCodePressed only once; the clicked view is
        // passed through to the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onSendVerificationCodePressed(v);
            }
        });
        activity.step1ErrorView = Utils.findRequiredViewAsType(source, R.id.step1ErrorView, "field 'step1ErrorView'",
                ErrorView.class);
        activity.step2Card = Utils.findRequiredView(source, R.id.step2Card, "field 'step2Card'");
        activity.step2Hint = Utils.findRequiredViewAsType(source, R.id.step2Hint, "field 'step2Hint'",
                TextView.class);
        activity.otpView = Utils.findRequiredViewAsType(source, R.id.otpView, "field 'otpView'",
                OTPView.class);
        activity.resendTimer = Utils.findRequiredViewAsType(source, R.id.resendTimer, "field 'resendTimer'",
                TextView.class);
        // Unlike the other buttons, resendCode is not cast and is stored in the activity as a
        // plain View.
        view = Utils.findRequiredView(source, R.id.resendCode,
                "field 'resendCode' and method 'onResendCodePressed'");
        activity.resendCode = view;
        this.resendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onResendCodePressed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.verify,
                "field 'verify' and method 'onVerifyPressed'");
        activity.verify = Utils.castView(view, R.id.verify, "field 'verify'", ShadowButton.class);
        this.verifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onVerifyPressed(v);
            }
        });
        // Each step card has its own ErrorView, bound here for step 2 and likewise for steps 1, 3
        // and 4.
        activity.step2ErrorView = Utils.findRequiredViewAsType(source, R.id.step2ErrorView, "field 'step2ErrorView'",
                ErrorView.class);
        activity.step3Card = Utils.findRequiredView(source, R.id.step3Card, "field 'step3Card'");
        activity.helloNickname = Utils.findRequiredViewAsType(source, R.id.helloNickname, "field 'helloNickname'",
                TextView.class);
        // The male, female and other cards all forward to onGenderPressed, so the handler must
        // tell them apart through the view argument it receives.
        view = Utils.findRequiredView(source, R.id.male,
                "field 'male' and method 'onGenderPressed'");
        activity.male = Utils.castView(view, R.id.male, "field 'male'", MaterialCardView.class);
        this.maleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onGenderPressed(v);
            }
        });
        // Same handler as the male card; the view passed in identifies the female card.
        view = Utils.findRequiredView(source, R.id.female,
                "field 'female' and method 'onGenderPressed'");
        activity.female = Utils.castView(view, R.id.female, "field 'female'", MaterialCardView.class);
        this.femaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onGenderPressed(v);
            }
        });
        // Third card sharing onGenderPressed; any new gender card added here needs matching
        // handling in that method.
        view = Utils.findRequiredView(source, R.id.other,
                "field 'other' and method 'onGenderPressed'");
        activity.other = Utils.castView(view, R.id.other, "field 'other'", MaterialCardView.class);
        this.otherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onGenderPressed(v);
            }
        });
        activity.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'",
                CEditText.class);
        activity.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPassword, "field 'confirmPassword'",
                CEditText.class);
        activity.passwordRequirements = Utils.findRequiredViewAsType(source, R.id.passwordRequirements, "field 'passwordRequirements'",
                LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.step3Next,
                "field 'step3Next' and method 'onStep3NextPressed'");
        activity.step3Next = Utils.castView(view, R.id.step3Next, "field 'step3Next'", ShadowButton.class);
        this.step3NextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onStep3NextPressed(v);
            }
        });
        activity.step3ErrorView = Utils.findRequiredViewAsType(source, R.id.step3ErrorView, "field 'step3ErrorView'",
                ErrorView.class);
        // Step 4 fields are bound without listeners; only the register button and the three
        // selection rows below react to clicks.
        activity.step4Card = Utils.findRequiredView(source, R.id.step4Card, "field 'step4Card'");
        activity.agreementCheckBox = Utils.findRequiredViewAsType(source, R.id.agreementCheckBox, "field 'agreementCheckBox'",
                CheckBox.class);
        activity.agreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'agreement'",
                TextView.class);
        activity.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", CEditText.class);
        // Birth year, nationality and country of residence each pair a TextView with a Spinner;
        // the clickable row that opens each choice is bound further down as a listener-only view.
        activity.birthYear = Utils.findRequiredViewAsType(source, R.id.birthYear, "field 'birthYear'",
                TextView.class);
        activity.birthYearSpinner = Utils.findRequiredViewAsType(source, R.id.birthYearSpinner, "field 'birthYearSpinner'",
                Spinner.class);
        activity.nationality = Utils.findRequiredViewAsType(source, R.id.nationality, "field 'nationality'",
                TextView.class);
        activity.nationalitySpinner = Utils.findRequiredViewAsType(source, R.id.nationalitySpinner, "field 'nationalitySpinner'",
                Spinner.class);
        activity.countryOfResidence = Utils.findRequiredViewAsType(source, R.id.countryOfResidence, "field 'countryOfResidence'",
                TextView.class);
        activity.countryOfResidenceSpinner = Utils.findRequiredViewAsType(source, R.id.countryOfResidenceSpinner, "field 'countryOfResidenceSpinner'",
                Spinner.class);
        view = Utils.findRequiredView(source, R.id.register,
                "field 'register' and method 'onRegisterPressed'");
        activity.register = Utils.castView(view, R.id.register, "field 'register'", ShadowButton.class);
        this.registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onRegisterPressed(v);
            }
        });
        activity.step4ErrorView = Utils.findRequiredViewAsType(source, R.id.step4ErrorView, "field 'step4ErrorView'",
                ErrorView.class);
        activity.languageLabel = Utils.findRequiredViewAsType(source, R.id.languageLabel, "field 'languageLabel'",
                TextView.class);
        activity.languageLogo = Utils.findRequiredViewAsType(source, R.id.languageLogo, "field 'languageLogo'",
                ImageView.class);
        // From here on, views are bound only for their click listeners, so the descriptions name
        // just the method and the activity gets no field for them.
        view = Utils.findRequiredView(source, R.id.signIn,
                "method 'onSignInPressed'");
        this.signInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onSignInPressed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.switchLanguage,
                "method 'onSwitchLanguagePressed'");
        this.switchLanguageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onSwitchLanguagePressed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.joinAsTherapist,
                "method 'onJoinAsTherapistPressed'");
        this.joinAsTherapistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onJoinAsTherapistPressed(v);
            }
        });
        // The whole birth-year row is clickable, not only its TextView or Spinner.
        view = Utils.findRequiredView(source, R.id.birthYearLayout,
                "method 'onSelectBirthYearPressed'");
        this.birthYearLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onSelectBirthYearPressed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.nationalityLayout,
                "method 'onSelectNationalityPressed'");
        this.nationalityLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onSelectNationalityPressed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.countryOfResidenceLayout,
                "method 'onSelectCountryOfResidencePressed'");
        this.countryOfResidenceLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onSelectCountryOfResidencePressed(v);
            }
        });
        // back3 returns to the first step through onBackToFirstPressed, while back2 and back4
        // below share onBacksPressed.
        view = Utils.findRequiredView(source, R.id.back3,
                "method 'onBackToFirstPressed'");
        this.back3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onBackToFirstPressed(v);
            }
        });
        // back2 and back4 share one handler, which receives the clicked view as its argument.
        view = Utils.findRequiredView(source, R.id.back2,
                "method 'onBacksPressed'");
        this.back2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onBacksPressed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back4,
                "method 'onBacksPressed'");
        this.back4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onBacksPressed(v);
            }
        });

    }

    /**
     * Releases everything the constructor set up so the activity and its views can be collected.
     */
    @Override
    public void unbind() {
        // Copied to a local before target is cleared so the activity fields can still be nulled
        // through it.
        RegisterActivity activity = this.target;
        // A second call finds target already null and throws instead of clearing fields twice.
        if (activity == null) {
            throw new java.lang.IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, so the binding stops referencing the activity even though the
            // remaining steps still use the local copy.
            this.target = null;
            // Every activity field assigned in the constructor is reset to null here, in the same
            // order it was bound.
            activity.headerLayout = null;
            activity.titleView = null;
            activity.joinAsTherapistCard = null;
            activity.step1Card = null;
            activity.nickname = null;
            activity.countryCodePicker = null;
            activity.phone = null;
            activity.phoneError = null;
            activity.sendVerificationCode = null;
            activity.step1ErrorView = null;
            activity.step2Card = null;
            activity.step2Hint = null;
            activity.otpView = null;
            activity.resendTimer = null;
            activity.resendCode = null;
            activity.verify = null;
            activity.step2ErrorView = null;
            activity.step3Card = null;
            activity.helloNickname = null;
            activity.male = null;
            activity.female = null;
            activity.other = null;
            activity.password = null;
            activity.confirmPassword = null;
            activity.passwordRequirements = null;
            activity.step3Next = null;
            activity.step3ErrorView = null;
            activity.step4Card = null;
            activity.agreementCheckBox = null;
            activity.agreement = null;
            activity.email = null;
            activity.birthYear = null;
            activity.birthYearSpinner = null;
            activity.nationality = null;
            activity.nationalitySpinner = null;
            activity.countryOfResidence = null;
            activity.countryOfResidenceSpinner = null;
            activity.register = null;
            activity.step4ErrorView = null;
            activity.languageLabel = null;
            activity.languageLogo = null;
            // Each listener is removed before its view reference is dropped; the anonymous
            // listeners capture the activity, so leaving them on the views would keep the activity
            // reachable for as long as the views live.
            this.sendVerificationCodeView.setOnClickListener(null);
            this.sendVerificationCodeView = null;
            this.resendCodeView.setOnClickListener(null);
            this.resendCodeView = null;
            this.verifyView.setOnClickListener(null);
            this.verifyView = null;
            this.maleView.setOnClickListener(null);
            this.maleView = null;
            this.femaleView.setOnClickListener(null);
            this.femaleView = null;
            this.otherView.setOnClickListener(null);
            this.otherView = null;
            this.step3NextView.setOnClickListener(null);
            this.step3NextView = null;
            this.registerView.setOnClickListener(null);
            this.registerView = null;
            this.signInView.setOnClickListener(null);
            this.signInView = null;
            this.switchLanguageView.setOnClickListener(null);
            this.switchLanguageView = null;
            this.joinAsTherapistView.setOnClickListener(null);
            this.joinAsTherapistView = null;
            this.birthYearLayoutView.setOnClickListener(null);
            this.birthYearLayoutView = null;
            this.nationalityLayoutView.setOnClickListener(null);
            this.nationalityLayoutView = null;
            this.countryOfResidenceLayoutView.setOnClickListener(null);
            this.countryOfResidenceLayoutView = null;
            // The back buttons and selection rows are cleared like the others even though the
            // activity never held fields for them.
            this.back3View.setOnClickListener(null);
            this.back3View = null;
            this.back2View.setOnClickListener(null);
            this.back2View = null;
            this.back4View.setOnClickListener(null);
            this.back4View = null;
            // The superclass releases its own bindings last, mirroring the constructor where it
            // bound first.
            super.unbind();
        }
    }
}
