/*
 * Routes a push notification's payload to the screen it names. Each handler reads an action code,
 * matches it against the ACTION_CODE constants and starts the matching activity, using linkInfo
 * and coupon as inputs. Three overloads repeat the same switch for a payload given as a string
 * map, as intent extras or as a Notification bean; only the map and intent forms return a result.
 * trackPushNotification is separate: it records in SharedPreferencesManager whether the app was
 * opened from a push, which it detects from a non-empty "from" value. Home-tab destinations first
 * clear the task stack when the context is an activity.
 */
package helpers;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.alvelor.client.Home.v2.Campaign.CampaignActivity;
import com.alvelor.client.Home.v2.GetMatched.GetMatchedActivity;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.Therapist.v2.TherapistProfileV2Activity;

import java.util.HashMap;

import networking.beans.Notification;

public class NotificationHandler {

    /**
     * Returns whether the intent came from a push, and stores the same flag, so every call
     * overwrites the stored value, including resetting it to false for a null intent. A non-empty
     * "from" extra on the intent decides first; otherwise the serialized NOTIFICATION_DATA map is
     * checked. Example: an intent with no "from" extra but with NOTIFICATION_DATA {"from":"x"}
     * yields true.
     */
    public static boolean trackPushNotification(Context context, Intent intent) {
        SharedPreferencesManager preferences = SharedPreferencesManager.getInstance(context);

        if (context == null || intent == null) {
            preferences.setOpenedFromPushNotification(false);
            return false;
        }

        boolean trackNotification = false;

        // "from" extra set directly on the intent
        if (intent.getStringExtra(ATTRIBUTES.FROM) != null && !intent.getStringExtra(ATTRIBUTES.FROM).isEmpty()) {
            trackNotification = true;
        }

        // otherwise look for "from" inside the notification data map
        if (!trackNotification) {
            // A missing extra gives null, which the next line handles; an extra of another
            // Serializable type would make this cast throw ClassCastException.
            HashMap<String, String> notificationData = (HashMap<String, String>) intent.getSerializableExtra("NOTIFICATION_DATA");
            if (notificationData != null && notificationData.get(ATTRIBUTES.FROM) != null && !notificationData.get(ATTRIBUTES.FROM).isEmpty()) {
                trackNotification = true;
            }
        }

        preferences.setOpenedFromPushNotification(trackNotification);
        return trackNotification;
    }

