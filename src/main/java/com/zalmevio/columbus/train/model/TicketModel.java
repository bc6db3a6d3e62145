/*
 * One seat class offered on a train, with its price, remaining count, type code and a secret_str
 * value, mapped by Gson from snake_case keys and parceled in declaration order.
 */
package com.zalmevio.columbus.train.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TicketModel implements Parcelable {

	@SerializedName("seat_type")
	public String seatType;
	public int isSelected;
	public double price;
	@SerializedName("left_ticket")
	public int leftTicket;
	@SerializedName("seat_type_code")
	public String seatTypeCode;
	@SerializedName("secret_str")
	public String secretStr;

	public TicketModel() {
	}

	/**
	 * Each read must match the written type at the same position: string, int, double, int,
	 * string, string. Reading price with readInt instead of readDouble would shift every later
	 * field.
	 */
	protected TicketModel(Parcel in) {
		seatType = in.readString();
		isSelected = in.readInt();
		price = in.readDouble();
		leftTicket = in.readInt();
		seatTypeCode = in.readString();
		secretStr = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(seatType);
		dest.writeInt(isSelected);
		dest.writeDouble(price);
		dest.writeInt(leftTicket);
		dest.writeString(seatTypeCode);
		dest.writeString(secretStr);
	}

	public static final Creator<TicketModel> CREATOR = new Creator<TicketModel>() {
		@Override
		public TicketModel createFromParcel(Parcel in) {
			return new TicketModel(in);
		}

		@Override
		public TicketModel[] newArray(int size) {
			return new TicketModel[size];
		}
	};
}
