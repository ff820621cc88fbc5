// Stand-in for the maker's ImmersionBar library (not served): lays the activity out under a
// coloured or transparent status bar, with dark or light status icons, optional fitsSystemWindows
// on the content root, a hidden status bar, and a keyboard-aware bottom padding.
package com.idaguo.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private final Activity activity;
    private final Window window;
    private int statusBarColor = Color.TRANSPARENT;
    private boolean darkFont;
    private float darkAlpha;
    private boolean fitsSystemWindows;
    private boolean keyboardEnable;
    private int keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    private BarHide barHide;
    private boolean initialized;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        this.window = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** The bar of the activity that holds the fragment. */
    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar transparentStatusBar() {
        statusBarColor = Color.TRANSPARENT;
        return reapply();
    }

    /** A colour resource id. */
    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return reapply();
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /**
     * Dark status icons. Where the platform has no dark icons (before API 23) the bar colour is
     * darkened by alpha (0..1) instead, so light icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        darkFont = isDarkFont;
        darkAlpha = alpha;
        return reapply();
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return reapply();
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return reapply();
    }

    public ImmersionBar keyboardEnable(boolean enable, int softInputMode) {
        keyboardEnable = enable;
        keyboardMode = softInputMode;
        return reapply();
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide;
        return reapply();
    }

    public BarConfig getBarConfig() {
        return new BarConfig(activity);
    }

    /** Applies the settings; a setting changed after init is applied at once. */
    public void init() {
        initialized = true;
        int color = statusBarColor;
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (darkFont) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                color = blendToBlack(color, darkAlpha);
            }
        }
        if (barHide == BarHide.FLAG_HIDE_STATUS_BAR) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        window.getDecorView().setSystemUiVisibility(flags);

        View root = contentRoot();
        if (root != null) {
            root.setFitsSystemWindows(fitsSystemWindows);
            ViewCompat.requestApplyInsets(root);
        }
        if (keyboardEnable) {
            window.setSoftInputMode(keyboardMode);
            watchKeyboard();
        } else {
            unwatchKeyboard();
        }
    }

    public void destroy() {
        unwatchKeyboard();
        initialized = false;
    }

    private ImmersionBar reapply() {
        if (initialized) {
            init();
        }
        return this;
    }

    private View contentRoot() {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
    }

    private static int blendToBlack(int color, float alpha) {
        float keep = 1f - Math.max(0f, Math.min(1f, alpha));
        int a = Color.alpha(color);
        if (alpha > 0 && a < 0xFF) {
            // A see-through bar darkens by becoming more opaque black.
            a = (int) (a + (0xFF - a) * (1f - keep));
        }
        return Color.argb(a, (int) (Color.red(color) * keep), (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
    }

    /**
     * The layout runs under the status bar, where adjustResize does not shrink a root that does
     * not fit system windows; such a root gets the keyboard's height as bottom padding instead.
     */
    private void watchKeyboard() {
        if (keyboardListener != null || fitsSystemWindows) {
            return;
        }
        final View decor = window.getDecorView();
        final View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int covered = decor.getHeight() - visible.bottom;
                int padding = covered > decor.getHeight() / 5 ? covered : 0;
                if (content.getPaddingBottom() != padding) {
                    content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), padding);
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    private void unwatchKeyboard() {
        if (keyboardListener == null) {
            return;
        }
        window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        keyboardListener = null;
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), 0);
        }
    }
}
