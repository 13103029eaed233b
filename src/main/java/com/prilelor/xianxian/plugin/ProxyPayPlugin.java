/*
 * Connects the framework's payment plugin interface to the channel layer. pay hands the order to
 * ProxyPluginSDK. Two static helpers talk to the partner server through PartnerController and
 * report outcomes to the game through JyslSDK's result callback. payOrderId sends the order
 * details to obtain an order number and passes the server reply to the caller's callback.
 * notiServer reports a finished payment by order id and, once the server accepts it, sends the
 * game a success result built from the original DcPayParam and PrileLorConfig.sNewUid.
 */
package com.prilelor.xianxian.plugin;

import android.content.Context;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.httpcontroller.PartnerController;
import com.obnetia.framework.plugin.IPayPlugin;
import com.obnetia.framework.util.StringUtil;
import com.obnetia.openapi.JyslSDK;
import com.prilelor.xianxian.ProxyPluginSDK;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 支付
 */
public class ProxyPayPlugin implements IPayPlugin {

    /**
     * 游戏充值
     * @see com.obnetia.framework.plugin.IPayPlugin#pay(com.obnetia.framework.bean
     * .DcPayParam)
     */
    @Override
    public void pay(DcPayParam param) {

        ProxyPluginSDK.getInstance().localpay(param);

    }


    /**
     * 上报支付结果
     *
     * @param param
     * @param orderId
     * @param extension
     */
    public static void notiServer(final DcPayParam param, final String Account, String orderId, final String extension, final String SignType, final String Sign) {
        // A TreeMap keeps its keys in String order, so the request parameters iterate
        // alphabetically whatever order they are put in.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("user_id", PrileLorConfig.sNewUid);

        // Only the success path reports to the game; onFaile is empty, so a rejected report
        // produces no result callback at all.
        PartnerController.SdkParentPay(map, orderId,
                new PartnerController.SuccessCallback() {

                    @Override
                    public void onSuccess(JSONObject data) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("uid", PrileLorConfig.sNewUid);
                            json.put("user_id", PrileLorConfig.sNewUid);
                            json.put("account",Account);
                            json.put("cpOrderNo", param.getCpBill());
                            json.put("orderNo", param.getOrderID());
                            json.put("amount", String.valueOf(param.getPrice()));
                            json.put("extension", param.getExtension());
                            // Code 9 is what the demo activity's result callback treats as payment
                            // success; any exception while building the JSON is only printed, and
                            // then no result is sent.
                            JyslSDK.getInstance().getResultCallback().onResult(9, json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaile(String errno) {

                    }
                });
    }

    /**
     * 获取订单号
     *
     * @param userId
     * @param param
     * @param cb
     */
    public static void payOrderId(final Context context, final String userId, final DcPayParam param,
                                  final PartnerController.SuccessCallback cb) {

        // With the TreeMap these parameters iterate as extension, money, productId, productName,
        // roleID, roleName, userID; productId precedes productName because 'I' sorts before 'N'.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("userID", userId);//userid
        map.put("productId", param.getProductId());//商品id
        map.put("productName", param.getProductName());//商品名字
        map.put("money", param.getPrice() + "");//价格
        map.put("roleID", param.getRoleId());//角色id
        map.put("roleName", param.getRoleName());//角色名字
        map.put("extension", param.getExtension());//透传参数
        PartnerController.SdkParentOrderId(map, param, new PartnerController.SuccessCallback() {

            @Override
            public void onSuccess(JSONObject data) {
                // cb may be null; the server reply is then dropped.
                if (cb != null) {
                    cb.onSuccess(data);
                }

            }

            @Override
            public void onFaile(String errno) {
                // Code 11, which the demo activity shows as payment failure, is sent before cb is
                // consulted, so the game hears of the failure even when cb is null.
                JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'获取订单号失败'}"));
                if (cb != null) {
                    cb.onFaile(errno);
                }


            }
        });
    }

}
