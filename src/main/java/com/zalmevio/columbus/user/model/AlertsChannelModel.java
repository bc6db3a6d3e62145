/*
 * Holds one notification channel entry (title, short title, action and checkbox status, all as
 * strings), filled from JSON by Gson and passed between Android components as a Parcelable. The
 * four strings are written and read back in one fixed order.
 */
package com.zalmevio.columbus.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AlertsChannelModel implements Parcelable {
    public String title;                    //title		String		标题
    /**
     * Gson fills this from the JSON key short_title, not from a key named subtitle.
     */
    @SerializedName("short_title")
    public String subtitle;                 //short_title	String	标题简写
    public String action;                   //action		String	行为
    public String status;                   //status		String	复选框状态

    /**
     * Reads title, subtitle, action, status in exactly the order writeToParcel writes them; Parcel
     * data carries no field names, so a mismatch would swap values.
     */
    protected AlertsChannelModel(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        action = in.readString();
        status = in.readString();
    }

    public static final Creator<AlertsChannelModel> CREATOR = new Creator<AlertsChannelModel>() {
        @Override
        public AlertsChannelModel createFromParcel(Parcel in) {
            return new AlertsChannelModel(in);
        }

        @Override
        public AlertsChannelModel[] newArray(int size) {
            return new AlertsChannelModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(action);
        dest.writeString(status);
    }
}
