/*
 * Holds a passenger's contact record: names, birthday, sex, nationality, credential, phone, type,
 * owner and timestamps. Equality and hashing use contactId alone, so two instances with the same
 * contactId count as equal whatever their other fields, and collections treat them as one
 * passenger. The record is carried as a Parcelable, with its own field order for the parcel.
 */
package com.zalmevio.columbus.train.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Passenger Model
 */
public class PassengerModel implements Parcelable{

    public String birthday;
    public String contactId;
    public String createdTime;
    public String credentialCode;
    public String credentialType;
    public String givenName;
    public String name;
    public String nationality;
    public String sex;
    public String surName;
    public String telphone;
    public String type;
    public String updatedTime;
    public String userId;

    public PassengerModel() {}

    /**
     * Reads in writeToParcel order, which differs from the declaration order: credentialCode and
     * credentialType come last. Both methods must keep the same sequence.
     */
    protected PassengerModel(Parcel in) {
        birthday = in.readString();
        contactId = in.readString();
        createdTime = in.readString();
        givenName = in.readString();
        name = in.readString();
        nationality = in.readString();
        sex = in.readString();
        surName = in.readString();
        telphone = in.readString();
        type = in.readString();
        updatedTime = in.readString();
        userId = in.readString();
        credentialCode = in.readString();
        credentialType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null argument returns false through the instanceof check, but a null contactId on the
     * argument throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if(!(o instanceof PassengerModel)){
            return false;
        }
        PassengerModel pm = (PassengerModel) o;
        if(pm.contactId.equals(contactId)){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        return contactId.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(birthday);
        dest.writeString(contactId);
        dest.writeString(createdTime);
        dest.writeString(givenName);
        dest.writeString(name);
        dest.writeString(nationality);
        dest.writeString(sex);
        dest.writeString(surName);
        dest.writeString(telphone);
        dest.writeString(type);
        dest.writeString(updatedTime);
        dest.writeString(userId);
        dest.writeString(credentialCode);
        dest.writeString(credentialType);
    }

    public static final Parcelable.Creator<PassengerModel> CREATOR = new Parcelable.Creator<PassengerModel>() {
        @Override
        public PassengerModel createFromParcel(Parcel in) {
            return new PassengerModel(in);
        }

        @Override
        public PassengerModel[] newArray(int size) {
            return new PassengerModel[size];
        }
    };
}
