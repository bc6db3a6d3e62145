/*
 * Stand-in for the AMap (Gaode) location SDK, which no registry serves, under the names the app
 * calls. A fix from Android's LocationManager plus the address parts looked up for it.
 */
package com.amap.api.location;

import android.location.Location;
import android.os.Parcel;

/**
 * One location result. Coordinates, time and accuracy are those of {@link Location}; the address
 * parts are empty strings when no address was asked for or the lookup failed. A request that could
 * not run (no provider enabled, no permission) is delivered as a fix at 0,0 with no address.
 */
public class AMapLocation extends Location {

    private String address = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String streetNum = "";

    /**
     * Unlike the AMap SDK's AMapLocation, which reports failures through an error code, this class
     * has none. A failed request can be told apart only by its provider "none" and empty address.
     */
    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    /** The full address, e.g. "上海市浦东新区世纪大道100号". */
    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    /** Fills the address parts; a null part is kept as an empty string. */
    void setAddressParts(String address, String city, String district, String street,
            String streetNum) {
        this.address = nonNull(address);
        this.city = nonNull(city);
        this.district = nonNull(district);
        this.street = nonNull(street);
        this.streetNum = nonNull(streetNum);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(street);
        dest.writeString(streetNum);
    }

    /** Reads the Location part first, then the address parts in the order written above. */
    public static final Creator<AMapLocation> CREATOR = new Creator<AMapLocation>() {
        @Override
        public AMapLocation createFromParcel(Parcel in) {
            AMapLocation location = new AMapLocation(Location.CREATOR.createFromParcel(in));
            location.setAddressParts(in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString());
            return location;
        }

        @Override
        public AMapLocation[] newArray(int size) {
            return new AMapLocation[size];
        }
    };
}
