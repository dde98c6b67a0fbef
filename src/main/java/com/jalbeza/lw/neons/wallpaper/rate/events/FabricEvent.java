/*
 * Holds one analytics event as a custom event name with a single string key and value, all three
 * changeable through setters. The nested Groups class gathers shared string names used to group
 * such events. Its fields are static and not final, so a reassignment is seen by every later
 * reader in the process.
 */
package com.jalbeza.lw.neons.wallpaper.rate.events;

public class FabricEvent {

    /**
     * The event name that the key/value pair is filed under.
     */
    private String customEvent;
    private String key;
    private String value;

    /**
     * Constructor.
     *
     * @param customEvent The custom event.
     * @param key         The event key-name.
     * @param value       The event key-value.
     */
    public FabricEvent(String customEvent, String key, String value) {
        // Stored as passed; no argument is checked, so null or empty strings are kept.
        this.customEvent = customEvent;
        this.key = key;
        this.value = value;
    }

    public String getCustomEvent() {
        return customEvent;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setCustomEvent(String customEvent) {
        this.customEvent = customEvent;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The fabric groups to group the events in the Fabric web panel
     */
    public static class Groups {
        /**
         * Each constant is a display label, and the string text is what groups events together,
         * not the field name.
         */
        public static String UI_ICONS = "UI_Icons";
        public static String IAB_CLICK = "IAB click";
        /**
         * Several labels come in 1-10 and 11-20 pairs; nothing here maps a number to its range, so
         * the caller must pick the matching field.
         */
        public static String BUILD_1_10 = "Build: 1-10";
        public static String BUILD_11_20 = "Build: 11-20";
        public static String MAX_STOREKEEPER_1_10 = "Max_storekeeper: 1-10";
        public static String MAX_STOREKEEPER_11_20 = "Max_storekeeper: 11-20";
        public static String MAX_BAKERY_1_10 = "Max_bakery: 1-10";
        public static String MAX_BAKERY_11_20 = "Max_bakery: 11-20";
        public static String MAX_STOREHOUSE_1_10 = "Max_storehouse: 1-10";
        public static String MAX_STOREHOUSE_11_20 = "Max_storehouse: 11-20";
        public static String FINISH_GAME = "Finish_game";
        public static String VIPCASH_USE = "VipCash_use";
        public static String SETTINGS = "Settings";
        public static String EXIT_DIALOG = "Exit_dialog";
        public static String DAILY_REWARD = "Daily_reward";
        public static String OFFLINE_CASH_DIALOG = "Offline_cash_dialog";
        public static String DROPPED_BREAD = "Dropped_bread";
        public static String LOOT = "Loot";
        public static String TUTORIAL = "TutorialNew";
    }
}