    /**
     * Returns true only for the profile, time-slot and campaign actions, and only when linkInfo is
     * non-empty. Every other action returns false, and so do unknown codes and link-based actions
     * with empty linkInfo, even though most of those branches still start an activity. Example: an
     * action equal to THERAPIST_LIST opens the filtered home list and returns false.
     */
    public static boolean handleNotification(Context context, HashMap<String, String> notification) {

        if (notification == null)
            return false;

        // A string switch throws NullPointerException on null, so a missing or null action must
        // return before reaching it.
        if (!notification.containsKey(ATTRIBUTES.ACTION) || notification.get(ATTRIBUTES.ACTION) == null)
            return false;

        switch (notification.get(ATTRIBUTES.ACTION)) {

            case ACTION_CODE.THERAPIST_PROFILE:

                // With empty linkInfo the branch breaks to the final false and no screen opens.
                if (notification.get(ATTRIBUTES.LINK_INFO) != null && !notification.get(ATTRIBUTES.LINK_INFO).isEmpty()) {
                    Intent intent = TherapistProfileV2Activity.createIntent(context, notification.get(ATTRIBUTES.LINK_INFO), "Notification");
                    // An absent coupon reaches the profile screen as a null COUPON extra.
                    intent.putExtra("COUPON", notification.get(ATTRIBUTES.COUPON));
                    context.startActivity(intent);
                    return true;
                }

                break;

            case ACTION_CODE.THERAPIST_TIME_SLOTS:

                if (notification.get(ATTRIBUTES.LINK_INFO) != null && !notification.get(ATTRIBUTES.LINK_INFO).isEmpty()) {
                    // linkInfo and coupon are handed to IntentHelper together with the fixed null,
                    // the 1 and the "Notification" source label, all unchanged.
                    context.startActivity(IntentHelper.createSessionBookingWithCouponIntent(context,
                                                                                            notification.get(ATTRIBUTES.LINK_INFO),
                                                                                            null,
                                                                                            notification.get(ATTRIBUTES.COUPON),
                                                                                            Integer.valueOf(1),
                                                                                            "Notification"));
                    return true;
                }

                break;

            case ACTION_CODE.CAMPAIGN:

                if (notification.get(ATTRIBUTES.LINK_INFO) != null && !notification.get(ATTRIBUTES.LINK_INFO).isEmpty()) {
                    Intent intent = new Intent(context, CampaignActivity.class);
                    intent.putExtra("CAMPAIGN_ID", notification.get(ATTRIBUTES.LINK_INFO));
                    context.startActivity(intent);
                    return true;
                }

                break;

            case ACTION_CODE.UPCOMING_SESSIONS:

                // finishAffinity closes this activity and those below it in the task that share
                // its affinity, so the home tab opens as a fresh root instead of stacking on old
                // screens. A context that is not an activity skips this step and only starts the
                // new activity.
                if (context instanceof AppCompatActivity)
                    ((AppCompatActivity) context).finishAffinity();

                context.startActivity(HomeActivity.createTabIntent(context, HomeActivity.HomeTab.BOOKINGS));

                break;

            case ACTION_CODE.PREVIOUS_SESSIONS:

                if (context instanceof AppCompatActivity)
                    ((AppCompatActivity) context).finishAffinity();

                // Opens the same BOOKINGS tab as upcoming sessions, with an extra argument of 1
                // passed to createSessionsIntent.
                context.startActivity(HomeActivity.createSessionsIntent(context, HomeActivity.HomeTab.BOOKINGS, 1));

                break;

            case ACTION_CODE.THERAPIST_LIST:

                if (context instanceof AppCompatActivity)
                    ((AppCompatActivity) context).finishAffinity();

                // linkInfo is not checked in this case; it goes to createFiltersIntent as is,
                // possibly null or empty.
                Intent intent = HomeActivity.createFiltersIntent(context, notification.get(ATTRIBUTES.LINK_INFO));
                context.startActivity(intent);

                break;

            case ACTION_CODE.ONLINE_THERAPIST_LIST:

                if (context instanceof AppCompatActivity)
                    ((AppCompatActivity) context).finishAffinity();

                context.startActivity(HomeActivity.createTabIntent(context, HomeActivity.HomeTab.ONLINE_THERAPISTS));

                break;

            case ACTION_CODE.GET_MATCHED:

                // Unlike the home-tab cases, this one leaves the existing back stack in place.
                context.startActivity(GetMatchedActivity.createIntent(context));

                break;

            case ACTION_CODE.SIGN_UP:

                // Signed-in users get no screen here. Being signed in means only that a stored
                // access token is non-null.
                if (!SharedPreferencesManager.getInstance(context).isLoggedIn())
                    context.startActivity(IntentHelper.createRegisterIntent(context, false, "Notification"));

                break;

            case ACTION_CODE.SUPPORT:

                if (context instanceof AppCompatActivity)
                    ((AppCompatActivity) context).finishAffinity();

                context.startActivity(HomeActivity.createTabIntent(context, HomeActivity.HomeTab.SUPPORT));

                break;
        }

        // Reached by every branch that does not return, and by unknown action codes.
        return false;
    }

