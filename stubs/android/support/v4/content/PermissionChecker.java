package android.support.v4.content;

import android.content.Context;

/**
 * Stand-in for the support library's PermissionChecker (support-v4 r7 lacks it; newer ones are
 * AARs not served here). It hands on to the platform's own Context check.
 */
public class PermissionChecker {
    /**
     * Skips the app-op check that the support library's PermissionChecker also makes.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
