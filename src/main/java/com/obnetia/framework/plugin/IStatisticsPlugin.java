/*
 * Statistics plugin base: a subclass receives one JSON string per logAction call.
 */
package com.obnetia.framework.plugin;

/**
 * 统计插件：接收框架的自定义事件
 */
public abstract class IStatisticsPlugin {
    public abstract void logAction(String jsonStr);
}
