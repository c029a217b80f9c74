// Stand-in for AMap's search SDK settings (AMap's servers can't be reached here): records the
// privacy consent the app reports.
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        StandInPrivacy.updateShow(isContains, isShow);
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        StandInPrivacy.updateAgree(isAgree);
    }
}
