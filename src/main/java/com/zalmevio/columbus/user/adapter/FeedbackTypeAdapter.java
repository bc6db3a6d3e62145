/*
 * Adapts feedback types for a list with a divider under every row but the last. Each row's own
 * click handler opens FeedbackActivity with that type's title and typeId. The list only changes
 * when a non-empty one is set.
 */
package com.zalmevio.columbus.user.adapter;

import android.databinding.DataBindingUtil;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.databinding.AdviceFeedbackListItemBinding;
import com.zalmevio.columbus.user.activity.FeedbackActivity;
import com.zalmevio.columbus.user.model.FeedbackTypeListModel;

import java.util.ArrayList;
import java.util.List;

public class FeedbackTypeAdapter extends BaseListAdapter {

	public Context context;
	public List<FeedbackTypeListModel> feedbackTypes;

	public FeedbackTypeAdapter(Context context) {
		this.context = context;
		feedbackTypes = new ArrayList<FeedbackTypeListModel>();
	}

	public FeedbackTypeListModel getFeedbackType(int position) {
		return feedbackTypes.get(position);
	}

	public void setFeedbackTypes(List<FeedbackTypeListModel> feedbackTypes) {
		// Null or empty input is ignored and the previous list stays; otherwise the caller's list
		// is used directly, not copied.
		if (feedbackTypes != null && feedbackTypes.size() > 0) {
			this.feedbackTypes = feedbackTypes;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return feedbackTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return getFeedbackType(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdviceFeedbackListItemBinding binding;

		if (convertView == null) {
			binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.advice_feedback_list_item, parent, false);
		} else {
			binding = (AdviceFeedbackListItemBinding) DataBindingUtil.bind(convertView);
		}

		final FeedbackTypeListModel feedbackType = getFeedbackType(position);
		binding.setFeedbackType(feedbackType);
		// The last row hides its divider; other rows show it again in case the view was recycled
		// from the last position.
		if (position + 1 == getCount()) {
			binding.itemLine.setVisibility(View.GONE);
		} else {
			binding.itemLine.setVisibility(View.VISIBLE);
		}

		// The click is set on itemLayout and made again on each bind, so it always captures this
		// row's feedbackType.
		binding.itemLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FeedbackActivity.class);
				intent.putExtra("title", feedbackType.title);
				intent.putExtra("type_id", feedbackType.typeId);
				context.startActivity(intent);
			}
		});
		return binding.getRoot();
	}

}
