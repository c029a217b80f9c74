// Stand-in for AMap's location result (the real SDK locates through AMap's servers, not reachable
// here): an Android Location plus the address fields the app reads.
package com.amap.api.location;

import android.location.Location;
import android.os.Parcel;

public class AMapLocation extends Location {
    /** Error codes the stand-in client reports: 0 is a fix. */
    static final int CODE_SUCCESS = 0;
    static final int CODE_NO_POSITION = 4;
    static final int CODE_NO_PERMISSION = 12;

    private int errorCode = CODE_SUCCESS;
    private String errorInfo = "success";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String aoiName = "";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** "success" for a fix, otherwise what went wrong. */
    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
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

    /** The name of the area of interest (park, building...) the position is in, or "". */
    public String getAoiName() {
        return aoiName;
    }

    public String getAddress() {
        return address;
    }

    void setError(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    void setAddressFields(String province, String city, String district, String street,
                          String aoiName, String address) {
        this.province = nonNull(province);
        this.city = nonNull(city);
        this.district = nonNull(district);
        this.street = nonNull(street);
        this.aoiName = nonNull(aoiName);
        this.address = nonNull(address);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(errorCode);
        dest.writeString(errorInfo);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(street);
        dest.writeString(aoiName);
        dest.writeString(address);
    }

    /** Reads back an AMapLocation (not a plain Location), so receivers can cast it. */
    public static final Creator<AMapLocation> CREATOR = new Creator<AMapLocation>() {
        @Override
        public AMapLocation createFromParcel(Parcel in) {
            AMapLocation l = new AMapLocation(Location.CREATOR.createFromParcel(in));
            l.setError(in.readInt(), in.readString());
            l.setAddressFields(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString());
            return l;
        }

        @Override
        public AMapLocation[] newArray(int size) {
            return new AMapLocation[size];
        }
    };
}
