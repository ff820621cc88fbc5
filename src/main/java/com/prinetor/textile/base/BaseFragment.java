/*
 * Base of the app's fragments. ctx is the host activity, captured when the view is created, so
 * showToast and the gotoActivity helpers use it only after onCreateView has run.
 * setUserVisibleHint forwards only the change to visible, through visibleToUser, which subclasses
 * may override.
 */
package com.prinetor.textile.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.Serializable;

/**
 * Fragment twin of BaseFragmentActivity: inflates getContentViewId(), then runs initView,
 * initData and initEvent; bind looks views up in that layout.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Context ctx;
    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ctx is set before the init hooks, so they can already use it.
        ctx = getActivity();
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(getContentViewId(), container, false);
        initView();
        initData();
        initEvent();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible is reported; being hidden calls nothing.
        if (isVisibleToUser) {
            visibleToUser();
        }
    }

    /** Called when the page becomes visible to the user. */
    public void visibleToUser() {
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();

    @Override
    public void onClick(View v) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T bind(int id) {
        // Works only after onCreateView, since rootView is null before it. The cast is unchecked,
        // so a wrong T fails with ClassCastException at the caller's assignment.
        return (T) rootView.findViewById(id);
    }

    public void showToast(String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLog(String msg) {
        // String.valueOf turns a null message into "null", so logging still works.
        Log.d(getClass().getSimpleName(), String.valueOf(msg));
    }

    public void gotoActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(ctx, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void gotoActivity(Class<?> cls, int key) {
        Intent intent = new Intent(ctx, cls);
        // The target activity reads this extra as an int under "key".
        intent.putExtra("key", key);
        startActivity(intent);
    }

    public void gotoActivityWithBean(Class<?> cls, Serializable bean1, Serializable bean2) {
        Intent intent = new Intent(ctx, cls);
        intent.putExtra("bean1", bean1);
        intent.putExtra("bean2", bean2);
        startActivity(intent);
    }
}
