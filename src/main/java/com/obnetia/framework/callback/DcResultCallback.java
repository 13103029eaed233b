package com.obnetia.framework.callback;

import org.json.JSONObject;

/**
 * SDK 结果回调：1/2 初始化，3/4 登录，5/6 切换帐号，7/8 注销，9/10/11/13 支付
 */
public interface DcResultCallback {
    /**
     * The content of msg depends on code; for example, code 3 carries userid, account and token.
     */
    void onResult(int code, JSONObject msg);
}
