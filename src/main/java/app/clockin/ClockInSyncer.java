/*
 * Keeps the local daily study-time table and the server's copy for the signed-in account in step,
 * using two independent flows. loadStartRecords captures the account on the caller's thread and
 * reads all rows on a worker thread. It then hands off through startupHandler, which keeps days
 * over their target and calls uploadClockData to post them with the totals held in SecureSettings.
 * loadPendingRecords reads rows the same way and hands off through mergeHandler, which calls
 * queryClockData. The response thread of that query empties the table, rebuilds it from local and
 * remote days, writes fresh accumulated and consecutive counts to SecureSettings and posts an
 * EventBus event. Both requests sign an alphabetically sorted parameter map with a fresh random
 * key, and both store their reply handler in the shared uploadHandler field.
 */
package app.clockin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taltanix.japanesephrases.dao.AppDataBase;

import app.clockin.dao.ClockInDao;
import app.model.ClockInModel;
import app.model.ClockInfo;
import app.model.DailyClockData;
import app.model.TextWrapper;
import app.util.NetworkUtil;
import app.util.SecureSettings;
import app.util.crypto.AesCipher;
import app.util.crypto.RandomStrings;
import app.util.crypto.RequestSigner;
import app.util.crypto.ResponseDecoder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ClockInSyncer {
    
    /**
     * Rows read by loadStartRecords. After startupHandler filters them, only days whose duration
     * exceeds their target remain, and uploadClockData sends exactly these.
     */
    public List<ClockInModel> startRecords = new ArrayList<>();
    /**
     * Rows read by loadPendingRecords. mergeHandler keeps the days over target plus today's row,
     * and the query's worker thread appends a freshly read today row before merging.
     */
    public List<ClockInModel> pendingRecords = new ArrayList<>();
    public ClockInDao dao;
    /**
     * Local midnight of the current day in epoch milliseconds, which is also the id of today's
     * row. uploadClockData and queryClockData each recompute it before use.
     */
    public long todayMillis;
    public SecureSettings prefs;
    /**
     * Remote ClockInfo parsed from the latest query response; it is read by the merge thread that
     * the same response starts.
     */
    public ClockInfo clockData;
    /**
     * After a query, holds only the rebuilt rows whose duration exceeds their target; its size
     * becomes the accumulated day count.
     */
    public List<ClockInModel> weekRecords = new ArrayList<>();
    /**
     * Scratch counter for the consecutive-day run; it is set back to 0 after each count so the
     * next run starts fresh.
     */
    public int streak = 0;
    /**
     * Account captured by loadStartRecords. uploadClockData reads these fields rather than prefs,
     * so it must run after that call has set them.
     */
    public String email, token, userId;

    @SuppressLint("HandlerLeak")
    public Handler mergeHandler = new Handler() {
        @Override
        public void handleMessage(Message measages) {
            super.handleMessage(measages);

            List<ClockInModel> items = new ArrayList<>();
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.HOUR_OF_DAY, 0);
            now.set(Calendar.MILLISECOND, 0);
            Date today = now.getTime();
            long todayKey = today.getTime();
            if (pendingRecords != null) {
                for (ClockInModel item : pendingRecords) {
                    Log.i("lessonGrammarDao11-合并", item.getClockInId() + "     item=" + item.getDuration() + "     item= " + item.getReserve1());
                    // Duration and target are stored as decimal strings; Long.parseLong throws on
                    // a non-numeric value, and nothing in this handler catches it.
                    long dur = Long.parseLong(item.getDuration());
                    long tar = Long.parseLong(item.getReserve1());
                    // Keeps a row if it beat its target or if it is today's, even while today is
                    // still under target. Example: today at 300000 of 600000 is kept, but
                    // yesterday at 300000 of 600000 is dropped. Because the merge empties the
                    // table, that past day is then gone unless the server returns it.
                    if (dur > tar | (todayKey) == item.getClockInId()) {
                        items.add(item);
                        Log.i("lessonGrammarDao12-合并", item.getClockInId() + "     item=" + item.getDuration() + "     item= " + item.getReserve1());
                    }
                }
                pendingRecords.clear();
                pendingRecords.addAll(items);
                try {
                    // Errors while building or sending the query are printed and dropped; the
                    // reply arrives later on uploadHandler.
                    queryClockData();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    };
    @SuppressLint("HandlerLeak")
    public Handler startupHandler = new Handler() {
        @Override
        public void handleMessage(Message measages) {
            super.handleMessage(measages);

            List<ClockInModel> items = new ArrayList<>();

            if (startRecords != null) {
                for (ClockInModel item : startRecords) {
                    Log.i("lessonGrammarDao11-启动", item.getClockInId() + "     item=" + item.getDuration() + "     item= " + item.getReserve1());
                    long dur = Long.parseLong(item.getDuration());
                    long tar = Long.parseLong(item.getReserve1());
                    if (dur > tar) {
                        items.add(item);
                        Log.i("lessonGrammarDao12-启动", item.getClockInId() + "     item=" + item.getDuration() + "     item= " + item.getReserve1());
                    }
                }
                startRecords.clear();
                startRecords.addAll(items);
                try {
                    uploadClockData();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    };

    @SuppressLint("HandlerLeak")
    public final void uploadClockData() {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MILLISECOND, 0);
        Date today = now.getTime();
        todayMillis = today.getTime();

        // The account was read by loadStartRecords when it was called. An empty email skips the
        // upload entirely.
        if (!email.equals("")) {
            try {
                Log.i("everyDayDataList","上传本地数据到服务器后台");
                List<DailyClockData> dataList=new ArrayList<DailyClockData>();

                // Each day becomes (id as decimal string, duration, target), in the order
                // dao.getAll returned them.
                for (ClockInModel model:this.startRecords) {
                    dataList.add(new DailyClockData(String.valueOf(model.getClockInId()),model.getDuration(),model.getReserve1()));
                }
                Log.i("everyDayDataList",String.valueOf(dataList.size()));
                // With no day over target the server still gets one entry: today, with duration 0
                // and the current daily target.
                if (dataList.size()==0){
                    dataList.add(new DailyClockData(String.valueOf(todayMillis),"0",prefs.getDayPlTime()+""));
                }
                // The totals come from prefs as last written by a count run; they are not
                // recomputed from dataList.
                ClockInfo clockInfo=new ClockInfo();
                clockInfo.setAccumulatedDays(String.valueOf(prefs.getAccumulatedDays()));
                clockInfo.setConsecutiveDays(String.valueOf(prefs.getConsecutiveDays()));
                clockInfo.setDailyGoalTimes(String.valueOf(prefs.getDayPlTime()));
                clockInfo.setClockDays(dataList);
                //排序请求参数
                TreeMap<String, Object> dataSortedMap = new TreeMap<>();
                dataSortedMap.put("email", email);
                dataSortedMap.put("accessToken", token);
                dataSortedMap.put("userId", userId);
                String studyDatasjson = JSON.toJSONString(clockInfo);
                dataSortedMap.put("clockInData", studyDatasjson);
                Log.i("TAG", "更改用户名发送字符json上传。------" + studyDatasjson);
                String key = RandomStrings.generate(16);
                ArrayList pairs = RequestSigner.sign(dataSortedMap, key);
                //创建并设置http请求
                uploadHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.arg1 == 0) {
                            Log.i("TAG", "更改用户名失败。");

                        } else if (msg.arg1 == 1) {
                            JSONObject jsonObject = null;
                            String resultData = (String) msg.obj;
                            System.out.println(resultData);
                            try {
                                jsonObject = new JSONObject(resultData);

                                // The reply's msg field is read as an int; only 10091 is logged as
                                // success, and either way nothing else happens.
                                int code = jsonObject.getInt("msg");
                                if (code == 10091) {
                                    Log.i("TAG", "更改用户名成功。");

                                } else {
                                    Log.i("TAG", "更改用户名失败。");

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                };
                NetworkUtil.postRequest(pairs, NetworkUtil.getServerUrl() + "/chaojia_ssm_app/appuser/modifyClockInData.do", uploadHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public Handler uploadHandler;

    @SuppressLint("HandlerLeak")
    public final void queryClockData() throws Exception {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MILLISECOND, 0);
        Date today = now.getTime();
        todayMillis = today.getTime();

        // An empty email sends nothing, so the table is left exactly as it was.
        if (!prefs.getEmail().equals("")) {
            Log.i("TAG", "查询打卡数据更新本地  login handlerQueryClockInCallBack。");
            try {
                //排序请求参数
                TreeMap<String, Object> dataSortedMap = new TreeMap<>();
                dataSortedMap.put("email", prefs.getEmail());
                dataSortedMap.put("accessToken", prefs.getToken());
                dataSortedMap.put("userId", prefs.getUserId());
                dataSortedMap.put("clockInData", prefs.getEmail());
                // The handler below keeps this key: the reply's data field is decrypted with it,
                // so each request needs its own handler instance.
                String key = RandomStrings.generate(16);
                ArrayList pairs = RequestSigner.sign(dataSortedMap, key);
                uploadHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.arg1 == 0) {
                            Log.i("TAG", "查询数据失败。");

                        } else if (msg.arg1 == 1) {
                            JSONObject jsonObject = null;
                            String resultData = (String) msg.obj;
                            System.out.println(resultData);
                            try {
                                jsonObject = new JSONObject(resultData);

                                int code = jsonObject.getInt("msg");
                                // Unwraps the payload: AES-decrypt data with the request key,
                                // decode it, read clockData as a JSON string, then take its
                                // clockInData string and parse it into clockData. A JSONException
                                // at any step skips the merge entirely.
                                String data = jsonObject.getString("data");
                                data = AesCipher.decrypt(data, key);
                                data = ResponseDecoder.decode(data);
                                JSONObject js = null;
                                js = new JSONObject(data);
                                data = js.getString("clockData");
                                js = new JSONObject(data);
                                final String clockInData = js.getString("clockInData");
                                Log.d("TAG", ", clockDatatoken登录:" + clockInData);
                                clockData = JSON.parseObject(clockInData, ClockInfo.class);


                                // 用本地记录和远程记录重建本地打卡表
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The table is emptied first and rebuilt from
                                        // pendingRecords, which was read before this request, plus
                                        // the remote days. Today's row is read again here, so study
                                        // time written while the request was in flight is kept.
                                        ClockInModel latest = dao.getById(todayMillis);
                                        if (latest != null) pendingRecords.add(latest);
                                        dao.deleteAll();
                                        // Keyed by day id as a decimal string, so a later put
                                        // replaces an earlier one. The today row just read is
                                        // added last, so it wins over the older copy in
                                        // pendingRecords. A remote day whose date string matches a
                                        // local id replaces that local row.
                                        Map<String, ClockInModel> merge = new HashMap<>();
                                        for (int i = 0; i < pendingRecords.size(); i++) {
                                            ClockInModel model = pendingRecords.get(i);
                                            merge.put(String.valueOf(model.getClockInId()), model);
                                            Log.i("insertClockInModel2", ( todayMillis + "----------" + model.getClockInId()) + "--------" + model.getDuration());
                                            // Seeds prefs from the local today row, so the remote
                                            // comparison below starts from the local count and
                                            // target.
                                            if (model.getClockInId() == todayMillis) {
                                                Log.i("insertClockInModel2", String.valueOf(prefs.getPlCount()));
                                                Log.i("insertClockInModel2内 ", String.valueOf(model.getClockInId() + "--------" + model.getDuration()));
                                                prefs.setPlCount(Long.parseLong(model.getDuration()));
                                                prefs.setDayPlTime(Long.parseLong(model.getReserve1()));
                                            }

                                        }
                                        // An empty remote string skips the remote days, and only
                                        // local rows are written back.
                                        if (!clockInData.equals("")){//远程有数据合并 pendingRecords 不为空 就在后面 add其他值
                                            for (int i = 0; i < clockData.getClockDays().size(); i++) {
                                                ClockInModel clockInModel=new ClockInModel();
                                                Log.i("TAG", "设置有效日期11----" +prefs.getPlCount()+ "--- onResume-----"
                                                        + clockData.getClockDays().get(i).getClockTimes());
                                                // For today the larger of the local and remote
                                                // durations wins, and the remote target replaces the
                                                // local one. Example: local 120000 and remote 300000
                                                // give 300000 in both prefs and the row, while local
                                                // 400000 keeps 400000.
                                                if ((Long.parseLong(clockData.getClockDays().get(i).getDate())==todayMillis)){
                                                    long count=prefs.getPlCount();
                                                    if (count<Long.parseLong(clockData.getClockDays().get(i).getClockTimes())){
                                                        count=Long.parseLong(clockData.getClockDays().get(i).getClockTimes());
                                                        prefs.setPlCount(count);
                                                        clockInModel.setDuration(clockData.getClockDays().get(i).getClockTimes());
                                                    }else {
                                                        clockInModel.setDuration(String.valueOf(count));
                                                    }
                                                    prefs.setDayPlTime(Long.parseLong(clockData.getClockDays().get(i).getTarTimes()));
                                                }else {
                                                    // Past days take the remote duration as it is, even
                                                    // if the local row had more.
                                                    clockInModel.setDuration(String.valueOf(clockData.getClockDays()
                                                            .get(i).getClockTimes()));
                                                    Log.i("insertClockInModel1远程2",   clockData.getClockDays()
                                                            .get(i).getDate()+ "--------" + clockData.getClockDays()
                                                            .get(i).getClockTimes());
                                                }
                                                clockInModel.setClockInId(Long.parseLong(clockData.getClockDays()
                                                        .get(i).getDate()));

                                                clockInModel.setReserve1(clockData.getClockDays()
                                                        .get(i).getTarTimes());
                                                Log.i("insertClockInModel1远程",   clockData.getClockDays()
                                                        .get(i).getDate()+ "--------" + clockData.getClockDays()
                                                        .get(i).getClockTimes());

                                                merge.put(clockData.getClockDays()
                                                        .get(i).getDate(), clockInModel);
                                            }
                                        }

                                        for (Map.Entry<String, ClockInModel> item : merge.entrySet()) {
                                            dao.insert(item.getValue());
                                            Log.i("insertClockInModelIN", item.getKey() + "------" + item.getValue().getDuration());
                                        }

                                        // If neither side had a row for today, one is inserted
                                        // with duration 0 and the current target, and the day
                                        // counter in prefs is reset to 0 to match.
                                        if (dao.getAll() != null) {
                                            if (dao.getById(todayMillis) == null) {
                                                prefs.setPlCount(0);
                                                ClockInModel todayRecord = new ClockInModel();
                                                todayRecord.setClockInId(todayMillis);
                                                todayRecord.setDuration(String.valueOf(prefs.getPlCount()));
                                                todayRecord.setReserve1(String.valueOf(prefs.getDayPlTime()));
                                                dao.insert(todayRecord);
                                            }
                                            List<ClockInModel> items = new ArrayList<>();
                                            // Re-read so the count uses the rebuilt table.
                                            weekRecords = dao.getAll();
                                            if (weekRecords != null) {
                                                for (ClockInModel item : weekRecords) {
                                                    Log.i("lessonGrammarDao登录", item.getClockInId() + "     item=" + item.getDuration() + "     item= " + item.getReserve1());
                                                    long dur = Long.parseLong(item.getDuration());
                                                    long tar = Long.parseLong(item.getReserve1());
                                                    if (dur > tar) {
                                                        items.add(item);
                                                        Log.i("lessonGrammarDao12-登录启动", item.getClockInId() + "     item=" + item.getDuration() + "     item= " + item.getReserve1());
                                                    }
                                                }

                                                weekRecords.clear();
                                                weekRecords.addAll(items);
                                                // With no day over its target, both counts are 0.
                                                if (weekRecords.isEmpty()) {
                                                    prefs.setAccumulatedDays(0);
                                                    prefs.setConsecutiveDays(0);
                                                }
                                                // 统计从今天往前的连续打卡天数
                                                for (int i = 0; i < weekRecords.size(); i++) {

                                                    // Day offset of record i, rounded to whole days, so
                                                    // 23 h gives 1 day and 49 h gives 2.
                                                    long flag = todayMillis - weekRecords.get(i).clockInId;
                                                    flag = Math.round(flag / (24*60*60*1000.0)) * 24*60*60*1000L;
                                                    // Record i passes when its offset is at most i+1
                                                    // days. If record 0 is today, the extra millisecond
                                                    // tightens this to at most i days. With today first,
                                                    // offsets 0, 1, 2 pass; with yesterday first,
                                                    // offsets 1, 2, 3 pass, so a run ending yesterday
                                                    // still counts. Position i is the row's place in the
                                                    // list order dao.getAll returned.
                                                    if (todayMillis == weekRecords.get(0).clockInId) {
                                                        flag = flag + 1;
                                                    }
                                                    // Each passing record adds one to the run. The first
                                                    // record that fails stores the run so far and stops;
                                                    // if none fails, the run equals the number of days
                                                    // over target.
                                                    if (flag <= i*24*60*60*1000L+24*60*60*1000L) {
                                                        streak++;
                                                        Log.i("countcount-ee3GG", String.valueOf(streak));
                                                        // Accumulated days is every day over target, and it
                                                        // is written on the first iteration whichever branch
                                                        // runs.
                                                        prefs.setAccumulatedDays(weekRecords.size());
                                                        prefs.setConsecutiveDays(streak);

                                                    } else {
                                                        Log.i("sevenDayFlag-小于GG", todayMillis + "----" + weekRecords.get(i).clockInId + "-----------" + String.valueOf(todayMillis - weekRecords.get(i).clockInId) + "-----------" + weekRecords.get(i).getDuration());
                                                        prefs.setAccumulatedDays(weekRecords.size());
                                                        Log.i("countcount-3GG", String.valueOf(streak));
                                                        prefs.setConsecutiveDays(streak);
                                                        streak=0;
                                                        break;
                                                    }
                                                }
                                                // Reset here because the loop can also end without
                                                // reaching the break.
                                                streak=0;
                                            }
                                        }
                                        // Posted sticky, so a subscriber that registers after the
                                        // rebuild still receives the latest TextWrapper.
                                        EventBus.getDefault().postSticky(new TextWrapper("2222"));
                                    }
                                }).start();

                                if (code == 10111) {
                                    Log.i("TAG", "查询数据成功。");

                                } else {
                                    Log.i("TAG", "查询数据失败。");

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                };
                NetworkUtil.postRequest(pairs, NetworkUtil.getServerUrl() + "/chaojia_ssm_app/appuser/queryClockInData.do", uploadHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Starts the download-and-merge flow. prefs and dao are set on the caller's thread before the
     * worker starts, so queryClockData and the merge thread can rely on them.
     */
    public void loadPendingRecords(final Context context) {
        prefs = SecureSettings.getInstance(context);
        dao = AppDataBase.getInstance(context).getClockInDao();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The read runs on a worker thread, and the result reaches mergeHandler by
                // message, so filtering and the request run on the handler's thread.
                pendingRecords = dao.getAll();

                if (pendingRecords != null) {
                    Message message = new Message();
                    message.what = 0;
                    mergeHandler.sendMessage(message);
                }
            }
        }).start();

    }

    public void loadStartRecords(final Context context) {
        // Read on the caller's thread, so a logout that clears the account right after this call
        // still uploads under it.
        SecureSettings account = SecureSettings.getInstance(context);
        email = account.getEmail();
        token = account.getToken();
        userId = account.getUserId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // prefs and dao are set on the worker before the message is sent, so they are
                // ready when uploadClockData runs on the handler thread.
                prefs = SecureSettings.getInstance(context);
                dao = AppDataBase.getInstance(context).getClockInDao();
                startRecords = dao.getAll();

                if (startRecords != null) {
                    Message message = new Message();
                    message.what = 0;
                    startupHandler.sendMessage(message);
                }
            }
        }).start();
    }
}
