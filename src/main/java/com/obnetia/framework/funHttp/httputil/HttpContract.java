/*
 * Request path constants that DcHttp.post appends to the configured SDK_SERVER base to form each
 * address.
 */
package com.obnetia.framework.funHttp.httputil;

/**
 * SDK 服务器接口路径，服务器地址取自配置 SDK_SERVER
 */
public class HttpContract {
    public static final String SDK_AUTHLOGIN = "/sdk/authLogin";
    public static final String SDK_ORDERID = "/sdk/orderId";
    public static final String SDK_PAYRESULT = "/sdk/payResult";
    public static final String SDK_EVENT = "/sdk/event";
}
