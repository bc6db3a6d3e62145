/*
 * One job level: a numeric id from level_id, a title, and an int cabin rank from cabin_rank,
 * parcelable between screens.
 */
package com.zalmevio.columbus.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class JobLevelModel implements Parcelable {
    @SerializedName("level_id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("cabin_rank")
    public int cabinRank;

    /**
     * Reads id, title, cabinRank as int, string, int, mirroring writeToParcel; the types must line
     * up as well as the order.
     */
    public JobLevelModel(Parcel in) {
        id = in.readInt();
        title = in.readString();
        cabinRank = in.readInt();
    }

    public static final Creator<JobLevelModel> CREATOR = new Creator<JobLevelModel>() {
        @Override
        public JobLevelModel createFromParcel(Parcel in) {
            return new JobLevelModel(in);
        }

        @Override
        public JobLevelModel[] newArray(int size) {
            return new JobLevelModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(cabinRank);
    }
}
