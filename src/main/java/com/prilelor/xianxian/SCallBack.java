/*
 * Receives custom statistics events as JSON strings. For eventType LEVELSEVENT it decodes the
 * URI-encoded jsonData and passes its guanqia value to ProxyPluginSDK.roleLevelEvent.
 */
package com.prilelor.xianxian;

import android.net.Uri;

import com.obnetia.framework.plugin.IStatisticsPlugin;
import com.obnetia.framework.util.DcLogUtil;

import org.json.JSONObject;

public class SCallBack extends IStatisticsPlugin {
    @Override
    public void logAction(String jsonStr) {
        DcLogUtil.d("自定义事件上报  类型：" + jsonStr);
        try {
            JSONObject jsonObjs = new JSONObject(jsonStr);
            // getString throws when eventType is missing; the outer catch logs it. Other event
            // types fall through and do nothing.
            String eventType = jsonObjs.getString("eventType");
            switch (eventType) {
                case "LEVELSEVENT":
                    String jsonDatas = jsonObjs.getString("jsonData");
                    DcLogUtil.d("自定义事件上报  jsonDatas："+jsonDatas);
                    // jsonData arrives URI-encoded and must be decoded before parsing as JSON.
                    String encodes = Uri.decode(jsonDatas);
                    DcLogUtil.d("自定义事件上报  encodes："+encodes);
                    JSONObject JSs = new JSONObject(encodes);
                    DcLogUtil.d("自定义事件上报  JSs："+JSs);
                    // guanqia defaults to 1 when the key is absent. Example: {"guanqia":5} sends
                    // "5", and a non-numeric value becomes 0 through optInt.
                    int guanqia = 1;
                    if(JSs.has("guanqia")){
                        guanqia = JSs.optInt("guanqia");
                    }
                    ProxyPluginSDK.getInstance().roleLevelEvent(String.valueOf(guanqia));
                    break;
            }
        } catch (Exception e) {
            // Any parse failure only logs, and no level event is sent.
            e.printStackTrace();
            DcLogUtil.d("自定义事件上报错误");
        }
    }
}
