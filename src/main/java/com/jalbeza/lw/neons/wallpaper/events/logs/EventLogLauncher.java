/*
 * Carries the label of the launcher button that was pressed, with Keys holding one label string
 * per button.
 */
package com.jalbeza.lw.neons.wallpaper.events.logs;

public class EventLogLauncher {
    private String launcherButton;

    public EventLogLauncher(String launcherButton) {
        this.launcherButton = launcherButton;
    }

    public String getLauncherButton() {
        return launcherButton;
    }

    public void setLauncherButton(String launcherButton) {
        this.launcherButton = launcherButton;
    }

    /**
     * Human-readable labels for the start, rating, share-app and no-ads buttons. They are static,
     * so callers read them without an instance.
     */
    public static class Keys {

        public static String LauncherClickStart = "Launcher click: start";
        public static String LauncherClickRating = "Launcher click: rating";
        public static String LauncherClickShareApp = "Launcher click: share app";
        public static String LauncherClickNoAds = "Launcher click: no ads";

    }

}
