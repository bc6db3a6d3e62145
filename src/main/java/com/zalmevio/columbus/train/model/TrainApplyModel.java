/*
 * Holds an id and title pair and parcels them as two strings, id first; TrainBookingModel nests it
 * as complianceInfo.
 */
package com.zalmevio.columbus.train.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 审批单模型
 */
public class TrainApplyModel implements Parcelable{

	public String applyId;
	public String applyTitle;

	public TrainApplyModel() {
	}

	/**
	 * Reads in the same order writeToParcel writes, so applyId and applyTitle round-trip
	 * unchanged.
	 */
	protected TrainApplyModel(Parcel in) {
		applyId = in.readString();
		applyTitle = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(applyId);
		dest.writeString(applyTitle);
	}

	public static final Creator<TrainApplyModel> CREATOR = new Creator<TrainApplyModel>() {
		@Override
		public TrainApplyModel createFromParcel(Parcel in) {
			return new TrainApplyModel(in);
		}

		@Override
		public TrainApplyModel[] newArray(int size) {
			return new TrainApplyModel[size];
		}
	};
}
