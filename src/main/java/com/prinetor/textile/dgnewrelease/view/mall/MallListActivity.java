/*
 * Shows a paged, pull-to-refresh list of companies in one of two modes chosen by the launching
 * Intent, and opens a company's introduction screen when its row is tapped. initView reads the
 * extras, sets up the header and recycler, and asks the presenter for the company tag tree. The
 * presenter answers through setCompanyTag and setProductList. loadData drives the page counter
 * inherited from the base class. The tag popups and the search popup change tagId, keywords and
 * the header labels, then call loadData(false) to restart from page one. isFirstIn is passed as
 * the presenter's loading flag until the first list arrives.
 */
package com.prinetor.textile.dgnewrelease.view.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.immersionbar.ImmersionBar;
import com.idaguo.lrecyclerview.interfaces.OnItemClickListener;
import com.idaguo.lrecyclerview.interfaces.OnLoadMoreListener;
import com.idaguo.lrecyclerview.interfaces.OnRefreshListener;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.model.CompanyChildrenTag;
import com.prinetor.textile.dgnewrelease.model.CompanyTag;
import com.prinetor.textile.dgnewrelease.model.MyMallEntity;
import com.prinetor.textile.dgnewrelease.model.ProductListEntity;
import com.prinetor.textile.dgnewrelease.model.ProductionCatagory;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.mall.popup.MallPopupWindow;
import com.prinetor.textile.dgnewrelease.view.mall.popup.MallSearchPopupWindow;
import com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise.EnterpriseIntroductionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * View side of MallListContract; the presenter built in setPresenter calls back into the set* and
 * show/hide methods below.
 */
