/*
 * Binds MoreFragment's views from an inflated layout root and sends clicks on sixteen views to the
 * fragment's handler methods, then undoes all of it in unbind. The constructor sets the view
 * fields on the target and also keeps its own reference to each clickable view, so unbind can
 * detach every listener later. unbind may run only once: it clears the target's fields first, then
 * removes the listeners, then lets the parent binding clear its own state.
 */
package com.alvelor.client.Home.v1.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseFragment_ViewBinding;
import com.alvelor.client.R;

public class MoreFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held so unbind can reach the fragment's fields; unbind sets it to null, and that null marks
   * the bindings as already cleared.
   */
  public MoreFragment target;

  /**
   * Clickable views are kept here as well as on the target, because from editProfile onward there
   * is no target field and unbind still needs these to remove the listeners.
   */
  public View pinCodeView;

  public View logoutView;

  public View loginView;

  public View editProfileView;

  public View myMedicalRecordView;

  public View notificationsView;

  public View privacyPolicyView;

  public View loginActivitiesView;

  public View walletView;

  public View paymentInfoView;

  public View alvelorGiftCardView;

  public View introductorySessionView;

  public View psychologicalTestsView;

  public View faqsView;

  public View languageView;

  public View aboutView;

  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    // The parent binding runs first and binds whatever the base fragment declares, before this
    // class binds the views that belong to MoreFragment.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type; the quoted text is the description used in that error.
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.userProfileLayout = Utils.findRequiredView(source, R.id.userProfileLayout, "field 'userProfileLayout'");
    // This view is both stored on the target and wired to a handler, so its description names the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.pinCode, "field 'pinCode' and method 'onPinCodePressed'");
    target.pinCode = view;
    pinCodeView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap runs onPinCodePressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPinCodePressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onLogoutPressed'");
    target.logout = view;
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onLoginPressed'");
    target.login = view;
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginPressed(p0);
      }
    });
    // server is bound as a field only and gets no click handler.
    target.server = Utils.findRequiredView(source, R.id.server, "field 'server'");
    // From here on, the views are bound only for clicks: no target field is set, and this binding
    // holds the sole reference.
    view = Utils.findRequiredView(source, R.id.editProfile, "method 'onEditProfilePressed'");
    editProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditProfilePressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myMedicalRecord, "method 'onMyMedicalRecordPressed'");
    myMedicalRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyMedicalRecordPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notifications, "method 'onNotificationsPressed'");
    notificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationsPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyPolicy, "method 'onPrivacyPolicyPressed'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicyPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginActivities, "method 'onLoginActivitiesPressed'");
    loginActivitiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginActivitiesPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet, "method 'onWalletPressed'");
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletPressed(p0);
      }
    });
    // The handler name must match the fragment's method exactly, and here it is onPaymentInfo,
    // without the Pressed suffix the other handlers use.
    view = Utils.findRequiredView(source, R.id.paymentInfo, "method 'onPaymentInfo'");
    paymentInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alvelorGiftCard, "method 'onAlvelorGiftCardPressed'");
    alvelorGiftCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlvelorGiftCardPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.introductorySession, "method 'onIntroductorySessionPressed'");
    introductorySessionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntroductorySessionPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.psychologicalTests, "method 'onPsychologicalTestsPressed'");
    psychologicalTestsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPsychologicalTestsPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.faqs, "method 'onFAQsPressed'");
    faqsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFAQsPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.language, "method 'onLanguagePressed'");
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLanguagePressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "method 'onAboutPressed'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreFragment target = this.target;
    // A second call throws instead of passing silently, because the first call has already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The marker is cleared before any other step, so a failure further down still leaves the
    // binding marked as cleared.
    this.target = null;

    // Nulling these fields stops the fragment from holding views of a layout that is being torn
    // down.
    target.balance = null;
    target.email = null;
    target.userProfileLayout = null;
    target.pinCode = null;
    target.logout = null;
    target.login = null;
    target.server = null;

    // Each listener is an anonymous class that captures target, so it is detached before the
    // reference to its view is dropped.
    pinCodeView.setOnClickListener(null);
    pinCodeView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    editProfileView.setOnClickListener(null);
    editProfileView = null;
    myMedicalRecordView.setOnClickListener(null);
    myMedicalRecordView = null;
    notificationsView.setOnClickListener(null);
    notificationsView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    loginActivitiesView.setOnClickListener(null);
    loginActivitiesView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    paymentInfoView.setOnClickListener(null);
    paymentInfoView = null;
    alvelorGiftCardView.setOnClickListener(null);
    alvelorGiftCardView = null;
    introductorySessionView.setOnClickListener(null);
    introductorySessionView = null;
    psychologicalTestsView.setOnClickListener(null);
    psychologicalTestsView = null;
    faqsView.setOnClickListener(null);
    faqsView = null;
    languageView.setOnClickListener(null);
    languageView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;

    // The parent unbind runs last, after all of this class's state is cleared.
    super.unbind();
  }
}
