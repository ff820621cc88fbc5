/*
 * Base fragment that inflates its layout once and reuses it, sets up the status bar through
 * ImmersionBar, and holds back the first data load until the fragment is both visible and fully
 * set up. onCreateView runs the subclass hooks in a fixed order and then marks the fragment
 * prepared. Both setUserVisibleHint and onCreateView call lazyLoad, which calls loadData(false) at
 * most once per instance.
 */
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

public abstract class DGLazyBaseFragment<T extends DGBasePresenter> extends Fragment {

    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected Activity mActivity;
    protected T presenter;
    protected int page = 1;
    protected int pageSize = 20;
    protected int totalPages;

    protected ImmersionBar mImmersionBar;
    private boolean fitsSystemWindows = true;
    private boolean isPrepared;
    private boolean isVisible;
    private boolean isFirstInLoad = true;

    private boolean isHandlerKeyboard;

    protected View contentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field that outlives view destruction. When the view is
        // recreated, the same instance is reused and first removed from its old parent, because a
        // View that still has a parent cannot be added to a new one.
        if (contentView == null) {
            contentView = inflater.inflate(contentRes(), null, false);
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        // Binding and every later hook run on each onCreateView call, so setPresenter builds a new
        // presenter each time.
        ButterKnife.bind(this, contentView);

        // These hooks run before initImmersionbar, so a subclass can call
        // setFitsSystemWindows(boolean) or setHandlerKeyboard(boolean) inside them and the values
        // take effect.
        setFitsSystemWindows();
        handlerKeyboard();

        initImmersionbar();
        presenter = setPresenter();
        initParams();
        initView();
        initData();
        handEvent();
        // This is set only after all hooks, so a visibility change that arrives earlier cannot
        // reach loadData on a half-built fragment.
        isPrepared = true;
        lazyLoad();
        return contentView;
    }

    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
    }

    public void setFitsSystemWindows() {

    }

    public void setHandlerKeyboard(boolean handlerKeyboard) {
        isHandlerKeyboard = handlerKeyboard;
    }

    public void handlerKeyboard() {

    }

    private void initImmersionbar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.keyboardEnable(isHandlerKeyboard);//解决软键盘与底部输入框冲突问题，默认为false
        mImmersionBar.fitsSystemWindows(fitsSystemWindows);//解决状态栏和布局重叠问题，默认为true
        mImmersionBar.init();
    }

    @LayoutRes
    abstract public int contentRes();

    protected void initParams() {

    }

    protected void initView() {

    }

    protected void initData() {

    }

    protected void handEvent() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView. If true arrives first, isVisible is set but
        // lazyLoad does nothing until onCreateView sets isPrepared and calls it again.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    protected void lazyLoad() {
        // The flag is cleared before loading, so later visibility changes never trigger another
        // load from here.
        if (isVisible && isPrepared && isFirstInLoad) {
            isFirstInLoad = false;
            loadData(false);
        }
    }

    protected void loadData(boolean isLoadMore) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DGToastUtils.onDestroy();
        // The presenter is null if onCreateView never ran or if setPresenter returned null.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /***
     * 设置数据进度条
     */
    public void showLoading() {
        // Each show method hides the other two states first; the hide methods are empty hooks for
        // subclasses to fill in.
        hideNoData();
        hideException();
    }

    public void hideLoading() {

    }

    /**
     * 设置无数据
     */
    public void showNoData() {
        hideLoading();
        hideException();
    }

    public void hideNoData() {

    }

    /**
     * 设置异常
     */
    public void showException() {
        hideLoading();
        hideNoData();
    }

    public void hideException() {
    }

    public void hideAll() {
        hideLoading();
        hideNoData();
        hideException();
    }


    /***
     * 计算页数
     *
     * @param size
     */
    public void calculationTotalPages(int size) {

        // This is a ceiling division by pageSize: 45 items give 45 / 20 + 1 = 3 pages, and 40 give
        // exactly 2. A size of zero or less leaves totalPages unchanged.
        if (size <= 0) {
            return;
        }
        if (size % pageSize == 0) {
            totalPages = size / pageSize;
        } else {
            totalPages = size / pageSize + 1;
        }
    }

    protected abstract T setPresenter();
}
