/*
 * Carries the counts of items still waiting for approval: an overall total, plus trip and expense
 * counts read from trip_total and expense_total. It is parcelable so the counts can move between
 * components.
 */
package com.zalmevio.columbus.approval.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UnApprovalTotalModel implements Parcelable{
    public int total;//未审批总数
    @SerializedName("trip_total")
    public int tripTotal;//未审批出差数目
    @SerializedName("expense_total")
    public int expenseTotal;//未审批报销数目

    /**
     * Reads the three ints in the same order writeToParcel writes them: total, tripTotal,
     * expenseTotal. Reordering either side mixes up the counts.
     */
    public UnApprovalTotalModel(Parcel in) {
        this.total = in.readInt();
        this.tripTotal = in.readInt();
        this.expenseTotal = in.readInt();
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray gives a typed array of the
     * requested size.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public UnApprovalTotalModel createFromParcel(Parcel in) {
            return new UnApprovalTotalModel(in);
        }

        public UnApprovalTotalModel[] newArray(int size) {
            return new UnApprovalTotalModel[size];
        }

    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(tripTotal);
        dest.writeInt(expenseTotal);
    }
}
