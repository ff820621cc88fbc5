/*
 * Stand-in for the AMap location SDK's AMapLocation (device location, an outside service):
 * a fix with its administrative address, or an error code when there is no fix.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** Error code of a location request that got no fix. */
    public static final int ERROR_NO_FIX = 1;

    private int errorCode;
    private String errorInfo = "success";
    private String province;
    private String city;
    private String district;
    private String adCode;

    AMapLocation() {
        super("stand-in");
    }

    public int getErrorCode() {
        return errorCode;
    }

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

    /** Six-digit administrative area code of the district. */
    public String getAdCode() {
        return adCode;
    }

    /**
     * Reads a fix from the textile.location setting: "lat,lng,province,city,district,adCode".
     * A missing or malformed setting gives an ERROR_NO_FIX result.
     */
    static AMapLocation fromSetting(String setting) {
        AMapLocation location = new AMapLocation();
        String[] parts = setting == null ? new String[0] : setting.split(",", -1);
        try {
            if (parts.length < 6) {
                throw new IllegalArgumentException("expected lat,lng,province,city,district,adCode");
            }
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.province = parts[2].trim();
            location.city = parts[3].trim();
            location.district = parts[4].trim();
            location.adCode = parts[5].trim();
        } catch (IllegalArgumentException e) {
            location = new AMapLocation();
            location.errorCode = ERROR_NO_FIX;
            location.errorInfo = setting == null ? "no location fix" : "no location fix: " + e.getMessage();
        }
        return location;
    }
}
