/*
 * Signs a user in by email and password. login validates the inputs, builds a sorted parameter map
 * with a device identifier and device details, signs it with a fresh nonce and posts it; a
 * per-request Handler then parses the reply. On success the encrypted data field is decrypted with
 * that same nonce, the user id, token and member flag are stored, pending clock-in records are
 * loaded, and MainActivity is started before this screen finishes. The public static instance
 * field points at the current activity between onCreate and onDestroy.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.taltanix.japanesephrases.R;

import app.clockin.ClockInSyncer;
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

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends SwipeActivity implements View.OnClickListener {

    EditText emailInput;
    EditText passwordInput;
    TextView forgotPasswordLink;

    //当前Activity实例
    public static LoginActivity instance;

    private Handler handler;
    private LoadingDialog loadingDialog;

    /**
     * Runs four checks in order, each showing a toast and returning on failure: empty email,
     * EmailValidator, empty password, then a trimmed length outside 6 to 16 (5 or 17 characters
     * fail, 6 and 16 pass). Exceptions from RequestSigner.sign propagate to onClick.
     */
    @SuppressLint("HandlerLeak")
    void login(final Context context) throws Exception{


        final String email=emailInput.getText().toString().trim();

        if(TextUtils.isEmpty(email)){
            //定位toast
            Toast toast=Toast.makeText(this,R.string.email_null,Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
            return;
        }

        boolean isEmailValid = EmailValidator.isValid(email);
        if(!isEmailValid){

            Toast toast=Toast.makeText(this,R.string.email_type_invalid,Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
            return;
        }



        String password=passwordInput.getText().toString().trim();

        //如果密码为空
        if(TextUtils.isEmpty(password)){
            //定位toast
            Toast toast=Toast.makeText(this,R.string.password_null,Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
            return;
        }

        //如果密码长度小于6，或者大于16
        if(password.length()<6||password.length()>16){
            //定位toast
            Toast toast=Toast.makeText(this,R.string.password_error,Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
            return;
        }

        //参数map
        TreeMap<String,Object> params=new TreeMap<>();
        params.put("email",email);
        // The password is sent as Md5Util.md5 of the trimmed text, not as the text itself.
        params.put("password", Md5Util.md5(password));


        // When getUuid returns an empty string, a new value (Md5Util.md5 of
        // AppUtil.generateUuid()) is handed to setUuid and sent; otherwise the existing value is
        // sent, so later logins reuse it.
        if(sp.getUuid().equals("")){
            String uuid = Md5Util.md5(AppUtil.generateUuid());
            sp.setUuid(uuid);
            params.put("uuid",uuid);
        }
        else{

            params.put("uuid",sp.getUuid());
        }

        // Device brand, language, model and OS version from AppUtil go into the same map, so they
        // reach RequestSigner.sign together with the credentials.
        params.put("deviceBrand", AppUtil.getBrand());
        params.put("systemLanguage", AppUtil.getLanguage());
        params.put("systemModel",AppUtil.getModel());
        params.put("systemVersion",AppUtil.getOsVersion());



        // final because the handler needs it later: it is signed with the request and is also the
        // key argument to AesCipher.decrypt for the reply. A reply is therefore decrypted with the
        // nonce of the request that produced it.
        final String nonce = RandomStrings.generate(16);
        final ArrayList resultParams;
        resultParams= RequestSigner.sign(params,nonce);



        handler=new Handler(){
            @Override
            public void handleMessage(Message message) {

                super.handleMessage(message);

                // Dismissed first, so the loading dialog closes for every arg1 value.
                loadingDialog.dismiss();

                int result=message.arg1;
                //结果为0，连接不到服务器
                if(result==0){

                    Toast toast=Toast.makeText(context,R.string.cannot_connect_to_server,Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();

                }
                else if(result==1){

                    String data=(String)message.obj;

                    System.out.println(data);

                    // Any JSONException is only printed, so the user sees no toast; this covers a
                    // non-JSON body, a missing msg, and a missing userId, accessToken or
                    // memberFlag after decryption.
                    try {
                        //返回json数据
                        JSONObject jsonData=new JSONObject(data);

                        //得到msg信息
                        int msg=jsonData.getInt("msg");

                        Log.d("LoginActivity","msg:"+msg);

                        //登录成功
                        if(msg==10007){

                            //对称解密data中的userId和token
                            String token=jsonData.getString("data");

                            // Decryption comes before decoding: AesCipher.decrypt with the request
                            // nonce, then ResponseDecoder.decode, which yields a JSON string
                            // holding userId, accessToken and memberFlag.
                            token=ResponseDecoder.decode(AesCipher.decrypt(token,nonce));

                            JSONObject tokenJson=new JSONObject(token);

                            String userId=tokenJson.getString("userId");

                            token=tokenJson.getString("accessToken");

                            //登录成功
                            Log.d("LoginActivity",msg + ", userId: " + userId);
                            Log.d("LoginActivity",  "token received");
                            ////定位toast
                            Toast toast=Toast.makeText(context,R.string.login_success,Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show();

                            //登录成功，状态标志位true
                            sp.setLogin(true);

                            //将登陆的账户名称存入
                            sp.setEmail(email);


                            //用户Id
                            sp.setUserId(userId);
                            //user token
                            sp.setToken(token);


                            //会员标志位
                            int flag = tokenJson.getInt("memberFlag");
                            // memberFlag 10006 sets the member flag to true and any other value
                            // sets it to false, so a true left over from an earlier login is
                            // overwritten.
                            Log.i("LoginActivity","memberFlag: "+flag);

                            //有效会员
                            if(flag== 10006){
                                sp.setMember(true);
                            }
                            else{
                                sp.setMember(false);
                            }

                            // Called only after the new userId and token have been stored above.
                            new ClockInSyncer().loadPendingRecords(LoginActivity.this);

                            //跳转到主页
                            Intent intent = new Intent(context, MainActivity.class);

                            //重新连接服务器
                            intent.putExtra("reconnectFlag", 1);

                            // MainActivity receives reconnectFlag 1; finish() then removes this
                            // screen from the back stack, so Back does not return to it.
                            startActivity(intent);

                            finish();

                        }

                        else{
                            // Any msg other than 10007 is reported as email_or_password_error.
                            Log.d("LoginActivity","fail");
                            ////定位toast
                            Toast toast=Toast.makeText(context,R.string.email_or_password_error,Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        };

        //显示出等待动画
        loadingDialog.show();

        //发送请求
        NetworkUtil.postRequest(resultParams, NetworkUtil.getServerUrl()+"/chaojia_ssm_app/appuser/login.do", handler);

    }
    void openRegisterScreen(){
        startActivity(new Intent(this, RegisterActivity.class));
    }



    /**
     * Login exceptions are printed and swallowed; register and forgot-password only start their
     * activities and leave this one open.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.bt_login:
                try {
                    login(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.bt_register:
                openRegisterScreen();
                break;
            //忘记密码
            case R.id.tv_forgot_password:
                Log.i("LoginActivity","tv_forgot_password 点击");

                startActivity(new Intent(this, ForgotPasswordEmailActivity.class));
                break;

            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Set on every create, so it always refers to the most recently created login screen.
        instance= this;

        emailInput=findViewById(R.id.email);

        passwordInput=findViewById(R.id.password);

        //忘记密码
        forgotPasswordLink=findViewById(R.id.tv_forgot_password);



        //设置actionbar
        ActionBar actionBar =this.getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the up arrow and
        // title are set only when one exists.
        if(actionBar!=null){
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.login);
        }


        //支持swipe
        setSwipeAnyWhere(true);




        loadingDialog=new LoadingDialog(this,1);


        Button signInButton =findViewById(R.id.bt_login);
        Button signUpButton=findViewById(R.id.bt_register);

        //绑定监听事件
        signInButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);

        //设置按钮点击事件
        forgotPasswordLink.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        switch (id){

            // The up arrow enabled in onCreate arrives as android.R.id.home and simply closes the
            // screen.
            case android.R.id.home:
                //返回键点击事件
                finish();
                return true;
            default:
                break;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points at this activity, so destroying an older instance never
        // clears a newer one.
        if (instance == this) instance = null;
    }


}
