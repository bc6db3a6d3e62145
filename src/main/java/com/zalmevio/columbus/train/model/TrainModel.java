/*
 * One train in a search result: identifiers, departure and arrival stations as StationModel,
 * times, a can_web_buy value and the ticket options, mapped by Gson from snake_case keys. The
 * parcel format starts with note, then follows declaration order, nesting each station as a
 * Parcelable and the tickets as a typed list; the constructor and writeToParcel must keep the same
 * sequence.
 */
package com.zalmevio.columbus.train.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainModel implements Parcelable {

	@SerializedName("train_no")
	public String trainNo;
	@SerializedName("train_code")
	public String trainCode;
	@SerializedName("from_station")
	public StationModel fromStation;
	@SerializedName("to_station")
	public StationModel toStation;
	@SerializedName("start_time")
	public String startTime;
	@SerializedName("arrive_time")
	public String arriveTime;
	@SerializedName("last_time")
	public String lastTime;
	/**
	 * Kept as the string received from JSON rather than as a boolean.
	 */
	@SerializedName("can_web_buy")
	public String canWebBuy;
	@SerializedName("ticket_list")
	public List<TicketModel> ticket;
	public String note;

	public TrainModel() {
	}

	protected TrainModel(Parcel in) {
		note = in.readString();
		trainNo = in.readString();
		trainCode = in.readString();
		fromStation = in.readParcelable(StationModel.class.getClassLoader());
		toStation = in.readParcelable(StationModel.class.getClassLoader());
		startTime = in.readString();
		arriveTime = in.readString();
		lastTime = in.readString();
		canWebBuy = in.readString();
		ticket = in.createTypedArrayList(TicketModel.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(note);
		dest.writeString(trainNo);
		dest.writeString(trainCode);
		dest.writeParcelable(fromStation, 0);
		dest.writeParcelable(toStation, 0);
		dest.writeString(startTime);
		dest.writeString(arriveTime);
		dest.writeString(lastTime);
		dest.writeString(canWebBuy);
		dest.writeTypedList(ticket);
	}

	public static final Creator<TrainModel> CREATOR = new Creator<TrainModel>() {
		@Override
		public TrainModel createFromParcel(Parcel in) {
			return new TrainModel(in);
		}

		@Override
		public TrainModel[] newArray(int size) {
			return new TrainModel[size];
		}
	};
}
