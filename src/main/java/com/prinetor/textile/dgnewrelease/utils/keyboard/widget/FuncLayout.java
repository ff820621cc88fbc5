package com.prinetor.textile.dgnewrelease.utils.keyboard.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel area under the chat input. It holds panels by key and shows at most one of them, at a
 * fixed height; listeners hear when a panel opens and when the area closes.
 */
public class FuncLayout extends LinearLayout {

    public static final int NONE = Integer.MIN_VALUE;
    private static final int PANEL_HEIGHT_DP = 220;

    private final SparseArray<View> panels = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> listeners = new ArrayList<>();
    private int currentKey = NONE;

    public FuncLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public void addFuncView(int key, View view) {
        if (panels.get(key) != null) {
            return;
        }
        panels.put(key, view);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the panel of this key, or closes the area when that panel is already showing.
     */
    public void toggleFuncView(int key) {
        if (currentKey == key) {
            hideAllFuncView();
        } else {
            showFuncView(key);
        }
    }

    public void showFuncView(int key) {
        if (panels.get(key) == null) {
            return;
        }
        for (int i = 0; i < panels.size(); i++) {
            panels.valueAt(i).setVisibility(panels.keyAt(i) == key ? VISIBLE : GONE);
        }
        currentKey = key;
        int height = (int) (PANEL_HEIGHT_DP * getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
        setVisibility(VISIBLE);
        for (OnFuncKeyBoardListener l : listeners) {
            l.OnFuncPop(height);
        }
    }

    public void hideAllFuncView() {
        if (currentKey == NONE) {
            return;
        }
        for (int i = 0; i < panels.size(); i++) {
            panels.valueAt(i).setVisibility(GONE);
        }
        currentKey = NONE;
        setVisibility(GONE);
        for (OnFuncKeyBoardListener l : listeners) {
            l.OnFuncClose();
        }
    }

    public int getCurrentFuncKey() {
        return currentKey;
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        listeners.add(listener);
    }

    public interface OnFuncKeyBoardListener {
        /**
         * A panel opened with this height in pixels.
         */
        void OnFuncPop(int height);

        void OnFuncClose();
    }
}
