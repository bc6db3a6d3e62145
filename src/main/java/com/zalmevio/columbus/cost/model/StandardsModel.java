/*
 * Holds a cost standard amount and an integer formula code, filled by Gson from the JSON keys
 * cost_standard and formula, and passed between Android components as a Parcelable.
 */
package com.zalmevio.columbus.cost.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StandardsModel implements Parcelable {

    @SerializedName("cost_standard")
    public double costStandard;
    @SerializedName("formula")
    public int formula;

    /**
     * Reads the double first and then the int, the same order writeToParcel writes them; changing
     * one order without the other misreads the parcel.
     */
    protected StandardsModel(Parcel in) {
        costStandard = in.readDouble();
        formula = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(costStandard);
        dest.writeInt(formula);
    }

    public static final Creator<StandardsModel> CREATOR = new Creator<StandardsModel>() {
        @Override
        public StandardsModel createFromParcel(Parcel in) {
            return new StandardsModel(in);
        }

        @Override
        public StandardsModel[] newArray(int size) {
            return new StandardsModel[size];
        }
    };
}
