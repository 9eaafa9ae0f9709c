/*
 * Lets a user recover a password through two server calls driven by two buttons. bt_resend
 * validates the email, starts a 60-second ResendCountdownTimer and posts a signed request for a
 * verification code. bt_next validates the email and a six-character code, then opens a dialog
 * that collects and confirms a new password before posting a second signed request. Both requests
 * go through NetworkUtil.postRequest with a Handler built for that call, and the handler dismisses
 * loadingDialog and turns arg1 and the JSON msg field into a centered toast.
 */
package com.taltanix.japanesephrases.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.taltanix.japanesephrases.R;

import app.util.Md5Util;
import app.util.EmailValidator;
import app.util.LoadingDialog;
import app.util.NetworkUtil;
import app.util.crypto.RandomStrings;
import app.util.crypto.RequestSigner;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordEmailActivity extends SwipeActivity implements View.OnClickListener {


    private Button resendButton;
    private EditText emailInput;
    private EditText codeInput;

    /**
     * Created once in onCreate with a 60000 ms span and a 1000 ms interval; sendVerificationCode
     * starts it on every request that passes validation, before the network call is made.
     */
    private ResendCountdownTimer countdownTimer;  //倒计时计数器



    /**
     * Reassigned just before each postRequest call, so each request is handed the handler built
     * for it at that moment.
     */
    private Handler handler;

    /**
     * Checks the trimmed email for emptiness and then with EmailValidator; either failure shows a
     * toast and returns before the timer or the network is touched. The context argument is
     * captured by the handler for its toasts. Exceptions from RequestSigner.sign propagate to
     * onClick, and by then the countdown has already started.
     */
    @SuppressLint("HandlerLeak")
    private void sendVerificationCode(final Context context) throws Exception{


        String email=emailInput.getText().toString().trim();

        if(TextUtils.isEmpty(email)){
            //定位toast
            Toast toast=Toast.makeText(this,R.string.email_null,Toast.LENGTH_SHORT);
            // Every toast in this class is centered on screen with zero x and y offsets.
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
            return;
        }

        boolean isEmailValid = EmailValidator.isValid(email) ;
        if(!isEmailValid){

            Toast toast=Toast.makeText(this,R.string.email_type_invalid,Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
            return;
        }

        //启动发送倒数计时器
        countdownTimer.start();

        //参数map
        TreeMap<String,Object> params=new TreeMap<>();
        // TreeMap keeps its keys in natural sorted order, so RequestSigner.sign sees them in a
        // fixed order whatever order they were put in.
        params.put("email",email);

        // A fresh 16-character nonce is made for each request and passed with params to
        // RequestSigner.sign, whose ArrayList result is what postRequest sends.
        final String nonce = RandomStrings.generate(16);
        final ArrayList resultParams;
        resultParams= RequestSigner.sign(params,nonce);

        // The no-argument Handler constructor binds to the calling thread's Looper, which is the
        // main thread here, so handleMessage can dismiss the dialog and show toasts directly.
        handler=new Handler(){
            @Override
            public void handleMessage(Message message) {

                super.handleMessage(message);

                // Dismissed before anything else, so the loading dialog closes on every outcome,
                // including arg1 values other than 0 and 1, which otherwise do nothing.
                loadingDialog.dismiss();

                // arg1 0 means the server could not be reached; 1 means obj carries the response
                // body as a String.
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

                    // Only the integer msg field is read; a body that is not JSON or lacks an
                    // integer msg throws JSONException and shows net_error instead.
                    try {
                        //返回json数据
                        JSONObject jsonData=new JSONObject(data);

                        //得到msg信息
                        int msg=jsonData.getInt("msg");

                        // msg 10073 shows verification_code_sent_success; every other value shows
                        // email_type_invalid.
                        Log.i("ForgotPasswordEmail","msg:"+msg);

                        //验证码发送成功
                        if(msg==10073){

                            ////定位toast
                            Toast toast=Toast.makeText(context,R.string.verification_code_sent_success,Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show();
                        }



                        else{
                            Log.d("ForgotPasswordEmail","fail");

                            ////定位toast
                            Toast toast=Toast.makeText(context,R.string.email_type_invalid,Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast toast=Toast.makeText(context,R.string.net_error,Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                    }

                }

            }
        };

        //显示出等待动画
        loadingDialog.show();

        //发送请求
        NetworkUtil.postRequest(resultParams, NetworkUtil.getServerUrl()+"/chaojia_ssm_app/appuser/getVerifiedCode.do", handler);
    }


    /**
     * Runs its checks in order (empty email, EmailValidator, empty code, then a code length of
     * exactly 6), and each failure shows a toast and returns. Nothing is sent here: a dialog_view
     * dialog asks for the password twice, and only its OK handler builds and posts the request.
     * That is why email and code are final, so the listener can capture them. Example: code
     * "12345" fails the length check, while "123456" passes.
     */
    @SuppressLint("HandlerLeak")
    private void resetPassword(final Context context){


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

        final String code=codeInput.getText().toString().trim();

        if(TextUtils.isEmpty(code)){
            Toast toast=Toast.makeText(this,R.string.code_null,Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
            return;
        }

        // Length is counted after trim, so " 123456 " passes as "123456".
        if(code.length()!=6){
            Toast toast=Toast.makeText(this,R.string.code_null,Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
            return;
        }


        //首先，填写密码表单
        final View view =(LayoutInflater.from(ForgotPasswordEmailActivity.this)).inflate(R.layout.dialog_view, null);
        // dialog_et_1 holds the new password and dialog_et_2 holds its confirmation.
        final EditText passwordInput =view.findViewById(R.id.dialog_et_1);
        final EditText confirmInput =view.findViewById(R.id.dialog_et_2);

        // show() builds and displays the dialog in one call and returns it, so the buttons looked
        // up below already exist.
        @SuppressLint("ResourceType") final AlertDialog dialog = new AlertDialog.Builder(ForgotPasswordEmailActivity.this)
                .setTitle("Password")
                .setView(view)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {



                        // Bounds are inclusive on the trimmed text: 6 and 16 characters pass,
                        // while 5 or 17 fail and return before the confirmation is compared.
                        if(passwordInput.getText().toString().trim().length()<6||passwordInput.getText().toString().trim().length()>16){
                            //定位toast
                            Toast toast=Toast.makeText(getApplicationContext(),R.string.password_error,Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show();
                            return;

                        }

                        //密码和确认密码相同
                        if(passwordInput.getText().toString().equals(confirmInput.getText().toString()) ){

                            //参数map
                            TreeMap<String,Object> params=new TreeMap<>();
                            // The equality check above compares the untrimmed texts, while the
                            // value sent is Md5Util.md5 of the trimmed password; email and code
                            // are the already-validated trimmed values.
                            params.put("email",email);
                            params.put("code",code);
                            params.put("password", Md5Util.md5(passwordInput.getText().toString().trim()));


                            ArrayList resultParams=null;


                            // Every OK press makes a new nonce and signs the map again, so
                            // repeated submissions never share a nonce.
                            final String nonce = RandomStrings.generate(16);
                            try {
                                resultParams = RequestSigner.sign(params,nonce);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Follows the same reply protocol as the code request: arg1 0 or 1,
                            // then the integer msg field of the JSON body.
                            handler=new Handler(){
                                @Override
                                public void handleMessage(Message message) {

                                    super.handleMessage(message);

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

                                        try {
                                            //返回json数据
                                            JSONObject jsonData=new JSONObject(data);

                                            //得到msg信息
                                            int msg=jsonData.getInt("msg");

                                            // msg 10089 shows forgot_password_success, 10082 shows
                                            // user_not_found and 10088 shows code_null; any other
                                            // value, or a body that fails to parse, shows
                                            // forgot_password_fail.
                                            Log.i("ForgotPasswordEmail","msg:"+msg);


                                            //找回密码成功
                                            if(msg==10089){

                                                ////定位toast
                                                Toast toast=Toast.makeText(context,R.string.forgot_password_success,Toast.LENGTH_SHORT);
                                                toast.setGravity(Gravity.CENTER,0,0);
                                                toast.show();
                                            }

                                            //用户不存在
                                            else   if(msg==10082){

                                                Log.d("ForgotPasswordEmail","fail");

                                                ////定位toast
                                                Toast toast=Toast.makeText(context,R.string.user_not_found,Toast.LENGTH_SHORT);
                                                toast.setGravity(Gravity.CENTER,0,0);
                                                toast.show();

                                            }

                                            //验证码错误
                                            else if(msg==10088){
                                                Log.d("ForgotPasswordEmail","fail");

                                                ////定位toast
                                                Toast toast=Toast.makeText(context,R.string.code_null,Toast.LENGTH_SHORT);
                                                toast.setGravity(Gravity.CENTER,0,0);
                                                toast.show();


                                            }
                                            //找回密码失败
                                            else{

                                                Toast toast=Toast.makeText(context,R.string.forgot_password_fail,Toast.LENGTH_SHORT);
                                                toast.setGravity(Gravity.CENTER,0,0);
                                                toast.show();
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Toast toast=Toast.makeText(context,R.string.forgot_password_fail,Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER,0,0);
                                            toast.show();
                                        }

                                    }

                                }
                            };

                            //显示出等待动画
                            loadingDialog.show();

                            //发送请求
                            NetworkUtil.postRequest(resultParams, NetworkUtil.getServerUrl()+"/chaojia_ssm_app/appuser/forgotPasswordRequest.do", handler);


                        }

                        //密码和确认密码不同
                        else{

                            //定位toast
                            Toast toast=Toast.makeText(getApplicationContext(),R.string.password_and_confirm_not_same,Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show();
                        }

                    }
                })
                .setNegativeButton("Cancel", null)
                .show();

        // Button colors are set only after show(), because AlertDialog creates its buttons when it
        // is shown and getButton returns null before that.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorOstad));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);

        // Waiting 200 ms lets the dialog window attach before focus is enabled and the soft
        // keyboard is requested for the password field.
        passwordInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                //延迟200毫秒后弹出软键盘
                passwordInput.setFocusable(true);
                passwordInput.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) passwordInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(passwordInput, 0);
            }
        }, 200);


    }



    /**
     * Routes clicks by view id; any exception thrown by either request method is printed and
     * swallowed here, so the screen stays as it is.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()){


            //发送验证码
            case R.id.bt_resend:
                try {
                    sendVerificationCode(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.bt_next:
                try {
                    resetPassword(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            default:
                break;
        }
    }

    /**
     * Wires up everything the click handlers rely on: both inputs, the countdown timer and
     * loadingDialog. All of these must exist before the first click, because both request methods
     * show and dismiss the dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_email);

        setTitle(R.string.setting_forgot_password);

        //支持swipe
        setSwipeAnyWhere(true);

        emailInput=findViewById(R.id.et_email);
        codeInput=findViewById(R.id.et_verification_code);

        resendButton=findViewById(R.id.bt_resend);

        //总60秒，每秒都执行一次
        countdownTimer = new ResendCountdownTimer(60000, 1000);

        Button nextButton =findViewById(R.id.bt_next);

        loadingDialog=new LoadingDialog(this,1);

        //绑定监听事件
        resendButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from running after the activity is gone, where they
        // would still change resendButton.
        countdownTimer.cancel();
    }


    /**
     * 发送验证码倒数计时器
     * 继承 CountDownTimer
     * 重写 父类的方法 onTick() 、 onFinish()
     */
    class ResendCountdownTimer extends CountDownTimer {
        /*控件默认文字*/
        private String idleText;

        /**
         * 参数 1 millisInFuture:表示以「 毫秒 」为单位 倒计时的总数
         *
         * 例如 millisInFuture = 1000 表示1秒
         *
         * 参数 2 countDownInterval:表示 间隔 多少毫秒 调用一次 onTick()
         *
         * 例如: countDownInterval = 1000 ; 表示每 1000 毫秒调用一次 onTick()
         */
        public ResendCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Read once from resend_verification_code, so each tick rebuilds the label from the
            // same base text.
            idleText =getApplicationContext().getString(R.string.resend_verification_code);
        }

        @Override   //计时过程显示
        public void onTick(long millisUntilFinished) {
            //防止重复点击
            resendButton.setClickable(false);
            // millisUntilFinished/1000 取整为秒数
            resendButton.setText(idleText + "(" + millisUntilFinished / 1000 + ") ");
            // Example: millisUntilFinished 45300 gives 45300 / 1000 = 45 by integer division, so
            // the button reads idleText + "(45) ". The grey color and setClickable(false) are
            // applied again on every tick.
            resendButton.setTextColor(Color.parseColor("#727272"));
        }

        @Override   //计时完毕时触发
        public void onFinish() {
            // Restores the idle label, black text and clickability, undoing what onTick set.
            resendButton.setText(idleText);
            resendButton.setClickable(true);
            resendButton.setTextColor(Color.parseColor("#000000"));
        }

    }
}
