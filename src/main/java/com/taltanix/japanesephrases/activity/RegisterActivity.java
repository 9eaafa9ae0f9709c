/*
 * Collects an email and password, checks them on the device, and posts a signed registration
 * request whose reply logs the user in. register checks the fields in order and shows a toast for
 * the first problem. A valid form becomes a sorted parameter map that includes a device UUID kept
 * in sp; it is signed with a fresh nonce and sent through NetworkUtil, with a Handler that
 * receives the result. On success the handler decrypts the payload with the same nonce, saves the
 * login state, user id, email and token in sp, opens MainActivity, and closes this screen along
 * with any LoginActivity that is still open.
 */
package com.taltanix.japanesephrases.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.taltanix.japanesephrases.R;

import app.util.AppUtil;
import app.util.EmailValidator;
import app.util.LoadingDialog;
import app.util.Md5Util;
import app.util.NetworkUtil;
import app.util.crypto.AesCipher;
import app.util.crypto.RandomStrings;
import app.util.crypto.RequestSigner;
import app.util.crypto.ResponseDecoder;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends SwipeActivity implements View.OnClickListener {

    private EditText email_input;
    private EditText password_input;
    private EditText confirm_password_input;
    private Handler resultHandler;
    private LoadingDialog progressDialog;
    public RegisterActivity() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 设置超时时间
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.build();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);
        setSwipeAnyWhere(true);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.register);
        }

        email_input = findViewById(R.id.email_input);
        password_input = findViewById(R.id.pwd_input);
        confirm_password_input= findViewById(R.id.confirm_pwd_input);
        Button register_button = findViewById(R.id.register_button);
        // Shown while a request is in flight, and dismissed by the result handler for every reply
        // it receives.
        progressDialog = new LoadingDialog(this,1);

        register_button.setOnClickListener(this);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onClick(View view) {
        // Exceptions from register are only printed, so a failure while building or signing the
        // request shows the user no message.
        switch (view.getId()){
            case R.id.register_button:
                try {
                    register(RegisterActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private void register(final Context context) throws Exception {
        String email_address = email_input.getText().toString().trim(); // 去除输入框两边多余空格
        // Checks run in order and stop at the first failure: empty email, bad email format, empty
        // password, password length, then a mismatched confirmation.
        if(TextUtils.isEmpty(email_address)){
            // 设置 gravity 属性
            Toast toast = Toast.makeText(RegisterActivity.this, R.string.ENTER_EMAIL_ADDRESS, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }else if(!EmailValidator.isValid(email_address)){
            // 设置 gravity 属性
            Toast toast = Toast.makeText(RegisterActivity.this, R.string.FORMAT_EMAIL_FAIL, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }else {
            // Passwords are trimmed too, so leading or trailing spaces are neither sent nor
            // counted toward the length.
            String password = password_input.getText().toString().trim();
            String confirm_password = confirm_password_input.getText().toString().trim();

            if (TextUtils.isEmpty(password)) {
                Toast toast = Toast.makeText(RegisterActivity.this, R.string.ENTER_PASSWORD, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0); // 设置 gravity 属性
                toast.show();
            } else if (password.length() < 6 || password.length() > 16) { // 弱密码 密码不合法
                Toast toast = Toast.makeText(RegisterActivity.this, R.string.PASSWORD_EXCEED_RANGE, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0); // 设置 gravity 属性
                toast.show();
            }else if(!password.equals(confirm_password)){
                Toast toast = Toast.makeText(RegisterActivity.this, R.string.CONFIRM_PASSWORD_DISMATCH_EMAIL, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0); // 设置 gravity 属性
                toast.show();
            }else {
                // A TreeMap keeps its keys sorted, so the order in which entries reach the signer
                // depends only on the key names, not on the order of the put calls.
                TreeMap<String, Object> params = new TreeMap<String, Object>();
                params.put("email", email_address);
                // Only the MD5 hash of the password is placed in the request.
                params.put("password", Md5Util.md5(password));
                // An empty stored UUID means none exists yet; a new hashed one is saved before
                // sending, so later requests reuse the same value.
                if(sp.getUuid().equals("")){ //首次登录，需要上传随机生成的UUID
                    String uuid = Md5Util.md5(AppUtil.generateUuid());
                    sp.setUuid(uuid);
                    params.put("uuid", uuid);
                }else{
                    params.put("uuid", sp.getUuid());
                }
                params.put("deviceBrand", AppUtil.getBrand());
                params.put("systemLanguage", AppUtil.getLanguage());
                params.put("systemModel", AppUtil.getModel());
                params.put("systemVersion", AppUtil.getOsVersion());

                // Kept in this method's scope because the handler below needs the same nonce to
                // decrypt the success payload.
                String nonceStr = RandomStrings.generate(16); // 16 位随机字符串

                // The signed result, not the map itself, is what gets posted to the server.
                ArrayList array = RequestSigner.sign(params, nonceStr);

                // A new Handler is made for each request and bound to the looper of the calling
                // thread, the main thread for a click, so the reply is handled on the UI thread.
                resultHandler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        progressDialog.dismiss();
                        // arg1 of 0 is handled as a timeout and 1 as a response body carried in
                        // obj; any other value only closes the dialog.
                        if(msg.arg1==0){
                            Toast toast = Toast.makeText(context,R.string.REQUEST_TIMEOUT, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0); // 设置 gravity 属性
                            toast.show();
                        }else if(msg.arg1==1){
                            String responseResult = (String) msg.obj;
                            System.out.println(responseResult);
                            JSONObject root = null;
                            try {
                                root = new JSONObject(responseResult);
                                // A missing or non-numeric msg field throws JSONException, which
                                // leads to the network error toast.
                                int msg_code = root.getInt("msg");
                                Log.d("RegisterActivity","msg:"+msg_code);
                                // Codes other than the two handled here close the dialog and show
                                // no toast.
                                if (msg_code==10023) { // 用户注册成功
                                    String data = root.getString("data");

                                    // The data field is decrypted with this request's nonce and
                                    // then decoded into JSON that must hold userId and
                                    // accessToken; if either is missing, the network error toast
                                    // is shown.
                                    data = ResponseDecoder.decode(AesCipher.decrypt(data, nonceStr));
                                    JSONObject sub_root = new JSONObject(data);

                                    String userId = sub_root.getString("userId");
                                    String accessToken = sub_root.getString("accessToken");

                                    Log.d("RegisterActivity",msg_code+", userId:" +userId);

                                    Toast toast = Toast.makeText(context, R.string.LOGIN_SUCCESS, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0); // 设置 gravity 属性
                                    toast.show();

                                    // The session values are saved before MainActivity is started.
                                    sp.setLogin(true);
                                    sp.setUserId(userId);
                                    sp.setEmail(email_address);
                                    sp.setToken(accessToken);
                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                    intent.putExtra("reconnectFlag", 1);// reconnectFlag = 1 表示刚注册
                                    startActivity(intent);
                                    finish();
                                    // Also closes a login screen left behind this one, when the
                                    // static reference to it is set.
                                    if (LoginActivity.instance != null) LoginActivity.instance.finish(); // 关闭登录页面
                                }else if (msg_code==10021) { // 用户注册失败 邮箱已存在
                                    Log.d("acmeco","email exist");
                                    Toast toast = Toast.makeText(context, R.string.EMAIL_ADDRESS_HAS_REGISTERED, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0); // 设置 gravity 属性
                                    toast.show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast toast = Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0); // 设置 gravity 属性
                                toast.show();
                            }
                        }
                    }
                };
                progressDialog.show();
                // The reply arrives as a Message to resultHandler, with arg1 and obj set as read
                // above.
                NetworkUtil.postRequest(array,NetworkUtil.getServerUrl()+"/acme_ssm_app/appuser/register.do",resultHandler);
            }
        }
    }


}
