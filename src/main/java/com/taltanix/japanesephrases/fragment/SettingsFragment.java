/*
 * Shows the settings screen: a VIP banner, study statistics and a list of four rows (user info,
 * language, about, login or logout). The statistics come from SecureSettings. They are drawn in
 * onResume and again when a sticky TextWrapper event arrives over EventBus, which the fragment
 * listens to only between onStart and onStop. The row list is one list object shared with the
 * adapter. onResume clears and refills it so the last row follows the login state. Row taps are
 * handled by position, so they rely on buildItemList adding rows in a fixed order.
 */
package com.taltanix.japanesephrases.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.japanesephrases.R;
import com.taltanix.japanesephrases.activity.AboutActivity;
import com.taltanix.japanesephrases.activity.CalendarActivity;
import com.taltanix.japanesephrases.activity.LanguageActivity;
import com.taltanix.japanesephrases.activity.LoginActivity;
import com.taltanix.japanesephrases.activity.MainActivity;
import com.taltanix.japanesephrases.activity.ProVersionActivity;
import com.taltanix.japanesephrases.activity.UserInfoActivity;
import com.taltanix.japanesephrases.activity.ZhifubaoVipMembershipActivity;
import com.taltanix.japanesephrases.adapter.SettingsItemRVAdapter;

