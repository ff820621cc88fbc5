/*
 * Collects equipment details for a purchase or supply listing and forwards them to
 * Publish7Activity. initData reads the incoming HttpParams, an optional CjGoods and the
 * SelectClass from the intent. When a CjGoods is given, its values prefill the form. Type 2 gets
 * the purchase title and any other type the supply title. Pressing next writes the form into
 * publishParams without checks and passes both the params and the CjGoods on. The year field is
 * set through a year picker.
 */
package com.prinetor.textile.ui.home;

import android.text.TextUtils;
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
import com.prinetor.textile.model.SelectClass;
import com.lzy.okgo.model.HttpParams;

/**
 * 设备求购/供应信息
 */
public class Publish6SbActivity extends BaseFragmentActivity {
    @BindView(R.id.et_spxh)
    EditText et_spxh;//商品型号
    @BindView(R.id.et_spfk)
    EditText et_spfk;//商品幅宽
    @BindView(R.id.et_sbzj)
    EditText et_sbzj;//机器针距
    @BindView(R.id.et_sbbh)
    EditText et_sbbh;//设备编号
    /**
     * A TextView rather than an EditText; its text comes from the year picker in onClick.
     */
    @BindView(R.id.et_sbnf)
    TextView et_sbnf;//设备年份
    @BindView(R.id.et_czxh)
    EditText et_czxh;//槽长型号
    @BindView(R.id.et_sl)
    EditText et_sl;//数量
    @BindView(R.id.btn_next)
    Button btnNext;
    private SelectClass selectClass;
    private TextView tv_title;//标题
    /**
     * Null when no workshop item was chosen; it is passed to the next screen either way.
     */
    private CjGoods cjGoods;//车间商品
    private HttpParams publishParams;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tv_title = (TextView) bind(R.id.tv_title);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_publish_6_sbgy;
    }

    @Override
    protected void initData() {
        publishParams = (HttpParams) getIntent().getSerializableExtra("bean1");
        // cjGoods is optional, but bean1 and bean3 are required, because publishParams and
        // selectClass are dereferenced further down.
        cjGoods = (CjGoods) getIntent().getSerializableExtra("bean2");
        selectClass = (SelectClass) getIntent().getSerializableExtra("bean3");
        if (cjGoods != null) {
            //带入数据
            et_spxh.setText(cjGoods.getModel_number());
            et_spfk.setText(cjGoods.getWidth());
            et_sbzj.setText(cjGoods.getDistance());
            et_sbbh.setText(cjGoods.getNumber());
            et_sbnf.setText(cjGoods.getParticular_year());
            et_czxh.setText(cjGoods.getGroove());
            et_sl.setText(cjGoods.getCount());
        } else {
            showLog("无选择车间商品");
        }
        // Only type 2 counts as purchase; any other value shows the supply title.
        if (selectClass.getType() == 2) {
            tv_title.setText("描述求购信息");
        } else {
            tv_title.setText("描述供应信息");

        }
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
            // Fields go in exactly as entered, empty strings included; nothing is validated on
            // this screen.
            publishParams.put("model", et_spxh.getText().toString());//型号
            publishParams.put("breadth", et_spfk.getText().toString());//幅宽
            publishParams.put("stitch", et_sbzj.getText().toString());//针距
            publishParams.put("identifier", et_sbbh.getText().toString());//设备编号
            publishParams.put("deviceYear", et_sbnf.getText().toString());
            publishParams.put("groove", et_czxh.getText().toString());//槽长型号
            // An empty count removes goodsNum instead of sending "", which also drops any goodsNum
            // already in the params.
            if (!TextUtils.isEmpty(et_sl.getText().toString())) {
                publishParams.put("goodsNum", et_sl.getText().toString());//数量
            } else {
                publishParams.remove("goodsNum");
            }
            // cjGoods is forwarded as the bean even when it is null.
            gotoActivityWithBean(Publish7Activity.class, publishParams, cjGoods);
        } else if (v == et_sbnf) {
            DateUtils.yearPicker(this, new CallBack() {
                @Override
                public void suc(Object obj) {
                    et_sbnf.setText(obj.toString());
                }
            });
        }
    }
}
