/*
 * A seat option with name and code, filled by Gson from snake_case keys and parceled as two
 * strings then an int, in the same order on both sides.
 */
package com.zalmevio.columbus.train.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SeatModel implements Parcelable {

	@SerializedName("seat_name")
	public String seatName;
	@SerializedName("seat_code")
	public String seatCode;
	public int isSelected;

	public SeatModel() {
	}

	protected SeatModel(Parcel in) {
		seatName = in.readString();
		seatCode = in.readString();
		isSelected = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(seatName);
		dest.writeString(seatCode);
		dest.writeInt(isSelected);
	}

	public static final Creator<SeatModel> CREATOR = new Creator<SeatModel>() {
		@Override
		public SeatModel createFromParcel(Parcel in) {
			return new SeatModel(in);
		}

		@Override
		public SeatModel[] newArray(int size) {
			return new SeatModel[size];
		}
	};
}
