package com.prinetor.textile.common.utils;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Small view helpers of the old screens.
 */
public final class WidgetUtils {

    private WidgetUtils() {
    }

    /** Shows or hides the password in pwd; the eye is selected while it shows. */
    public static void eye(ImageView eye, EditText pwd) {
        boolean show = !eye.isSelected();
        eye.setSelected(show);
        pwd.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        pwd.setSelection(pwd.getText().length());
    }

    /** Shows an HTML fragment, scaled to the screen width. */
    public static void initWebView(WebView webView, String html) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        String body = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
        webView.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
    }
}
