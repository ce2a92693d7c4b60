/*
 * Stand-in for the Alipay payment SDK's PayTask (billing, not rebuilt). It answers unpaid
 * (resultStatus "6001", cancelled). Only a test may set paid; then the order counts as paid: the
 * answer is "9000" with a result whose alipay_trade_app_pay_response has code "10000" and the
 * order's out_trade_no and total_amount ("4000", failed, when the order string cannot be read).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Set by tests alone; no code of the app sets it. */
    public static boolean paid = false;

    public PayTask(Activity activity) {
    }

    /**
     * @param orderInfo the order string: URL-encoded key=value pairs joined by '&', among them
     *                  biz_content, a JSON object with out_trade_no and total_amount
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        if (!paid) {
            return answer("6001", "", "用户中途取消");
        }
        try {
            JSONObject biz = new JSONObject(bizContent(orderInfo));
            JSONObject response = new JSONObject()
                    .put("code", "10000")
                    .put("msg", "Success")
                    .put("out_trade_no", biz.getString("out_trade_no"))
                    .put("total_amount", biz.optString("total_amount"));
            String result = new JSONObject().put("alipay_trade_app_pay_response", response).toString();
            return answer("9000", result, "");
        } catch (JSONException | UnsupportedEncodingException | RuntimeException e) {
            return answer("4000", "", "订单支付失败");
        }
    }

    private static String bizContent(String orderInfo) throws UnsupportedEncodingException {
        for (String pair : orderInfo.split("&")) {
            if (pair.startsWith("biz_content=")) {
                return URLDecoder.decode(pair.substring("biz_content=".length()), "UTF-8");
            }
        }
        throw new IllegalArgumentException("no biz_content in " + orderInfo);
    }

    private static Map<String, String> answer(String resultStatus, String result, String memo) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", resultStatus);
        answer.put("result", result);
        answer.put("memo", memo);
        return answer;
    }
}
