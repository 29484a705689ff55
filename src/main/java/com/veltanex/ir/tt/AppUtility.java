package com.veltanex.ir.tt;

/**
 * Stores the ad unit ids used by the application.
 */
public class AppUtility {
    /**
     * HomeActivity uses the first id and SettingsActivity the second.
     */
    public static final String HOME_INTERSTATIAL_AD_UNIT_ID= "ca-app-pub-0000000000000000/0000000000";
    public static final String SETTINGS_INTERSTATIAL_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
}
