/*
 * Shows a list of phrases passed in as JSON and lets the user play each phrase's reference audio,
 * record their own voice and replay that take, one expanded row at a time. onCreate copies the
 * intent extras into static fields that the inner adapter reads back (phrase list, audio
 * directory, catalogue name and path and suffix choices), then attaches a SimpleAdapter to the
 * RecyclerView. Tapping a row header makes it the selected row and plays its reference through
 * playAudio. playAudio takes one of two routes: a stream route, which copies a local or asset file
 * through AppUtil.copyDecrypted into a temp file, or asks the server for a URL and downloads the
 * file when a local one is missing; or an asset file-descriptor route. Reference audio uses one
 * MediaPlayer and takes use a second; takes are saved under the audio directory by catalogue name
 * and row position. Stopping a recording replays the take at once on the alarm stream at full
 * volume, which restoreAlarmVolume later puts back.
 */
package com.taltanix.japanesephrases.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltanix.japanesephrases.R;
import app.model.SentenceListItem;
import app.util.AdConfig;
import app.util.LanguageUtil;
import app.util.NetworkUtil;
import app.util.OssCallbackUtil;
import app.util.SecureSettings;
import app.util.AppUtil;
import app.util.crypto.AesCipher;
import app.util.crypto.ResponseDecoder;
import app.util.crypto.RequestSigner;
import app.util.crypto.RandomStrings;
import app.clockin.DailyTimeUpdater;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import jaygoo.widget.wlv.WaveLineView;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONObject;

public class DailyPhrasesPronunciationPraticeActivity extends SwipeActivity {
    /**
     * Read from the "selectType" extra, default -1. When it is 0, the play button and header click
     * use the phrase's audio name as is; for any other value they append "_JP". It is static so
     * the adapter can read it through getSelectType.
     */
    public static int selectType = -1;
    public SimpleAdapter adapter;
    /**
     * From the "PRAME_TYPE" extra, default 0. openAudioStream reads from audiodirectory when this
     * is 0 or more, and from the bundled "tracks/" assets when it is negative.
     */
    public static int paramType;
    /**
     * Always ends in "/" because file names are appended to it directly. Downloaded mp3 files and
     * the user's .3gp takes are both looked up here. On Android 10 and later it is only assigned
     * when getExternalFilesDir returns a directory.
     */
    public static String audiodirectory;
    /**
     * Replaced on every onCreate from the "phrasesArray" extra. The adapter reads it through
     * getPhraseList for both item count and row content.
     */
    public static ArrayList<SentenceListItem> phraseList;
    public RecyclerView recyclerView;
    /**
     * Used both as the screen title and as the prefix of every take's file name. For example,
     * catalogue "Greetings" at row position 3 gives audiodirectory + "Greetings3.3gp".
     */
    public static String catalogueName;
    /**
     * Reset to false in onCreate. The first onBindViewHolder call after that auto-selects and
     * plays its row and then sets this true, so only one row per screen opening gets that
     * treatment.
     */
    public static boolean firstBindDone;

    /**
     * From the "PHRASES_TYPE" extra, default -1, and handed to the adapter as playMode. A value of
     * 0 sends playback through playCachedAudio; every other value goes through playAssetAudio.
     */
    public int phrasesType;

    /**
     * Returns the raw list type, so callers cast each element to SentenceListItem themselves.
     */
    public static ArrayList getPhraseList() {
        return phraseList;
    }

    public static int getSelectType() {
        return selectType;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setHomeButtonEnabled(true);
            actionbar.setDisplayHomeAsUpEnabled(true);
        }
        setSwipeAnyWhere(true);
        // selectType is static and shared, so a later opening of this screen overwrites the value
        // an earlier one used.
        selectType = getIntent().getIntExtra("selectType", -1);
        setContentView(R.layout.activity_class);
        paramType = getIntent().getIntExtra("PRAME_TYPE", 0);
        phrasesType = getIntent().getIntExtra("PHRASES_TYPE", -1);
        catalogueName = getIntent().getStringExtra("selectCatalogue");
        setTitle(catalogueName);

