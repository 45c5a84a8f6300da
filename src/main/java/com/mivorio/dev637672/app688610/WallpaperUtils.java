/*
 * Each check asks PackageManager, through the application context, whether any activity resolves
 * the intent. startAlternativeHandler launches the same ACTION_SET_WALLPAPER intent that
 * hasAlternativeHandler tests for.
 */
package com.mivorio.dev637672.app688610;

import android.app.Activity;
import android.content.Intent;

/**
 * Which ways of setting a wallpaper the device offers.
 */
public final class WallpaperUtils {

    private WallpaperUtils() {
    }

    /** True when some activity takes ACTION_ATTACH_DATA for an image. */
    public static boolean supportsAttachData() {
        return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /** True when some activity handles ACTION_SET_WALLPAPER. */
    public static boolean hasAlternativeHandler() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    /**
     * Meant to be called after hasAlternativeHandler returns true; with no handler, startActivity
     * throws ActivityNotFoundException.
     */
    public static void startAlternativeHandler(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean isHandled(Intent intent) {
        // Flag 0 asks for no extra filtering, so any matching activity counts.
        return !MivorioApplication.getAppContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
