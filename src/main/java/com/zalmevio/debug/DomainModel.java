/*
 * Holds a titled URL that can be written to and rebuilt from a Parcel.
 */
package com.zalmevio.debug;

import android.os.Parcel;
import android.os.Parcelable;

public class DomainModel implements Parcelable {

	public String url;

	public String title;


	public static final Creator<DomainModel> CREATOR = new Creator<DomainModel>() {
		@Override
		public DomainModel createFromParcel(Parcel source) {
			return new DomainModel(source);
		}

		@Override
		public DomainModel[] newArray(int size) {
			return new DomainModel[size];
		}

	};

	public DomainModel() {
	}

	protected DomainModel(Parcel in) {
		// Fields are read in the order writeToParcel writes them, title before url; changing one
		// order without the other swaps the values.
		title = in.readString();
		url = in.readString();
	}

	public DomainModel(String title, String url) {
		this.title = title;
		this.url = url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(url);
	}
}
