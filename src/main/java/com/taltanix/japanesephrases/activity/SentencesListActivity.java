/*
 * Shows a list of sentences passed in through the intent and plays their audio through
 * PlayerService, which is both started and bound so that its binder, cast to DownloadCallback, can
 * be kept in the static playerControl. Playback state (position, playedCount, isPaused, the three
 * buttons and the adapter) is held in static fields, so the static sequenceHandler and code in
 * other classes can read and change it through the static getters and setters. The play button, an
 * item tap and sequenceHandler all pick the audio name the same way from selectType,
 * doNotSpeakTranslate and the language. Nothing can play until onServiceConnected has filled
 * playerControl. onStart must run before playback so that selectType and MAX_REPEAT match the
 * current intent and settings.
 */
package com.taltanix.japanesephrases.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.japanesephrases.R;
import com.taltanix.japanesephrases.adapter.SentencesListRVAdapter;
import com.taltanix.japanesephrases.service.PlayerService;

import app.model.SentenceListItem;
import app.callback.DownloadCallback;
import app.util.AdConfig;
import app.util.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

public class SentencesListActivity extends SwipeActivity implements View.OnClickListener {
    /**
     * Set true by the pause button and false by play, continue and item taps; while true,
     * sequenceHandler ignores every message.
     */
    public static boolean isPaused = false;
    /**
     * How many times the current item has been played by sequenceHandler, compared against
     * MAX_REPEAT.
     */
    public static int playedCount = 0;
    public static int position;
    public static DownloadCallback playerControl;
    public static ImageView pauseButton;
    /**
     * Set to 1 or 2 by onStart before any playback starts.
     */
    public static int MAX_REPEAT = 2;

    public static List<SentenceListItem> sentenceList = new ArrayList<>();
    public static SentencesListRVAdapter adapter;
    /**
     * Copied from the "selectType" intent extra in onStart. The value 0 plays the bare audio URL
     * with -1 as the second argument, and any other value adds a suffix and passes startPosition.
     */
    public static int selectType = -1;
    public static ImageView continueButton;
    public static ImageView playButton;
    public RecyclerView sentenceRecycler;
    public  int  languageIndex;

