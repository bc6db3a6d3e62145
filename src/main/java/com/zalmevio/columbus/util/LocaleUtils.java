/*
 * Chooses the app language and applies it: a saved app_language preference wins, otherwise the
 * system language is reduced to zh or en. Applying a locale sets the JVM default, rewrites the
 * configuration of the app Resources, saves the language code and sends an APP_LANGUAGE_CHANGED
 * broadcast. getCurrentLocale turns the chosen code into the Locale that other utilities format
 * with.
 */
package com.zalmevio.columbus.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.zalmevio.columbus.base.BaseApplication;
import com.zalmevio.util.PreferenceUtil;

import java.util.Locale;

public class LocaleUtils {

	private static Context appContext = BaseApplication.getInstance();

	public static String getAppLanguage() {
		Boolean hasSaved = hasSavedLanguage();
		if (hasSaved) {
			return PreferenceUtil.getString(appContext, "app_language", "en");
		} else {
			return getSystemLanguage();
		}
	}

	public static void setLanguage(String language) {
		// Only exactly "zh" maps to Locale.CHINA, whose language code zh is what applyLocale
		// saves; other codes become language-only locales, and a null language throws
		// NullPointerException.
		if (language.equals("zh")){
			applyLocale(Locale.CHINA);
		} else {
			applyLocale(toLocale(language));
		}
	}

	public static void applyLocale(Locale locale) {

		updateLocale(locale);
		PreferenceUtil.putString(appContext, "app_language", locale.getLanguage());

	 	// 通知语言更改
		Intent intent = new Intent("com.zalmevio.columbus.action.APP_LANGUAGE_CHANGED");
		appContext.sendBroadcast(intent);
	}

	public static String getSystemLanguage() {
		String lan = appContext.getResources().getConfiguration().locale.getLanguage();

		// Any system language other than Chinese, French for example, is reported as en.
		if (!lan.equals("zh")){
			return "en";
		}
		return lan;
	}

	public static Locale toLocale(String lan) {
		Locale locale = new Locale(lan.toLowerCase(Locale.getDefault()));
		return locale;
	}

	public static void updateLocale(Locale locale) {
		Locale.setDefault(locale);
		Configuration configuration = appContext.getResources().getConfiguration();
		configuration.locale = locale;
		appContext.getResources().updateConfiguration(configuration, appContext.getResources().getDisplayMetrics());
	}

	public static Boolean hasSavedLanguage() {
		return PreferenceUtil.contains(appContext, "app_language");
	}

	public static Locale getCurrentLocale() {
		return toLocale(getAppLanguage());
	}
}
