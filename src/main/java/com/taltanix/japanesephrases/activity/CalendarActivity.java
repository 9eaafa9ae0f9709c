/*
 * Shows a seven-column month calendar that marks days with clock-in records, plus summary counters
 * and arrows to move between months. On resume, loadRecords sets today and currentDate, reads all
 * ClockInModel rows from the DAO on a background thread, and keeps those whose duration is greater
 * than their reserve1 value. It then posts a message to the main-thread handler, which rebuilds
 * the grid for today's month and refreshes the adapter. buildMonthGrid gets padded day strings
 * from buildMonthDays, tags days that have a kept record, passes them to DayAdapter and writes the
 * month into the header, which the adapter then uses to color cells.
 */
package com.taltanix.japanesephrases.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.japanesephrases.R;
import com.taltanix.japanesephrases.dao.AppDataBase;

import app.clockin.dao.ClockInDao;
import app.model.ClockInModel;
import app.model.TextWrapper;
import app.clockin.ClockInSyncer;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields are shared between the main thread and the loader thread: records is replaced on the
 * loader thread and read by buildMonthGrid only after the handler message arrives on the main
 * thread.
 */
public class CalendarActivity extends SwipeActivity {

    public ClockInDao dao;
    /**
     * Assigned from dao.getAll() on the loader thread; it is the unfiltered source that records is
     * built from.
     */
    public List<ClockInModel> allRecords = new ArrayList<>();
    /**
     * Filtered records used to mark days. Starts empty in onCreate, so a grid built before loading
     * finishes marks no day.
     */
    public List<ClockInModel> records;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public DayAdapter adapter;
    /**
     * Current day as yyyy-MM-dd, set in loadRecords. The handler uses it to choose the month, and
     * the adapter uses it to pick the highlighted cell.
     */
    public String today;
    /**
     * Day whose month is on screen. Each arrow parses it, moves it one month and writes it back.
     * loadRecords resets it to today on every resume.
     */
    public String currentDate;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so handleMessage can touch views. Every message rebuilds the grid, whatever its what
     * value.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            buildMonthGrid(today);
            adapter.notifyDataSetChanged();
        }
    };
    /**
     * Millisecond values compared by exact equality with getDayPlTime() in onResume; 10 * 60 *
     * 1000 = 600000 picks the "/10" denominator.
     */
    public long shortInterval = 10 * 60 * 1000;
    public long mediumInterval = 15 * 60 * 1000;
    public long longInterval = 20 * 60 * 1000;
    public long longestInterval = 30 * 60 * 1000;
    /**
     * Maps "yyyy-MM" to the column of that month's first day, 0 meaning Sunday; buildMonthGrid's
     * calls to buildMonthDays fill it.
     */
    public Map<String, Integer> weekStartByMonth = new HashMap<>();

    /**
     * Returns one of seven fixed name strings, indexed by DAY_OF_WEEK − 1: Sunday (1) gives index
     * 0 and Saturday (7) gives index 6. buildMonthDays matches these exact strings in its
     * switches. If setTime throws, for example on a null date, the trace is printed and the
     * calendar keeps the current time, so the current weekday's name is returned.
     */
    public static String weekdayName(Date date) {
        String[] names = { "\u661f\u671f\u65e5", "\u661f\u671f\u4e00", "\u661f\u671f\u4e8c", "\u661f\u671f\u4e09",
                "\u661f\u671f\u56db", "\u661f\u671f\u4e94", "\u661f\u671f\u516d" };
        int week;
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        week = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (week < 0) {
            week = 0;
        }
        return names[week];
    }

    /**
     * Returns every month from the month of the begin date to the month of the end date, latest first.
     */
    public static List<String> monthRange(String beginDateStr, String endDateStr) {
        List<String> list = new ArrayList<String>();
        try {
            // DateFormat.parse(String) reads from the start and ignores trailing text, so full
            // yyyy-MM-dd strings parse here down to their year and month.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
            Calendar begin = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            begin.setTime(dateFormat.parse(beginDateStr));
            // Begin is pinned to day 1 of its month so that adding one month each pass walks whole
            // months.
            begin.set(begin.get(Calendar.YEAR), begin.get(Calendar.MONTH), 1);
            end.setTime(dateFormat.parse(endDateStr));
            // End is pinned to day 2, so day 1 of the end month is still before it and that month
            // gets included. With begin and end in the same month, the loop adds exactly one
            // entry.
            end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), 2);
            while (begin.before(end)) {
                String month = dateFormat.format(begin.getTime());
                list.add(month);
                begin.add(Calendar.MONTH, 1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Collections.reverse(list);
        return list;
    }

    /**
     * Sticky delivery means a TextWrapper posted before registration in onCreate still arrives on
     * registration. The handler runs on the main thread and only logs the text.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getDateMsg(TextWrapper textWrapper) {
        Log.i("2222222222", textWrapper.getText());
    }

    /**
     * Builds the grid for the month of currentDate. It also has side effects: it replaces the
     * adapter's list and the header text, but it does not notify the adapter, so callers do that.
     */
    public final List<List<DayInfo>> buildMonthGrid(String currentDate) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        String date = format.format(calendar.getTime());
        // Passing the same date as both bounds yields a single "yyyy-MM" entry.
        List<String> months = monthRange(currentDate, currentDate);

        List<List<String>> result = new ArrayList<>();
        for (int i = 0; i < months.size(); i++) {
            // Characters 0–3 are the year and everything after the dash is the month, so "yyyy-07"
            // gives month 7.
            result.add(buildMonthDays(
                    Integer.parseInt(months.get(i).substring(0, 4)),
                    Integer.parseInt(months.get(i).substring(5))));
        }

        List<List<DayInfo>> monthInfo = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            List<DayInfo> month = new ArrayList<>();
            for (String day : result.get(i)) {
                DayInfo dayInfo = new DayInfo();
                dayInfo.setDate(day);
                // Each record's getClockInId value is read as epoch milliseconds and formatted in
                // the default time zone. The first record on the same day sets recordDate, and the
                // loop breaks, so duplicates on one day count once.
                for (int j = 0; j < records.size(); j++) {
                    SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
                    Date clockInTime = new Date(records.get(j).getClockInId());
                    String clockInDay = ft.format(clockInTime);
                    if (clockInDay.equals(day)) {
                        Log.i("sd1sd1--------", clockInDay) ;
                        dayInfo.setRecordDate(day);
                        break;
                    }
                }
                // markedDate always equals the cell's own date string.
                dayInfo.setMarkedDate(day);
                month.add(dayInfo);
            }
            monthInfo.add(month);
        }
        // Only the first month is shown, since monthRange returned one.
        setDays(monthInfo.get(0));
        TextView header = findViewById(R.id.header);
        // There are at most six leading days and every month has at least 28 days, so position 10
        // always falls between day 5 and day 11 of the shown month. Its first seven characters,
        // "yyyy-MM", become the header, which the adapter compares against.
        header.setText("" + monthInfo.get(0).get(10).markedDate.substring(0, 7));

        return monthInfo;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        // EventBus throws if the same subscriber registers twice, and onCreate may run again for a
        // new instance, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        dao = AppDataBase.getInstance(this).getClockInDao();
        // Empty until the loader thread swaps in the filtered list.
        records = new ArrayList<>();

        // Throws if the theme provides no action bar.
        Objects.requireNonNull(getSupportActionBar()).hide();
        this.setSwipeAnyWhere(true);

        // Tapping the bar closes the screen.
        RelativeLayout clickbar = findViewById(R.id.bar) ;
        clickbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView goTarget = this.findViewById(R.id.goTarget);
        goTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CalendarActivity.this, EveryTargetActivity.class);
                startActivity(intent);
            }
        });

        recyclerView = this.findViewById(R.id.calendar_detail);
        // Seven columns, one per weekday starting Sunday, match the padding that buildMonthDays
        // adds before and after the month.
        layoutManager = new GridLayoutManager(this, 7);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DayAdapter();
        recyclerView.setAdapter(adapter);

        ImageView goLast = findViewById(R.id.goLast);
        ImageView goNext = findViewById(R.id.goNext);
        goLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                try {
                    // currentDate is set by loadRecords during onResume, before the user can tap.
                    // Calendar.add clamps the day, so a day 31 moved into a 30-day month becomes
                    // day 30.
                    calendar.setTime(format.parse(currentDate));
                    calendar.add(Calendar.MONTH, -1);// previous month
                    Date newDate = calendar.getTime();
                    currentDate = format.format(newDate);
                    buildMonthGrid(format.format(newDate));
                    // Setting the same adapter again makes the RecyclerView drop and rebind all
                    // cells, not only the changed ones.
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        goNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("curDayZeroTime \u65e5\u5386\u589e\u52a02", String.valueOf(sp.getDayPlTime()));
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                try {
                    // Same steps as goLast, moving forward one month instead.
                    calendar.setTime(format.parse(currentDate));
                    calendar.add(Calendar.MONTH, 1);// next month
                    Date newDate = calendar.getTime();
                    currentDate = format.format(newDate);
                    buildMonthGrid(format.format(newDate));
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadRecords resets currentDate to today, so returning to this screen shows the current
        // month again once the loader posts.
        loadRecords();
        TextView studyMinute = findViewById(R.id.study_time);
        // Treats the count as milliseconds and divides by 1000 and 60 in float arithmetic. For
        // example, 150000 gives 2.5, which stays 2.5 after HALF_UP rounding to one decimal, and
        // the int cast then shows 2.
        float studyTimeInMin = (float) sp.getPlCount() / 1000 / 60;
        BigDecimal minutesDecimal = new BigDecimal(studyTimeInMin);
        studyMinute.setText("" + (int) minutesDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
        TextView continuousDay = findViewById(R.id.continue_day);
        continuousDay.setText("" + sp.getConsecutiveDays());
        TextView sentenceNum = findViewById(R.id.sentence_num);
        sentenceNum.setText("" + (int) sp.getAccumulatedDays());

        TextView maxNum = findViewById(R.id.gray_number);
        // "/15" stays when getDayPlTime() equals none of the four intervals exactly.
        String maxNumstr = "/15";
        if (sp.getDayPlTime() == shortInterval) {
            maxNumstr = "/10";
        } else if (sp.getDayPlTime() == mediumInterval) {
            maxNumstr = "/15";
        } else if (sp.getDayPlTime() == longInterval) {
            maxNumstr = "/20";
        } else if (sp.getDayPlTime() == longestInterval) {
            maxNumstr = "/30";
        }
        maxNum.setText("" + maxNumstr);
        // Redraws the current list right away; the rebuilt grid arrives later through the handler.
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns yyyy-MM-dd strings for a full Sunday-to-Saturday grid: front days from the previous
     * month, every day of the month, then rear days from the next month. The total is always a
     * multiple of seven. For a 30-day month starting on a Wednesday, front is 3, the last day is a
     * Thursday, rear is 2, and 3 + 30 + 2 = 35 cells make five rows.
     */
    public List<String> buildMonthDays(int year, int month) {
        Date begindate = new Date();
        Date enddate = new Date();
        Calendar calendar = Calendar.getInstance();
        String monthStr;
        SimpleDateFormat simpleformatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = "";
        int front = 0;
        int rear = 0;
        List<String> days = new ArrayList<>(32);
        // Zero-padding keeps the strings in the two-digit form the yyyy-MM-dd formatter parses and
        // emits.
        if (month < 10) {
            monthStr = "0" + month;
        } else {
            monthStr = "" + month;
        }
        try {
            Date firstDay = simpleformatter
                    .parse(year + "-" + monthStr.replaceAll("-010", "10") + "-01");
            begindate = (firstDay);

            // weekday of the first day of the month
            String startWeek = weekdayName(firstDay);
            Log.i("SimpleDateFormat", startWeek);
            Log.i("SimpleDateFormat", year + "-" + monthStr + "-01");

            // DATE is set to 1 before YEAR and MONTH, so a current day of 31 cannot roll the
            // calendar into the following month when the target month is shorter.
            Calendar calExtra = Calendar.getInstance();
            calExtra.set(Calendar.DATE, 1);
            calExtra.set(Calendar.YEAR, year);
            calExtra.set(Calendar.MONTH, month - 1);
            Log.i("SimpleDateFormat", String.valueOf(calExtra.getActualMaximum(Calendar.DATE)));
            int day = calExtra.getActualMaximum(Calendar.DATE);
            String dayStr = "";
            if (day < 10) {
                dayStr = "0" + day;
            } else {
                dayStr = String.valueOf(day);
            }
            Date lastDay = simpleformatter
                    .parse(year + "-" + monthStr + "-" + dayStr.replaceAll("-010", "10"));
            enddate = (lastDay);
            String endWeek = weekdayName(lastDay);

            // Sunday leaves the index at 0, so no leading days are added. The index equals the
            // number of previous-month days to prepend.
            int startWeekIndex = 0;

            switch (startWeek) {
                case "\u661f\u671f\u4e00":
                    startWeekIndex = 1;
                    break;
                case "\u661f\u671f\u4e8c":
                    startWeekIndex = 2;
                    break;
                case "\u661f\u671f\u4e09":
                    startWeekIndex = 3;
                    break;
                case "\u661f\u671f\u56db":
                    startWeekIndex = 4;
                    break;
                case "\u661f\u671f\u4e94":
                    startWeekIndex = 5;
                    break;
                case "\u661f\u671f\u516d":
                    startWeekIndex = 6;
                    break;
                case "\u661f\u671f\u65e5":
                    break;
                default:
            }
            Log.i("startWeek", String.valueOf(year + "-" + monthStr));
            Log.i("startWeek", String.valueOf(startWeekIndex));
            weekStartByMonth.put(year + "-" + monthStr, startWeekIndex);
            // If no case matches, -1 stays, and the next switch then leaves rear at 0.
            int endWeekIndex = -1;
            switch (endWeek) {
                case "\u661f\u671f\u4e00":
                    endWeekIndex = 1;
                    break;
                case "\u661f\u671f\u4e8c":
                    endWeekIndex = 2;
                    break;
                case "\u661f\u671f\u4e09":
                    endWeekIndex = 3;
                    break;
                case "\u661f\u671f\u56db":
                    endWeekIndex = 4;
                    break;
                case "\u661f\u671f\u4e94":
                    endWeekIndex = 5;
                    break;
                case "\u661f\u671f\u516d":
                    endWeekIndex = 6;
                    break;
                case "\u661f\u671f\u65e5":
                    endWeekIndex = 0;
                    break;
                default:
            }
            // number of days from the next month needed to fill the last row
            switch (endWeekIndex) {
                case 0:
                    rear = 6;
                    break;
                case 1:
                    rear = 5;
                    break;
                case 2:
                    rear = 4;
                    break;
                case 3:
                    rear = 3;
                    break;
                case 4:
                    rear = 2;
                    break;
                case 5:
                    rear = 1;
                    break;
                default:
            }
            front = startWeekIndex;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //inflate last week of last month
        for (int i = front; i >= 1; i--) {
            Calendar calendarTemp = Calendar.getInstance();
            calendarTemp.setTime(begindate);
            calendarTemp.set(Calendar.DATE, calendarTemp.get(Calendar.DATE) - i);
            dateString = simpleformatter.format(calendarTemp.getTime());
            days.add(dateString);
        }
        // clear() resets every field, including the time of day, before the year, month and day
        // are set.
        calendar.clear();

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= daysInMonth; day++) {
            dateString = simpleformatter.format(calendar.getTime());
            days.add(dateString);
            calendar.add(Calendar.DATE, 1);
        }

        //inflate first week of next month
        for (int i = 1; i <= rear; i++) {
            Calendar calendarTemp = Calendar.getInstance();
            calendarTemp.setTime(enddate);
            calendarTemp.set(Calendar.DATE, calendarTemp.get(Calendar.DATE) + i);
            dateString = simpleformatter.format(calendarTemp.getTime());
            days.add(dateString);
        }
        return days;
    }

    public final void loadRecords() {
        Calendar todayZero = Calendar.getInstance();
        todayZero.setTime(new Date());
        todayZero.set(Calendar.MINUTE, 0);
        todayZero.set(Calendar.SECOND, 0);
        todayZero.set(Calendar.HOUR_OF_DAY, 0);
        todayZero.set(Calendar.MILLISECOND, 0);
        long curDayZeroTime = todayZero.getTime().getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Sets today and currentDate from the same timestamp, so the handler rebuilds the month
        // containing today.
        Date date = new Date(System.currentTimeMillis());
        today = format.format(date);
        currentDate = format.format(date);
        // Runs on the calling main thread before the background read starts.
        new ClockInSyncer().loadPendingRecords(getApplicationContext());
        // Runs the DAO query off the main thread. The result comes back only through the handler
        // message.
        new Thread(new Runnable() {
            @Override
            public void run() {

                allRecords = dao.getAll();
                List<ClockInModel> keptRecords = new ArrayList<>();
                if (allRecords != null) {
                    for (ClockInModel clockInModel : allRecords) {
                        // A record is kept only when its duration is strictly greater than
                        // reserve1, both parsed as long. A non-numeric value throws
                        // NumberFormatException, which ends this thread before the message is
                        // sent.
                        if (Long.parseLong(clockInModel.getDuration()) > Long
                                .parseLong(clockInModel.getReserve1())) {
                            keptRecords.add(clockInModel);
                        }
                    }
                    // Swapped in whole, so the main thread never sees the list half filtered.
                    records = keptRecords;
                }
                // Sent whether or not getAll returned null; on null, records keeps its previous
                // list.
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Replaces the adapter's list only; the caller must notify the adapter.
     */
    public void setDays(List<DayInfo> days) {
        adapter.setDays(days);
    }

    public void setOnItemClickListener(OnDayClickListener listener) {

    }

    /**
     * DayAdapter always passes 0 as the type.
     */
    public interface OnDayClickListener {

        void onItemClick(View itemView, int position, int type);
    }

    /**
     * One grid cell. recordDate holds the cell's date when a kept record falls on that day and
     * stays null otherwise.
     */
    public static class DayInfo {

        public String date;
        public String label;
        public String markedDate;
        public String recordDate;

        public DayInfo() {

        }

        public String getLabel() {
            return label;
        }

        public String getDate() {
            return date;
        }

        public String getRecordDate() {
            return recordDate;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setRecordDate(String date) {
            this.recordDate = date;
        }

        public void setMarkedDate(String date) {
            this.markedDate = date;
        }

    }

    /**
     * An inner class, so it can read the activity's today field, header view and resources
     * directly.
     */
    public class DayAdapter extends RecyclerView.Adapter<DayAdapter.DayViewHolder> {

        public List<DayInfo> days = new ArrayList<>();
        public OnDayClickListener listener;

        @NonNull
        @Override
        public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing the parent with attach set to false gives the item layout params from the
            // RecyclerView without adding it twice.
            View view = LayoutInflater.from(CalendarActivity.this.getApplicationContext())
                    .inflate(R.layout.item_calender_day, parent, false);
            return new DayViewHolder(view);
        }

        @SuppressLint("NewApi")
        @Override
        public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {

            Log.i("position1", String.valueOf(position));

            // Today gets the circle and deepYellow. Other days with a record are lightGrey inside
            // the header month and darkGrey outside it. Days without a record are featureTextBlue
            // inside the month and bleachedTextGrey outside it. The "inside" test is whether the
            // date contains the header's "yyyy-MM" text.
            if (days.get(position).getDate().equals(today)) {
                holder.dayText.setBackgroundResource(R.drawable.bg_day_circle);
                holder.dayText.setTextColor(getResources().getColor(R.color.deepYellow));
            } else {
                // Clears any circle left on a recycled view from a previous today cell.
                holder.dayText.setBackgroundResource(0);
                TextView header = findViewById(R.id.header);
                if (days.get(position).getRecordDate() != null) {
                    if ((days.get(position).getRecordDate()).equals(days.get(position).getDate()) && (days.get(position).getDate()).contains(header.getText().toString())) {
                        holder.dayText.setTextColor(getResources().getColor(R.color.lightGrey));
                    }
                    else {
                        holder.dayText.setTextColor(getResources().getColor(R.color.darkGrey));
                    }
                } else {
                    if ((days.get(position).getDate()).contains(header.getText().toString())) {
                        holder.dayText.setTextColor(getResources().getColor(R.color.featureTextBlue));
                    }
                    else {
                        holder.dayText.setTextColor(getResources().getColor(R.color.bleachedTextGrey));
                        Log.i("position1", String.valueOf(days.get(position).getDate()));
                    }
                }

            }

            // The last two characters are the day of the month; a leading zero is dropped, so "07"
            // shows as "7".
            String dayOfMonth = days.get(position).getDate()
                    .substring(days.get(position).getDate().length() - 2);
            if (dayOfMonth.charAt(0) == '0') {
                dayOfMonth = dayOfMonth.substring(1);
            }
            holder.dayText.setText(dayOfMonth);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored when no listener is set. Note that "" + null gives the
                    // text "null", which is not empty.
                    if (listener == null || ("" + days.get(position).getLabel())
                            .equals("")) {
                        return;
                    }
                    // Reports the position captured at bind time, with type 0.
                    listener.onItemClick(holder.itemView, position, 0);
                }
            });

        }

        @Override
        public int getItemCount() {
            return days == null ? 0 : days.size();
        }

        /**
         * Replaces the list reference without copying and without notifying.
         */
        public void setDays(List<DayInfo> days) {
            this.days = days;
        }

        public void setOnItemClickListener(OnDayClickListener listener) {
            this.listener = listener;
        }

        /**
         * Holds the looked-up child views so binding avoids findViewById calls. onBindViewHolder
         * reads only dayText and itemView.
         */
        public class DayViewHolder extends RecyclerView.ViewHolder {

            public TextView markText;
            public TextView dayText;
            public TextView dateText;
            public View itemView;
            public RelativeLayout container;

            public DayViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                dayText = itemView.findViewById(R.id.day);
                dateText = itemView.findViewById(R.id.date);
                markText = itemView.findViewById(R.id.mark);
                container = itemView.findViewById(R.id.card);
            }

        }

    }


}
