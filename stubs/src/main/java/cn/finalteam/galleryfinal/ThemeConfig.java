// Stand-in for GalleryFinal's ThemeConfig (not served): the gallery screen's title bar colour.
package cn.finalteam.galleryfinal;

import android.graphics.Color;

public class ThemeConfig {

    final int titleBarBgColor;

    private ThemeConfig(Builder builder) {
        titleBarBgColor = builder.titleBarBgColor;
    }

    public static class Builder {
        private int titleBarBgColor = Color.DKGRAY;

        public Builder setTitleBarBgColor(int color) {
            titleBarBgColor = color;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
