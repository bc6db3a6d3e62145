/*
 * Holds one alert sending mode (title, hint text, checkbox status and a hide flag, all kept as
 * strings) and carries it across Android components as a Parcelable.
 */
package com.zalmevio.columbus.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlertsModeModel implements Parcelable {
    public String title;           //title		String		标题
    public String hint;     //hint		String	提示内容
    public String status;          //status		String	复选框状态
    public String hide;            //hide		String	此项是否要隐藏

    /**
     * Reads title, hint, status, hide in writeToParcel's order; reordering either side would swap
     * field values after unparceling.
     */
    protected AlertsModeModel(Parcel in) {
        title = in.readString();
        hint = in.readString();
        status = in.readString();
        hide = in.readString();
    }

    public static final Creator<AlertsModeModel> CREATOR = new Creator<AlertsModeModel>() {
        @Override
        public AlertsModeModel createFromParcel(Parcel in) {
            return new AlertsModeModel(in);
        }

        @Override
        public AlertsModeModel[] newArray(int size) {
            return new AlertsModeModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(hint);
        dest.writeString(status);
        dest.writeString(hide);
    }
}
