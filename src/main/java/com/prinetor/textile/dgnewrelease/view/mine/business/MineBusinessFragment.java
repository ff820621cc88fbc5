/*
 * Hosts the user's own supply listings with a sort bar, a publish button and a right-side filter
 * drawer. The drawer filters by shelf status, audit status and a category tree built from
 * CategoryEntity.getCategory(). Sort and confirm actions push sortField and direct into the first
 * list page and reload it. Shelve and delete buttons read the checked row from the current page,
 * check it locally, then call the presenter. The presenter answers through shelvesCallBack or
 * deleteCallBack, which update that page and hide the loading overlay.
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
import com.prinetor.textile.dgnewrelease.base.DGBaseFragment;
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
 * Acts as the View side of BusinessContract: it collects user actions and filter choices, and
 * BusinessPresenter reports results back through the callback methods.
 */
public class MineBusinessFragment extends DGBaseFragment<BusinessPresenter> implements BusinessContract.View {
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.ll_op)
    View ll_op;
    @BindView(R.id.rv_content)
    LRecyclerView rvContent;
    @BindView(R.id.dl_container)
    DrawerLayout dlContainer;
    @BindView(R.id.rv_second_category)
    RecyclerView rvSecondCategory;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;
    @BindView(R.id.loading)
    View loadingView;
    /**
     * Built in initParams; nothing shown here ever displays it.
     */
    private BusinessPublishPopWindow businessPublishPopWindow;
    private List<String> titles;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Holds only one page, so the pager shows one page and currentPosition stays 0 unless pages
     * are added.
     */
    private List<MineSupplyDemandFragment> fragments;
    private FirstFilterAdapter firstFilterAdapter;
    /**
     * First-level category nodes; a row's position in this list is also the key used in
     * mSelectedNodes.
     */
    private List<Node<CategoryEntity>> mDatas;
    private FilterCategoryTreeRecyclerAdapter treeRecyclerAdapter;
    private int currentPosition = 0;
    private int companyId;
    private TagFlowLayout tflShelves;
    private TagFlowLayout tflAudit;
    private List<StatusEntity> shelvesDatas;
    private List<StatusEntity> auditDatas;
    private StatusShelvesAdapter statusShelvesAdapter;
    private StatusAuditAdapter statusAuditAdapter;
    /**
     * Never read or written after creation; the adapters' own selectedDatas lists are what
     * getSelectedShelvesStatus and getSelectedAuditStatus use.
     */
    private List<StatusEntity> selectedShelvesDatas = new ArrayList<>();
    private List<StatusEntity> selectedAuditDatas = new ArrayList<>();
    /**
     * Flattened descendants of the tapped first-level category; cleared and refilled on each tap
     * and handed to a new tree adapter.
     */
    private List<Node<CategoryEntity>> secondCategoryDatas = new ArrayList<>();
    /**
     * Maps a first-level position to the nodes checked on its second-level screen, saved when the
     * confirm button is pressed there.
     */
    private Map<Integer, List<Node<CategoryEntity>>> mSelectedNodes = new HashMap<>();
    /**
     * preParentNode and prePosition remember which first-level row opened the second-level list,
     * so the confirm button knows where to store the result.
     */
    private Node<CategoryEntity> preParentNode;
    private int prePosition;
    /**
     * True while the second-level list is shown; it switches the confirm button between finishing
     * the sub-selection and applying the whole filter.
     */
    private boolean isNext;
    /**
     * 0 means comprehensive order, 1 means time order; direct is "ASC" or "DESC" and is passed
     * unchanged to the page.
     */
    private int sortField;
    private String direct;

    /**
     * Stores companyId under the "companyId" key, which initParams reads back with a default of 0.
     */
    public static MineBusinessFragment newInstance(int companyId) {
        MineBusinessFragment fragment = new MineBusinessFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("companyId", companyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Opens the right-hand drawer if it is closed and closes it if it is open; both the filter
     * button and the final confirm use it.
     */
    public void toogleDrawerStatus() {
        if (dlContainer.isDrawerOpen(Gravity.RIGHT))
            dlContainer.closeDrawer(Gravity.RIGHT);
        else
            dlContainer.openDrawer(Gravity.RIGHT);
    }

    @Override
    protected BusinessPresenter setPresenter() {
        return new BusinessPresenter(mContext, this);
    }

    /**
     * Builds all adapters and data, which initView needs to exist before it attaches them to
     * views.
     */
    @Override
    protected void initParams() {
        if (getArguments() != null) {
            companyId = getArguments().getInt("companyId", 0);
        }
        // Two titles exist but the adapter's page count comes from fragments, so only the first
        // title is ever read.
        titles = new ArrayList<>();
        titles.add("我的供应");
        titles.add("我的求购");

        fragments = new ArrayList<>();
        MineSupplyDemandFragment supplyDemandFragment1 = MineSupplyDemandFragment.newInstance(0, companyId);
        fragments.add(supplyDemandFragment1);
        businessPublishPopWindow = new BusinessPublishPopWindow(mActivity);
        // Defaults to comprehensive sort, descending, and gives these values to the first page
        // before it loads, matching what the comprehensive button sets later.
        sortField = 0;
        direct = "DESC";
        ll_op.setVisibility(View.VISIBLE);
        supplyDemandFragment1.setLoadData(sortField, direct);
        mDatas = new ArrayList<>();
        buildShevlesDatas();
        buildAuditDatas();
        firstFilterAdapter = new FirstFilterAdapter(mDatas);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(firstFilterAdapter);
        // Each top-level category becomes a root node, and its full subtree is copied in by
        // buildFirstNodes. A null category list leaves the filter list empty.
        List<CategoryEntity> categoryEntities = CategoryEntity.getCategory();
        if (categoryEntities != null) {
            for (int i = 0; i < categoryEntities.size(); i++) {
                CategoryEntity categoryEntity = categoryEntities.get(i);
                Node<CategoryEntity> node = new Node<>(categoryEntity.id, categoryEntity.pid, categoryEntity.name);
                node.bean = categoryEntity;
                node.setChildren(new ArrayList<Node<CategoryEntity>>());
                buildFirstNodes(node);
                mDatas.add(node);
            }
        }
        firstFilterAdapter.refresh(mDatas);
    }

    /**
     * Copies bean.children recursively into Node children, depth first, so the node tree mirrors
     * the entity tree. Each new node gets an empty child list before recursion so add() has a list
     * to fill and leaves keep a non-null list. A node without a bean or without children stops the
     * recursion.
     */
    private void buildFirstNodes(Node<CategoryEntity> node) {
        if (node == null) {
            return;
        }
        if (node.bean == null || node.bean.children == null || node.bean.children.isEmpty()) {
            return;
        }
        for (int i = 0; i < node.bean.children.size(); i++) {
            CategoryEntity categoryEntity = node.bean.children.get(i);
            Node<CategoryEntity> temp = new Node<>(categoryEntity.id, categoryEntity.pid, categoryEntity.name);
            temp.bean = categoryEntity;
            temp.setChildren(new ArrayList<Node<CategoryEntity>>());
            node.getChildren().add(temp);
            buildFirstNodes(temp);
        }
    }

    /**
     * Creates the two fixed shelf-status options; list order is the order the tags are shown.
     */
    private void buildShevlesDatas() {
        shelvesDatas = new ArrayList<>();
        StatusEntity statusEntity = new StatusEntity();
        statusEntity.name = "上架";
        statusEntity.status = DGConstant.STATUS_UP_SHELVES;
        StatusEntity statusEntity1 = new StatusEntity();
        statusEntity1.name = "下架";
        statusEntity1.status = DGConstant.STATUS_DOWN_SHELVES;

        shelvesDatas.add(statusEntity);
        shelvesDatas.add(statusEntity1);
        statusShelvesAdapter = new StatusShelvesAdapter(shelvesDatas);
    }

    /**
     * Creates the four fixed audit-status options, in display order.
     */
    private void buildAuditDatas() {
        auditDatas = new ArrayList<>();
        StatusEntity statusEntity = new StatusEntity();
        statusEntity.name = "审核中";
        statusEntity.status = DGConstant.STATUS_AWAITE_AUDIT;
        StatusEntity statusEntity1 = new StatusEntity();
        statusEntity1.name = "审核通过";
        statusEntity1.status = DGConstant.STATUS_PASS_AUDIT;
        StatusEntity statusEntity2 = new StatusEntity();
        statusEntity2.name = "未通过";
        statusEntity2.status = DGConstant.STATUS_FAILURE_AUDIT;
        StatusEntity statusEntity3 = new StatusEntity();
        statusEntity3.name = "草稿";
        statusEntity3.status = DGConstant.STATUS_DRAFT_AUDIT;

        auditDatas.add(statusEntity);
        auditDatas.add(statusEntity1);
        auditDatas.add(statusEntity2);
        auditDatas.add(statusEntity3);
        statusAuditAdapter = new StatusAuditAdapter(auditDatas);
    }

    /**
     * Sets up the status bar, hides the top bar and tab strip, attaches the category list with
     * paging off, adds the status-tag header, and prepares an empty second-level tree.
     */
    @Override
    protected void initView() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.fitsSystemWindows(fitsSystemWindows);
        mImmersionBar.init();
        topLayoutRoot.setVisibility(View.GONE);
        vpContent.setAdapter(new MineBusinessPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(vpContent);
        tabLayout.setVisibility(View.GONE);
        rvContent.setAdapter(lRecyclerViewAdapter);
        rvContent.setPullRefreshEnabled(false);
        rvContent.setLoadMoreEnabled(false);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The header is inflated with no parent and added as the first list's header, so the shelf
        // and audit tags scroll above the categories and are hidden with that list.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.layout_header_mine_business_first_filter, null);
        tflShelves = (TagFlowLayout) headerView.findViewById(R.id.tfl_shelves);
        tflShelves.setAdapter(statusShelvesAdapter);
        tflAudit = (TagFlowLayout) headerView.findViewById(R.id.tfl_audit);
        tflAudit.setAdapter(statusAuditAdapter);
        lRecyclerViewAdapter.addHeaderView(headerView);

        rvSecondCategory.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Starts with the still-empty secondCategoryDatas; each first-level tap replaces this
        // adapter with one built on fresh data.
        treeRecyclerAdapter = new FilterCategoryTreeRecyclerAdapter<>(rvContent, mContext, secondCategoryDatas, 0);
        rvSecondCategory.setAdapter(treeRecyclerAdapter);
    }

    @Override
    public int contentRes() {
        return R.layout.activity_layout_mine_business;
    }

    /**
     * Wires three handlers: the pager updates currentPosition, taps on category rows move between
     * the two levels, and checkboxes on category rows cascade to all descendants.
     */
    @Override
    protected void handEvent() {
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

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The first tap opens the tapped category's descendants in a second list. A later
                // tap while that list is shown just returns to the first list without saving,
                // unlike the confirm button.
                if (!isNext) {
                    isNext = true;
                    tvEnsure.setText("下一步");
                    // Clearing here stops the previous category's nodes from mixing into the new
                    // list, since buildSecondCategoryDatas only appends.
                    secondCategoryDatas.clear();

                    prePosition = position;
                    preParentNode = mDatas.get(position);
                    buildSecondCategoryDatas(preParentNode);

                    treeRecyclerAdapter = new FilterCategoryTreeRecyclerAdapter<>(rvContent, mContext, secondCategoryDatas, 0);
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

        // A row checkbox sets the first-level node and, through setChildChecked, every node
        // beneath it to the same state.
        firstFilterAdapter.setCallBack(new FirstFilterAdapter.CallBack() {
            @Override
            public void onCheckChanged(int position, boolean isChecked) {
                // Ignores positions that are past the end of mDatas.
                if (!checkPostion(position)) {
                    return;
                }
                Node node = mDatas.get(position);
                node.setChecked(isChecked);
                setChildChecked(node.getChildren(), isChecked);
            }
        });
    }

    /**
     * Appends all descendants in pre-order. For example, A with children B (which has child C) and
     * D yields B, C, D. A node with no children adds nothing.
     */
    private void buildSecondCategoryDatas(Node<CategoryEntity> node) {
        if (node == null || node.getChildren() == null || node.getChildren().isEmpty()) {
            return;
        }
        for (int i = 0; i < node.getChildren().size(); i++) {
            Node<CategoryEntity> temp = node.getChildren().get(i);
            secondCategoryDatas.add(temp);
            buildSecondCategoryDatas(temp);
        }
    }

    /**
     * Sets the given state on each node and recursively on its children; a null list ends that
     * branch.
     */
    private void setChildChecked(List<Node<CategoryEntity>> children, boolean isChecked) {
        if (children == null) {
            return;
        }
        for (int i = 0; i < children.size(); i++) {
            Node<CategoryEntity> node = children.get(i);
            node.setChecked(isChecked);
            setChildChecked(node.getChildren(), isChecked);
        }
    }

    /**
     * True only when mDatas exists and position is below its size.
     */
    private boolean checkPostion(int position) {
        return mDatas != null && position < mDatas.size();
    }

    /**
     * One handler for the sort bar, filter, publish and list action buttons. The action buttons
     * show the loading overlay first, and every branch that does not reach the presenter hides it
     * again.
     */
    @OnClick({R.id.fl_comprehensive, R.id.fl_time, R.id.tv_up_shelves,
            R.id.tv_down_shelves, R.id.tv_delete, R.id.fl_screen, R.id.tv_ensure,R.id.iv_publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_publish:
                // Opens the publish screen with an empty path, category 0 and the supply type.
                SupplyDemandInfoActivity.launch(mContext,"",0,DGConstant.TYPE_SUPPLY);
                break;
            // Comprehensive sort is always descending and reloads at once.
            case R.id.fl_comprehensive:
                sortField = 0;
                direct = "DESC";
                loadDatas();
                break;
            // Time sort flips the direction on each tap. From the default "DESC", the first tap
            // gives "ASC" and the second "DESC" again; any value other than "ASC" leads to "ASC".
            case R.id.fl_time:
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
            // On the second-level screen this saves the checked nodes and goes back. On the first
            // level it reloads with the current sort and closes the drawer.
            case R.id.tv_ensure:
                if (isNext) {
                    isNext = false;
                    tvEnsure.setText("确定");
                    // Stores the checked nodes under the first-level position, replacing any
                    // earlier choice for that category.
                    mSelectedNodes.put(prePosition, treeRecyclerAdapter.getCheckedNodes());
                    // Marks the parent's bean as checked if at least one direct child node is
                    // checked, then refreshes the first list to show it.
                    setParentNodeCheckStatus(preParentNode);
                    firstFilterAdapter.refresh(mDatas);
                    rvContent.setVisibility(View.VISIBLE);
                    rvSecondCategory.setVisibility(View.GONE);
                } else {
                    loadDatas();
                    toogleDrawerStatus();
                }
                break;
            // Shelving up needs a checked row whose audit status is passed and whose information
            // status is down. Each failed check hides the loading overlay and shows a reason. On
            // success the overlay stays until shelvesCallBack.
            case R.id.tv_up_shelves:
                showLoading();
                // Reads from the page that is currently selected.
                MineSupplyDemandFragment fragment = fragments.get(currentPosition);
                if (fragment != null) {
                    int checkedPosition = fragment.getCheckedPosition();
                    if (fragment.getOperationData(checkedPosition) != null) {
                        MineSupplyDemandEntity entity = fragment.getOperationData(checkedPosition);
                        if (entity.auditStatus == DGConstant.STATUS_PASS_AUDIT) {     // 审核通过的产品才能上下架
                            if (entity.informationStatus == DGConstant.STATUS_DOWN_SHELVES) {  // 只有下架的信息才能进行上架操作
                                ShelvesEntity shelvesEntity = new ShelvesEntity();
                                shelvesEntity.informationId.add(entity.informationId);
                                shelvesEntity.status = DGConstant.STATUS_UP_SHELVES;
                                // The checked row position travels through the presenter and
                                // returns as shelvesCallBack's position, so the page can update
                                // that row.
                                presenter.shelves(checkedPosition, shelvesEntity, true);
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
            // Mirrors the up-shelf branch, but needs the item to be currently up and sends the
            // down status with isUp false.
            case R.id.tv_down_shelves:
                showLoading();
                MineSupplyDemandFragment fragment1 = fragments.get(currentPosition);
                if (fragment1 != null) {
                    int checkedPosition = fragment1.getCheckedPosition();
                    if (fragment1.getOperationData(checkedPosition) != null) {
                        MineSupplyDemandEntity entity = fragment1.getOperationData(checkedPosition);
                        if (entity.auditStatus == DGConstant.STATUS_PASS_AUDIT) {     // 审核通过的产品才能上下架
                            if (entity.informationStatus == DGConstant.STATUS_UP_SHELVES) {  // 只有上架的信息才能进行下架操作
                                ShelvesEntity shelvesEntity = new ShelvesEntity();
                                shelvesEntity.informationId.add(entity.informationId);
                                shelvesEntity.status = DGConstant.STATUS_DOWN_SHELVES;
                                presenter.shelves(checkedPosition, shelvesEntity, false);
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
            // Deleting has no audit or shelf rule; only a checked row is needed.
            case R.id.tv_delete:
                showLoading();
                MineSupplyDemandFragment fragment2 = fragments.get(currentPosition);
                if (fragment2 != null) {
                    int checkedPosition = fragment2.getCheckedPosition();
                    if (fragment2.getOperationData(checkedPosition) != null) {
                        List<Integer> list = new ArrayList<>();
                        // The id list holds exactly one item, the checked row's informationId.
                        list.add(fragment2.getOperationData(checkedPosition).informationId);
                        presenter.delete(checkedPosition, list);
                    } else {
                        hideLoading();
                        DGToastUtils.showLong(mContext, "请选择需要删除的产品");
                    }
                } else {
                    hideLoading();
                }
                break;
        }
    }

    /**
     * Always reloads the first page, whatever currentPosition is, using the current sortField and
     * direct.
     */
    private void loadDatas() {
        MineSupplyDemandFragment fragment = fragments.get(0);
        if (fragment != null) {
            fragment.setLoadData(sortField, direct);
            fragment.loadData(false);
        }
    }

    /**
     * The parent's bean.isChecked becomes true if any direct child node is checked and false if
     * none is. Grandchildren are not examined. A parent with no bean or no children is left
     * unchanged.
     */
    private void setParentNodeCheckStatus(Node<CategoryEntity> parentNode) {
        if (parentNode == null || parentNode.bean == null) {
            return;
        }
        List<Node<CategoryEntity>> childNodes = parentNode.getChildren();
        if (childNodes == null || childNodes.isEmpty()) {
            return;
        }

        boolean isChecked = false;
        for (int i = 0; i < childNodes.size(); i++) {
            if (childNodes.get(i).isChecked()) {
                isChecked = true;
                break;
            }
        }
        parentNode.bean.isChecked = isChecked;
    }

    /**
     * Returns null rather than an empty array when no shelf tag is selected; otherwise it returns
     * the selected status values in selection-list order.
     */
    public JSONArray getSelectedShelvesStatus() {
        JSONArray shelvesStatus = null;
        if (statusShelvesAdapter.selectedDatas != null && !statusShelvesAdapter.selectedDatas.isEmpty()) {
            shelvesStatus = new JSONArray();
            for (int i = 0; i < statusShelvesAdapter.selectedDatas.size(); i++) {
                shelvesStatus.put(statusShelvesAdapter.selectedDatas.get(i).status);
            }
        }
        return shelvesStatus;
    }

    /**
     * Same as getSelectedShelvesStatus for audit tags: null when none are selected.
     */
    public JSONArray getSelectedAuditStatus() {
        JSONArray auditStatus = null;
        if (statusAuditAdapter.selectedDatas != null && !statusAuditAdapter.selectedDatas.isEmpty()) {
            auditStatus = new JSONArray();
            for (int i = 0; i < statusAuditAdapter.selectedDatas.size(); i++) {
                auditStatus.put(statusAuditAdapter.selectedDatas.get(i).status);
            }
        }
        return auditStatus;
    }

    /**
     * Builds category ids from the saved second-level choices. Keys whose saved list is empty are
     * skipped. Iteration follows HashMap order, so the id order is not fixed.
     */
    public JSONArray getSelectedCategoryIds() {
        JSONArray categoryIds = new JSONArray();
        for (int key : mSelectedNodes.keySet()) {
            List<Node<CategoryEntity>> selectedNodes = mSelectedNodes.get(key);
            if (selectedNodes == null || selectedNodes.isEmpty()) {
                continue;
            }

            // This checks the direct children's node checked state, not the saved node list
            // itself.
            boolean allChecked = true;
            for (int i = 0; i < mDatas.get(key).getChildren().size(); i++) {
                if (!mDatas.get(key).getChildren().get(i).isChecked()) {
                    allChecked = false;
                    break;
                }
            }
            // If every direct child is checked, only the parent id is sent. For parent 10 with
            // children 11 and 12: both checked gives [10], and only 12 checked gives [12]. A
            // parent with no children counts as all checked and sends its own id.
            if (allChecked) {
                categoryIds.put(mDatas.get(key).bean.id);
            } else {
                for (int i = 0; i < mDatas.get(key).getChildren().size(); i++) {
                    if (mDatas.get(key).getChildren().get(i).isChecked()) {
                        categoryIds.put(mDatas.get(key).getChildren().get(i).bean.id);
                    }
                }
            }
        }
        return categoryIds;
    }

    /**
     * Starts MineBusinessActivity with companyId under the same key that newInstance uses.
     */
    public static void launch(Context context, int companyId) {
        Intent intent = new Intent(context, MineBusinessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("companyId", companyId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void setFitsSystemWindows() {
        setFitsSystemWindows(true);
    }

    /**
     * On success, tells the currently selected page which row changed and in which direction. On
     * failure, shows the server message, or a generic failure text when it is empty. The loading
     * overlay is hidden in every case.
     */
    @Override
    public void shelvesCallBack(int position, boolean isUp, boolean isSuccess, String message) {
        if (isSuccess) {
            DGToastUtils.showLong(mContext, (isUp ? "上架" : "下架") + "成功");
            // Uses currentPosition at callback time, not the page that was current when the
            // request was sent.
            fragments.get(currentPosition).shelvesSuccess(isUp, position);
        } else if (!TextUtils.isEmpty(message)) {
            DGToastUtils.showLong(mContext, message);
        } else {
            DGToastUtils.showLong(mContext, (isUp ? "上架" : "下架") + "失败");
        }
        hideLoading();
    }

    /**
     * Same handling as shelvesCallBack, for deletion.
     */
    @Override
    public void deleteCallBack(int position, boolean isSuccess, String message) {
        if (isSuccess) {
            DGToastUtils.showLong(mContext, "删除成功");
            fragments.get(currentPosition).deleteSucess(position);
        } else if (!TextUtils.isEmpty(message)) {
            DGToastUtils.showLong(mContext, message);
        } else {
            DGToastUtils.showLong(mContext, "删除失败");
        }
        hideLoading();
    }

    /**
     * loadingView is the overlay that the action buttons show and the two callbacks hide.
     */
    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Reapplies the status bar each time the fragment is shown again, this time with dark
     * status-bar text. fitsSystemWindows and isHandlerKeyboard are inherited fields.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.statusBarDarkFont(true, 0.0f);
            mImmersionBar.keyboardEnable(isHandlerKeyboard);
            mImmersionBar.fitsSystemWindows(fitsSystemWindows);
            mImmersionBar.init();
        }
    }

    /**
     * Serves pages straight from fragments and titles by index.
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

        /**
         * The page count comes from fragments, so titles are only read for indexes that fragments
         * has.
         */
        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
