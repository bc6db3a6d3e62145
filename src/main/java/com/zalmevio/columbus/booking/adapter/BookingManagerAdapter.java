/*
 * Lists booking-manager entries, each row showing a remote icon and a title with a divider below.
 * getView inflates a row only once and builds a ViewHolder whose views ButterKnife binds. It
 * stores the holder as the row's tag, so recycled rows skip the lookup. The host activity supplies
 * the context for image loading and dp conversion.
 */
package com.zalmevio.columbus.booking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.booking.model.BookingManagerModel;
import com.zalmevio.image.ImageLoader;
import com.zalmevio.widget.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class BookingManagerAdapter extends BaseListAdapter {

	public BaseActivity host;
	List<BookingManagerModel> models;
	LayoutInflater inflater;

	/**
	 * The context must be a BaseActivity or the cast throws ClassCastException; the list reference
	 * is stored as given.
	 */
	public BookingManagerAdapter(Context context, ArrayList<BookingManagerModel> models) {
		inflater = LayoutInflater.from(context);
		host = (BaseActivity) context;
		this.models = models;
	}

	@Override
	public int getCount() {
		// The order list is null until the configuration has loaded.
		return models == null ? 0 : models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.booking_manager_activity,
					parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row already carries the holder that was set as its tag when it was
			// inflated.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		BookingManagerModel model = models.get(position);
		ImageLoader.displayImage(host, model.icon, viewHolder.iocn);
		viewHolder.title.setText(model.title);

		// The divider is hidden on the last row and indented on all others
		if (position == getCount() - 1) {
			viewHolder.view.setVisibility(View.GONE);
		} else {
			viewHolder.view.setPadding(0, 0, 0, 0);
			// VISIBLE must be restored because a recycled row may earlier have been the last row,
			// with its divider set to GONE.
			viewHolder.view.setVisibility(View.VISIBLE);
		}
		// With 3 models, positions 0 and 1 end with a 47dp left inset, while position 2 took the
		// GONE branch above.
		if (position + 1 < models.size()) {
			viewHolder.view.setPadding(ScreenUtils.dpToPx(host, 47), 0, 0, 0);
		}

		return convertView;
	}

	/**
	 * Holds a row's views so getView need not look them up again; the constructor fills the
	 * annotated fields through the injector.
	 */
	class ViewHolder {
		@InjectView(R.id.booking_manager_icon)
		public ImageView iocn;

		@InjectView(R.id.booking_manager_title)
		public TextView title;

		@InjectView(R.id.booking_manager_view)
		public View view;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
