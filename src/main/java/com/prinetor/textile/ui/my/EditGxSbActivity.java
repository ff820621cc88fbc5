/*
 * Handles one publish step for process details. It reads the request params, the SelectClass and
 * an optional GoodsDetailDate from the intent, then shows and prefills one of two field sets
 * depending on whether the type is 7 or 8. On Next it validates the fields, writes them into the
 * same HttpParams and passes that object on to EditFinishActivity. The area pickers write region
 * codes into the params as soon as a region is chosen, so the params are shared, mutable state
 * across every click. onClick dereferences selectClass, publishParams and areaUtils, so initData
 * must have run before any click.
 */
package com.prinetor.textile.ui.my;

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
import com.prinetor.textile.model.GoodsDetailDate;
import com.prinetor.textile.model.SelectClass;
import com.lzy.okgo.model.HttpParams;

import java.util.Map;

public class EditGxSbActivity extends BaseFragmentActivity {


    @BindView(R.id.et_spxh)
    EditText et_spxh;
    @BindView(R.id.et_sbsl)
    EditText et_sbsl;
    @BindView(R.id.et_ccp)
    EditText et_ccp;
    @BindView(R.id.et_jgl)
    EditText et_jgl;
    @BindView(R.id.tv_jhsj)
    TextView tv_jhsj;
    @BindView(R.id.et_jhdz)
    TextView et_jhdz;
    @BindView(R.id.et_scdz)
    TextView et_scdz;
    @BindView(R.id.btn_next)
    Button btnNext;

    private AreaUtils areaUtils;
    private TextView tv_repair_time_start, tv_repair_time_end;
    private TextView tv_title;

    /**
     * This object arrives as bean1 and is changed in place by both the pickers and Next, then
     * forwarded as it is.
     */
    private HttpParams publishParams;//上一个界面传的参数
    private SelectClass selectClass;
    private GoodsDetailDate goodsDetailDate;
    LinearLayout ll_jhsj;
    LinearLayout ll_jgl;
    LinearLayout ll_scdq;
    LinearLayout ll_kjdsj;
    LinearLayout ll_jhdz;

    @Override
    protected int getContentViewId() {
        return R.layout.act_publish_6_gxsb;
    }

