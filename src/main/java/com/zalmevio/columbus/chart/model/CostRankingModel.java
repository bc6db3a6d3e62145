/*
 * Cost ranking row of four strings that can be carried in an Android Parcel. writeToParcel writes
 * userId, userName, costCenterName and totalAmount in that order. The Parcel constructor reads
 * them back in the same order. Both methods must change together, or every later field would
 * receive its neighbour's value.
 */
package com.zalmevio.columbus.chart.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CostRankingModel implements Parcelable{

	public String userId;
	public String userName;
	public String costCenterName;
	public String totalAmount;
	
	/**
	 * Android looks up this static CREATOR to rebuild instances from a Parcel. It hands each
	 * Parcel to the protected constructor.
	 */
	public static final Creator<CostRankingModel> CREATOR = new Creator<CostRankingModel>() {

		@Override
		public CostRankingModel createFromParcel(Parcel source) {
			CostRankingModel model = new CostRankingModel(source);
			return model;
		}

		@Override
		public CostRankingModel[] newArray(int size) {
			return new CostRankingModel[size];
		}

	};

	protected CostRankingModel(Parcel source) {
		userId = source.readString();
		userName = source.readString();
		costCenterName = source.readString();
		totalAmount = source.readString();
	}

	/**
	 * Leaves every field null so that callers can fill the fields directly.
	 */
	public CostRankingModel() {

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
		dest.writeString(userId);
		dest.writeString(userName);
		dest.writeString(costCenterName);
		dest.writeString(totalAmount);
	}

}
