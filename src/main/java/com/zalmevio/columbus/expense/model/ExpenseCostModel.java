/*
 * Holds one cost-type group of an expense (its costs, type id, name, icon and total money), filled
 * by Gson from snake_case JSON keys and passed between Android components as a Parcelable. The
 * Parcel constructor reads the fields in the same order that writeToParcel writes them, and
 * CREATOR is what Android uses to rebuild instances.
 */
package com.zalmevio.columbus.expense.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.columbus.cost.model.CostModel;

import java.util.List;

public class ExpenseCostModel implements Parcelable {

	@SerializedName("cost_list")
	public List<CostModel> costList;
	@SerializedName("cost_type_id")
	public int costTypeId;
	@SerializedName("cost_type_name")
	public String costTypeName;
	public String icon;
	@SerializedName("total_money")
	public double totalMoney;

	protected ExpenseCostModel(Parcel in) {
		// The read order must stay in step with writeToParcel, because a mismatch would shift
		// every later field onto the wrong bytes.
		costList = in.createTypedArrayList(CostModel.CREATOR);
		costTypeId = in.readInt();
		costTypeName = in.readString();
		icon = in.readString();
		totalMoney = in.readDouble();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(costList);
		dest.writeInt(costTypeId);
		dest.writeString(costTypeName);
		dest.writeString(icon);
		dest.writeDouble(totalMoney);
	}

	public static final Creator<ExpenseCostModel> CREATOR = new Creator<ExpenseCostModel>() {
		@Override
		public ExpenseCostModel createFromParcel(Parcel in) {
			return new ExpenseCostModel(in);
		}

		@Override
		public ExpenseCostModel[] newArray(int size) {
			return new ExpenseCostModel[size];
		}
	};
}