    @Override
    protected void initView() {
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
    protected void initData() {
        // bean3 may be missing, which leaves goodsDetailDate null and skips prefill. bean2 must be
        // present because its type is read on the next line.
        publishParams = (HttpParams) getIntent().getSerializableExtra("bean1");
        selectClass = (SelectClass) getIntent().getSerializableExtra("bean2");
        goodsDetailDate = (GoodsDetailDate) getIntent().getSerializableExtra("bean3");
        // Type 7 keeps the scdq and kjdsj rows and hides jgl, jhsj and jhdz, while type 8 does the
        // reverse. Any other type hides nothing and prefills nothing.
        if (selectClass.getType() == 7) {
            tv_title.setText("承接加工信息");
            //显示的数据 scdq kjdsj
            ll_jgl.setVisibility(View.GONE);
            ll_jhsj.setVisibility(View.GONE);
            ll_jhdz.setVisibility(View.GONE);
            if (goodsDetailDate != null) {
                et_scdz.setText(goodsDetailDate.getpProvinceName() + " " + goodsDetailDate.getpCityName() + " " + goodsDetailDate.getpAreaName());
                et_spxh.setText(goodsDetailDate.getModel());
                et_sbsl.setText(goodsDetailDate.getGoods_num() + "");
                et_ccp.setText(goodsDetailDate.getProduce());
                // The delivery date holds a start and an end joined by the separator that onClick
                // uses for type 7, so "A至B" splits into [A, B]. With no separator or with two, the
                // length is not 2 and both time fields stay empty, so Next refuses until both are
                // picked.
                String[] deliveryDates=goodsDetailDate.getDelivery_date().split("至");
                if(deliveryDates.length==2){
                    tv_repair_time_start.setText(deliveryDates[0]);
                    tv_repair_time_end.setText(deliveryDates[1]);
                }
            }
        } else if (selectClass.getType() == 8) {
            tv_title.setText("委外加工信息");
            //显示的数据 jhdz jhsj jgl
            ll_scdq.setVisibility(View.GONE);
            ll_kjdsj.setVisibility(View.GONE);
            if (goodsDetailDate != null) {
                et_jhdz.setText(goodsDetailDate.getpProvinceName() + " " + goodsDetailDate.getpCityName() + " " + goodsDetailDate.getpAreaName());
                et_spxh.setText(goodsDetailDate.getModel());
                et_sbsl.setText(goodsDetailDate.getGoods_num() + "");
                et_ccp.setText(goodsDetailDate.getProduce());
                tv_jhsj.setText(goodsDetailDate.getDelivery_date());
                et_jgl.setText(goodsDetailDate.getProcessing_capacity() + "");
            }
        }
        // onClick uses this object for both area fields, so it has to exist before any click.
        areaUtils = new AreaUtils();
        areaUtils.initData(this);
    }

    @Override
    protected void initEvent() {
        btnNext.setOnClickListener(this);
        tv_jhsj.setOnClickListener(this);
        et_jhdz.setOnClickListener(this);
        et_scdz.setOnClickListener(this);
        tv_repair_time_start.setOnClickListener(this);
        tv_repair_time_end.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The checks run in order and stop at the first failure, so each press shows at most one
        // toast. Nothing from that press is written to publishParams until every check for the
        // type passes.
        if (v == btnNext) {
            if (TextUtils.isEmpty(et_ccp.getText().toString())) {
                showToast("产出品为必填");
                return;
            }
            // Types other than 7 and 8 skip both branches, so only the et_ccp check applies before
            // the common fields are sent.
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
                // Joins start and end with the same separator initData splits on, so start S and
                // end E give "S至E". A later edit can then refill both fields from this value.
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
                // The processing amount is sent as typed, with no numeric check, and the single
                // delivery date is sent unchanged.
                publishParams.put("processingCapacity", et_jgl.getText().toString());
                publishParams.put("deliveryDate", tv_jhsj.getText().toString());
            }
            publishParams.put("model", et_spxh.getText().toString());
            publishParams.put("goodsNum", et_sbsl.getText().toString());
            publishParams.put("produce", et_ccp.getText().toString());
            // Forwards the same params object together with the original goodsDetailDate, which
            // may be null.
            gotoActivityWithBean(EditFinishActivity.class, publishParams, goodsDetailDate);
        } else if (v == tv_jhsj) {
            // Each date callback writes model.toString() into its own field only. The value
            // reaches publishParams only when Next is pressed.
            DateUtils.onYearMonthDayPicker(this, new CallBack() {
                @Override
                public void suc(Object model) {
                    tv_jhsj.setText(model.toString());
                }
            });
        } else if (v == tv_repair_time_start) {
            DateUtils.onYearMonthDayPicker(this, new CallBack() {
                @Override
                public void suc(Object model) {
                    tv_repair_time_start.setText(model.toString());
                }
            });
        } else if (v == tv_repair_time_end) {
            DateUtils.onYearMonthDayPicker(this, new CallBack() {
                @Override
                public void suc(Object model) {
                    tv_repair_time_end.setText(model.toString());
                }
            });
        } else if (v == et_scdz) {
            // Hides the picker, then reads the chosen province, city and area from the map under
            // those three keys. The names go into the field and the codes go straight into
            // publishParams.
            areaUtils.show(new CallBack() {
                @Override
                public void suc(Object model) {
                    areaUtils.hide();
                    Map<String, Area> map = (Map) model;
                    Area province = map.get("province");
                    Area city = map.get("city");
                    Area area = map.get("area");
                    et_scdz.setText(province.getName() + " " + city.getName() + " " + area.getName());
                    // Both area fields write the same proProvince, proCity and proArea keys, so
                    // the last pick wins. If no pick is made, these keys keep whatever the
                    // incoming params held.
                    publishParams.put("proProvince", province.getCode());
                    publishParams.put("proCity", city.getCode());
                    publishParams.put("proArea", area.getCode());
                }
            });
        } else if (v == et_jhdz) {
            areaUtils.show(new CallBack() {
                @Override
                public void suc(Object model) {
                    areaUtils.hide();
                    Map<String, Area> map = (Map) model;
                    Area province = map.get("province");
                    Area city = map.get("city");
                    Area area = map.get("area");
                    et_jhdz.setText(province.getName() + " " + city.getName() + " " + area.getName());
                    publishParams.put("proProvince", province.getCode());
                    publishParams.put("proCity", city.getCode());
                    publishParams.put("proArea", area.getCode());
                }
            });
        }
    }
}
