// Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android), which no registry here serves. No wallet and no
// network: payV2 answers UNPAID (resultStatus 6001, the user left the payment), and only a test's own
// PayTask.setTestPaid(true) makes it answer paid (resultStatus 9000). The map carries the keys resultStatus, result, memo.
package com.alipay.sdk.app;

import android.app.Activity;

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

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", testPaid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
