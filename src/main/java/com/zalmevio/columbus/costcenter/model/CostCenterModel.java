/*
 * Describes one node of the budget cost center tree. Gson fills it from JSON, and it passes
 * between Android components as a Parcelable. children holds nested nodes of the same type, so
 * writing a node to a Parcel writes its whole subtree, and CostCenterTreeBuilder recurses through
 * the same list to build the budget tree. type tells a project, cost center or title entry apart
 * and starts as cost center.
 */
package com.zalmevio.columbus.costcenter.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CostCenterModel implements Parcelable{

    /**
     * Codes for the type field: project 1, cost center 2, title 3.
     */
    public static int TYPE_PROJECT = 1;
    public static int TYPE_COST_CENTER = 2;
    public static int TYPE_TITLE = 3;
    public static final Creator CREATOR = new Creator() {
        public CostCenterModel createFromParcel(Parcel source) {
            return new CostCenterModel(source);
        }

        public CostCenterModel[] newArray(int size) {
            return new CostCenterModel[size];
        }
    };

    @SerializedName("cost_center_id")
    public int costCenterId;

    public String title;

    @SerializedName("serial_no")
    public String serialNo;

    public List<CostCenterModel> children;

    public int type = TYPE_COST_CENTER;

    public CostCenterModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one method
     * must go at the same place in the other, or every later field shifts.
     */
    public CostCenterModel(Parcel in) {
        costCenterId = in.readInt();
        title = in.readString();
        serialNo = in.readString();
        // This class's loader lets the reader rebuild each child through CREATOR, recursing down
        // the subtree.
        children = in.readArrayList(CostCenterModel.class.getClassLoader());
        budget = in.readDouble();
        expense = in.readDouble();
        enable = in.readInt();
        parentCostCenterName = in.readString();
        type = in.readInt();
    }

    public double budget;
    public double expense;

    @SerializedName("parent_cost_center_name")
    public String parentCostCenterName;
    public int enable;//是否被禁用：1否，0是

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(costCenterId);
        dest.writeString(title);
        dest.writeString(serialNo);
        // writeList writes each child as a Parcelable through its own writeToParcel, nesting the
        // subtree in the same parcel.
        dest.writeList(children);
        dest.writeDouble(budget);
        dest.writeDouble(expense);
        dest.writeInt(enable);
        dest.writeString(parentCostCenterName);
        dest.writeInt(type);
    }
}
