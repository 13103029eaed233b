/*
 * Parses text into a JSONObject, logging and returning an empty object when org.json rejects it,
 * so callers never see a JSONException.
 */
package com.obnetia.framework.util;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {
    /**
     * 把 JSON 文本（允许单引号与不带引号的键）转成 JSONObject；无法解析时为空对象
     */
    public static JSONObject toJSON(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            DcLogUtil.e("StringUtil", "toJSON fail: " + json);
            return new JSONObject();
        }
    }
}
