/*
 * Static file helpers with no result reporting. downloadFile synchronously copies a URL into a
 * hidden ".japanese" directory under external storage, and downloadAsync parses the name and runs
 * that on a new thread. discard is the shared failure cleanup that OssCallbackUtil also calls. The
 * permission helpers check or request storage and audio permissions, with the result returned to
 * the activity under request code 0.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class OssUtil {

    /**
     * Base URL of the object store; -Dapp.files.url points it elsewhere, such as the stand-in in stubs/server
     */
    public static String getFilesUrl() {
        // Returns the system property when set, otherwise the fixed default.
        return System.getProperty("app.files.url", "http://files.example/");
    }

    /**
     * 下载文件
     */
    public static void downloadFile(String url, String fileName) {
        InputStream inputStream = null;
        OutputStream os = null;
        File file = null;
        try {
            URL u = new URL(url);

            URLConnection uc = u.openConnection();
            inputStream = uc.getInputStream();
            Log.i("AliyunOssUtil", "contentLength = " + uc.getContentLength());
            String dirName = Environment.getExternalStorageDirectory() + "/.japanese/";
            Log.i("AliyunOssUtil", "dirName = " + dirName);
            File dir = new File(dirName);
            if (!dir.exists()) {
                dir.mkdir();
                Log.i("AliyunOssUtil", "创建文件：" + dirName);
            }


            File nomedia = new File(dirName + "/.nomedia");
            if (!nomedia.exists()) {
                try {
                    nomedia.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String fileNameOut = dirName + fileName;
            Log.i("AliyunOssUtil", "fileNameOut: " + fileNameOut);
            file = new File(fileNameOut);
            // Names that resolve outside the directory throw here and end in the catch block.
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
            Log.e("AliyunOssUtil", "download-finish");
            inputStream.close();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Cleans up without notifying anyone; callers cannot learn that the download failed.
            discard(inputStream, os, file);
        }
    }

    /**
     * 下载文件
     */
    public static void downloadAsync(String downloadUrl) {
        // The name is parsed before the thread starts; a missing "?Expires" gives "", which
        // isWithinDir then rejects.
        String fileName = parseFileName(downloadUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!downloadUrl.contains("://")) {
                    downloadFile(getFilesUrl() + downloadUrl, fileName);
                } else {
                    downloadFile(downloadUrl, fileName);
                }
            }
        }).start();
    }


    /**
     * After a failed download: closes the streams that were opened and removes a file written partway.
     */
    static void discard(InputStream inputStream, OutputStream os, File file) {
        // Each close has its own try block, so a failure closing the input still lets the output
        // be closed.
        try {
            if (inputStream != null) inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (os != null) os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // file is assigned before the output stream is opened, so it is non-null whenever os is;
        // the delete removes only a file this call began writing.
        if (os != null) file.delete();
    }

    /**
     * Adding the separator keeps sibling directories sharing the prefix from passing the check.
     */
    private static boolean isWithinDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Same parsing as the callback variant but silent; a missing "?Expires" only logs the
     * exception and returns "".
     */
    public static String parseFileName(String downloadUrl) {
        String filename = "";
        Log.i("AliyunOssUtil", "downloadUrl: " + downloadUrl);
        try {
            filename = downloadUrl.substring(0, downloadUrl.indexOf("?Expires"));
            filename = filename.replace("%20", " ");
            if (filename.contains("http://")) {
                filename = filename.replace(getFilesUrl(), "");
            }

            if (filename.contains("https://")) {
                filename = filename.replace("https://files.example/postFeed/", "");
            }
            if (filename.contains("postFeed/")) {
                filename = filename.replace("postFeed/", "");
            }
            Log.i("AliyunOssUtil", "fileName: " + filename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filename;
    }


    /**
     * 检查是否已经授予权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // checkCallingOrSelfPermission also counts an IPC caller's grants, not only this app's.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Below Android M permissions come with installation, so nothing is requested; otherwise read
     * and write are requested together whenever write is missing.
     */
    public static void requestStoragePermission(Activity activity) {
        /**读写权限 **/
        Log.i("AliyunOssUtil", "请求读写权限 SDK_INT: " + Build.VERSION.SDK_INT + ", M: " + Build.VERSION_CODES.M);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.i("AliyunOssUtil", "请求读写权限 1");
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                Log.i("AliyunOssUtil", "请求读写权限 2");
            }
        }
    }

    /**
     * Uses request code 0 like requestStoragePermission, so a result handler cannot tell the two
     * requests apart by code.
     */
    public static void requestAudioPermission(Activity activity){
        /**读写权限 **/
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_MEDIA_AUDIO"}, 0);
            Log.i("AliyunOssUtil", "请求读写权限 2");
        }
    }
}
