/*
 * Bound service that plays MP3 audio through one MediaPlayer, either from app assets or from a
 * stored copy that is decrypted into the cache before playing. Clients bind and drive it through
 * PlayerBinder, whose play, pause and resume forward to playMusic, pauseMusic and resumeMusic.
 * When a stored file is missing, openCachedFile starts downloadFile, which requests a signed,
 * encrypted download location, fetches the file and then calls playMusic again. playStartTime and
 * pauseTime are shared by the play, pause and completion paths and handed to DailyTimeUpdater to
 * record listening time, and on completion the track duration goes to
 * SentencesListActivity.sequenceHandler.
 */
package com.taltanix.japanesephrases.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;

import com.taltanix.japanesephrases.activity.SentencesListActivity;

import app.callback.DownloadCallback;
import app.clockin.DailyTimeUpdater;
import app.util.AppUtil;
import app.util.KeyValuePair;
import app.util.NetworkUtil;
import app.util.OssCallbackUtil;
import app.util.SecureSettings;
import app.util.crypto.AesCipher;
import app.util.crypto.RandomStrings;
import app.util.crypto.RequestSigner;
import app.util.crypto.ResponseDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONObject;

public class PlayerService extends Service {
    /**
     * Created in onCreate and released in onDestroy; every play call reuses this one instance
     * after a reset.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Cleared through PlayerBinder.resetStopped.
     */
    public boolean stopped;
    public AssetManager assetManager;
    /**
     * Set on each start or resume; together with pauseTime it bounds the span passed to
     * DailyTimeUpdater.
     */
    public long playStartTime;
    public long pauseTime;
    /**
     * Track length in milliseconds from getDuration, taken right after start and sent on
     * completion.
     */
    public int duration;
    public SecureSettings preferences;

    @Override
    public void onCreate() {
        Log.i("PlayerService", "onCreate Start!");
        mediaPlayer = new MediaPlayer();
        preferences = SecureSettings.getInstance(getApplicationContext());

        assetManager = getApplicationContext().getAssets();

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.i("PlayerService", "onDestroy Start!");
        // stop then release frees the player's resources, after which this instance cannot be used
        // again.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    //绑定此服务
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.i("PlayerService", "onBind Start!");

        // Each bind gets a new binder, but every binder acts on this same service and player.
        return new PlayerBinder();
    }

    /**
     * 回调接口
     */
    public class PlayerBinder extends Binder implements DownloadCallback {

        public PlayerBinder() {
        }

        /**
         * 暂停音乐
         */
        @Override
        public void pause() {
            pauseMusic();
        }

        /**
         * 播放
         * @param fileName 文件名称
         * @param position 小于 0 时播放 assets 中的音频，否则播放下载的文件
         */
        @Override
        public void play(String fileName, int position) {
            playMusic(fileName, position);
        }

        /**
         * 继续音乐
         */
        @Override
        public void resume() {
            resumeMusic();
        }

        /**
         * 重置停止标记
         */
        @Override
        public void resetStopped() {
            stopped = false;
        }
    }

    //继续音乐
    public void resumeMusic() {
        // Starts only from a non-playing state. playStartTime restarts, as pauseMusic logged the
        // time before.
        if (!mediaPlayer.isPlaying()) {
            Log.i("PlayerService", "conMusic");
            mediaPlayer.start();
            playStartTime = System.currentTimeMillis();
        }
    }

    public final void downloadFile(String fileName) {
        if (fileName == null) {
            return;
        }
        // The same 16-character nonce signs the request and is captured by the handler below to
        // decrypt the reply, so both must use this one value.
        String nonce = RandomStrings.generate(16);
        // TreeMap keeps the parameters sorted by key, so the signer always sees them in the same
        // order.
        TreeMap<String, Object> postParams = new TreeMap<>();
        postParams.put("accessToken", preferences.getToken());
        postParams.put("userId", preferences.getUserId());
        postParams.put("fileName", fileName);

        ArrayList<KeyValuePair> params = null;
        try {
            params = RequestSigner.sign(postParams, nonce);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The no-argument Handler runs on the calling thread's Looper; msg.arg1 is 0 for a
        // connection failure and 1 when msg.obj holds the response string.
        android.os.Handler handler = new android.os.Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int status = msg.arg1;
                if (status == 0) {
                    Log.d("PlayerService", "连接失败 connect error");
                } else if (status == 1) {
                    String response = (String) msg.obj;
                    Log.d("PlayerService", response);

                    try {
                        JSONObject responseObject = new JSONObject(response);
                        int result = responseObject.getInt("msg");
                        Log.d("PlayerService", "msg: " + result);
                        // Only this msg code leads to a download; any other code is just logged.
                        if (result == 10094) {
                            String encryptedData = responseObject.getString("data");
                            // The data field is AES-encrypted with this request's nonce and then
                            // decoded to JSON. Its inner "data" string is downloaded and then played.
                            String data = ResponseDecoder.decode(AesCipher.decrypt(encryptedData, nonce));
                            JSONObject dataObject = new JSONObject(data);
                            String oriDownloadUrls = dataObject.getString("data");
                            Log.i("PlayerService", "oriDownloadUrls: " + oriDownloadUrls);
                            // OssCallbackUtil downloads in the background and reports here; with
                            // arg1 == 1, msg.obj holds the saved name, e.g. "a1.mp3" becomes "a1",
                            // and position 0 makes playMusic open it from storage.
                            new OssCallbackUtil(PlayerService.this, new android.os.Handler() {
                                @Override
                                public void handleMessage(Message message) {
                                    if (message.arg1 == 1) {
                                        playMusic(((String) message.obj).replace(".mp3", ""), 0);
                                    }
                                }
                            }).downloadAsync(oriDownloadUrls);
                        }
                    } catch (Exception e) {
                        // A JSON or decryption failure is printed and dropped, so nothing plays.
                        e.printStackTrace();
                    }

                }
            }
        };

