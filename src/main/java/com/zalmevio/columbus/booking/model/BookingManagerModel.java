/*
 * Booking-manager entry holding icon, title and url strings that can travel in a Parcel.
 */
package com.zalmevio.columbus.booking.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BookingManagerModel implements Parcelable {
	public String icon;
	public String title;
	public String url;

	/**
	 * Reads fields in the order writeToParcel writes them; changing one order without the other
	 * mismatches the fields.
	 */
	public BookingManagerModel(Parcel source) {
		icon = source.readString();
		title = source.readString();
		url = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(icon);
		dest.writeString(title);
		dest.writeString(url);
	}

	/**
	 * Lets Android rebuild entries, and arrays of them, from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public BookingManagerModel createFromParcel(Parcel source) {
			return new BookingManagerModel(source);
		}

		@Override
		public BookingManagerModel[] newArray(int size) {
			return new BookingManagerModel[size];
		}
	};

}
