/*
 * Callback base for DcHttp: subclasses must handle a data object and a failed reply, and may
 * override the array, message and completion hooks.
 */
package com.obnetia.framework.funHttp.httputil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务器应答 {"state":1,"msg":"...","data":{...}}：state 为 1 时 onSuccess(data)，否则 onFail(整个应答)
 * 与 onMessage(msg)；最后总是 onComplete。回调都在主线程。
 */
public abstract class BaseJsonResponse {
    public abstract void onSuccess(JSONObject jsonObject);

    public abstract void onFail(JSONObject jsonObject);

    /**
     * Default does nothing, so a reply whose data is an array is dropped unless a subclass
     * overrides this.
     */
    public void onSuccess(JSONArray jsonArray) {
    }

    /**
     * Called after onFail with the reply's msg, or "" when the reply has none.
     */
    public void onMessage(String message) {
    }

    public void onComplete() {
    }
}
