/*
 * Lists the passengers of one train order, one row per ticket. setPassengers swaps in a new list
 * and refreshes. getView binds each passenger's name, seat, masked ID number, seat and ticket
 * type, price and status text, then colours the status by its code. Rows are recycled through a
 * holder stored in the view's tag, so each colour and visibility that a status may change is reset
 * on every bind.
 */
package com.zalmevio.columbus.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.train.model.PassengerTicketModel;

import java.util.ArrayList;
import java.util.List;

public class PersonDetailInfoAdapter extends BaseListAdapter {
    int viewType = 0;
    Context context;
    List<PassengerTicketModel> passengers;

    /**
     * Starts with an empty list, so getCount is 0 until setPassengers supplies data.
     */
    public PersonDetailInfoAdapter(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
        this.passengers = new ArrayList<>();
    }

    /**
     * Per the List contract, a position outside 0 to getCount()-1 throws
     * IndexOutOfBoundsException.
     */
    public PassengerTicketModel getPassenger(int position) {
        return passengers.get(position);
    }

    /**
     * A null list is ignored and the old rows stay; otherwise the given list object itself is kept
     * and the view refreshes.
     */
    public void setPassengers(List<PassengerTicketModel> passengers) {
        if (passengers != null) {
            this.passengers = passengers;
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return passengers.size();
    }

    public Object getItem(int position) {
        return getPassenger(position);
    }

    /**
     * Row ids are just positions, so they are not stable across a data change.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PersonDetailInfoHolder personDetailInfoHolder;
        // First use inflates the row and stores a new holder in its tag, and a recycled row reuses
        // that holder instead of looking its views up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wait_pay_list_item, parent, false);
            personDetailInfoHolder = new PersonDetailInfoHolder(convertView);
            convertView.setTag(personDetailInfoHolder);
        } else {
            personDetailInfoHolder = (PersonDetailInfoHolder) convertView.getTag();
        }

        final PassengerTicketModel passengerInfoModel = getPassenger(position);
        personDetailInfoHolder.nameTxt.setText(passengerInfoModel.passengerName);

        // 没有座位号的信息就隐藏显示
        if (passengerInfoModel.coachName == null || passengerInfoModel.coachName.equals("")
                || passengerInfoModel.seatNum == null || passengerInfoModel.seatNum.equals("")) {
            // Setting empty text also clears seat text left behind by a recycled row.
            personDetailInfoHolder.seatNoTxt.setText("");
        } else {
            // For example, coachName 05 and seatNum 12 give "05车厢12".
            personDetailInfoHolder.seatNoTxt.setText(passengerInfoModel.coachName + "车厢" + passengerInfoModel.seatNum);
        }
        // The ID number is passed with its credential type to the masking helper rather than shown
        // as given.
        personDetailInfoHolder.passengerIdNoTxt.setText(NumberFormatUtils.maskIdCard(passengerInfoModel.credType, passengerInfoModel.credCode));

        personDetailInfoHolder.seatTypeTxt.setText(passengerInfoModel.seatType);
        personDetailInfoHolder.ticketTypeTxt.setText(passengerInfoModel.passengerType);
        personDetailInfoHolder.priceTxt.setText("￥ " + NumberFormatUtils.formatPattern(passengerInfoModel.price, "###,###,###,##0.0#"));
        personDetailInfoHolder.statusTxt.setText(passengerInfoModel.statusTip);
        // Hidden on every bind and shown again only for the refund status, so a recycled refund
        // row doesn't keep its fee line.
        personDetailInfoHolder.refundAmountTxt.setVisibility(View.GONE);
        // 重置状态字体颜色
        personDetailInfoHolder.statusTxt.setTextColor(context.getResources().getColor(R.color.black_4));
        // The five passenger fields go back to black_1 because only hasmeal greys them, and a
        // recycled row may have been a hasmeal row.
        personDetailInfoHolder.nameTxt.setTextColor(context.getResources().getColor(R.color.black_1));
        personDetailInfoHolder.passengerIdNoTxt.setTextColor(context.getResources().getColor(R.color.black_1));
        personDetailInfoHolder.seatNoTxt.setTextColor(context.getResources().getColor(R.color.black_1));
        personDetailInfoHolder.seatTypeTxt.setTextColor(context.getResources().getColor(R.color.black_1));
        personDetailInfoHolder.priceTxt.setTextColor(context.getResources().getColor(R.color.black_1));

        // Status codes are compared exactly, and a code matching no branch keeps the reset
        // colours. cancel sets the same black_4 as the reset, and meal and refund share orange_2
        // with hasmeal.
        if (passengerInfoModel.status.equals("unpaid")) {  // 未支付

            personDetailInfoHolder.statusTxt.setTextColor(context.getResources().getColor(R.color.purple_2));
        } else if (passengerInfoModel.status.equals("cancel")) { // 已取消

            personDetailInfoHolder.statusTxt.setTextColor(context.getResources().getColor(R.color.black_4));
        } else if (passengerInfoModel.status.equals("paid")) { // 已支付

            personDetailInfoHolder.statusTxt.setTextColor(context.getResources().getColor(R.color.blue_2));
        } else if (passengerInfoModel.status.equals("payfail")) { // 支付失败

            personDetailInfoHolder.statusTxt.setTextColor(context.getResources().getColor(R.color.red_2));
        } else if (passengerInfoModel.status.equals("ticketfail")) { // 出票失败
            personDetailInfoHolder.statusTxt.setTextColor(context.getResources().getColor(R.color.red_2));
        } else if (passengerInfoModel.status.equals("ticketsuc")) { // 出票成功
            personDetailInfoHolder.statusTxt.setTextColor(context.getResources().getColor(R.color.green_2));
        } else if (passengerInfoModel.status.equals("hasmeal")) { // 已出行
            personDetailInfoHolder.statusTxt.setTextColor(context.getResources().getColor(R.color.orange_2));
            //已出行情况下 要将乘客信息的所有字体对灰处理
            personDetailInfoHolder.nameTxt.setTextColor(context.getResources().getColor(R.color.black_3));
            personDetailInfoHolder.passengerIdNoTxt.setTextColor(context.getResources().getColor(R.color.black_3));
            personDetailInfoHolder.seatNoTxt.setTextColor(context.getResources().getColor(R.color.black_3));
            personDetailInfoHolder.seatTypeTxt.setTextColor(context.getResources().getColor(R.color.black_3));
            personDetailInfoHolder.priceTxt.setTextColor(context.getResources().getColor(R.color.black_3));
        } else if (passengerInfoModel.status.equals("meal")) {
            personDetailInfoHolder.statusTxt.setTextColor(context.getResources().getColor(R.color.orange_2));
        } else if (passengerInfoModel.status.equals("refund")) {
            // 已退款
            personDetailInfoHolder.statusTxt.setTextColor(context.getResources().getColor(R.color.orange_2));
            personDetailInfoHolder.refundAmountTxt.setVisibility(View.VISIBLE);
            // With refundFee 5 this reads (退票费5元).
            personDetailInfoHolder.refundAmountTxt.setText("(退票费" + passengerInfoModel.refundFee + "元)");
        }

        // The divider under a row is hidden only on the last row: with three passengers, position
        // 2 gives 2 + 1 == 3.
        if (position + 1 == getCount()) {
            ((PersonDetailInfoHolder) convertView.getTag()).lineView.setVisibility(View.GONE);
        } else {
            ((PersonDetailInfoHolder) convertView.getTag()).lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds a row's views so recycled rows skip the lookups, and the generated injector fills its
     * fields when the constructor runs.
     */
    class PersonDetailInfoHolder {
        @InjectView(R.id.line_view)
        public View lineView;
        @InjectView(R.id.name_txt)
        TextView nameTxt;
        @InjectView(R.id.seat_no_txt)
        TextView seatNoTxt;
        @InjectView(R.id.passenger_id_no_txt)
        TextView passengerIdNoTxt;
        @InjectView(R.id.seat_type_txt)
        TextView seatTypeTxt;
        @InjectView(R.id.ticket_type_txt)
        TextView ticketTypeTxt;
        @InjectView(R.id.price_txt)
        TextView priceTxt;
        @InjectView(R.id.status_txt)
        TextView statusTxt;

        @InjectView(R.id.pay_success_image)
        ImageView paySuccessImage;

        // 退款时：退票费xx元
        @InjectView(R.id.status_refund_amount)
        TextView refundAmountTxt;

        /**
         * Binds every annotated field from the given row view; each one is required, so a layout
         * lacking any of these IDs fails here.
         */
        public PersonDetailInfoHolder(View parent) {
            ButterKnife.inject(this, parent);
        }
    }

}
