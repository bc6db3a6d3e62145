/*
 * Describes one alert setting: a title, the list of sending modes, the key of the selected mode,
 * and the list of channels. Its nested lists are parceled through the CREATOR fields of
 * AlertsModeModel and AlertsChannelModel, so those types' own write and read orders also shape the
 * data here.
 */
package com.zalmevio.columbus.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlertsTitleItemModel implements Parcelable {
    public String title;                                  // title			String			标题
    public List<AlertsModeModel> mode;                    // mode			AlertsModeModel		模式
    @SerializedName("selected_mode")
    public String selectedMode;                           // selected_mode	String			当前提醒方式
    public List<AlertsChannelModel> channel;              // channel		AlertsChannelModel	通知渠道

    /**
     * Leaves every field null, for items built without a Parcel.
     */
    public AlertsTitleItemModel() {
    }

    protected AlertsTitleItemModel(Parcel in) {
        title = in.readString();
        // createTypedArrayList pairs with writeTypedList: a list written as null comes back null,
        // and each element is rebuilt by AlertsModeModel.CREATOR.
        mode = in.createTypedArrayList(AlertsModeModel.CREATOR);
        selectedMode = in.readString();
        channel = in.createTypedArrayList(AlertsChannelModel.CREATOR);
    }

    public static final Creator<AlertsTitleItemModel> CREATOR = new Creator<AlertsTitleItemModel>() {
        @Override
        public AlertsTitleItemModel createFromParcel(Parcel in) {
            return new AlertsTitleItemModel(in);
        }

        @Override
        public AlertsTitleItemModel[] newArray(int size) {
            return new AlertsTitleItemModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(mode);
        dest.writeString(selectedMode);
        dest.writeTypedList(channel);
    }
}
