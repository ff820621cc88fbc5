/*
 * A form for adding or editing the account's bank card: holder name, card number and a bank picked
 * on MyBankSelectActivity. initData sets the title from the type extra and fills the form from the
 * stored personal or company record. The next button validates the fields and posts the update for
 * the same branch, chosen when a logged-in local account has identifyType 1. The bank picker
 * returns name, logo and id through onActivityResult, and these feed the update request. On an
 * "ok" response the screen finishes and opens MyBankcardActivity.
 */
package com.prinetor.textile.ui.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.UseById;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class MySetbankActivity extends BaseFragmentActivity {

    /**
     * Only chooses the title text; any other value leaves the title as the layout set it.
     */
    private String type;//0:添加银行卡，1：修改银行卡
    private TextView tv_title;//银行卡标题
    private EditText et_bank_peoplename;//姓名
    private EditText et_banknumber;//银行卡号
    private RelativeLayout rl_selectbank;//选择银行
    private TextView tv_bankname;//填充选中银行的名称
    private Button btn_setmail_next;
    private String bankname;
    /**
     * bankId comes from the stored record or from the picker, while bankLogo is set only by the
     * picker result.
     */
    private String bankLogo, bankId;


    @Override
    protected int getContentViewId() {
        return R.layout.act_my_setbank;
    }

    @Override
    protected void initView() {
        rl_selectbank = bind(R.id.rl_select_bank);//添加银行卡
        et_banknumber = bind(R.id.et_banknumber);//填写银行卡号
        tv_title = bind(R.id.tv_bank_title);//标题控制
        tv_bankname = bind(R.id.tv_getbankname);// 填充获取到的银行名称
        btn_setmail_next = bind(R.id.btn_setmail_next);// 下一页
        et_bank_peoplename = bind(R.id.et_bank_peoplename);// 姓名
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        if (type.equals("0")) {//添加银行卡
            tv_title.setText("添加银行卡");
        } else if (type.equals("1")) {//修改银行卡
            tv_title.setText("银行卡信息修改");
        }
        // The saved card fills the form; the user's or the company's, as the other old screens decide.
        if (AccountUtils.isLogin() && AccountUtils.getAccountFromLocal().identifyType == 1) {
            getDateByUser();
        } else {
            getDateByCompany();
        }
    }

    /**
     * 个人认证点击进入时，判断数据
     */
    private void getDateByUser() {
        HttpParams params = new HttpParams();
        // Each value reads from its own new Login instance.
        params.put("loginId", new Login().get().getLoginId());  // 用户Id
        params.put("token", new Login().get().getToken());  // token
        J.http().post(Urls.FINDUSERBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> respond, Call call, okhttp3.Response response, boolean isCaches) {
                String cardId;
                {
                    // getBankId() + "" turns the numeric id into text, so cardId is null only when
                    // the response has no data.
                    cardId = respond.getData() == null ? null : respond.getData().getBankId() + "";
                }
                if (cardId != null) {
                    // A bank id of 0 counts as no saved card, and the form stays blank.
                    if (cardId != null && respond.getData().getBankId() != 0) {
                        et_bank_peoplename.setText(respond.getData().getBankRname());
                        tv_bankname.setText(respond.getData().getBankName());
                        et_banknumber.setText(respond.getData().getBankAccount());
                        // Kept so that submitting without picking a bank reuses the saved id.
                        bankId = respond.getData().getBankId() + "";

                    }
                }

            }
        });
    }

    /**
     * 企业认证点击进入时，判断数据
     */
    private void getDateByCompany() {
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());  // 用户Id
        params.put("token", new Login().get().getToken());  // token
        J.http().post(Urls.FINDCOMPANYBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> respond, Call call, okhttp3.Response response, boolean isCaches) {
                String cardId;
                {
                    cardId = respond.getData() == null ? null : respond.getData().getBankId() + "";
                }
                if (cardId != null) {
                    if (cardId != null && respond.getData().getBankId() != 0) {
                        et_bank_peoplename.setText(respond.getData().getBankRname());
                        tv_bankname.setText(respond.getData().getBankName());
                        et_banknumber.setText(respond.getData().getBankAccount());
                        bankId = respond.getData().getBankId() + "";
                    }
                }

            }
        });
    }

    /**
     * 更改个人用户银行绑定信息
     */
    private void updatebyuse() {
        HttpParams params = new HttpParams();
        // The update sends the login id as id, whereas the fetch sent it as loginId.
        params.put("id", new Login().get().getLoginId());  // 用户Id
        params.put("token", new Login().get().getToken());  // token
        params.put("bankName", tv_bankname.getText().toString());  // 银行名
        params.put("bankRname", et_bank_peoplename.getText().toString());  // 银行姓名
        params.put("bankAccount", et_banknumber.getText().toString());  // 银行卡号
        params.put("bankLogo", bankLogo);  // 银行Logo
        // bankId is text taken from the record or the picker and is parsed back to an int here.
        params.put("bankId", Integer.parseInt(bankId));  // 银行id

        J.http().post(Urls.UPDATEUSER, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> stringRespond, Call call, okhttp3.Response response, boolean isCaches) {
                // On any code other than "ok" the form stays open with the input intact.
                if ("ok".equals(stringRespond.getCode())) {
                    showToast("提交成功");
                    MySetbankActivity.this.finish();
                    // finish() does not stop this method, so the card list is still opened from
                    // here.
                    gotoActivity(MyBankcardActivity.class, null);
                }
            }

        });

    }

    /**
     * 更改企业用户银行绑定信息
     */
    private void updatebycompany() {
        HttpParams params = new HttpParams();
        params.put("id", new Login().get().getLoginId());  // 用户Id
        params.put("token", new Login().get().getToken());  // token
        params.put("bankName", tv_bankname.getText().toString());  // 银行名
        params.put("bankRname", et_bank_peoplename.getText().toString());  // 银行姓名
        params.put("bankAccount", et_banknumber.getText().toString());  // 银行卡号
        params.put("bankLogo", bankLogo);  // 银行Logo
        params.put("bankId", Integer.parseInt(bankId));  // 银行id
        J.http().post(Urls.UPDATECOMPANY, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> stringRespond, Call call, okhttp3.Response response, boolean isCaches) {
                if ("ok".equals(stringRespond.getCode())) {
                    showToast("提交成功");
                    MySetbankActivity.this.finish();
                    gotoActivity(MyBankcardActivity.class, null);
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        // Both views share this activity's onClick, which tells them apart by identity.
        rl_selectbank.setOnClickListener(this);
        btn_setmail_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == rl_selectbank) {
            Intent intent = new Intent(this, MyBankSelectActivity.class);
            // Request code 7 is the one onActivityResult checks for.
            startActivityForResult(intent, 7);

        } else if (v == btn_setmail_next) {
            // Checks run in order (name, number, number length, bank) and stop at the first
            // failure with its own toast.
            if (TextUtils.isEmpty(et_bank_peoplename.getText().toString())) {
                showToast("姓名不能为空");
                return;
            }
            if (et_banknumber.getText().toString().isEmpty()) {
                showToast("银行卡号不能为空");
                return;
            } else if (et_banknumber.getText().toString().length() > 20 || et_banknumber.getText().toString().length() < 15) {
                showToast("银行卡格式不正确");
                return;
            }
            // Text still equal to the prompt means neither the stored record nor the picker
            // supplied a bank.
            if (tv_bankname.getText().toString().equals("请选择银行")) {
                showToast("请选择银行");
                return;
            }
            // Uses the same test as initData, so the update goes to the endpoint whose record
            // filled the form.
            if (AccountUtils.isLogin() && AccountUtils.getAccountFromLocal().identifyType == 1) {
                updatebyuse();
            } else {
                updatebycompany();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the picker is applied; any other code leaves the current bank in
        // place.
        if (requestCode == 7 && resultCode == 1) {
            bankname = data.getStringExtra("bankname");
            // The extra keys differ in case ("bankname", "Banklogo", "bankId") and must match what
            // the picker puts.
            bankLogo = data.getStringExtra("Banklogo");
            bankId = data.getStringExtra("bankId");
            tv_bankname.setText(bankname);
        }
    }

}
