/*
 * Holds SDK settings as key=value properties read from an assets file into a process-wide
 * singleton; load fills it and getData looks keys up with a fallback value.
 */
package com.obnetia.framework.util;

import android.content.Context;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * SDK 配置：assets 里的 key=value 文件
 */
public class PlatformConfig {
    public static final String CONFIG_FILE = "jysl_sdk_config.properties";
    private static final PlatformConfig instance = new PlatformConfig();
    private final Properties data = new Properties();

    public static PlatformConfig getInstance() {
        return instance;
    }

    public void load(Context context) {
        // If opening the asset throws, clear is never reached and values from an earlier load
        // remain; any error is only logged.
        try (Reader reader = new InputStreamReader(context.getAssets().open(CONFIG_FILE), StandardCharsets.UTF_8)) {
            data.clear();
            data.load(reader);
        } catch (Exception e) {
            DcLogUtil.e("PlatformConfig", "load " + CONFIG_FILE + " fail: " + e);
        }
    }

    public String getData(String key, String defaultValue) {
        return data.getProperty(key, defaultValue);
    }
}
