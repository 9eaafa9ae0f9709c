/*
 * Serializable record of one day's clock-ins: the date, the clock count and the tarTimes value,
 * all held as strings without validation.
 */
package app.model;

import java.io.Serializable;

/**
 * 每日打卡数据
 */
public class DailyClockData implements Serializable {
    //打了几次卡
    public String clockTimes;
    //目标打卡次数
    public String tarTimes;
    //哪一天
    public String date;
    /**
     * The no-argument form leaves all three fields null.
     */
    public DailyClockData() {

    }

    public String getClockTimes() {
        return clockTimes;
    }

    public String getDate() {
        return date;
    }

    public String getTarTimes() {
        return tarTimes;
    }

    public void setClockTimes(String clockTimes) {
        this.clockTimes = clockTimes;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTarTimes(String tarTimes) {
        this.tarTimes = tarTimes;
    }

    @Override
    public String toString() {
        return "EveryDayData{" +
                "clockTimes=" + clockTimes +
                ", tarTimes=" + tarTimes +
                ", date='" + date + '\'' +
                '}';
    }

    /**
     * Argument order is date, clockTimes, tarTimes, unlike the field order, so swapping the last
     * two arguments silently stores each count in the other's field.
     */
    public DailyClockData(String date, String clockTimes, String tarTimes) {
        this.clockTimes = clockTimes;
        this.tarTimes = tarTimes;
        this.date = date;
    }
}
