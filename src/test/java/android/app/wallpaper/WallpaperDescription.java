package android.app.wallpaper;

/**
 * Test-host stand-in: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in
 * its method signatures, and the SDK 35 runtime lacks it, so WallpaperManager could not load under
 * the tests. The class is never used on SDK 35; its name alone lets the shadow load.
 */
public final class WallpaperDescription {
}
