package com.ixriria.config;

/**
 * 应用配置
 */
public class AppConfig {
	// 图片加载配置：true 时图片淡入显示
	public static boolean imageConfig = true;
}
