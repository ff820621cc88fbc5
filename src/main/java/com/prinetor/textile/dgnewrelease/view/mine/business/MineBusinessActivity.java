/*
 * Lists the user's own supply entries in a pager and lets them filter, sort, delete and shelve or
 * unshelve them. initParams reads companyId, creates the single list fragment and the status
 * filter adapters, and turns CategoryEntity.getCategory() into a tree of Node objects. initView
 * attaches these to the pager, the first-level filter list and the second-level category list
 * inside a right-hand drawer, and handEvent registers the listeners. The drawer has two stages
 * tracked by isNext: status tags plus top categories, then a flattened list of one category's
 * descendants. Delete and shelf actions go through the presenter, whose shelvesCallBack and
 * deleteCallBack update the fragment and hide the loading overlay.
 */
package com.prinetor.textile.dgnewrelease.view.mine.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.flowlayout.TagFlowLayout;
import com.idaguo.immersionbar.ImmersionBar;
import com.idaguo.lrecyclerview.interfaces.OnItemClickListener;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.idaguo.multileveltreelist.Node;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.model.CategoryEntity;
import com.prinetor.textile.dgnewrelease.model.MineSupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.model.ShelvesEntity;
import com.prinetor.textile.dgnewrelease.model.StatusEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.mine.business.publish.BusinessPublishPopWindow;
import com.prinetor.textile.dgnewrelease.view.mine.business.supplydemand.MineSupplyDemandFragment;
import com.prinetor.textile.dgnewrelease.view.publish.info.SupplyDemandInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 我的商机
 */

public class MineBusinessActivity extends DGBaseActivity<BusinessPresenter> implements BusinessContract.View {


