/*
 * Downloads one file on a background thread and reports to a Handler: arg1 1 with the file name on
 * success, arg1 0 with the name on failure. Paths without "://" get OssUtil.getFilesUrl()
 * prepended. From Android Q the file goes to the app's external downloads directory, earlier to a
 * hidden ".japanese" directory under external storage with a .nomedia marker. Both writers reject
 * names resolving outside their directory and replace any old copy. On error they close streams
 * and remove a partial file through OssUtil.discard.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class OssCallbackUtil {

    /**
     * Receives every result message, both from the download threads and from parseFileName
     * failures.
     */
    public Handler handler;
    public Context context;

    public OssCallbackUtil(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
        ContextHolder.init(context);
    }

    /**
     * 多线程下载
     */
    public void startDownloadThread(String downloadUrl, String fileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The Android version decides the target directory, not the storage permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!downloadUrl.contains("://")) {
                        downloadToAppFilesDir(OssUtil.getFilesUrl() + downloadUrl, fileName);
                    } else {
                        downloadToAppFilesDir(downloadUrl, fileName);
                    }
                } else {
                    if (!downloadUrl.contains("://")) {
                        downloadToJapaneseDir(OssUtil.getFilesUrl() + downloadUrl, fileName);
                    } else {
                        downloadToJapaneseDir(downloadUrl, fileName);
                    }
                }
            }
        }).start();
    }

    /**
     * 下载文件
     */
    public void downloadAsync(String downloadUrl) {
        // The name is parsed on the calling thread; if parsing fails, a failure message is already
        // sent and the download still runs with an empty name, which resolves to the directory
        // itself, so isWithinDir rejects it and a second failure message follows.
        String fileName = parseFileName(downloadUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!downloadUrl.contains("://")) {
                        downloadToAppFilesDir(OssUtil.getFilesUrl() + downloadUrl, fileName);
                    } else {
                        downloadToAppFilesDir(downloadUrl, fileName);
                    }
                } else {
                    if (!downloadUrl.contains("://")) {
                        downloadToJapaneseDir(OssUtil.getFilesUrl() + downloadUrl, fileName);
                    } else {
                        downloadToJapaneseDir(downloadUrl, fileName);
                    }
                }
            }
        }).start();
    }

    @SuppressLint("LongLogTag")
    public void downloadToJapaneseDir(String urlStr, String fileName) {
        InputStream inputStream = null;
        OutputStream os = null;
        File file = null;
        try {
            URL u = new URL(urlStr);

            URLConnection uc = u.openConnection();
            inputStream = uc.getInputStream();
            Log.i("AliyunOssUtilWithCallback", "contentLength = " + uc.getContentLength());
            String dirName = Environment.getExternalStorageDirectory() + "/.japanese/";
            Log.i("AliyunOssUtilWithCallback", "dirName = " + dirName);
            File dir = new File(dirName);
            if (!dir.exists()) {
                // mkdir creates only the last directory level; if it fails, opening the output
                // file throws and the failure path runs.
                dir.mkdir();
                Log.i("AliyunOssUtilWithCallback", "创建文件：" + dirName);
            }


            // A .nomedia file tells the Android media scanner not to index this directory.
            File nomedia = new File(dirName + "/.nomedia");
            if (!nomedia.exists()) {
                try {
                    nomedia.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // dirName already ends with "/", so the name is appended directly.
            String fileNameOut = dirName + fileName;
            Log.i("AliyunOssUtilWithCallback", "fileNameOut: " + fileNameOut);
            file = new File(fileNameOut);
            // A name such as "../x" canonicalizes outside the directory; the exception is caught
            // below and reported as a failure.
            if (!isWithinDir(dir, file)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            if (file.exists()) {
                //这表示上次一销毁时，系统内还存在这个文件所以，我们能删除后再创建
                file.delete();
            }
            // Copies in 1 KB chunks until read returns -1.
            byte[] b = new byte[1024];
            os = new FileOutputStream(fileNameOut);
            int length;

            while ((length = inputStream.read(b)) != -1) {
                os.write(b, 0, length);
            }
            Log.e("AliyunOssUtilWithCallback", "download-finish");
            // Streams are closed here only on success; the catch block relies on discard instead.
            inputStream.close();
            os.close();
            Message msg = Message.obtain();
            msg.arg1 = 1;
            msg.obj = fileName;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            // discard deletes the file only when the output stream was opened, so an earlier
            // failure leaves files untouched.
            OssUtil.discard(inputStream, os, file);
            Message msg = Message.obtain();
            msg.arg1 = 0;
            msg.obj = fileName;
            handler.sendMessage(msg);

        }
    }

    /**
     * Compares canonical paths with a trailing separator so that a sibling such as ".japanese2"
     * does not count as inside ".japanese".
     */
    private static boolean isWithinDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    @SuppressLint("LongLogTag")
    public String parseFileName(String downloadUrl) {
        String filename = "";
        Log.i("AliyunOssUtilWithCallback", "downloadUrl: " + downloadUrl);
        try {
            filename = downloadUrl.substring(0, downloadUrl.indexOf("?Expires"));
            filename = filename.replace("%20", " ");
            if (filename.contains("http://")) {
                filename = filename.replace(OssUtil.getFilesUrl(), "");
            }

            if (filename.contains("https://")) {
                // For https links only one fixed prefix is removed; any other host remains in the
                // name.
                filename = filename.replace("https://files.example/postFeed/", "");
            }
            if (filename.contains("postFeed/")) {
                filename = filename.replace("postFeed/", "");
            }
            Log.i("AliyunOssUtilWithCallback", "fileName: " + filename);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = Message.obtain();
            msg.arg1 = 0;
            msg.obj = filename;
            handler.sendMessage(msg);
        }
        return filename;
    }

    @SuppressLint("LongLogTag")
    public void downloadToAppFilesDir(String downloadUrl, String fileName) {
        Log.i("downloadQ", downloadUrl);
        Log.i("downloadQ fileName", fileName);
        InputStream inputStream = null;
        OutputStream os = null;
        File file = null;
        try {
            URL u = new URL(downloadUrl);

            URLConnection uc = u.openConnection();
            inputStream = uc.getInputStream();
            Log.i("AliyunOssUtilWithCallback", "contentLength = " + uc.getContentLength());

            // getExternalFilesDir can return null when external storage is unavailable; the
            // resulting exception is reported as a failure.
            String dirName = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The legacy-storage flag is only logged; it does not change the target directory.
                boolean legacy = Environment.isExternalStorageLegacy();
                Log.i("AliyunOssUtilWithCallback", "Environment.isExternalStorageLegacy() = " + legacy);
            }


            File dir = new File(dirName);
            if (!dir.exists()) {
                dir.mkdir();
                Log.i("AliyunOssUtilWithCallback", "创建文件：" + dirName);
            }

            // getAbsolutePath has no trailing separator, so one is inserted here; unlike the other
            // writer, no .nomedia file is created.
            String fileNameOut = dirName + "/" + fileName;
            Log.i("AliyunOssUtilWithCallback", "fileNameOut: " + fileNameOut);
            file = new File(fileNameOut);
            if (!isWithinDir(dir, file)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            if (file.exists()) {
                //这表示上次一销毁时，系统内还存在这个文件所以，我们能删除后再创建
                file.delete();
            }
            byte[] b = new byte[1024];
            os = new FileOutputStream(fileNameOut);
            int length;

            while ((length = inputStream.read(b)) != -1) {
                os.write(b, 0, length);
            }
            Log.e("AliyunOssUtilWithCallback", "download-finish");
            inputStream.close();
            os.close();
            Message msg = Message.obtain();
            msg.arg1 = 1;
            msg.obj = fileName;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            OssUtil.discard(inputStream, os, file);
            Message msg = Message.obtain();
            msg.arg1 = 0;
            msg.obj = fileName;
            handler.sendMessage(msg);

        }
    }

}