        // The reply arrives later on the handler above, not as a return value.
        NetworkUtil.postRequest(params, NetworkUtil.getServerUrl() + "/chaojia_ssm_app/appGetRes/getDownloadFileUrl.do", handler);
    }

    /**
     * Picks the storage folder, then opens path + fileName + ".mp3". On Android 10 (Q) and later
     * it uses the app-specific Downloads folder, or a fixed shared path when that folder is
     * unavailable; earlier versions use a hidden folder in external storage and create it if
     * absent.
     */
    public final InputStream openCachedFile(String fileName) {
        String path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir != null) {
                path = dir.getAbsolutePath() + "/";
            } else {
                path = "/storage/emulated/0/.japanese/";
            }
        } else {
            path = Environment.getExternalStorageDirectory() + "/.japanese/";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdir();
                Log.i("PlayerService", "创建文件：" + path);
            }
        }

        FileInputStream fileInputStream = null;
        try {
            // For example, fileName "a1" opens path + "a1.mp3".
            File file = new File(path + fileName + ".mp3");
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            // A missing file starts a download and returns null; the file plays once it arrives.
            downloadFile(fileName + ".mp3");
            e.printStackTrace();
        }
        // Null means the file was missing and a download has been started.
        return fileInputStream;
    }

    //暂停音乐函数
    public void pauseMusic() {
        Log.i("PlayerService", "pauseMusic");
        // Only a playing player is paused and timed, so a second pause in a row records nothing
        // more.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pauseTime = System.currentTimeMillis();
            DailyTimeUpdater dailyTimeUpdater = new DailyTimeUpdater();
            // Records the span from the last start or resume up to this pause.
            dailyTimeUpdater.updateTodayTime(this, playStartTime, pauseTime);
        }
    }

    /**
     * 播放音乐的函数
     *
     * @param fileName 文件名称
     * @param position 小于 0 时播放 assets 中的音频，否则播放下载的文件
     */
    public void playMusic(String fileName, int position) {
        Log.i("PlayerService", "position:" + position);
        Log.i("PlayerService", "playMusic");
        try {
            // reset returns the player to its idle state so a new data source can be set whatever
            // it was doing before.
            mediaPlayer.reset();
            if (position < 0) {

                // A negative position reads tracks/<fileName>.mp3 from the app's assets.
                AssetFileDescriptor afd = assetManager.openFd("tracks/" + fileName + ".mp3");

                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.reset();
                }
                // The asset lives inside the package file, so the offset and length pick out its
                // bytes; the descriptor is closed once the source is set.
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                // prepare blocks until the data is ready, so start below can follow directly.
                mediaPlayer.prepare();
            } else {
                InputStream stream = openCachedFile(fileName);
                // openCachedFile has already started a download, and its completion calls
                // playMusic again.
                if (stream == null) {
                    return;
                }
                // Each play overwrites the same temp.mp3 in the cache folder with the decrypted
                // copy, so only the latest track is kept there.
                File decFile = new File(getCacheDir(), "temp.mp3");
                AppUtil.copyDecrypted(stream, decFile);
                mediaPlayer.setDataSource(decFile.getAbsolutePath());
                mediaPlayer.prepare();
            }

            // 设置播放速度
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // PlaybackParams exist only from Android 6.0 (M), so older versions play at normal
                // speed.
                PlaybackParams pp = mediaPlayer.getPlaybackParams();
                Log.i("PlayerService", "sp.getPlayerSpeed1(): " + preferences.getPlayerSpeed());
                pp.setSpeed(preferences.getPlayerSpeed());
                mediaPlayer.setPlaybackParams(pp);
            }

            mediaPlayer.start();
            // Restarting the clock here makes the next pause or completion measure only this
            // playback.
            playStartTime = System.currentTimeMillis();
            duration = mediaPlayer.getDuration();
            // Setting a listener on every play replaces the one from the previous track.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Message message = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putInt("duration", duration);

                    pauseTime = System.currentTimeMillis();
                    DailyTimeUpdater dailyTimeUpdater = new DailyTimeUpdater();
                    dailyTimeUpdater.updateTodayTime(getApplicationContext(), playStartTime, pauseTime);
                    message.setData(bundle);

                    // Sends the duration Bundle through the static handler of
                    // SentencesListActivity, after the listening span has been recorded.
                    SentencesListActivity.sequenceHandler.sendMessage(message);

                }
            });

        } catch (Exception e) {
            // Any failure in opening, decrypting, preparing or starting is printed, and playback
            // does not start.
            e.printStackTrace();
        }
    }
}
