/*
 * Collects the processing details for a publish request and forwards them to Publish7Activity.
 * initData takes a partly filled HttpParams and a SelectClass from the intent. Type 7 (承接加工) and
 * type 8 (委外加工) decide which rows are shown and which fields onClick validates. Date pickers and
 * an area picker fill the read-only text views, and the area picker writes region codes into
 * publishParams as soon as a choice is made. Pressing next checks the required fields for the
 * type, adds the other form values to the same publishParams and passes it on.
 */
package com.prinetor.textile.ui.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.common.utils.AreaUtils;
import com.prinetor.textile.common.utils.DateUtils;
import com.prinetor.textile.model.Area;
import com.prinetor.textile.model.SelectClass;
import com.lzy.okgo.model.HttpParams;

import java.util.Map;

/**
 * 承接加工/委外加工信息
 */
public class Publish6GxSbActivity extends BaseFragmentActivity {
    /**
     * Annotated fields are filled by ButterKnife.bind in initView; the LinearLayout rows and time
     * views further down are looked up by id through the base class bind method instead.
     */
    @BindView(R.id.et_spxh)
    EditText et_spxh;//规格型号
    @BindView(R.id.et_sbsl)
    EditText et_sbsl;//设备数量
    @BindView(R.id.et_ccp)
    EditText et_ccp;//产出品
    @BindView(R.id.et_jgl)
    EditText et_jgl;//加工量
    @BindView(R.id.tv_jhsj)
    TextView tv_jhsj;//交货时间
    /**
     * Declared as TextView, not EditText: both address fields get their text from the area picker
     * callbacks in onClick.
     */
    @BindView(R.id.et_jhdz)
    TextView et_jhdz;//交货地址
    @BindView(R.id.et_scdz)
    TextView et_scdz;//生产地址
    @BindView(R.id.btn_next)
    Button btnNext;


    /**
     * Rows shown or hidden per publish type in initData. Hiding a row does not clear its field, so
     * onClick validates only the fields that belong to the current type.
     */
    LinearLayout ll_jgl;//加工量
    LinearLayout ll_kjdsj;//可接单时间
    LinearLayout ll_scdq;//生产地区
    LinearLayout ll_jhsj;//交货时间
    LinearLayout ll_jhdz;//交货地址
    private TextView tv_title, tv_repair_time_start, tv_repair_time_end;

    /**
     * Province/city/area picker shared by both address fields; it stays null until initData
     * creates it, so taps before that would fail.
     */
    private AreaUtils areaUtils;
    private SelectClass selectClass;
    /**
     * Request parameters carried in from the previous step; this screen adds keys to them and
     * hands them to Publish7Activity.
     */
    private HttpParams publishParams;

    @Override
    protected void initView() {
        // Must run before initData, which writes to tv_title and the rows found here; until then
        // those fields are null.
        ButterKnife.bind(this);
        ll_jgl = (LinearLayout) bind(R.id.ll_jgl);
        ll_jhsj = (LinearLayout) bind(R.id.ll_jhsj);
        ll_jhdz = (LinearLayout) bind(R.id.ll_jhdz);
        ll_scdq = (LinearLayout) bind(R.id.ll_scdq);
        ll_kjdsj = (LinearLayout) bind(R.id.ll_kjdsj);

        tv_repair_time_start = (TextView) bind(R.id.tv_repair_time_start);
        tv_repair_time_end = (TextView) bind(R.id.tv_repair_time_end);
        tv_title = (TextView) bind(R.id.tv_title);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_publish_6_gxsb;
    }

    @Override
    protected void initData() {
        // Both extras are required. selectClass is dereferenced right away, so a missing bean2
        // fails here, and a missing bean1 fails later when onClick or a picker puts values.
        publishParams = (HttpParams) getIntent().getSerializableExtra("bean1");
        selectClass = (SelectClass) getIntent().getSerializableExtra("bean2");

        // Types other than 7 and 8 keep every row visible and leave the title as the layout sets
        // it.
        if (selectClass.getType() == 7) {
            tv_title.setText("承接加工信息");
            ll_jgl.setVisibility(View.GONE);
            ll_jhsj.setVisibility(View.GONE);
            ll_jhdz.setVisibility(View.GONE);

        } else if (selectClass.getType() == 8) {
            tv_title.setText("委外加工信息");
            ll_scdq.setVisibility(View.GONE);
            ll_kjdsj.setVisibility(View.GONE);
        }

        areaUtils = new AreaUtils();
        areaUtils.initData(this);
    }

