package com.zalmevio.columbus.cost.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A subject that groups cost types with a price and name, mapped from JSON with subject_id
 * renamed, and able to travel in a Parcel. Its nested CostTypeModel list is written with
 * writeTypedList, so each type, including its JSON-encoded custom fields, goes through that
 * class's own Parcel code.
 */
public class CostTypeSubjectModel implements Parcelable{

    @SerializedName("subject_id")
    public int subjectId;
    public String subject;
    public double price;
    public List<CostTypeModel> list;
    @SerializedName("name")
    public String name;
    public CostTypeSubjectModel(){

    }


    /**
     * Order is int, string, double, typed list, string, mirroring writeToParcel. A mismatch would
     * misread the double and every value after it.
     */
    protected CostTypeSubjectModel(Parcel in) {
        subjectId = in.readInt();
        subject = in.readString();
        price  = in.readDouble();
        // Each element is rebuilt by CostTypeModel.CREATOR, which in turn parses that type's
        // custom JSON string.
        list = in.createTypedArrayList(CostTypeModel.CREATOR);
        name = in.readString();
    }

    public static final Creator<CostTypeSubjectModel> CREATOR = new Creator<CostTypeSubjectModel>() {
        @Override
        public CostTypeSubjectModel createFromParcel(Parcel in) {
            return new CostTypeSubjectModel(in);
        }

        @Override
        public CostTypeSubjectModel[] newArray(int size) {
            return new CostTypeSubjectModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(subjectId);
        dest.writeString(subject);
        dest.writeDouble(price);
        dest.writeTypedList(list);
        dest.writeString(name);
    }
}
