// Stand-in for androidx.core:core-splashscreen (its AAR needs compileSdk 31; this build links
// against API 29): only the members this app calls. While the condition holds, the activity's
// content is not drawn, so the window's own background (the splash) stays on screen.
package androidx.core.splashscreen;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public final class SplashScreen {
    private final Activity activity;

    private SplashScreen(Activity activity) {
        this.activity = activity;
    }

    public static SplashScreen installSplashScreen(Activity activity) {
        return new SplashScreen(activity);
    }

    public void setKeepOnScreenCondition(final KeepOnScreenCondition condition) {
        final View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (condition.shouldKeepOnScreen()) return false;
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    public interface KeepOnScreenCondition {
        boolean shouldKeepOnScreen();
    }
}
