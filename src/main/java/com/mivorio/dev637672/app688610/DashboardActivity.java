/*
 * Abstract base for dashboard screens in which subclasses decide whether the action bar is hidden
 * and whether a banner ad is placed. onCreate hides the bar or otherwise records a menu index from
 * OptionsMenuHandler, optionally shows the banner, then initialises AdManager. The options menu
 * pairs an inflated dashboard menu with a share action that launches the intent from ShareIntents.
 */
package com.mivorio.dev637672.app688610;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

	int activityIndex = -1;

	private ImageView backgroundImage = null;

    protected abstract boolean isActionBarHidden();

    protected abstract boolean isAdEnabled();

	/**
	 * A hidden action bar skips the menu index lookup, leaving activityIndex at -1.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When the action bar should be hidden
		if (isActionBarHidden()){
			ActionBar actionbar = getSupportActionBar();
			if (null != actionbar)
			actionbar.hide();
		}
		else if (activityIndex == -1){
			activityIndex = OptionsMenuHandler.getMenuIndex(this);
		}
						
		// When ads are enabled, the current content view must contain R.id.contentAdLayout.
		if (isAdEnabled()){
			LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
			AdManager.showBanner(this, adLayout);
		}
		
		AdManager.init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (backgroundImage != null){
			backgroundImage.setImageDrawable(null);
			backgroundImage.setBackgroundDrawable(null);
			backgroundImage = null;
		}
	}		

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The inflated dashboard menu comes first, then the share item, which is always shown on the
	 * action bar.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		if (null != inflater) {
			inflater.inflate(R.menu.dashboard_options_menu, menu);
		}
		
		MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
		if (null != item){
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			item.setIcon(R.drawable.ic_share_black_24dp);
		}
		
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Share is checked first, then OptionsMenuHandler; only items neither handles reach the
	 * superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if (item.getItemId() == R.id.share){
			startActivity(ShareIntents.createShareIntent(DashboardActivity.this));
			return true;
		}
		
		if (OptionsMenuHandler.handle(this, item))
			return true;

		return super.onOptionsItemSelected(item);
	}
}
