/*
 * Registry of statistics plugins created by reflection from class names, keyed by name in
 * insertion order. logAction passes each custom event string to every registered plugin in that
 * order.
 */
package com.obnetia.framework.plugin;

import com.obnetia.framework.util.DcLogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 统计插件管理：按类名注册插件，把自定义事件交给每个插件
 */
public class DcStatisticsPlugin {
    private static final DcStatisticsPlugin instance = new DcStatisticsPlugin();
    private final Map<String, IStatisticsPlugin> plugins = new LinkedHashMap<>();

    public static DcStatisticsPlugin getInstance() {
        return instance;
    }

    public void addPluginstr(String className) {
        // A name that is already registered is ignored, so repeat calls create no second instance.
        if (plugins.containsKey(className)) {
            return;
        }
        try {
            // The class needs an accessible no-argument constructor and must implement
            // IStatisticsPlugin; otherwise the exception is logged, nothing is stored, and a later
            // call tries again.
            plugins.put(className, (IStatisticsPlugin) Class.forName(className).getDeclaredConstructor().newInstance());
        } catch (Exception e) {
            DcLogUtil.e("DcStatisticsPlugin", "add plugin fail: " + className + " " + e);
        }
    }

    /**
     * 自定义事件，例如 {"eventType":"LEVELSEVENT","jsonData":"..."}
     */
    public void logAction(String jsonStr) {
        // Runs on the caller's thread in registration order; an exception from one plugin stops
        // the later ones.
        for (IStatisticsPlugin plugin : plugins.values()) {
            plugin.logAction(jsonStr);
        }
    }
}
