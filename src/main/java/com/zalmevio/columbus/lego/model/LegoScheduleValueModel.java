/*
 * Holds a schedule's overall start and end times and its list of legs, and moves them through a
 * Parcel.
 */
package com.zalmevio.columbus.lego.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LegoScheduleValueModel implements Parcelable{
    /**
     * Gson keeps this empty-string default when the JSON leaves the key out, so the field is not
     * null in that case.
     */
    @SerializedName("start_time")
    public String startTime="";

    @SerializedName("end_time")
    public String endTime="";

    @SerializedName("schedule_list")
    public ArrayList<LegoScheduleItemModel> scheduleList;


    public LegoScheduleValueModel() {

    }

    protected LegoScheduleValueModel(Parcel in) {
        startTime = in.readString();
        endTime = in.readString();
        // createTypedArrayList rebuilds each leg through LegoScheduleItemModel.CREATOR, pairing
        // with writeTypedList; a null list written there reads back as null.
        scheduleList = in.createTypedArrayList(LegoScheduleItemModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeTypedList(scheduleList);
    }

    public static final Creator<LegoScheduleValueModel> CREATOR = new Creator<LegoScheduleValueModel>() {
        @Override
        public LegoScheduleValueModel createFromParcel(Parcel in) {
            return new LegoScheduleValueModel(in);
        }

        @Override
        public LegoScheduleValueModel[] newArray(int size) {
            return new LegoScheduleValueModel[size];
        }
    };
}
