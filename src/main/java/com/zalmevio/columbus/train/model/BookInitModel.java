/*
 * Holds the values that open a booking: a repeat-submit token, remaining-ticket data, train
 * identifiers, a change-check key and a train location. Gson maps them from snake_case JSON keys,
 * and the model is carried between components as a Parcelable.
 */
package com.zalmevio.columbus.train.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Init book model
 * <p/>
 * Use in book action
 */
public class BookInitModel implements Parcelable {

    @SerializedName("repeat_submit_token")
    public String repeatSubmitToken;
    @SerializedName("left_ticket")
    public String leftTicket;
    @SerializedName("train_no")
    public String trainNo;
    @SerializedName("station_train_code")
    public String stationTrainCode;
    @SerializedName("key_check_change")
    public String keyCheckChange;
    @SerializedName("train_location")
    public String trainLocation;

    public BookInitModel() {}

    /**
     * Reads the six strings in exactly the order writeToParcel writes them. Any field added to one
     * method must be added at the same position in the other.
     */
    protected BookInitModel(Parcel in) {
        repeatSubmitToken = in.readString();
        leftTicket = in.readString();
        trainNo = in.readString();
        stationTrainCode = in.readString();
        keyCheckChange = in.readString();
        trainLocation = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(repeatSubmitToken);
        dest.writeString(leftTicket);
        dest.writeString(trainNo);
        dest.writeString(stationTrainCode);
        dest.writeString(keyCheckChange);
        dest.writeString(trainLocation);
    }

    /**
     * Android uses this static CREATOR to rebuild instances through the protected constructor and
     * to allocate arrays.
     */
    public static final Parcelable.Creator<BookInitModel> CREATOR = new Parcelable.Creator<BookInitModel>() {
        @Override
        public BookInitModel createFromParcel(Parcel in) {
            return new BookInitModel(in);
        }

        @Override
        public BookInitModel[] newArray(int size) {
            return new BookInitModel[size];
        }
    };
}
