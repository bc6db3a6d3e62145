/*
 * Shows a draggable floating badge with a title and the current memory usage, and opens the debug
 * page on a double tap. The constructor adds the window and starts a handler loop that refreshes
 * the memory text every second until hide clears rootView. Touches feed a gesture detector for the
 * double tap and make the badge follow the finger while moving. On release the badge snaps to the
 * nearer left or right edge.
 */
package com.zalmevio.debug;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalmevio.res.ResourceIds;
import com.zalmevio.widget.util.ScreenUtils;
import com.zalmevio.util.DeviceUtils;
import com.zalmevio.utils.MemoryUtils;

import java.text.DecimalFormat;

public class DebugFloatView {
	Rect visibleFrame = new Rect();
	View rootView;
	WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;
	TextView memoryText;
	TextView titleText;
	Context context;
	DecimalFormat format = new DecimalFormat("0.#");
	GestureDetector gestureDetector;

	public DebugFloatView(Context context) {
		this.context = context;
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		initView();
		startMemoryMonitor();
	}

	private void initView() {
		gestureDetector = new GestureDetector(context, new DoubleTapListener());
		rootView = LayoutInflater.from(context).inflate(ResourceIds.LayoutResources.debug_agent,null);
		memoryText = (TextView) rootView.findViewById(ResourceIds.IdResources.debug_status);
		titleText = (TextView) rootView.findViewById(ResourceIds.IdResources.debug_title);
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, DeviceUtils.isAndroidO() ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
		layoutParams.gravity = Gravity.CENTER;
		// With centered gravity, x and y are offsets from the screen center, so the badge starts
		// 30dp left of the right edge and 100dp below the middle.
		layoutParams.x = windowManager.getDefaultDisplay().getWidth() / 2 - ScreenUtils.dpToPx(context,30);
		layoutParams.y = ScreenUtils.dpToPx(context,100);
		windowManager.addView(rootView, layoutParams);
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				switch (event.getAction()) {
					// A negative x means the badge is left of center, so it snaps to the left edge
					// with a 10dp gap. For example, on a 1080px screen with a 200px badge and 10dp
					// equal to 30px, the right-hand case gives 540-100-30=410.
					case MotionEvent.ACTION_UP: {
						// 手指抬起
						if (layoutParams.x < 0) {
							// 悬浮窗在屏幕左侧，移到左边去
							layoutParams.x = -(windowManager.getDefaultDisplay().getWidth() / 2) + rootView.getMeasuredWidth() / 2 + ScreenUtils.dpToPx(context,10);
						} else {
							// 悬浮窗在屏幕右侧，移到右边去
							layoutParams.x = windowManager.getDefaultDisplay().getWidth() / 2 - rootView.getMeasuredWidth() / 2 - ScreenUtils.dpToPx(context,10);
						}
						windowManager.updateViewLayout(rootView, layoutParams);
						break;
					}
					case MotionEvent.ACTION_MOVE: {
						// 手指移动
						rootView.getWindowVisibleDisplayFrame(visibleFrame);
						// Raw coordinates minus the visible frame's center turn the finger
						// position into the center-relative offsets that CENTER gravity uses.
						layoutParams.x = (int) (event.getRawX() - visibleFrame.centerX());
						layoutParams.y = (int) (event.getRawY() - visibleFrame.centerY());
						windowManager.updateViewLayout(rootView, layoutParams);
						break;
					}
				}
				// Returning true consumes each event, so the later move and up events keep
				// arriving.
				return true;
			}
		});
	}

	public void startMemoryMonitor() {
		final Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The task re-posts itself only while the view exists, so after hide it stops at
				// the next tick. The value is divided by 1024 and shown with one decimal, e.g.
				// 153600 becomes 150M.
				if (rootView != null) {
					int m = MemoryUtils.getMemoryUsage(context);
					memoryText.setText(format.format(m / 1024.0) + "M");
					handler.postDelayed(this, 1000);
				}
			}
		});
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void hide() {
		if (rootView != null) {
			windowManager.removeView(rootView);
			rootView = null;
		}
	}

	private class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			DebugManager.getInstance().openDebugActivity();
			return super.onDoubleTap(e);
		}
	}
}
