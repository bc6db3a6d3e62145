/*
 * Shows an approval history as a timeline list, one row per ApprovalLogModel. Rows use a view
 * holder stored in the row's tag and bound with ButterKnife. getView picks the marker icon and the
 * top connector line by position, and the status colour and explanation prefix by the log's action
 * code, then fills in the status text and the formatted time.
 */
package com.zalmevio.columbus.approval.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.approval.model.ApprovalLogModel;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ApprovalLogAdapter extends BaseListAdapter {

	private Context context;
	/**
	 * Starts empty so getCount is 0 before setLogs is called.
	 */
	private List<ApprovalLogModel> logs = new ArrayList<>();

	public ApprovalLogAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The caller's list is kept by reference and a null argument leaves the current list in place;
	 * no refresh is triggered, so the caller must notify the adapter.
	 */
	public void setLogs(List<ApprovalLogModel> logs) {
		if (logs != null)
			this.logs = logs;
	}

	@Override
	public int getCount() {
		return logs.size();
	}

	@Override
	public Object getItem(int position) {
		return logs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ApprovalLogItemView logView;
		// A fresh row is inflated only when there is nothing to recycle; otherwise its holder
		// comes back from the tag set here.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_approval_log, parent, false);
			logView = new ApprovalLogItemView(view);
			view.setTag(logView);
		} else {
			logView = (ApprovalLogItemView)view.getTag();
		}

		ApprovalLogModel logModel = logs.get(position);
		// The first row has no connector above it and uses the start icon; every later row shows
		// the line and the regular icon.
		if (position == 0) {
			logView.topLienView.setVisibility(View.INVISIBLE);
			logView.imageView.setImageResource(R.drawable.approval_log_item_start_iocn);
		} else {
			logView.topLienView.setVisibility(View.VISIBLE);
			logView.imageView.setImageResource(R.drawable.approval_log_item_iocn);
		}
		// The default branch below hides the content text, so it is made visible again first for
		// recycled rows.
		logView.contentText.setVisibility(View.VISIBLE);

		// Each listed action code selects a status colour and a label for the explanation; any
		// other code shows only the status and time.
		switch (logModel.action) {
			case 2:
				logView.statusHintText.setTextColor(context.getResources().getColor(R.color.schedule_status_approve_through));
				logView.contentText.setText(context.getString(R.string.approve_desc) + ": " + logModel.explain);
				break;
			case 3:
				logView.statusHintText.setTextColor(context.getResources().getColor(R.color.schedule_status_approve_refuse));
				logView.contentText.setText(context.getString(R.string.return_desc) + ": " + logModel.explain);
				break;
			case 11:
				logView.statusHintText.setTextColor(context.getResources().getColor(R.color.approval_withdraw_status));
				logView.contentText.setText(context.getString(R.string.withdraw_reason) + ": " + logModel.explain);
				break;
			case 12:
			// Codes 12 and 13 share the waiting colour and the approval description label.
			case 13:
				logView.statusHintText.setTextColor(context.getResources().getColor(R.color.schedule_status_approve_wait));
				logView.contentText.setText(context.getString(R.string.approve_desc) + ": " + logModel.explain);
				break;
			default:
				logView.statusHintText.setTextColor(context.getResources().getColor(R.color.default_text_color));
				logView.contentText.setVisibility(View.GONE);
				break;
		}

		logView.statusHintText.setText(logModel.content);
		// The two numbers select the input and output date formats defined in DateUtils.
		logView.timeText.setText(DateUtils.convertDateFormat(logModel.logTime, 5, 6));

		return view;
	}

	// 审批记录item布局对象管理
	class ApprovalLogItemView {

		@InjectView(R.id.item_approval_log_content_text)
		TextView contentText;

		@InjectView(R.id.item_approval_log_status_hint_text)
		TextView statusHintText;

		@InjectView(R.id.item_approval_log_top_lien_view)
		View topLienView;

		@InjectView(R.id.item_approval_time_text)
		TextView timeText;

		@InjectView(R.id.item_approval_log_icon_img)
		ImageView imageView;

		public ApprovalLogItemView(View scheduleView) {
			// Fills the annotated fields from the given row; a missing view id fails here.
			ButterKnife.inject(this, scheduleView);
		}
	}
}
