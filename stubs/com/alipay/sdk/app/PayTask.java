/*
 * Stand-in for the Alipay SDK (com.alipay.sdk), which is not served here: a billing service that
 * can't be reached from this machine. It takes no payment: payV2 answers resultStatus "6001" (left
 * without paying), unless a test has set the answer of the next payment with answerNextWith, and
 * what the test wants done while that payment runs (such as the provider's notice to the server).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String UNPAID = "6001";
    private static String next = UNPAID;
    private static Runnable whileNextPays;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus of the next payment and what runs during it; later ones answer unpaid. */
    public static synchronized void answerNextWith(String resultStatus, Runnable whilePaying) {
        next = resultStatus;
        whileNextPays = whilePaying;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status;
        Runnable during;
        synchronized (PayTask.class) {
            status = next;
            during = whileNextPays;
            next = UNPAID;
            whileNextPays = null;
        }
        if (during != null) {
            during.run();
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        return result;
    }
}
