/*
 * A station with name and code, mapped by Gson from station_name and station_code and parceled as
 * two strings then an int. TrainModel, TrainFilterModel and the search and selection models all
 * nest this type.
 */
package com.zalmevio.columbus.train.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StationModel implements Parcelable {

	@SerializedName("station_name")
	public String stationName;
	@SerializedName("station_code")
	public String stationCode;
	public int isSelected;

	public StationModel() {
	}

	protected StationModel(Parcel in) {
		stationName = in.readString();
		stationCode = in.readString();
		isSelected = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(stationName);
		dest.writeString(stationCode);
		dest.writeInt(isSelected);
	}

	public static final Creator<StationModel> CREATOR = new Creator<StationModel>() {
		@Override
		public StationModel createFromParcel(Parcel in) {
			return new StationModel(in);
		}

		@Override
		public StationModel[] newArray(int size) {
			return new StationModel[size];
		}
	};
}
