/*
 * Loads a link taken from the launching intent in a web view, shows the given title above it, and
 * reports progress and errors through the base activity's load manager. When an optional capture
 * string is supplied, the first page start whose URL contains it ends the activity with RESULT_OK
 * and puts that full URL in the result. onCreate reads the extras, installs the web view listener
 * and then loads the page. The lifecycle overrides forward resume, pause and destroy to the web
 * view.
 */
package com.alvelor.client.WebView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.R;

import im.delight.android.webview.AdvancedWebView;

public class WebViewActivity extends BaseActivity {

    public static final String LINK_EXTRA = "LINK";
    /**
     * This key is used twice: for the capture string in the launching intent and for the matched
     * URL in the returned result.
     */
    public static final String CAPTURE_REDIRECT_URL_EXTRA = "CAPTURE_REDIRECT_URL";
    public static final String TITLE_EXTRA = "TITLE";


    @BindView(R.id.webView)
    AdvancedWebView webView;
    @BindView(R.id.titleView)
    TextView titleView;

    public String link;
    public String captureRedirectUrl;

    /**
     * Passing a null captureRedirectUrl just displays the page, with no result captured.
     */
    public static Intent createIntent(Context context, String link, String title, String captureRedirectUrl) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(LINK_EXTRA, link);
        intent.putExtra(CAPTURE_REDIRECT_URL_EXTRA, captureRedirectUrl);
        intent.putExtra(TITLE_EXTRA, title);
        return intent;
    }

    /* region Setup */

    private void setupWebView() {
        titleView.setText(getIntent().getStringExtra(TITLE_EXTRA));
        webView.setListener(this, new AdvancedWebView.Listener() {
            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                // The match is a plain substring test. For example, a capture string of "/done"
                // matches a started URL that ends in "/done?code=7", and that whole URL is
                // returned.
                if (captureRedirectUrl != null && url.contains(captureRedirectUrl)) {  // redirect reached, hand its URL back
                    setResult(RESULT_OK, new Intent().putExtra(CAPTURE_REDIRECT_URL_EXTRA, url));
                    finish();
                }
            }

            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {
                // A failed load is reported with the web view's description text. The retry
                // listener set in loadPage can then reload the same link.
                getLoadManager().finishProgress(false, description);
            }

            @Override
            public void onPageFinished(String url) {
                getLoadManager().finishProgress(true);
            }

            @Override
            public void onExternalPageRequest(String url) {
                // do nothing
            }

            @Override
            public void onDownloadRequested(String url, String suggestedFilename, String mimeType,
                                            long contentLength, String contentDisposition, String userAgent) {
                // do nothing
            }
        });

        // Lets media start playing without a tap from the user.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // disallow mixed http and https requests
        webView.setMixedContentAllowed(false);
    }

    public static void retry(WebViewActivity activity) {
        activity.loadPage();
    }

    private void loadPage() {
        // Without a link there is nothing to show, so the activity closes at once.
        if (link == null) {
            finish();
            return;
        }

        // The listener is set again on each load. Retry calls loadPage, which restarts progress
        // and reloads the same link.
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retry(WebViewActivity.this);
            }
        });

        getLoadManager().startProgress();
        webView.loadUrl(link);
    }

    /* endregion */

    /* region Activity */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);

        // The extras must be read before setupWebView and loadPage, because the page listener
        // reads captureRedirectUrl and loadPage reads link.
        link = getIntent().getStringExtra(LINK_EXTRA);
        captureRedirectUrl = getIntent().getStringExtra(CAPTURE_REDIRECT_URL_EXTRA);

        setupWebView();
        loadPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        // The web view is paused before the superclass call, the reverse of the order used in
        // onResume.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        webView.onDestroy();
        super.onDestroy();
    }

    /* endregion */

}
