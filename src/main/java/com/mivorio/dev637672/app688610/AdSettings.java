/*
 * Holds the Placement values that callers pass to AdManager.loadAd; CONTENT is the only one.
 */
package com.mivorio.dev637672.app688610;

/**
 * Ad placement settings.
 */
public final class AdSettings {

    public enum Placement {
        CONTENT
    }

    private AdSettings() {
    }
}
