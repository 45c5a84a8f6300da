/*
 * Static wallpaper checks that read the device's WallpaperManager through the application context.
 */
package com.mivorio.dev637672.app688610;

import android.app.WallpaperManager;
import android.os.Build;

public final class AppUtils {

    private AppUtils() {
    }

    /** True when the device does not let this app set a wallpaper. */
    public static boolean isWallpaperDisabled() {
        // Below API 24 neither check exists, so the answer there is "not disabled".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getAppContext());
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }
}
