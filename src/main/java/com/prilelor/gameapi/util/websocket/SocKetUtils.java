/*
 * Singleton that opens the anti-addiction websocket and reports the player's identity over it.
 * Conncon builds a WebSocketSetting, registers a network-change receiver, and on its first call
 * creates the manager with WebSocketHandler.init and attaches listener; later calls restart the
 * same manager. The listener sends the identity payload on every connect and again when the server
 * replies with state 0. disConnect and onDestroy act on WebSocketHandler.getDefault(), so they
 * rely on Conncon having run.
 */
package com.prilelor.gameapi.util.websocket;

import android.content.Context;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.util.DcDeviceUtil;
import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.framework.util.PlatformConfig;
import com.obnetia.openapi.JyslSDK;
import com.prilelor.gameapi.util.websocket.response.ErrorResponse;

import java.nio.ByteBuffer;

import org.java_websocket.framing.Framedata;
import org.json.JSONException;
import org.json.JSONObject;

public class SocKetUtils {

    /**
     * Null until the first Conncon call, which is how Conncon tells a first connect from a
     * restart.
     */
    private WebSocketManager mWebSocketManager;

    private Context mContext;

    public SocKetUtils(Context context) {
        this.mContext = context;
    }

    private boolean onceflag = false;

    private static SocKetUtils instance;

    /**
     * The context from the first call is kept, and later calls return the same object whatever
     * context they pass.
     */
    public static SocKetUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (SocKetUtils.class) {
                if (instance == null) {
                    instance = new SocKetUtils(context);
                }
            }
        }
        return instance;
    }

    public void Conncon() {
        WebSocketSetting setting = new WebSocketSetting();
        // Falls back to the built-in address when ANTI_ADDICTION_URL is absent from
        // PlatformConfig.
        setting.setConnectUrl(PlatformConfig.getInstance().getData("ANTI_ADDICTION_URL", "wss://fcm.gameservice.example:9503"));//必选

        setting.setConnectTimeout(10000);   //设置连接超时时间
        setting.setConnectionLostTimeout(60);   //设置心跳间隔时间
        setting.setReconnectFrequency(40);     //设置重连间隔时间
        setting.setProcessDataOnBackground(true); //设置服务是否工作在后台

        //注册网络状态监听,当网络恢复时,立刻进行重新连接
        WebSocketHandler.registerNetworkChangedReceiver(JyslSDK.getInstance().getActivity());
        setting.setReconnectWithNetworkChanged(true); //设置网络断开重新连接
        if (mWebSocketManager == null) {
            mWebSocketManager = WebSocketHandler.init(setting);
            mWebSocketManager.start();
            // The listener is added only when the manager is first created, so repeated Conncon
            // calls do not register it twice.
            WebSocketHandler.getDefault().addListener(listener);
        } else {
            mWebSocketManager.start();
        }
    }

    /**
     * Shared callbacks: a connect and a state 0 message both trigger sendData, and the other
     * events are only logged.
     */
    SocketListener listener = new SocketListener() {
        @Override
        public void onConnected() {
            DcLogUtil.d("WSSocket", "webscoket 连接成功");
            // The identity is pushed each time the socket reports a connection.
            sendData();

        }

        @Override
        public void onConnectFailed(Throwable e) {
            DcLogUtil.d("WSSocket", "webscoket 连接失败：" + e.getMessage());
        }

        @Override
        public void onDisconnect() {
            DcLogUtil.e("WSSocket", "webscoket 连接断开连接");
        }

        @Override
        public void onSendDataError(ErrorResponse errorResponse) {
            DcLogUtil.d("WSSocket", "");
        }

        @Override
        public <T> void onMessage(String message, T data) {
            DcLogUtil.d("WSSocket", "webscoket接受到到信息:  " + message);
            // Text frames are parsed as JSON with an integer state. For example, {"state":0}
            // resends the payload and any other state is ignored, while non-JSON text or a missing
            // state lands in the catch with nothing sent.
            try {
                JSONObject jsonObject=new JSONObject(message);
                int state=jsonObject.getInt("state");
                if(state==0){
                    sendData();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public <T> void onMessage(ByteBuffer bytes, T data) {
            DcLogUtil.d("WSSocket", "");
        }

        @Override
        public void onPing(Framedata framedata) {
            DcLogUtil.d("WSSocket", "");
        }

        @Override
        public void onPong(Framedata framedata) {
            DcLogUtil.d("WSSocket", "");
        }
    };

    //发送数据


    private void sendData() {
        // Sends through the default manager rather than mWebSocketManager.
        WebSocketManager manager = WebSocketHandler.getDefault();
        JSONObject jsonObject = new JSONObject();
        try {
            // Missing config keys become empty strings, and uid is read from the static
            // PrileLorConfig.sUid at send time.
            jsonObject.put("game_id", PlatformConfig.getInstance().getData("JYSL_GAMEID", ""));
            jsonObject.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG", ""));
            jsonObject.put("uid", PrileLorConfig.sUid);
            jsonObject.put("partner_id", PlatformConfig.getInstance().getData("JYSL_PARTNERID", ""));
            jsonObject.put("uuid", DcDeviceUtil.getImei());
            // Reached only if every put succeeded; a JSONException skips the send.
            manager.send(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }




    }
    
    //主动关闭连接
    public void disConnect() {
        // mWebSocketManager stays set, so a later Conncon takes the restart branch.
        WebSocketHandler.getDefault().disConnect();
    }

    //完全关闭连接
    public void onDestroy() {
        // mWebSocketManager is not cleared here either, so a later Conncon calls start() on it
        // instead of init.
        WebSocketHandler.getDefault().destroy();
    }
}
