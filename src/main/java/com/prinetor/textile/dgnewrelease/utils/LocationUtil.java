/*
 * startLocate builds a fresh one-shot client, and its listener tears that client down on its first
 * report before looking at the result. The callback field is read only when a report arrives, so
 * it can be set before or after startLocate. The area is found by walking TApplication's area tree
 * depth first, matching the numeric adCode.
 */
package com.prinetor.textile.dgnewrelease.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.prinetor.textile.TApplication;
import com.prinetor.textile.dgnewrelease.model.AreaEntity;

import java.util.List;

/**
 * One-shot AMap location. On a fix the callback gets the address, the coordinates, the fix and
 * the area of the app's area tree whose code is the fix's adCode (null when the tree lacks it).
 * A failed fix calls nothing back.
 */
public class LocationUtil {

    private ILocationCallBack mLocationCallBack;
    private AMapLocationClient mLocationClient;

    public void setLocationCallBack(ILocationCallBack locationCallBack) {
        mLocationCallBack = locationCallBack;
    }

    public void startLocate(Context context) {
        // Destroying a client that is still running means a second call replaces the first request
        // instead of leaving two clients reporting.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // The client is cleared before the result is checked, so a failed fix releases it
                // too.
                if (mLocationClient != null) {
                    mLocationClient.stopLocation();
                    mLocationClient.onDestroy();
                    mLocationClient = null;
                }
                if (location == null || location.getErrorCode() != 0) {
                    DGLogUtils.e("location", location == null ? "null" : location.getErrorInfo());
                    return;
                }
                if (mLocationCallBack != null) {
                    // Missing parts become empty text: province "广东省", city "深圳市" and a null
                    // district give "广东省深圳市".
                    String address = nvl(location.getProvince()) + nvl(location.getCity()) + nvl(location.getDistrict());
                    mLocationCallBack.callBack(address, location.getLatitude(), location.getLongitude(), location,
                            findArea(TApplication.getInstant().areaEntities, location.getAdCode()));
                }
            }
        });
        mLocationClient.startLocation();
    }

    private static String nvl(String s) {
        return s == null ? "" : s;
    }

    /**
     * The area of the tree (provinces, their cities, their counties) with the given code.
     */
    static AreaEntity findArea(List<AreaEntity> areas, String adCode) {
        int code;
        try {
            // adCode is text; a null or non-numeric code gives null instead of an exception.
            code = Integer.parseInt(adCode);
        } catch (NumberFormatException e) {
            return null;
        }
        return findArea(areas, code);
    }

    private static AreaEntity findArea(List<AreaEntity> areas, int code) {
        // A leaf's null children list ends the recursion.
        if (areas == null) {
            return null;
        }
        for (AreaEntity area : areas) {
            // An area's own code is checked before its children, and the first match in list order
            // wins, so a duplicate code deeper down or later in the list is never reached.
            if (area.code == code) {
                return area;
            }
            AreaEntity child = findArea(area.children, code);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    public interface ILocationCallBack {
        void callBack(String address, double latitude, double longitude, AMapLocation location, AreaEntity areaEntity);
    }
}