    @Override
    protected void initEvent() {
        // The activity itself is the listener, and onClick tells the views apart by reference.
        btnNext.setOnClickListener(this);
        tv_jhsj.setOnClickListener(this);
        et_jhdz.setOnClickListener(this);
        et_scdz.setOnClickListener(this);

        tv_repair_time_start.setOnClickListener(this);
        tv_repair_time_end.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnNext) {
            // Output product is required for every type. Checks stop at the first failure, so the
            // user sees only one toast per press.
            if (TextUtils.isEmpty(et_ccp.getText().toString())) {
                showToast("产出品为必填");
                return;
            }
            // Type 7 needs the region and both acceptable-order dates, and sends the dates as one
            // deliveryDate string: start A and end B give "A至B".
            if (selectClass.getType() == 7) {
                if (TextUtils.isEmpty(et_scdz.getText().toString())) {
                    showToast("生产地区不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tv_repair_time_start.getText().toString())) {
                    showToast("可接单开始时间不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tv_repair_time_end.getText().toString())) {
                    showToast("可接单结束时间不能为空");
                    return;
                }
                // The pair is rejected when DateUtils.time1Big returns true for (start, end).
                if (DateUtils.time1Big(tv_repair_time_start.getText().toString(), tv_repair_time_end.getText().toString())) {
                    showToast("可接单开始时间不能大于结束时间");
                    return;
                }
                publishParams.put("deliveryDate", tv_repair_time_start.getText().toString() + "至" + tv_repair_time_end.getText().toString());
            } else if (selectClass.getType() == 8) {
                if (TextUtils.isEmpty(et_jgl.getText().toString())) {
                    showToast("加工量不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tv_jhsj.getText().toString())) {
                    showToast("交货时间不能为空");
                    return;
                }
                if (TextUtils.isEmpty(et_jhdz.getText().toString())) {
                    showToast("交货地址不能为空");
                    return;
                }
                publishParams.put("processingCapacity", et_jgl.getText().toString());
                publishParams.put("deliveryDate", tv_jhsj.getText().toString());

            }

            // These three keys are written for every type, even when empty, so they are always
            // present in what goes on.
            publishParams.put("model", et_spxh.getText().toString());
            publishParams.put("goodsNum", et_sbsl.getText().toString());
            publishParams.put("produce", et_ccp.getText().toString());

            // No bean is passed here; everything entered on this screen travels in publishParams.
            gotoActivityWithBean(Publish7Activity.class, publishParams, null);

        } else if (v == tv_jhsj) {
            DateUtils.onYearMonthDayPicker(this, new CallBack() {
                @Override
                public void suc(Object obj) {
                    // If DateUtils.isBeforeTime returns true for the picked value, it is discarded
                    // and the field keeps its previous text.
                    if (DateUtils.isBeforeTime(ctx, obj.toString())) {
                        return;
                    } else {
                        tv_jhsj.setText(obj.toString());
                    }
                }
            });
        } else if (v == tv_repair_time_start) {
            // The start and end pickers set their text without any check; the two dates are
            // compared only when next is pressed.
            DateUtils.onYearMonthDayPicker(this, new CallBack() {
                @Override
                public void suc(Object obj) {
                    tv_repair_time_start.setText(obj.toString());
                }
            });
        } else if (v == tv_repair_time_end) {
            DateUtils.onYearMonthDayPicker(this, new CallBack() {
                @Override
                public void suc(Object obj) {
                    tv_repair_time_end.setText(obj.toString());
                }
            });

        } else if (v == et_scdz) {
            // The callback gets a map with the keys province, city and area. Each entry is cast to
            // Area and dereferenced, so all three must be present.
            areaUtils.show(new CallBack() {
                @Override
                public void suc(Object obj) {
                    areaUtils.hide();

                    Map<String, Object> selection = ((Map<String, Object>) obj);
                    Area area1 = (Area) selection.get("province");
                    Area area2 = (Area) selection.get("city");
                    Area area3 = (Area) selection.get("area");

                    // Names are joined by single spaces (A, B and C show as "A B C"), while the
                    // codes go into the params.
                    et_scdz.setText(area1.getName() + " " + area2.getName() + " " + area3.getName());

                    publishParams.put("proProvince", area1.getCode());
                    publishParams.put("proCity", area2.getCode());
                    publishParams.put("proArea", area3.getCode());
                }
            });
        } else if (v == et_jhdz) {
            areaUtils.show(new CallBack() {
                @Override
                public void suc(Object obj) {
                    areaUtils.hide();

                    Map<String, Object> selection = ((Map<String, Object>) obj);
                    Area area1 = (Area) selection.get("province");
                    Area area2 = (Area) selection.get("city");
                    Area area3 = (Area) selection.get("area");

                    et_jhdz.setText(area1.getName() + " " + area2.getName() + " " + area3.getName());

                    // Writes the same proProvince, proCity and proArea keys as the
                    // production-address picker, so the picker used last decides the stored codes.
                    publishParams.put("proProvince", area1.getCode());
                    publishParams.put("proCity", area2.getCode());
                    publishParams.put("proArea", area3.getCode());
                }
            });
        }
    }
}
