package com.nornezo.traditional.alipay;

import java.util.Map;

/**
 * The result map of an Alipay authorisation: resultStatus ("9000" done) and result, whose "&"-joined key=value
 * pairs carry result_code ("200" granted); removeBrackets drops the quotes around that value.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (result != null) {
            for (String pair : result.split("&")) {
                if (pair.startsWith("result_code=")) {
                    resultCode = pair.substring("result_code=".length());
                    if (removeBrackets) {
                        resultCode = resultCode.replace("\"", "");
                    }
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }
}
