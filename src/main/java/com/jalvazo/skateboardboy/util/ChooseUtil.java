/*
 * Opens XPopup date and city pickers and delivers the choice either into a TextView or to the
 * caller's listener. Each picker is built, given its range or default date, and then passed to the
 * private show method. The two chooseDate pickers end their range at today. The event picker runs
 * from the event start to the year 3000.
 */
package com.jalvazo.skateboardboy.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvazo.skateboardboy.view.city.MyCityPickerPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopupext.listener.CityPickerListener;
import com.lxj.xpopupext.listener.TimePickerListener;
import com.lxj.xpopupext.popup.TimePickerPopup;
import com.xw.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChooseUtil {

    /**
     * Shows a date picker whose range ends today and writes the confirmed date into tvName using
     * DateUtil.FORMAT_YMD.
     */
    public static void chooseDate(Context context, TextView tvName) {
        /*初始化开始和结束日期*/
        Calendar startDate = Calendar.getInstance();
        startDate.set(1920, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // The end of the range is built from DateUtil's current year, month and day, with null
        // passed to each getter.
        endDate.set(DateUtil.getYear(null), DateUtil.getMonth(null), DateUtil.getDay(null));
        /*日历选择*/
        TimePickerPopup popup = new TimePickerPopup(context).setDateRang(startDate, endDate).setTimePickerListener(new TimePickerListener() {
            @Override
            public void onTimeConfirm(Date date /**返回选择时间**/, View view) {
                tvName.setText(DateUtil.date2Str(date, DateUtil.FORMAT_YMD));
            }

            @Override
            public void onTimeChanged(Date date) {

            }
        });
        show(context, popup);
    }


    /**
     * Uses the same range as the TextView overload but preselects chooseDate. Handling of confirm
     * and change events is left to the caller's listener.
     */
    public static void chooseDate(Context context, String chooseDate /**传入默认日期:yyyy-MM-dd**/, TimePickerListener timePickerListener) {
        /*初始化开始和结束日期*/
        Calendar startDate = Calendar.getInstance();
        startDate.set(1920, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(DateUtil.getYear(null), DateUtil.getMonth(null), DateUtil.getDay(null));
        /*初始化默认选择日期*/
        Calendar defaultDate = Calendar.getInstance();
        // If chooseDate does not parse as yyyy-MM-dd, the stack trace is printed and defaultDate
        // keeps the current time it got from getInstance.
        try {
            defaultDate.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(chooseDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        /*日历选择*/
        TimePickerPopup popup = new TimePickerPopup(context).setDateRang(startDate, endDate).setDefaultDate(defaultDate).setTimePickerListener(timePickerListener);
        show(context, popup);
    }

    /**
     * @param context         上下文
     * @param eventStartTime  传入活动开始时间
     * @param chooseDate      传入默认显示日期
     * @param timePickerListener
     */
    public static void chooseActiveDate(Context context, Date eventStartTime, Date chooseDate, TimePickerListener timePickerListener) {
        /*初始化开始和结束日期*/
        Calendar startDate = Calendar.getInstance();
        // With no event start, the range begins at the same 1920 date as the other pickers.
        // Otherwise the earliest date that can be picked is the event start itself.
        if (eventStartTime == null) {
            startDate.set(1920, 1, 1);
        } else {
            startDate.setTime(eventStartTime);
        }
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 11 here means December.
        endDate.set(3000, 11, 30);
        /*初始化默认选择日期*/
        Calendar defaultDate = Calendar.getInstance();
        // If chooseDate is null, the preselected date stays at the current moment.
        if (chooseDate != null) {
            defaultDate.setTime(chooseDate);
        }
        /*日历选择*/
        TimePickerPopup popup = new TimePickerPopup(context).setDateRang(startDate, endDate).setDefaultDate(defaultDate).setTimePickerListener(timePickerListener);
        show(context, popup);
    }

    public static void chooseCity(Context context, TextView textView) {
        MyCityPickerPopup popup = new MyCityPickerPopup(context);
        popup.setCityPickerListener(new CityPickerListener() {
            @Override
            public void onCityConfirm(String province /**省*/, String city /**市*/, String district /**区*/, View view) {
                // The three parts are joined with hyphens, so province A, city B and district C
                // give "A-B-C".
                textView.setText(province + "-" + city + "-" + district);
            }

            @Override
            public void onCityChange(String province /**省*/, String city /**市*/, String district /**区*/) {

            }
        });
        show(context, popup);
    }


    /**
     * Every picker in this class is shown through this method, which wraps it in a default XPopup
     * builder.
     */
    private static void show(Context context, BasePopupView popupView) {
        new XPopup.Builder(context).asCustom(popupView).show();
    }
}
