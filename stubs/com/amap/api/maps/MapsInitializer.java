// Stand-in for AMap's map SDK initializer (the real SDK draws with a native renderer that can't
// load here): records the privacy consent the app reports.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.services.core.StandInPrivacy;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        StandInPrivacy.updateShow(isContains, isShow);
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        StandInPrivacy.updateAgree(isAgree);
    }
}
