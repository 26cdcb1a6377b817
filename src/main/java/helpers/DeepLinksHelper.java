/*
 * Routes an incoming Uri to an app screen: handle delegates to handleIntent, which requires a
 * context, a scheme and a host, then switches on the scheme. Custom-scheme links are chosen by
 * host. Https links are chosen by case-insensitive substring matches against the whole URI string,
 * tested in a fixed order where the first match wins. Each matched branch builds an intent through
 * HomeActivity factories, IntentHelper or a direct activity intent, starts it on the given context
 * and returns true. False means no screen was opened.
 */
package helpers;

import Helpers.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.alvelor.client.Home.v2.Campaign.CampaignActivity;
import com.alvelor.client.Home.v2.GetMatched.GetMatchedActivity;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.Startup.v3.ForgotPasswordByEmailActivity;
import com.alvelor.client.Therapist.v2.TherapistProfileV2Activity;

import java.util.List;
import java.util.Map;

public class DeepLinksHelper {
    private static final String TAG = DeepLinksHelper.class.getSimpleName();

    /**
     * Scheme values are compared with exact string equality in the switch below, so their case
     * must match what Uri.getScheme returns.
     */
    public static class DeepLinkScheme
    {
        public static final String APP = "com.alvelor.client";
        public static final String WEB = "https";
    }

    /**
     * Path fragments searched for anywhere in the https URI string; both sides are lowercased
     * before contains, so the mixed case of CAMPAIGN does not matter.
     */
    public static class WebDeepLink
    {
        public static final String CAMPAIGN = "Campaign/Details";
        public static final String PREVIOUS_SESSIONS = "mysessions/previous";
        public static final String RESET_PASSWORD = "user/reset-password";
        public static final String THERAPIST_LIST = "therapist/search";
        public static final String THERAPIST_PROFILE = "therapist/details";
        public static final String THERAPIST_TIME_SLOTS = "therapist/time-slots";
        public static final String UPCOMING_SESSIONS = "mysessions/upcoming";
        public static final String GET_MATCHED = "triage";
    }

    /**
     * Host names for the custom scheme, compared with equalsIgnoreCase.
     */
    public static class AppDeepLinks
    {
        public static final String THERAPISTS = "therapists";
        public static final String SUPPORT = "support";
        public static final String RATE_APP = "rateApp";
    }


    /**
     * Public entry point; returns true only when an activity was started.
     */
    public static boolean handle(Context context, Uri uri)
    {
        return handleIntent(context, uri);
    }

