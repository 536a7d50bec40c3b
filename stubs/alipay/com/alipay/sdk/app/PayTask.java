/*
 * Stand-in for com.alipay.sdk.app.PayTask, written from its callers: billing, which here always
 * answers unpaid (resultStatus "6001"). The answer comes from gateway, which only test code may
 * replace with one that pays.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * Answers every payment; tests alone may replace it.
     */
    public static Gateway gateway = new Gateway() {
        @Override
        public Map<String, String> pay(String orderInfo) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "6001");
            result.put("result", "");
            return result;
        }
    };

    public PayTask(Activity activity) {
    }

    /**
     * The answer as keys resultStatus and result.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        return gateway.pay(orderInfo);
    }

    public interface Gateway {
        Map<String, String> pay(String orderInfo);
    }
}
