package app.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import k.b0;
import k.d0;
import k.f0;
import k.f_2;
import k.g_2;
import k.v;

public class NetworkUtil {


    /**
     * 网络请求重转次数
     */
    public static int retryCount = 0;

    public static b0 httpClient;


    /**
     * 获取重转次数
     */
    public static int getRetryCount() {
        return retryCount;
    }

    /**
     * 重转次数++
     */
    public static int incrementRetryCount(){
        return retryCount++;
    }


    static {
        b0.a builder = new b0.a();
        builder.G(30L, TimeUnit.SECONDS);
        builder.H(30L, TimeUnit.SECONDS);
        builder.b(30L, TimeUnit.SECONDS);
        httpClient = builder.a();

    }

    /**
     * 获取到请求工具
     */
    public static b0 getHttpClient() {
        return httpClient;
    }

    public static String getServerUrl() {
        return "http://203.0.113.10";
    }

    public static void postRequest(final ArrayList<KeyValuePair> parameters, final String url, final Handler handler) {

        Log.d("NetworkUtil","开始发送请求" + parameters);

        new Thread() {
            @Override
            public void run() {
                super.run();
                v.a formBodyBuilder = new v.a();
                for (KeyValuePair pair : parameters) {
                    Log.d("NetworkUtil","请求数据, " + pair.key + ":" + pair.value);
                    formBodyBuilder.a(pair.key, pair.value);
                }

                d0.a requestBuilder = new d0.a();
                requestBuilder.g(url);
                requestBuilder.e(formBodyBuilder.b());
                d0 request = requestBuilder.a();
                try {
                    Log.d("NetworkUtil","请求体" + request.toString());
                    NetworkUtil.getHttpClient().x(request).k(new g_2() {
                        @Override
                        public void a(f_2 call, f0 response) throws IOException {
                            Log.i("NetworkUtil", "服务端返回数据");
                            final String jsonData = response.a().k();
                            Message message = Message.obtain();
                            message.arg1 = 1;
                            message.obj = jsonData;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void b(f_2 call, IOException e) {
                            Log.i("NetworkUtil", "异步请求返回参数" + e.toString());
                            if (e instanceof SocketTimeoutException) {//判断超时异常
                                if(getRetryCount()<5){
                                    incrementRetryCount();
                                    Log.i("NetworkUtil", "第" + getRetryCount() + "次请求");
                                    NetworkUtil.getHttpClient().x(call.f()).k(this);
                                }
                            }
                            if (e instanceof ConnectException) {
                                //判断连接异常
                                Log.i("NetworkUtil", "连接异常" + e.toString());
                                Message message = Message.obtain();
                                message.arg1 = 0;
                                handler.sendMessage(message);
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

}
