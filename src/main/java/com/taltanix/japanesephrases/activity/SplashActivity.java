/*
 * Shows a full-screen splash and then opens the next screen after a fixed delay. If no token is
 * stored, it first sends device details to the server in a signed request, then decrypts the reply
 * with the same random key and stores the returned user id and access token. The delayed Runnable
 * posts a message to delayHandler, and handleMessage calls navigateNext. navigateNext opens either
 * the privacy screen or the main screen and finishes the splash. onDestroy removes the pending
 * messages.
 */
package com.taltanix.japanesephrases.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.taltanix.japanesephrases.R;

import app.util.AdConfig;
import app.util.AppUtil;
import app.util.Md5Util;
import app.util.NetworkUtil;
import app.util.SecureSettings;
import app.util.crypto.AesCipher;
import app.util.crypto.RandomStrings;
import app.util.crypto.RequestSigner;
import app.util.crypto.ResponseDecoder;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    //初始化handler 距离跳转页面
    @SuppressLint("HandlerLeak")
    public Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg); navigateNext(); } };

    // --------------- standard lifecycle and methods ----------------
    public static void setStatusAndNavBarColor(Activity activity, int color){
        // Only runs on API 21 and up. The translucent flags are cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added because the bar colors set here take effect
        // only with that flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(color); } }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // --------------- Init  ---------------//
        setStatusAndNavBarColor(this, Color.parseColor("#000000"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        container = findViewById(R.id.view_container);  //Get fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sp = SecureSettings.getInstance(getApplicationContext());
        // A stored life count of exactly -5 is replaced by 5, and any other value is kept.
        if (sp.getLifeCount()==-5) sp.setLifeCount(5);

        try {
           // Registration runs only while the stored token is empty. Any exception is printed so
           // the splash still proceeds to its delay.
           if (sp.getToken().equals("")) postSystemInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // --------- delay before entering ------------
        Log.i("isMember", String.valueOf(sp.isMember()));
            if (!sp.isMember()) {
            // Non-members with adPosition 0 wait 3000 ms and mark the first launch as done. Every
            // other case waits 2000 ms.
            if (AdConfig.adPosition==0) {

               isFullScreen=true;
                Log.i("isMemberA", String.valueOf(sp.isFirstInApp()));
                delayHandler.postDelayed(new Runnable() { @Override public void run() { delayHandler.sendEmptyMessage(0); sp.setFirstInApp(true);} }, 3000);

            }else {
                delayHandler.postDelayed(new Runnable() { @Override public void run() { delayHandler.sendEmptyMessage(0); } }, 2000) ;

                }
        }else {
            delayHandler.postDelayed(new Runnable() { @Override public void run() { delayHandler.sendEmptyMessage(0); } }, 2000);

    }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return super.onKeyDown(keyCode, event);
             } else {
                // Key handling: back is passed to the superclass, while home is consumed by
                // returning true.
                return true; //不响应Home键
            } }
        return super.onKeyDown(keyCode, event); }

    @Override
    public void onPause() {
        super.onPause();
         // Cleared on every pause. A later onResume navigates only if canJump is true when it
         // runs, and it then sets canJump to true again.
         canJump = false; }

    @Override
    public void onResume() { super.onResume();
        if (canJump) navigateNext(); canJump = true; }

    @Override
    public void onDestroy() { super.onDestroy();
        // Dropping the queued messages keeps a pending delay from starting another activity after
        // this one is destroyed.
        handlerAd.removeCallbacksAndMessages(null); delayHandler.removeCallbacksAndMessages(null); }

    //向服务器发送UUID 设备类型等信息
    @SuppressLint("HandlerLeak")
    public final void postSystemInfo() throws Exception {
        // A TreeMap passes the parameters to RequestSigner.sign sorted by key.
        TreeMap<String,Object> params = new TreeMap<>();

        Log.d("SplashActivity", "msg:" + "postSystemInfo");
        // A new id is made with AppUtil.generateUuid, passed through Md5Util.md5 and stored, so
        // later requests reuse the same value.
        if (sp.getUuid().equals("")) {
            String uuid = AppUtil.generateUuid();
            uuid = Md5Util.md5(uuid);
            sp.setUuid(uuid);
            params.put("uuid", uuid);
        }else {
            params.put("uuid", sp.getUuid());
        }

        params.put("deviceBrand", AppUtil.getBrand());
        params.put("systemLanguage", AppUtil.getLanguage());
        params.put("systemModel",AppUtil.getModel());
        params.put("systemVersion",AppUtil.getOsVersion());


        // The 16-character random key goes into the signed request, and the response handler needs
        // the same key to decrypt the reply. That is why the key is final.
        final String key = RandomStrings.generate(16);
        ArrayList postArray = RequestSigner.sign(params, key);
        Handler  handlerSysInfo = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only messages with arg1 equal to 1 are handled. Other values are ignored without
                // storing anything.
                switch (msg.arg1) {
                    case 1:
                        String data = (String) msg.obj;
                        System.out.println(data);
                        try {
                            JSONObject json = new JSONObject(data);
                            int msgValue = json.getInt("msg");
                            Log.d("SplashActivity", "msg:" + msgValue);
                            // Only msg 20201 leads to decrypting and storing credentials. For
                            // 20200 the result is just logged, and no token is stored here.
                            if (msgValue == 20201) {
                                String resdata = AesCipher.decrypt(json.getString("data"),key);
                                String decoded = ResponseDecoder.decode(resdata);
                                JSONObject reJson = new JSONObject(decoded);
                                String userId = reJson.getString("userId");
                                String token = reJson.getString("accessToken");
                                Log.d("SplashActivity", msgValue + ", userId:" + userId);
                                sp.setUserId(userId);
                                sp.setToken(token);
                                Log.d("exampletech", "获取token成功");
                            } else if (msgValue == 20200) {
                                Log.d("exampletech", "获取token失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };

        NetworkUtil.postRequest(postArray, NetworkUtil.getServerUrl() + "/example_ssm_app/appuser/postSystemInfo.do", handlerSysInfo);
    }
    /**
     * The privacy screen is considered only when adPosition is 0 and privacy has not been agreed.
     * finish() runs in both branches, so back does not return to the splash.
     */
    public final void navigateNext() { if (AdConfig.adPosition==0){
        if (!sp.isAgreePrivacy()) startActivity(new Intent(this, PrivacyAgreeActivity.class));
        else startActivity(new Intent(this, MainActivity.class));
    }else {
        startActivity(new Intent(this, MainActivity.class));
    }    finish();
    }
}
