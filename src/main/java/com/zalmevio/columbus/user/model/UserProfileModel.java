/*
 * Holds a user's profile as Gson parses it from JSON (keys mapped through SerializedName) and as
 * it is passed between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must read and write the same fields in the same order and with the same types, so
 * a new field has to go into both at the same position. merge lays another profile over this one
 * and copies only the values the other side carries, so a partial profile can refresh a stored one
 * without erasing what it lacks. The nested profiles upper and under are parcelled through this
 * same class and CREATOR.
 */
package com.zalmevio.columbus.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.columbus.costcenter.model.CostCenterModel;

import java.util.List;

/**
 * 用户相关信息
 */

public class UserProfileModel implements Parcelable {

    public String token;
    @SerializedName("user_id")
    public String userId;
    public String email;
    @SerializedName("username")
    public String userName;
    @SerializedName("fullname")
    public String fullName;
    @SerializedName("telephone")
    public String telephone;//手机号

    public String initial;//首字母
    public CompanyModel company;
    public DepartmentModel department;
    public String position;//职位

    public JobLevelModel level;
    @SerializedName("cost_center_owner")
    public int costCenterOwner = -1;
    @SerializedName("cost_center")
    public CostCenterModel costCenter;
    public UserProfileModel upper;
    public List<UserProfileModel> under;

    public int disable;
    public boolean imgStatus;

    @SerializedName("white_list")
    public WhiteListModel whiteList;

    public UserProfileModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; if one read is moved or
     * skipped, every later field gets the wrong bytes.
     */
    protected UserProfileModel(Parcel in) {
        token = in.readString();
        userId = in.readString();
        email = in.readString();
        userName = in.readString();
        fullName = in.readString();
        telephone = in.readString();
        initial = in.readString();
        company = in.readParcelable(CompanyModel.class.getClassLoader());
        department = in.readParcelable(DepartmentModel.class.getClassLoader());
        position = in.readString();
        level = in.readParcelable(JobLevelModel.class.getClassLoader());
        costCenterOwner = in.readInt();
        costCenter = in.readParcelable(CostCenterModel.class.getClassLoader());
        upper = in.readParcelable(UserProfileModel.class.getClassLoader());
        // Each child in under is rebuilt through CREATOR, so it runs this same constructor. A null
        // list written by writeTypedList comes back as null.
        under = in.createTypedArrayList(UserProfileModel.CREATOR);
        disable = in.readInt();
        // imgStatus travels as one byte, and any nonzero value reads as true.
        imgStatus = in.readByte() != 0;
        whiteList = in.readParcelable(WhiteListModel.class.getClassLoader());
    }

    /**
     * Does nothing when model is null. Strings are copied only when non-empty, objects and the
     * list only when non-null, and costCenterOwner only when it is 0 or more. initial, disable and
     * imgStatus are never taken from model. Nested objects and the under list are assigned by
     * reference and are not copied. Example: this.email "a@x" and model.email "" leaves "a@x",
     * while model.costCenterOwner 0 replaces a stored 1.
     */
    public void merge(UserProfileModel model) {
        if (model != null) {
            if (!TextUtils.isEmpty(model.token)) {
                this.token = model.token;
            }
            if (!TextUtils.isEmpty(model.userId)) {
                this.userId = model.userId;
            }
            if (!TextUtils.isEmpty(model.email)) {
                this.email = model.email;
            }
            if (!TextUtils.isEmpty(model.userName)) {
                this.userName = model.userName;
            }
            if (!TextUtils.isEmpty(model.fullName)) {
                this.fullName = model.fullName;
            }
            if (!TextUtils.isEmpty(model.telephone)) {
                this.telephone = model.telephone;
            }
            if (model.company != null) {
                this.company = model.company;
            }
            if (model.department != null) {
                this.department = model.department;
            }
            if (!TextUtils.isEmpty(model.position)) {
                this.position = model.position;
            }
            if (model.level != null) {
                this.level = model.level;
            }
            if (model.costCenterOwner > -1) {
                this.costCenterOwner = model.costCenterOwner;
            }
            if (model.costCenter != null) {
                this.costCenter = model.costCenter;
            }
            if (model.upper != null) {
                this.upper = model.upper;
            }
            if (model.under != null) {
                this.under = model.under;
            }
            if (model.whiteList != null) {
                this.whiteList = model.whiteList;
            }
        }
    }

    public static final Creator<UserProfileModel> CREATOR = new Creator<UserProfileModel>() {
        @Override
        public UserProfileModel createFromParcel(Parcel in) {
            return new UserProfileModel(in);
        }

        @Override
        public UserProfileModel[] newArray(int size) {
            return new UserProfileModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(userId);
        dest.writeString(email);
        dest.writeString(userName);
        dest.writeString(fullName);
        dest.writeString(telephone);
        dest.writeString(initial);
        dest.writeParcelable(company, flags);
        dest.writeParcelable(department, flags);
        dest.writeString(position);
        dest.writeParcelable(level, flags);
        dest.writeInt(costCenterOwner);
        dest.writeParcelable(costCenter, flags);
        dest.writeParcelable(upper, flags);
        dest.writeTypedList(under);
        dest.writeInt(disable);
        // Writes 1 or 0 to match the readByte() != 0 test in the constructor.
        dest.writeByte((byte) (imgStatus ? 1 : 0));
        dest.writeParcelable(whiteList, flags);
    }
}
