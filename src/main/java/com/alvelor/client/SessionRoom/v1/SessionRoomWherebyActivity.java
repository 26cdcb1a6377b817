/*
 * Runs a video session room inside a web view. onCreate reads the session id from the intent and
 * asks BookingManager for the room info; that callback stores the room URL and starts a wait
 * countdown behind a waiting overlay. The countdown step then requests camera and audio
 * permissions, and once all of them are held the room page loads and the overlay is hidden when
 * the page finishes. While the activity is resumed, a repeating task polls the session's medicines
 * and homework every 40 seconds, toggles their notification dots and toasts when something new
 * appears. One handler carries both the countdown and the polling, so onDestroy stops both at
 * once.
 */
package com.alvelor.client.SessionRoom.v1;

import Helpers.MyToasty;
import Helpers.Utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andremion.counterfab.CounterFab;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.R;
import com.alvelor.client.SessionRoom.v1.dialogs.HomeworkDialog;
import com.alvelor.client.SessionRoom.v1.dialogs.PrescriptionsDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import helpers.StringHelper;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.List;

import networking.beans.Homework;
import networking.beans.Medicine;
import networking.beans.MessageEvent;
import networking.interfaces.HomeworkRetrieved;
import networking.interfaces.MedicinesRetrieved;
import networking.interfaces.SessionRoomInfoForWherebyRetrieved;
import networking.managers.BookingManager;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SessionRoomWherebyActivity extends BaseActivity implements SessionRoomInfoForWherebyRetrieved, EasyPermissions.PermissionCallbacks, MedicinesRetrieved, HomeworkRetrieved {
    /**
     * Intent extra key for the session id; onCreate falls back to 0 when the extra is absent.
     */
    public static final String sessionIdExtra = "CS_ID";
    public static final String userAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2049.0 Safari/537.36";
    public static final int appSettingsRequestCode = 123;
    public static final int permissionRequestCode = 124;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.muteIcon)
    ImageView muteIcon;
    @BindView(R.id.deafenIcon)
    ImageView deafenIcon;
    @BindView(R.id.videoIcon)
    ImageView videoIcon;
    @BindView(R.id.chat)
    CounterFab chatFab;
    @BindView(R.id.prescription)
    CounterFab prescriptionFab;
    @BindView(R.id.waitLayout)
    View waitLayout;
    @BindView(R.id.sessionStatus)
    TextView sessionStatus;
    @BindView(R.id.therapistPicture)
    CircleImageView therapistPicture;
    @BindView(R.id.muteTitle)
    TextView muteTitle;
    @BindView(R.id.medicineNotification)
    View medicineNotification;
    @BindView(R.id.homeworkNotification)
    View homeworkNotification;
    @BindView(R.id.webView)
    AdvancedWebView webView;
    public int sessionId;
    public String sessionUrl;
    /**
     * Last medicine list from a successful fetch. It stays null until then, so the first non-empty
     * result always counts as new and triggers a toast.
     */
    public ArrayList<Medicine> medicines = null;
    public HomeworkDialog homeworkDialog;
    public PrescriptionsDialog prescriptionsDialog;
    /**
     * Last homework with a non-blank body, or null. Each fetch is compared against it to decide
     * whether to toast.
     */
    public Homework homework = null;

    /**
     * Shared by the countdown and the polling task, so removeCallbacksAndMessages(null) in
     * onDestroy stops both.
     */
    public Handler handler = new Handler();
    /**
     * Polling task: fetches medicines and homework, then reposts itself 40000 ms later. onResume
     * starts the chain and onPause removes it, so polling runs only while the activity is in the
     * foreground.
     */
    public Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            refreshMedicines(SessionRoomWherebyActivity.this);
            refreshHomework(SessionRoomWherebyActivity.this);

            handler.postDelayed(this, 40000);
        }
    };

    /**
     * Called from the room info callback. A null waitSeconds hides the timer; otherwise a
     * self-reposting task ticks once a second. In both cases the waiting overlay is shown and the
     * permission step follows, and that step leads to loading the room.
     */
    private void startWaitCountdown(final Integer waitSeconds) {
        if (waitSeconds != null) {
            final Handler countdownHandler = handler;
            countdownHandler.post(new Runnable() {
                // Example with 2: successive ticks show 2, 1 and 0, then the decrement reaches -1
                // and the task stops reposting.
                public int remainingSecs = waitSeconds;

                @Override
                public void run() {
                    if (remainingSecs >= 0) {
                        time.setText(Utils.formatSecsToHoursMinsSecs(remainingSecs));
                    }
                    // The value is decremented before the check, and the task reposts only while
                    // the new value is non-negative, so the last value shown is 0.
                    if (--remainingSecs >= 0)
                        countdownHandler.postDelayed(this, 1000);
                }
            });

            time.setVisibility(View.VISIBLE);
        } else {
            time.setVisibility(View.GONE);
        }

        therapistPicture.setImageResource(R.drawable.person_avatar);

        waitLayout.setVisibility(View.VISIBLE);

        requestPermissions();
    }

    /**
     * Reached from requestPermissions once permissions are held, from onActivityResult after the
     * settings screen, and from the retry button after a page error. Each call installs the
     * listener and chrome client again before loading sessionUrl.
     */
    private void loadSessionWebView() {
        sessionStatus.setText(getString(R.string.connectingToSession));

        webView.setListener(this, new AdvancedWebView.Listener() {
            @Override
            public void onPageStarted(String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(String url) {
                // The overlay stays up until the room page has fully loaded, then is hidden.
                sessionStatus.setText(getString(R.string.therapistWillBeWithYou));

                waitLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {
                // On a load error the progress screen shows the description, and its retry button
                // reloads the page through retryWebSession.
                getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        retryWebSession(SessionRoomWherebyActivity.this);
                    }
                });
                getLoadManager().finishProgress(false, description);
            }

            @Override
            public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

            }

            @Override
            public void onExternalPageRequest(String url) {

            }
        });

        // Grants every resource the page asks for, such as camera and microphone, without
        // prompting; the Android runtime permissions were already obtained through
        // requestPermissions. PermissionRequest exists from API 21, hence the TargetApi mark.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                SessionRoomWherebyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    public void run() {
                        request.grant(request.getResources());
                    }
                });
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        // Lets the room's audio and video start without a tap inside the page.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        CookieManager.getInstance().setAcceptCookie(true);
        // The web view refuses third-party cookies by default on newer Android, so they are
        // enabled explicitly for the room page.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        webView.setMixedContentAllowed(false);

        webView.loadUrl(sessionUrl);
    }

    /**
     * EasyPermissions calls this method again once every permission of request 124 is granted. The
     * room therefore loads either directly here or on that second call.
     */
    @AfterPermissionGranted(permissionRequestCode)
    private void requestPermissions() {
        String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};

        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            loadSessionWebView();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.sessionRoomPermissions), permissionRequestCode, perms);
        }
    }

    /**
     * Static forwarders that take the activity; the polling task and the retry listeners call
     * through them.
     */
    public static void refreshHomework(SessionRoomWherebyActivity context) {
        context.fetchSessionHomework();
    }

    public static void refreshMedicines(SessionRoomWherebyActivity context) {
        context.fetchSessionMedicines();
    }

    public static void retrySessionRoomInfo(SessionRoomWherebyActivity context) {
        context.fetchSessionRoomInfo();
    }

    public static void retryWebSession(SessionRoomWherebyActivity context) {
        context.loadSessionWebView();
    }

    /**
     * Points the retry button back at this same fetch before showing progress, so a failed lookup
     * can be retried. The result arrives in onSessionRoomInfoRetrieved.
     */
    private void fetchSessionRoomInfo() {
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retrySessionRoomInfo(SessionRoomWherebyActivity.this);
            }
        });
        getLoadManager().startProgress();

        BookingManager bookingManager = new BookingManager(this);
        bookingManager.getSessionRoomInfoForWhereby(sessionId, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Passes the result on to the web view so that its own requests receive their answers.
        webView.onActivityResult(requestCode, resultCode, intent);

        // Back from the app settings dialog: the room loads only if the permissions are now held.
        if (requestCode == appSettingsRequestCode && EasyPermissions.hasPermissions(this,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)) {
            loadSessionWebView();
        }
    }

    @Override
    public void onBackPressed() {
        // While the progress or error screen is showing, back behaves normally. Otherwise it is
        // handed to the web view, and this method does not close the activity.
        if (getLoadManager().getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            webView.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_room_whereby);
        // A secure window blocks screenshots and display on non-secure screens, and keep-screen-on
        // stops the display sleeping during the call.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //Navigation bar color
        Utils.setNavigationBarColors(this, ContextCompat.getColor(this, R.color.colorSchema15), false);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorSchema15));

        ButterKnife.bind(this);

        Intent intent = getIntent();
        sessionId = intent.getIntExtra(sessionIdExtra, 0);

        fetchSessionRoomInfo();

        // Marks the session as active in app-wide state; onDestroy clears the flag.
        getApp().getSessionState().setSessionActive(true);
    }

    @Override
    public void onDestroy() {
        getApp().getSessionState().setSessionActive(false);

        // Drops any pending countdown tick and polling run before the web view is torn down.
        handler.removeCallbacksAndMessages(null);

        webView.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.prescription)
    public void onPrescriptionPressed(View view) {
    }

    @OnClick(R.id.medicine)
    public void onMedicinePressed(View view) {
        prescriptionsDialog = new PrescriptionsDialog();
        prescriptionsDialog
                .setSessionId(sessionId)
                .show(this);
    }

    @OnClick(R.id.homework)
    public void onHomeworkPressed(View view) {
        homeworkDialog = new HomeworkDialog();
        homeworkDialog
                .setSessionId(sessionId)
                .show(this);
    }

    @OnClick(R.id.exit)
    public void onExitPressed(View view) {
        // Asks subscribers to reload the bookings list before the room closes.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_MY_BOOKINGS));

        finish();
    }

    @Override
    public void onSessionRoomInfoRetrieved(String result, Integer remainingSeconds, boolean success, String message) {
        if (!success) {
            getLoadManager().finishProgress(false, message);
        } else {
            getLoadManager().finishProgress(true);

            sessionUrl = result;

            startWaitCountdown(remainingSeconds);
        }
    }

    public final void fetchSessionMedicines() {
        BookingManager bookingManager = new BookingManager(this);
        bookingManager.getSessionMedicines(sessionId, this);
    }

    @Override
    public void onMedicinesRetrieved(ArrayList<Medicine> result, boolean success, String message) {
        // A failed or null result leaves the stored list and the dot untouched.
        if (success && result != null) {
            // Toasts the therapist name of the last entry when the list is seen for the first time
            // or its size has changed, provided it is non-empty. For example, going from 2 to 3
            // entries toasts the name from index 2, while a list of the same size with changed
            // contents toasts nothing.
            if ((medicines == null || medicines.size() != result.size()) && !result.isEmpty()) {
                MyToasty.success(this, result.get(result.size() - 1).getTherapistName() + " " + StringHelper.getString(R.string.wroteMedicine), Toast.LENGTH_LONG);
            }

            this.medicines = result;

            medicineNotification.setVisibility(result.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        webView.onPause();

        super.onPause();

        // Only the polling stops here; the countdown keeps ticking while the activity is paused.
        if (handler != null && keepAliveRunnable != null) {
            handler.removeCallbacks(keepAliveRunnable);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // The settings dialog's return arrives in onActivityResult with
            // appSettingsRequestCode, and the room loads there if the permissions are now held.
            new AppSettingsDialog.Builder(this)
                    .setTitle(getString(R.string.permissionRequired))
                    .setRationale(getString(R.string.enableCameraAndMicPermissionsFromSettingsToContinue))
                    .setPositiveButton(getString(R.string.settings))
                    .setNegativeButton(getString(R.string.cancel))
                    .setRequestCode(appSettingsRequestCode)
                    .build()
                    .show();
        } else {
            // A plain denial closes the room after a warning; the request is not repeated.
            MyToasty.warning(this, getString(R.string.allowPermissionsToAccessSession));

            finish();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The web view is loaded by requestPermissions once every permission is granted.
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onResume() {
        super.onResume();

        webView.onResume();

        //Refresh medicines and homework
        if (handler != null && keepAliveRunnable != null) {
            // Removing first keeps a single chain. Posting with no delay fetches at once and then
            // every 40 seconds.
            handler.removeCallbacks(keepAliveRunnable); // Remove any pending posts of Runnable

            handler.post(keepAliveRunnable);
        }
    }

    public final void fetchSessionHomework() {
        BookingManager bookingManager = new BookingManager(this);
        bookingManager.getSessionHomework(sessionId, this);
    }

    @Override
    public void onHomeworkRetrieved(Homework result, boolean success, String message) {
        // A failed fetch keeps the previous homework and indicator.
        if (!success) {
            return;
        }

        // A missing or blank body counts as no homework: the field is cleared and the dot hidden.
        if (result != null && result.getBody() != null && !result.getBody().trim().isEmpty()) {
            // Toasts when homework first appears or its body text differs from the stored one;
            // refetching the same text stays silent.
            if (homework == null || !homework.getBody().equals(result.getBody())) {
                MyToasty.success(this, result.getTherapistName() + " " + StringHelper.getString(R.string.wroteHomework), Toast.LENGTH_LONG);
            }

            this.homework = result;
        } else {
            this.homework = null;
        }

        homeworkNotification.setVisibility(this.homework == null ? View.GONE : View.VISIBLE);
    }

}
