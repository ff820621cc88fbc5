// Stand-in for the maker's ImmersionBar library (not served): which system bar to hide.
package com.idaguo.immersionbar;

public enum BarHide {
    FLAG_HIDE_STATUS_BAR
}
