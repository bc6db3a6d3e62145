package com.zalmevio.widget.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {
	private static final String TAG = ScreenUtils.class.getSimpleName();

	/* The screen height is cached after the first lookup */
	private static int cachedHeight = 0;

	/**
	 * Get the screen height.
	 * 
	 * @param context
	 * @return if parameter context is null, return 0, otherwise, return the
	 *         screen height.
	 */
	public static int getScreenHeight(Context context) {
		// The first successful lookup is cached for the life of the process, so later rotation or
		// display changes are not reflected.
		int height = 0;
		if (context == null) {
			Log.e(TAG, "Can't get screen size while the activity is null!");
		} else {
			if (cachedHeight > 0) {
				height = cachedHeight;
			} else {
				DisplayMetrics metrics = new DisplayMetrics();
				WindowManager windowManager = (WindowManager) (context
						.getSystemService(Context.WINDOW_SERVICE));
				Display display = windowManager.getDefaultDisplay();
				display.getMetrics(metrics);
				height = metrics.heightPixels;
				cachedHeight = metrics.heightPixels;
			}
		}
		return height;
	}

	public static int dpToPx(Context context, float dipValue) {
		if(context==null){
			// Without a context there is no density, so the dp value is returned unscaled.
			return (int)dipValue;
		}
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel, e.g. 10dp at density 1.5 gives
		// 15.5, which becomes 15.
		return (int) (dipValue * scale + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * A text size in sp for this screen: the given size on screens 360dp wide or wider, shrunk in
	 * proportion on narrower ones so that a row of text still fits.
	 */
	public static float scaledTextSize(Context context, int sp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float widthDp = metrics.widthPixels / metrics.density;
		return sp * Math.min(1f, widthDp / 360f);
	}
}
