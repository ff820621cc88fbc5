package com.prinetor.textile.dgnewrelease.base;

/**
 * 项目中随时会改变的布局用到的
 */

public interface DGBaseView {
    /**
     * 显示菊花
     */
    void showLoading();

    /**
     * 隐藏菊花
     */
    void hideLoading();

    /**
     * 无数据
     */
    void showNoData();

    /**
     * 显示异常
     */
    void showException();

    /**
     * 隐藏无数据
     */
    void hideNoData();

    /**
     * 隐藏异常情况
     */
    void hideException();

    /**
     * 隐藏所有状态
     */
    void hideAll();
}
