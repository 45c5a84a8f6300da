/*
 * The single place where screens are started, used by the dashboard grid and the options menu.
 */
package com.mivorio.dev637672.app688610;

import android.app.Activity;
import android.content.Intent;

public final class Navigator {

    private Navigator() {
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
