/*
 * Shows the signed-in user's enterprises in two lists and drives the real-name certification flow
 * from their rows. The presenter's enterprise list arrives in onGetEnterpriseListCallBack, which
 * splits it by role: role 0 (creator) entries go to the upper list, and all other roles go to the
 * lower one. Edit events and authorization events from EventBus reload the list. When
 * certification is tapped, the code checks the certification profile. If it is missing, it chains
 * token, RPSDK face check, material fetch and save, with each presenter step answering through the
 * next view callback.
 */
package com.prinetor.textile.dgnewrelease.view.mine.enterprise.list;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.security.rp.RPSDK;
import com.idaguo.immersionbar.ImmersionBar;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.prinetor.textile.R;
import com.prinetor.textile.common.utils.StringUtils;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.event.AuthorizationFinshEvent;
import com.prinetor.textile.dgnewrelease.event.BaseEvent;
import com.prinetor.textile.dgnewrelease.event.EnterPriseEditEvent;
import com.prinetor.textile.dgnewrelease.http.DGHttpManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.model.AliCertToken;
import com.prinetor.textile.dgnewrelease.model.CertificationProfile;
import com.prinetor.textile.dgnewrelease.model.CertificationRequest;
import com.prinetor.textile.dgnewrelease.model.EnterpriseEntity;
import com.prinetor.textile.dgnewrelease.model.MaterialsResponse;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.mine.CompanyH5Activity;
import com.prinetor.textile.dgnewrelease.view.mine.enterprise.EnterPriseActivity;
import com.prinetor.textile.dgnewrelease.view.mine.enterprise.certification.EnterPriseCertificationActivity;
import com.lzy.okgo.model.HttpParams;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterPriseListActivity extends DGBaseActivity<EnterpriseListPresenter> implements EnterpriseListContract.View {

    @BindView(R.id.loading)
    View loadingView;

    @BindView(R.id.top_layout_root)
    View topLayoutRoot;

    @BindView(R.id.rv_content_mine)
    LRecyclerView rvContentMine;
    @BindView(R.id.rv_content)
    LRecyclerView rvContent;

    @BindView(R.id.fl_add_view)
    FrameLayout fl_add_view;
    @BindView(R.id.tv_join)
    TextView tv_join;

    /**
     * mineDatas holds role 0 entries and datas holds the rest; both are replaced on every load,
     * and the row click listeners index into these fields, so they must stay the same lists the
     * adapters draw.
     */
    private List<EnterpriseEntity> datas = new ArrayList<>();
    private List<EnterpriseEntity> mineDatas = new ArrayList<>();

    private LRecyclerViewAdapter lRecyclerViewAdapter, lRecyclerMineAdapter;

    private EnterpriseAdapter adapter;
    private EnterpriseAdapter mineAdapter;

    private boolean isAdd = true;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, EnterPriseListActivity.class));
    }

    @Override
    protected EnterpriseListPresenter setPresenter() {
        return new EnterpriseListPresenter(mContext, this);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_enterprise_list_layout;
    }

    @Override
    protected void initView() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0f);
        // With fitsSystemWindows off, content draws under the status bar, which is why the top
        // layout gets the status bar height added to its padding below.
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();

        // 顶部布局加上状态栏高度
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
                topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());

        // Both lists are fixed-size displays with no pull-to-refresh or paging; each LRecyclerView
        // wraps an EnterpriseAdapter built over the list object current at this point.
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter = new EnterpriseAdapter(mContext, datas)));
        rvContent.setPullRefreshEnabled(false);
        rvContent.setLoadMoreEnabled(false);

        rvContentMine.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvContentMine.setAdapter(lRecyclerMineAdapter = new LRecyclerViewAdapter(mineAdapter = new EnterpriseAdapter(mContext, mineDatas)));
        rvContentMine.setPullRefreshEnabled(false);
        rvContentMine.setLoadMoreEnabled(false);

        // Registration lets handleBusEvent reload the list after an enterprise is edited or
        // authorization finishes on another screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData(boolean isShow) {
        // isShow is not used; every load fetches the full enterprise list.
        presenter.getEnterpriseList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBusEvent(BaseEvent event) {
        // Other BaseEvent types are ignored; delivery on the main thread lets the reload's result
        // touch views directly.
        if (event instanceof EnterPriseEditEvent || event instanceof AuthorizationFinshEvent) {
            presenter.getEnterpriseList();
        }
    }

    @OnClick({R.id.fl_back, R.id.tv_add, R.id.fl_invitation})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.fl_invitation:
                CompanyH5Activity.launch(mContext, "我的邀请", "企业成员邀请", CompanyH5Activity.TYPE_INVITATION);
                break;
            case R.id.tv_add:
                EnterPriseActivity.launch(mContext);
                break;
        }
    }

    @Override
    protected void handEvent() {
        // handEvent dereferences adapter and mineAdapter, so it relies on initView having created
        // them first.
        adapter.setOnEnterpriseClickListener(new EnterpriseAdapter.OnEnterpriseClickListener() {
            @Override
            public void enterpriseClick(int position) {

            }

            @Override
            public void editClick(int position) {
                // The bound position was captured when the row was drawn, so it is checked against
                // the current list size in case a shorter list has replaced it since.
                if (position < datas.size()) {
                    // Status 2 counts as authorized, the same value the adapter uses to select the
                    // certification badge; the flag is passed to the edit screen.
                    boolean isAuthorized = datas.get(position).companyAuthStatus == 2;
                    EnterPriseActivity.launch(mContext, datas.get(position).companyId, isAuthorized);
                }
            }

            @Override
            public void certificationClick(int position) {
                if (position < datas.size()) {
                    getCertificationProfile(datas.get(position).companyId, datas.get(position).certificateBook);
                }
            }
        });
        mineAdapter.setOnEnterpriseClickListener(new EnterpriseAdapter.OnEnterpriseClickListener() {
            @Override
            public void enterpriseClick(int position) {

            }

            @Override
            public void editClick(int position) {
                if (position < mineDatas.size()) {
                    boolean isAuthorized = mineDatas.get(position).companyAuthStatus == 2;
                    EnterPriseActivity.launch(mContext, mineDatas.get(position).companyId, isAuthorized);
                }
            }

            @Override
            public void certificationClick(int position) {
                if (position < mineDatas.size()) {
                    getCertificationProfile(mineDatas.get(position).companyId, mineDatas.get(position).certificateBook);
                }
            }
        });
    }

    /**
     * Posts to the certification profile endpoint with empty params. A SUCCESS status with
     * non-null data means real-name info exists, so the certification screen opens for this
     * company. Anything else shows a toast and asks the presenter for a certification token, whose
     * answer arrives in onGetCertificationTokenCallBack. A network error only shows a toast.
     */
    private void getCertificationProfile(final int identifyId, final String certificateBook) {
        HttpParams params = new HttpParams();
        DGHttpManager.getInstance().post(Urls.getCertificationProfile, this, params, new RequestCallBack<BaseEntity<CertificationProfile>>() {

            @Override
            public void onSuccess(BaseEntity<CertificationProfile> result) {
                if (result.status == Status.SUCCESS && result.data != null) {
                    EnterPriseCertificationActivity.launch(mContext, identifyId, certificateBook);
                } else {
                    DGToastUtils.showShort(mContext, "对不起！请先实名认证");
                    // 获取令牌
                    presenter.getCerticicatinToken();
                }
            }

            @Override
            public void onError(Exception e) {
                DGToastUtils.showShort(mContext, "获取认证信息失败，请稍后重试");
            }
        });
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * A null list leaves both lists and the buttons as they were. Example: roles [0, 1, 2] put one
     * entry in mineDatas and two in datas, hide the add view and show tv_join.
     */
    @Override
    public void onGetEnterpriseListCallBack(List<EnterpriseEntity> enterpriseEntities) {
        if (enterpriseEntities != null) {
            List<EnterpriseEntity> mineList = new ArrayList<>();
            List<EnterpriseEntity> otherList = new ArrayList<>();
            for (EnterpriseEntity entity : enterpriseEntities) {
                if (entity.role == 0) { // 创建者
                    mineList.add(entity);
                } else { // 管理员|员工
                    otherList.add(entity);
                }
            }
            datas = otherList;
            mineDatas = mineList;
            adapter.notifyDatasChanged(datas);
            mineAdapter.notifyDatasChanged(mineDatas);
            // The add button is offered only while the user has created no enterprise.
            if (mineDatas.size() == 0) { // 添加按钮
                fl_add_view.setVisibility(View.VISIBLE);
            } else {
                fl_add_view.setVisibility(View.GONE);
            }
            if (otherList.size() > 0) {
                tv_join.setVisibility(View.VISIBLE);
            } else {
                tv_join.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null token or an empty token string stops the flow with a toast. Otherwise RPSDK runs the
     * face check, and its result is first toasted as the enum name. A pass sends ticketId to the
     * presenter to fetch the verified material. In-audit takes no further action.
     */
    @Override
    public void onGetCertificationTokenCallBack(final AliCertToken certToken) {
        if (certToken == null || TextUtils.isEmpty(certToken.certificationToken)) {
            DGToastUtils.showLong(mContext, "实人认证请求失败");
            return;
        }
        RPSDK.start(certToken.certificationToken, mContext, new RPSDK.RPCompletedListener() {
            // 认证结果
            @Override
            public void onAuditResult(RPSDK.AUDIT audit) {
                DGToastUtils.showLong(mContext, "" + audit);
                if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                    presenter.getCertificationMaterial(certToken.ticketId);
                } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                    DGToastUtils.showLong(mContext, "实人认证不通过");
                } else if (audit == RPSDK.AUDIT.AUDIT_IN_AUDIT) {

                } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                    DGToastUtils.showLong(mContext, "您已取消认证");
                } else if (audit == RPSDK.AUDIT.AUDIT_EXCEPTION) {
                    DGToastUtils.showLong(mContext, "系统异常");
                }
            }
        });
    }

    /**
     * Maps the verified material into a CertificationRequest and saves it. A ParseException from
     * the ID number leaves birthday unset but still saves. Sex "m" becomes 1, and any other value,
     * null included, becomes 2.
     */
    @Override
    public void onCertificationMaterialCallBack(MaterialsResponse materialsResponse) {
        if (materialsResponse != null) {
            CertificationRequest request = new CertificationRequest();
            if (materialsResponse.identificationNumber != null) {
                try {
                    request.birthday = StringUtils.IDCardBirthTime(materialsResponse.identificationNumber);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if ("m".equals(materialsResponse.sex)) { //m 男 f 女
                request.sex = (byte) 1;
            } else {
                request.sex = (byte) 2;
            }
            request.userName = materialsResponse.name;
            request.identityAddress = materialsResponse.address;
            request.identityCode = materialsResponse.identificationNumber;
            request.nation = materialsResponse.ethnicGroup;
            presenter.saveCertificationMetarial(request);
        } else {
            DGToastUtils.showLong(mContext, "获取实名认证资料失败");
        }
    }

}
