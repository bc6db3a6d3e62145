/*
 * Carries one approval log entry: a time, an action code, content and an explanation. Gson fills
 * it from JSON, where the key log_time maps to logTime. It can also be rebuilt from a Parcel so it
 * can pass between Android components.
 */
package com.zalmevio.columbus.approval.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ApprovalLogModel implements Parcelable {

    @SerializedName("log_time")
    public String logTime;
    public int action;
    public String content;
    public String explain;

    /**
     * A no-argument constructor, so an empty entry can be created and filled field by field.
     */
    public ApprovalLogModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: string, int, string, string. Changing the
     * order on either side silently swaps field values.
     */
    protected ApprovalLogModel(Parcel in) {
        logTime = in.readString();
        action = in.readInt();
        content = in.readString();
        explain = in.readString();
    }

    public static final Creator<ApprovalLogModel> CREATOR = new Creator<ApprovalLogModel>() {
        @Override
        public ApprovalLogModel createFromParcel(Parcel in) {
            return new ApprovalLogModel(in);
        }

        @Override
        public ApprovalLogModel[] newArray(int size) {
            return new ApprovalLogModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(logTime);
        dest.writeInt(action);
        dest.writeString(content);
        dest.writeString(explain);
    }
}
