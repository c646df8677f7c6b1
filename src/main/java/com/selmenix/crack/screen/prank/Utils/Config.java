/*
 * Static app-wide settings: the preference file name and package name, an ad switch with ad unit
 * ids, and default screen dimensions of 480 by 800.
 */
package com.selmenix.crack.screen.prank.Utils;

public class Config {
    public static final String PREFERENCE_NAME="com.softdroid.crack.screen.prank";
    public static final String PACK = "com.softdroid.crack.screen.prank";
    public static boolean AD_ON = true;
    public static String ENTER_INTERSTITIAL_ID="";
    public static String EXIT_INTERSTITIAL_ID="";
    public static String RE_ENGAGEMENT_ID="";
    public static String USUAL_INTERSTITIAL_ID="";
    public static String BANNER_ID="";
    public static String FIREWORKS_ID="";
    public static int screenWidth= 480;
    public static int screenHeight= 800;
}
