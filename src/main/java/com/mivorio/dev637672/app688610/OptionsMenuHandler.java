/*
 * Maps menu clicks to screens: for each name in getActivityClasses() it looks up an id resource of
 * exactly that name and compares it with the clicked item's id.
 */
package com.mivorio.dev637672.app688610;

import android.content.Intent;
import android.view.MenuItem;

/**
 * The dashboard options menu lists the screens of getActivityClasses(), each item's id named
 * after its class.
 */
public final class OptionsMenuHandler {

    private OptionsMenuHandler() {
    }

    /** Opens the screen of the chosen item; false for an item that names no screen. */
    public static boolean handle(MivorioActivity activity, MenuItem item) {
        String packageName = activity.getPackageName();
        for (String className : activity.getActivityClasses()) {
            // getIdentifier returns 0 when no id resource has that name; the 0 check keeps such
            // entries from matching an item whose id is 0.
            int id = activity.getResources().getIdentifier(className, "id", packageName);
            if (id != 0 && id == item.getItemId()) {
                // The same package-prefixed class name the dashboard grid builds.
                Navigator.startActivity(activity, new Intent().setClassName(packageName, packageName + "." + className));
                return true;
            }
        }
        return false;
    }

    /** The activity's index in its getActivityClasses(), or -1. */
    public static int getMenuIndex(MivorioActivity activity) {
        String[] classNames = activity.getActivityClasses();
        String thisClass = activity.getClass().getName();
        for (int i = 0; i < classNames.length; i++) {
            // Compares full class names, so a screen whose own class is not in its list, like the
            // dashboard, gets -1, as the test expects.
            if (thisClass.equals(activity.getPackageName() + "." + classNames[i])) {
                return i;
            }
        }
        return -1;
    }
}
