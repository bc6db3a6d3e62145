/*
 * A single cost entry that Gson fills from JSON and that can move between Android components as a
 * Parcel. Nested CostTypeModel, CostDateModel and LegoCityValueModel objects are written as
 * Parcelables, and photos are written as a typed list. The custom field list is sent as a JSON
 * string and parsed back with a TypeToken for List<LegoViewModel>. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.zalmevio.columbus.cost.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.zalmevio.columbus.lego.model.LegoCityValueModel;
import com.zalmevio.columbus.lego.model.LegoViewModel;
import com.zalmevio.columbus.util.JsonUtils;
import com.zalmevio.datamodel.JsonHelper;

import java.util.ArrayList;
import java.util.List;

public class CostModel implements Parcelable{

    public static final int COST_CONTENT_COMPLETION = 0;
    public static final int COST_CONTENT_UNCOMPLETION = 1;

    /**
     * JSON key apply_id fills costId. Money and invoiceCount stay strings, exactly as received.
     */
    @SerializedName("apply_id")
    public String costId;
    @SerializedName("cost_type")
    public CostTypeModel costType;
    @SerializedName("money")
    public String money;
    public String content;
    public String source;
    @SerializedName("over_budget")
    public int overBudget;
    @SerializedName("photo_number")
    public int photoNumber;
    public CostDateModel date;
    public List<LegoViewModel> custom;
    public String icon;
    public String provider;


    /**
     * JSON key "city" fills costCity. The field travels as a Parcelable nested inside this
     * object's Parcel.
     */
    @SerializedName("city")
    public LegoCityValueModel costCity;
    @SerializedName("photo")
    public ArrayList<PhotoModel> photos;
    @SerializedName("invoice_count")
    public String invoiceCount;// 对应发票的张数
    public int integrity; // 费用完整性 0：完整
    public CostModel() {

    }

    /**
     * Field order must match writeToParcel exactly. Each nested Parcelable is read with its own
     * class's loader so that its CREATOR can be found.
     */
    protected CostModel(Parcel in) {
        costId = in.readString();
        costType = in.readParcelable(CostTypeModel.class.getClassLoader());
        money = in.readString();
        content = in.readString();
        source = in.readString();
        overBudget = in.readInt();
        date = in.readParcelable(CostDateModel.class.getClassLoader());
        // custom travels as a JSON string, as in CostTypeModel: LegoViewModel is not Parcelable.
        custom = JsonHelper.fromJson(in.readString(), new TypeToken<List<LegoViewModel>>() {}.getType());
        icon = in.readString();
        provider = in.readString();
        costCity = in.readParcelable(LegoCityValueModel.class.getClassLoader());
        photoNumber = in.readInt();
        // Pairs with writeTypedList. A null photo list written there comes back as null here
        // rather than as an empty list.
        photos = in.createTypedArrayList(PhotoModel.CREATOR);
        integrity = in.readInt();
        invoiceCount = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable is given flags 0 for every nested object, and the list of custom fields
        // is flattened with JsonUtils.toJson.
        dest.writeString(costId);
        dest.writeParcelable(costType, 0);
        dest.writeString(money);
        dest.writeString(content);
        dest.writeString(source);
        dest.writeInt(overBudget);
        dest.writeParcelable(date, 0);
        dest.writeString(JsonUtils.toJson(custom));
        dest.writeString(icon);
        dest.writeString(provider);
        dest.writeParcelable(costCity,0);
        dest.writeInt(photoNumber);
        dest.writeTypedList(photos);
        dest.writeInt(integrity);
        dest.writeString(invoiceCount);
    }


    public static final Creator<CostModel> CREATOR = new Creator<CostModel>() {
        @Override
        public CostModel createFromParcel(Parcel in) {
            return new CostModel(in);
        }

        @Override
        public CostModel[] newArray(int size) {
            return new CostModel[size];
        }
    };
}
