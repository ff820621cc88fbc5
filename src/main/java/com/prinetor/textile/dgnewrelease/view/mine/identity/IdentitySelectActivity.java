/*
 * Lets the user pick which of their identities is current. On creation the list is requested from
 * the presenter and shown through the adapter. Tapping the identity that is already current just
 * closes the screen; tapping another asks the presenter to switch. On a successful switch the new
 * identity is broadcast on the default EventBus, the permission cache is cleared and the screen
 * closes. While a request runs, a loading overlay is shown and swallows taps.
 */
package com.prinetor.textile.dgnewrelease.view.mine.identity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.immersionbar.ImmersionBar;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.prinetor.textile.R;
import com.prinetor.textile.common.utils.PermissionUtils;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.event.IdentitySwitchEvent;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IdentitySelectActivity extends DGBaseActivity<IdentitySelectPresenter> implements IdentitySelectContract.View {

    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.rv_content)
    LRecyclerView rvContent;

    /**
     * Kept as the same list the adapter holds, so tap positions from the adapter index the rows
     * the user sees.
     */
    private List<IdentityEntity> datas = new ArrayList<>();
    private IdentityAdapter identityAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, IdentitySelectActivity.class));
    }

    @Override
    protected IdentitySelectPresenter setPresenter() {
        return new IdentitySelectPresenter(mContext, this);
    }

    @Override
    protected void initView() {

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0f);
        // With the bar not fitting system windows, content draws under the status bar, so the
        // header padding added below keeps it clear of the bar.
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();

        // Example: a header with top padding 10 and a status bar 24 tall ends with top padding 34.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
                topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());

        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter is wrapped in LRecyclerViewAdapter as LRecyclerView expects; pull-to-refresh
        // and load-more are turned off because the whole list arrives in one request.
        rvContent.setAdapter(lRecyclerViewAdapter = new LRecyclerViewAdapter(identityAdapter = new IdentityAdapter(datas)));
        rvContent.setPullRefreshEnabled(false);
        rvContent.setLoadMoreEnabled(false);
    }

    @Override
    protected void handEvent() {

        // Having a click listener makes the overlay consume touches, so rows cannot be tapped
        // again while a load or switch is running.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //阻止事件传递
            }
        });

        identityAdapter.setOnIdentityClickListener(new IdentityAdapter.OnIdentityClickListener() {
            @Override
            public void identityClick(int position) {
                // Guards against a position captured for a list that has since been replaced by a
                // shorter one.
                if (position >= 0 && position < datas.size()) {
                    IdentityEntity entity = datas.get(position);
                    // isCurrent equal to 1 marks the active identity; choosing it needs no
                    // request.
                    if (entity.isCurrent != 1) {
                        presenter.switchIdentity(entity);
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void loadData(boolean isFirstLoad) {
        // The list is requested whatever the value of isFirstLoad.
        presenter.getUserIdentityList();
    }

    @OnClick({R.id.fl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_select_identity;
    }

    @Override
    public void setFitsSystemWindows() {
        setFitsSystemWindows(false);
    }

    @Override
    public void getUserIdentityListCallback(List<IdentityEntity> datas) {
        // A null list, which the presenter sends on any failure, keeps whatever is already shown.
        if (datas != null) {
            // Both the field and the adapter get the new list so click positions and rows stay in
            // step.
            this.datas = datas;
            identityAdapter.notifyDataChange(this.datas);
        }
    }

    @Override
    public void switchIdentityCallback(IdentityEntity identityEntity) {
        // Null means the switch failed; the screen stays open and nothing is announced.
        if (identityEntity == null) {
            return;
        }
        IdentitySwitchEvent event = new IdentitySwitchEvent();
        event.identityEntity = identityEntity;
        EventBus.getDefault().post(event);
        PermissionUtils.cleanCache();
        // The toast reads that the identity switch succeeded.
        DGToastUtils.showLong(mContext, "身份切换成功！");
        finish();
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }
}