        // Android 10 and later use the app's own external Downloads directory. Older versions use
        // a hidden folder at the root of external storage and create it if it is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 及以上版本使用应用特定目录
            File file = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (file != null) {
                audiodirectory = file.getAbsolutePath() + "/";
            }
        } else {
            // Android 9 及以下版本使用外部存储根目录下的隐藏目录
            audiodirectory = Environment.getExternalStorageDirectory() + "/.japanese/";
            File directory = new File(audiodirectory);
            if (!directory.exists()) {
                // mkdir creates only the last path element, which suffices here because the parent
                // is the external storage root.
                directory.mkdir();
                Log.i("DailyPhrasesPronunciationPraticeActivity", "创建文件：" + audiodirectory);
            }
        }

        // Gson needs the TypeToken to build an ArrayList of SentenceListItem rather than a list of
        // generic maps.
        String phrasesArray = getIntent().getStringExtra("phrasesArray");
        phraseList = (new Gson()).fromJson(phrasesArray, new TypeToken<ArrayList<SentenceListItem>>() {
        }.getType());

        // This loop only writes each phrase to the log; nothing else depends on it.
        Iterator iterator = phraseList.iterator();

        while (iterator.hasNext()) {
            SentenceListItem phrase = (SentenceListItem) iterator.next();
            Log.i("Car Data", phrase.toString());
        }
        recyclerView = findViewById(R.id.simpleListView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps this RecyclerView to look up the selected row's holder when playback,
        // a download or a recording finishes.
        adapter = new SimpleAdapter(recyclerView, this, phrasesType);
        recyclerView.setAdapter(adapter);
        // Cleared after the adapter is attached but before the first layout pass binds rows, so
        // the first bound row triggers the auto-play block in onBindViewHolder.
        firstBindDone = false;
        int adPosition = AdConfig.adPosition;
        sp.isMember();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the settings action handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.practice_settings, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both players were created with the adapter, so they are released here unconditionally;
        // neither can be used after this.
        adapter.player.release();
        adapter.secondPlayer.release();
        // Undoes any alarm-volume raise from a replay that was still sounding when the screen
        // closed; it does nothing if no raise is pending.
        adapter.restoreAlarmVolume();
        // A recording still running when the screen closes lets go of the microphone too.
        if (adapter.recorder != null) {
            adapter.recorder.release();
        }
    }

    //点击事件主程
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen and consumes the event. Settings opens the settings screen with
        // PHRASES_TYPE 0 and then still falls through to the superclass result.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_settings) {
            Intent intent = new Intent(this, DailyPhrasesPronunciationSettingsActivity.class);
            intent.putExtra("PHRASES_TYPE", 0);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        // Rebinds every row on return, for example from the settings screen, so the show/hide text
        // preferences read in onBindViewHolder take effect. Playback speed is read again at each
        // play anyway.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onStart();
    }

    //进行录音以及播放
    public class SimpleAdapter extends RecyclerView.Adapter<SimpleAdapter.ViewHolder> implements MediaPlayer.OnCompletionListener {
        public SecureSettings preferences;
        /**
         * Index of the expanded row, or -1 before any header click. Only ViewHolder.onClick
         * changes it. stopRecording, playRecordedFile and the download callback all use it to pick
         * the row and file they act on.
         */
        public int selectedPosition = -1;
        /**
         * Copied from the activity's phrasesType; 0 selects playCachedAudio and anything else
         * selects playAssetAudio.
         */
        public int playMode;
        /**
         * Plays the reference phrase audio. Its isPlaying state also drives the play icon of every
         * bound row.
         */
        public MediaPlayer player = new MediaPlayer();
        /**
         * Plays the user's recorded take on the alarm stream, separate from the reference player
         * so the two can be stopped independently.
         */
        public MediaPlayer secondPlayer = new MediaPlayer();
        public Context context;
        /**
         * Non-null only between a successful startRecording and the next stopRecording, which
         * releases it and sets it back to null.
         */
        public MediaRecorder recorder = null;
        /**
         * True only after recorder.start succeeded and until stopRecording. The header click is
         * ignored while it is set.
         */
        public boolean recording = false;
        public RecyclerView recyclerView;

        /**
         * Shared by playback and recording. Each completion or stop sends the current pair to
         * DailyTimeUpdater, so whichever action set startTime last defines the measured span.
         */
        public long startTime, endTime;

        /**
         * The alarm volume from before playRecordedFile raised it for a take, or -1 while it is not
         * raised.
         */
        public int alarmVolume = -1;

        public SimpleAdapter(RecyclerView recyclerView, Context context, int mode) {
            this.recyclerView = recyclerView;
            // SecureSettings supplies the token, user id, playback speed and the show/hide text
            // flags read throughout the adapter.
            this.preferences = SecureSettings.getInstance(context);
            this.context = context;
            this.playMode = mode;
        }

        @Override
        public int getItemCount() {
            // Reads the static list each time, so a list replaced by a later onCreate is what gets
            // counted.
            return getPhraseList().size();
        }

        /**
         * Asks the server for a download URL for a file that is missing locally and starts an
         * asynchronous download. The file is played once it has arrived.
         */
        public final void fetchDownloadUrl(String fileName) {
            // A null name returns without sending a request; openAudioStream always builds the
            // name before it tries the file, so its calls pass a real name.
            if (fileName == null) {
                return;
            }
            // The same 16-character nonce is used both to sign the request and, captured by the
            // handler below, to decrypt the reply's "data" field. Each call therefore needs its
            // own value.
            String nonceStr = RandomStrings.generate(16);
            // A TreeMap hands the parameters to RequestSigner in key order: accessToken, fileName,
            // userId.
            TreeMap<String, Object> paramMap = new TreeMap<>();
            paramMap.put("accessToken", preferences.getToken());
            paramMap.put("userId", preferences.getUserId());
            paramMap.put("fileName", fileName);

            ArrayList params = null;
            try {
                params = RequestSigner.sign(paramMap, nonceStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The no-argument Handler attaches to the looper of the calling thread, which is why
            // the reply is handled on the thread that asked for playback.
            Handler handler = new Handler() {
                @SuppressLint("LongLogTag")
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // arg1 0 means the connection failed and is only logged; arg1 1 carries the
                    // response body as a String in obj.
                    if (msg.arg1 == 0) {
                        Log.d("DailyPhrasesPronunciationPraticeActivity", "连接失败 connect error");
                    } else if (msg.arg1 == 1) {
                        String result = (String) msg.obj;
                        Log.d("DailyPhrasesPronunciationPraticeActivity", result);
                        try {
                            JSONObject json = new JSONObject(result);
                            int msgCode = json.getInt("msg");
                            Log.d("DailyPhrasesPronunciationPraticeActivity", "msg: " + msgCode);
                            // Only response code 10094 leads to a download. Any other code is
                            // logged and dropped, so the row's play icon stays as playAudio left
                            // it.
                            if (msgCode == 10094) {
                                String data = AesCipher.decrypt(json.getString("data"), nonceStr);
                                String decodedResponse = ResponseDecoder.decode(data);
                                JSONObject resData = new JSONObject(decodedResponse);
                                // After decryption and ResponseDecoder, the inner JSON's "data"
                                // field holds the URL passed to the asynchronous download.
                                String oriDownloadUrls = resData.getString("data");
                                Log.i("DailyPhrasesPronunciationPraticeActivity", "oriDownloadUrls: " + oriDownloadUrls);
                                new OssCallbackUtil(context, new Handler() {
                                    @Override
                                    public void handleMessage(Message message) {
                                        if (message.arg1 == 1) {
                                            // The downloaded name loses ".mp3" and is played
                                            // without a language suffix, because any suffix is
                                            // already part of it. For example, "a01_en.mp3" is
                                            // played as "a01_en". The holder is looked up from
                                            // selectedPosition when the download finishes and may
                                            // be null if that row is off screen.
                                            playAudio(((String) message.obj).replace(".mp3", ""), false, (ViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition));
                                        }
                                    }
                                }).downloadAsync(oriDownloadUrls);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            NetworkUtil.postRequest(params, NetworkUtil.getServerUrl() + "/example_ssm_app/appGetRes/getDownloadFileUrl.do", handler);
        }

        /**
         * Builds the file name as base, then "_" plus the language code when appendLanguage is
         * true, then ".mp3". For example, "a01" with code "en" gives "a01_en.mp3". The name is
         * looked for in audiodirectory when paramType is 0 or more, otherwise under assets
         * "tracks/". It returns null on failure.
         */
        @SuppressLint("LongLogTag")
        @Nullable
        public final InputStream openAudioStream(String audioFileName, boolean appendLanguage) {
            InputStream is = null;
            String exactFileName = null;
            // The local-file branch is the only one that can recover a missing file. On
            // IOException it returns null and starts fetchDownloadUrl, which plays the file itself
            // once it has arrived.
            if (paramType >= 0) {
                try {
                    if (appendLanguage) {
                        exactFileName = audioFileName + "_" + LanguageUtil.getLanguageCode() + ".mp3";
                        File audioFile = new File(DailyPhrasesPronunciationPraticeActivity.audiodirectory + audioFileName + "_" + LanguageUtil.getLanguageCode() + ".mp3");
                        is = new FileInputStream(audioFile);
                    } else {
                        exactFileName = audioFileName + ".mp3";
                        File audioFile = new File(DailyPhrasesPronunciationPraticeActivity.audiodirectory + audioFileName + ".mp3");
                        is = new FileInputStream(audioFile);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("DailyPhrasesPronunciationPraticeActivity", "exactFileName: " + exactFileName);
                    fetchDownloadUrl(exactFileName);
                }
            } else {
                // In the asset branch a missing track is only logged and null is returned; no
                // download is attempted.
                try {
                    if (appendLanguage) {
                        Log.i("DailyPhrasesPronunciationPraticeActivity", "LanguageLocale.getLanguageCode():" + LanguageUtil.getLanguageCode());
                        is = context.getAssets().open("tracks/" + audioFileName + "_" + LanguageUtil.getLanguageCode() + ".mp3");
                    } else {
                        is = context.getAssets().open("tracks/" + audioFileName + ".mp3");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return is;
        }

        /**
         * Records the microphone as AMR narrow-band audio in a 3GP container at the given path.
         * MediaRecorder requires this order: source, output format, output file and encoder before
         * prepare and start.
         */
        public final void startRecording(String fileName) {
            // Set before the recorder is built, so stopRecording's reported span covers setup as
            // well as recording time.
            startTime = System.currentTimeMillis();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setOutputFile(fileName);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            try {
                recorder.prepare();
                recorder.start();
            } catch (Exception e) {
                e.printStackTrace();
                // Nothing records: the recorder is released and recording stays false.
                recorder.release();
                recorder = null;
                return;
            }
            recording = true;
        }

        @SuppressLint("LongLogTag")
        //点击发音中接口
        public final void playAudio(String audioUrl, boolean appendLanguage, @Nullable ViewHolder viewHolder) {
            // Null or empty names return at once, before the row's icon is changed.
            if (TextUtils.isEmpty(audioUrl)) {
                return;
            }
            if (viewHolder != null) {
                Log.i("DailyPhrasesPronunciationPraticeActivity", "holder.igPlay.setImageResource(R.drawable.pronunciation_stop)");
                // The icon switches to stop before the audio is even found. It goes back to play
                // only in a completion listener or when the user stops playback.
                viewHolder.playButton.setImageResource(R.drawable.pronunciation_stop);
            }
            try {
                // Any exception from either route is caught here, so a failed start leaves the
                // stop icon showing.
                if (playMode == 0) {
                    playCachedAudio(audioUrl, appendLanguage, viewHolder);
                } else {
                    playAssetAudio(audioUrl, appendLanguage, viewHolder);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Only the row at selectedPosition is bound expanded and highlighted. Expansion is
            // applied without animation because rows are rebound while scrolling.
            final boolean isSelected = position == selectedPosition;
            final SentenceListItem phrase = (SentenceListItem) getPhraseList().get(position);

            //填写一些基本信息
            holder.originalTextView.setText(phrase.getOriginalText());
            holder.transliterateView.setText(phrase.getTransliterateText());
            holder.translateView.setText(phrase.getTranslateText());
            //显示1/372这样的数字
            holder.indexView.setText((position + 1) + "/" + getPhraseList().size());
            holder.expandHeader.setSelected(isSelected);
            holder.expandableLayout.setExpanded(isSelected, false);

            //如果在设置中设置不显示文本，那么下面的文本进行隐藏
            if (preferences.isDonotShowTranslate()) {
                holder.translateView.setVisibility(View.GONE);
            } else {
                holder.translateView.setVisibility(View.VISIBLE);
            }
            if (preferences.isDonotShowTransliterate()) {
                holder.transliterateView.setVisibility(View.GONE);
            } else {
                holder.transliterateView.setVisibility(View.VISIBLE);
            }
            //如果正在播放，那么播放按钮显示暂停,否则显示播放按钮
            if (player.isPlaying()) {
                holder.playButton.setImageResource(R.drawable.pronunciation_stop);
            } else {
                holder.playButton.setImageResource(R.drawable.pronunciation_play);
            }

            //如果按下播放按钮，那么ReplayButton停止
            holder.playButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The take player is stopped first so that reference audio never starts on top
                    // of a replay.
                    if (secondPlayer.isPlaying()) {
                        secondPlayer.stop();
                        holder.replayButton.setImageResource(R.drawable.pronunciation_replay);
                    }
                    // A tap while the reference plays only stops it. A tap while it is silent
                    // first ends any active recording through stopRecording and then starts this
                    // row's phrase.
                    if (player.isPlaying()) {
                        player.stop();
                        holder.playButton.setImageResource(R.drawable.pronunciation_play);
                    } else {
                        if (recording) {
                            holder.recordButton.setImageResource(R.drawable.pronunciation_record);
                            holder.waveView.stopAnim();
                            stopRecording();
                        }
                        // appendLanguage is false on both branches. With a non-zero selectType the
                        // name gains "_JP", for example "a01" becomes "a01_JP.mp3" when looked up.
                        if (DailyPhrasesPronunciationPraticeActivity.getSelectType() == 0) {
                            playAudio(phrase.getAudioUrl(), false, holder);
                        } else {
                            playAudio(phrase.getAudioUrl()+"_JP", false, holder);
                        }
                    }
                }
            });
            //设置录音按钮，点击以后进行录音
            holder.recordButton.setOnClickListener(new View.OnClickListener() {
                // Acts as a toggle on the adapter-wide recording flag. Starting a recording first
                // silences both players so the microphone does not pick them up.
                public void onClick(View view) {
                    if (!recording) {
                        if (player.isPlaying()) {
                            player.stop();
                            holder.playButton.setImageResource(R.drawable.pronunciation_play);
                        }
                        if (secondPlayer.isPlaying()) {
                            secondPlayer.stop();
                            holder.replayButton.setImageResource(R.drawable.pronunciation_replay);
                        }
                        holder.recordButton.setImageResource(R.drawable.pronunciation_stop_red);
                        Log.i("igRecord", "igRecord");
                        // The name is built from this row's bound position. playRecordedFile
                        // rebuilds it from selectedPosition, so the two agree when this row is the
                        // selected one.
                        String recordingPath = audiodirectory + catalogueName + position + ".3gp";
                        startRecording(recordingPath);
                        // startRecording leaves recording false when prepare or start throws, and
                        // that is the only way its failure is seen here.
                        if (!recording) {
                            // The recorder could not start: the button shows it is not recording.
                            holder.recordButton.setImageResource(R.drawable.pronunciation_record);
                            return;
                        }
                        holder.waveView.setVisibility(View.VISIBLE);
                        holder.waveView.startAnim();
                    } else if (recording) {
                        holder.recordButton.setImageResource(R.drawable.pronunciation_record);
                        stopRecording();
                        holder.waveView.stopAnim();
                        Log.i("igRecord1", "igRecord1");
                    }

                }
            });
            // A take already on disk decides the replay icon. The replay listener is attached only
            // when the file exists; stopRecording attaches it after a new take is saved.
            String recordingPath = audiodirectory + catalogueName + position + ".3gp";
            File recordingFile = new File(recordingPath);
            if (!recordingFile.exists()) {
                holder.replayButton.setImageResource(R.drawable.pronunciation_start);
            } else {
                holder.replayButton.setImageResource(R.drawable.pronunciation_replay);
                holder.replayButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Stopping with player.stop does not call the completion listener, so the
                        // play icon is reset here by hand.
                        if (player.isPlaying()) {
                            player.stop();
                            holder.playButton.setImageResource(R.drawable.pronunciation_play);
                        }
                        if (secondPlayer.isPlaying()) {
                            secondPlayer.stop();
                            holder.replayButton.setImageResource(R.drawable.pronunciation_replay);
                        } else {
                            // An active recording is ended before replay so the take file is
                            // complete. stopRecording will itself trigger a replay through this
                            // row's button.
                            if (recording) {
                                holder.recordButton.setImageResource(R.drawable.pronunciation_record);
                                stopRecording();
                            }
                            holder.playButton.setImageResource(R.drawable.pronunciation_play);
                            playRecordedFile(holder);
                        }
                    }
                });
            }

            // The header click runs ViewHolder.onClick, which makes this row the selected one. The
            // play-button click then runs the same toggle a user tap would.
            if (!firstBindDone) {
                holder.expandHeader.performClick();
                holder.playButton.performClick();
                firstBindDone = true;
                holder.waveView.setVisibility(View.VISIBLE);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are inflated without attaching to the parent; the RecyclerView attaches them
            // itself.
            View view =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practise_row, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {

        }

        /**
         * Decrypts the stream into cache/temp.mp3 and plays that file. Each call overwrites the
         * file, so only one cached phrase exists at a time. A null stream (file missing and being
         * fetched) plays when the download arrives.
         */
        @SuppressLint("LongLogTag")
        public final void playCachedAudio(String audioFileName, boolean appendLanguage, @Nullable final ViewHolder holder) {
            // startTime is set before the copy, so the span reported on completion includes the
            // copy and prepare time.
            startTime = System.currentTimeMillis();
            InputStream is = openAudioStream(audioFileName, appendLanguage);
            // Null means the file was missing or could not be opened. On the local-file route a
            // download is already under way and will call playAudio when it is done.
            if (is == null) return;
            try {
                // Every cached phrase goes through this one cache file, so starting a new phrase
                // replaces the previous one's data.
                File targetFile = new File(context.getCacheDir(), "temp.mp3");
                AppUtil.copyDecrypted(is, targetFile);
                // reset puts the player back in its idle state, which setDataSource requires
                // whatever the player was doing before.
                player.reset();
                player.setDataSource(targetFile.getAbsolutePath());
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Log.i("DailyPhrasesPronunciationPraticeActivity", "onCompletion: ");
                        endTime = System.currentTimeMillis();
                        DailyTimeUpdater dailyTimeUpdater = new DailyTimeUpdater();
                        // Reports listening time from startTime to the moment playback finished.
                        dailyTimeUpdater.updateTodayTime(context, startTime, endTime);
                        if (holder != null) {
                            holder.playButton.setImageResource(R.drawable.pronunciation_play);
                            Log.i("DailyPhrasesPronunciationPraticeActivity", "holder.igPlay.setImageResource(R.drawable.pronunciation_play)");
                        }
                    }
                });
                // prepare blocks until the file is ready; the caller's thread waits here.
                player.prepare();
                // PlaybackParams needs API 23. Older devices always play at normal speed, and the
                // speed preference is read fresh for each playback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PlaybackParams playbackParams = player.getPlaybackParams(); // 获取当前参数    
                    Log.i("DailyPhrasesPronunciationPraticeActivity", "sp.getPlayerSpeed(): " + preferences.getPlayerSpeed());
                    playbackParams.setSpeed(preferences.getPlayerSpeed());
                    player.setPlaybackParams(playbackParams); // 应用新参数    
                }
                player.start();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        @SuppressLint("LongLogTag")
        public final void playAssetAudio(final String audioFileName, final boolean appendLanguage, @Nullable final ViewHolder holder) {
            try {
                // openFd only works for assets stored uncompressed. Any failure, including a
                // missing track, drops into the catch and falls back to playCachedAudio.
                AssetFileDescriptor afd = context.getAssets().openFd("tracks/" + audioFileName + ".mp3");
                player.reset();
                Log.i("DailyPhrasesPronunciationPraticeActivity", "fileName: " + audioFileName);

                // Passing offset and length plays just this asset's bytes inside the packaged
                // file. The descriptor can be closed right after setDataSource returns.
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                player.prepare();
                // Unlike playCachedAudio, the timer starts after prepare, so asset playback time
                // excludes preparation.
                startTime = System.currentTimeMillis();
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Log.i("DailyPhrasesPronunciationPraticeActivity", "onCompletion: ");
                        endTime = System.currentTimeMillis();
                        DailyTimeUpdater dailyTimeUpdater = new DailyTimeUpdater();
                        dailyTimeUpdater.updateTodayTime(context, startTime, endTime);
                        if (holder != null) {
                            holder.playButton.setImageResource(R.drawable.pronunciation_play);
                            Log.i("DailyPhrasesPronunciationPraticeActivity", "holder.igPlay.setImageResource(R.drawable.pronunciation_play)");
                        }
                    }
                });
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PlaybackParams playbackParams = player.getPlaybackParams(); // 获取当前参数    
                    Log.i("DailyPhrasesPronunciationPraticeActivity", "sp.getPlayerSpeed(): " + preferences.getPlayerSpeed());
                    playbackParams.setSpeed(preferences.getPlayerSpeed());
                    player.setPlaybackParams(playbackParams); // 应用新参数    
                }
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
                // The fallback keeps the same name and appendLanguage. When paramType is 0 or more
                // it tries audiodirectory and may download; otherwise it tries the asset stream.
                playCachedAudio(audioFileName, appendLanguage, holder);
            }
        }

        /**
         * Must be called only while recorder is non-null, as every caller checks recording first.
         * selectedPosition must be a valid index because the phrase is fetched by it.
         */
        public final void stopRecording() {
            try {
                // MediaRecorder.stop throws if no audio was captured, for example when stopped
                // right after start. The finally block still releases the recorder either way.
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                recorder.release();
                recorder = null;
            }
            // Reports recording time from startRecording's startTime to now.
            recording = false;
            endTime = System.currentTimeMillis();
            DailyTimeUpdater dailyTimeUpdater = new DailyTimeUpdater();
            dailyTimeUpdater.updateTodayTime(context, startTime, endTime);

            // The holder is null when the selected row is off screen; then no replay is wired or
            // started.
            final ViewHolder holder = (DailyPhrasesPronunciationPraticeActivity.SimpleAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition);
            final SentenceListItem phrase = (SentenceListItem) getPhraseList().get(selectedPosition);
            if (holder != null) {
                holder.replayButton.setImageResource(R.drawable.pronunciation_replay);
                // Rewires replay now that a take exists, because onBindViewHolder left this button
                // without a listener when there was no file at bind time.
                holder.replayButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (player.isPlaying()) {
                            player.stop();
                            holder.playButton.setImageResource(R.drawable.pronunciation_play);
                        }
                        if (secondPlayer.isPlaying()) {
                            secondPlayer.stop();
                            holder.replayButton.setImageResource(R.drawable.pronunciation_replay);
                        } else {
                            holder.playButton.setImageResource(R.drawable.pronunciation_play);
                            Log.i("phrasesModel3", phrase.getAudioUrl());
                            playRecordedFile(holder);
                        }
                    }
                });
                // The simulated click plays the new take straight away through playRecordedFile.
                holder.replayButton.performClick();
            }
        }

        @SuppressLint("LongLogTag")
        public final void playRecordedFile(@Nullable final ViewHolder holder) {
            try {
                // The take is chosen by selectedPosition rather than by the holder, so the holder
                // only supplies the icon to update.
                String recordingPath = audiodirectory + catalogueName + selectedPosition + ".3gp";
                File recordingFile = new File(recordingPath);
                // With no take on disk the method returns before touching the player or the alarm
                // volume.
                if (!recordingFile.exists()) {
                    return;
                }
                if (holder != null) {
                    holder.replayButton.setImageResource(R.drawable.pronunciation_stop);
                    Log.i("DailyPhrasesPronunciationPraticeActivity", "holder.igPlay.setImageResource(R.drawable.pronunciation_stop)");
                }
                secondPlayer.reset();
                secondPlayer.setDataSource(audiodirectory + catalogueName + selectedPosition + ".3gp");
                // Only natural completion restores the alarm volume. Stopping through
                // secondPlayer.stop skips this listener, leaving the restore to a later completion
                // or to onDestroy.
                secondPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Log.i("DailyPhrasesPronunciationPraticeActivity", "onCompletion: ");
                        restoreAlarmVolume();
                        if (holder != null) {
                            holder.replayButton.setImageResource(R.drawable.pronunciation_replay);
                            Log.i("DailyPhrasesPronunciationPraticeActivity", "holder.igPlay.setImageResource(R.drawable.pronunciation_play)");
                        }
                    }
                });
                secondPlayer.prepare();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PlaybackParams playbackParams = secondPlayer.getPlaybackParams(); // 获取当前参数    
                    Log.i("DailyPhrasesPronunciationPraticeActivity", "sp.getPlayerSpeed(): " + preferences.getPlayerSpeed());
                    playbackParams.setSpeed(preferences.getPlayerSpeed());
                    secondPlayer.setPlaybackParams(playbackParams); // 应用新参数    
                }
                // The audio service is only fetched on API 23 and later, so on older devices the
                // alarm volume is left unchanged.
                AudioManager audioManager = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                }
                if (audioManager != null) {
                    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
                    // This raises the device's alarm stream to maximum, and the change remains
                    // until the take ends or this screen closes (restoreAlarmVolume).
                    if (alarmVolume < 0) {
                        alarmVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
                    }
                    audioManager.setStreamVolume(AudioManager.STREAM_ALARM, maxVolume, 0);
                }
                // The take is routed through the alarm stream, which is the one raised to maximum
                // above.
                secondPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                secondPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Puts back the alarm volume that playRecordedFile raised for a take.
         */
        public final void restoreAlarmVolume() {
            // -1 means nothing is saved, so calls without a pending raise, or repeated calls, do
            // nothing.
            if (alarmVolume >= 0) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarmVolume, 0);
                // Clearing the saved level lets the next playRecordedFile save the user's current
                // setting afresh.
                alarmVolume = -1;
            }
        }

        /**
         * Holds one row's views. The header click makes this row the selected one, collapsing the
         * previous selection and playing this row's phrase.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ExpandableLayout.OnExpansionUpdateListener {
            public TextView originalTextView;
            public TextView transliterateView;
            public TextView translateView;
            public TextView indexView;
            public ExpandableLayout expandableLayout;
            public LinearLayout expandHeader;
            public ImageView playButton;
            public ImageView replayButton;
            public ImageView recordButton;
            public WaveLineView waveView;

            /**
             * Starts at 0, the only value scrollToSelected acts on.
             */
            public int layoutMode = 0;

            public ViewHolder(View itemView) {
                super(itemView);
                expandableLayout = itemView.findViewById(R.id.expandableLayout);
                // OvershootInterpolator makes the expand and collapse animation run slightly past
                // its end point before settling.
                expandableLayout.setInterpolator(new OvershootInterpolator());

                // Only logging is attached to expansion progress; selection logic lives in
                // onClick.
                expandableLayout.setOnExpansionUpdateListener(this);

                expandHeader = itemView.findViewById(R.id.expandHeader);
                originalTextView = itemView.findViewById(R.id.original_text);
                transliterateView = itemView.findViewById(R.id.transliterate_text);
                translateView = itemView.findViewById(R.id.translate_text);
                indexView = itemView.findViewById(R.id.index);
                expandHeader.setOnClickListener(this);

                playButton = itemView.findViewById(R.id.igPlay);
                recordButton = itemView.findViewById(R.id.igRecord);
                replayButton = itemView.findViewById(R.id.igreplay);
                waveView = itemView.findViewById(R.id.wlv);
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onClick(@NonNull View view) {
                try {
                    // Ignoring clicks while recording keeps selectedPosition on the row being
                    // recorded, which stopRecording relies on to find the holder for the replay.
                    if (recording) return;
                    // Looks up the old selection. Clicking the already selected row collapses it
                    // and expands it again, which replays its phrase.
                    ViewHolder holder = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition);
                    Log.i("DailyPhrasesPronunciationPraticeActivity", "selectedItem:" + selectedPosition);
                    if (holder != null) {
                        holder.expandHeader.setSelected(false);
                        holder.expandableLayout.collapse();
                        holder.waveView.setVisibility(View.GONE);
                        if (secondPlayer.isPlaying()) {
                            secondPlayer.stop();
                            holder.replayButton.setImageResource(R.drawable.pronunciation_replay);
                        }
                        if (recording) {
                            holder.recordButton.setImageResource(R.drawable.pronunciation_record);
                            stopRecording();
                            holder.waveView.stopAnim();
                            holder.waveView.setVisibility(View.GONE);
                        }
                    }
                    // This row becomes the selection before playback, so a download triggered by
                    // playAudio later resolves to this row.
                    int position = getAdapterPosition();
                    expandHeader.setSelected(true);
                    expandableLayout.expand();
                    selectedPosition = position;
                    Log.i("DailyPhrasesPronunciationPraticeActivity", "position:" + position);
                    final SentenceListItem phrase = (SentenceListItem) getPhraseList().get(position);
                    // The holder is looked up again by position. When it is null, because the row
                    // is not attached, nothing plays, though the row is still selected and
                    // scrolled to.
                    final ViewHolder clickedHolder = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                    if (clickedHolder != null) {
                        clickedHolder.waveView.setVisibility(View.VISIBLE);
                        if (DailyPhrasesPronunciationPraticeActivity.getSelectType() == 0) {
                            playAudio(phrase.getAudioUrl(), false, clickedHolder);
                        } else {
                            playAudio(phrase.getAudioUrl() + "_JP", false, clickedHolder);
                        }
                    }
                    scrollToSelected();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * Scrolls so that the clicked row sits a couple of rows from the top, leaving room
             * below for its expanded controls.
             */
            public void scrollToSelected() {
                if (layoutMode == 0) {
                    LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                    if (layoutManager != null) {
                        int distance = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition();
                        // distance is the visible span minus one. For example, first visible 10
                        // and last 15 give 5; clicking row 14 scrolls row 11 to the top, putting
                        // row 14 three rows down.
                        layoutManager.scrollToPositionWithOffset(getAdapterPosition() - distance + 2, 0);
                    }
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onExpansionUpdate(float expansionFraction, int state) {
                // State changes are only logged; nothing reacts to the expansion fraction.
                Log.d("DailyPhrasesPronunciationPraticeActivity", "State: " + state);
            }
        }
    }
}
