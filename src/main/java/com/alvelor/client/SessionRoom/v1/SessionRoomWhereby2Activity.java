/*
 * Runs a video session inside a WebView. onCreate reads the session id and requests the room URL
 * and the remaining seconds. onSessionRoomInfoRetrieved stores the URL and calls startCountdown,
 * which starts the on-screen timer, shows the waiting layout and checks camera and audio
 * permissions. Once those are held, startWebSession configures the WebView, grants page media
 * requests only to the room's origin and loads the URL, hiding the waiting layout when the page
 * finishes. onDestroy releases the handler and WebView, and onStop asks the page to stop its local
 * stream.
 */
package com.alvelor.client.SessionRoom.v1;

import Helpers.CLog;
import Helpers.MyToasty;
import Helpers.Utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andremion.counterfab.CounterFab;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.R;
import com.alvelor.client.SessionRoom.v1.dialogs.PrescriptionsDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import networking.beans.Medicine;
import networking.interfaces.SessionRoomInfoForWherebyRetrieved;
import networking.managers.BookingManager;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SessionRoomWhereby2Activity extends BaseActivity implements SessionRoomInfoForWherebyRetrieved, EasyPermissions.PermissionCallbacks
{
    public static final String CS_ID_EXTRA = "CS_ID";
    /**
     * Request code for the app settings screen; onActivityResult checks for it to retry starting
     * the session after the user returns.
     */
    public static final int SETTINGS_REQUEST_CODE = 123;
    public static final int PERMISSIONS_REQUEST_CODE = 124;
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
    @BindView(R.id.webView)
    WebView webView;


    public int csId;
    /**
     * Set from the server reply; isRoomOrigin returns false while it is null.
     */
    public String roomUrl;
    public ArrayList<Medicine> medicines = new ArrayList<>();
    public PrescriptionsDialog prescriptionsDialog;
    /**
     * Created only when a countdown starts, so onDestroy must check for null.
     */
    private Handler handler;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_room_whereby3);
        ButterKnife.bind(this);
        csId = getIntent().getIntExtra(CS_ID_EXTRA, 0);
        fetchSessionRoomInfo();
    }


    @Override
    public void onDestroy()
    {
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (webView != null) webView.destroy();
        super.onDestroy();
    }


    @Override
    public void onStop()
    {
        super.onStop();
        // Asks the page to stop window.localStream when the screen stops being visible, if the
        // page defined one.
        webView.evaluateJavascript("if(window.localStream){window.localStream.stop();}", null);
    }


    public final void fetchSessionRoomInfo()
    {
        getLoadManager().setOnRetryClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                retryFetchInfo(SessionRoomWhereby2Activity.this);
            }
        });
        getLoadManager().startProgress();
        new BookingManager(this).getSessionRoomInfoForWhereby(csId, this);
    }


    public static void retryFetchInfo(SessionRoomWhereby2Activity context)
    {
        context.fetchSessionRoomInfo();
    }


    /**
     * Returns the base activity's activityName, used as the tag for WebView error logs.
     */
    public static String logTag(SessionRoomWhereby2Activity context)
    {
        return context.activityName;
    }


    @Override
    public void onSessionRoomInfoRetrieved(String url, Integer secs, boolean status, String message)
    {
        // On failure the URL stays unset and nothing else starts; the retry button fetches again.
        if (status)
        {
            getLoadManager().finishProgress(true);
            this.roomUrl = url;
            startCountdown(secs);
        } else getLoadManager().finishProgress(false, message);
    }


    public final void startCountdown(Integer secs)
    {
        // A null secs hides the timer, but the waiting screen and permission check still run.
        if (secs != null)
        {
            handler = new Handler();
            handler.post(new Runnable()
            {
                // The runnable keeps its own count. With secs 2 it shows 2, 1, 0, then the count
                // drops to -1 and it stops posting. A negative start shows nothing and stops at
                // once.
                int countdown = secs;


                @Override
                public void run()
                {
                    if (countdown >= 0)
                        time.setText(Utils.formatSecsToHoursMinsSecs(countdown));
                    countdown--;
                    if (countdown < 0) return;
                    handler.postDelayed(this, 1000);
                }
            });
            time.setVisibility(View.VISIBLE);
        } else time.setVisibility(View.GONE);

        therapistPicture.setImageResource(R.drawable.person_avatar);
        waitLayout.setVisibility(View.VISIBLE);
        requestPermissions();
    }


    @OnClick(R.id.prescription)
    public void onPrescriptionPressed(View view)
    {
        // Fill the list with empty entries when there are none
        if (medicines.isEmpty())
        {
            // These four blank entries are added only the first time. After that the same list
            // object goes to every new dialog.
            medicines.add(new Medicine());
            medicines.add(new Medicine());
            medicines.add(new Medicine());
            medicines.add(new Medicine());
        }
        prescriptionsDialog = new PrescriptionsDialog();
        prescriptionsDialog.setMedicines(medicines).show(getSupportFragmentManager());
        // Opening the dialog resets the badge on the prescription button.
        prescriptionFab.setCount(0);
    }

    @OnClick(R.id.exit)
    public void onExitPressed(View view)
    {
        // Calling super skips this class's onBackPressed, so exit works even while the load
        // manager is hidden.
        super.onBackPressed();
    }

    @AfterPermissionGranted(PERMISSIONS_REQUEST_CODE)
    private void requestPermissions()
    {
        // The session starts only when all four are held. Otherwise EasyPermissions shows the
        // system request, and the annotation has this method called again once all are granted,
        // which then reaches startWebSession.
        String[] perms = {
                Manifest.permission.INTERNET,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS
        };
        if (EasyPermissions.hasPermissions(this, perms))
        {
            startWebSession();
        } else EasyPermissions.requestPermissions(
                this, getString(R.string.sessionRoomPermissions),
                PERMISSIONS_REQUEST_CODE, perms);
    }


    public final void startWebSession()
    {
        sessionStatus.setText(getString(R.string.connectingToSession));
        // configureWebView installs a plain WebViewClient, so the client set next must come after
        // it to stay in effect.
        webView.clearCache(true);
        configureWebView(webView);
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                sessionStatus.setText(getString(R.string.therapistWillBeWithYou));
                waitLayout.setVisibility(View.GONE);
            }


            @Override
            @TargetApi(23)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                // Forwards to the older overload, which does nothing, then logs the description
                // under the activity tag.
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                String err = "Error Occurred";
                if (error != null && error.getDescription() != null) err += error.getDescription();
                CLog.e(logTag(SessionRoomWhereby2Activity.this), err);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Returning false keeps every navigation inside this WebView.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onPermissionRequest(final PermissionRequest permissionRequest)
            {
                // The decision runs on the UI thread. A page whose origin has the room URL's
                // scheme and host gets every resource it asks for, and any other is denied.
                runOnUiThread(new Runnable()
                {
                    @Override
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    public void run()
                    {
                        if (isRoomOrigin(permissionRequest.getOrigin()))
                            permissionRequest.grant(permissionRequest.getResources());
                        else permissionRequest.deny();
                    }
                });
            }
        });
        webView.loadUrl(roomUrl);
    }


    private boolean isRoomOrigin(Uri origin)
    {
        // Only scheme and host are compared, case-insensitively, so a different port or path on
        // the same host still matches.
        if (origin == null || roomUrl == null) return false;
        Uri room = Uri.parse(roomUrl);
        String host = room.getHost();
        String scheme = room.getScheme();
        return host != null && scheme != null
                && host.equalsIgnoreCase(origin.getHost())
                && scheme.equalsIgnoreCase(origin.getScheme());
    }


    public final void configureWebView(WebView webView)
    {
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are on for the room page. A wide viewport with overview mode
        // fits the page to the screen, and zoom works by gesture without on-screen buttons.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        // Remote debugging of page contents is enabled only when the app's debuggable flag is set.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.setWebViewClient(new WebViewClient());
        // Cookies from origins other than the page's own are accepted for this WebView.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }


    @Override
    public void onBackPressed()
    {
        // Back only works while the load manager is showing
        if (getLoadManager().getVisibility() == View.VISIBLE)
        {
            // Otherwise back is ignored, and the exit button is the way out.
            super.onBackPressed();
        }
    }

    public void clearCookies(Context context)

    {

        CLog.e(activityName, "Using clearCookies code for API >=" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));

        // Removes every cookie, then flushes the store so the removal is written out.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the app settings dialog: the session starts only if the permissions are now held.
        if (requestCode == SETTINGS_REQUEST_CODE && EasyPermissions.hasPermissions(this, Manifest.permission.INTERNET,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS))
            startWebSession();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which dispatches to onPermissionsGranted or
        // onPermissionsDenied and to the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms)
    {
        // Runs after a grant from the system dialog. The session is started by the annotated
        // requestPermissions once every permission is granted.
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms)
    {
        // If any permission was denied permanently, the settings dialog opens and its result
        // returns with SETTINGS_REQUEST_CODE; otherwise the screen warns and closes.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms))
            new AppSettingsDialog.Builder(this).setTitle(getString(R.string.permissionRequired)).setRationale(getString(R.string.enableCameraAndMicPermissionsFromSettingsToContinue))
                    .setPositiveButton(getString(R.string.settings)).setNegativeButton(getString(R.string.cancel))
                    .setRequestCode(SETTINGS_REQUEST_CODE)
                    .build().show();
        else
        {
            MyToasty.warning(this, getString(R.string.allowPermissionsToAccessSession));
            finish();
        }
    }
}
