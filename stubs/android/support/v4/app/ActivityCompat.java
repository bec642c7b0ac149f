/*
 * Unlike the support library, which checks the platform level, this always calls the Activity
 * method directly.
 */
package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's ActivityCompat (support-v4 r7 lacks these calls; newer ones
 * are AARs not served here). Each call hands on to the platform's own Activity method.
 */
public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
