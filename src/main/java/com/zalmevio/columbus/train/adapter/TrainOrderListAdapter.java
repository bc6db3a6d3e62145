/*
 * Feeds a paged list of train orders to a ListView and draws each order as a row with route,
 * departure time, train number, passengers, price and a colored status. Callers push each loaded
 * page through appendOrders, which records the page number and the server total. getCount and
 * getItem combine those two values with pageSize to decide whether a footer row follows the
 * orders. When that footer is drawn, getView asks the OrderActionListener to load more, and each
 * row's pay and cancel buttons also report to that listener, so it must be set before the list is
 * shown.
 */
package com.zalmevio.columbus.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.train.model.ResponseOrderModel;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class TrainOrderListAdapter extends BaseListAdapter {
	/**
	 * Orders from every loaded page in display order; page 1 replaces the contents and later pages
	 * are appended.
	 */
	List<ResponseOrderModel> orders;
	Context context;
	/**
	 * currentPage and totalCount start at 1 and are overwritten by each appendOrders call; with
	 * these start values and a pageSize of at least 1, no footer row is counted before the first
	 * page arrives.
	 */
	int currentPage = 1;
	int totalCount = 1;
	int pageSize = 10;
	/**
	 * When false, the row at orders.size() is reported as TAG_FAILED instead of TAG_LOADING; the
	 * retry click sets it back to true.
	 */
	boolean loadSucceeded = true;
	private OrderActionListener listener;

	public interface OrderActionListener {
		public void payOrder(String orderId, String price);

		public void cancelOrder(String orderID);

		public void loadMore(boolean pullfresh);
	}

	/**
	 * Only moves the page counter back to 1; the held orders stay until an appendOrders call with
	 * page 1 clears them.
	 */
	public void resetPage() {
		currentPage = 1;
	}

	public void setOrderActionListener(OrderActionListener l) {
		listener = l;
	}

	public TrainOrderListAdapter(Context context, int pageSize) {
		this.context = context;
		orders = new ArrayList<ResponseOrderModel>();
		this.pageSize = pageSize;
	}

	/**
	 * A null list is ignored completely, leaving page and total unchanged. The counters are
	 * updated before notifyDataSetChanged because the redraw reads them through getCount.
	 */
	public void appendOrders(List<ResponseOrderModel> newOrders, int page,
			int total) {
		if (newOrders != null) {
			if (page == 1) {
				orders.clear();
			}
			orders.addAll(newOrders);
			currentPage = page;
			totalCount = total;
			notifyDataSetChanged();
		}
	}

	/**
	 * Page number to request next, e.g. 3 once page 2 has been appended.
	 */
	public int nextPage() {
		return currentPage + 1;
	}

	public int getPage() {
		return currentPage;
	}

	// One extra footer row while more pages remain on the server
	@Override
	public int getCount() {
		// Example: pageSize 10, page 2 loaded with 20 orders and total 25 gives 25 > 20, so 21
		// rows with the footer at position 20; after page 3 brings the list to 25 orders, 25 > 30
		// fails and the count is 25.
		return orders != null && totalCount > currentPage * pageSize ? orders
				.size() + 1 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		// The footer sits at orders.size(), one past the last order, so this check runs before any
		// list lookup.
		if (position == orders.size() && currentPage > 0 && !loadSucceeded) {
			return TAG_FAILED;
		} else {
			// At orders.size() without more pages the lookup would be out of range, but getCount
			// does not offer that position then.
			return position == orders.size()
					&& totalCount > currentPage * pageSize ? TAG_LOADING
					: orders.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reaching the loading footer tells the listener to load the next page; listener must be
		// set before the list is drawn or this throws.
		if (getItem(position) == TAG_LOADING) {
			listener.loadMore(false);
			convertView = getLoadingItemView(parent, convertView);
		} else if (getItem(position) == TAG_FAILED) {
			convertView = getLoadFailedView(parent, convertView,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Retry only redraws; the footer then returns as the loading row,
							// which calls loadMore again.
							loadSucceeded = true;
							notifyDataSetChanged();
						}
					});
		} else {
			final TrainNumberHolder holder;
			// A recycled view is reused only when its tag is a TrainNumberHolder; any other view,
			// such as a footer row, is replaced by a fresh inflation.
			if (convertView != null && convertView.getTag() instanceof TrainNumberHolder) {
				holder = (TrainNumberHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.layout_train_order_list, parent, false);
				holder = new TrainNumberHolder(convertView);
				convertView.setTag(holder);
			}
			final  ResponseOrderModel order = this.orders.get(position);

			// Collect passenger names and pick the status of one ticket by its update time
			String statusTip = null;
			String status = null;
			String updateTime = null;
			StringBuffer buffer = new StringBuffer();
			if (order.tickets != null) {
				for (int i = 0; i < order.tickets.size(); i++) {
					// The first ticket seeds the pick; names are joined with a full-width comma
					// placed before every name but the first, e.g. A，B，C.
					if (i == 0) {
						statusTip = order.tickets.get(0).statusTip;
						updateTime = order.tickets.get(0).updateTime;
						status = order.tickets.get(0).status;
					} else {
						buffer.append("，");
						// A later ticket replaces the pick only when both it and the current pick
						// have non-empty update times and DateUtils.isNotLater returns true for
						// this ticket's time against the pick's; otherwise the earlier pick stays.
						if ((order.tickets.get(i).updateTime != null && !order.tickets
								.get(i).updateTime.equals(""))
								&& (updateTime != null && !updateTime
										.equals(""))) {
							if (DateUtils.isNotLater(
									order.tickets.get(i).updateTime, updateTime)) {
								statusTip = order.tickets.get(i).statusTip;
								updateTime = order.tickets.get(i).updateTime;
								status = order.tickets.get(i).status;
							}
						}
					}
					buffer.append(order.tickets.get(i).passengerName);
				}
			}
			// statusTip stays null when the order has no tickets.
			holder.hasPaidMark.setText(statusTip);

			// Without train info the three text views are cleared so a recycled row does not keep
			// another order's text.
			if (order.trainInfo != null) {
				holder.orderStationText.setText(order.trainInfo.fromStation
						+ "-" + order.trainInfo.toStation);
				holder.orderStartTimeText
						.setText("开车时间："
								+ DateUtils.convertDateFormat(
										order.trainInfo.trainDate,
										2, 1));
				holder.orderInfoText.setText(order.trainInfo.trainNo + "  "
						+ buffer.toString());
			} else {
				holder.orderStationText.setText("");
				holder.orderStartTimeText.setText("");
				holder.orderInfoText.setText("");
			}
			// The pattern asks for digit grouping and one to two decimal places.
			holder.orderPriceText.setText("￥ "
					+ NumberFormatUtils.formatPattern(order.totalAmount,
							"###,###,###,##0.0#"));
			// Color, divider and action layout are reset to their defaults first because a
			// recycled row may still show an earlier order's state; a null or unmatched status
			// keeps these defaults.
			holder.hasPaidMark.setTextColor(context.getResources().getColor(
					R.color.black_4));
			holder.dividerLine.setVisibility(View.GONE);
			holder.noPayActionLayout.setVisibility(View.GONE);
			// Only unpaid and payfail show the divider and the pay and cancel buttons; every other
			// status changes only the mark's color.
			if ("unpaid".equals(status)) {
				holder.hasPaidMark.setTextColor(context.getResources().getColor(
						R.color.purple_2));
				holder.dividerLine.setVisibility(View.VISIBLE);
				holder.noPayActionLayout.setVisibility(View.VISIBLE);
			} else if ("cancel".equals(status)) {
				holder.hasPaidMark.setTextColor(context.getResources().getColor(
						R.color.black_4));
			} else if ("paid".equals(status)) {
				holder.hasPaidMark.setTextColor(context.getResources().getColor(
						R.color.blue_2));
			} else if ("payfail".equals(status)) {
				holder.dividerLine.setVisibility(View.VISIBLE);
				holder.noPayActionLayout.setVisibility(View.VISIBLE);
				holder.hasPaidMark.setTextColor(context.getResources().getColor(
						R.color.red_2));
			} else if ("ticketfail".equals(status)) {
				holder.hasPaidMark.setTextColor(context.getResources().getColor(
						R.color.red_2));
			} else if ("ticketsuc".equals(status)) {
				holder.hasPaidMark.setTextColor(context.getResources().getColor(
						R.color.green_2));
			} else if ("hasmeal".equals(status)) {
				holder.hasPaidMark.setTextColor(context.getResources().getColor(
						R.color.orange_2));
			} else if ("meal".equals(status)) {
				holder.hasPaidMark.setTextColor(context.getResources().getColor(
						R.color.orange_2));
			} else if ("refund".equals(status)) {
				holder.hasPaidMark.setTextColor(context.getResources().getColor(
						R.color.orange_2));
			}
			// New listeners are set on every bind so the buttons of a recycled row act on the
			// order now shown, captured in the final local.
			holder.cancelOrderBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.cancelOrder(order.id);
				}
			});
			holder.payNowBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.payOrder(order.id, order.totalAmount);
				}
			});
		}
		return convertView;
	}


	/**
	 * Filled by ButterKnife.inject from the annotated ids; the matching injector does the lookups
	 * and casts.
	 */
	class TrainNumberHolder {
		@InjectView(R.id.order_stations_text)
		TextView orderStationText;
		@InjectView(R.id.order_start_time_text)
		TextView orderStartTimeText;
		@InjectView(R.id.order_info_text)
		TextView orderInfoText;
		@InjectView(R.id.order_price_text)
		TextView orderPriceText;
		@InjectView(R.id.has_status_mark)
		TextView hasPaidMark;
		@InjectView(R.id.divider_line)
		View dividerLine;
		@InjectView(R.id.no_pay_action_layout)
		LinearLayout noPayActionLayout;
		@InjectView(R.id.pay_now_btn)
		Button payNowBtn;
		@InjectView(R.id.cancel_order_btn)
		Button cancelOrderBtn;

		public TrainNumberHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}


}
