/*
 * Wraps the list of feedback categories from the response's list key and parcels it as a typed
 * list of FeedbackTypeListModel.
 */
package com.zalmevio.columbus.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedbackTypeModel implements Parcelable {

    @SerializedName("list")
    public List<FeedbackTypeListModel> list;

    public FeedbackTypeModel(){}

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        // Each element is written by FeedbackTypeListModel.writeToParcel; a null list is recorded
        // as null, so the reader gets null back.
        dest.writeTypedList(list);
    }

    public static final Creator<FeedbackTypeModel> CREATOR = new Creator<FeedbackTypeModel>() {
        @Override
        public FeedbackTypeModel createFromParcel(Parcel source) {
            return new FeedbackTypeModel(source);
        }

        @Override
        public FeedbackTypeModel[] newArray(int size) {
            return new FeedbackTypeModel[size];
        }
    };

    protected FeedbackTypeModel(Parcel source){
        list = source.createTypedArrayList(FeedbackTypeListModel.CREATOR);
    }
}
