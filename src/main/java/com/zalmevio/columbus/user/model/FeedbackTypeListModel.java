/*
 * One feedback category, with an int id from type_id and a display title, parcelable so a chosen
 * type can be passed between screens.
 */
package com.zalmevio.columbus.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FeedbackTypeListModel implements Parcelable {

    @SerializedName("type_id")
    public int typeId;
    @SerializedName("title")
    public String title;

    public FeedbackTypeListModel(){}
    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        // The int goes first and the string second; the Parcel constructor must read in this same
        // order and with the same types.
        dest.writeInt(typeId);
        dest.writeString(title);
    }

    public static final Creator<FeedbackTypeListModel> CREATOR = new Creator<FeedbackTypeListModel>(){

        @Override
        public FeedbackTypeListModel createFromParcel(Parcel source){
            return new FeedbackTypeListModel(source);
        }

        @Override
        public FeedbackTypeListModel[] newArray(int size){
            return new FeedbackTypeListModel[size];
        }
    };

    protected FeedbackTypeListModel(Parcel source){
        typeId = source.readInt();
        title = source.readString();
    }

}
