/*
 * Implements the area-selection presenter contract, and its onDestroy does no cleanup.
 */
package com.prinetor.textile.dgnewrelease.view.area;

/**
 * description: 地区选择
 */
public class AreaSelectedPresenter implements AreaSelectedContract.Presenter {

    @Override
    public void onDestroy() {

    }
}
