package com.prinetor.textile.dgnewrelease.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;

import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.utils.SoftInputUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 基础 Activity  通过泛型绑定 BasePresenter
 */
public abstract class DGBaseActivity<T extends DGBasePresenter> extends AppCompatActivity {

    protected ImmersionBar mImmersionBar;
    protected String TAG = this.getClass().getSimpleName();
    protected Context mContext;
    protected Activity mActivity;
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected int page = 1;//页数
    protected int pageSize = 20;//每页的条数大小
    /**
     * 总页数
     */
    protected int totalPages;
    protected T presenter;
    private boolean fitsSystemWindows;// 有导航栏   false 无
    private boolean isHandlerKeyboard;// 判断软键盘   false 无
    private boolean isTransparentStatus = true;// 状态栏是否透明  默认是true

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        setContentView(contentRes());
        ButterKnife.bind(this);
        mContext = this;
        mActivity = this;
        // These hooks run before initImmersionbar so subclass overrides can set the flags it
        // reads.
        setFitsSystemWindows();
        handlerKeyboard();
        setTransparentStataus();
        initImmersionbar();
        // The presenter exists before initParams, so every later hook can use it. loadData(false)
        // runs last, after views and events are set up.
        presenter = setPresenter();
        initParams();
        initView();
        initData();
        handEvent();
        loadData(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计时长
        MobclickAgent.onPause(this);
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

    /**
     * 设置布局res
     *
     * @return
     */
    @LayoutRes
    protected abstract int contentRes();

    /**
     * 设置 presenter  在initParams 之前
     */
    protected abstract T setPresenter();

    public void setTransparentStataus() {
    }

    public void setTransparentStatus(boolean transparent) {
        this.isTransparentStatus = transparent;
    }

    /**
     * 显示菊花
     */
    public void showLoading() {
    }

    /**
     * 隐藏菊花
     */
    public void hideLoading() {

    }

    /**
     * 无数据
     */
    public void showNoData() {

    }

    /**
     * 显示异常
     */
    public void showException() {

    }

    /**
     * 隐藏无数据
     */
    public void hideNoData() {

    }

    public void hideException() {

    }

    public void hideAll() {
        hideLoading();
        hideNoData();
        hideException();
    }

    public void calculationTotalPages(int totalRows) {
        // This rounds up: 41 rows at 20 per page gives 3 pages, 40 gives 2, and 0 gives 0.
        if (totalRows % pageSize == 0) {
            totalPages = totalRows / pageSize;
        } else {
            totalPages = (totalRows / pageSize) + 1;
        }
    }

    /**
     * 沉浸模式
     */
    public void setFitsSystemWindows() {

    }

    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
    }

    public void setHandlerKeyboard(boolean handlerKeyboard) {
        this.isHandlerKeyboard = handlerKeyboard;
    }


    public void handlerKeyboard() {

    }

    private void initImmersionbar() {
        mImmersionBar = ImmersionBar.with(this);
        if (isTransparentStatus) {
            mImmersionBar.transparentStatusBar();
        }
        mImmersionBar.fitsSystemWindows(fitsSystemWindows);
        if (isHandlerKeyboard) {
            mImmersionBar.keyboardEnable(isHandlerKeyboard, 34);
        }
        mImmersionBar.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every activity is unregistered from JMessageClient events here.
        JMessageClient.unRegisterEventReceiver(this);
        DGToastUtils.onDestroy();
        if (presenter != null) {
            // This unbinds the view so presenter callbacks arriving after destroy are ignored.
            presenter.onDestroy();
        }
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back always ends in finish after the delay.
        SoftInputUtils.hideKeybord(this);
        // 等软键盘收起后再关闭页面
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300L);
    }
}
