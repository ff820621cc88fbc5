/*
 * Builds a three-column province, city and area picker from the application's area tree and
 * reports each choice through OnAreaSelectListener. init fills the province column, adds a "不限"
 * entry at the top and creates the three adapters; handleEvent then wires their clicks, so it must
 * run after init. Picking a province loads its children into the city column behind a "全" header
 * row and preselects the first real city. That city's children fill the area column the same way,
 * and the stored province and city are reported together with the clicked area.
 */
package com.prinetor.textile.dgnewrelease.widget.area;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.TApplication;
import com.prinetor.textile.dgnewrelease.model.AreaEntity;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectLayout extends LinearLayout {
    private View contentView;
    private TextView tvLocation;
    private RecyclerView rvProvice;
    private RecyclerView rvCity;
    private RecyclerView rvArea;
    private ProviceAdapter proviceAdapter;
    private CityAdapter cityAdapter;
    private AreaAdapter areaAdapter;

    /**
     * citys and areas are later replaced by an entity's own children list, so header rows inserted
     * into them stay in that entity's list.
     */
    private List<AreaEntity> provices = new ArrayList<>();
    private List<AreaEntity> citys = new ArrayList<>();
    private List<AreaEntity> areas = new ArrayList<>();
    private AreaEntity selectProvice;
    private AreaEntity selectCity;
    private AreaEntity selectArea;
    private OnAreaSelectListener onAreaSelectListener;
    private boolean isShowAll;

    public AreaSelectLayout(Context context) {
        this(context, null);
    }

    public AreaSelectLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AreaSelectLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        handleEvent();
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Copied into a new list, so inserting the "不限" row does not alter the application's
        // shared list.
        provices.addAll(TApplication.get(getContext()).filterAreaEntities);
        AreaEntity showAll = new AreaEntity();
        showAll.name = "不限";
        showAll.fullName = "不限";
        // The -1 codes mark this row; the province handler recognizes it by position 0 with both
        // codes equal to -1.
        showAll.code = -1;
        showAll.parentCode = -1;
        provices.add(0,showAll);

         contentView = LayoutInflater.from(context).inflate(R.layout.layout_area_selected, this, true);
        tvLocation = contentView.findViewById(R.id.tv_location);
        rvProvice = contentView.findViewById(R.id.rv_provice);
        rvProvice.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        proviceAdapter = new ProviceAdapter(provices, 0);
        rvProvice.setAdapter(proviceAdapter);

        rvCity = contentView.findViewById(R.id.rv_city);
        rvCity.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        cityAdapter = new CityAdapter(citys, 0);
        rvCity.setAdapter(cityAdapter);
        if (null != citys&&!citys.isEmpty()) {
            cityAdapter.setSelectPosition(citys.size() > 1 ? 1 : 0);
        }
        rvArea = contentView.findViewById(R.id.rv_area);
        rvArea.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        areaAdapter = new AreaAdapter(areas, 0);
        rvArea.setAdapter(areaAdapter);
    }

    /**
     * Prepends a "全" row with the city's code and parent code, so area row 0 stands for the whole
     * city. The insert is skipped when the first row already has this city's code, which happens
     * when the same city is picked again, because areas is that city's own children list.
     */
    private void addAllCity(AreaEntity data) {
        if (areas == null){
            areas = new ArrayList<>();
        }
        if (areas != null && (areas.isEmpty() ||(!areas.isEmpty() && areas.get(0).code != data.code))) {
            AreaEntity allCity = new AreaEntity();
            allCity.code = data.code;
            allCity.parentCode = data.parentCode;
            allCity.name = "全" + data.name;
            allCity.fullName = "全" + data.name;
            areas.add(0, allCity);
        }
    }
    /**
     * Works like addAllCity for the city column: a null children list becomes a new list holding
     * only the province's "全" row, so citys is never empty afterwards.
     */
    private void addAllProvice(AreaEntity data) {
        if (citys == null){
            citys = new ArrayList<>();
        }
        if (citys != null && (citys.isEmpty() || (!citys.isEmpty() && citys.get(0).code != data.code))) {
            AreaEntity allCity = new AreaEntity();
            allCity.code = data.code;
            allCity.parentCode = data.parentCode;
            allCity.name = "全" + data.name;
            allCity.fullName = "全" + data.name;
            citys.add(0, allCity);
        }
    }

    private void handleEvent() {
        proviceAdapter.setOnSelectedChanged(new OnSelectedChanged<AreaEntity>() {
            @Override
            public void selectedChanged(int position, AreaEntity item) {

                AreaEntity areaEntity = provices.get(position);
                // The "不限" row reports only itself and empties the other two columns; the stored
                // province and city are left as they were.
                if (position==0&& areaEntity.code ==-1 && areaEntity.parentCode==-1){
                    //不限
                    if (onAreaSelectListener != null) {
                        onAreaSelectListener.areaSelectListener(areaEntity, null, null);

                    }
                    citys = new ArrayList<>();
                    areas = new ArrayList<>();
                    cityAdapter.refresh(citys);
                    areaAdapter.refresh(areas);
                    return;
                }
                selectProvice = areaEntity;
                citys = areaEntity.children;
                addAllProvice(areaEntity);
                cityAdapter.refresh(citys);
                // With the header present, index 1 is the first real city, and index 0 is used
                // only when the province has no children; for example, children [A, B] become [全P,
                // A, B] and A is highlighted.
                if (null != citys && !citys.isEmpty()) {
                    cityAdapter.setSelectPosition(citys.size() > 1 ? 1 : 0);
                }
                if (null != citys && !citys.isEmpty()) {
                    AreaEntity cityItem = citys.size() > 1 ? citys.get(1) : citys.get(0);
                    selectCity = cityItem ;

                    areas = cityItem.children;
                    addAllCity(cityItem);
                } else {
                    selectCity = null;
                    areas.clear();
                }
                areaAdapter.refresh(areas);


            }
        });
        cityAdapter.setOnSelectedChanged(new OnSelectedChanged<AreaEntity>() {
            @Override
            public void selectedChanged(int position, AreaEntity item) {

                // Row 0 is the "全" province header, so the province is reported with no city and
                // no area.
                if (position == 0) {
                    if (onAreaSelectListener != null) {
                        onAreaSelectListener.areaSelectListener(selectProvice,null,null);

                    }
                } else {
                    // Other rows are real cities; CityAdapter fires this only for a changed row,
                    // so the area list is rebuilt once for each new city.
                    AreaEntity areaEntity = citys.get(position);
                    selectCity = areaEntity ;

                    areas = areaEntity.children;
                    addAllCity(areaEntity);
                    areaAdapter.refresh(areas);
                }

            }
        });
        areaAdapter.setOnSelectedChanged(new OnSelectedChanged() {
            @Override
            public void selectedChanged(int position, Object item) {
                // Row 0 is the city's "全" header and is reported as a null area; other rows are
                // looked up in areas rather than taken from item.
                AreaEntity areaEntity = (position == 0?null : areas.get(position)) ;
                if (onAreaSelectListener != null) {
                    onAreaSelectListener.areaSelectListener(selectProvice,selectCity,areaEntity);

                }
            }
        });

    }


    public void setLocation(String location) {
        // Null or empty text is ignored and the previous label stays.
        if (!TextUtils.isEmpty(location)) {
            tvLocation.setText(location);
        }

    }

    public void setOnAreaSelectListener(OnAreaSelectListener onAreaSelectListener) {
        this.onAreaSelectListener = onAreaSelectListener;
    }

    public interface OnAreaSelectListener {
        /**
         * city and area are null when "不限" or the province's "全" row is picked; only area is null
         * for the "全" row of the area column.
         */
        void areaSelectListener(AreaEntity provice,AreaEntity city,AreaEntity area);
    }
}
