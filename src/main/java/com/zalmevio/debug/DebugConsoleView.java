/*
 * Shows an overlay window pinned to the bottom of the screen that lists colored text lines, newest
 * first. appendLine wraps each entry in an HTML font tag and puts it at the front of the list.
 * refresh then rebuilds the whole text from the list with a reused builder. The window is added in
 * the constructor and takes neither focus nor touches, and hide removes it once.
 */
package com.zalmevio.debug;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class DebugConsoleView {

	WindowManager windowManager;

	WindowManager.LayoutParams layoutParams;

	LinearLayout consoleView;

	TextView printTextView;

	Context context;
	List<String> lines = new ArrayList<>();

	StringBuilder builder = new StringBuilder();

	public DebugConsoleView( Context context) {
		this.context = context;
		initView();
	}

	/**
	 * 添加console控制台视图
	 */
	private void initView() {
		layoutParams = new WindowManager.LayoutParams();
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.gravity = Gravity.BOTTOM;        // 调整悬浮窗口至底部
		// 设置x、y初始值
		layoutParams.x = 0;
		layoutParams.y = 0;

		// 设置悬浮窗口长宽数据
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		consoleView = (LinearLayout)LayoutInflater.from(context).inflate(ResourceIds.LayoutResources.debug_console,null);
		printTextView = (TextView)consoleView.findViewById(ResourceIds.IdResources.printTextView);
		windowManager.addView(consoleView, layoutParams);

	}

	private void refresh() {
		// Each append adds one line and this trims at most one, so the list never holds more than
		// 12 entries; the oldest sits at the end and is the one dropped.
		if (lines.size() > 12) {
			lines.remove(lines.size() - 1);
		}
		for (String line : lines) {
			builder.append(line);
		}
		printTextView.setText(Html.fromHtml(builder.toString()));
		// Clearing leaves the shared builder empty for the next refresh.
		builder.setLength(0);
	}

	public void hide() {
		if (consoleView != null) {
			windowManager.removeView(consoleView);
			consoleView = null;
		}
	}

	public void appendLine(int color, String content) {
		// Only the low 24 bits of the color reach the tag, so 0xFFFF0000 becomes #ff0000 and alpha
		// is dropped.
		String line = String.format("<font color='#%06x'>%s</font><br/>", 0xffffff & color, content);
		lines.add(0, line);
		refresh();
	}
}
