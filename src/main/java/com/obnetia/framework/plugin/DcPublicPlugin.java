/*
 * Singleton with callbacks shared by channel plugins; on a verified login it builds the game's
 * result JSON and delivers it through JyslSDK's result callback.
 */
package com.obnetia.framework.plugin;

import com.obnetia.openapi.JyslSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道插件共用的回调
 */
public class DcPublicPlugin {
    private static final DcPublicPlugin instance = new DcPublicPlugin();

    public static DcPublicPlugin getInstance() {
        return instance;
    }

    /**
     * 登录验证成功：把服务器返回的 user_id 与 token 以 code 3 交给游戏
     */
    public void loginSuccessData(JSONObject data) throws JSONException {
        JSONObject result = new JSONObject();
        // userid and account both take user_id; if user_id or token is missing, getString throws
        // before anything is delivered.
        result.put("userid", data.getString("user_id"));
        result.put("account", data.getString("user_id"));
        result.put("token", data.getString("token"));
        JyslSDK.getInstance().getResultCallback().onResult(3, result);
    }
}
