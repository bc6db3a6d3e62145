/*
 * Wraps a list of cost type subjects so the list can be passed through a Parcel as one object.
 */
package com.zalmevio.columbus.cost.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CostTypeSubjectListModel  implements Parcelable {

    public ArrayList<CostTypeSubjectModel> list;

    public CostTypeSubjectListModel(){

    }


    protected CostTypeSubjectListModel(Parcel in) {
        // createTypedArrayList rebuilds each entry through CostTypeSubjectModel.CREATOR, matching
        // writeTypedList. A null list round-trips as null.
        list = in.createTypedArrayList(CostTypeSubjectModel.CREATOR);
    }

    public static final Creator<CostTypeSubjectListModel> CREATOR = new Creator<CostTypeSubjectListModel>() {
        @Override
        public CostTypeSubjectListModel createFromParcel(Parcel in) {
            return new CostTypeSubjectListModel(in);
        }

        @Override
        public CostTypeSubjectListModel[] newArray(int size) {
            return new CostTypeSubjectListModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }
}
