// Stand-in for XPopupExt (com.lxj.xpopupext, not served anywhere): written from its callers in
// src/main/java.
package com.lxj.xpopupext.listener;

import android.view.View;

/**
 * Province, city and district picked in a city picker popup.
 */
public interface CityPickerListener {

    /** The confirm button (view) was tapped with these names shown. */
    void onCityConfirm(String province, String city, String district, View view);

    /** The wheels moved to these names. */
    void onCityChange(String province, String city, String district);
}
