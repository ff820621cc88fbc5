/*
 * Lets the user choose a personal or company identity for matching; each choice loads a tag tree
 * from the server and opens MatchingTagTreeActivity with the list it gets back. A logged-in
 * account whose hasCreateCompany is 0 is sent to EnterPriseActivity instead of loading company
 * tags. The activity registers with EventBus in initView and unregisters in onDestroy, and it
 * closes itself when a MatchingFinshEvent or EnterPriseEditEvent arrives. While a logged-in
 * account has doesFull equal to 0, the back button is hidden and the hardware back key is
 * swallowed, so the screen cannot be left that way.
 */
package com.prinetor.textile.dgnewrelease.view.matching;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.event.BaseEvent;
import com.prinetor.textile.dgnewrelease.event.EnterPriseEditEvent;
import com.prinetor.textile.dgnewrelease.event.MatchingFinshEvent;
import com.prinetor.textile.dgnewrelease.http.DGHttpManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.model.MatchingTag;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.matching.tree.MatchingTagTreeActivity;
import com.prinetor.textile.dgnewrelease.view.mine.enterprise.EnterPriseActivity;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 匹配 选择身份
 */
public class IdentitySelectionActivity extends BaseFragmentActivity {
    private TextView percent, company;
    private FrameLayout fl_back;
    protected ImmersionBar mImmersionBar;
    private View topLayoutRoot;

    public static void launch(Context ctx) {
        ctx.startActivity(new Intent(ctx, IdentitySelectionActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_identity_selection;
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {

        EventBus.getDefault().register(this);

        topLayoutRoot = bind(R.id.top_layout_root);

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
        // With fitsSystemWindows(false) the layout draws under the status bar, so the status bar
        // height is added to the existing top padding to keep the header below it.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot
                        .getPaddingTop
                                () + mImmersionBar.getBarConfig().getStatusBarHeight(),
                topLayoutRoot.getPaddingRight(),
                topLayoutRoot.getPaddingBottom());

        percent = (TextView) bind(R.id.percent);
        company = (TextView) bind(R.id.company);
        fl_back = (FrameLayout) bind(R.id.fl_back);
        // Same condition that onKeyDown uses to block the back key, so both exits are closed
        // together; a logged-out user keeps the back button.
        if (AccountUtils.isLogin() && AccountUtils.getAccountFromLocal().doesFull == 0) {
            fl_back.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initEvent() {
        percent.setOnClickListener(this);
        company.setOnClickListener(this);
        fl_back.setOnClickListener(this);
    }


    /**
     * A type of 1 picks the company tag tree URL and any other value picks the personal one, so
     * getTags(0, ...) loads personal tags. The request carries no parameters, and name is passed
     * on unchanged to MatchingTagTreeActivity.launch.
     */
    private void getTags(final int type, final String name) {
        HttpParams params = new HttpParams();
        final String url = type == 1 ? Urls.getCompanyTagTree : Urls.getPersonalTagTree;
        DGHttpManager.getInstance().post(url, this, params, new RequestCallBack<BaseEntity<List<MatchingTag>>>() {
            @Override
            public void onSuccess(BaseEntity<List<MatchingTag>> response) {
                if (response.status == Status.SUCCESS) {
                    // An empty or null list opens nothing and shows no message.
                    if (response.data != null && !response.data.isEmpty()) {
                        MatchingTagTreeActivity.launch(ctx, name, response.data);
                    }
                } else {
                    // A non-success status shows the server's descript text rather than a fixed
                    // message.
                    DGToastUtils.showLong(ctx, response.descript);
                }
            }

            @Override
            public void onError(Exception error) {
                // Network or parse failures all show the same fixed message, and nothing is
                // opened.
                DGToastUtils.showLong(ctx, "系统出错请稍后再试");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DGToastUtils.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBusEvent(BaseEvent event) {

        if (event instanceof MatchingFinshEvent) {
            finish();
        } else if (event instanceof EnterPriseEditEvent) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == percent) {
            getTags(0, "个人身份");
        } else if (view == company) {
            // Only a logged-in account with hasCreateCompany equal to 0 goes to
            // EnterPriseActivity; a logged-out user falls through to the company tag request.
            if (AccountUtils.isLogin() && AccountUtils.getAccountFromLocal().hasCreateCompany == 0)
                EnterPriseActivity.launch(ctx);
            else {
                getTags(1, "企业领域");
            }
        } else if (view == fl_back) {
            onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The key is always consumed by returning false without calling super, so default back
            // handling never runs. The screen finishes only when nobody is logged in or doesFull
            // is not 0.
            if (!AccountUtils.isLogin() || AccountUtils.getAccountFromLocal().doesFull != 0) {
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