    //PlayControl
    public ServiceConnection playerConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {}

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Stores the binder in a static field, so it outlives this connection and is used
            // again by onDestroy after unbinding.
            playerControl = (DownloadCallback) binder;
            Log.i("SentencesListActivity", "iService5:" + playerControl);
        }
    };

    // --------------handler for custom sequence play and repeat--------------
    public static int startPosition;
    public static boolean doNotSpeakTranslate;

    @SuppressLint("HandlerLeak")
    public static Handler sequenceHandler = new Handler() {
        @Override public void handleMessage(Message msg) { super.handleMessage(msg);
            if (isPaused()) return;
            // The language index is read again on every message here, while onClick and item taps
            // use the field captured in onCreate.
            int languageIndex = LanguageUtil.getSavedLanguageIndex();
            if (getPlayedCount() < MAX_REPEAT) {
                if (selectType == 0){
                    getPlayerControl().play(((SentenceListItem) getSentenceList().get(getPosition())).getAudioUrl(), -1);
                }else {
                    // When selectType is not 0, a replay always uses the "_JP" file. Only the
                    // advance branch below chooses by language.
                    getPlayerControl().play(((SentenceListItem) getSentenceList().get(getPosition())).getAudioUrl() + "_JP", startPosition);
                }
                incrementPlayedCount();
            } else {
                if (getPosition() < getSentenceList().size() - 1) {
                    setPosition(getPosition() + 1);
                } else {
                    setPosition(0);
                }
                setPlayedCount(0);
                adapter.setSelectedPosition(getPosition());

                if (selectType == 0){
                    getPlayerControl().play(((SentenceListItem) getSentenceList().get(getPosition())).getAudioUrl(), -1);
                }else {
                    if ((doNotSpeakTranslate || languageIndex == 4 || languageIndex == 5 ||  languageIndex > 10)) { //跳过的语言也是播日语的
                        getPlayerControl().play(((SentenceListItem) getSentenceList().get(getPosition())).getAudioUrl() + "_JP", startPosition);
                    }else {
                        // Korean plays the bare URL with startPosition, and every other language
                        // appends "_" plus its code. For example, a code "XX" plays url + "_XX".
                        if (LanguageUtil.getLanguageCode().equals("KO")) {
                            getPlayerControl().play(((SentenceListItem) getSentenceList().get(getPosition())).getAudioUrl(), startPosition);
                        }else if(LanguageUtil.getLanguageCode().equals("TW")){ //繁体中文播放简体的
                            getPlayerControl().play(((SentenceListItem) getSentenceList().get(getPosition())).getAudioUrl() + "_CN", startPosition);
                        }else { //其他播当前语言的
                            getPlayerControl().play(((SentenceListItem) getSentenceList().get(getPosition())).getAudioUrl() + "_" + LanguageUtil.getLanguageCode(), startPosition);
                        }
                    }
                }
            }
        }
    };
    public static boolean isPaused() { return isPaused; }
    /**
     * Each setter returns the value it just stored.
     */
    public static boolean setPaused(boolean isPaused) {
        SentencesListActivity.isPaused = isPaused;
        return SentencesListActivity.isPaused; }
    public static int getPlayedCount() {
        return playedCount;
    }
    public static int setPlayedCount(int playedCount) {
        SentencesListActivity.playedCount = playedCount;
        return SentencesListActivity.playedCount;
    }
    public static int incrementPlayedCount() {
        // Post-increment, so it returns the count before the increment.
        return SentencesListActivity.playedCount++;
    }
    public static int getPosition() {
        return position;
    }
    public static int setPosition(int position) { SentencesListActivity.position = position;
        return SentencesListActivity.position; }
    /**
     * Returned as a raw List, which is why callers cast each element to SentenceListItem.
     */
    public static List getSentenceList() {
        return sentenceList;
    }
    public static DownloadCallback getPlayerControl() {
        return playerControl;
    }
    public static DownloadCallback setPlayerControl(DownloadCallback playerControl) {
        SentencesListActivity.playerControl = playerControl;
        return SentencesListActivity.playerControl;
    }
    public static ImageView getPlayButton() { return playButton; }
    public static ImageView getPauseButton() { return pauseButton; }
    public static ImageView getContinueButton() { return continueButton; }
    public static View overlayView;

    @Override
    public void onClick(View v) { try { switch (v.getId()) {
        case R.id.bt_play:
            if (playerControl == null) break; // the service has not connected yet
            Log.i("SentencesListActivity", "iService4:" + playerControl);
            Log.i("SentencesListActivity", "bt_play");
            playButton.setVisibility(View.GONE); pauseButton.setVisibility(View.VISIBLE);
            continueButton.setVisibility(View.GONE);
            // Play always restarts from the first item with a fresh repeat count.
            isPaused = false; position = 0;  playedCount = 0;

            adapter.setSelectedPosition(0);

            if (selectType == 0){
                playerControl.play(sentenceList.get(position).getAudioUrl(), -1);
            }else {
                if ((doNotSpeakTranslate || languageIndex == 4 || languageIndex == 5 ||  languageIndex > 10)) { //跳过的语言也是播日语的
                    playerControl.play(sentenceList.get(position).getAudioUrl() + "_JP", startPosition);
                }else {
                  if (LanguageUtil.getLanguageCode().equals("KO")) {
                        playerControl.play(sentenceList.get(position).getAudioUrl(), startPosition);
                    }else if(LanguageUtil.getLanguageCode().equals("TW")){ //繁体中文播放简体的
                        playerControl.play(sentenceList.get(position).getAudioUrl() + "_CN", startPosition);
                    }else { //其他播当前语言的
                        playerControl.play(sentenceList.get(position).getAudioUrl() +  "_" + LanguageUtil.getLanguageCode(), startPosition);
                    }
                }
            }

            break;
        //暂停 ,继续原来的播放
        case R.id.bt_pause:
            Log.i("SentencesListActivity", "bt_pause"); isPaused = true;
            playerControl.pause();
            playButton.setVisibility(View.GONE);pauseButton.setVisibility(View.GONE);continueButton.setVisibility(View.VISIBLE );
            break;
        case R.id.bt_con:
            Log.i("SentencesListActivity", "bt_con"); isPaused = false; playerControl.resume();
            playButton.setVisibility(View.GONE); pauseButton.setVisibility(View.VISIBLE); continueButton.setVisibility(View.GONE);
            break; } } catch (Exception e) { e.printStackTrace(); } }
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); ActionBar actionBar = getSupportActionBar(); if (actionBar != null) {
            // Intent extras are read here, so the list, title and startPosition come from the
            // screen that opened this one.
            actionBar.setHomeButtonEnabled(true);  actionBar.setDisplayHomeAsUpEnabled(true); } setContentView(R.layout.activity_sentences_list); languageIndex = LanguageUtil.getSavedLanguageIndex();
        setTitle(getIntent().getStringExtra("selectCatalogue"));
        setSwipeAnyWhere(true);
        //admob
        mAdView = findViewById(R.id.adView); if (!sp.isMember()) loadBannerAd();
        // get data and requests
        startPosition = getIntent().getIntExtra("position", -1); Log.i("SentencesListActivity", "onCreate position=" + startPosition);
        sp.setCatalogueRewarded(false, startPosition);
        // The list must be present in the intent, because size() is called on it right away.
        sentenceList = (ArrayList) getIntent().getSerializableExtra("selectList"); Log.i("SentencesListActivity", "size:" + sentenceList.size()); for (SentenceListItem model : sentenceList) { Log.i("SentencesListActivity", "model:" + model.toString()); }
        // The service is started as well as bound so that it keeps running independently of the
        // binding until onDestroy calls stopService. Binding fills playerControl asynchronously,
        // which is why the click handlers check it for null.
        sp.isResDownloaded(startPosition, LanguageUtil.getLanguageCode()); try { Intent intent = new Intent(this, PlayerService.class); startService(intent); bindService(intent, playerConnection, Context.BIND_AUTO_CREATE); } catch (Exception e) { e.printStackTrace(); }
        // recyclerView and adapter settings
        initRecyclerView();
        // initialize buttons and setListeners
        initPlayerButtons();
        // ------------------rating dialog------------------
        if (!sp.isRate()) { if (sp.getRateTime() > AdConfig.adType) { showRateDialog(this); sp.setRateTime(0); } else { sp.setRateTime(sp.getRateTime() + 1); } } }
    /**
     * The button views are stored in static fields so that other classes can toggle them through
     * the static getters. Only the play button is visible at first.
     */
    public final void initPlayerButtons() { SentencesListActivity.playButton = findViewById(R.id.bt_play);
        SentencesListActivity.pauseButton = findViewById(R.id.bt_pause);
        SentencesListActivity.continueButton = findViewById(R.id.bt_con);
        SentencesListActivity.playButton.setOnClickListener(this );
        SentencesListActivity.pauseButton.setOnClickListener(this );
        SentencesListActivity.continueButton.setOnClickListener(this );
        SentencesListActivity.playButton.setVisibility(View.VISIBLE);
        SentencesListActivity.pauseButton.setVisibility(View.GONE );
        SentencesListActivity.continueButton.setVisibility(View.GONE);
        overlayView = findViewById(R.id.rect); //设置触碰屏幕衬层禁止触发滑动监听
        // An empty listener still consumes clicks on the overlay.
        overlayView.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {  } }); }
    // ---------------rate dialog pop-------------
    public final void showRateDialog(final Context context) { AlertDialog rateDialog=new AlertDialog.Builder(this)
            .setTitle(context.getString(R.string.rate_dialog_title))
            .setMessage(context.getString(R.string.rate_dialog_message))
            .setPositiveButton(context.getString(R.string.rate_dialog_ok), new DialogInterface.OnClickListener() {
                        // The rate flag is stored before launching the store, so the dialog is not
                        // shown again even when no app can handle the market link.
                        public void onClick(DialogInterface dialog, int whichButton) { sp.setRate(true); Uri uri = Uri.parse("market://details?id=" + context.getPackageName()); Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            try { startActivity(goToMarket); } catch (ActivityNotFoundException e) { Toast.makeText(context, "Couldn't launch the market !", Toast.LENGTH_SHORT).show(); } } })
            .setNegativeButton(context.getString(R.string.rate_dialog_cancel), null).show();
        // Buttons can only be fetched after show(), which is why the colors are set after the
        // builder chain.
        rateDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        rateDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
    }
    /**
     * selectType, doNotSpeakTranslate and MAX_REPEAT are recomputed on every start, so they follow the current
     * intent and settings each time the screen becomes visible.
     */
    @Override public void onStart() { selectType = getIntent().getIntExtra("selectType",-1);  Log.i("SentencesListActivity","selectType="+selectType);//获取跳转过来的播放列表类型
        Log.i("SentencesListActivity", "LanguageLocale.getLanguageCode():" + LanguageUtil.getSavedLanguageIndex());
        doNotSpeakTranslate = sp.isDonotSpeakTranslate();
        // One repeat is used whenever the Japanese-only path or selectType 0 applies. Otherwise
        // each item plays twice. For example, selectType 1 with doNotSpeakTranslate false and
        // languageIndex 2 gives MAX_REPEAT 2.
        if ((doNotSpeakTranslate || selectType == 0 || languageIndex == 4 || languageIndex == 5 ||  languageIndex > 10)) {
            MAX_REPEAT = 1;
        }else {
            MAX_REPEAT = 2;
        }
        // Redraws the list when returning to this screen, for example after the settings screen.
        if (adapter!=null)adapter.notifyDataSetChanged(); super.onStart(); }
    /**
     * playerControl is still used after unbinding, because the static reference outlives the
     * connection; it is null when the screen closes before the first connection. The service is
     * stopped last.
     */
    @Override public void onDestroy() { super.onDestroy(); unbindService(playerConnection); if (playerControl != null) { playerControl.resetStopped(); playerControl.pause(); }
        stopService(new Intent(this, PlayerService.class)); }
    // ------------recyclerViewSettings--------------------
    public final void initRecyclerView() { sentenceRecycler = findViewById(R.id.recycler_sentence_list);
        // The adapter receives the list and the RecyclerView. Its selected position is what the
        // playback code highlights.
        adapter = new SentencesListRVAdapter(sentenceList, this, sentenceRecycler);
        adapter.setOnItemClickListener(new SentencesListRVAdapter.SentenceItemClickListener() {
            // A tap restarts the sequence at the tapped item with a fresh count. It uses the same
            // file choice as the play button.
            @Override public void onItemClick(int position) throws Exception {
                if (getPlayerControl() == null) return; // the service has not connected yet
                Log.i("SentencesListActivity", "AudioUrl:" + sentenceList.get(position).getAudioUrl());
                SentencesListActivity.getPlayButton().setVisibility(View.GONE);
                SentencesListActivity.getPauseButton().setVisibility(View.VISIBLE);
                SentencesListActivity.getContinueButton().setVisibility(View.GONE);
                setPaused(false);
                setPosition(position);
                setPlayedCount(0);
                adapter.setSelectedPosition(position);

                if (selectType == 0){
                    getPlayerControl().play(((SentenceListItem) getSentenceList().get(getPosition())).getAudioUrl(), -1);
                }else {
                    if ((doNotSpeakTranslate || languageIndex == 4 || languageIndex == 5 ||  languageIndex > 10)) { //跳过的语言也是播日语的
                        getPlayerControl().play(((SentenceListItem) getSentenceList().get(getPosition())).getAudioUrl() + "_JP", startPosition);
                    }else {
                        if (LanguageUtil.getLanguageCode().equals("KO")) {
                            getPlayerControl().play(((SentenceListItem) getSentenceList().get(getPosition())).getAudioUrl(), startPosition);
                        }else if(LanguageUtil.getLanguageCode().equals("TW")){ //繁体中文播放简体的
                            getPlayerControl().play(((SentenceListItem) getSentenceList().get(getPosition())).getAudioUrl() + "_CN", startPosition);
                        }else { //其他播当前语言的
                            getPlayerControl().play(((SentenceListItem) getSentenceList().get(getPosition())).getAudioUrl() + "_" + LanguageUtil.getLanguageCode(), startPosition);
                        }
                    }
                }


            }
            @Override public void onItemLongClick(int position) { } });
        sentenceRecycler.setLayoutManager(new LinearLayoutManager(this));
        sentenceRecycler.setAdapter(adapter); }
    // ----------- initialize menu button-----------
    @Override public boolean onCreateOptionsMenu(Menu menu) { getMenuInflater().inflate(R.menu.menu_sentences_list, menu);
        return super.onCreateOptionsMenu(menu); }
    @Override public boolean onOptionsItemSelected(MenuItem item) { switch (item.getItemId()) {
        case android.R.id.home: this.finish(); return true;
        // The settings screen receives this list's selectType. Playback is paused but isPaused is
        // not set, and onStart recomputes MAX_REPEAT on return.
        case R.id.action_settings: Intent intent = new Intent(this, PlayListSettingActivity.class);
            intent.putExtra("PHRASES_TYPE",0);
            intent.putExtra("selectType", selectType);
            startActivity(intent); if (playerControl != null) playerControl.pause(); break; }
        return super.onOptionsItemSelected(item); } }
