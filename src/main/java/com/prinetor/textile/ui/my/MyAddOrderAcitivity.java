/*
 * Collects one trade order from a form and posts it to the server. The two checkboxes form an
 * exclusive pair that sets tradeType to 0 or 1. The date row opens a picker. Tapping the category
 * text starts Msg1Activity, and the chosen category comes back through onNewIntent as a
 * SelectClass. Submitting runs addOrder, which validates the fields in a fixed order, builds the
 * request and closes the screen in its success callback.
 */
package com.prinetor.textile.ui.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.DateUtils;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.SelectClass;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class MyAddOrderAcitivity extends BaseFragmentActivity {

    private CheckBox checkbox2;
    private CheckBox checkbox3;
    private RelativeLayout rl_date;
    private Button btn_submit;
    private TextView tv_date;
    private TextView tv_info_class;
    private EditText et_addorder_name;
    private EditText et_addorder_num;
    private EditText et_addorder_money;
    private SelectClass selectClass;
    /**
     * Starts at -1 for no type chosen, but initView sets it to 0 while checking checkbox2, so the
     * form opens with type 0 selected.
     */
    int tradeType = -1;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces any earlier selection with the SelectClass from the "bean1" extra; addOrder
        // later reads this same object for the category ids.
        selectClass = (SelectClass) intent.getSerializableExtra("bean1");
        tv_info_class.setText(selectClass.getCurClassily());

    }

    @Override
    protected void initView() {
        checkbox2 = (CheckBox) bind(R.id.checkBox2);
        checkbox2.setChecked(true);
        tradeType = 0;
        checkbox3 = (CheckBox) bind(R.id.checkBox3);
        rl_date = (RelativeLayout) bind(R.id.rl_my_addorderdate);
        tv_date = (TextView) bind(R.id.tv_addorder_date);
        tv_info_class = (TextView) bind(R.id.tv_info_class);
        et_addorder_name = (EditText) bind(R.id.et_addorder_name);
        et_addorder_num = (EditText) bind(R.id.et_addorder_num);
        et_addorder_money = (EditText) bind(R.id.et_addorder_money);

        btn_submit = (Button) bind(R.id.btn_submit);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        checkbox2.setOnClickListener(this);
        checkbox3.setOnClickListener(this);
        rl_date.setOnClickListener(this);
        tv_info_class.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // A click has already toggled the box when this runs, and changestate then restores the
        // pair, so tapping a checked box leaves it checked.
        if (v == checkbox2) {
            changestate(true);
            tradeType = 0;
        } else if (v == checkbox3) {
            tradeType = 1;
            changestate(false);
        } else if (v == rl_date) {
            DateUtils.onYearMonthDayPicker(this, new CallBack() {
                @Override
                public void suc(Object object) {
                    // A picked date later than now is ignored and the label keeps its previous
                    // value.
                    if (!DateUtils.isFutureTime(ctx, object.toString())) {
                        tv_date.setText(object.toString());
                    }
                }
            });
        } else if (v == tv_info_class) {
            gotoActivity(Msg1Activity.class, tradeType);
        } else if (v == btn_submit) {
            addOrder();
        }
    }

    /**
     * Keeps exactly one box checked: true checks checkbox2 and clears checkbox3, and false does
     * the reverse.
     */
    private void changestate(boolean state) {
        checkbox2.setChecked(state);
        checkbox3.setChecked(!state);
    }

    /**
     * Only an int above zero passes: "5" returns true, while "0", "-3", "2.5", "abc" and values
     * past Integer.MAX_VALUE return false.
     */
    private static boolean isPositiveInt(String s) {
        try {
            return Integer.parseInt(s) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_addorder;
    }

    //提交订单
    private void addOrder() {

        HttpParams httpParams = new HttpParams();

        String trader_time = tv_date.getText().toString();
        String good_name = et_addorder_name.getText().toString();
        String trade_num = et_addorder_num.getText().toString();
        String trade_money = et_addorder_money.getText().toString();

        // The first failing check shows its toast and returns, so each tap shows at most one
        // message and sends nothing until all checks pass.
        if (TextUtils.isEmpty(good_name)) {
            showToast("请选择商品名称");
            return;
        }
        if (selectClass == null) {
            showToast("请选择商品分类");
            return;
        }
        if (tradeType == -1) {
            showToast("请选择类型");
            return;
        }
        // Quantity must be a positive whole number, while money and date only need to be
        // non-empty; the money text is sent as typed.
        if (TextUtils.isEmpty(trade_num) || !isPositiveInt(trade_num)) {
            showToast("交易数量不能为空，且数量必须大于0");
            return;
        } else if (TextUtils.isEmpty(trade_money)) {
            showToast("交易金额不能为空");
            return;
        } else if (TextUtils.isEmpty(trader_time)) {
            showToast("交易日期不能为空");
            return;
        }

        // The deepest selected level always goes into type4. With three levels, three, two and one
        // map to type4, type3 and type2. With two levels, the two-level id becomes type4, the
        // one-level id becomes type3 and type2 is not sent.
        if (selectClass.getThreeClass() != null) {
            httpParams.put("type4", selectClass.getThreeClass().getId());
            httpParams.put("type3", selectClass.getTowClass().getId());
            httpParams.put("type2", selectClass.getOneClass().getId());
        } else {
            httpParams.put("type4", selectClass.getTowClass().getId());
            httpParams.put("type3", selectClass.getOneClass().getId());
        }


        httpParams.put("userId", AccountUtils.getAccountFromLocal().uid);
        httpParams.put("tradeTime", trader_time);
        httpParams.put("tradeType", tradeType);
        httpParams.put("goodsName", good_name);
        httpParams.put("tradeNum", trade_num);
        httpParams.put("tradeMoney", trade_money);
        // This callback overrides only success, which shows the server's message and then closes
        // the screen.
        J.http().post(Urls.addOrder, ctx, httpParams, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> respond, Call call, Response response, boolean fromCache) {
                showToast(respond.getMsg());
                MyAddOrderAcitivity.this.finish();
            }
        });

    }

}
