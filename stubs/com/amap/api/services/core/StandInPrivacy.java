// Stand-in for the privacy-consent record that AMap's map, location and search SDKs keep: the real
// SDKs (not used here) refuse to work until the app has shown its privacy policy and the user agreed.
package com.amap.api.services.core;

/**
 * One process-wide consent record. MapsInitializer and ServiceSettings write it; the location
 * client, GeocodeSearch and PoiSearch constructors refuse to work until both the policy was shown
 * (and contains the SDK) and the user agreed.
 */
public final class StandInPrivacy {
    private static boolean shown;
    private static boolean agreed;

    private StandInPrivacy() {
    }

    public static synchronized void updateShow(boolean isContains, boolean isShow) {
        shown = isContains && isShow;
    }

    public static synchronized void updateAgree(boolean isAgree) {
        agreed = isAgree;
    }

    public static synchronized boolean isConsented() {
        return shown && agreed;
    }

    /** The message the stand-ins throw with when consent is missing. */
    public static String missingConsentMessage() {
        return "privacy consent missing: call updatePrivacyShow(context, true, true) and updatePrivacyAgree(context, true) first";
    }
}
