/*
 * Handles one publish step for device fields that can come from either of two sources. The
 * datafrom extra tells whether bean2 is a GoodsDetailDate (0, which is also the default) or a
 * CjGoods (any other value). initData prefills the form from that object, and a click on et_sbnf
 * opens a year picker. Next copies all seven fields into the incoming HttpParams without any
 * checks and starts EditFinishActivity.
 */
package com.prinetor.textile.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.common.utils.DateUtils;
import com.prinetor.textile.model.CjGoods;
import com.prinetor.textile.model.GoodsDetailDate;
import com.lzy.okgo.model.HttpParams;

public class EditSbGoodsActivity extends BaseFragmentActivity {


    @BindView(R.id.et_spxh)
    EditText et_spxh;
    @BindView(R.id.et_spfk)
    EditText et_spfk;
    @BindView(R.id.et_sbzj)
    EditText et_sbzj;
    @BindView(R.id.et_sbbh)
    EditText et_sbbh;
    @BindView(R.id.et_sbnf)
    TextView et_sbnf;
    @BindView(R.id.et_czxh)
    EditText et_czxh;
    @BindView(R.id.et_sl)
    EditText et_sl;
    @BindView(R.id.btn_next)
    Button btnNext;

    private HttpParams publishParams;//上一个界面传的参数
    private GoodsDetailDate goodsDetailDate;
    private CjGoods cjGoods;
    /**
     * This value is read once in initData and used only for prefill. onClick picks the outgoing
     * datafrom from whether cjGoods is set.
     */
    private int datafrom;


    @Override
    protected int getContentViewId() {
        return R.layout.act_publish_6_sbgy;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        publishParams = (HttpParams) getIntent().getSerializableExtra("bean1");
        datafrom = getIntent().getIntExtra("datafrom",0);
        // Any value other than 0 reads bean2 as a CjGoods, but prefill runs only for exactly 0 or
        // 1. With datafrom 2, for example, the form stays empty and only a log line is written.
        if (datafrom == 0)
            goodsDetailDate = (GoodsDetailDate) getIntent().getSerializableExtra("bean2");
        else
            cjGoods = (CjGoods) getIntent().getSerializableExtra("bean2");
        //显示的数据 model breadth stitch identifier deviceYear groove goodsNum
        if (datafrom == 1 && cjGoods != null) {
            et_spxh.setText(cjGoods.getModelNumber());
            et_spfk.setText(cjGoods.getWidth());
            et_sbzj.setText(cjGoods.getDistance());
            et_sbbh.setText(cjGoods.getNumber());
            et_sbnf.setText(cjGoods.getParticularYear());
            et_czxh.setText(cjGoods.getGroove());
            et_sl.setText(cjGoods.getCount());
        } else if (datafrom == 0 && goodsDetailDate != null) {
            et_spxh.setText(goodsDetailDate.getModel());
            et_spfk.setText(goodsDetailDate.getBreadth());
            et_sbzj.setText(goodsDetailDate.getStitch());
            et_sbbh.setText(goodsDetailDate.getIdentifier());
            et_sbnf.setText(goodsDetailDate.getDevice_year());
            et_czxh.setText(goodsDetailDate.getGroove());
            et_sl.setText(goodsDetailDate.getGoods_num() + "");
        } else {
            showLog("嘛情况");
        }
        // Logs the params as they arrived, before this screen adds anything to them.
        showLog("上传参数" + publishParams.toString());
    }

    @Override
    protected void initEvent() {
        btnNext.setOnClickListener(this);
        et_sbnf.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnNext) {
            publishParams.put("model", et_spxh.getText().toString());
            publishParams.put("breadth", et_spfk.getText().toString());
            publishParams.put("stitch", et_sbzj.getText().toString());
            publishParams.put("identifier", et_sbbh.getText().toString());
            publishParams.put("deviceYear", et_sbnf.getText().toString());
            publishParams.put("groove", et_czxh.getText().toString());
            publishParams.put("goodsNum", et_sl.getText().toString());
            Intent intent = new Intent();
            intent.setClass(this, EditFinishActivity.class);
            intent.putExtra("bean1", publishParams);
            // The outgoing datafrom depends on which object is non-null, not on the incoming
            // value, so a CjGoods that came with datafrom 2 is forwarded as datafrom 1. If neither
            // object is set, it sends datafrom 0 with a null bean2.
            if (cjGoods != null) {
                intent.putExtra("bean2", cjGoods);
                intent.putExtra("datafrom", 1);
            } else {
                intent.putExtra("bean2", goodsDetailDate);
                intent.putExtra("datafrom", 0);
            }
            startActivity(intent);
        } else if (v == et_sbnf) {
            // The picked year replaces the text of et_sbnf and reaches publishParams only when
            // Next is pressed.
            DateUtils.yearPicker(this, new CallBack() {
                @Override
                public void suc(Object model) {
                    et_sbnf.setText(model.toString());
                }
            });
        }
    }
}
