/*
 * One schedule entry, filled from JSON and passed between components as a Parcelable. itemType
 * picks how ScheduleItemView renders it, and urlSchema is what a click on that row opens. The only
 * constructor reads a Parcel, and it must stay in step with writeToParcel field for field.
 */
package com.zalmevio.columbus.schedule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.columbus.user.model.UserProfileModel;

public class ScheduleModel implements Parcelable {

    @SerializedName("item_type")
    public int itemType;
    @SerializedName("url_schema")
    public String urlSchema;
    @SerializedName("user")
    public UserProfileModel userProfileModel;
    public String content;
    @SerializedName("created_at")
    public String createdAt;
    public String address;
    public String period;//出差时间

    /**
     * The read order is itemType, urlSchema, user, createdAt, address, content, period; it must
     * mirror writeToParcel exactly, since a parcel carries no field names.
     */
    protected ScheduleModel(Parcel in) {
        itemType = in.readInt();
        urlSchema = in.readString();
        userProfileModel = in.readParcelable(UserProfileModel.class.getClassLoader());
        createdAt = in.readString();
        address = in.readString();
        content = in.readString();
        period = in.readString();
    }

    public static final Creator<ScheduleModel> CREATOR = new Creator<ScheduleModel>() {
        @Override
        public ScheduleModel createFromParcel(Parcel in) {
            return new ScheduleModel(in);
        }

        @Override
        public ScheduleModel[] newArray(int size) {
            return new ScheduleModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added to the class must be written here and read back at the same position in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeString(urlSchema);
        dest.writeParcelable(userProfileModel, flags);
        dest.writeString(createdAt);
        dest.writeString(address);
        dest.writeString(content);
        dest.writeString(period);
    }
}
