/*
 * Stand-in for the AMap location SDK's request options (device location, an outside service).
 * Kept only: the stand-in client always answers once per startLocation.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    private boolean onceLocation;
    private boolean needAddress = true;

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
