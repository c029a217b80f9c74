package com.jalvazo.skateboardboy.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.bean.CheckInData;
import com.xw.base.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import kotlin.Unit;

/**
 * 签到日历: a month calendar marking the days already checked in, arrows to page through the
 * months, and a 签到 button, which reads 已签到 and is disabled once today is among the checked-in
 * days. The button's listener is the caller's; the dialog stays open so fresh data passed to
 * setCheckInData shows at once.
 */
public final class CheckInDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final CalendarView mCalendarView;
        private final TextView mMonthView;
        private final TextView mSignView;
        private View.OnClickListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_check_in);
            setGravity(Gravity.CENTER);
            mCalendarView = findViewById(R.id.cv_check_in_calendar);
            mMonthView = findViewById(R.id.tv_check_in_month);
            mSignView = findViewById(R.id.tv_check_in_sign);
            SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
            mMonthView.setText(monthFormat.format(new Date()));
            mCalendarView.setOnMonthChanged(date -> {
                mMonthView.setText(monthFormat.format(date));
                return Unit.INSTANCE;
            });
            findViewById(R.id.tv_check_in_last).setOnClickListener(v -> mCalendarView.lastMonth());
            findViewById(R.id.tv_check_in_next).setOnClickListener(v -> mCalendarView.nextMonth());
            findViewById(R.id.tv_check_in_close).setOnClickListener(v -> dismiss());
            mSignView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClick(v);
                }
            });
        }

        /** Runs when 签到 is tapped. */
        public Builder setOnClickListener(View.OnClickListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * The days checked in; each is marked on the calendar by its signDate (yyyy-MM-dd).
         */
        public Builder setCheckInData(ArrayList<CheckInData> data) {
            HashMap<String, CheckInData> map = new HashMap<>();
            if (data != null) {
                for (CheckInData item : data) {
                    if (item != null && item.getSignDate() != null) {
                        map.put(item.getSignDate(), item);
                    }
                }
            }
            mCalendarView.setCheckInData(map);
            mCalendarView.invalidate();
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            boolean signed = map.containsKey(today);
            mSignView.setText(signed ? "已签到" : "签到");
            mSignView.setEnabled(!signed);
            return this;
        }
    }
}
