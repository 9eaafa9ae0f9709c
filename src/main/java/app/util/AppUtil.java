/*
 * Static helpers for the rest of the app: a byte-wise XOR copy that turns stored audio into a
 * playable file, device and locale lookups, a free-space check on external storage, the app's
 * version name, and two alert dialogs. Most methods stand alone. hasEnoughStorage builds on
 * getAvailableStorage, and copyDecrypted leaves its last read value in the shared static lastRead.
 * Both dialogs style their buttons only after show().
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import com.taltanix.japanesephrases.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.UUID;

public class AppUtil {

    /**
     * Holds the most recent value read by copyDecrypted, which is -1 after a full copy. Being
     * static, it is shared by every caller.
     */
    public static int lastRead;


    /**
     * 将输入流逐字节与0x99异或后写入文件
     */
    public static void copyDecrypted(InputStream input, File f) throws Exception {

        // An existing file is not deleted here, but the FileOutputStream opened next truncates it,
        // so earlier contents are replaced.
        if (!f.exists()) {
            f.createNewFile();
        }

        OutputStream out = new FileOutputStream(f);


        // read() returns a byte as 0 to 255, or -1 at end of stream, so the loop stops only at -1.
        // Each byte is XORed with 0x99, and the same XOR applied twice gives back the input: 0x41
        // becomes 0xD8, and 0xD8 becomes 0x41 again.
        while ((lastRead = input.read()) > -1) {
            out.write(lastRead ^ 0x99);
        }
        // The input stream is closed here, so callers must not read from it after this method
        // returns.
        input.close();

        out.flush();

        out.close();

    }


    /**
     * 判断手机存储空间是否至少还剩5M空间
     */
    public static boolean hasEnoughStorage() {
        long availableStorageSize = getAvailableStorage();
        // The limit is 5 * 1024 * 1024 = 5,242,880 bytes, and the test is strict, so exactly that
        // much free space returns false.
        if (availableStorageSize > 5 * 1024 * 1024) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取手机品牌
     */
    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 获取手机可用存储空间
     */
    public static long getAvailableStorage() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSizeLong();
        long availableBlocks = statFs.getAvailableBlocksLong();
        // Free bytes are available blocks times block size, both long. For example, 1,000 blocks
        // of 4,096 bytes give 4,096,000 bytes, which is below the limit in hasEnoughStorage.
        return availableBlocks * blockSize;
    }

    /**
     * 获取手机语言环境
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取操作系统版本
     */
    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 生成设备的Uuid
     *
     * @return Uuid
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * @return 当前应用的版本名
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Starts as the empty string, which is what callers get back if the package lookup fails.
        String version = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 前往设置界面提示
     */
    public static void showSettingsDialog(final Context context) {

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.update_title))
                .setMessage(context.getString(R.string.must_version))
                .setNegativeButton(context.getString(R.string.cancel_check), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(context.getString(R.string.to_setting),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The context may not be an Activity, and starting an activity
                                // from a non-Activity context requires a new task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Builds a package: URI naming this app, so the settings screen
                                // opens on this app's own details page.
                                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                                intent.setData(uri);
                                context.startActivity(intent);
                            }
                        }).create();
        // show() must come before getButton, because AlertDialog creates its buttons only when the
        // dialog is first shown.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorPrimary));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
    }

    /**
     * 提示信息对话框
     */
    public static void showMessageDialog(Context context) {

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.update_title))
                .setMessage(context.getString(R.string.expired))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorPrimary));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
    }


}
