package com.eb.worker.common;

import java.util.Map;

/**
 * Result map of PayTask.payV2. resultStatus "9000" means paid, "6001" cancelled by the user.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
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
