/*
 * Singleton that starts SDK setup: copies three ids from the platform config into PrileLorConfig's
 * static fields, then asks the user plugin to initialise the channel SDK.
 */
package com.obnetia.framework;

import com.obnetia.framework.util.PlatformConfig;
import com.obnetia.openapi.JyslSDK;

/**
 * 初始化：读出配置里的 id，再让渠道插件初始化渠道 SDK
 */
public class DcInit {
    private static final DcInit instance = new DcInit();

    public static DcInit getInstance() {
        return instance;
    }

    public void beginInit() {
        PlatformConfig config = PlatformConfig.getInstance();
        // Missing keys are stored as empty strings, not null.
        PrileLorConfig.JYSL_GAMEID = config.getData("JYSL_GAMEID", "");
        PrileLorConfig.JYSL_PARTNERID = config.getData("JYSL_PARTNERID", "");
        PrileLorConfig.JYSL_CHANNEL_ID = config.getData("JYSL_CHANNEL_ID", "");
        // Runs after the ids are stored, so channel initialisation can read them.
        JyslSDK.getInstance().getUserPlugin().initChannelSDK();
    }
}
