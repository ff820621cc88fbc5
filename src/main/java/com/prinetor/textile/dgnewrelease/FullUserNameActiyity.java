/*
 * Form screen that collects a name, a contact number, an area, an address and a sex value of 1 or
 * 2, prefilled from the locally saved account. Tapping the area row opens AreaSelectedActivity,
 * whose result fills the area text and codes in onActivityResult. Submit validates the input and
 * posts the fields. On success it writes them back into the local account, then, for a logged-in
 * account whose doesFull is 0, loads a tag tree before closing; otherwise it closes at once. A
 * loading view covers the screen while requests run.
 */
package com.prinetor.textile.dgnewrelease;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.event.AreaSelectedEvent;
import com.prinetor.textile.dgnewrelease.http.DGHttpManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.MatchingTag;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.area.AreaSelectedActivity;
import com.prinetor.textile.dgnewrelease.view.matching.tree.MatchingTagTreeActivity;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

public class FullUserNameActiyity extends BaseFragmentActivity {

    private EditText evName;
    private EditText evContact;
    private RelativeLayout rlArea;
    private TextView tvArea;
    private EditText evAddress;
    private Button btnSubit;
    private View topLayoutRoot;
    protected ImmersionBar mImmersionBar;
    /**
     * 1 when tvM is chosen and 2 when tvF is; this value is sent as sex and saved to the account.
     */
    private int sex = 1;
    private View loadingView;
    private TextView tvF;
    private TextView tvM;
    /**
     * The codes of the area shown: from the saved account with its area text, else from
     * onActivityResult.
     */
    private int province, city, county;

