// Stand-in for Banner 1.4's BannerConfig (com.youth.banner 1.4.x, not served here): written from
// its callers in src/main/java.
package com.youth.banner;

/**
 * Banner constants. The callers pass style 1 (dots, on home banners) and 2 (page number, on
 * detail screens, where {@link #NUM_INDICATOR} is also used), and gravity 5 or 6 next to them.
 */
public class BannerConfig {

    /** Indicator styles, for setBannerStyle / updateBannerStyle. */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;

    /** Indicator gravities, for setIndicatorGravity. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    /** Default autoplay delay in milliseconds. */
    public static final int TIME = 2000;

    private BannerConfig() {
    }
}
