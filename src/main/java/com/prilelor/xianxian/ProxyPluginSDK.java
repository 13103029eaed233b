/*
 * Connects the game-facing JyslSDK calls to the WySDK channel SDK. It initializes the channel,
 * runs channel login followed by a server token check, creates orders and starts payment, reports
 * role data, and forwards Activity lifecycle and system events. All state lives in one lazily
 * created instance. mActivity is captured by initsdk or onCreate and must be set before any
 * channel call. The channel uid is used in pay and role reports, and the verified user id is used
 * for orders. Results go back through numeric codes on JyslSDK's result callback, and for the h5
 * game type, logout and failed login lead straight back into login.
 */
package com.prilelor.xianxian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obnetia.framework.DcInit;
import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.framework.funHttp.httputil.BaseJsonResponse;
import com.obnetia.framework.funHttp.httputil.DcHttp;
import com.obnetia.framework.funHttp.httputil.HttpContract;
import com.obnetia.framework.httpcontroller.EventController;
import com.obnetia.framework.httpcontroller.PartnerController;
import com.obnetia.framework.plugin.DcPublicPlugin;
import com.obnetia.framework.plugin.DcStatisticsPlugin;
import com.obnetia.framework.util.DcDeviceUtil;
import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.framework.util.DcToast;
import com.obnetia.framework.util.PlatformConfig;
import com.obnetia.framework.util.StringUtil;
import com.obnetia.openapi.JyslSDK;
import com.prilelor.xianxian.plugin.ProxyPayPlugin;
import com.lorlenix.sdk.api.WySDK;
import com.lorlenix.sdk.api.info.WyPayInfo;
import com.lorlenix.sdk.api.info.WyRoleInfo;
import com.lorlenix.sdk.api.info.WyUserInfo;
import com.lorlenix.sdk.api.listener.CallBackListener;
import com.lorlenix.sdk.api.listener.OnExitListener;
import com.lorlenix.sdk.api.listener.SwitchAccountListener;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProxyPluginSDK {
    private String TAG = "XianXian-9130";
    private Activity mActivity;
    /**
     * Channel uid from the last successful WySDK login. It is stamped on payments and every role
     * report, and stays empty until the first channel login succeeds.
     */
    private String uid = "";
    /**
     * Most recent role seen by enterGame, createRole or roleUpLevel, reused by roleLevelEvent so
     * level events carry the current role.
     */
    private DcRoleParam dcRoleParamToEvent = null;
    private static ProxyPluginSDK instance;
    /**
     * mUid and mAccount both hold the verified user_id from loginVerifyToken. They are sent with
     * logout code 7 and are null until a verification succeeds.
     */
    private String mUid;
    private String mAccount;
    /**
     * Numeric form of the verified user_id, read with optLong, so it stays 0 when the key is
     * absent or not numeric; localpay sends it as the order's user id.
     */
    private long userId;
    // openId
    private String openid;
    private int loginNum;
    private boolean flag = false;

    private ProxyPluginSDK() {

    }

    /**
     * Lazily creates the instance on first call; every later call returns that same object, so all
     * fields are shared by every caller.
     */
    public static ProxyPluginSDK getInstance() {
        if (instance == null)
            instance = new ProxyPluginSDK();
        return instance;
    }

    public void initChannelSDK() {
        String xappId = PlatformConfig.getInstance().getData("xappId", "");
        String xappSecret = PlatformConfig.getInstance().getData("xappSecret", "");

        // The secret is masked in the log, showing only whether it is set.
        DcLogUtil.d(TAG, "onCreate xappId" + xappId + "   xappSecret:" + (xappSecret == null || xappSecret.isEmpty() ? "" : "***"));
        // WySDK.onCreate is called with the captured activity before WySDK.init, so initsdk or
        // onCreate must have set mActivity first.
        WySDK.onCreate(mActivity);
        WySDK.init(xappId, mActivity, false, new CallBackListener<String>() {
            @Override
            public void onSuccess(String data) {
                DcLogUtil.i(TAG, "channel init scuuess");
                EventController.sendEvent("channelSDK_init_reslut", "event", DcDeviceUtil.getGUIDDeviceId(), "success");

                // The init flag is set before the game is notified, so code reacting to result 1
                // already sees the SDK as initialized.
                PrileLorConfig.getInstance().setIsInit(true);
                JSONObject callbackParas = new JSONObject();
                try {
                    // The success and failure payloads carry the same game, partner, channel and
                    // package identifiers; only the result code differs (1 or 2).
                    callbackParas.put("game_id", PrileLorConfig.JYSL_GAMEID);
                    callbackParas.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
                    callbackParas.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
                    String packname_value = PlatformConfig.getInstance().getData("JYSL_GAME_PKG", "");
                    callbackParas.put("game_pkg", packname_value);
                    JyslSDK.getInstance().getResultCallback().onResult(1, callbackParas); //init success
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String data) {
                DcLogUtil.d(TAG, "init fail: " + data);
                EventController.sendEvent("channelSDK_init_reslut", "event", DcDeviceUtil.getGUIDDeviceId(), "fail");

                PrileLorConfig.getInstance().setIsInit(false);
                JSONObject callbackParas = new JSONObject();
                try {
                    callbackParas.put("game_id", PrileLorConfig.JYSL_GAMEID);
                    callbackParas.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
                    callbackParas.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
                    String packname_value = PlatformConfig.getInstance().getData("JYSL_GAME_PKG", "");
                    callbackParas.put("game_pkg", packname_value);
                    JyslSDK.getInstance().getResultCallback().onResult(2, callbackParas); //init fail
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // A logout that starts from the channel side reports code 7 with the uid and account. For
        // h5 games the login UI is reopened at once.
        WySDK.setSwitchAccountListener(new SwitchAccountListener() {
            @Override
            public void onLogout() {
                DcLogUtil.d(TAG, "onLogout callback");
                // The login flag is cleared before code 7 is reported, so the game never sees a
                // logout while still marked logged in.
                PrileLorConfig.getInstance().setIsLogin(false);
                JSONObject callbackParas = new JSONObject();
                try {
                    callbackParas.put("uid", mUid);
                    callbackParas.put("account", mAccount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JyslSDK.getInstance().getResultCallback().onResult(7, callbackParas);

                // A missing Game_Type counts as h5, so re-login is the default behaviour.
                String game_type = PlatformConfig.getInstance().getData("Game_Type", "h5");
                if (game_type.equals("h5")) {
                    login();
                }
            }
        });
    }

    /**
     * 初始sdk话
     */
    public void initsdk() {
        // 记录上下文，供其它方法调用
        mActivity = JyslSDK.getInstance().getActivity();
        // mActivity is assigned first because the channel init that follows depends on it.
        DcInit.getInstance().beginInit();
    }

    public void login() {
        DcLogUtil.d(TAG, "login up");
        WySDK.login(mActivity, new CallBackListener<WyUserInfo>() {

            @Override
            public void onSuccess(WyUserInfo data) {
                String uid = data.getUid();
                // Stores the channel uid in the field; the local of the same name only serves this
                // callback.
                ProxyPluginSDK.this.uid = uid;
                String login_token = data.getToken();
                // A SortedMap keeps the request parameters in key order.
                SortedMap<String, String> params = new TreeMap<>();
                String jysl_partnerid = PlatformConfig.getInstance().getData("JYSL_PARTNERID", "");
                // Partner 894 gets the prefixed keys xx_uid and xx_userToken; every other partner
                // gets uid and userToken. Example: JYSL_PARTNERID "894" sends xx_uid.
                if (jysl_partnerid.equals("894")) {
                    params.put("xx_uid", uid);
                    params.put("xx_userToken", login_token);
                } else {
                    params.put("uid", uid);
                    params.put("userToken", login_token);
                }
                loginVerifyToken(params);

            }

            @Override
            public void onFail(String msg) {
                DcLogUtil.e(TAG, "登录回调---登录失败！！！msg is：" + msg);
                //登陆失败
                JyslSDK.getInstance().getResultCallback().onResult(4, StringUtil.toJSON("{msg:'登录失败'}"));
                PrileLorConfig.getInstance().setIsLogin(false);
                JSONObject callbackParas = new JSONObject();
                try {
                    callbackParas.put("uid", mUid);
                    callbackParas.put("account", mAccount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JyslSDK.getInstance().getResultCallback().onResult(7, callbackParas);
                String game_type = PlatformConfig.getInstance().getData("Game_Type", "h5");
                // For h5 each failure opens the channel login again.
                if (game_type.equals("h5")) {
                    login();
                }
            }


        });


    }

    private void loginVerifyToken(SortedMap<String, String> params) {
        DcHttp.url(HttpContract.SDK_AUTHLOGIN)
                .param(params)
                .post(new BaseJsonResponse() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        DcLogUtil.d("loginVerifyToken", "onSuccess data: " + jsonObject);
                        // Result handling is posted to the UI thread of the current JyslSDK
                        // activity before login state is touched.
                        JyslSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    //登陆cp
                                    DcPublicPlugin.getInstance().loginSuccessData(jsonObject);
                                    // getString throws when user_id or token is missing. The catch
                                    // then skips the rest of the block, so the login flag is not
                                    // set to true.
                                    PrileLorConfig.sUid = jsonObject.getString("user_id");
                                    PrileLorConfig.sAccount = jsonObject.getString("user_id");
                                    PrileLorConfig.sNewUid = jsonObject.getString("user_id");
                                    PrileLorConfig.sToken = jsonObject.getString("token");
                                    // optString yields an empty string when username is absent, so
                                    // a missing name does not fail the login.
                                    PrileLorConfig.sUserName = jsonObject.optString("username");

                                    mUid = PrileLorConfig.sUid;
                                    mAccount = PrileLorConfig.sAccount;
                                    // The same user_id is also kept as a number for order
                                    // requests.
                                    userId = jsonObject.optLong("user_id");
                                    PrileLorConfig.getInstance().setIsLogin(true);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        DcLogUtil.e("loginVerifyToken", "onFaile msg: " + (jsonObject != null && jsonObject.has("msg") ? jsonObject.optString("msg") : ""));
                        String game_type = PlatformConfig.getInstance().getData("Game_Type", "h5");
                        // For h5 games a failed verification reopens channel login. Other game
                        // types get the login failure code 4.
                        if (game_type.equals("h5")) {
                            //如果验证失败了显示登录
                            login();
                        } else {
                            JyslSDK.getInstance().getResultCallback().onResult(4, StringUtil.toJSON("{msg:'登录失败'}"));
                        }
                    }

                    @Override
                    public void onSuccess(JSONArray jsonArray) {
                    }

                    @Override
                    public void onMessage(String message) {
                        // Server messages are shown as a toast on the current activity.
                        DcToast.showMessage(JyslSDK.getInstance().getActivity(), message);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 登出
     */
    public void logout() {
        DcLogUtil.e(TAG, "logout start");
        // Logout clears the login flag, logs out of the channel, then reports code 7 with the last
        // verified uid and account.
        PrileLorConfig.getInstance().setIsLogin(false);
        JSONObject callbackParas = new JSONObject();
        WySDK.logout(mActivity);
        try {
            callbackParas.put("uid", mUid);
            callbackParas.put("account", mAccount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JyslSDK.getInstance().getResultCallback().onResult(7, callbackParas);
        String game_type = PlatformConfig.getInstance().getData("Game_Type", "h5");
        // For h5 games login reopens right after logout.
        if (game_type.equals("h5")) {
            login();
        }

    }

    /**
     * The order request sends the verified user_id that login keeps in userId.
     */
    public void localpay(final DcPayParam param) {
        // Sends userId as text, so before any verified login the order carries "0".
        ProxyPayPlugin.payOrderId(JyslSDK.getInstance().getActivity(), String.valueOf(userId), param, new PartnerController.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject DataBack) {
                // The server order id is written into param so SdkPay sends it as the bill number.
                param.setOrderID(DataBack.optString("orderId"));
                // payType defaults to 1 when absent. Example: payType 2 or 3 returns here without
                // any channel call, while 1 continues to SdkPay.
                int payType = DataBack.optInt("payType", 1);
                DcLogUtil.d("payType = " + payType);
                // only payType other than 2 and 3 goes through the channel SDK
                if (payType == 2 || payType == 3) {
                    return;
                }
                ProxyPluginSDK.this.SdkPay(param);
            }

            @Override
            public void onFaile(String errorResponse) {

            }
        });
    }

    public void SdkPay(final DcPayParam param) {
        WyPayInfo payInfo = new WyPayInfo();
        payInfo.setServerId(param.getServerId());//当前链接的游戏服务器ID
        payInfo.setServerName(param.getServerName());//当前链接的游戏服务器名称
        // The item text is the product name followed directly by the Apple product id, with
        // nothing between them. Example: "Gems" and "p60" give "Gems p60" written without the
        // space, i.e. "Gemsp60".
        payInfo.setItem(param.getProductName() + param.getApplePrdId());
        // Game id 256 uses the Apple product id as the channel item id; other games use the
        // product id.
        if (PrileLorConfig.JYSL_GAMEID.equals("256")) {
            payInfo.setItemId(param.getApplePrdId());
        } else {
            payInfo.setItemId(param.getProductId());
        }
        payInfo.setRoleId(param.getRoleId());//当前角色ID
        payInfo.setRoleLevel("" + param.getRoleLevel());//当前角色等级
        payInfo.setRoleName(param.getRoleName());//当前角色名
        payInfo.setCpBillNo(param.getOrderID());//游戏订单号
        payInfo.setOrderAmount("" + param.getPrice());//充值金额
        // Payment carries the channel uid, not the verified user id used for the order.
        payInfo.setUid(uid);

        WySDK.pay(mActivity, payInfo, new CallBackListener<String>() {
            @Override
            public void onSuccess(String data) {
                //支付成功
                JyslSDK.getInstance().getResultCallback().onResult(9, StringUtil.toJSON("{msg:'支付成功'}"));
            }

            @Override
            public void onFail(String data) {
                // Any channel payment failure reports code 11.
                JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));

            }
        });
    }

    /**
     * onCreate生命周期
     *
     * @param bundle bundle
     */
    public void onCreate(Bundle bundle) {
        // Captures the activity so lifecycle forwarding and channel calls have a target.
        mActivity = JyslSDK.getInstance().getActivity();
    }

    /**
     * Reports role data through commitRoleInfo. The role level is sent only when IS_REPORT_LEVEL
     * is 1, and power always goes in the extend map.
     */
    private void submitUserInfo(DcRoleParam param, int state) {
        try {
            WyRoleInfo roleInfo = new WyRoleInfo();
            // 用户Id
            roleInfo.setUid(uid);
            // 服务器id
            roleInfo.setGameServerId(param.getServerId());
            // 服务器名称
            roleInfo.setGameServerName(param.getServerName());
            // 角色等级
            if (PrileLorConfig.IS_REPORT_LEVEL == 1) {
                roleInfo.setRoleLev(param.getRoleLevel() + "");
            }
            // 角色姓名
            roleInfo.setRoleName(param.getRoleName());
            // 角色id
            roleInfo.setRoleId(param.getRoleId());
            //   角色扩展数据
            Map<String, Object> extend = new HashMap<>();
            extend.put("power", param.getRolePower());

            roleInfo.setExtend(extend);
            WySDK.commitRoleInfo(roleInfo);


        } catch (Exception e) {
            // Any exception while building or sending is printed, and nothing is reported back.
            e.printStackTrace();
        }
    }

    public void onResume() {
        // The lifecycle methods with this guard forward nothing until an activity has been
        // captured.
        if (mActivity != null) {
            WySDK.onResume(mActivity);
        }
    }

    public void onPause() {
        if (mActivity != null) {
            WySDK.onPause(mActivity);
        }
    }

    public void onDestroy() {
        if (mActivity != null) {
            WySDK.onDestroy(mActivity);
        }
    }

    public void onStart() {
        if (mActivity != null) {
            WySDK.onStart(mActivity);
        }

    }

    public void onNewIntent(Intent intent) {
        WySDK.onNewIntent(mActivity, intent);
    }

    public void onStop() {
        if (mActivity != null) {
            WySDK.onStop(mActivity);

        }
    }

    public void onRestart() {
        if (mActivity != null) {
            WySDK.onRestart(mActivity);
        }
    }

    public void applicationOnCreate(Context baseContext) {
        // Registers SCallBack as a statistics plugin by its fully qualified class name given as a
        // string.
        DcStatisticsPlugin.getInstance().addPluginstr("com.prilelor.xianxian.SCallBack");
    }

    /**
     * Uses the role stored in PrileLorConfig.onEnterRoleInfo, which must be non-null. It is also kept
     * as the role for later level events.
     */
    public void enterGame() {
        final DcRoleParam param = PrileLorConfig.onEnterRoleInfo;
        dcRoleParamToEvent = param;
        WyRoleInfo m_roleInfo = new WyRoleInfo();
        m_roleInfo.setUid(uid);
        m_roleInfo.setGameServerId(param.getServerId());
        m_roleInfo.setGameServerName(param.getServerName());
        m_roleInfo.setRoleLev(param.getRoleLevel() + "");
        m_roleInfo.setRoleName(param.getRoleName());
        m_roleInfo.setRoleId(param.getRoleId());
        WySDK.enterGame(m_roleInfo);
    }

    public void createRole() {
        // Takes the role from PrileLorConfig.onCreateRoleInfo, which must be non-null, and keeps
        // it as the role for later level events.
        final DcRoleParam param = PrileLorConfig.onCreateRoleInfo;
        dcRoleParamToEvent = param;
        WyRoleInfo m_roleInfo = new WyRoleInfo();
        m_roleInfo.setUid(uid);
        m_roleInfo.setGameServerId(param.getServerId());
        m_roleInfo.setGameServerName(param.getServerName());
        m_roleInfo.setRoleLev(param.getRoleLevel() + "");
        m_roleInfo.setRoleName(param.getRoleName());
        m_roleInfo.setRoleId(param.getRoleId());

        WySDK.createRoleInfo(m_roleInfo);
    }


    public void roleUpLevel() {
        // Takes the role from onLevelUpRoleInfo, which must be non-null. Besides the role fields
        // it sends power and the gold count as text under guanqia.
        final DcRoleParam param = PrileLorConfig.onLevelUpRoleInfo;
        dcRoleParamToEvent = param;
        WyRoleInfo m_roleInfo = new WyRoleInfo();
        m_roleInfo.setUid(uid);
        m_roleInfo.setGameServerId(param.getServerId());
        m_roleInfo.setGameServerName(param.getServerName());
        m_roleInfo.setRoleLev(param.getRoleLevel() + "");
        m_roleInfo.setRoleName(param.getRoleName());
        m_roleInfo.setRoleId(param.getRoleId());

        Map<String, Object> extend = new HashMap<>();
        extend.put("power", param.getRolePower());
        extend.put("guanqia", String.valueOf(param.getGoldnum()));
        m_roleInfo.setExtend(extend);
        DcLogUtil.d(TAG, "roleUpLevel,m roleInfo: " + m_roleInfo.toString());
        WySDK.commitRoleInfo(m_roleInfo);

    }

    public void roleLevelEvent(String guanqia) {
        // Without a role recorded by the role methods, the entered role is used. If that is null
        // too, the calls below throw.
        if (dcRoleParamToEvent == null || dcRoleParamToEvent.equals("")) {
            dcRoleParamToEvent = PrileLorConfig.onEnterRoleInfo;
        }
        WyRoleInfo m_roleInfo = new WyRoleInfo();
        m_roleInfo.setUid(uid);
        m_roleInfo.setGameServerId(dcRoleParamToEvent.getServerId());
        m_roleInfo.setGameServerName(dcRoleParamToEvent.getServerName());
        m_roleInfo.setRoleLev(dcRoleParamToEvent.getRoleLevel() + "");
        m_roleInfo.setRoleName(dcRoleParamToEvent.getRoleName());
        m_roleInfo.setRoleId(dcRoleParamToEvent.getRoleId());

        Map<String, Object> extend = new HashMap<>();
        extend.put("power", dcRoleParamToEvent.getRolePower());
        // guanqia is sent exactly as passed in, e.g. "5" from SCallBack.
        extend.put("guanqia", guanqia);
        m_roleInfo.setExtend(extend);
        DcLogUtil.d(TAG, "roleUpLevel,m roleInfo: " + m_roleInfo.toString());
        WySDK.commitRoleInfo(m_roleInfo);

    }

    public void openRedPack() {
        // Opens the channel user-centre sidebar with the "red" section.
        WySDK.openUserCenterSidebar("red");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        WySDK.onActivityResult(mActivity, requestCode, resultCode, intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        WySDK.onConfigurationChanged(mActivity, newConfig);
    }

    /**
     * Always returns true, so the channel exit flow takes over the back press. Confirming the exit
     * finishes the game activity.
     */
    public boolean onBackPressed() {
        WySDK.exit(mActivity, new OnExitListener() {
            @Override
            public void onExit() {
                // Closing uses the captured activity, so onBackPressed needs mActivity set.
                mActivity.finish();
            }
        });
        return true;
    }

    public void openIdCheck() {

    }

    /**
     * 申请权限回调
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限名称数组
     * @param grantResults 请求结果, PERMISSION_GRANTED or PERMISSION_DENIED
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        DcLogUtil.d(TAG, "onRequestPermissionsResult");
        // Permission results are passed to the channel unchanged.
        WySDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
