/*
 * Form type read from configuration JSON by Gson and passed between Android components as a
 * Parcelable. Its relation field holds nested form types of the same class, so parceling recurses
 * through CREATOR for each level.
 */
package com.zalmevio.columbus.configration.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.columbus.cost.model.CostTypeModel;

import java.util.List;

public class FormTypeModel implements Parcelable {

    @SerializedName("apply_type")
    public int applyType;
    public String title;
    public String content;
    @SerializedName("relation_able")
    public int relationAble;
    public List<FormTypeModel> relation;
    @SerializedName("is_special")
    public int isSpecial;
    @SerializedName("cost_type")
    public List<CostTypeModel> costType;
    @SerializedName("print_able")
    public int printAble;

    public FormTypeModel() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, and this order differs from
     * the declaration order; any added field must be placed at the same position in both methods.
     */
    protected FormTypeModel(Parcel in) {
        applyType = in.readInt();
        title = in.readString();
        content = in.readString();
        relationAble = in.readInt();
        isSpecial = in.readInt();
        // Nested entries are rebuilt with this class's own CREATOR; a list that was null when
        // written comes back null, not empty.
        relation = in.createTypedArrayList(CREATOR);
        costType = in.createTypedArrayList(CostTypeModel.CREATOR);
        printAble = in.readInt();
    }

    public static final Creator<FormTypeModel> CREATOR = new Creator<FormTypeModel>() {
        @Override
        public FormTypeModel createFromParcel(Parcel in) {
            return new FormTypeModel(in);
        }

        @Override
        public FormTypeModel[] newArray(int size) {
            return new FormTypeModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(applyType);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(relationAble);
        dest.writeInt(isSpecial);
        // Each nested relation is written by its own writeToParcel, so deep relation chains grow
        // the parcel at every level.
        dest.writeTypedList(relation);
        dest.writeTypedList(costType);
        dest.writeInt(printAble);
    }
}
