/*
 * Process-wide SDK state: static config ids, the logged-in user's fields, and the latest role
 * reported at create, enter and level-up. Static fields are shared by all code; init and login
 * flags sit on the singleton and are written through setters.
 */
package com.obnetia.framework;

import com.obnetia.framework.bean.DcRoleParam;

/**
 * SDK 运行时状态：配置里的 id、登录用户与最近上报的角色
 */
public class PrileLorConfig {
    private static final PrileLorConfig instance = new PrileLorConfig();

    /**
     * Filled by DcInit.beginInit from the platform config; empty until then.
     */
    public static String JYSL_GAMEID = "";
    public static String JYSL_PARTNERID = "";
    public static String JYSL_CHANNEL_ID = "";
    public static int IS_REPORT_LEVEL = 0;

    /**
     * Empty strings until a login fills them.
     */
    public static String sUid = "";
    public static String sAccount = "";
    public static String sNewUid = "";
    public static String sToken = "";
    public static String sUserName = "";

    /**
     * Null until the matching role event stores a DcRoleParam.
     */
    public static DcRoleParam onCreateRoleInfo;
    public static DcRoleParam onEnterRoleInfo;
    public static DcRoleParam onLevelUpRoleInfo;

    private boolean isInit;
    private boolean isLogin;

    public static PrileLorConfig getInstance() {
        return instance;
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