import app.clockin.ClockInSyncer;
import app.model.SettingsModel;
import app.model.TextWrapper;
import app.util.AdConfig;
import app.util.LanguageUtil;
import app.util.SecureSettings;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsFragment extends Fragment {
    public View rootView;
    public RecyclerView recyclerView;
    public SettingsItemRVAdapter settingsAdapter;
    public SecureSettings preferences;
    /**
     * Handed to the adapter as is, so clearing and refilling this same object is what lets
     * notifyDataSetChanged show new rows.
     */
    public List<SettingsModel> items = new ArrayList<>();

    /**
     * Daily goals in milliseconds, compared exactly with getDayPlTime, e.g. 10 * 60 * 1000 =
     * 600000; int arithmetic is enough, since the largest is 1800000.
     */
    public long tenMinutes = 10 * 60 * 1000;
    public long fifteenMinutes = 15 * 60 * 1000;
    public long twentyMinutes = 20 * 60 * 1000;
    public long thirtyMinutes = 30 * 60 * 1000;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        preferences = SecureSettings.getInstance(getContext());

        // Both need rootView; the statistics stay empty until onResume fills them.
        setupVipClick();
        setupRecyclerView();

        if (!preferences.isMember()) {
            preferences.isRate();
        }

        // The total-time row and the row below both open the calendar screen.
        final LinearLayout llRate = rootView.findViewById(R.id.ll_rate);
        llRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CalendarActivity.class);
                startActivity(intent);
            }
        });

        final LinearLayout llxsTime = rootView.findViewById(R.id.ll_xs_time);
        llxsTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CalendarActivity.class);
                startActivity(intent);
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart, with a sticky subscriber, delivers the last posted TextWrapper
        // at once, so statistics changed while the screen was hidden still appear.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rows are built again, so the login or logout row matches the current login state.
        items.clear();
        // buildItemList refills only because the list was just cleared; otherwise it would return
        // the old rows.
        buildItemList();
        settingsAdapter.notifyDataSetChanged();
        //统计学习时长
        Log.i("SettingsFragment", "设置有效日期 onResume");
        Log.i("SettingsFragment", "设置有效日期---------" + preferences.getPlCount());
        //总学习时间
        TextView study_time = rootView.findViewById(R.id.study_time);
        // Milliseconds to minutes, rounded half-up to one decimal, then cut to an int: 5430000 ms
        // gives 90.5, shown as 90; 5396400 ms gives 89.94 → 89.9 → 89, but 5397600 ms gives 89.96
        // → 90.0 → 90.
        float study_time_f =  (float) preferences.getPlCount() / 1000 / 60;
        float study_time_rounded = new BigDecimal(study_time_f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        study_time.setText(""+(int) study_time_rounded);
        //累计学习天数
        TextView study_days = rootView.findViewById(R.id.study_days);
        study_days.setText(""+preferences.getAccumulatedDays());
        //连续学习天数
        TextView continuous_study_days = rootView.findViewById(R.id.continuous_study_days);
        Log.i("SettingsFragment", "设置有效日期-----" + preferences.getConsecutiveDays());
        continuous_study_days.setText(""+preferences.getConsecutiveDays());
        // Any daily time other than the four known values is shown as /15.
        String daysString = "/15";
        TextView clock_count = rootView.findViewById(R.id.clock_count);
        if (preferences.getDayPlTime() == tenMinutes) {
            daysString = "/10";
        } else if (preferences.getDayPlTime() == fifteenMinutes) {
            daysString = "/15";
        } else if (preferences.getDayPlTime() == twentyMinutes) {
            daysString = "/20";
        } else if (preferences.getDayPlTime() == thirtyMinutes) {
            daysString = "/30";
        }
        clock_count.setText(""+daysString);
    }

    /**
     * Fills items through buildItemList and hands that list to the adapter.
     */
    public final void setupRecyclerView() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        //配置
        items = buildItemList();
        settingsAdapter = new SettingsItemRVAdapter(getContext(), items);
        // set listener
        settingsAdapter.setOnItemClickListener(new SettingsItemRVAdapter.SettingsItemClickListener() {
            @Override
            @SuppressLint("LongLogTag")
            public void onItemClick(int position) throws Exception {
                Log.i("SettingsFragment", "position:" + position);
                // Positions follow buildItemList's order: 0 user info, 1 language, 2 about, 3
                // login or logout.
                if (position == 0) {
                    //用户信息
                    if (preferences.isLogin()) {
                        Intent intent = new Intent(getContext(), UserInfoActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getContext(), R.string.login_message, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                } else if (position == 1) {
                    //语言
                    Intent intent = new Intent(getContext(), LanguageActivity.class);
                    startActivity(intent);


                } else if (position == 2) {
                    Intent intent = new Intent(getContext(), AboutActivity.class);
                    startActivity(intent);

                } else if(position == 3){
                    // Login state is read again at tap time, not taken from the row's title.
                    if (preferences.isLogin()){
                        //清除登录数据，本地数据
                        Log.i("AcmeApps","onLogoutClick");

                        ClockInSyncer clockInSyncer = new ClockInSyncer();
                        // Runs before clearLoginData, so it still sees the logged-in user's
                        // settings.
                        clockInSyncer.loadStartRecords(getContext());

                        clearLoginData();

                        //关闭直接返回首页
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        startActivity(intent);

                        // The current activity is closed after MainActivity is started, so the
                        // user lands on a fresh home screen.
                        getActivity().finish();
                    }else {
                        //去登录
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                }

            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(settingsAdapter);
    }

    /**
     * Resets the login flag and four account fields to empty strings; study statistics are left as
     * they are.
     */
    public final void clearLoginData(){
        preferences.setLogin(false);
        preferences.setUserId("");
        preferences.setMemberExpiredDate("");
        preferences.setEmail("");
        preferences.setUserName("");
    }

    /**
     * Returns the existing list unchanged when it holds any rows, so a caller wanting fresh titles
     * must clear it first. A new list always has four rows, the last chosen by isLogin.
     */
    public final List<SettingsModel> buildItemList() {
        if (items.size() != 0) {
            return items;
        } else {
            SettingsModel item = new SettingsModel();
            item.setTitleText(getContext().getString(R.string.user_info));
            item.setSubTitleText("");
            items.add(item);

            item = new SettingsModel();
            item.setTitleText(getContext().getString(R.string.language));
            item.setSubTitleText(LanguageUtil.getLanguageName());
            items.add(item);

            item = new SettingsModel();
            item.setTitleText(getContext().getString(R.string.about));
            item.setSubTitleText("");
            items.add(item);

            if (preferences.isLogin()) {
                item = new SettingsModel();
                item.setTitleText(getContext().getString(R.string.logout));
                item.setSubTitleText("");
                items.add(item);


            } else {
                //去登录
                item = new SettingsModel();
                item.setTitleText(getContext().getString(R.string.to_be_login));
                item.setSubTitleText("");
                items.add(item);
            }

            for (SettingsModel s : items) {
                Log.i("SettingsFragment", "initRvData: " + s);
            }
            return items;
        }
    }

    /**
     * Runs on the main thread for each TextWrapper, and draws the same statistics as onResume.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getDateMsg(TextWrapper event) {
        String message = event.getText();

        //统计学习时长
        Log.i("SettingsFragment", "设置有效日期---getPLCount------" + preferences.getPlCount());
        //总学习时间
        TextView study_time = rootView.findViewById(R.id.study_time);
        float study_time_f =  (float) preferences.getPlCount() / 1000 / 60;
        float study_time_rounded = new BigDecimal(study_time_f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        study_time.setText(""+(int) study_time_rounded);
        //累计学习天数
        TextView study_days = rootView.findViewById(R.id.study_days);
        study_days.setText(""+preferences.getAccumulatedDays());
        //连续学习天数
        TextView continuous_study_days = rootView.findViewById(R.id.continuous_study_days);
        Log.i("SettingsFragment", "设置有效日期-----" + preferences.getConsecutiveDays());
        continuous_study_days.setText(""+preferences.getConsecutiveDays());
        String daysString = "/15";
        TextView clock_count = rootView.findViewById(R.id.clock_count);
        if (preferences.getDayPlTime() == tenMinutes) {
            daysString = "/10";
        } else if (preferences.getDayPlTime() == fifteenMinutes) {
            daysString = "/15";
        } else if (preferences.getDayPlTime() == twentyMinutes) {
            daysString = "/20";
        } else if (preferences.getDayPlTime() == thirtyMinutes) {
            daysString = "/30";
        }
        clock_count.setText(""+daysString);

        // Only this exact text also runs the clock-in syncer; every other text just redraws the
        // statistics.
        if (message.equals("2222")) {
            ClockInSyncer clockInSyncer = new ClockInSyncer();
            clockInSyncer.loadStartRecords(getContext());

        }
    }

    /**
     * Same choice as in LearnFragment: adPosition 0 opens the Zhifubao membership page and any
     * other value opens the Pro version page.
     */
    public final void setupVipClick() {
        rootView.findViewById(R.id.rl_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AdConfig.adPosition == 0){
                    Intent intent = new Intent(getContext(), ZhifubaoVipMembershipActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getContext(), ProVersionActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
}
