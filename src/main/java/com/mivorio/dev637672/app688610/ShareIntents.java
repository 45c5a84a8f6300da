/*
 * Builds the chooser Intent for sharing the app as plain text.
 */
package com.mivorio.dev637672.app688610;

import android.app.Activity;
import android.content.Intent;

public final class ShareIntents {

    private ShareIntents() {
    }

    /** A chooser that shares the app's name and its market link as text. */
    public static Intent createShareIntent(Activity activity) {
        String appName = activity.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, appName + " market://details?id=" + activity.getPackageName());
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
