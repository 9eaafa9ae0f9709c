/*
 * Plays mp3 tracks through one MediaPlayer held in the player field, either from the app's
 * packaged assets or from XOR-encoded files downloaded to external storage. Each play call
 * releases the previous player before creating a new one, so only the latest track keeps a live
 * player. Downloaded files are decoded by AppUtil.copyDecrypted into a cache file and played from
 * there. Asset playback also times the track and passes its start and end times to
 * DailyTimeUpdater when it completes.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import app.clockin.DailyTimeUpdater;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AudioPlayer {
    /**
     * The current player. It is replaced on every play call, and its completion listener releases
     * it when a track ends.
     */
    public MediaPlayer player;
    public long playStartTime;
    public long playEndTime;

    public AudioPlayer() {

    }

    /**
     * 获取在SD卡里的音频文件流
     */
    public final InputStream openMp3Stream(String fileName, Context context) {
        String fileAbsPath = "";
        // From Android Q on, the app-specific Downloads directory is used, with a fixed path as
        // fallback when it is unavailable. Older versions use a hidden .japanese folder at the
        // external storage root, created here if absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (file != null) {
                fileAbsPath = file.getAbsolutePath() + "/";
            } else {
                fileAbsPath = "/storage/emulated/0/.japanese/";
            }

        } else {
            fileAbsPath = Environment.getExternalStorageDirectory() + "/.japanese/";
            File file = new File(fileAbsPath);
            if (!file.exists()) {
                file.mkdir();
                Log.i("PlayerUtil", "创建文件：" + fileAbsPath);
            }
        }

        String exactFileName = null;
        File file = null;
        FileInputStream fis = null;
        try {
            exactFileName = fileName + ".mp3";
            file = new File(fileAbsPath + fileName + ".mp3");
            // If the file is missing or cannot be opened, the exception is logged and fis stays
            // null, which is what the caller receives.
            fis = new FileInputStream(file);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("PlayerUtil", "exactFileName: " + exactFileName);
        }

        return fis;
    }

    public void playAsset(final Context context, String fileName) {
        // Creates the SecureSettings singleton on first use. The returned instance is not needed
        // here.
        SecureSettings.getInstance(context);
        try {
            if (player != null) {
                player.release();
            }
            player = new MediaPlayer();
            AssetFileDescriptor fileDescriptor = context.getAssets().openFd("tracks/" + fileName + ".mp3");
            if (player.isPlaying()) {
                player.reset();
            }
            player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // MediaPlayer keeps its own reference to the descriptor once setDataSource returns, so
            // closing it here does not affect playback.
            fileDescriptor.close();
            player.prepare();
            // Recorded after prepare, so the timed span starts at playback rather than at loading.
            playStartTime = System.currentTimeMillis();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp.isPlaying()) {
                        mp.stop();
                    }
                    mp.release();
                    playEndTime = System.currentTimeMillis();
                    DailyTimeUpdater dailyTimeUpdater = new DailyTimeUpdater();
                    dailyTimeUpdater.updateTodayTime(context, playStartTime, playEndTime);
                }
            });
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playDownloadedFile(String fileName, final Context context) {
        Log.i("PlayerUtil", "fileName:" + fileName);
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();

        final InputStream inputStream = openMp3Stream(fileName, context);
        // When the file can't be opened, the method returns without playing, and the new player
        // created above stays unprepared.
        if (inputStream == null) {
            return;
        }
        try {
            // Every downloaded track is decoded into this same cache file, overwriting the
            // previous one.
            File file = new File(context.getCacheDir(), "temp" + ".mp3");
            AppUtil.copyDecrypted(inputStream, file);
            player.reset();
            player.setDataSource(file.getAbsolutePath());
            player.prepare();

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp.isPlaying()) {
                        mp.stop();
                    }
                    mp.release();
                }
            });
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
