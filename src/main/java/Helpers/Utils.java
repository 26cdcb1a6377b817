package Helpers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.HtmlCompat;

import com.alvelor.client.CApp;

import helpers.SharedPreferencesManager;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Utils {
    private static final String TAG = "Utils";

    /**
     * Images are downloaded on these few daemon threads, so they never keep the process alive.
     */
    private static final ExecutorService imageLoader = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * The last URL asked for each view. A recycled row may ask for another image before the first
     * one arrives, and only the last one is shown.
     */
    private static final Map<ImageView, String> imageRequests = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    //region Text and numbers

    public static String getBase64(String text) {
        // NO_WRAP: a line break would end the Authorization header early.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Whole float values lose their ".0", so 150.0 gives "150" and 12.5 stays "12.5". A missing
     * value, such as a therapist without a rating, gives "". Any other value, text included, is
     * returned as String.valueOf gives it.
     */
    public static String numberToString(Object number) {
        if (number == null) {
            return "";
        }
        if (number instanceof Float || number instanceof Double) {
            double value = ((Number) number).doubleValue();
            if (value == Math.rint(value) && !Double.isInfinite(value)) {
                return String.valueOf((long) value);
            }
        }
        return String.valueOf(number);
    }

    /**
     * With the Arabic app language, the digits 0-9 become Arabic-Indic digits. Otherwise the text
     * is returned unchanged.
     */
    public static String localizeNumbers(String text) {
        if (text == null || CApp.getInstance() == null || !SharedPreferencesManager.getLanguage(CApp.getInstance()).equals("ar")) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text);
        for (int i = 0; i < builder.length(); i++) {
            char c = builder.charAt(i);
            if (c >= '0' && c <= '9') {
                builder.setCharAt(i, (char) ('\u0660' + (c - '0')));
            }
        }
        return builder.toString();
    }

    public static String localizeNumber(Object number) {
        return localizeNumbers(numberToString(number));
    }

    public static float round(float value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * "1" and "true" (any case) are true, anything else false.
     */
    public static boolean stringToBoolean(String value) {
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    /**
     * Returns null when the text is not a whole number.
     */
    public static Integer stringToInteger(String value) {
        try {
            return Integer.valueOf(value.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null when the text is not a number.
     */
    public static Float stringToFloat(String value) {
        try {
            return Float.valueOf(value.trim());
        } catch (Exception e) {
            return null;
        }
    }

    public static String joinArray(List<String> list, String separator) {
        return TextUtils.join(separator, list);
    }

    public static String capitalizeFirstLetter(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean containsAtLeastOneDigit(String text) {
        for (char c : text.toCharArray()) if (Character.isDigit(c)) return true;
        return false;
    }

    public static boolean containsAtLeastOneLetter(String text) {
        for (char c : text.toCharArray()) if (Character.isLetter(c)) return true;
        return false;
    }

    public static boolean containsAtLeastOneUpperLetter(String text) {
        for (char c : text.toCharArray()) if (Character.isUpperCase(c)) return true;
        return false;
    }

    public static boolean containsAtLeastOneLowerLetter(String text) {
        for (char c : text.toCharArray()) if (Character.isLowerCase(c)) return true;
        return false;
    }

    /**
     * 3725 gives "01:02:05".
     */
    public static String formatSecsToHoursMinsSecs(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 65 gives "01:05".
     */
    public static String formatSecsToMinsSecs(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The shortest form: 3 gives "3", 65 gives "1:05" and 3725 gives "1:02:05".
     */
    public static String formatSecsToString(int seconds) {
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        } else if (seconds >= 60) {
            return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
        }
        return String.valueOf(seconds);
    }

    /**
     * Every value of every query key, in order. Both a full URL and a bare "a=1&b=2" are read.
     */
    public static Map<String, List<String>> getQueryParams(String url) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        String query = url.contains("?") ? url.substring(url.indexOf('?') + 1) : url;
        for (String pair : query.split("&")) {
            int index = pair.indexOf('=');
            if (index <= 0) continue;
            String key = Uri.decode(pair.substring(0, index));
            if (!params.containsKey(key)) {
                params.put(key, new ArrayList<String>());
            }
            params.get(key).add(Uri.decode(pair.substring(index + 1)));
        }
        return params;
    }

    /**
     * The first value of each query key.
     */
    public static Map<String, String> getQueryKeyValueMap(Uri uri) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : getQueryParams(uri.toString()).entrySet()) {
            map.put(entry.getKey(), entry.getValue().get(0));
        }
        return map;
    }

    public static void setTextViewFromHtml(TextView textView, String html) {
        textView.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Drops style blocks and inline style attributes, so the text takes the TextView's own colors
     * and sizes.
     */
    public static CharSequence removeHtmlStyle(String html) {
        String plain = html.replaceAll("(?is)<style.*?</style>", "").replaceAll("(?i)\\sstyle=(\"[^\"]*\"|'[^']*')", "");
        return HtmlCompat.fromHtml(plain, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    //endregion

    //region Device and resources

    public static String getDeviceLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            CLog.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static Typeface getFont(Context context, int fontId) {
        return ResourcesCompat.getFont(context, fontId);
    }

    /**
     * Multiplies the color's alpha by the factor, so 0.1f leaves a tenth of it.
     */
    public static int adjustColorAlpha(int color, float factor) {
        return Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * lightNavigationBar asks for dark navigation icons (API 26 and up), for a light bar color.
     */
    public static void setNavigationBarColors(Activity activity, int color, boolean lightNavigationBar) {
        Window window = activity.getWindow();
        window.setNavigationBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(lightNavigationBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    //endregion

    //region Images

    public static void loadImage(String url, ImageView imageView, int placeholder, int error) {
        loadImage(url, imageView, placeholder, error, false);
    }

    /**
     * fitCenter shows the whole picture (logos); otherwise the view's own scale type applies.
     */
    public static void loadImage(String url, ImageView imageView, int placeholder, int error, boolean fitCenter) {
        if (fitCenter) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        load(url, imageView, placeholder, error, false);
    }

    /**
     * Fills the view and keeps the top of the picture, where faces usually are.
     */
    public static void loadImageCenterTop(String url, ImageView imageView, int placeholder, int error) {
        load(url, imageView, placeholder, error, true);
    }

    /**
     * Shows the placeholder, downloads and decodes the image on a background thread and posts it
     * back to the view. A missing URL or a failed download shows the error image.
     */
    private static void load(final String url, final ImageView imageView, int placeholder, final int error, final boolean centerTop) {
        imageRequests.put(imageView, String.valueOf(url));
        if (url == null || url.isEmpty()) {
            imageView.setImageResource(error);
            return;
        }
        imageView.setImageResource(placeholder);
        imageLoader.execute(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream input = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(input);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                CLog.e(TAG, e.getMessage(), e);
            }
            final Bitmap result = bitmap;
            imageView.post(() -> {
                if (!url.equals(imageRequests.get(imageView))) return;
                if (result == null) {
                    imageView.setImageResource(error);
                } else {
                    imageView.setImageBitmap(centerTop ? cropTop(result, imageView.getWidth(), imageView.getHeight()) : result);
                }
            });
        });
    }

    /**
     * Cuts the bitmap to the view's proportions, centered across and from the top down, so any
     * center-cropping view (circle avatars included) shows the top part.
     */
    private static Bitmap cropTop(Bitmap bitmap, int width, int height) {
        if (width <= 0 || height <= 0) return bitmap;
        int cropHeight = Math.min(bitmap.getHeight(), Math.round(bitmap.getWidth() * height / (float) width));
        int cropWidth = Math.min(bitmap.getWidth(), Math.round(cropHeight * width / (float) height));
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropWidth) / 2, 0, Math.max(1, cropWidth), Math.max(1, cropHeight));
    }

    //endregion
}
