/*
 * Serializable summary of clock-in progress: three counters kept as strings plus a list of per-day
 * DailyClockData records. The full constructor and the setters store what they are given, with no
 * parsing or checks, so the numeric meaning of the counters is left to whoever reads the strings.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 打卡记录
 */
public class ClockInfo implements Serializable {
    //累计打卡天数
    public String accumulatedDays;
    //连续打卡天数
    public String consecutiveDays;
    //每日目标次数
    public String dailyGoalTimes;
    //每日打卡记录
    public List<DailyClockData> clockDays;

    /**
     * Leaves all four fields null.
     */
    public ClockInfo() {

    }

    /**
     * Stores the list reference itself, so later changes to that list show through getClockDays;
     * for Java serialization the list implementation and each element must be serializable too.
     */
    public ClockInfo(String accumulatedDays, String consecutiveDays, String dailyGoalTimes, List<DailyClockData> clockDays) {
        this.accumulatedDays = accumulatedDays;
        this.consecutiveDays = consecutiveDays;
        this.dailyGoalTimes = dailyGoalTimes;
        this.clockDays = clockDays;
    }

    public String getAccumulatedDays() {
        return accumulatedDays;
    }

    public List<DailyClockData> getClockDays() {
        return clockDays;
    }

    public String getConsecutiveDays() {
        return consecutiveDays;
    }

    public String getDailyGoalTimes() {
        return dailyGoalTimes;
    }

    public void setAccumulatedDays(String accumulatedDays) {
        this.accumulatedDays = accumulatedDays;
    }

    public void setClockDays(List<DailyClockData> clockDays) {
        this.clockDays = clockDays;
    }

    public void setConsecutiveDays(String consecutiveDays) {
        this.consecutiveDays = consecutiveDays;
    }

    public void setDailyGoalTimes(String dailyGoalTimes) {
        this.dailyGoalTimes = dailyGoalTimes;
    }

    @Override
    public String toString() {
        // Nested day records print through the list's own toString.
        return "ClockInfoModel{" +
                "accumulatedDays='" + accumulatedDays + '\'' +
                ", consecutiveDays='" + consecutiveDays + '\'' +
                ", dailyGoalTimes='" + dailyGoalTimes + '\'' +
                ", clockDays=" + clockDays +
                '}';
    }
}
