/*
 * A cost type definition that Gson fills from JSON and that can travel in a Parcel. Its custom
 * list of LegoViewModel fields crosses the Parcel as a JSON string and is parsed back with a
 * TypeToken, the same way CostModel handles its custom list. Equality depends only on typeId, so
 * list lookups match types by id.
 */
package com.zalmevio.columbus.cost.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.zalmevio.columbus.lego.model.LegoViewModel;
import com.zalmevio.columbus.util.JsonUtils;
import com.zalmevio.datamodel.JsonHelper;

import java.util.List;

public class CostTypeModel implements Parcelable {

    @SerializedName("type_id")
    public String typeId;
    public String title;
    public String price;
    @SerializedName("icon_default")
    public String iconDefault;
    @SerializedName("icon_selected")
    public String iconSelected;
    @SerializedName("cost_city_enable")
    public int costCityEnable;
    @SerializedName("is_days")
    public int isDays;
    public String subject;
    public List<LegoViewModel> custom;

    public CostTypeModel() {

    }

    /**
     * Reads price after isDays, not in declaration order, because writeToParcel writes it there.
     * The two methods have to keep the same order.
     */
    protected CostTypeModel(Parcel in) {
        typeId = in.readString();
        title = in.readString();
        iconDefault = in.readString();
        iconSelected = in.readString();
        costCityEnable = in.readInt();
        isDays = in.readInt();
        price = in.readString();
        subject = in.readString();
        // The TypeToken keeps the element type as LegoViewModel, so the parsed JSON array becomes
        // a list of those models.
        custom = (List<LegoViewModel>) JsonHelper.fromJson(in.readString(), new TypeToken<List<LegoViewModel>>() {}.getType());
    }

    public static final Creator<CostTypeModel> CREATOR = new Creator<CostTypeModel>() {
        @Override
        public CostTypeModel createFromParcel(Parcel in) {
            return new CostTypeModel(in);
        }

        @Override
        public CostTypeModel[] newArray(int size) {
            return new CostTypeModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeId);
        dest.writeString(title);
        dest.writeString(iconDefault);
        dest.writeString(iconSelected);
        dest.writeInt(costCityEnable);
        dest.writeInt(isDays);
        dest.writeString(price);
        dest.writeString(subject);
        // The custom list is written last as one JSON string, which the constructor reads back as
        // its final value.
        dest.writeString(JsonUtils.toJson(custom));
    }

    /**
     * Compares typeId only. Two instances with the same id but different titles or prices are
     * equal, so contains and indexOf on a list find a type by its id.
     */
    @Override
    public boolean equals(Object o) {
        if(!(o instanceof CostTypeModel)) {
            return false;
        }

        CostTypeModel that = (CostTypeModel) o;
        return this.typeId.equals(that.typeId);
    }

}
