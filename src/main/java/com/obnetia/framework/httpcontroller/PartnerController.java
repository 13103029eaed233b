/*
 * Order calls to the SDK server, creating an order and reporting its pay result. Both add one key
 * to the caller's map, post it through DcHttp, and turn the reply into SuccessCallback calls on
 * the main thread.
 */
package com.obnetia.framework.httpcontroller;

import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.funHttp.httputil.BaseJsonResponse;
import com.obnetia.framework.funHttp.httputil.DcHttp;
import com.obnetia.framework.funHttp.httputil.HttpContract;

import java.util.SortedMap;

import org.json.JSONObject;

/**
 * 订单接口：下单与支付结果上报
 */
public class PartnerController {

    /**
     * Exactly one method is called per request: onSuccess with the reply's data, or onFaile with
     * its msg text.
     */
    public interface SuccessCallback {
        void onSuccess(JSONObject data);

        void onFaile(String errorResponse);
    }

    /**
     * 向服务器申请订单号，成功时 data 带 orderId 与 payType
     */
    public static void SdkParentOrderId(SortedMap<String, String> map, DcPayParam param, SuccessCallback cb) {
        // Writes into the caller's map, replacing any existing cpOrderNo.
        map.put("cpOrderNo", param.getCpBill());
        post(HttpContract.SDK_ORDERID, map, cb);
    }

    /**
     * 上报订单的支付结果
     */
    public static void SdkParentPay(SortedMap<String, String> map, String orderId, SuccessCallback cb) {
        // Writes into the caller's map, replacing any existing orderId.
        map.put("orderId", orderId);
        post(HttpContract.SDK_PAYRESULT, map, cb);
    }

    private static void post(String path, SortedMap<String, String> map, final SuccessCallback cb) {
        DcHttp.url(path).param(map).post(new BaseJsonResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                cb.onSuccess(jsonObject);
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                // Passes only the msg text, or "" when the reply has none, including network
                // failures where the reply is empty.
                cb.onFaile(jsonObject.optString("msg"));
            }
        });
    }
}