    /**
     * Starts the form with no extras; initData reads everything from the saved account.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, FullUserNameActiyity.class));
    }

    @Override
    protected void initView() {
        topLayoutRoot = bind(R.id.top_layout_root);
        // The bar is initialised before getStatusBarHeight is read, and with fitsSystemWindows off
        // the content starts under the status bar, so the top layout is padded down by the bar's
        // height.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.00f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
                topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());
        evName = (EditText) bind(R.id.et_name);
        evContact = (EditText) bind(R.id.tv_contact);
        rlArea = (RelativeLayout) bind(R.id.rl_area);
        tvArea = (TextView) bind(R.id.tv_area);
        evAddress = (EditText) bind(R.id.et_address);
        tvM = (TextView) bind(R.id.tv_m);
        tvF = (TextView) bind(R.id.tv_f);
        btnSubit = (Button) bind(R.id.btn_submit_resister);
        loadingView = bind(R.id.loading);
    }

    @Override
    protected void initData() {
        Account account = AccountUtils.getAccountFromLocal();
        IdentityEntity identity = AccountUtils.getAccountFromLocal().currentIdentity;
        // With no current identity, the name falls back from userName to userNick; with an
        // identity, identifyName is used even if it is empty.
        String name = identity == null ? !TextUtils.isEmpty(account.userName) ? account.userName : account.userNick : identity.identifyName;
        String contact = !TextUtils.isEmpty(account.userLinkMobile) ? account.userLinkMobile : account.mobileNO;
        if (!TextUtils.isEmpty(name)) {
            evName.setText(name);
        }
        // The codes are copied only together with a non-empty area text; otherwise they stay 0
        // until onActivityResult sets them.
        if (!TextUtils.isEmpty(account.userFullAreaName)) {
            tvArea.setText(account.userFullAreaName);
            province = account.userProvinceCode;
            city = account.userCityCode;
            county = account.userCountyCode;
        }
        if (!TextUtils.isEmpty(contact))
            evContact.setText(contact);
        if (!TextUtils.isEmpty(account.userAddress))
            evAddress.setText(account.userAddress);
        // Only the value 2 changes the default; any other account value leaves sex at 1 with tvM
        // highlighted.
        if (2 == account.sex) {
            sex = 2;
            tvM.setBackgroundResource(R.drawable.btn_sex_bg_white);
            tvF.setBackgroundResource(R.drawable.btn_sex_bg_blue);
        }
    }

    @Override
    protected void initEvent() {
        // All four views share this activity's onClick, which tells them apart by comparing the
        // view instance.
        btnSubit.setOnClickListener(this);
        tvM.setOnClickListener(this);
        tvF.setOnClickListener(this);
        rlArea.setOnClickListener(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_full_name;
    }

    @Override
    public void onClick(View v) {
        if (v == btnSubit) {
            // The checks run in the order name, contact, area, and the first empty field shows its
            // message and stops the submit; the address may be left empty.
            if (TextUtils.isEmpty(evName.getText())) {
                DGToastUtils.showShort(ctx, "请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(evContact.getText())) {
                DGToastUtils.showShort(ctx, "请输入电话");
                return;
            }
            if (TextUtils.isEmpty(tvArea.getText())) {
                DGToastUtils.showShort(ctx, "请选择区域");
                return;
            }
            submit();
        } else if (v == tvM) {
            // The two sex views swap background and text colour so the chosen one is drawn in
            // blue.
            sex = 1;
            tvM.setBackgroundResource(R.drawable.btn_sex_bg_blue);
            tvF.setBackgroundResource(R.drawable.btn_sex_bg_white);
            tvM.setTextColor(ctx.getResources().getColorStateList(R.color.white));
            tvF.setTextColor(ctx.getResources().getColorStateList(R.color.blue));
        } else if (v == tvF) {
            sex = 2;
            tvM.setBackgroundResource(R.drawable.btn_sex_bg_white);
            tvF.setBackgroundResource(R.drawable.btn_sex_bg_blue);
            tvF.setTextColor(ctx.getResources().getColorStateList(R.color.white));
            tvM.setTextColor(ctx.getResources().getColorStateList(R.color.blue));
        } else if (v == rlArea) {
            AreaSelectedActivity.launchResult(this);
        }
    }

    private void submit() {
        // On the tag path the loading view stays up until getTags answers; a failed status or
        // onError hides it here.
        loadingView.setVisibility(View.VISIBLE);
        HttpParams params = new HttpParams();
        params.put("userName", evName.getText().toString());
        params.put("linkMobile", evContact.getText().toString());
        // The area codes come from the saved account or from the last pick, and are 0 if neither
        // set them.
        params.put("provinceCode", province);
        params.put("cityCode", city);
        params.put("countyCode", county);
        params.put("address", evAddress.getText().toString());
        params.put("sex", sex);
        DGHttpManager.getInstance().post(Urls.fullUserByForce, this, params, new RequestCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                // The local account is updated only after the server reports success, so a failed
                // submit leaves the saved account unchanged.
                if (baseEntity.status == Status.SUCCESS) {
                    Account account = AccountUtils.getAccountFromLocal();
                    account.userName = evName.getText().toString();
                    account.userFullAreaName = tvArea.getText().toString();
                    account.userProvinceCode = province;
                    account.userCityCode = city;
                    account.userCountyCode = county;
                    account.userLinkMobile = evContact.getText().toString();
                    account.userAddress = evAddress.getText().toString();
                    account.sex = sex;
                    AccountUtils.saveAccountToLocal(account);
                    if (AccountUtils.isLogin() && AccountUtils.getAccountFromLocal().doesFull == 0) {
                        // isEnterpriseIdentityType chooses both the tag tree (1 for company, 0 for
                        // personal) and the title shown on the tag screen.
                        getTags(AccountUtils.isEnterpriseIdentityType() ? 1 : 0, AccountUtils.isEnterpriseIdentityType() ? "企业领域" : "个人身份");
                    } else
                        FullUserNameActiyity.this.onBackPressed();
                } else {
                    loadingView.setVisibility(View.GONE);
                    DGToastUtils.showLong(FullUserNameActiyity.this, baseEntity.descript);
                }
            }

            @Override
            public void onError(Exception error) {
                loadingView.setVisibility(View.GONE);
                DGToastUtils.showLong(FullUserNameActiyity.this, "补全失败");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the area request with data is read; cancelling the picker keeps
        // the previous text and codes.
        if (resultCode == RESULT_OK && requestCode == DGConstant.REQ_CODE_AREA && data != null) {
            AreaSelectedEvent area = (AreaSelectedEvent) data.getSerializableExtra("area");
            // Names are joined with trailing spaces, e.g. province P, city C and area A give "P C
            // A". A null level adds no text and keeps the code already held.
            StringBuilder builder = new StringBuilder();
            if (area.provice != null) {
                builder.append(area.provice.fullName + " ");
                province = area.provice.code;
            }
            if (area.city != null) {
                builder.append(area.city.fullName + " ");
                city = area.city.code;
            }
            if (area.area != null) {
                builder.append(area.area.fullName);
                county = area.area.code;
            }
            tvArea.setText(builder.toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for the back key without calling super skips the base handling that
        // would lead to onBackPressed, so this form is left through the onBackPressed calls after
        // a submit.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getTags(int identity, final String titleText) {
        HttpParams params = new HttpParams();
        // identity 1 selects the company tag tree and any other value the personal one; the
        // request sends no parameters.
        String url = identity == 1 ? Urls.getCompanyTagTree : Urls.getPersonalTagTree;
        DGHttpManager.getInstance().post(url, this, params, new RequestCallBack<BaseEntity<List<MatchingTag>>>() {
            @Override
            public void onSuccess(BaseEntity<List<MatchingTag>> baseEntity) {
                loadingView.setVisibility(View.GONE);
                if (baseEntity.status == Status.SUCCESS) {
                    // A non-empty list opens the tag screen. This form closes either way.
                    if (baseEntity.data != null && !baseEntity.data.isEmpty()) {
                        MatchingTagTreeActivity.launch(ctx, titleText, baseEntity.data);
                    }
                    FullUserNameActiyity.this.onBackPressed();
                } else {
                    // On a failed status the form stays open with the server message, even though
                    // the account was already saved locally.
                    DGToastUtils.showLong(ctx, baseEntity.descript);
                }
            }

            @Override
            public void onError(Exception error) {
                loadingView.setVisibility(View.GONE);
                DGToastUtils.showLong(ctx, "系统出错请稍后再试");
            }
        });
    }
}
