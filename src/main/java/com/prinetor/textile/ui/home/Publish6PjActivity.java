/*
 * Collects the description of a purchase request or a supply offer, adds it to the incoming
 * HttpParams and forwards them to Publish7Activity. initData reads the params and the SelectClass
 * from the intent. For type 4 it switches to the purchase title, hides the goods-code row and
 * renames the lot-size label to demand quantity; every other type gets the supply title. Pressing
 * next validates lot size only for type 3 and then writes the form values.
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
import com.prinetor.textile.model.SelectClass;
import com.lzy.okgo.model.HttpParams;

/**
 * 描述求购/供应信息
 */
public class Publish6PjActivity extends BaseFragmentActivity {
    /**
     * Annotated fields are filled by ButterKnife.bind in initView.
     */
    @BindView(R.id.et_spdm)
    EditText etSpdm;//商品代码
    @BindView(R.id.et_spmc)
    EditText etSpmc;//商品名称
    @BindView(R.id.et_gg)
    EditText etGg;//规格
    @BindView(R.id.et_dw)
    EditText etDw;//单位
    @BindView(R.id.et_qpl)
    EditText etQpl;//起批量
    @BindView(R.id.et_zzs)
    EditText etZzs;//制造商
    @BindView(R.id.et_syjx)
    EditText etSyjx;//适用机型
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Label of the lot-size row; type 4 renames it to 需求量.
     */
    TextView tv_qpl;
    private SelectClass selectClass;
    LinearLayout ll_spdm;

    private TextView tv_title;//标题

    private HttpParams publishParams;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ll_spdm = (LinearLayout) bind(R.id.ll_spdm);
        tv_qpl = (TextView) bind(R.id.tv_qpl);

        tv_title = (TextView) bind(R.id.tv_title);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_publish_6_pjgy;
    }

    @Override
    protected void initData() {
        // bean2 must be present because selectClass is read at once. publishParams is used only
        // when next is pressed.
        publishParams = (HttpParams) getIntent().getSerializableExtra("bean1");
        selectClass = (SelectClass) getIntent().getSerializableExtra("bean2");

        if (selectClass.getType() == 4) {
            tv_title.setText("描述求购信息");
            ll_spdm.setVisibility(View.GONE);
            tv_qpl.setText("需求量");

        } else {
            tv_title.setText("描述供应信息");
        }
    }

    @Override
    protected void initEvent() {
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnNext) {

            // Only type 3 requires a lot size, and it must be a positive integer. The empty check
            // comes first, so the toast names the missing value rather than its format.
            if (selectClass.getType() == 3 && TextUtils.isEmpty(etQpl.getText().toString())) {
                showToast("起批量必填");
                return;
            }

            if (selectClass.getType() == 3 && !isPositiveInt(etQpl.getText().toString())) {
                showToast("起批量必须为正整数");
                return;
            }
            // goodsNo is sent only for type 3; other types never add it on this screen.
            if (selectClass.getType() == 3)
                publishParams.put("goodsNo", etSpdm.getText().toString());

            publishParams.put("goodsName", etSpmc.getText().toString());
            publishParams.put("standard", etGg.getText().toString());
            publishParams.put("unitAttach", etDw.getText().toString());
            // lotSize is written for every type, empty or not; for type 4 it carries the demand
            // quantity.
            publishParams.put("lotSize", etQpl.getText().toString());
            publishParams.put("manufacturer", etZzs.getText().toString());
            publishParams.put("applicableModels", etSyjx.getText().toString());

            gotoActivityWithBean(Publish7Activity.class, publishParams, null);
        }
    }

    /**
     * Accepts only text that Integer.parseInt reads as a value above zero. "12" and "+12" pass.
     * "0", "-3", "3.5", " 12" and anything above Integer.MAX_VALUE fail, the last through
     * NumberFormatException.
     */
    private static boolean isPositiveInt(String s) {
        try {
            return Integer.parseInt(s) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
