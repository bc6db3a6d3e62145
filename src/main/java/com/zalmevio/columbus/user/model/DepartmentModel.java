/*
 * Holds a department's id and name as strings, filled by Gson from department_id and name, and
 * parcelable.
 */
package com.zalmevio.columbus.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DepartmentModel implements Parcelable {
    @SerializedName("department_id")
    public String departmentId;       // {"type"="String","name"="department_id","memo"="部门ID"}
    public String name;               // {"type"="String","name"="name","memo"="部门名称"}

    /**
     * Reads departmentId and then name, the same order writeToParcel uses; a mismatch would swap
     * the two values.
     */
    public DepartmentModel(Parcel in) {
        departmentId = in.readString();
        name = in.readString();
    }

    /**
     * Leaves both fields null, for instances created outside parceling.
     */
    public DepartmentModel() {
    }

    public static final Creator<DepartmentModel> CREATOR = new Creator<DepartmentModel>() {
        @Override
        public DepartmentModel createFromParcel(Parcel in) {
            return new DepartmentModel(in);
        }

        @Override
        public DepartmentModel[] newArray(int size) {
            return new DepartmentModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(departmentId);
        dest.writeString(name);
    }
}
