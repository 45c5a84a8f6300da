/*
 * Template for every screen. Subclasses supply layout, title, back button, analytics name, ad
 * choice and screen list, and onCreate calls them in a fixed order: theme, then the framework's
 * onCreate, then applyLayout. onStart reports the screen to analytics each time it becomes
 * visible, and onRestart calls onAdRefresh so screens can reload their banner. initToolbar is left
 * for subclasses to call once their layout exists.
 */
package com.mivorio.dev637672.app688610;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import analytics.Analytics;
import billing.Billing;

/**
 * Base of every screen: theme, layout, toolbar, analytics and ad refresh.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract boolean shouldShowAds();

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract void applyLayout();

    protected abstract boolean hasBackButton();

    protected abstract String getAnalyticsName();

    protected int getThemeResource() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate builds the window, or the views are not
        // created with it.
        setTheme(getThemeResource());
        super.onCreate(savedInstanceState);
        applyLayout();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.reportScreen(getAnalyticsName());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when coming back from the stopped state, so a first launch never
        // reaches onAdRefresh here.
        onAdRefresh();
    }

    /** Called when the screen comes back; screens with a banner reload it here. */
    public void onAdRefresh() {
    }

    protected void initToolbar() {
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is null when the theme has no action bar; title and up button are
        // then skipped.
        if (actionBar != null) {
            actionBar.setTitle(getActivityTitle());
            actionBar.setDisplayHomeAsUpEnabled(hasBackButton());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only screens with a back button treat the home item as up; the others pass it on to the
        // framework.
        if (item.getItemId() == android.R.id.home && hasBackButton()) {
            // finish() returns to the previous screen; the tests check the pager is finishing
            // after a home click.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class LicenseHelper {

        /** Ads show unless the ad-free purchase named by product is held. */
        public boolean isAdEnabled(Context context, String product) {
            return !Billing.isPurchased(product);
        }
    }
}
