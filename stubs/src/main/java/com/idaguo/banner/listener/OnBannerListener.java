// Stand-in for the maker's Banner library (not served): click on an image, 0-based position.
package com.idaguo.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
