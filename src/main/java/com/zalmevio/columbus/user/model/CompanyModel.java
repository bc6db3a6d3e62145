/*
 * Holds a company's id, short name and its Chinese and English full names, mapped from JSON by
 * Gson and parcelable between screens.
 */
package com.zalmevio.columbus.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CompanyModel implements Parcelable {
    @SerializedName("company_id")
    public String companyId;         // {"type"="String","name"="company_id","memo"="公司ID"}
    @SerializedName("shortname")
    public String shortName;         // {"type"="String","name"="shortname","memo"="公司简称"}
    @SerializedName("fullname_zh")
    public String fullNameZH;        // {"type"="String","name"="fullname_zh","memo"="公司中文全称"}
    @SerializedName("fullname_en")
    public String fullNameEN;        // {"type"="String","name"="fullname_en","memo"="公司英文全称"}

    /**
     * Public, so callers may also rebuild from a Parcel directly; reads the four strings in the
     * order writeToParcel writes them.
     */
    public CompanyModel(Parcel in) {
        companyId = in.readString();
        shortName = in.readString();
        fullNameZH = in.readString();
        fullNameEN = in.readString();
    }

    /**
     * Leaves every name null, for objects built in code rather than from a Parcel.
     */
    public CompanyModel() {
    }

    public static final Creator<CompanyModel> CREATOR = new Creator<CompanyModel>() {
        @Override
        public CompanyModel createFromParcel(Parcel in) {
            return new CompanyModel(in);
        }

        @Override
        public CompanyModel[] newArray(int size) {
            return new CompanyModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyId);
        dest.writeString(shortName);
        dest.writeString(fullNameZH);
        dest.writeString(fullNameEN);
    }
}
