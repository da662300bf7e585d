package com.ttlock.bl.sdk.entity;

/**
 * Stand-in for TTLock's SDK, which is not served (see README): a time window in which the lock
 * stays open, on the days of the week or of the month in repeatWeekOrDays (JSON text).
 */
public class PassageModeConfig {

    private PassageModeType modeType;
    private int month;
    private String repeatWeekOrDays;
    private int startDate;
    private int endDate;

    public PassageModeType getModeType() {
        return modeType;
    }

    public void setModeType(PassageModeType modeType) {
        this.modeType = modeType;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getRepeatWeekOrDays() {
        return repeatWeekOrDays;
    }

    public void setRepeatWeekOrDays(String repeatWeekOrDays) {
        this.repeatWeekOrDays = repeatWeekOrDays;
    }

    public int getStartDate() {
        return startDate;
    }

    public void setStartDate(int startDate) {
        this.startDate = startDate;
    }

    public int getEndDate() {
        return endDate;
    }

    public void setEndDate(int endDate) {
        this.endDate = endDate;
    }
}
