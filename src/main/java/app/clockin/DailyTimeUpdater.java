/*
 * Adds one study session's length to today's row in the local table, then recomputes the
 * accumulated and consecutive day counts into SecureSettings. updateTodayTime queues its work on a
 * shared single-thread executor. There it reads or creates the row for local midnight and updates
 * the running day counter in prefs. It then re-reads all rows and counts the days whose duration
 * exceeds their target.
 */
package app.clockin;

import android.content.Context;
import android.util.Log;

import app.clockin.dao.ClockInDao;
import app.model.ClockInModel;
import app.util.SecureSettings;

import com.taltanix.japanesephrases.dao.AppDataBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DailyTimeUpdater {
    /**
     * Scratch counter for the consecutive run; it is reset to 0 after each count.
     */
    public int streak = 0;
    public SecureSettings prefs;
    private List<ClockInModel> phrases = new ArrayList<>();
    public List<ClockInModel> records = new ArrayList<>();
    List<ClockInModel> allRecords = new ArrayList<>();
    public long todayMillis;
    // Two sessions can end at once (a pause and a clip ending): updates run one at a time, so today's row is inserted once.
    private static final Executor UPDATES = Executors.newSingleThreadExecutor();
    /**
     * prefs is fetched on the caller's thread with the application context, while the row work
     * runs later on the executor.
     */
    public void updateTodayTime(final Context context,final long startTime, final long endTime) {
        prefs = SecureSettings.getInstance(context.getApplicationContext());
        UPDATES.execute(new Runnable() {
            @Override
            public void run() {
                ClockInDao dao = AppDataBase.getInstance(context).getClockInDao();
                // endTime minus startTime is added as it is; it is negative if endTime comes
                // first.
                long finalTime = endTime - startTime;
                Calendar now = Calendar.getInstance();
                now.setTime(new Date());
                now.set(Calendar.MINUTE, 0);
                now.set(Calendar.SECOND, 0);
                now.set(Calendar.HOUR_OF_DAY, 0);
                now.set(Calendar.MILLISECOND, 0);
                Date today = now.getTime();
                todayMillis = today.getTime();
                ClockInModel todayRecord = new ClockInModel();
                todayRecord.setClockInId(todayMillis);
                ClockInModel clockInModel = dao.getById(todayRecord.getClockInId());
                // No row for today means this is the first session of the day. The prefs counter
                // then restarts at this session's length instead of adding to an earlier total.
                // Example: 900000 left from yesterday plus a 60000 session gives 60000.
                if (null == clockInModel) {
                    prefs.setPlCount(finalTime);
                    todayRecord.setDuration(String.valueOf(prefs.getPlCount()));
                    todayRecord.setReserve1(String.valueOf(prefs.getDayPlTime()));
                    dao.insert(todayRecord);
                } else {
                    // Otherwise prefs holds today's running total, and the row takes the new sum
                    // and the current target.
                    prefs.setPlCount(prefs.getPlCount() + finalTime);
                    clockInModel.setReserve1(String.valueOf(prefs.getDayPlTime()));
                    Log.i("getEveryDayPLTimeGG", String.valueOf(prefs.getDayPlTime()));
                    clockInModel.setDuration(String.valueOf(prefs.getPlCount()));
                    dao.update(clockInModel);

                }
                // 查询打卡信息 非空判断 等后续处理
                records = dao.getAll();
                Log.i("getEveryDayPLTimeGG", String.valueOf(records.size()));
                if (records != null) {
                    Log.i("getEveryDayPLTimeGG1", String.valueOf(records.get(0).getClockInId()));
                    Log.i("getEveryDayPLTimeGG10", String.valueOf(todayMillis));
                    List<ClockInModel> items = new ArrayList<>();
                    for (ClockInModel item : records) {
                        long dur = Long.parseLong(item.getDuration());
                        long tar = Long.parseLong(item.getReserve1());
                        Log.i("getEveryDaydurGG1dur", String.valueOf(dur+"---------"+tar));
                        // Only days whose duration strictly exceeds the target count; a day
                        // exactly at its target does not.
                        if (dur > tar) {
                            items.add(item);
                        }
                    }
                    records.clear();
                    records.addAll(items);
                    // With no day over its target, both counts are 0.
                    if (records.isEmpty()) {
                        prefs.setAccumulatedDays(0);
                        prefs.setConsecutiveDays(0);
                    }
                    Log.i("countcount231-GG", String.valueOf(records.size()));
                    for (ClockInModel record : records) {
                        Log.i("clockInModel1-GG", String.valueOf(record.toString()));
                    }
                    // 统计从今天往前的连续打卡天数
                    for (int i = 0; i < records.size(); i++) {

                        // Same rule as the count in ClockInSyncer. Record i passes when its
                        // whole-day offset is at most i+1 days, or at most i days when record 0 is
                        // today. Example: today, yesterday and three days back give a run of 2 and
                        // an accumulated count of 3.
                        long flag = todayMillis - records.get(i).clockInId;
                        // Whole days: across a daylight saving change local midnights lie 23 or 25 hours apart.
                        flag = Math.round(flag / (24*60*60*1000.0)) * 24*60*60*1000L;
                        if (todayMillis == records.get(0).clockInId) {
                            flag = flag + 1;
                        }
                        Log.i("countcountss-3GG--"+i, String.valueOf(flag));
                        Log.i("countcountss-3GG+++"+i, String.valueOf(i*24*60*60*1000L+24*60*60*1000L));
                        if (flag <= i*24*60*60*1000L+24*60*60*1000L) {
                            streak++;
                            Log.i("countcount-ee3GG", String.valueOf(streak));
                            prefs.setAccumulatedDays(records.size());
                            Log.i("countcount-3GGii", String.valueOf(i));
                            prefs.setConsecutiveDays(streak);

                        } else {
                            Log.i("sevenDayFlag-小于GG", todayMillis + "----" + records.get(i).clockInId + "-----------" + String.valueOf(todayMillis - records.get(i).clockInId) + "-----------" + records.get(i).getDuration());
                            prefs.setAccumulatedDays(records.size());
                            Log.i("countcount-3GG", String.valueOf(streak));
                            prefs.setConsecutiveDays(streak);
                            break;
                        }
                    }
                    // Reset after either a break or a full pass, so the next update starts at 0.
                    streak=0;
                }
                // 查询结束

                Log.i("countcount-发发发发发发付", String.valueOf(prefs.getPlCount()));
            }
        });
    }
}
