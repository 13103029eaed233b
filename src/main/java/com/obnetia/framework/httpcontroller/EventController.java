/*
 * Posts one named event with its type, device id and value to the event path; the reply is only
 * logged.
 */
package com.obnetia.framework.httpcontroller;

import com.obnetia.framework.funHttp.httputil.BaseJsonResponse;
import com.obnetia.framework.funHttp.httputil.DcHttp;
import com.obnetia.framework.funHttp.httputil.HttpContract;
import com.obnetia.framework.util.DcLogUtil;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 事件上报
 */
public class EventController {
    public static void sendEvent(String eventName, String eventType, String deviceId, String value) {
        // The TreeMap sends fields in key order, device_id, event, type, value; null arguments are
        // sent as empty strings.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("event", eventName);
        map.put("type", eventType);
        map.put("device_id", deviceId);
        map.put("value", value);
        // No result reaches the caller; success and failure only write to the log.
        DcHttp.url(HttpContract.SDK_EVENT).param(map).post(new BaseJsonResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                DcLogUtil.d("EventController", eventName + " sent");
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                DcLogUtil.e("EventController", eventName + " fail: " + jsonObject.optString("msg"));
            }
        });
    }
}
