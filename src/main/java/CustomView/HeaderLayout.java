/*
 * The header reacts to its own clicks, to a MessageEvent delivered through EventBus while it is
 * attached to a window, and to the login state read from the shared preferences manager. loadInfo
 * sets the language label and which pair of buttons is visible, and runs at creation and again
 * after a login event. Switching language goes through changeLanguage, which contacts the server
 * only when logged in, and ends in updateLanguage, which saves the choice and restarts the app at
 * the onboarding screen.
 */
package CustomView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseFrameLayout;
import com.alvelor.client.Home.v1.NotificationsActivity;
import com.alvelor.client.Home.v2.UserProfile.ProfileActivity;
import com.alvelor.client.R;
import com.alvelor.client.Startup.v1.OnBoardingActivity;

import helpers.EventLoggers.CleverTapHelper;
import helpers.IntentHelper;
import helpers.SharedPreferencesManager;
import helpers.StringHelper;

import networking.beans.MessageEvent;
import networking.interfaces.LanguageChanged;
import networking.managers.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Top bar with a language switch. When logged in it shows profile and notifications; otherwise it
 * shows sign-in and sign-up. It refreshes on MessageEvent code USER_LOGGED_IN.
 */
public class HeaderLayout extends BaseFrameLayout {

    /**
     * Shows the name of the language the user would switch to, not the current one.
     */
    @BindView(R.id.language)
    TextView language;

    @BindView(R.id.notifications)
    View notifications;

    @BindView(R.id.profile)
    View profile;

    @BindView(R.id.signIn)
    View signIn;

    @BindView(R.id.signUp)
    View signUp;

    public HeaderLayout(Context context) {
        super(context);
        init(context);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Static entry that forwards to updateLanguage; the server callback below uses it with
     * HeaderLayout.this.
     */
    public static void applyLanguage(HeaderLayout headerLayout, String language) {
        headerLayout.updateLanguage(language);
    }

    /**
     * Logged out, the language is applied at once; logged in, the change is first sent through
     * UserManager with a loading dialog shown until the callback, and the app restarts only on
     * success.
     */
    private void changeLanguage(String language) {
        if (!getSharedPreferencesManager().isLoggedIn()) {
            updateLanguage(language);
        } else {
            getDialogHelper().showLoadingDialog(getContext());
            UserManager userManager = new UserManager(getContext());
            userManager.changeLanguage(language, new LanguageChanged() {
                @Override
                public void onLanguageChanged(String newLanguage, boolean success, String serverMessage) {
                    getDialogHelper().hideLoadingDialog();

                    // On failure the stored language is left as it was and the server's message is
                    // shown in the error dialog.
                    if (!success) {
                        getDialogHelper().showErrorDialog(getContext(),
                                StringHelper.getString(R.string.errorFailed),
                                serverMessage);
                    } else {
                        applyLanguage(HeaderLayout.this, newLanguage);
                    }
                }
            });
        }
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_header, this);
        ButterKnife.bind(this, view);

        loadInfo();
    }

    private void loadInfo() {
        // The "en" case falls into default, so any code other than "ar" shows the Arabic label.
        switch (SharedPreferencesManager.getLanguage(getContext())) {
            case "ar":
                language.setText(StringHelper.getString(R.string.englishInEnglish));
                break;

            case "en":
            default:
                language.setText(StringHelper.getString(R.string.arabicInArabic));
                break;
        }

        // The two pairs of buttons are set in opposite states, so exactly one pair is visible
        // after this runs.
        if (getSharedPreferencesManager().isLoggedIn()) {
            profile.setVisibility(View.VISIBLE);
            notifications.setVisibility(View.VISIBLE);
            signIn.setVisibility(View.GONE);
            signUp.setVisibility(View.GONE);
        } else {
            profile.setVisibility(View.GONE);
            notifications.setVisibility(View.GONE);
            signIn.setVisibility(View.VISIBLE);
            signUp.setVisibility(View.VISIBLE);
        }
    }

    private void updateLanguage(String language) {
        if (getContext() == null) {
            return;
        }

        // The new language is saved before the restart so the relaunched screens read it.
        SharedPreferencesManager.setLanguage(getContext(), language);

        getCApp().p();

        Intent intent = new Intent(getContext(), OnBoardingActivity.class);
        // NEW_TASK with CLEAR_TASK drops the existing back stack, leaving onboarding as the only
        // screen; the cast below requires the view's context to be an AppCompatActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        (((AppCompatActivity) getContext())).finish();
        getContext().startActivity(intent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregistering on detach, so events arrive only while the header is attached
        // to a window.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only code USER_LOGGED_IN reloads the header; other events are ignored.
        if (event.getCode() == MessageEvent.USER_LOGGED_IN) {
            loadInfo();
        }
    }

    @OnClick(R.id.notifications)
    public void onNotificationsPressed(View view) {
        if (getSharedPreferencesManager().isLoggedIn()) {
            // The isEnableCleverTapAppInbox flag chooses the CleverTap inbox over the in-app
            // NotificationsActivity.
            if (getCApp().d().isEnableCleverTapAppInbox()) {
                CleverTapHelper.displayAppInbox(getContext());
            } else {
                getContext().startActivity(new Intent(getContext(), NotificationsActivity.class));
            }
        } else {
            // The button is hidden when logged out, but a tap that still arrives falls back to
            // login.
            getContext().startActivity(IntentHelper.createLoginIntent(getContext()));
        }
    }

    @OnClick(R.id.profile)
    public void onProfilePressed(View view) {
        if (getSharedPreferencesManager().isLoggedIn()) {
            getContext().startActivity(new Intent(getContext(), ProfileActivity.class));
        } else {
            getContext().startActivity(IntentHelper.createLoginIntent(getContext()));
        }
    }

    @OnClick(R.id.language)
    public void onSelectLanguagePressed(View view) {
        // Toggles between the two languages: "ar" goes to "en", and any other stored value goes to
        // "ar".
        if (SharedPreferencesManager.getLanguage(getContext()).equals("ar")) {
            changeLanguage("en");
        } else {
            changeLanguage("ar");
        }
    }

    @OnClick(R.id.signIn)
    public void onSignInPressed(View view) {
        getContext().startActivity(IntentHelper.createLoginIntent(getContext()));
    }

    @OnClick(R.id.signUp)
    public void onSignUpPressed(View view) {
        getContext().startActivity(IntentHelper.createRegisterIntent(getContext()));
    }

    /**
     * These setters override the visibility chosen by loadInfo until the next login event runs it
     * again.
     */
    public void showLoginButton(boolean show) {
        signIn.setVisibility(show ? View.VISIBLE : View.GONE);
        signUp.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showProfileButton(boolean show) {
        profile.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
