package com.prinetor.textile.dgnewrelease.base;

/**
 * 基础presenter
 */
public interface DGBasePresenter {
    /**
     * 解绑view  不要忘记 调用此方法
     * onDestroy
     */
    void onDestroy();
}
