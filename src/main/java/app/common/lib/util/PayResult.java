/*
 * Copies the two entries out of the map once, at construction. A null map, or a missing key,
 * leaves the matching field null. The getters return the fields unchanged.
 */
package app.common.lib.util;

import java.util.Map;

/**
 * The answer of Alipay's PayTask.payV2: its resultStatus (9000 paid, 4000, 5000, 6001, 6002, ...) and result.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
