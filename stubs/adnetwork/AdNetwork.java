package adnetwork;

import android.content.Context;

/**
 * Stand-in for the outside ad network SDK: no network, no real ads. It only records that the app
 * initialised it; banners come from {@link BannerView}.
 */
public final class AdNetwork {

    private static boolean initialized;

    private AdNetwork() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
