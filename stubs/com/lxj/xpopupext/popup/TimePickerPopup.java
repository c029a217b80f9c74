// Stand-in for XPopupExt (com.lxj.xpopupext, not served anywhere): written from its callers in
// src/main/java.
package com.lxj.xpopupext.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopupext.listener.TimePickerListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Bottom sheet with year, month and day wheels limited to the range of setDateRang, starting
 * on setDefaultDate (or today), with 取消 and 确定 above them. The picked date is at 00:00.
 */
public class TimePickerPopup extends BottomPopupView {

    private Calendar startDate;
    private Calendar endDate;
    private Calendar defaultDate;
    private TimePickerListener timePickerListener;

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    public TimePickerPopup(@NonNull Context context) {
        super(context);
    }

    /** First and last pickable day (either may be null for no bound on that side). */
    public TimePickerPopup setDateRang(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerPopup setDefaultDate(Calendar defaultDate) {
        this.defaultDate = defaultDate;
        return this;
    }

    public TimePickerPopup setTimePickerListener(TimePickerListener timePickerListener) {
        this.timePickerListener = timePickerListener;
        return this;
    }

    @Override
    protected View createImplView(ViewGroup parent) {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = barButton(context, "取消", Color.parseColor("#999999"));
        TextView confirm = barButton(context, "确定", Color.parseColor("#1E88E5"));
        View space = new View(context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        yearPicker = wheel(context, "年");
        monthPicker = wheel(context, "月");
        dayPicker = wheel(context, "日");
        wheels.addView(yearPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(monthPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(dayPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);

        Calendar start = startDate != null ? startDate : new GregorianCalendar(1900, Calendar.JANUARY, 1);
        Calendar end = endDate != null ? endDate : new GregorianCalendar(2100, Calendar.DECEMBER, 31);
        Calendar initial = Calendar.getInstance();
        if (defaultDate != null) {
            initial.setTime(defaultDate.getTime());
        }
        if (initial.before(start)) {
            initial.setTime(start.getTime());
        }
        if (initial.after(end)) {
            initial.setTime(end.getTime());
        }
        setRange(yearPicker, start.get(Calendar.YEAR), end.get(Calendar.YEAR), initial.get(Calendar.YEAR));
        setRange(monthPicker, 1, 12, initial.get(Calendar.MONTH) + 1);
        setRange(dayPicker, 1, 31, initial.get(Calendar.DAY_OF_MONTH));
        updateRanges();

        NumberPicker.OnValueChangeListener changed = (picker, oldVal, newVal) -> {
            updateRanges();
            if (timePickerListener != null) {
                timePickerListener.onTimeChanged(getSelectedDate());
            }
        };
        yearPicker.setOnValueChangedListener(changed);
        monthPicker.setOnValueChangedListener(changed);
        dayPicker.setOnValueChangedListener(changed);

        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            if (popupInfo == null || popupInfo.autoDismiss) {
                dismiss();
            }
            if (timePickerListener != null) {
                timePickerListener.onTimeConfirm(getSelectedDate(), v);
            }
        });
        return root;
    }

    /** The date the wheels show, at 00:00. */
    private Date getSelectedDate() {
        // The time part is always midnight because this stub has only year, month and day wheels;
        // XPopupExt's TimePickerPopup can also show hour, minute and second wheels, chosen through
        // its mode.
        return new GregorianCalendar(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue()).getTime();
    }

    /** Limits the month and day wheels to the valid days of the chosen year and month. */
    private void updateRanges() {
        Calendar start = startDate != null ? startDate : new GregorianCalendar(1900, Calendar.JANUARY, 1);
        Calendar end = endDate != null ? endDate : new GregorianCalendar(2100, Calendar.DECEMBER, 31);
        int year = yearPicker.getValue();
        boolean startYear = year == start.get(Calendar.YEAR);
        boolean endYear = year == end.get(Calendar.YEAR);
        setRange(monthPicker,
                startYear ? start.get(Calendar.MONTH) + 1 : 1,
                endYear ? end.get(Calendar.MONTH) + 1 : 12,
                monthPicker.getValue());
        int month = monthPicker.getValue();
        int daysInMonth = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean startMonth = startYear && month == start.get(Calendar.MONTH) + 1;
        boolean endMonth = endYear && month == end.get(Calendar.MONTH) + 1;
        setRange(dayPicker,
                startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                endMonth ? Math.min(daysInMonth, end.get(Calendar.DAY_OF_MONTH)) : daysInMonth,
                dayPicker.getValue());
    }

    private static void setRange(NumberPicker picker, int min, int max, int value) {
        if (max < min) {
            max = min;
        }
        if (min > picker.getMaxValue()) {
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        picker.setValue(Math.max(min, Math.min(max, value)));
    }

    private static NumberPicker wheel(Context context, final String unit) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(1);
        picker.setMaxValue(1);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(value -> value + unit);
        return picker;
    }

    private static TextView barButton(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
