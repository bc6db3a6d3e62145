/*
 * Home-screen bar with schedule, check-in and daily report entries. The constructor inflates the
 * layout and has ButterKnife wire the three clicks to onClick. onClick logs an analytics event and
 * opens the matching activity from the hosting BaseActivity.
 */
package com.zalmevio.columbus.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmevio.base.BaseActivity;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.schedule.activity.AddCheckinActivity;
import com.zalmevio.columbus.schedule.activity.AddDailyPaperActivity;
import com.zalmevio.columbus.schedule.activity.MyScheduleActivity;
import com.zalmevio.log.analysis.AnalysisLogger;

public class HomeScheduleTopView extends LinearLayout implements View.OnClickListener{

	BaseActivity activity;
	public HomeScheduleTopView(Context context) {
		this(context, null);
	}

	public HomeScheduleTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.home_schedule_top_view,
				this);
		ButterKnife.inject(this);
		// The context must be a BaseActivity, because the check-in and daily entries use its
		// startActivityWithTransition.
		activity = ((BaseActivity) context);
	}

	@Override
	@OnClick({ R.id.home_schedule_layout, R.id.home_checkin_btn,
			R.id.home_daily_btn })
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.home_schedule_layout:
			AnalysisLogger.logEvent("首页","点击事件","首页", "我的日程", null);
			intent = new Intent(activity, MyScheduleActivity.class);
			// The schedule screen receives page_type as the string check_in.
			intent.putExtra("page_type", "check_in");
			activity.startActivity(intent);
			break;
		case R.id.home_checkin_btn:
			AnalysisLogger.logEvent("首页","点击事件","首页", "签到", null);
			intent = new Intent(activity, AddCheckinActivity.class);
			// Check-in and daily report open through startActivityWithTransition, with
			// Activity.RESULT_FIRST_USER as the second argument. The schedule entry uses plain
			// startActivity instead.
			activity.startActivityWithTransition(intent, Activity.RESULT_FIRST_USER);
			break;
		case R.id.home_daily_btn:
			AnalysisLogger.logEvent("首页","点击事件","首页", "日报", null);
			intent = new Intent(activity, AddDailyPaperActivity.class);
			activity.startActivityWithTransition(intent, Activity.RESULT_FIRST_USER);
			break;
		default:
			break;
		}

	}

}