    /**
     * Same routing and the same true/false rule as the map overload, but each field is read as a
     * string extra of the intent.
     */
    public static boolean handleNotification(Context context, Intent intent) {
        if (intent == null)
            return false;

        if (intent.getStringExtra(ATTRIBUTES.ACTION) == null)
            return false;

        // The null check above keeps this switch on the same extra from throwing.
        switch (intent.getStringExtra(ATTRIBUTES.ACTION)) {

            case ACTION_CODE.THERAPIST_PROFILE:

                if (intent.getStringExtra(ATTRIBUTES.LINK_INFO) != null && !intent.getStringExtra(ATTRIBUTES.LINK_INFO).isEmpty()) {
                    Intent profileIntent = TherapistProfileV2Activity.createIntent(context, intent.getStringExtra(ATTRIBUTES.LINK_INFO), "Notification");
                    profileIntent.putExtra("COUPON", intent.getStringExtra(ATTRIBUTES.COUPON));
                    context.startActivity(profileIntent);
                    return true;
                }

                break;

            case ACTION_CODE.THERAPIST_TIME_SLOTS:

                if (intent.getStringExtra(ATTRIBUTES.LINK_INFO) != null && !intent.getStringExtra(ATTRIBUTES.LINK_INFO).isEmpty()) {
                    context.startActivity(IntentHelper.createSessionBookingWithCouponIntent(context,
                            intent.getStringExtra(ATTRIBUTES.LINK_INFO),
                            null,
                            intent.getStringExtra(ATTRIBUTES.COUPON),
                            Integer.valueOf(1),
                            "Notification"));
                    return true;
                }

                break;

            case ACTION_CODE.CAMPAIGN:

                if (intent.getStringExtra(ATTRIBUTES.LINK_INFO) != null && !intent.getStringExtra(ATTRIBUTES.LINK_INFO).isEmpty()) {
                    Intent campaignIntent = new Intent(context, CampaignActivity.class);
                    campaignIntent.putExtra("CAMPAIGN_ID", intent.getStringExtra(ATTRIBUTES.LINK_INFO));
                    context.startActivity(campaignIntent);
                    return true;
                }

                break;

            case ACTION_CODE.UPCOMING_SESSIONS:

                if (context instanceof AppCompatActivity)
                    ((AppCompatActivity) context).finishAffinity();

                context.startActivity(HomeActivity.createTabIntent(context, HomeActivity.HomeTab.BOOKINGS));

                break;

            case ACTION_CODE.PREVIOUS_SESSIONS:

                if (context instanceof AppCompatActivity)
                    ((AppCompatActivity) context).finishAffinity();

                context.startActivity(HomeActivity.createSessionsIntent(context, HomeActivity.HomeTab.BOOKINGS, 1));

                break;

            case ACTION_CODE.THERAPIST_LIST:

                if (context instanceof AppCompatActivity)
                    ((AppCompatActivity) context).finishAffinity();

                // Named intent1 because the parameter already uses the name intent.
                Intent intent1 = HomeActivity.createFiltersIntent(context, intent.getStringExtra(ATTRIBUTES.LINK_INFO));
                context.startActivity(intent1);

                break;

            case ACTION_CODE.ONLINE_THERAPIST_LIST:

                if (context instanceof AppCompatActivity)
                    ((AppCompatActivity) context).finishAffinity();

                context.startActivity(HomeActivity.createTabIntent(context, HomeActivity.HomeTab.ONLINE_THERAPISTS));

                break;

            case ACTION_CODE.GET_MATCHED:

                context.startActivity(GetMatchedActivity.createIntent(context));

                break;

            case ACTION_CODE.SIGN_UP:

                if (!SharedPreferencesManager.getInstance(context).isLoggedIn())
                    context.startActivity(IntentHelper.createRegisterIntent(context, false, "Notification"));

                break;

            case ACTION_CODE.SUPPORT:

                if (context instanceof AppCompatActivity)
                    ((AppCompatActivity) context).finishAffinity();

                context.startActivity(HomeActivity.createTabIntent(context, HomeActivity.HomeTab.SUPPORT));

                break;
        }

        return false;
    }

