/*
 * Describes one approver node: a status code, the user's id and full name. The id and name come
 * from the JSON keys user_id and fullname, and the node passes between components as a Parcel.
 */
package com.zalmevio.columbus.approval.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ApprovalModel implements Parcelable {
    public int status;
    @SerializedName("user_id")
    public int userId;
    @SerializedName("fullname")
    public String fullName;

    /**
     * Named values for status; nothing in this class checks that status holds one of them.
     */
    public static final int STATUS_APPROVAL_WAIT = 1;
    public static final int STATUS_APPROVAL_THROUGH = 2;
    public static final int STATUS_APPROVA_declined = 3;

    /**
     * Must read in writeToParcel's order (status, userId, fullName), or the values land in the
     * wrong fields.
     */
    public ApprovalModel(Parcel in) {
        this.status = in.readInt();
        this.userId = in.readInt();
        this.fullName = in.readString();
    }

    public static final Creator<ApprovalModel> CREATOR = new Creator<ApprovalModel>() {
        public ApprovalModel createFromParcel(Parcel in) {
            return new ApprovalModel(in);
        }

        @Override
        public ApprovalModel[] newArray(int size) {
            return new ApprovalModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(userId);
        dest.writeString(fullName);
    }
}
