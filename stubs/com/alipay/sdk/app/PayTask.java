// Stand-in for the Alipay SDK's PayTask. With the Alipay app absent, the SDK hands the order to
// Alipay's own servers, which these machines neither reach nor may try; so no order is paid here,
// and payV2 answers as the SDK did on this machine with no route to them: resultStatus 4000.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** The SDK's result map for the signed order: resultStatus, memo and result; never paid here. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "系统繁忙，请稍后再试");
        result.put("result", "");
        return result;
    }
}
