package com.prinetor.textile.dgnewrelease.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;

public abstract class DGBaseFragment<T extends DGBasePresenter> extends Fragment {

    protected View contentView;
    protected String TAG = this.getClass().getSimpleName();
    protected Context mContext;
    protected Activity mActivity;
    protected int page = 1;
    protected int pageSize = 20;
    /**
     * 总页数
     */
    protected int totalPages;
    protected T presenter;
    protected ImmersionBar mImmersionBar;
    /**
     * Unlike the activity, a fragment fits system windows by default.
     */
    protected boolean fitsSystemWindows = true;// 有导航栏   false 无
    protected boolean isTransparentStatus = true;// 状态栏是否透明  默认是true
    protected boolean isHandlerKeyboard; // 判断软键盘

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        mActivity = getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (contentView == null) {
            // The view is inflated without a parent and kept across onCreateView calls, so
            // recreating the view reuses the same layout.
            contentView = inflater.inflate(contentRes(), null, false);
        } else {// 复用已有的布局前先从原父布局移除
            // A reused view may still be attached to its old container. A view can have only one
            // parent, so adding it again would throw.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        // All hooks below, including presenter creation and loadData(false), run again each time
        // the view is recreated, even though the layout is reused.
        ButterKnife.bind(this, contentView);
        setFitsSystemWindows();
        handlerKeyboard();
        setTransparentStataus();
        initImmersionbar();
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = setPresenter();
        initParams();
        initView();
        initData();
        handEvent();
        loadData(false);
        return contentView;
    }

    protected void initParams() {

    }

    protected void initView() {

    }

    protected void initData() {

    }

    protected void handEvent() {

    }

    protected void loadData(boolean clearPage) {

    }

    protected abstract T setPresenter();

    public void setTransparentStataus() {
    }

    public void setFitsSystemWindows() {
    }

    public void handlerKeyboard() {
    }

    public void setTransparentStatus(boolean transparent) {
        this.isTransparentStatus = transparent;
    }

    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
    }

    public void setHandlerKeyboard(boolean handlerKeyboard) {
        this.isHandlerKeyboard = handlerKeyboard;
    }

    protected void initImmersionbar() {
        mImmersionBar = ImmersionBar.with(this);
        if (isTransparentStatus) {
            mImmersionBar.transparentStatusBar();
        }
        // The keyboard flag is always passed through here, while the activity sets it only when it
        // is on.
        mImmersionBar.keyboardEnable(isHandlerKeyboard);
        mImmersionBar.fitsSystemWindows(fitsSystemWindows);
        mImmersionBar.init();
    }

    /**
     * 设置布局res
     *
     * @return
     */
    @LayoutRes
    public abstract int contentRes();

    @Override
    public void onDestroy() {
        // The presenter is unbound before super.onDestroy.
        DGToastUtils.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 显示菊花
     */
    public void showLoading() {
        // Each show method hides the other two states so only one of loading, empty or error
        // shows. Subclasses do the actual hiding in the hide methods.
        hideNoData();
        hideException();
    }

    /**
     * 显示无数据
     */
    public void showNoData() {
        hideLoading();
        hideException();
    }

    /**
     * 显示异常
     */
    public void showException() {
        hideLoading();
        hideNoData();
    }

    /**
     * 隐藏菊花
     */
    public void hideLoading() {
    }

    /**
     * 隐藏无数据
     */
    public void hideNoData() {

    }

    /**
     * 隐藏异常
     */
    public void hideException() {

    }

    public void hideAll() {
        hideLoading();
        hideNoData();
        hideException();
    }

    public void calculationTotalPages(int totalCount) {
        // A non-positive total leaves totalPages unchanged, whereas the activity sets it to 0. For
        // example, 41 at 20 per page gives 3.
        if (totalCount <= 0) {
            return;
        }
        if (totalCount % pageSize == 0) {
            totalPages = totalCount / pageSize;
        } else {
            totalPages = (totalCount / pageSize) + 1;
        }
    }
}
