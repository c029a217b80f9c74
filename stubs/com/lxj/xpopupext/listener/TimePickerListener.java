// Stand-in for XPopupExt (com.lxj.xpopupext, not served anywhere): written from its callers in
// src/main/java.
package com.lxj.xpopupext.listener;

import android.view.View;

import java.util.Date;

/**
 * Date picked in a TimePickerPopup.
 */
public interface TimePickerListener {

    /** The wheels moved; date is the one now shown. */
    void onTimeChanged(Date date);

    /** The confirm button (view) was tapped with this date shown. */
    void onTimeConfirm(Date date, View view);
}
