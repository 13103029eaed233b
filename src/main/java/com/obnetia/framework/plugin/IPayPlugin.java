/*
 * Channel payment hook; JyslSDK.pay hands each DcPayParam to the implementation configured under
 * PAY_PLUGIN.
 */
package com.obnetia.framework.plugin;

import com.obnetia.framework.bean.DcPayParam;

/**
 * 渠道支付插件
 */
public interface IPayPlugin {
    void pay(DcPayParam param);
}
