/*
 * Sends form-encoded POST requests through one shared OkHttp client with 30-second timeouts and
 * reports the outcome to an Android Handler. Any response yields arg1 1 with the body string as
 * obj, and failure yields arg1 0. postRequest builds the request on a new thread and enqueues it
 * asynchronously. Timeouts are retried up to five times per request, while retryCount tallies
 * retries across all requests.
 */
package app.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkUtil {


    /**
     * 网络请求重转次数
     */
    public static int retryCount = 0;

    public static OkHttpClient httpClient;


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
        // Postfix increment returns the value before adding one, which is why the caller logs
        // getRetryCount afterwards instead.
        return retryCount++;
    }


    static {
        // Built once at class load, so every request shares this client's timeouts and connection
        // pool.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        httpClient = builder.build();

    }

    /**
     * 获取到请求工具
     */
    public static OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Reads the base server address from a system property, falling back to a fixed default.
     */
    public static String getServerUrl() {
        // -Dapp.server.url points the app at another server, such as the stand-in in stubs/server
        return System.getProperty("app.server.url", "http://203.0.113.10");
    }

    /**
     * Delivers its result as a Message to the handler, which processes it on that handler's own
     * thread.
     */
    public static void postRequest(final ArrayList<KeyValuePair> parameters, final String url, final Handler handler) {

        Log.d("NetworkUtil","开始发送请求" + parameters);

        // The thread only builds and enqueues; enqueue returns at once and the callbacks run on
        // OkHttp's threads.
        new Thread() {
            @Override
            public void run() {
                super.run();
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                for (KeyValuePair pair : parameters) {
                    Log.d("NetworkUtil","请求数据, " + pair.key + ":" + pair.value);
                    formBodyBuilder.add(pair.key, pair.value);
                }

                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                requestBuilder.post(formBodyBuilder.build());
                Request request = requestBuilder.build();
                try {
                    Log.d("NetworkUtil","请求体" + request.toString());
                    NetworkUtil.getHttpClient().newCall(request).enqueue(new Callback() {
                        // This request's own retries: timeouts of other requests leave it its five
                        public int retries = 0;

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            Log.i("NetworkUtil", "服务端返回数据");
                            final String jsonData = response.body().string();
                            Message message = Message.obtain();
                            // Any HTTP status, including error codes, counts as success here; the
                            // whole body is read into a string first.
                            message.arg1 = 1;
                            message.obj = jsonData;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.i("NetworkUtil", "异步请求返回参数" + e.toString());
                            if (e instanceof SocketTimeoutException) {//判断超时异常
                                if(retries<5){
                                    retries++;
                                    incrementRetryCount();
                                    Log.i("NetworkUtil", "第" + getRetryCount() + "次请求");
                                    // Re-enqueues the same request with this same callback object,
                                    // so the retries counter carries over between attempts.
                                    NetworkUtil.getHttpClient().newCall(call.request()).enqueue(this);
                                    return;
                                }
                            }
                            //判断连接异常; a timeout past its retries or any other I/O error is reported the same way
                            Log.i("NetworkUtil", "连接异常" + e.toString());
                            Message message = Message.obtain();
                            // Failure messages carry no obj, only arg1 0.
                            message.arg1 = 0;
                            handler.sendMessage(message);

                        }
                    });
                } catch (Exception e) {
                    // Only errors while building or enqueueing land here; they are logged and the
                    // handler gets no message.
                    e.printStackTrace();
                }
            }
        }.start();
    }

}
