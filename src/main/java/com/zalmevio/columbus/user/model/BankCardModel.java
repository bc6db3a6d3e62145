/*
 * Holds one bank card's identifiers and bank details as strings, mapped from snake_case JSON keys
 * by Gson and parcelable between screens. All six fields are written and read as strings in one
 * fixed order.
 */
package com.zalmevio.columbus.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BankCardModel implements Parcelable {
    @SerializedName("card_id")
    public String cardId;            // {"type"="String", "name"="card_id", "memo"="银行卡id"}
    @SerializedName("is_default")
    public String isDefault;        // {"type"="String","name"="is_default","memo"="是否为默认卡"}
    @SerializedName("card_no")
    public String cardNo;            // {"type"="String","name"="card_no","memo"="卡号"}
    @SerializedName("bank")
    public String bankName;            // {"type"="String","name"="bank","memo"="银行名称"}
    @SerializedName("sub_bank")
    public String subBankName;        // {"type"="String","name"="sub_bank","memo"="分行"}
    @SerializedName("account_city")
    public String accountCity;        // {"type"="String","name"="account_city","memo"="开户城市"}

    /**
     * Read order must mirror writeToParcel: cardId, isDefault, cardNo, bankName, subBankName,
     * accountCity.
     */
    protected BankCardModel(Parcel in) {
        cardId = in.readString();
        isDefault = in.readString();
        cardNo = in.readString();
        bankName = in.readString();
        subBankName = in.readString();
        accountCity = in.readString();
    }

    public static final Creator<BankCardModel> CREATOR = new Creator<BankCardModel>() {
        @Override
        public BankCardModel createFromParcel(Parcel in) {
            return new BankCardModel(in);
        }

        @Override
        public BankCardModel[] newArray(int size) {
            return new BankCardModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardId);
        dest.writeString(isDefault);
        dest.writeString(cardNo);
        dest.writeString(bankName);
        dest.writeString(subBankName);
        dest.writeString(accountCity);
    }
}
