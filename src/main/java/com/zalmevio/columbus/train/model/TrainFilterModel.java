/*
 * Filter options for a train list: departure and arrival station lists plus seat types, all mapped
 * by Gson from snake_case keys. Only the two station lists travel through a parcel, so after
 * unparceling seatTypeList is null.
 */
package com.zalmevio.columbus.train.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainFilterModel implements Parcelable {
	@SerializedName("from_station_list")
	public List<StationModel> fromStationList;
	@SerializedName("to_station_list")
	public List<StationModel> toStationList;
	// Not written to the parcel
	@SerializedName("seat_type_list")
	public List<SeatModel> seatTypeList;

	public TrainFilterModel() {
	}

	/**
	 * Both lists are rebuilt with StationModel.CREATOR in written order, departure first; a null
	 * list comes back as null and an empty one as an empty list.
	 */
	protected TrainFilterModel(Parcel in) {
		fromStationList = in.createTypedArrayList(StationModel.CREATOR);
		toStationList = in.createTypedArrayList(StationModel.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(fromStationList);
		dest.writeTypedList(toStationList);
	}

	public static final Creator<TrainFilterModel> CREATOR = new Creator<TrainFilterModel>() {
		@Override
		public TrainFilterModel createFromParcel(Parcel in) {
			return new TrainFilterModel(in);
		}

		@Override
		public TrainFilterModel[] newArray(int size) {
			return new TrainFilterModel[size];
		}
	};
}
