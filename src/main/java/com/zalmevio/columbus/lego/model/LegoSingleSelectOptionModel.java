/*
 * A parcelable tree node for a single-select option: a title plus child options, written and read
 * recursively through CREATOR.
 */
package com.zalmevio.columbus.lego.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One option of a single-select field. Options form a tree: an option with children is a group,
 * an option without children is a leaf the user can pick.
 */
public class LegoSingleSelectOptionModel implements Parcelable {
    public String title;
    /**
     * A null list survives the parcel round trip as null, because writeTypedList and
     * createTypedArrayList both carry null through.
     */
    public List<LegoSingleSelectOptionModel> children;

    public LegoSingleSelectOptionModel() {}

    /**
     * Reads in write order: title, then the children.
     */
    public LegoSingleSelectOptionModel(Parcel parcel) {
        title = parcel.readString();
        // Each child is rebuilt through CREATOR, so the whole subtree is read depth first.
        children = parcel.createTypedArrayList(CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Keep the write order in step with the Parcel constructor.
        parcel.writeString(title);
        parcel.writeTypedList(children);
    }

    public static final Parcelable.Creator<LegoSingleSelectOptionModel> CREATOR = new Parcelable.Creator<LegoSingleSelectOptionModel>() {
        public LegoSingleSelectOptionModel createFromParcel(Parcel parcel) {
            return new LegoSingleSelectOptionModel(parcel);
        }

        public LegoSingleSelectOptionModel[] newArray(int size) {
            return new LegoSingleSelectOptionModel[size];
        }
    };
}
