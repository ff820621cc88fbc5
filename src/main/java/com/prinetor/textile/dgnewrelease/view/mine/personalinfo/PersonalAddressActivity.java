/*
 * Lets the user pick a three-level region and edit a detailed address, then hands both back to the
 * caller as an activity result. launch packs the current address and area code into extras.
 * initData restores them and flattens the application's region tree into three parallel picker
 * lists. Tapping the region field opens the picker, whose selection overwrites areaCode. Save
 * returns the edited address and that areaCode with RESULT_OK, while the back control finishes
 * without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.prinetor.textile.dgnewrelease.view.mine.personalinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.prinetor.textile.R;
import com.prinetor.textile.TApplication;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.dgnewrelease.model.AreaEntity;
import com.prinetor.textile.model.JsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desction: 个人地址
 */

public class PersonalAddressActivity extends BaseFragmentActivity {
    private TextView tv_address;
    /**
     * Region code handed back to the caller. It starts as the value passed to launch (null if that
     * extra is absent) and is replaced only when the user confirms a picker selection.
     */
    private String areaCode;
    private EditText et_detailed_address;
    private String address;
    private TextView tv_info2_save;
    private FrameLayout fl_back;

    /**
     * Starts this screen for a result. The caller reads the "address" and "areaCode" extras in
     * onActivityResult under requestCode; save returns them under the same keys used here.
     */
    public static void launch(Activity activity, int requestCode, String address, String areaCode) {
        Intent intent = new Intent(activity, PersonalAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", areaCode);
        bundle.putString("address", address);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_personal_address;
    }

    @Override
    protected void initView() {
        tv_address = bind(R.id.tv_address);
        tv_info2_save = bind(R.id.tv_info2_save);
        et_detailed_address = bind(R.id.et_detailed_address);
        fl_back = bind(R.id.fl_back);
    }


    @Override
    protected void initData() {
        // Reads the extras before building the region lists. Writing into et_detailed_address here
        // relies on initView having bound it already.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                address = bundle.getString("address");
                areaCode = bundle.getString("areaCode");
                et_detailed_address.setText(address);
            }
        }
        returnCityInfo();
    }

    @Override
    protected void initEvent() {
        fl_back.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        tv_info2_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == fl_back) {
            finish();
        } else if (v == tv_address) {
            showPickerView();
        } else if (v == tv_info2_save) {
            // The text is read at save time, so manual edits are returned rather than the value
            // originally passed in.
            address = et_detailed_address.getText().toString();
            Intent intent = new Intent();
            intent.putExtra("address", address);
            intent.putExtra("areaCode", areaCode);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    OptionsPickerView pvOptions;

    /**
     * 选择地址
     */
    public void showPickerView() {// 弹出条件选择器

        // Shows no picker when the region tree was empty or every province was skipped for having
        // no cities.
        if (options1Items == null || options1Items.size() == 0) {
            return;
        }

        // The three selected indexes follow the order of the lists given to setPicker. areaCode is
        // resolved through the nested beans in options1Items. That lookup depends on
        // returnCityInfo building cityList and each area list in the same order, and with the same
        // skips, as options2Items and options3Items.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                areaCode = options1Items.get(options1).getCityList().get(option2).getArea().get(options3).getId();
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);
            }
        }).build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Picker data. Element i of each list describes the same province, and element j of
     * options2Items.get(i) and options3Items.get(i) describes the same city. options1Items also
     * carries the ids used to resolve areaCode.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Walks the TApplication area tree and appends to the three lists without clearing them, so it
     * must run only once per activity instance. Example: a province whose first city has no
     * children and whose second city has three districts yields one city at index 0 in both
     * cityList and options2List, and a three-name list at index 0 of options3List.
     */
    public void returnCityInfo() {
        for (AreaEntity areaEntity : TApplication.get(this).areaEntities) {
            JsonBean jsonBean = new JsonBean();
            jsonBean.setId(areaEntity.code + "");
            jsonBean.setName(areaEntity.fullName);
            List<JsonBean.CityBean> cityBeans = new ArrayList<>();
            ArrayList<String> options2List = new ArrayList<>();             // 省下面的所有的市 名称的 集合
            ArrayList<ArrayList<String>> options3List = new ArrayList<>();  // 市下面的所有的 县 名称的 集合

            // A province with no children is dropped from all three lists together, which keeps
            // their indexes aligned.
            if (areaEntity.children == null) {
                continue;
            }

            for (AreaEntity city : areaEntity.children) {
                JsonBean.CityBean cityBean = new JsonBean.CityBean();
                cityBean.setId(city.code + "");
                cityBean.setName(city.fullName);
                ArrayList<JsonBean.CityBean.AreaBean> areaBeans = new ArrayList<>();
                ArrayList<String> options3ForOptions2 = new ArrayList<>();  // 存 该市 下面的所有 县 名称的 集合
                // Checked before anything is added, so a city without districts is left out of
                // options2List, options3List and cityBeans alike.
                if (city.children == null) {
                    continue;
                }
                options2List.add(city.fullName);                // 市名字 添加至 options2List集合
                for (AreaEntity area : city.children) {
                    JsonBean.CityBean.AreaBean areaBean = new JsonBean.CityBean.AreaBean();
                    options3ForOptions2.add(area.fullName);    // 存 该市的所有 下级 县
                    areaBean.setName(area.fullName);
                    areaBean.setId(area.code + "");
                    areaBeans.add(areaBean);
                }
                options3List.add(options3ForOptions2);      // 该省下面所有的市的下级县存 options3List
                cityBean.setArea(areaBeans);
                cityBeans.add(cityBean);
            }
            jsonBean.setCityList(cityBeans);
            options2Items.add(options2List);
            options3Items.add(options3List);
            options1Items.add(jsonBean);  // 存省及其下级市的集合
        }

    }

}