    /**
     * Overlay shown by showLoading before each delete or shelf request; every branch that does not
     * reach the presenter hides it again itself, otherwise the presenter callback does.
     */
    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.ll_op)
    View ll_op;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.rv_content)
    LRecyclerView rvContent;
    /**
     * Drawer that holds both filter stages; it is opened and closed from the right edge by
     * toogleDrawerStatus.
     */
    @BindView(R.id.dl_container)
    DrawerLayout dlContainer;
    @BindView(R.id.rv_second_category)
    RecyclerView rvSecondCategory;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;
    @BindView(R.id.bottom_layout)
    View bottom_layout;
    @BindView(R.id.iv_publish)
    View iv_publish;
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    /**
     * Index of the selected pager page, used to pick the fragment for delete, shelf and callback
     * handling; with one fragment in the adapter it stays 0.
     */
    private int currentPosition = 0;

    /**
     * Holds two titles while fragments holds one; the pager counts pages from fragments, so only
     * the first title is read.
     */
    private List<String> titles;
    private List<MineSupplyDemandFragment> fragments;
    /**
     * Taken from the "companyId" extra, 0 when absent; a positive value hides the bottom bar and
     * publish button and is passed to the fragment.
     */
    private int companyId;

    private TagFlowLayout tflShelves;
    private TagFlowLayout tflAudit;
    private StatusShelvesAdapter statusShelvesAdapter;
    private StatusAuditAdapter statusAuditAdapter;
    private List<StatusEntity> shelvesDatas;
    private List<StatusEntity> auditDatas;

    private List<StatusEntity> selectedShelvesDatas = new ArrayList<>();
    private List<StatusEntity> selectedAuditDatas = new ArrayList<>();
    /**
     * Flat list of every descendant of the tapped top category, cleared and refilled on each entry
     * into the second stage; it holds the same Node objects as the mDatas tree, so check marks set
     * there persist.
     */
    private List<Node<CategoryEntity>> secondCategoryDatas = new ArrayList<>();

    /**
     * Top-level category nodes; the click and check callbacks use their positions directly as
     * indexes into this list.
     */
    private List<Node<CategoryEntity>> mDatas;
    private FirstFilterAdapter firstFilterAdapter;
    private FilterCategoryTreeRecyclerAdapter treeRecyclerAdapter;
    /**
     * Key is the top-category position (prePosition); the value is the checked node list taken
     * from the tree adapter on confirm. A second confirm for the same position replaces the
     * earlier entry.
     */
    private Map<Integer, List<Node<CategoryEntity>>> mSelectedNodes = new HashMap<>();
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * 0 means comprehensive ordering and 1 means ordering by time, as set in onClick.
     */
    private int sortField;
    /**
     * Sort direction string, either "ASC" or "DESC".
     */
    private String direct;
    /**
     * Position and node of the top category that opened the second stage, kept so tv_ensure can
     * store its selection under the right key.
     */
    private int prePosition;
    private Node<CategoryEntity> preParentNode;

    //记录是否处于展示二级列表状态
    private boolean isNext;
    private BusinessPublishPopWindow businessPublishPopWindow;

    @Override
    protected BusinessPresenter setPresenter() {
        return new BusinessPresenter(this, this);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_layout_mine_business;
    }

    @Override
    protected void initParams() {
        // A missing intent or bundle leaves companyId at 0, which keeps the publishing controls
        // visible.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null)
                companyId = bundle.getInt("companyId", 0);
        }
        titles = new ArrayList<>();
        titles.add("我的供应");
        titles.add("我的求购");
        fragments = new ArrayList<>();
        fragments.add(MineSupplyDemandFragment.newInstance(0, companyId));

        businessPublishPopWindow = new BusinessPublishPopWindow(mActivity);

        //默认综合排序
        sortField = 0;
        direct = "DESC";
        ll_op.setVisibility(View.VISIBLE);
        fragments.get(0).setLoadData(sortField, direct);

        mDatas = new ArrayList<>();


        // Both status adapters are created here because initView attaches them to the tag layouts
        // in the header and needs them to exist.
        buildShevlesDatas();

        buildAuditDatas();

        firstFilterAdapter = new FirstFilterAdapter(mDatas);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(firstFilterAdapter);

        // Each top category becomes a Node with an empty child list, which buildFirstNodes then
        // fills; a null category list leaves mDatas empty.
        List<CategoryEntity> category = CategoryEntity.getCategory();
        if (category != null) {
            for (int i = 0; i < category.size(); i++) {
                CategoryEntity categoryEntity = category.get(i);
                Node<CategoryEntity> node = new Node(categoryEntity.id, categoryEntity.pid, categoryEntity.name);
                node.bean = categoryEntity;
                node.setChildren(new ArrayList<>());
                buildFirstNodes(node);
                mDatas.add(node);
            }
        }

        firstFilterAdapter.refresh(mDatas);
    }

    /**
     * Depth-first copy of bean.children into Node children, one level per recursive call; for a
     * root with children A and B, where A has child A1, the root gets nodes A and B and A gets A1.
     * It relies on the caller having set a non-null child list first.
     */
    private void buildFirstNodes(Node<CategoryEntity> node) {
        if (node != null && node.bean != null &&
                node.bean.children != null && !node.bean.children.isEmpty()) {
            for (int i = 0; i < node.bean.children.size(); i++) {
                CategoryEntity categoryEntity = node.bean.children.get(i);
                Node<CategoryEntity> childNode = new Node(categoryEntity.id, categoryEntity.pid, categoryEntity.name);
                childNode.bean = categoryEntity;
                childNode.setChildren(new ArrayList<>());
                node.getChildren().add(childNode);
                buildFirstNodes(childNode);
            }
        }
    }

    /**
     * The two shelf tags appear in this order; each carries the status constant that
     * getSelectedShelvesStatus later puts into the filter.
     */
    private void buildShevlesDatas() {
        shelvesDatas = new ArrayList<>();
        StatusEntity statusShelves = new StatusEntity();
        statusShelves.name = "上架";
        statusShelves.status = DGConstant.STATUS_UP_SHELVES;
        StatusEntity statusUndercarriage = new StatusEntity();
        statusUndercarriage.name = "下架";
        statusUndercarriage.status = DGConstant.STATUS_DOWN_SHELVES;
        shelvesDatas.add(statusShelves);
        shelvesDatas.add(statusUndercarriage);

        statusShelvesAdapter = new StatusShelvesAdapter(shelvesDatas);
    }

    /**
     * Four audit tags in display order; their status constants are what getSelectedAuditStatus
     * reports.
     */
    private void buildAuditDatas() {
        auditDatas = new ArrayList<>();
        StatusEntity statusAudit = new StatusEntity();
        statusAudit.name = "审核中";
        statusAudit.status = DGConstant.STATUS_AWAITE_AUDIT;
        StatusEntity statusPass = new StatusEntity();
        statusPass.name = "审核通过";
        statusPass.status = DGConstant.STATUS_PASS_AUDIT;
        StatusEntity statusUnPass = new StatusEntity();
        statusUnPass.name = "未通过";
        statusUnPass.status = DGConstant.STATUS_FAILURE_AUDIT;
        StatusEntity statusDraft = new StatusEntity();
        statusDraft.name = "草稿";
        statusDraft.status = DGConstant.STATUS_DRAFT_AUDIT;
        auditDatas.add(statusAudit);
        auditDatas.add(statusPass);
        auditDatas.add(statusUnPass);
        auditDatas.add(statusDraft);

        statusAuditAdapter = new StatusAuditAdapter(auditDatas);
    }

    @Override
    protected void initView() {
        // Dark status-bar icons without fitting system windows; setFitsSystemWindows below
        // supplies the fitting instead.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();

        // When another company's entries are shown, publishing and the delete/shelf bar are
        // hidden.
        if (companyId > 0) {
            bottom_layout.setVisibility(View.GONE);
            iv_publish.setVisibility(View.GONE);
        }

        vpContent.setAdapter(new MineBusinessPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(vpContent);
        // The tabs stay bound to the pager but are hidden, since only one page is used.
        tabLayout.setVisibility(View.GONE);
        rvContent.setAdapter(lRecyclerViewAdapter);
        // The top-category list is fixed, so pull-to-refresh and load-more are turned off.
        rvContent.setPullRefreshEnabled(false);
        rvContent.setLoadMoreEnabled(false);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        //筛选项
        View headView = LayoutInflater.from(mContext).inflate(R.layout.layout_header_mine_business_first_filter, null);
        tflShelves = headView.findViewById(R.id.tfl_shelves);
        tflShelves.setAdapter(statusShelvesAdapter);
        tflAudit = headView.findViewById(R.id.tfl_audit);
        tflAudit.setAdapter(statusAuditAdapter);
        lRecyclerViewAdapter.addHeaderView(headView);

        rvSecondCategory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Starts with the empty secondCategoryDatas; a new adapter replaces it each time the
        // second stage opens.
        treeRecyclerAdapter = new FilterCategoryTreeRecyclerAdapter(rvContent, mContext, secondCategoryDatas, 0);
        rvSecondCategory.setAdapter(treeRecyclerAdapter);
    }


    @Override
    protected void handEvent() {
        // Only page selection matters here: it keeps currentPosition in step with the visible
        // page.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tapping a row while in the first stage records it and fills secondCategoryDatas from its
        // subtree. It also swaps the lists and relabels the button. Tapping while isNext is set
        // returns to the first list without storing a selection, unlike tv_ensure.
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!isNext) {
                    isNext = true;
                    tvEnsure.setText("下一步");
                    secondCategoryDatas.clear();
                    MineBusinessActivity.this.prePosition = position;
                    preParentNode = mDatas.get(position);
                    buildSecondCategoryDatas(preParentNode);
                    // A fresh adapter is built so the tree shows the newly filled list.
                    treeRecyclerAdapter = new FilterCategoryTreeRecyclerAdapter(rvContent, mContext, secondCategoryDatas, 0);
                    rvSecondCategory.setAdapter(treeRecyclerAdapter);
                    rvContent.setVisibility(View.GONE);
                    rvSecondCategory.setVisibility(View.VISIBLE);
                } else {
                    isNext = false;
                    tvEnsure.setText("确定");
                    rvContent.setVisibility(View.VISIBLE);
                    rvSecondCategory.setVisibility(View.GONE);
                }
            }
        });

        // Checking a top category checks or unchecks its whole subtree; positions outside mDatas
        // are ignored.
        firstFilterAdapter.setCallBack(new FirstFilterAdapter.CallBack() {
            @Override
            public void onCheckChanged(int pos, boolean isChecked) {
                if (checkPostion(pos)) {
                    Node<CategoryEntity> node = mDatas.get(pos);
                    node.setChecked(isChecked);
                    setChildChecked(node.getChildren(),isChecked);
                }
            }
        });
    }

    /**
     * Pre-order flattening that appends to secondCategoryDatas: children A (with A1) and B give
     * [A, A1, B]. The caller must clear the list first or the entries accumulate.
     */
    private void buildSecondCategoryDatas(Node<CategoryEntity> preParentNode) {
        if (preParentNode != null &&
                preParentNode.getChildren() != null && !preParentNode.getChildren().isEmpty()) {
            for (int i = 0; i < preParentNode.getChildren().size(); i++) {
                Node<CategoryEntity> child = preParentNode.getChildren().get(i);
                secondCategoryDatas.add(child);
                buildSecondCategoryDatas(child);
            }
        }
    }

    /**
     * Recursively applies the same check state to every descendant; a null child list ends that
     * branch.
     */
    private void setChildChecked(List<Node<CategoryEntity>> childNodes, boolean isChecked) {
        if(childNodes == null){
            return;
        }
        for (int i = 0; i < childNodes.size(); i++) {
            Node<CategoryEntity> childNode = childNodes.get(i);
            childNode.setChecked(isChecked);
            setChildChecked(childNode.getChildren(), isChecked);
        }
    }

    /**
     * True only when mDatas exists and pos is below its size.
     */
    private boolean checkPostion(int pos) {
        return mDatas != null && pos < mDatas.size();
    }

    @OnClick({R.id.fl_back, R.id.fl_comprehensive, R.id.fl_time, R.id.fl_screen, R.id.tv_delete, R.id.tv_up_shelves, R.id.tv_down_shelves, R.id.iv_publish, R.id.tv_ensure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.fl_comprehensive:
                // Comprehensive sorting always resets the direction to descending.
                sortField = 0;
                direct = "DESC";
                loadDatas();
                break;
            case R.id.fl_time:
                // Time sorting flips the direction on each tap: from the default "DESC" the first
                // tap gives "ASC", the next "DESC".
                sortField = 1;
                if ("ASC".equals(direct)) {
                    direct = "DESC";
                } else {
                    direct = "ASC";
                }
                loadDatas();
                break;
            case R.id.fl_screen:
                toogleDrawerStatus();
                break;
            case R.id.tv_ensure:
                // In the second stage this commits the checked nodes for prePosition, updates the
                // parent's bean flag and returns to the first list. In the first stage it reloads
                // with the current sort and toggles the drawer shut.
                if (isNext) {
                    isNext = false;
                    tvEnsure.setText("确定");
                    mSelectedNodes.put(prePosition, treeRecyclerAdapter.getCheckedNodes());
                    setParentNodeCheckStatus(preParentNode);
                    firstFilterAdapter.refresh(mDatas);
                    rvContent.setVisibility(View.VISIBLE);
                    rvSecondCategory.setVisibility(View.GONE);
                } else {
                    loadDatas();
                    toogleDrawerStatus();
                }
                break;
            case R.id.tv_delete:
                // Only the fragment's single checked entry is deleted, wrapped in a one-element id
                // list; deleteCallBack receives deletePosition back to update that row.
                showLoading();
                MineSupplyDemandFragment deFragment = fragments.get(currentPosition);
                if (deFragment != null) {
                    int deletePosition = deFragment.getCheckedPosition();
                    if (deFragment.getOperationData(deletePosition) != null) {
                        List<Integer> informationIds = new ArrayList<>();
                        informationIds.add(deFragment.getOperationData(deletePosition).informationId);
                        presenter.delete(deletePosition, informationIds);
                    } else {
                        hideLoading();
                        DGToastUtils.showLong(mContext, "请选择需要删除的产品");
                    }
                } else {
                    hideLoading();
                }
                break;
            case R.id.tv_down_shelves:
                showLoading();
                MineSupplyDemandFragment downFragment = fragments.get(currentPosition);
                if (downFragment != null) {
                    int downPosition = downFragment.getCheckedPosition();
                    if (downFragment.getOperationData(downPosition) != null) {
                        MineSupplyDemandEntity operationData = downFragment.getOperationData(downPosition);
                        // Audit status is checked before shelf status, so a passed entry that is
                        // already down gets the shelf-state message rather than the audit one.
                        if (operationData.auditStatus == DGConstant.STATUS_PASS_AUDIT) {
                            if (operationData.informationStatus == DGConstant.STATUS_UP_SHELVES) {
                                ShelvesEntity shelvesEntity = new ShelvesEntity();
                                shelvesEntity.informationId.add(operationData.informationId);
                                shelvesEntity.status = DGConstant.STATUS_DOWN_SHELVES;
                                presenter.shelves(downPosition, shelvesEntity, false);
                            } else {
                                hideLoading();
                                DGToastUtils.showLong(mContext, "只有是上架状态的产品才能下架");
                            }
                        } else {
                            hideLoading();
                            DGToastUtils.showLong(mContext, "只有通过状态的产品才能下架");
                        }
                    } else {
                        hideLoading();
                        DGToastUtils.showLong(mContext, "请选择需要下架的产品");
                    }
                } else {
                    hideLoading();
                }
                break;
            case R.id.tv_up_shelves:
                showLoading();
                MineSupplyDemandFragment upFragment = fragments.get(currentPosition);
                if (upFragment != null) {
                    int upPosition = upFragment.getCheckedPosition();
                    if (upFragment.getOperationData(upPosition) != null) {
                        MineSupplyDemandEntity operationData = upFragment.getOperationData(upPosition);
                        // Mirror of the down-shelf case: the entry must have passed audit and
                        // currently be down before an up request with STATUS_UP_SHELVES is sent.
                        if (operationData.auditStatus == DGConstant.STATUS_PASS_AUDIT) {
                            if (operationData.informationStatus == DGConstant.STATUS_DOWN_SHELVES) {
                                ShelvesEntity shelvesEntity = new ShelvesEntity();
                                shelvesEntity.informationId.add(operationData.informationId);
                                shelvesEntity.status = DGConstant.STATUS_UP_SHELVES;
                                presenter.shelves(upPosition, shelvesEntity, true);
                            } else {
                                hideLoading();
                                DGToastUtils.showLong(mContext, "只有是下架状态的产品才能上架");
                            }
                        } else {
                            hideLoading();
                            DGToastUtils.showLong(mContext, "只有通过状态的产品才能上架");
                        }
                    } else {
                        hideLoading();
                        DGToastUtils.showLong(mContext, "请选择需上架的产品");
                    }
                } else {
                    hideLoading();
                }
                break;
            case R.id.iv_publish:
                // Opens the supply editor with an empty string and 0 together with TYPE_SUPPLY.
                SupplyDemandInfoActivity.launch(mContext, "",0,DGConstant.TYPE_SUPPLY);
                break;
        }
    }

    /**
     * Always reloads fragment 0, first passing the current sortField and direct, then calling
     * loadData(false).
     */
    private void loadDatas() {
        MineSupplyDemandFragment supplyFragment = fragments.get(0);
        if (supplyFragment != null) {
            supplyFragment.setLoadData(sortField, direct);
            supplyFragment.loadData(false);
        }
    }


    /**
     * Sets the bean's isChecked flag, not the node's, to true when any direct child node is
     * checked and to false otherwise. Deeper descendants are not examined, and leaf or null nodes
     * are left unchanged.
     */
    private void setParentNodeCheckStatus(Node<CategoryEntity> node) {
        if (node != null && node.bean != null && node.getChildren() != null &&
                !node.getChildren().isEmpty()) {
            boolean isChecked = false;
            for (int i = 0; i < node.getChildren().size(); i++) {
                Node<CategoryEntity> child = node.getChildren().get(i);
                if (child.isChecked()) {
                    isChecked = true;
                    break;
                }
            }
            node.bean.isChecked = isChecked;
        }
    }

    /**
     * Returns null rather than an empty array when no shelf tag is selected; otherwise the
     * statuses follow the adapter's selectedDatas order.
     */
    public JSONArray getSelectedShelvesStatus(){
        if(statusShelvesAdapter.selectedDatas == null || statusShelvesAdapter.selectedDatas.isEmpty()){
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for(int i = 0; i < statusShelvesAdapter.selectedDatas.size();i++){
            jsonArray.put(statusShelvesAdapter.selectedDatas.get(i).status);
        }
        return jsonArray;
    }


    /**
     * Same conversion for audit tags, again null when nothing is selected.
     */
    public JSONArray getSelectedAuditStatus(){
        if(statusAuditAdapter.selectedDatas == null || statusAuditAdapter.selectedDatas.isEmpty()){
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for(int i = 0; i < statusAuditAdapter.selectedDatas.size();i++){
            jsonArray.put(statusAuditAdapter.selectedDatas.get(i).status);
        }
        return jsonArray;
    }

    /**
     * For each stored position, if every direct child is checked the parent id alone is emitted,
     * otherwise the ids of the checked direct children. With children 11 and 12 under 10, both
     * checked gives [10] and only 12 gives [12]. Deeper levels are never emitted, and an empty map
     * yields an empty array.
     */
    public JSONArray getSelectedCategoryIds() {
        JSONArray jsonArray = new JSONArray();
        for (Integer pos : mSelectedNodes.keySet()) {
            List<Node<CategoryEntity>> selected = mSelectedNodes.get(pos);
            if (selected != null && !selected.isEmpty()) {
                boolean isAll = true;
                // The stored list only decides whether a position counts; the ids come from the
                // nodes' current check state.
                for (int i = 0; i < mDatas.get(pos).getChildren().size(); i++) {
                    Node<CategoryEntity> node = mDatas.get(pos).getChildren().get(i);
                    if (!node.isChecked()) {
                        isAll = false;
                        break;
                    }
                }
                if (isAll) {
                    jsonArray.put(mDatas.get(pos).bean.id);
                } else {
                    for (int i = 0; i < mDatas.get(pos).getChildren().size(); i++) {
                        Node<CategoryEntity> node = mDatas.get(pos).getChildren().get(i);
                        if (node.isChecked()) {
                            jsonArray.put(node.bean.id);
                        }
                    }
                }
            }
        }
        return jsonArray;
    }

    public static void launch(Context mContext) {
        mContext.startActivity(new Intent(mContext, MineBusinessActivity.class));
    }

    /**
     * Passes companyId in the extras bundle that initParams reads back.
     */
    public static void launch(Context mContext, int companyId) {
        Intent intent = new Intent(mContext, MineBusinessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("companyId", companyId);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Opens the right drawer if closed, otherwise closes it.
     */
    public void toogleDrawerStatus() {
        if (dlContainer.isDrawerOpen(Gravity.RIGHT)) {
            dlContainer.closeDrawer(Gravity.RIGHT);
        } else {
            dlContainer.openDrawer(Gravity.RIGHT);
        }
    }


    @Override
    public void setFitsSystemWindows() {
        setFitsSystemWindows(true);
    }

    /**
     * On success the current fragment updates the row at position for the new shelf state. On
     * failure the server message is preferred over the generic text, and the loading overlay is
     * hidden in both cases.
     */
    @Override
    public void shelvesCallBack(int position, boolean isUp, boolean isSuccess, String msg) {
        if (isSuccess) {
            DGToastUtils.showLong(mContext, (isUp ? "上架" : "下架") + "成功");
            fragments.get(currentPosition).shelvesSuccess(isUp, position);
        } else {
            if (!TextUtils.isEmpty(msg)) {
                DGToastUtils.showLong(mContext, msg);
            } else {
                DGToastUtils.showLong(mContext, (isUp ? "上架" : "下架") + "失败");
            }
        }
        hideLoading();
    }

    /**
     * Same pattern as shelvesCallBack: a success removes the row in the current fragment, a
     * failure shows msg or a default text, and loading is always hidden.
     */
    @Override
    public void deleteCallBack(int position, boolean isSuccess, String msg) {
        if (isSuccess) {
            DGToastUtils.showLong(mContext, "删除成功");
            fragments.get(currentPosition).deleteSucess(position);
        } else {
            if (!TextUtils.isEmpty(msg)) {
                DGToastUtils.showLong(mContext, msg);
            } else {
                DGToastUtils.showLong(mContext, "删除失败");
            }
        }
        hideLoading();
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
     * Serves pages straight from fragments, so the page count follows that list's size.
     */
    class MineBusinessPagerAdapter extends FragmentPagerAdapter {

        public MineBusinessPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
