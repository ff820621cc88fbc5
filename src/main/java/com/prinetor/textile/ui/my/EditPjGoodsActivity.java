/*
 * Handles one publish step for goods fields. It reads the params, the SelectClass and an optional
 * GoodsDetailDate from the intent, adapts the form for type 3 or 4 and prefills it. On Next it
 * writes the fields into the incoming HttpParams and starts EditFinishActivity with them. Only
 * type 3 checks its input, and the params object is changed in place before it is passed on.
 */
package com.prinetor.textile.ui.my;

import android.content.Intent;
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
import com.prinetor.textile.model.GoodsDetailDate;
import com.prinetor.textile.model.SelectClass;
import com.lzy.okgo.model.HttpParams;

public class EditPjGoodsActivity extends BaseFragmentActivity {


    @BindView(R.id.et_spdm)
    EditText etSpdm;
    @BindView(R.id.et_spmc)
    EditText etSpmc;
    @BindView(R.id.et_gg)
    EditText etGg;
    @BindView(R.id.et_dw)
    EditText etDw;
    @BindView(R.id.et_qpl)
    EditText etQpl;
    @BindView(R.id.et_zzs)
    EditText etZzs;
    @BindView(R.id.et_syjx)
    EditText etSyjx;
    @BindView(R.id.btn_next)
    Button btnNext;

    private HttpParams publishParams;//上一个界面传的参数
    private SelectClass selectClass;
    private GoodsDetailDate goodsDetailDate;
    LinearLayout ll_spdm;
    TextView tv_qpl;

    @Override
    protected int getContentViewId() {
        return R.layout.act_publish_6_pjgy;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ll_spdm = (LinearLayout) bind(R.id.ll_spdm);
        tv_qpl = (TextView) bind(R.id.tv_qpl);
    }

    @Override
    protected void initData() {
        publishParams = (HttpParams) getIntent().getSerializableExtra("bean1");
        selectClass = (SelectClass) getIntent().getSerializableExtra("bean2");
        goodsDetailDate = (GoodsDetailDate) getIntent().getSerializableExtra("bean3");
        //显示的数据 goodsName standard unitAttach lotSize manufacturer applicableModels goodsNo
        if (selectClass.getType() == 4) {
            ll_spdm.setVisibility(View.GONE);
            tv_qpl.setText("需求量");
        }
        if (goodsDetailDate != null) {
            // goods_no is shown only for type 3, which matches onClick sending goodsNo only for
            // type 3.
            if (selectClass.getType() == 3) {
                etSpdm.setText(goodsDetailDate.getGoods_no());
            }
            etSpmc.setText(goodsDetailDate.getGoods_name());
            etGg.setText(goodsDetailDate.getStandard());
            etDw.setText(goodsDetailDate.getUnit_attach());
            etQpl.setText(goodsDetailDate.getLot_size() + "");
            etZzs.setText(goodsDetailDate.getManufacturer());
            etSyjx.setText(goodsDetailDate.getApplicable_models());
        }
    }

    @Override
    protected void initEvent() {
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnNext) {
            // The empty check comes first so that an empty field gets its own toast, even though
            // isPositiveInt would also reject it.
            if (selectClass.getType() == 3 && TextUtils.isEmpty(etQpl.getText().toString())) {
                showToast("起批量必填");
                return;
            }
            if (selectClass.getType() == 3 && !isPositiveInt(etQpl.getText().toString())) {
                showToast("起批量必须为正整数");
                return;
            }
            if (selectClass.getType() == 3)
                publishParams.put("goodsNo", etSpdm.getText().toString());
            publishParams.put("goodsName", etSpmc.getText().toString());
            publishParams.put("standard", etGg.getText().toString());
            publishParams.put("unitAttach", etDw.getText().toString());
            // lotSize is sent for every type, but only type 3 validates it, so other types may
            // pass any text, including an empty one.
            publishParams.put("lotSize", etQpl.getText().toString());
            publishParams.put("manufacturer", etZzs.getText().toString());
            publishParams.put("applicableModels", etSyjx.getText().toString());
            Intent intent = new Intent();
            intent.setClass(this, EditFinishActivity.class);
            intent.putExtra("bean1", publishParams);
            intent.putExtra("bean2", goodsDetailDate);
            // datafrom 0 marks bean2 as a GoodsDetailDate, which is the convention
            // EditSbGoodsActivity reads.
            intent.putExtra("datafrom", 0);
            startActivity(intent);
        }
    }

    /**
     * Integer.parseInt decides the result: "12" gives true and "0" or "-3" give false. Surrounding
     * spaces, decimals such as "1.5", and values above Integer.MAX_VALUE throw
     * NumberFormatException and so give false.
     */
    private static boolean isPositiveInt(String s) {
        try {
            return Integer.parseInt(s) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