    private static boolean handleIntent(Context context, Uri uri)
    {
        if (context == null) return false;

        if (uri == null) return false;

        String scheme = uri.getScheme();
        if (scheme == null) return false; // compulsory to have scheme

        String host = uri.getHost();

        if (host == null) return false; // compulsory to have host

        // The full string form is used by every https substring check and is passed unchanged to
        // the search intent.
        String uriString = uri.toString();

        switch (scheme) {
            case DeepLinkScheme.APP:

                if (host.equalsIgnoreCase(AppDeepLinks.THERAPISTS)){

                    // finishAffinity closes this activity and those below it in the task with the
                    // same affinity, so Home starts without the old back stack; a context that is
                    // not an AppCompatActivity skips this and only starts Home.
                    if (context instanceof AppCompatActivity)
                        ((AppCompatActivity) context).finishAffinity();

                    Intent intent = HomeActivity.createIntent(context);
                    context.startActivity(intent);
                    return true;
                }

                else if (host.equalsIgnoreCase(AppDeepLinks.RATE_APP)){

                    if (context instanceof AppCompatActivity)
                        ((AppCompatActivity) context).finishAffinity();

                    Intent intent = HomeActivity.createRateAppIntent(context, true);
                    context.startActivity(intent);
                    return true;
                }

                else if (host.equalsIgnoreCase(AppDeepLinks.SUPPORT)){

                    if (context instanceof AppCompatActivity)
                        ((AppCompatActivity) context).finishAffinity();

                    Intent intent = HomeActivity.createTabIntent(context, HomeActivity.HomeTab.SUPPORT);

                    context.startActivity(intent);
                    return true;
                }

                else {
                    // An unknown host under the custom scheme opens nothing.
                    return false;
                }

            // Branch order decides which screen wins when a URI contains several fragments; a
            // branch that does not return lets control fall through into default, which returns
            // false.
            case DeepLinkScheme.WEB:

                if (uriString.toLowerCase().contains(WebDeepLink.CAMPAIGN.toLowerCase())) {

                    // For example, a path ending in Campaign/Details/ABC123 yields ABC123, which
                    // is sent as the CAMPAIGN_ID extra.
                    String code = uri.getLastPathSegment();

                    if (code == null || code.isEmpty()) {
                        return false;
                    }

                    Intent intent = new Intent(context, CampaignActivity.class);
                    intent.putExtra("CAMPAIGN_ID", code);

                    context.startActivity(intent);
                    return true;
                }

                else if (uriString.toLowerCase().contains(WebDeepLink.RESET_PASSWORD.toLowerCase())) {

                    // Only the first token value is used. A missing key or an empty list leaves
                    // the if-chain and falls through to default's false.
                    Map<String, List<String>> params = Utils.getQueryParams(uriString);

                    if (params.containsKey("token") && !(params.get("token").size() < 1)) {

                        Intent intent = ForgotPasswordByEmailActivity.createIntent(context, params.get("token").get(0));
                        context.startActivity(intent);
                        return true;
                    }
                }

                else if (uriString.toLowerCase().contains(WebDeepLink.THERAPIST_PROFILE.toLowerCase())) {

                    // The last path segment is taken as the therapist permalink, and DeepLink is
                    // passed as the source label.
                    String permalink = uri.getLastPathSegment();

                    if (permalink == null || permalink.isEmpty()) {
                        return false;
                    }
                    Intent intent = TherapistProfileV2Activity.createIntent(context, permalink, "DeepLink");
                    context.startActivity(intent);
                    return true;
                }

                else if (uriString.toLowerCase().contains(WebDeepLink.THERAPIST_TIME_SLOTS.toLowerCase())) {

                    String permalink = uri.getLastPathSegment();

                    if (permalink == null || permalink.isEmpty()) {
                        return false;
                    }

                    // This call resolves to the four-argument overload, so currency is null and
                    // the vertical-view flag picks the booking screen.
                    Intent intent = IntentHelper.createSessionBookingIntent(context, permalink, null, "DeepLink");
                    context.startActivity(intent);
                    return true;
                }

                else if (uriString.toLowerCase().contains(WebDeepLink.UPCOMING_SESSIONS.toLowerCase())) {

                    // Upcoming and previous sessions both open the bookings tab; only the previous
                    // branch passes the page argument 1.
                    if (context instanceof AppCompatActivity)
                        ((AppCompatActivity) context).finishAffinity();

                    Intent intent = HomeActivity.createTabIntent(context, HomeActivity.HomeTab.BOOKINGS);
                    context.startActivity(intent);
                    return true;
                }

                else if (uriString.toLowerCase().contains(WebDeepLink.PREVIOUS_SESSIONS.toLowerCase())) {

                    if (context instanceof AppCompatActivity)
                        ((AppCompatActivity) context).finishAffinity();

                    Intent intent = HomeActivity.createTabPageIntent(context, HomeActivity.HomeTab.BOOKINGS,1);
                    context.startActivity(intent);
                    return true;
                }

                else if (uriString.toLowerCase().contains(WebDeepLink.THERAPIST_LIST.toLowerCase())) {

                    if (context instanceof AppCompatActivity)
                        ((AppCompatActivity) context).finishAffinity();

                    // The whole URI string, query included, goes to Home's search intent.
                    Intent intent = HomeActivity.createSearchIntent(context, uriString);
                    context.startActivity(intent);
                    return true;
                }

                else if (uriString.toLowerCase().contains(WebDeepLink.GET_MATCHED.toLowerCase())) {

                    // This fragment is tested last, and unlike the Home branches this one keeps
                    // the current back stack.
                    Intent intent = GetMatchedActivity.createIntent(context);
                    context.startActivity(intent);
                    return true;
                }

            default:
                return false;
        }
    }
}
