/*
 * Lazily created singleton that turns the debug float view and the console on and off, saving both
 * switches in preferences under debug_mode and console_switch. setDebugMode and setConsoleSwitch
 * create or remove the views at once. restore recreates them from the saved switches, for example
 * after destroy. When nothing is stored, debug mode defaults to whether the app is debuggable.
 */
package com.zalmevio.debug;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalmevio.base.AppComponent;
import com.zalmevio.util.AppInfoUtils;
import com.zalmevio.util.PreferenceUtil;
import com.zalmevio.log.analysis.AnalysisLogger;

/**
 * 调试总入口开关
 */
public class DebugManager {
	private String activityName;

	private Context appContext;

	private static volatile DebugManager instance;

	private DebugFloatView floatView;

	private DebugConsoleView consoleView;

	public static DebugManager getInstance() {
		// Double-checked locking on the volatile field lets only one instance be built across
		// threads.
		if (instance == null) {
			synchronized (DebugManager.class) {
				if (instance == null) {
					Context appContext = AppComponent.getContext();
					instance = new DebugManager(appContext);
				}
			}
		}
		return instance;
	}

	private DebugManager(Context appContext) {
		// Holding the application context ties the overlay windows and started activities to no
		// single activity.
		this.appContext = appContext.getApplicationContext();
	}

	private void ensureFloatView() {
		if (floatView == null) {
			floatView = new DebugFloatView(appContext);
		}
	}

	private void removeFloatView() {
		if (floatView != null) {
			floatView.hide();
			floatView = null;
		}
	}

	private void ensureConsole() {
		if (consoleView == null) {
			consoleView = new DebugConsoleView(appContext);
		}
	}

	private void removeConsole() {
		if (consoleView != null) {
			consoleView.hide();
			consoleView = null;
		}
	}

	/**
	 * 设置应用内Debug页面
	 */
	public void setDebugActivity(Class<?> clz) {
		this.activityName = clz.getName();
	}

	/**
	 * 设置debug开关
	 */
	public void setDebugMode(boolean isOn) {
		if (isOn) {
			ensureFloatView();
		} else {
			removeFloatView();
		}
		PreferenceUtil.putBoolean(appContext, "debug_mode", isOn);
	}

	/**
	 * 打开APP内调试页面
	 */
	public void openDebugActivity() {
		if (!TextUtils.isEmpty(activityName)) {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(appContext, activityName));
			// A new-task flag is needed because the start comes from a non-activity context;
			// nothing happens until setDebugActivity has set a name.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(intent);
		}
	}

	/**
	 * 设置是否打开控制台输出
	 */
	public void setConsoleSwitch(boolean isOn) {
		PreferenceUtil.putBoolean(appContext, "console_switch", isOn);
		if (isOn) {
			ensureConsole();
		} else {
			removeConsole();
		}
	}

	/**
	 * 获取调试悬浮窗
	 */
	public DebugFloatView getFloatView() {
		return floatView;
	}

	/**
	 * 设置是否允许日志输出
	 */
	public void setLogAnalysis(boolean isOn) {
		AnalysisLogger.setEnabled(isOn);
	}

	/**
	 * 是否处于debug模式
	 */
	public boolean isDebugMode() {
		return PreferenceUtil.getBoolean(appContext, "debug_mode", AppInfoUtils.isDebuggable(appContext));
	}

	/**
	 * 获取控制台
	 */
	public DebugConsoleView getConsole() {
		return consoleView;
	}

	/**
	 * 是否开启了控制台开关
	 */
	public boolean isConsoleSwitchOn() {
		return PreferenceUtil.getBoolean(appContext, "console_switch", false);
	}

	public boolean isLogAnalysisEnabled() {
		return AnalysisLogger.enabled;
	}

	public void restore() {
		// Only views that are missing get created, so repeated calls add no duplicate windows.
		if (isDebugMode()) {
			ensureFloatView();
		}
		if (isConsoleSwitchOn()) {
			ensureConsole();
		}
	}

	public void destroy() {
		removeFloatView();
		removeConsole();
	}
}
