/*
 * Expense entry for the chart lists that can be passed between Android components in a Parcel.
 * Every field is written in one fixed order. status goes through writeInt and readInt, and every
 * other field is a string. A new field has to be added at the same position in both writeToParcel
 * and the Parcel constructor.
 */
package com.zalmevio.columbus.chart.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpenseChartItemModel implements Parcelable{

	public String applyId;
	public String title;
	public String userId;
	public String userName;
	public String approveTime;
	public int status;
	public String statusHint;
	public String totalAmount; // 总金额
	
	/**
	 * Android uses this static CREATOR to rebuild an instance from a Parcel, or to allocate a
	 * typed array of the requested size.
	 */
	public static final Creator<ExpenseChartItemModel> CREATOR = new Creator<ExpenseChartItemModel>() {

		@Override
		public ExpenseChartItemModel createFromParcel(Parcel source) {
			ExpenseChartItemModel expenseComponentModel = new ExpenseChartItemModel(source);
			return expenseComponentModel;
		}

		@Override
		public ExpenseChartItemModel[] newArray(int size) {
			return new ExpenseChartItemModel[size];
		}

	};

	/**
	 * Reads the fields back in exactly the order writeToParcel wrote them. One swapped or missing
	 * read would shift every value after it, for example putting statusHint into totalAmount.
	 */
	protected ExpenseChartItemModel(Parcel source) {
		applyId = source.readString();
		title = source.readString();
		userId = source.readString();
		userName = source.readString();
		approveTime = source.readString();
		// The only int in the sequence, so it must be read with readInt at this exact slot.
		status = source.readInt();
		statusHint = source.readString();
		totalAmount = source.readString();
	}

	public ExpenseChartItemModel() {

	}

	/**
	 * Returning 0 declares that the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(applyId);
		dest.writeString(title);
		dest.writeString(userId);
		dest.writeString(userName);
		dest.writeString(approveTime);
		dest.writeInt(status);
		dest.writeString(statusHint);
		dest.writeString(totalAmount);

	}

}
