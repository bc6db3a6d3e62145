/*
 * Pairs a display name with a java.util.Locale for one language choice. The Locale travels through
 * writeSerializable and comes back through readSerializable with a cast.
 */
package com.zalmevio.columbus.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class LanguageModel implements Parcelable {
    public String languageName;
    public Locale languageType;

    public LanguageModel() {
    }

    protected LanguageModel(Parcel in) {
        languageName = in.readString();
        // The cast holds because writeToParcel put a Locale, or null, in this slot.
        languageType = (Locale) in.readSerializable();
    }

    public static final Creator<LanguageModel> CREATOR = new Creator<LanguageModel>() {
        @Override
        public LanguageModel createFromParcel(Parcel in) {
            return new LanguageModel(in);
        }

        @Override
        public LanguageModel[] newArray(int size) {
            return new LanguageModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(languageName);
        dest.writeSerializable(languageType);
    }
}
