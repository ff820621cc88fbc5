/*
 * Stand-in for the AMap location SDK's client (device location, an outside service needing a
 * device and an API key). The device's position is the JVM system property textile.location,
 * "lat,lng,province,city,district,adCode" (e.g. "30.27,120.15,浙江省,杭州市,西湖区,330106").
 * Each startLocation answers once on the main thread: that fix, or, when the property is unset
 * or malformed, a result with error code AMapLocation.ERROR_NO_FIX.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private AMapLocationClientOption option;
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(AMapLocation.fromSetting(System.getProperty("textile.location")));
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