public class MallListActivity extends DGBaseActivity<MallListPresenter> implements MallListContract.View{


    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.empty)
    View emptyView;
    @BindView(R.id.tv_spin)
    TextView tvSpin;
    @BindView(R.id.tv_business)
    TextView tvBusiness;
    @BindView(R.id.rv_content)
    LRecyclerView rvContent;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.rl_top_bar)
    RelativeLayout rlTopBar;

    private MallPopupWindow popupWindow;
    private MallSearchPopupWindow searchPopupWindow;

    private List<CompanyTag> tagList;
    private List<ProductListEntity> productList;
    private MallListAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * Index into tagList of the last first-level tag picked; second-level choices are looked up
     * among that tag's children.
     */
    private int firstPosition;

    /**
     * Current tag filter; 0 means no textile type is chosen, which blocks the business-scope popup
     * in onClick, and a search sets it back to 0.
     */
    private long tagId;
    private int areaCode;
    /**
     * passTagId and type come from the Intent and are forwarded unchanged to getTagCompanyList in
     * mode 1.
     */
    private int passTagId;
    private String keywords;

    /**
     * 0 is the store list with search bar and top bar, 1 is the company list with a back button.
     */
    private int viewType;
    private int type;

    /**
     * Stays true until the first setProductList call.
     */
    private boolean isFirstIn = true;

    /**
     * Starts with no extras, so initView reads 0 for viewType, passTagId and type and opens the
     * store-list mode.
     */
    public static void launch(Context context) {
        Intent starter = new Intent(context, MallListActivity.class);
        context.startActivity(starter);
    }

    public static void launch(Context context, int fromType, int passTagId, int type) {
        Intent starter = new Intent(context, MallListActivity.class);
        starter.putExtra("viewType", fromType);
        starter.putExtra("passTagId", passTagId);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected MallListPresenter setPresenter() {
        return new MallListPresenter(mContext, this);
    }

    @Override
    protected void initView() {
        // Missing extras default to 0; a viewType other than 0 or 1 matches no case and leaves the
        // header as inflated.
        viewType = getIntent().getIntExtra("viewType", 0);
        passTagId = getIntent().getIntExtra("passTagId", 0);
        type = getIntent().getIntExtra("type", 0);
        switch (viewType){
            case 0:
                flBack.setVisibility(View.GONE);
                flList.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
                tvTitle.setText("商城列表");
                rlTopBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                flBack.setVisibility(View.VISIBLE);
                flList.setVisibility(View.GONE);
                rlSearch.setVisibility(View.GONE);
                rlTopBar.setVisibility(View.GONE);
                tvTitle.setText("厂家列表");
                break;
        }

        // Dark status-bar text, and the window does not fit system windows, so the layout draws
        // beneath the status bar.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.0f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();

        // Compensates for drawing under the status bar by growing the header's top padding by the
        // bar height, e.g. a padding of 8 plus a 24-pixel bar gives 32.
        topLayoutRoot.setPadding(
                topLayoutRoot.getPaddingLeft(),
                topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
                topLayoutRoot.getPaddingRight(),
                topLayoutRoot.getPaddingBottom()
        );

        productList = new ArrayList<>();
        tagList = new ArrayList<>();

        // setCompanyTag only stores the tags for the filter popups, so this request does not
        // depend on the adapter set up below.
        presenter.getCompanyTag(isFirstIn);

        // The adapter starts on the same empty list the field holds; setProductList swaps both on
        // each refresh.
        adapter = new MallListAdapter(productList);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rvContent.setAdapter(lRecyclerViewAdapter);
        rvContent.setPullRefreshEnabled(true);
        rvContent.setLoadMoreEnabled(true);
        rvContent.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.view_empty,null));
        rvContent.setFooterViewHint(getString(R.string.loading_hint), getString(R.string.no_more_hint), getString(R.string.no_network_hint));
        rvContent.setFooterViewColor(R.color.color_DA2828, R.color.color_DA2828, R.color.white);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes productList, which a refresh replaces with the list handed to
                // the adapter.
                ProductListEntity entity = productList.get(position);
                EnterpriseIntroductionActivity.launch(mContext, entity.getCompanyId(),entity.getIdentifyType());
            }
        });
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1, while load-more asks for the next page.
                loadData(false);
            }
        });
        rvContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });
    }

    @Override
    protected void loadData(boolean loadMore) {
        // A refresh restarts at page 1. A load-more advances one page, but steps back and marks
        // the list finished if that passes totalPages. For example, page 3 of 3 becomes 4, exceeds
        // 3, returns to 3, and no request is sent.
        if (!loadMore) {
            page = 1;
        } else {
            page++;
            if (page > totalPages) {
                page--;
                rvContent.setNoMore(true);
                return;
            }
        }
        switch (viewType) {
            case 0:

                break;
            case 1:
                // Only mode 1 sends a request: the companies under passTagId at the current page
                // and size.
                presenter.getTagCompanyList(isFirstIn, loadMore, passTagId, page, pageSize, type);
                break;
        }
    }

    @Override
    public void setCategory(List<ProductionCatagory> list) {

    }

    @Override
    public void setCompanyTag(List<CompanyTag> list) {
        // A null or empty result keeps the previous tags, so the filter buttons keep showing the
        // no-data toast until some tags arrive.
        if (list != null&&list.size()>0) {
            this.tagList = list;
        }

    }

    @Override
    public void setProductList(boolean isLoadMore, List<ProductListEntity> list, int total) {
        calculationTotalPages(total);
        if (list != null) {
            // A refresh replaces productList with the new page and shows the empty view when it
            // has no rows; a load-more appends only to the adapter.
            if (!isLoadMore) {
                productList = list;
                adapter.refresh(productList);
                if (productList != null && productList.isEmpty()) {
                    showNoData();
                }
            } else {
                adapter.addData(list);
            }
        } else {
            // A null result on refresh clears the old rows and shows the empty view; a null on
            // load-more changes nothing in the list.
            if (!isLoadMore) {
                productList.clear();
                adapter.refresh(productList);
                if (productList != null && productList.isEmpty()) {
                    showNoData();
                }
            }
        }
        keywords = "";
        // Ends the recycler's refresh or load-more state for this response, whether or not rows
        // arrived.
        rvContent.refreshComplete(pageSize);
        if (isFirstIn) {
            isFirstIn = false;
        }
    }

    @Override
    public void setNewProductList(boolean isLoadMore, List<MyMallEntity> list, int total) {

    }

    @OnClick({R.id.rl_search, R.id.rl_spin, R.id.rl_business, R.id.fl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                showSearchPopupWindow();
                break;
            case R.id.rl_spin:
                // Both filter buttons need tags loaded; the business button also needs a chosen
                // textile type, since its popup lists that type's children.
                if (tagList == null||tagList.size()==0) {
                    DGToastUtils.showShort(mContext,"暂无数据");
                    return;
                }
                showPopupWindow(true);
                break;
            case R.id.rl_business:
                if (tagList == null||tagList.size()==0) {
                    DGToastUtils.showShort(mContext,"暂无数据");
                    return;
                }
                if (tagId == 0) {
                    DGToastUtils.showShort(mContext, "请先选择纺织类型");
                    return;
                } else {
                    showPopupWindow(false);
                }
                break;
            case R.id.fl_back:
                finish();
                break;
        }
    }

    /**
     * isFirstTag picks the level. True shows first-level tags under tvSpin; false shows the
     * children of tagList[firstPosition] under tvBusiness. The popup is rebuilt on every open, so
     * it always sees the current firstPosition.
     */
    private void showPopupWindow(boolean isFirstTag) {
        popupWindow = new MallPopupWindow(mContext, true, tagList, firstPosition, isFirstTag);
        popupWindow.setCallback(new MallPopupWindow.Callback() {
            @Override
            public void onClickTag(boolean isFirstTag, int position, String name) {
                // Picking a textile type resets the business label because the old child belonged
                // to the previous parent; tagId then names the parent until a child is picked.
                if (isFirstTag) {
                    firstPosition = position;
                    tvSpin.setText(name);
                    tvBusiness.setText("业务范围");
                    tagId = tagList.get(position).getId();
                } else {
                    tvBusiness.setText(name);
                    tagId = tagList.get(firstPosition).getChildren().get(position).getId();
                }
                // Any tag pick drops the search keyword and reloads from page one before closing
                // the popup.
                keywords = "";
                loadData(false);
                popupWindow.dismiss();
            }
        });
        popupWindow.setPopupGravity(Gravity.BOTTOM);
        popupWindow.setBackgroundColor(Color.TRANSPARENT);
        popupWindow.update();
        if (isFirstTag) {
            popupWindow.showPopupWindow(tvSpin);
        } else popupWindow.showPopupWindow(tvBusiness);
    }

    /**
     * A search clears both tag filters and their labels, so tag and keyword filters are not
     * combined, and tagId 0 blocks the business popup again.
     */
    private void showSearchPopupWindow() {
        searchPopupWindow = new MallSearchPopupWindow(mContext);
        searchPopupWindow.setCallback(new MallSearchPopupWindow.Callback() {
            @Override
            public void onSearch(String name) {
                keywords = name;
                tagId = 0;
                tvSpin.setText("纺织类型");
                tvBusiness.setText("业务范围");
                searchPopupWindow.dismiss();
                loadData(false);
            }
        });
        searchPopupWindow.setPopupGravity(Gravity.BOTTOM);
        searchPopupWindow.setBackgroundColor(Color.TRANSPARENT);
        searchPopupWindow.showPopupWindow(topLayoutRoot);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showNoData() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoData() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void hideAll() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_mall_list;
    }
}
