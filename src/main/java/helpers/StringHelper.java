/*
 * Picks text in the language stored by SharedPreferencesManager rather than the system locale,
 * treating "ar" as Arabic and anything else as English.
 */
package helpers;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.alvelor.client.CApp;

import java.util.ArrayList;
import java.util.Locale;

public class StringHelper {

    /**
     * Returns the English string for any language other than "ar", and also when no application
     * instance exists yet.
     */
    public static String getLocalizedString(String enString, String arString) {
        if (CApp.getInstance() == null)
            return enString;

        switch (SharedPreferencesManager.getLanguage(CApp.getInstance())) {
            case "en":
                return enString;
            case "ar":
                return arString;
            default:
                return enString;
        }
    }

    public static ArrayList<String> getLocalizedArray(ArrayList<String> enArray, ArrayList<String> arArray) {
        if (CApp.getInstance() == null)
            return enArray;

        switch (SharedPreferencesManager.getLanguage(CApp.getInstance())) {
            case "en":
                return enArray;
            case "ar":
                return arArray;
            default:
                return enArray;
        }
    }

    public static String getString(int resId) {
        Resources currentResources = CApp.getInstance().getResources();
        Configuration config = new Configuration(currentResources.getConfiguration());
        // Builds a copy of the current configuration with the chosen locale and resolves the
        // resource through a context created from it, so the string follows the app's language
        // setting; any language other than "ar" uses US English.
        config.locale = SharedPreferencesManager.getLanguage(CApp.getInstance()).equals("ar") ? new Locale("ar") : Locale.US;
        Resources defaultResources = CApp.getInstance().createConfigurationContext(config).getResources();
        return defaultResources.getString(resId);
    }
}
