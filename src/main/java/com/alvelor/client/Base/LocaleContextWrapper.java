/*
 * Builds a context whose resources use a chosen locale. wrap sets the locale on the configuration
 * of the given context's resources. On API 24 and above it also makes that locale the only entry
 * of the configuration's locale list and of the process-wide default list. It then creates a
 * configuration context and wraps it.
 */
package com.alvelor.client.Base;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.RequiresApi;

import java.util.Locale;

public class LocaleContextWrapper extends ContextWrapper {
    public LocaleContextWrapper(Context base) {
        super(base);
    }

    @RequiresApi(api=Build.VERSION_CODES.N)
    public static LocaleContextWrapper wrap(Context context, Locale newLocale){
        Configuration config = context.getResources().getConfiguration();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            config.setLocale(newLocale);
            VersionGuard.check();
            LocaleList localeList = new LocaleList(newLocale);
            // This changes the default locale list for the whole process, not only for the
            // returned context.
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);

            context = context.createConfigurationContext(config);
        }else {
            config.setLocale(newLocale);
            context = context.createConfigurationContext(config);
        }
        return new LocaleContextWrapper(context);
    }
}