    /**
     * Same routing with no result. A null context or notification is ignored, and a link-based
     * action with empty linkInfo does nothing.
     */
    public static void handleNotification(Context context, Notification notification) {
        if (context == null || notification == null)
            return;

        if (notification.getAction() == null)
            return;

        switch (notification.getAction()) {

            case ACTION_CODE.THERAPIST_PROFILE:

                if (notification.getLinkInfo() != null && !notification.getLinkInfo().isEmpty()) {
                    Intent intent = TherapistProfileV2Activity.createIntent(context, notification.getLinkInfo(), "Notification");
                    intent.putExtra("COUPON", notification.getCoupon());
                    context.startActivity(intent);
                }

                break;

            case ACTION_CODE.THERAPIST_TIME_SLOTS:

                if (notification.getLinkInfo() != null && !notification.getLinkInfo().isEmpty()) {
                    context.startActivity(IntentHelper.createSessionBookingWithCouponIntent(context,
                            notification.getLinkInfo(),
                            null,
                            notification.getCoupon(),
                            Integer.valueOf(1),
                            "Notification"));
                }

                break;

            case ACTION_CODE.CAMPAIGN:

                if (notification.getLinkInfo() != null && !notification.getLinkInfo().isEmpty()) {
                    Intent intent = new Intent(context, CampaignActivity.class);
                    intent.putExtra("CAMPAIGN_ID", notification.getLinkInfo());
                    context.startActivity(intent);
                }

                break;

            case ACTION_CODE.UPCOMING_SESSIONS:

                if (context instanceof AppCompatActivity)
                    ((AppCompatActivity) context).finishAffinity();

                context.startActivity(HomeActivity.createTabIntent(context, HomeActivity.HomeTab.BOOKINGS));

                break;

            case ACTION_CODE.PREVIOUS_SESSIONS:

                if (context instanceof AppCompatActivity)
                    ((AppCompatActivity) context).finishAffinity();

                context.startActivity(HomeActivity.createSessionsIntent(context, HomeActivity.HomeTab.BOOKINGS, 1));

                break;

            case ACTION_CODE.THERAPIST_LIST:

                if (context instanceof AppCompatActivity)
                    ((AppCompatActivity) context).finishAffinity();

                context.startActivity(HomeActivity.createFiltersIntent(context, notification.getLinkInfo()));

                break;

            case ACTION_CODE.ONLINE_THERAPIST_LIST:

                if (context instanceof AppCompatActivity)
                    ((AppCompatActivity) context).finishAffinity();

                context.startActivity(HomeActivity.createTabIntent(context, HomeActivity.HomeTab.ONLINE_THERAPISTS));

                break;

            case ACTION_CODE.GET_MATCHED:

                context.startActivity(GetMatchedActivity.createIntent(context));

                break;

            case ACTION_CODE.SIGN_UP:

                if (!SharedPreferencesManager.getInstance(context).isLoggedIn())
                    context.startActivity(IntentHelper.createRegisterIntent(context, false, "Notification"));

                break;

            case ACTION_CODE.SUPPORT:

                if (context instanceof AppCompatActivity)
                    ((AppCompatActivity) context).finishAffinity();

                context.startActivity(HomeActivity.createTabIntent(context, HomeActivity.HomeTab.SUPPORT));

                break;
        }
    }

    /**
     * Payload field names, used both as map keys and as intent extra names.
     */
    public interface ATTRIBUTES {
        String ACTION = "action";
        String LINK_INFO = "linkInfo";
        String COUPON = "coupon";
        String FROM = "from";
    }

    /**
     * Codes arrive as strings and the switches compare them with String.equals, so a code not
     * listed here matches no case.
     */
    public interface ACTION_CODE {
        String THERAPIST_PROFILE = "3";
        String THERAPIST_TIME_SLOTS = "2";

        String UPCOMING_SESSIONS = "4";
        String PREVIOUS_SESSIONS = "5";

        String CAMPAIGN = "1";

        String THERAPIST_LIST = "6";
        String ONLINE_THERAPIST_LIST = "7";
        String GET_MATCHED = "8";
        String SIGN_UP = "9";

        String SUPPORT = "10";
    }
}
