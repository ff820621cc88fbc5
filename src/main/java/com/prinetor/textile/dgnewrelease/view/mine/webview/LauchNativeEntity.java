package com.prinetor.textile.dgnewrelease.view.mine.webview;

import java.util.Map;

/**
 * Request of an H5 page to open a native screen: flag names the screen (LauchNativeOfH5Util),
 * params become its extras.
 */
public class LauchNativeEntity {

    private String flag;
    private Map<String, Object> params;
    private boolean needLogin;

    public String getFlag() {
        return flag;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }
}
