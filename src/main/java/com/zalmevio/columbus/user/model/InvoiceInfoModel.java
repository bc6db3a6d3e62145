/*
 * Holds an invoice's header and tax details (title, taxpayer, certificate, address, phone, bank
 * and bank account) plus a remark, all as strings with no SerializedName annotations. The eight
 * strings are parceled in declaration order, and the Parcel constructor reads them back in that
 * same order.
 */
package com.zalmevio.columbus.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceInfoModel implements Parcelable {
    public String invoiceTitle;
    public String taxPayer;
    public String taxCertificate;
    public String taxAddress;
    public String taxPhone;
    public String taxBank;
    public String taxBankAccount;
    public String remark;

    /**
     * Leaves all eight fields null; callers fill them before showing or parceling the object.
     */
    public InvoiceInfoModel() {
    }

    /**
     * Any change to field order must be made here and in writeToParcel together.
     */
    protected InvoiceInfoModel(Parcel in) {
        invoiceTitle = in.readString();
        taxPayer = in.readString();
        taxCertificate = in.readString();
        taxAddress = in.readString();
        taxPhone = in.readString();
        taxBank = in.readString();
        taxBankAccount = in.readString();
        remark = in.readString();
    }

    public static final Creator<InvoiceInfoModel> CREATOR = new Creator<InvoiceInfoModel>() {
        @Override
        public InvoiceInfoModel createFromParcel(Parcel in) {
            return new InvoiceInfoModel(in);
        }

        @Override
        public InvoiceInfoModel[] newArray(int size) {
            return new InvoiceInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invoiceTitle);
        dest.writeString(taxPayer);
        dest.writeString(taxCertificate);
        dest.writeString(taxAddress);
        dest.writeString(taxPhone);
        dest.writeString(taxBank);
        dest.writeString(taxBankAccount);
        dest.writeString(remark);
    }
}
