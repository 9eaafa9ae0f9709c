/*
 * Lets the user pick a daily practice target of 10, 15, 20 or 30 minutes from a four-row list.
 * onCreate maps the stored millisecond value to a row, and the inner ItemAdapter colours the row
 * at selectedIndex as selected. Clicking a row updates selectedIndex, redraws the list, stores the
 * matching interval through sp and calls DailyTimeUpdater with zero values. onDestroy posts a
 * sticky TextWrapper event on EventBus.
 */
package com.taltanix.japanesephrases.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.japanesephrases.R;

import app.clockin.DailyTimeUpdater;
import app.model.TextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class EveryTargetActivity extends SwipeActivity {
    public ItemAdapter adapter;
    public List<String> options;
    /**
     * Shared by the activity and its inner adapter. The bound row whose position equals it gets
     * the selected colour.
     */
    public int selectedIndex;
    // 10分钟
    public long interval10Min = 60 * 10 * 1000;
    // 15分钟
    public long interval15Min = 60 * 15 * 1000;
    // 20分钟
    public long interval20Min = 60 * 20 * 1000;
    // 30分钟
    public long interval30Min = 60 * 30 * 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_every_target);
        Objects.requireNonNull(getSupportActionBar()).hide();

        setSwipeAnyWhere(true);

        TextView titleView = findViewById(R.id.toolbar_title);
        titleView.setText(R.string.settings_item_everyday_target);

        RelativeLayout backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EveryTargetActivity.this.finish();
            }
        });

        // Only an exact stored value selects its row. Any other value shows row 1 (15 minutes) as
        // selected, but nothing is saved until a row is clicked.
        if (sp.getDayPlTime() == interval10Min){
            selectedIndex = 0;
        }else if (sp.getDayPlTime() == interval15Min){
            selectedIndex = 1;
        }else if (sp.getDayPlTime() == interval20Min){
            selectedIndex = 2;
        }else if (sp.getDayPlTime() == interval30Min){
            selectedIndex = 3;
        }else{
            selectedIndex = 1;
        }

        RecyclerView recyclerView = findViewById(R.id.list_view);

        options = new ArrayList<>();
        // The order of these four rows must match the switch below: index 0 to 3 stores 10, 15, 20
        // and 30 minutes.
        options.add(getString(2131821245));
        options.add(getString(2131820780));
        options.add(getString(2131821311));
        options.add(getString(2131821264));
        adapter = new ItemAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Must run before the list is first laid out, because getItemCount dereferences items.
        adapter.setItems(options);
        adapter.setOnItemClickListener(new OnItemClickListener(){

            @Override
            public void onItemClick(int position, int itemId){
                selectedIndex = position;
                // Rebinds every row, so the previously selected row goes back to the unselected
                // colour.
                adapter.notifyDataSetChanged();


                // Each of the four rows has a case. Any other position stores nothing but still
                // reaches the updater call.
                switch (selectedIndex){
                    case 0:{
                        sp.setDayPlTime(interval10Min);
                    }
                    break;
                    case 1:{
                        sp.setDayPlTime(interval15Min);
                    }
                    break;
                    case 2:{
                        sp.setDayPlTime(interval20Min);
                    }
                    break;
                    case 3:{
                        sp.setDayPlTime(interval30Min);
                    }
                    break;
                    default:break;
                }
                // Runs after the new target has been stored, with both time arguments 0.
                new DailyTimeUpdater().updateTodayTime(EveryTargetActivity.this, 0L, 0L);

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sticky, so a subscriber that registers after this screen closes still receives it. It is
        // posted on every destroy, whether or not the target changed.
        EventBus.getDefault().postSticky(new TextWrapper("1111"));
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public ItemViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
        }
    }
    public interface OnItemClickListener{
        /**
         * 回调接口
         */
        public void onItemClick(int position,int itemId);
    }

    public class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        public List<String> items;
        public OnItemClickListener itemClickListener;
        public LayoutInflater inflater;
        public ItemAdapter(Context context){
            inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(inflater.inflate(R.layout.list_item_everytarget, parent, false));
        }

        public void setItems(List<String> list) {
            items = list;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
            holder.titleView.setText(items.get(position));

            // The listener passes the position captured at bind time and always 0 as itemId, and
            // does nothing when no listener is set.
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, 0);
                    }
                }
            });

            // Both branches set a colour because row views are recycled, so a reused view would
            // otherwise keep its old colour.
            if(position == selectedIndex)
                holder.titleView.setTextColor(getResources().getColor(R.color.everytime_profile_text_selected));
            else
                holder.titleView.setTextColor(getResources().getColor(R.color.everytime_profile_text_unselected));
        }

        /**
         * 添加事件监听对象
         * @param listener
         */
        public void setOnItemClickListener(OnItemClickListener listener){
            itemClickListener = listener;
        }
    }
}
