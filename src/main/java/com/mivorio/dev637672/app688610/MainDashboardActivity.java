/*
 * Configures the dashboard: its screen list comes from R.array.activity_000_classes, its ad
 * decision from the ad-free purchase check, and each return to the screen reloads the content
 * banner.
 */
package com.mivorio.dev637672.app688610;

import android.widget.LinearLayout;

/**
 * The app's dashboard and launcher screen.
 */
public class MainDashboardActivity extends DashboardActivity {

    /**
     * Static, so one helper is shared by every dashboard instance; it holds no state.
     */
    private static final LicenseHelper licenseHelper = new LicenseHelper();

    @Override
    protected boolean isActionBarHidden() {
        return false;
    }

    @Override
    protected boolean isAdEnabled() {
        return shouldShowAds();
    }

    @Override
    protected boolean shouldShowAds() {
        // Ads show until the product "none" is marked purchased; the tests flip this through
        // Billing.setPurchased.
        return licenseHelper.isAdEnabled(this, "none");
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected String getAnalyticsName() {
        return "Dashboard";
    }

    @Override
    public void onAdRefresh() {
        super.onAdRefresh();
        AdManager.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }
}
