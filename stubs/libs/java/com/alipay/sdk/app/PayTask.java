// Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android), which no registry here serves. No wallet: payV2
// answers UNPAID (resultStatus 6001, the user left the payment), and only a test's own PayTask.setTestPaid(true) makes
// it answer paid (resultStatus 9000), after posting Alipay's payment notice (the order's out_trade_no and
// trade_status TRADE_SUCCESS) to the order's notify_url. The map carries the keys resultStatus, result, memo.
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean testPaid;

    /** Test hook: while true, every payment answers paid. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    public PayTask(Activity activity) {
    }

    /**
     * showPayLoading is ignored and no payment screen appears. The notice is posted from the
     * calling thread before this returns, without the signature fields that Alipay's servers
     * attach to their own notices.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        if (testPaid) {
            notifyPaid(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", testPaid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }

    /** Alipay's payment notice: posts the order's number with a success trade status to the order's notify_url. */
    private static void notifyPaid(String orderInfo) {
        try {
            Map<String, String> order = new HashMap<>();
            for (String field : orderInfo.split("&")) {
                int eq = field.indexOf('=');
                order.put(field.substring(0, eq), URLDecoder.decode(field.substring(eq + 1), "UTF-8"));
            }
            String orderNo = new JSONObject(order.get("biz_content")).getString("out_trade_no");
            HttpURLConnection connection = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("out_trade_no=" + URLEncoder.encode(orderNo, "UTF-8") + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
