/*
 * Shows a three-column province, city and area picker over the area tree held by the application,
 * and returns the picked path to the caller. initParams picks the starting selection from a
 * "current_area" extra or from the first entries, initView builds the three adapters at those
 * positions, and handEvent attaches listeners to those adapters, so initView must run first.
 * Picking a province or city redraws the columns below it. callback ends every successful pick by
 * setting the activity result and posting the same event on EventBus. The locate button resolves
 * the device's area code against the same tree.
 */
package com.prinetor.textile.dgnewrelease.view.area;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.prinetor.textile.R;
import com.prinetor.textile.TApplication;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.event.AreaSelectedEvent;
import com.prinetor.textile.dgnewrelease.model.AreaEntity;
import com.prinetor.textile.dgnewrelease.utils.LocationUtil;
import com.prinetor.textile.dgnewrelease.widget.area.AreaAdapter;
import com.prinetor.textile.dgnewrelease.widget.area.CityAdapter;
import com.prinetor.textile.dgnewrelease.widget.area.OnSelectedChanged;
import com.prinetor.textile.dgnewrelease.widget.area.ProviceAdapter;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 地区选择
 */
public class AreaSelectedActivity extends DGBaseActivity<AreaSelectedPresenter> {
    @BindView(R.id.top_layout)
    View topLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.rv_provice)
    RecyclerView rvProvice;
    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.rv_area)
    RecyclerView rvArea;

    private ProviceAdapter proviceAdapter;
    private CityAdapter cityAdapter;
    private AreaAdapter areaAdapter;
    /**
     * provinces is the whole tree; citys and areas point at the children lists of the selected
     * province and city, so reassigning them is how the lower columns follow the selection.
     */
    private List<AreaEntity> provinces;
    private List<AreaEntity> citys;
    private List<AreaEntity> areas;
    /**
     * Any of these may be null, and callback passes them on as they are.
     */
    private AreaEntity selectedProvince, selectedCity, selectedArea;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AreaSelectedActivity.class));
    }

    /**
     * The caller receives RESULT_OK with an AreaSelectedEvent under the "area" extra, sent by
     * callback.
     */
    public static void launchResult(Activity context) {
        context.startActivityForResult(new Intent(context, AreaSelectedActivity.class), DGConstant.REQ_CODE_AREA);
    }

    public static void launchResult(Activity context, AreaEntity area) {
        Intent intent = new Intent(context, AreaSelectedActivity.class);
        // initParams reads this extra to preselect the province, city and area that contain this
        // code.
        intent.putExtra("current_area", area);
        context.startActivityForResult(intent, DGConstant.REQ_CODE_AREA);

    }

    public static void launch(Context context, int position) {
        Intent intent = new Intent(context, AreaSelectedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void initParams() {
        provinces = TApplication.get(mContext).areaEntities;
        // With no tree loaded, every selection stays null and initView opens all columns at
        // position 0.
        if (provinces == null || provinces.isEmpty())
            return;

        //编辑跳转区域处理
        if (getIntent() != null) {
            Serializable area = getIntent().getSerializableExtra("current_area");
            if (area instanceof AreaEntity) {
                AreaEntity temp = (AreaEntity) area;
                //选中省
                for (AreaEntity province : provinces) {
                    // Province codes end in four zeros, so for code 123456 the match is 123456 -
                    // 3456 = 120000.
                    if (province.code == temp.code - temp.code % 10000) {
                        selectedProvince = province;
                        break;
                    }
                }

                //选中市
                if (selectedProvince != null && selectedProvince.children != null) {
                    citys = selectedProvince.children;
                    for (AreaEntity city : selectedProvince.children) {
                        // City codes end in two zeros: 123456 - 56 = 123400.
                        if (city.code == temp.code - temp.code % 100) {
                            selectedCity = city;
                            break;
                        }
                    }

                }

                //选中区
                if (selectedCity != null && selectedCity.children != null) {
                    areas = selectedCity.children;
                    for (AreaEntity area1 : selectedCity.children) {
                        // The area level needs an exact code match.
                        if (area1.code == temp.code) {
                            selectedArea = area1;
                            break;
                        }
                    }
                }
                // Skips the default choice even if nothing matched, leaving unmatched levels null
                // so their columns start at position 0.
                return;
            }
        }

        //默认选中第一个省市区
        selectedProvince = provinces.get(0);
        citys = selectedProvince.children;
        if (citys != null && !citys.isEmpty()) {
            selectedCity = citys.get(0);
            areas = selectedCity.children;
        }

    }

    @Override
    protected void initView() {
        rvProvice.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // A null selection maps to the first row; otherwise the row is found by identity in the
        // displayed list.
        int proPosition = selectedProvince == null ? 0 : provinces.indexOf(selectedProvince);
        rvProvice.setAdapter(proviceAdapter = new ProviceAdapter(provinces, proPosition));
        rvProvice.scrollToPosition(proPosition);

        rvCity.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        int cityPosition = selectedCity == null ? 0 : citys.indexOf(selectedCity);
        rvCity.setAdapter(cityAdapter = new CityAdapter(citys, cityPosition));
        rvCity.scrollToPosition(cityPosition);

        rvArea.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        int areaPosition = selectedArea == null ? 0 : areas.indexOf(selectedArea);
        rvArea.setAdapter(areaAdapter = new AreaAdapter(areas, areaPosition));
        rvArea.scrollToPosition(areaPosition);

        //沉浸式状态栏toolbar处理
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
        layoutParams.topMargin = mImmersionBar.getBarConfig().getStatusBarHeight();
        topLayout.setLayoutParams(layoutParams);

    }

    @Override
    protected void handEvent() {

        // Choosing a province moves the city column to its first city and the area column to that
        // city's first area. If a level below is empty, the pick finishes at once instead.
        proviceAdapter.setOnSelectedChanged(new OnSelectedChanged<AreaEntity>() {
            @Override
            public void selectedChanged(int position, AreaEntity data) {
                AreaEntity province = provinces.get(position);
                selectedProvince = province;
                citys = province.children;
                if (citys == null || citys.isEmpty()) {
                    // A province without cities is returned as both province and area, with no
                    // city.
                    callback(selectedProvince, null, province);
                    return;
                }
                AreaEntity city = citys.get(0);
                selectedCity = city;
                areas = city.children;
                if (areas != null && !areas.isEmpty()) {
                    selectedArea = areas.get(0);

                    //更新之后的选择
                    cityAdapter.setSelectPosition(0);
                    cityAdapter.refresh(citys);
                    areaAdapter.setSelectPosition(0);
                    areaAdapter.refresh(areas);
                } else {
                    // When the first city has no areas, the city is returned as both city and
                    // area.
                    callback(selectedProvince, city, city);
                }
            }
        });

        // Choosing a city resets the area column to its first row, or finishes at once with the
        // city as the area when it has none.
        cityAdapter.setOnSelectedChanged(new OnSelectedChanged<AreaEntity>() {
            @Override
            public void selectedChanged(int position, AreaEntity data) {
                AreaEntity city = citys.get(position);
                selectedCity = city;
                areas = city.children;
                if (areas != null && !areas.isEmpty()) {
                    areaAdapter.setSelectPosition(0);
                    areaAdapter.refresh(areas);
                } else {
                    callback(selectedProvince, city, city);
                }

            }
        });

        areaAdapter.setOnSelectedChanged(new OnSelectedChanged<AreaEntity>() {
            @Override
            public void selectedChanged(int position, AreaEntity data) {
                // An area pick always completes the selection.
                selectedArea = areas.get(position);
                callback(selectedProvince, selectedCity, selectedArea);
            }
        });
    }

    @Override
    protected void initData() {
        tvTitle.setText("地区选择");
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_layout_area_selected;
    }

    @Override
    protected AreaSelectedPresenter setPresenter() {
        return null;
    }

    @OnClick({R.id.fl_back, R.id.tv_local_current})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.tv_local_current:
                // The locate path finishes the activity through callback once the location
                // arrives.
                setLocalResult();
                break;
        }
    }

    /**
     * Starts locating and then maps the returned area code onto the tree with the same arithmetic
     * as initParams. Unlike initParams, it calls callback even when a level does not match, so
     * null entries can be returned.
     */
    private void setLocalResult() {
        LocationUtil locationUtil = new LocationUtil();
        locationUtil.startLocate(getApplicationContext());
        locationUtil.setLocationCallBack(new LocationUtil.ILocationCallBack() {

            @Override
            public void callBack(String description, double latitude, double longitude, AMapLocation aMapLocation, AreaEntity area) {
                // Clears the earlier selection so a level that fails to match is sent as null
                // rather than as a leftover value.
                selectedProvince = null;
                selectedCity = null;
                selectedArea = null;
                //选中省
                for (AreaEntity province : provinces) {
                    if (province.code == area.code - area.code % 10000) {
                        selectedProvince = province;
                        break;
                    }
                }

                //选中市
                if (selectedProvince != null && selectedProvince.children != null) {
                    citys = selectedProvince.children;
                    for (AreaEntity city : selectedProvince.children) {
                        if (city.code == area.code - area.code % 100) {
                            selectedCity = city;
                            break;
                        }
                    }

                }
                //选中区
                if (selectedCity != null && selectedCity.children != null) {
                    areas = selectedCity.children;
                    for (AreaEntity area1 : selectedCity.children) {
                        if (area1.code == area.code) {
                            selectedArea = area1;
                            break;
                        }
                    }
                }
                callback(selectedProvince, selectedCity, selectedArea);
            }
        });
    }

    /**
     * Wraps the three levels in one AreaSelectedEvent, stores it as the "area" result extra and
     * posts it on the default EventBus. Callers started with or without a result both receive the
     * pick before the activity finishes.
     */
    private void callback(AreaEntity proviceEntity, AreaEntity cityEntity, AreaEntity areaEntity) {
        AreaSelectedEvent event = new AreaSelectedEvent();
        event.provice = proviceEntity;
        event.city = cityEntity;
        event.area = areaEntity;
        Intent intent = new Intent();
        intent.putExtra("area", event);
        setResult(Activity.RESULT_OK, intent);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so a caller started for a result receives
        // RESULT_CANCELED.
        finish();
    }
}
