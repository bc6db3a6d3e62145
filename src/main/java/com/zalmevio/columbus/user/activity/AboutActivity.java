/*
 * Hides a debug screen behind the about page. A headset receiver, registered in onCreate and
 * unregistered in onDestroy, keeps headsetPlugged current. While it is true, onClick counts taps
 * in a five-second window and opens DebugActivity on the tenth, with a countdown toast from the
 * seventh tap.
 */
package com.zalmevio.columbus.user.activity;

import android.databinding.DataBindingUtil;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.account.activity.DebugActivity;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.databinding.AboutActivityBinding;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
	
	AboutActivityBinding binding;

	boolean headsetPlugged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The headset plug broadcast is sticky, so registering delivers the current plug state at
		// once.
		registerHeadsetReceiver();

		getTitleBar().setTitle(getString(R.string.user_about_title));
		binding = DataBindingUtil.setContentView(this, R.layout.about_activity);
		binding.setClickListener(this);
	}
	
	private Toast toast;
	public void showCountToast(String msgStr) {
		if (toast != null) {
			// Cancelling the old toast first keeps rapid taps from queueing toasts one after
			// another.
			toast.cancel();
			toast = null;
		}
		toast = Toast.makeText(AboutActivity.this, msgStr, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
				// A missing state extra gives -1 and, like any value but 1, counts as unplugged.
				int state = intent.getIntExtra("state", -1);
				switch (state) {
				case 0:
					headsetPlugged = false;
					break;
				case 1:
					headsetPlugged = true;
					break;
				default:
					headsetPlugged = false;
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(headsetReceiver);
	}

	public void registerHeadsetReceiver() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
		registerReceiver(headsetReceiver, filter);
	}

	public void openDebugActivity() {
		Intent intent = new Intent(this, DebugActivity.class);
		startActivity(intent);
	}

	long lastClickTime = 0;
	int clickCount = 0;

	// With a headset plugged in, ten clicks within five seconds open the debug screen
	@Override
	public void onClick(View view) {
		if (headsetPlugged) {
			long time = System.currentTimeMillis();
			// lastClickTime marks the start of the window, not the last tap: taps at 0, 1000 and
			// 4000 ms all count, and a tap at 5001 ms starts over at one.
			if (time - lastClickTime > 5000) {
				clickCount = 0;
				lastClickTime = time;
			}
			clickCount += 1;

			if (clickCount >= 10) {
				// Zeroing the window start makes the next tap reset the count, so reopening needs
				// ten fresh taps.
				lastClickTime = 0;
				openDebugActivity();
			} else if (clickCount >= 7) {
				// At counts 7, 8 and 9 the toast shows 3, 2 and 1.
				showCountToast("再按" + (10 - clickCount) + "次进入切换模式");
			}
		}
	}

}
