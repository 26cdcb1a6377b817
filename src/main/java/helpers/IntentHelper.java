/*
 * Builds intents for wallet, login, registration and session booking, choosing the activity class
 * from flags in CApp's global configs. The flags are read each time an intent is built, so a
 * config change applies on the next call. Nothing is started here; callers start the returned
 * intent. The permalink booking overloads fill in nulls and all end in the seven-argument variant,
 * while the Session variant writes its own set of extras.
 */
package helpers;

import android.content.Context;
import android.content.Intent;

import com.alvelor.client.BookSession.v2.SessionBooking.BookSessionV2Activity;
import com.alvelor.client.BookSession.v2.SessionBooking.BookSessionV3Activity;
import com.alvelor.client.CApp;
import com.alvelor.client.Home.v2.Wallet.AddWalletCreditActivity;
import com.alvelor.client.Home.v2.Wallet.AddWalletCreditV2Activity;
import com.alvelor.client.Startup.v3.LoginActivity;
import com.alvelor.client.Startup.v3.QuickSignUpActivity;
import com.alvelor.client.Startup.v3.RegisterActivity;

import networking.beans.BookingBundle;
import networking.beans.Session;

public class IntentHelper {

    /**
     * The new-wallet-experience flag selects the V2 screen, otherwise the older one; no extras are
     * added.
     */
    public static Intent createAddWalletCreditIntent(Context context)
    {
        return new Intent(context, CApp.getInstance().getGlobalConfigs().isEnableNewWalletExperience()?
                AddWalletCreditV2Activity.class: AddWalletCreditActivity.class);
    }

    /**
     * Defaults the LOGIN_LOCATION source to Login Button.
     */
    public static Intent createLoginIntent(Context context) {
        return createLoginIntent(context, "Login Button");
    }

    /**
     * Both branches put the source under LOGIN_LOCATION; only the activity class changes with the
     * new-sign-up flag.
     */
    public static Intent createLoginIntent(Context context, String source) {

        if (CApp.getInstance().getGlobalConfigs().isEnableNewSignUp()) {

            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("LOGIN_LOCATION", source);

            return intent;

        }
        else {

            Intent intent = new Intent(context, com.alvelor.client.Startup.v2.LoginActivity.class);
            intent.putExtra("LOGIN_LOCATION", source);

            return intent;
        }
    }

    public static Intent createRegisterIntent(Context context) {
        return createRegisterIntent(context, false, "Login Button");
    }

    /**
     * quickSignUp only matters when the new sign-up flag is on; the other branch always opens the
     * v2 RegisterActivity.
     */
    public static Intent createRegisterIntent(Context context, boolean quickSignUp, String source) {

        if (CApp.getInstance().getGlobalConfigs().isEnableNewSignUp()) {

            Intent intent = new Intent(context, quickSignUp? QuickSignUpActivity.class: RegisterActivity.class);

            intent.putExtra("LOGIN_LOCATION", source);


            return intent;
        }
        else {

            Intent intent = new Intent(context, com.alvelor.client.Startup.v2.RegisterActivity.class);

            intent.putExtra("LOGIN_LOCATION", source);


            return intent;
        }
    }

    public static Intent createSessionBookingIntent(Context context, String permalink, String currency, String location) {
        return createSessionBookingIntent(context, permalink, currency, null, location);
    }

    public static Intent createSessionBookingWithCouponIntent(Context context, String permalink, String currency, String coupon, Integer serviceId, String location) {

        // Passes a null booking bundle, so only the coupon and service id are added as booking
        // details.
        return createSessionBookingIntent(context, permalink, currency, null, coupon, serviceId, location);
    }

    public static Intent createSessionBookingIntent(Context context, String permalink, String currency, BookingBundle bookingBundle, String location) {

        return createSessionBookingIntent(context, permalink, currency, bookingBundle, null, null, location);
    }

    /**
     * Both branches write the same six extras, nulls included; the vertical-view flag picks V3
     * over V2.
     */
    public static Intent createSessionBookingIntent(Context context, String permalink, String currency, BookingBundle bookingBundle, String coupon, Integer serviceId, String location) {

        if (CApp.getInstance().getGlobalConfigs().isShowVerticalView()) {

            Intent intent = new Intent(context, BookSessionV3Activity.class);
            intent.putExtra("PERMALINK", permalink);
            intent.putExtra("CURRENCY", currency);
            intent.putExtra("BOOKING_BUNDLE", bookingBundle);
            intent.putExtra("COUPON", coupon);
            intent.putExtra("SERVICE_ID", serviceId);
            intent.putExtra("LOCATION", location);

            return intent;
        }
        else {

            Intent intent = new Intent(context, BookSessionV2Activity.class);
            intent.putExtra("PERMALINK", permalink);
            intent.putExtra("CURRENCY", currency);
            intent.putExtra("BOOKING_BUNDLE", bookingBundle);
            intent.putExtra("COUPON", coupon);
            intent.putExtra("SERVICE_ID", serviceId);
            intent.putExtra("LOCATION", location);

            return intent;
        }
    }

    /**
     * Carries a whole Session instead of a permalink, with the location fixed to MyTherapy and no
     * currency, coupon or bundle extras.
     */
    public static Intent createSessionBookingIntent(Context context, Session session)
    {

        if (CApp.getInstance().getGlobalConfigs().isShowVerticalView()) {

            Intent intent = new Intent(context, BookSessionV3Activity.class);
            intent.putExtra("SESSION", session);
            intent.putExtra("LOCATION", "MyTherapy");

            return intent;
        }
        else {

            Intent intent = new Intent(context, BookSessionV2Activity.class);
            intent.putExtra("SESSION", session);
            intent.putExtra("LOCATION", "MyTherapy");

            return intent;
        }
    }

}
