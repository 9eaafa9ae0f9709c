/*
 * Shows a stroke-practice screen for a string of characters passed in the intent. Each character
 * gets a cell in a horizontal grid, and a WebView plays the stroke drawing of the current
 * character, with its meaning, level text and two grids of readings that play bundled audio when
 * tapped. onCreate fills displayItems with one placeholder per character and builds the grid. A
 * background thread then looks up each character in the database, parses its JSON record and
 * appends it to loadedItems; when the first one arrives, the handler swaps displayItems to that
 * list and shows it. The prev/next buttons and grid taps move currentIndex and call
 * showCurrentItem, while onResume and onPause bracket the visible time reported to
 * DailyTimeUpdater.
 */
package com.taltanix.japanesephrases.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.japanesephrases.R;
import com.taltanix.japanesephrases.dao.AppDataBase;
import com.taltanix.japanesephrases.model.SvgsTextItem;
import com.taltanix.japanesephrases.utils.ProjectApplication;

import app.clockin.DailyTimeUpdater;
import app.clockin.dao.WordDao;
import app.model.SvgConstants;
import app.model.SvgModel;
import app.util.UserPrefs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class StrokePracticeActivity extends SwipeActivity {

    /**
     * Characters from the "cnwords" extra; each char becomes one placeholder, one grid cell and
     * one database lookup.
     */
    public String cnWords;
    public GridView strokeGrid;

    public RecyclerView onRecycler, kunRecycler;
    public WebView webView;
    public WordDao kanjiDao;
    /**
     * Overwritten by the loader thread for every character it looks up, so it only holds the most
     * recent row.
     */
    public SvgModel kanjiEntry=new SvgModel();

    public StrokeAdapter strokeAdapter;
    public OnAdapter onAdapter;
    public KunAdapter kunAdapter;
    public GridLayoutManager kunLayoutManager,onLayoutManager;

    public TextView readingView,jlptView,numberView,categoryView,wordView;
    /**
     * Comes from the "stroke" extra; only element 0 is read, to draw the first character and fill
     * its placeholder before the database rows arrive.
     */
    public List<SvgsTextItem> strokeItems = new ArrayList<>();
    /**
     * Starts as the placeholder list and is later replaced by reference with loadedItems; the
     * `displayItems != loadedItems` checks rely on that reference identity to tell whether real
     * data has arrived.
     */
    public List<SvgsTextItem> displayItems = new ArrayList<>();
    /**
     * Synchronized because the loader thread appends to it while the main thread reads it during
     * navigation.
     */
    public List<SvgsTextItem> loadedItems = Collections.synchronizedList(new ArrayList<>());
    /**
     * Index into displayItems of the item on screen; prev and next wrap it around at both ends.
     */
    public int currentIndex = 0;

    /**
     * One player is reused for every clip: playKunAudio resets it before each file, and onDestroy
     * releases it.
     */
    public MediaPlayer player=new MediaPlayer();
    /**
     * Highlighted grid cell, read by StrokeAdapter.getView and written through setSelectedIndex.
     */
    public int selectedIndex;
    /**
     * Set in onResume and read in onPause, so each pause reports the span since the last resume.
     */
    public long resumeTime;
    public long pauseTime;


    /**
     * The no-argument Handler binds to the Looper of the thread that creates it, here the main
     * thread, so handleMessage can touch views. The loader sends a message only when loadedItems
     * reaches size 1, so this runs at most once per screen.
     */
    public Handler handler=new Handler() {
        // 接收子线程发送过来的消息
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Assigned by reference rather than copied, so later appends from the loader are
            // visible here and the identity checks start passing.
            displayItems = loadedItems;
            strokeAdapter.notifyDataSetChanged();

            // Setting the adapter again makes the grid rebuild every cell with the current
            // selection.
            strokeGrid.setAdapter(strokeAdapter);
            // currentIndex is still 0 at this point, so the first loaded entry is what appears.
            showCurrentItem();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stroke_practice);
        TextView title = findViewById(R.id.title_tv);
        title.setText(R.string.write_stroke);

        RelativeLayout mExitButton = findViewById(R.id.right_layout);
        mExitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setSwipeAnyWhere(true);

        wordView=findViewById(R.id.word_view);
        cnWords = getIntent().getStringExtra("cnwords");
        categoryView=findViewById(R.id.category_view);
        numberView=findViewById(R.id.number_view);
        jlptView=findViewById(R.id.jlpt_view);
        readingView=findViewById(R.id.reading_view);
        Log.i("cityListL",String.valueOf(cnWords.length()));

        initDatabase();
        strokeItems = getIntent().getParcelableArrayListExtra("stroke");

        // One placeholder per character, e.g. "日本" gives cells "日" and "本"; only the first
        // placeholder gets the bks text from the intent.
        if (cnWords!=null){
            for (int i=0;i<cnWords.length();i++){
                SvgsTextItem loadedItem=new SvgsTextItem();
                loadedItem.setCnWord(String.valueOf(cnWords.charAt(i)));
                if (i==0){
                    loadedItem.setBks(strokeItems.get(0).getBks());
                }
                displayItems.add(loadedItem);
            }
        }
        webView = findViewById(R.id.webview);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Draws the first character's strokes straight from the intent data, before any database
        // row is loaded.
        loadStrokeHtml(strokeItems.get(0).getCks());
        strokeGrid = findViewById(R.id.grid);
        // Both reading grids lay out three items per row.
        kunLayoutManager = new GridLayoutManager(this,3);
        onLayoutManager = new GridLayoutManager(this,3);

        kunAdapter = new KunAdapter();
        onAdapter =new OnAdapter();
        // The listeners do nothing themselves but must be set, because both adapters only play
        // audio when itemClickListener is non-null.
        onAdapter.setOnItemClickListener(new RecyclerItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
            }
        });
        kunAdapter.setOnItemClickListener(new RecyclerItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
            }
        });
        // Must run after the placeholder loop and after strokeGrid is found, since setupGrid sizes
        // the grid from displayItems.size().
        setupGrid();
        kunRecycler = findViewById(R.id.kun_list);
        onRecycler = findViewById(R.id.on_list);

        // Database lookups run off the main thread. Characters with no row are skipped, so
        // loadedItems can be shorter than cnWords and its indexes can differ from grid positions.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (cnWords != null){
                    for (int i = 0; i < cnWords.length(); i++){
                        kanjiEntry = kanjiDao.getWord(""+cnWords.charAt(i));

                        if (kanjiEntry != null){
                            SvgsTextItem svgsTextItem = new SvgsTextItem();
                            svgsTextItem.setCnWord(String.valueOf(cnWords.charAt(i)));
                            // Cks holds the stroke data; bks first holds the raw JSON and is
                            // replaced by the definition below if parsing succeeds.
                            svgsTextItem.setCks(kanjiEntry.getWks());
                            svgsTextItem.setBks(kanjiEntry.getBck());

                            try {
                                JSONObject json = new JSONObject(kanjiEntry.getBck());

                                // 根据语言设定 获取对应语言释义
                                int language = UserPrefs.getDefault().getInt("KEY_LANGUAGE", -1);
                                Log.i("getLanguage", "" + String.valueOf(language));
                                String definitionKey;
                                switch (language){
                                    case 1:
                                        definitionKey = "definitioncn";
                                        break;
                                    case 2:
                                        definitionKey = "definitiontw";
                                        break;
                                    case 3:
                                        definitionKey = "definitionkr";
                                        break;
                                    case 4:
                                        definitionKey = "definitionsp";
                                        break;
                                    case 5:
                                        definitionKey = "definitionpt";
                                        break;
                                    case 12:
                                        definitionKey = "definitionfr";
                                        break;
                                    default:
                                        definitionKey = "definition";
                                        break;
                                }
                                // getString throws JSONException when a key is absent; the catch
                                // then leaves the fields set so far, and the item is still added
                                // below.
                                String definition = json.getString(definitionKey);
                                String kun=json.getString("kun");
                                String on=json.getString("on");
                                String grade=json.getString("set");

                                String jlpt=json.getString("jlpt");

                                String kunkana = json.getString("kunkana");
                                String onkana = json.getString("onkana");

                                // Strips JSON-array punctuation, so ["a","b"] becomes a,b. On
                                // readings are only stored when kun is non-empty.
                                if (kun.length()>0){
                                    kun=kun.replaceAll("\\[","").replaceAll("\"","").replaceAll("\\]","");
                                    on=on.replaceAll("\\[","").replaceAll("\"","").replaceAll("\\]","");

                                    svgsTextItem.setKunReading(kun);
                                    svgsTextItem.setOn(on);
                                }

                                svgsTextItem.setBks(definition);
                                svgsTextItem.setGrade(grade);
                                svgsTextItem.setJlpt(jlpt);
                                svgsTextItem.setKunkana(kunkana);
                                svgsTextItem.setOnkana(onkana);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            loadedItems.add(svgsTextItem);
                            // Only the first appended item posts a message; later items are
                            // reached through navigation without another UI refresh.
                            if (loadedItems.size()==1){

                                Message msg = Message.obtain();

                                // 把子线程Message msg对象，发送到主线程的Handler中
                                handler.sendMessage(msg);
                            }


                        }
                    }


                }

            }
        }).start();

        // Reapplies the current selection and redisplays the item, which also replays its first on
        // reading through showCurrentItem.
        ImageView prev = findViewById(R.id.previous_item);
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strokeAdapter.setSelectedIndex(currentIndex);
                strokeAdapter.notifyDataSetChanged();
                showCurrentItem();
            }
        });

        // Same action as the previous-item icon: refresh the current item and replay its audio.
        TextView plays = findViewById(R.id.plays);
        plays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strokeAdapter.setSelectedIndex(currentIndex);
                strokeAdapter.notifyDataSetChanged();
                showCurrentItem();
            }
        });



        TextView prevs = findViewById(R.id.back_tv);

        TextView nexts = findViewById(R.id.forward_tv);
        HorizontalScrollView scrollView = findViewById(R.id.stroke_scroll);
        // Screen width in pixels, used to centre the scroll position on the chosen cell.
        int screenWidth=getWindowManager().getDefaultDisplay().getWidth();
        prevs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping waits for the first entry, as the placeholders hold no readings.
                if (displayItems != loadedItems) return;

                // Whichever scrollTo runs in the branch below replaces this position.
                scrollView.scrollTo((strokeGrid.getColumnWidth()-5)*currentIndex-400,0);
                Log.i("onDestroy",String.valueOf(strokeGrid.getColumnWidth()*currentIndex-strokeGrid.getColumnWidth()/2-screenWidth/2+currentIndex*6));
                // At index 0 the selection wraps to the last item and scrolls near the end. With
                // column width 150 px, 5 items and a 1080 px screen, the scroll is 750 - 540 =
                // 210.
                if (currentIndex == 0){
                    currentIndex = displayItems.size() - 1;
                    scrollView.scrollTo((strokeGrid.getColumnWidth()*displayItems.size())-screenWidth/2+0,0);

                }else {
                    // The scroll is computed from the index before it is decremented.
                    // HorizontalScrollView clamps scrollTo to its range, so a negative result such
                    // as 450 - 75 - 540 + 18 = -147 (width 150, index 3) lands at the start.
                    scrollView.scrollTo(strokeGrid.getColumnWidth()*currentIndex-strokeGrid.getColumnWidth()/2-screenWidth/2+currentIndex*6,0);
                    currentIndex--;
                }

                strokeAdapter.setSelectedIndex(currentIndex);
                strokeAdapter.notifyDataSetChanged();
                showCurrentItem();
            }
        });

        nexts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (displayItems != loadedItems) return;
                Log.i("onDestroy xia",String.valueOf(strokeGrid.getColumnWidth()*currentIndex-screenWidth/4+currentIndex*6));
                // At the last item the selection wraps to 0, and the negative scroll target clamps
                // to the start.
                if (currentIndex + 1 == displayItems.size()){
                    scrollView.scrollTo(strokeGrid.getColumnWidth()*0-screenWidth/4+0,0);
                    currentIndex = 0;

                }else {
                    // Width 150, index 3, screen 1080: 450 - 270 + 18 + 12 = 210, and the
                    // selection then moves to index 4.
                    scrollView.scrollTo(strokeGrid.getColumnWidth()*currentIndex-screenWidth/4+currentIndex*6+12,0);
                    currentIndex++;
                }

                strokeAdapter.setSelectedIndex(currentIndex);
                strokeAdapter.notifyDataSetChanged();

                showCurrentItem();
            }
        });

    }

    /**
     * currentIndex must be a valid index into displayItems, and the jlpt, grade and bks values of
     * that item must be non-null.
     * Until the first entry is loaded, displayItems holds the placeholders and nothing is shown.
     */
    public final void showCurrentItem() {
        if (displayItems != loadedItems) return;
        Log.i("getJlpt",String.valueOf(displayItems.get(currentIndex).getJlpt()));
        // Level and grade arrive as JSON-array text; brackets and quotes are stripped before
        // display. The grade goes into readingView.
        jlptView.setText(displayItems.get(currentIndex).getJlpt().replaceAll("\\[","").replaceAll("\\]","").replaceAll("\"",""));
        readingView.setText(displayItems.get(currentIndex).getGrade().replaceAll("\\[","").replaceAll("\\]","").replaceAll("\"",""));
        wordView.setText(displayItems.get(currentIndex).getBks());
        List<WordPair> kuns = new ArrayList<>();
        List<WordPair> ons = new ArrayList<>();
        // Readings are only shown when kunkana is present. Kana and readings are split on commas
        // and paired by position, e.g. "a,b" with "x,y" gives (a,x) and (b,y), so each reading
        // list needs at least as many entries as its kana list.
        if(displayItems.get(currentIndex).getKunkana()!= null){
            String kunKana = displayItems.get(currentIndex).getKunkana().replaceAll("\\[","").replaceAll("\\]","").replaceAll("\"","");
            String kunReadings = displayItems.get(currentIndex).getKun().replaceAll("\\[","").replaceAll("\\]","").replaceAll("\"","");
            String onKana = displayItems.get(currentIndex).getOnkana().replaceAll("\\[","").replaceAll("\\]","").replaceAll("\"","");
            String onReadings = displayItems.get(currentIndex).getOn().replaceAll("\\[","").replaceAll("\\]","").replaceAll("\"","");


            String[] kunKanaList = kunKana.split(",");
            String[] kunReadingList = kunReadings.split(",");
            String[] onKanaList = onKana.split(",");
            String[] onReadingList = onReadings.split(",");

            // Plays the first on reading each time an item is shown; the reading text is used as
            // the audio file name.
            playKunAudio(onReadingList[0]);

            for (int i = 0; i < kunKanaList.length; i++) {
                kuns.add(new WordPair(kunKanaList[i], kunReadingList[i]));
            }
            for (int i = 0; i < onKanaList.length; i++) {
                ons.add(new WordPair(onKanaList[i], onReadingList[i]));
            }
            kunAdapter.setItems(kuns);
            // 设置grid数量
            kunRecycler.setLayoutManager(kunLayoutManager);
            kunRecycler.setAdapter(kunAdapter);
            onAdapter.setItems(ons);
            // 设置grid数量
            onRecycler.setLayoutManager(onLayoutManager);
            onRecycler.setAdapter(onAdapter);
        }

        // The stroke drawing is loaded last; a grid tap loads it once more after this returns.
        loadStrokeHtml(displayItems.get(currentIndex).getCks());
    }

    /**
     * Binds each WordPair's primary text to the title and its secondary text to the subtitle;
     * tapping an item plays the audio named by its secondary text.
     */
    public class KunAdapter extends RecyclerView.Adapter<KunAdapter.KunItemHolder> {

        public List<WordPair> items = new ArrayList<>();
        public RecyclerItemClickListener itemClickListener;

        /**
         * Replaces the list by reference and redraws all rows.
         */
        public void setItems(List<WordPair> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @SuppressLint("NewApi")
        @Override
        public void onBindViewHolder(@NonNull KunItemHolder holder, final int position) {
            holder.titleView.setText(items.get(position).primary);
            holder.subtitleView.setText(items.get(position).secondary);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Audio plays only when a listener is registered, which is why onCreate
                    // installs empty listeners.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(kunRecycler, holder.rootView, position);
                        playKunAudio(items.get(position).secondary);
                    }
                }
            });

        }

        @NonNull
        @Override
        public KunItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(StrokePracticeActivity.this).inflate(R.layout.list_grid_item, parent, false);
            return new KunItemHolder(rootView);
        }



        @Override
        public int getItemCount() {
            // Treats a null list as empty, so setItems(null) shows no rows.
            return items == null ? 0 : items.size();
        }

        public void setOnItemClickListener(RecyclerItemClickListener listener) {
            this.itemClickListener = listener;
        }

        public class KunItemHolder extends RecyclerView.ViewHolder{
            public TextView titleView,subtitleView;
            public View rootView;
            public RelativeLayout container;

            public KunItemHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                titleView = itemView.findViewById(R.id.item_kuns);
                subtitleView = itemView.findViewById(R.id.item_meaning);
                container = itemView.findViewById(R.id.item_container);
            }
        }
    }

    /**
     * Pairs a kana string with its reading; the secondary value doubles as the audio file name in
     * tracks/kun.
     */
    public static class WordPair {
        public String primary;
        public String secondary;

        public WordPair(String primary, String secondary) {
            this.primary = primary;
            this.secondary = secondary;
        }

        @Override
        public String toString() {
            return "MoodImgInfoModel{" +
                    "faceIdToName='" + primary + '\'' +
                    ", faceNaMme='" + secondary + '\'' +
                    '}';
        }
    }

    /**
     * Same binding and tap behaviour as KunAdapter, used for the on readings grid.
     */
    public class OnAdapter extends RecyclerView.Adapter<OnAdapter.OnItemHolder> {

        public List<WordPair> items = new ArrayList<>();
        public RecyclerItemClickListener itemClickListener;

        public void setItems(List<WordPair> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @SuppressLint("NewApi")
        @Override
        public void onBindViewHolder(@NonNull OnItemHolder holder, final int position) {
            holder.titleView.setText(items.get(position).primary);
            holder.subtitleView.setText(items.get(position).secondary);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(kunRecycler, holder.rootView, position);
                        playKunAudio(items.get(position).secondary);
                    }
                }
            });

        }

        @NonNull
        @Override
        public OnItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(StrokePracticeActivity.this).inflate(R.layout.list_grid_item, parent, false);
            return new OnItemHolder(rootView);
        }



        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public void setOnItemClickListener(RecyclerItemClickListener listener) {
            this.itemClickListener = listener;
        }

        public class OnItemHolder extends RecyclerView.ViewHolder{
            public TextView titleView,subtitleView;
            public View rootView;
            public RelativeLayout container;

            public OnItemHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                titleView = itemView.findViewById(R.id.item_kuns);
                subtitleView = itemView.findViewById(R.id.item_meaning);
                container = itemView.findViewById(R.id.item_container);
            }
        }

    }


    /**
     * Callback both reading adapters invoke on tap, before they play the clip.
     */
    public interface RecyclerItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }




    /**
     * Supplies the character cells; the highlight follows the activity's selectedIndex rather than
     * state held in the adapter.
     */
    public class StrokeAdapter extends BaseAdapter {

        /**
         * Holds the list given at construction, which is the placeholder list, so the cell count
         * follows the length of cnWords.
         */
        public List<SvgsTextItem> items;
        public Context context;

        public StrokeAdapter(Context context, List<SvgsTextItem> items) {
            this.items = items;
            this.context = context;
        }

        public void setSelectedIndex(int index) {
            selectedIndex = index;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh view on every call instead of reusing convertView; the holder is
            // tagged and read back only within this call.
            StrokeItemHolder holder = new StrokeItemHolder();
            View view = LayoutInflater.from(context).inflate(R.layout.stroke_grid_item, null);
            holder.background = view.findViewById(R.id.bksbgs);
            holder.textView = view.findViewById(R.id.bks_tv);
            holder.strokeView = view.findViewById(R.id.check_next);
            view.setTag(holder);
            holder = (StrokeItemHolder) view.getTag();
            holder.textView.setText(items.get(position).getCnWord());
            // The selected cell gets the selected drawable, a black bar and 30sp white text; the
            // others get 28sp gray text.
            if (selectedIndex == position) {
                holder.background.setBackgroundResource(R.drawable.bg_stroke_item_selected);
                holder.strokeView.setBackgroundColor(getResources().getColor(R.color.black));
                holder.textView.setTextSize(30);
                holder.textView.setTextColor(getResources().getColor(R.color.white));
            } else {
                holder.background.setBackgroundResource(R.drawable.bg_stroke_item_normal);
                holder.strokeView.setBackgroundColor(getResources().getColor(R.color.shadeBS));
                holder.textView.setTextSize(28);
                holder.textView.setTextColor(getResources().getColor(R.color.graytest));
            }
            holder.textView.setTypeface(Typeface.SERIF);

            return view;
        }

        public class StrokeItemHolder {
            public RelativeLayout background;
            public TextView textView,strokeView;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("onDestroy","onDestroy");
        // Frees the native player resources once the screen is gone.
        player.release();
    }

    @Override
    public void onPause() {
        // Records the pause time and reports the span since onResume before the superclass pause
        // runs.
        pauseTime = System.currentTimeMillis();
        DailyTimeUpdater dailyTimeUpdater = new DailyTimeUpdater();
        dailyTimeUpdater.updateTodayTime(this, resumeTime, pauseTime);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }


    /**
     * Reads only the first zip entry into memory and decodes it with the platform default charset.
     * Null input returns null and an IOException leaves the result null; an archive with no
     * entries yields an empty string, because read returns -1 without a current entry.
     */
    public final String unzipToString(byte[] bytes){
        if (bytes == null){
            return null;
        }

        String result = null;


        ByteArrayInputStream bis = null;
        ZipInputStream zis = null;
        ByteArrayOutputStream bos = null;

        try {
            bos = new ByteArrayOutputStream();
            bis = new ByteArrayInputStream(bytes);
            zis = new ZipInputStream(bis);

            // only the first entry is read
            zis.getNextEntry();

            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = zis.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }

            result = bos.toString();
        } catch (IOException e) {
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }



    /**
     * Returns the digit's position in the uppercase hex alphabet, e.g. 'A' gives 10; any other
     * char gives -1.
     */
    public final byte hexValue(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Converts pairs of hex digits to bytes, e.g. "1f" becomes "1F" and then 1 << 4 | 15 = 31. A
     * trailing odd digit is dropped, and null or empty input returns null.
     */
    public byte[] hexToBytes(String hex){
        if (hex == null || hex.equals("")){
            return null;
        }

        String hexStr = hex.toUpperCase();
        int byteLen = hexStr.length() / 2;
        char[] hexChars = hexStr.toCharArray();
        byte[] bytes = new byte[byteLen];
        for (int i = 0; i < byteLen; i++){
            bytes[i] = (byte) (hexValue(hexChars[2 * i]) << 4 | hexValue(hexChars[2 * i + 1]));
        }

        return bytes;
    }

    /**
     * Gets the DAO from the database singleton; onCreate calls this before starting the loader
     * thread that uses kanjiDao.
     */
    public final void initDatabase() {
        AppDataBase db = AppDataBase.getInstance(ProjectApplication.getInstance());
        kanjiDao = db.getSheetDao();

        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    @SuppressLint("LongLogTag")
    public final void playKunAudio(String kuns){
        try {
            AssetFileDescriptor afd = getAssets().openFd("tracks/kun/"+kuns+".mp3");
            // The player must be back in its idle state before a new data source is set.
            player.reset();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());//设置要播放的文件
            afd.close();
            // Prepares synchronously, so the clip is ready before start.
            player.prepare();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
            // PlaybackParams exists only from API 23, so older devices play at normal speed.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                PlaybackParams p = player.getPlaybackParams();
                p.setSpeed(sp.getPlayerSpeed());
                player.setPlaybackParams(p);
            }
            player.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Decodes hex to zip bytes, unzips the HTML and swaps two-letter tokens for SvgConstants text
     * in a fixed order, so text inserted by an earlier constant can be matched by a later token.
     * replaceAll treats $ and backslashes in a replacement specially. Null or invalid input ends
     * in an exception here, and the page becomes empty.
     */
    public final void loadStrokeHtml(String svgs){
        String html = "";
        try {
            html = unzipToString(hexToBytes(svgs));
            html = html.replaceAll("AA", SvgConstants.AA);
            html = html.replaceAll("BB", SvgConstants.BB);
            html = html.replaceAll("CC", SvgConstants.CC);
            html = html.replaceAll("DD", SvgConstants.DD);
            html = html.replaceAll("EE", SvgConstants.EE);
            html = html.replaceAll("FF", SvgConstants.FF);
            html = html.replaceAll("II", SvgConstants.II);
            html = html.replaceAll("GG", SvgConstants.GG);
            html = html.replaceAll("MM", SvgConstants.MM);
            html = html.replaceAll("NN", SvgConstants.NN);
            html = html.replaceAll("OO", SvgConstants.OO);
            html = html.replaceAll("PP", SvgConstants.PP);
            html = html.replaceAll("QQ", SvgConstants.QQ);
        }catch (Exception e){
            e.printStackTrace();
            html = "";
        }

        // A null base URL loads the markup with no origin for relative links.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * Lays the grid out as one row with one column per item. Each cell is 55dp plus spacing,
     * budgeted at 59dp, so 4 items at density 2 give a 472 px wide grid with 110 px columns.
     */
    public final void setupGrid() {

        int size = displayItems.size();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;

        int allWidth = (int) (size * 59 * density);
        int itemWidth = (int) (55 * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                allWidth, LinearLayout.LayoutParams.FILL_PARENT);
        strokeGrid.setLayoutParams(params);
        strokeGrid.setColumnWidth(itemWidth);
        // The spacing of 5 is in pixels, not dp.
        strokeGrid.setHorizontalSpacing(5);
        strokeGrid.setStretchMode(GridView.NO_STRETCH);
        strokeGrid.setNumColumns(size);

        // The adapter receives displayItems while it still holds the placeholders.
        strokeAdapter = new StrokeAdapter(getApplicationContext(), displayItems);
        strokeGrid.setAdapter(strokeAdapter);
        strokeGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

        strokeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Taps on cells whose position has no loaded entry yet are ignored.
                if(loadedItems.size()>position){
                    currentIndex = position;
                    strokeAdapter.setSelectedIndex(currentIndex);
                    strokeAdapter.notifyDataSetChanged();
                    showCurrentItem();
                    // Reloads the stroke drawing that showCurrentItem has just loaded.
                    loadStrokeHtml(displayItems.get(position).getCks());
                }

            }
        });
    }
}
