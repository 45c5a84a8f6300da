package analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the outside analytics service: it sends nothing and keeps the screen names reported.
 */
public final class Analytics {

    private static final List<String> screens = new ArrayList<>();

    private Analytics() {
    }

    public static void reportScreen(String name) {
        screens.add(name);
    }

    public static List<String> getReportedScreens() {
        return screens;
    }
}
