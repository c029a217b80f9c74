package com.jalvazo.skateboardboy.bean;

/**
 * One day the member has checked in (签到). The check-in calendar keys these by signDate, which
 * has the calendar's yyyy-MM-dd form.
 */
public class CheckInData {

    /** yyyy-MM-dd */
    private String signDate;

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }
}
