/*
 * Holds one cost center of the cost center tree as the list reply delivers it, with nested
 * childCenters of the same type, and travels between Android components as a Parcelable.
 * CostCenterHolder shows its name, serial number, total amount and enable flag, and
 * CostCenterTreeBuilder follows childCenters to build the tree.
 */
package com.zalmevio.columbus.costcenter.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CostCenterNewModel implements Parcelable {

    public String costCenterId;
    public String costCenterName;
    public String serialNo;
    public List<CostCenterNewModel> childCenters;
    public int enable;
    public double totalAmount;
    public int pid;

    public CostCenterNewModel() {

    }

    /**
     * Must read in the same order writeToParcel writes; a mismatch shifts every later field.
     */
    protected CostCenterNewModel(Parcel in) {
        costCenterId = in.readString();
        costCenterName = in.readString();
        serialNo = in.readString();
        // Rebuilds children through CREATOR, so the whole subtree is read recursively; a list
        // written as null comes back null.
        childCenters = in.createTypedArrayList(CREATOR);
        enable = in.readInt();
        totalAmount = in.readDouble();
        pid = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(costCenterId);
        dest.writeString(costCenterName);
        dest.writeString(serialNo);
        // Writes each child's own fields, nesting the subtree in the same parcel.
        dest.writeTypedList(childCenters);
        dest.writeInt(enable);
        dest.writeDouble(totalAmount);
        dest.writeInt(pid);
    }

    public static final Creator<CostCenterNewModel> CREATOR = new Creator<CostCenterNewModel>() {
        @Override
        public CostCenterNewModel createFromParcel(Parcel in) {
            return new CostCenterNewModel(in);
        }

        @Override
        public CostCenterNewModel[] newArray(int size) {
            return new CostCenterNewModel[size];
        }
    };
}
