/*
 * Shows one owner's mall goods in a two-column pull-to-refresh grid, with filters in a right-hand
 * drawer and sort buttons in a header. The caller starts it through launch, and initParams reads
 * the owner id, title, idType and isMe back from the extras. Filter, sort and keyword choices only
 * change fields. Each later loadData call sends all of those fields, plus the current page, to the
 * presenter. The presenter answers through setMyMallList and the loading/empty view callbacks.
 * page, totalPages and pageSize are not declared here, so they come from DGBaseActivity.
 */
package com.prinetor.textile.dgnewrelease.view.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.prinetor.textile.dgnewrelease.model.CategoryEntity;
import com.prinetor.textile.dgnewrelease.model.MyMallEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.mall.detail.ProductionDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述： 搜索结果
 */
public class MallSearchGoodsActivity extends DGBaseActivity<SearchGoodsPresenter> implements SearchGoodsContract.View {

    @BindView(R.id.top_layout_root)
    View topLayoutRoot;

    @BindView(R.id.top_layout)
    View mTopLayout;

    @BindView(R.id.ll_top)
    View llTop;

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.iv_search)
    ImageView ivSearch;

    @BindView(R.id.list_content)
    LRecyclerView mListContent;

    @BindView(R.id.empty)
    View emptyView;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_fzp)
    TextView tv_fzp;

    @BindView(R.id.tv_fzyl)
    TextView tv_fzyl;

    @BindView(R.id.tv_fzpj)
    TextView tv_fzpj;

    @BindView(R.id.tv_fzsb)
    TextView tv_fzsb;

    @BindView(R.id.tv_ensure)
    TextView tvEnsure;

    @BindView(R.id.tv_reset)
    TextView tvReset;

    @BindView(R.id.tv_all)
    TextView tvAll;

    @BindView(R.id.tv_spot)
    TextView tvSpot;

    @BindView(R.id.tv_place)
    TextView tvPlace;

    @BindView(R.id.dl_container)
    DrawerLayout dlContainer;

    @BindView(R.id.loading)
    View loadingView;

    @BindView(R.id.tv_category_all)
    TextView categoryAll;

    @BindView(R.id.ll_search)
    View ll_search;


    /**
     * Wraps searchResultAdapter so the list can have the header and footer that LRecyclerView
     * needs; item clicks are set on this wrapper, not on the inner adapter.
     */
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * datas is the list the click handler indexes into; setMyMallList keeps it in step with what
     * this adapter shows.
     */
    private SearchGoodsAdapter searchResultAdapter;
    private List<MyMallEntity> datas;

    private int type = 0;
    /**
     * Filled by the text watcher and sent with every query, so text typed but not submitted still
     * affects a later refresh or filter.
     */
    private String keywords;
    /**
     * -1 means no category filter; the drawer buttons set 0, 4, 2 or 1, and reset returns it to
     * -1.
     */
    private int productType = -1;
    /**
     * -1 means no filter; tv_spot sets 1 and tv_place sets 0.
     */
    private int publishType = -1;

    /**
     * sortField stays 0 and direct stays null until a sort button is tapped; both are passed to
     * the presenter as they are.
     */
    private int sortField;
    private String direct;
    private String visit;

    /**
     * These four come from the launch extras and stay fixed for the life of the screen.
     */
    private int idType;
    private String companyId;
    private String name;
    private boolean isMe;

    /**
     * 跳转方法
     *
     * @param companyId 公司id 如果是个人填id.
     * @param name      标题名称.
     */
    public static void launch(Context context, String companyId, String name, boolean isMe, int idType) {
        // The extra keys here must match the ones initParams reads, or the fields stay at their
        // defaults.
        Intent intent = new Intent(context, MallSearchGoodsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("companyId", companyId);
        bundle.putString("name", name);
        bundle.putInt("idType", idType);
        bundle.putBoolean("isMe", isMe);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected SearchGoodsPresenter setPresenter() {
        return new SearchGoodsPresenter(this, this);
    }

    @Override
    protected void initParams() {
        // Without extras the fields keep their defaults (null strings, 0, false), and loadData
        // would then parse a null companyId.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            companyId = bundle.getString("companyId");
            name = bundle.getString("name");
            idType = bundle.getInt("idType");
            isMe = bundle.getBoolean("isMe");
        }
    }

    @Override
    protected void initView() {
        tvTitle.setText(name);
        // The search bar is hidden on this screen, so et_search and iv_search are not reachable
        // through it.
        ll_search.setVisibility(View.GONE);
        mImmersionBar = ImmersionBar.with(this);
        //此处沉浸
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
        // The status bar is not fitted, so content draws under it; both header rows therefore get
        // the bar height added to their existing top padding. Running this twice would add the
        // height twice.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(), topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());
        llTop.setPadding(llTop.getPaddingLeft(), llTop.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(), llTop.getPaddingRight(), llTop.getPaddingBottom());
        datas = new ArrayList<>();
        searchResultAdapter = new SearchGoodsAdapter(datas);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(searchResultAdapter);
        // Two columns per row.
        mListContent.setLayoutManager(new GridLayoutManager(mContext, 2));
        mListContent.setAdapter(lRecyclerViewAdapter);
        mListContent.setPullRefreshEnabled(true);
        mListContent.setLoadMoreEnabled(true);
        mListContent.setFooterViewHint(getString(R.string.loading_hint), getString(R.string.no_more_hint), getString(R.string.no_network_hint));
        mListContent.setFooterViewColor(R.color.color_DA2828, R.color.color_DA2828, R.color.white);
    }

    @Override
    protected void initData() {
        CategoryEntity all = new CategoryEntity();//顶部类目
        all.id = -1;
        all.name = "全部";
        all.pid = -1;
        all.children = new ArrayList<CategoryEntity>();
    }

    @Override
    protected void handEvent() {
        // Uses lRecyclerViewAdapter, so initView must have run before this method.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // keywords always holds the latest text; nothing is requested until a load is
                // triggered.
                if (s != null) {
                    keywords = s.toString();
                }
            }
        });

        // Pull-to-refresh restarts from page 1; scrolling to the end asks for the next page.
        mListContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });

        mListContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Drops clicks whose position is past the end of the current list; the publish id
                // is narrowed to int for the detail screen.
                if (datas != null && datas.size() > position) {
                    MyMallEntity bean = datas.get(position);
                    ProductionDetailActivity.launch(mContext, (int) bean.getPublishId(), bean.getProductionType(), isMe);

                }
            }
        });
    }


    @Override
    protected void loadData(boolean loadMore) {
        // A fresh load goes back to page 1, clears the "no more" footer state left by an earlier
        // last page, and scrolls to the top.
        if (!loadMore) {
            page = 1;
            mListContent.setNoMore(false);
            mListContent.scrollToPosition(0);
        } else {
            // page is advanced before the check. For example, with page 3 and totalPages 3 it
            // becomes 4, which is more than 3, so it is set back to 3, the footer shows "no more",
            // and no request is sent.
            if (++page > totalPages) {
                page--;
                mListContent.setNoMore(true);
                return;
            }
        }
        // companyId must hold a decimal long, because Long.parseLong throws NumberFormatException
        // on null or other text.
        presenter.getMyMallList(loadMore, productType, publishType, sortField, direct, keywords, 1, page, pageSize, idType, Long.parseLong(companyId));
    }


    @Override
    protected int contentRes() {
        return R.layout.activity_mall_serach;
    }


    /**
     * Every drawer, sort, search and back button listed here is routed to this one handler by the
     * view binding.
     */
    @OnClick({R.id.fl_back, R.id.fl_screen, R.id.fl_comprehensive, R.id.fl_time, R.id.iv_search, R.id.tv_category_all,
            R.id.tv_fzp, R.id.tv_fzyl, R.id.tv_fzpj, R.id.tv_fzsb, R.id.tv_all, R.id.tv_spot, R.id.tv_place, R.id.tv_reset, R.id.tv_ensure})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each category button sets productType and gives only itself the highlighted
            // background. Nothing is reloaded until tv_ensure is tapped.
            case R.id.tv_category_all:
                productType = -1;
                categoryAll.setBackgroundResource(R.drawable.bg_button_submit_register);
                tv_fzp.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzyl.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzpj.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzsb.setBackgroundResource(R.drawable.bg_button_login);
                break;
            case R.id.tv_fzp:
                productType = 0;
                categoryAll.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzp.setBackgroundResource(R.drawable.bg_button_submit_register);
                tv_fzyl.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzpj.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzsb.setBackgroundResource(R.drawable.bg_button_login);
                break;
            case R.id.tv_fzyl:
                productType = 4;
                categoryAll.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzp.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzyl.setBackgroundResource(R.drawable.bg_button_submit_register);
                tv_fzpj.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzsb.setBackgroundResource(R.drawable.bg_button_login);
                break;
            case R.id.tv_fzpj:
                productType = 2;
                categoryAll.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzp.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzyl.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzpj.setBackgroundResource(R.drawable.bg_button_submit_register);
                tv_fzsb.setBackgroundResource(R.drawable.bg_button_login);
                break;
            case R.id.tv_fzsb:
                productType = 1;
                categoryAll.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzp.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzyl.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzpj.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzsb.setBackgroundResource(R.drawable.bg_button_submit_register);
                break;

            // Same pattern for publishType, over its own three buttons.
            case R.id.tv_all:
                publishType = -1;
                tvAll.setBackgroundResource(R.drawable.bg_button_submit_register);
                tvSpot.setBackgroundResource(R.drawable.bg_button_login);
                tvPlace.setBackgroundResource(R.drawable.bg_button_login);
                break;
            case R.id.tv_spot:
                publishType = 1;
                tvAll.setBackgroundResource(R.drawable.bg_button_login);
                tvSpot.setBackgroundResource(R.drawable.bg_button_submit_register);
                tvPlace.setBackgroundResource(R.drawable.bg_button_login);
                break;
            case R.id.tv_place:
                publishType = 0;
                tvAll.setBackgroundResource(R.drawable.bg_button_login);
                tvSpot.setBackgroundResource(R.drawable.bg_button_login);
                tvPlace.setBackgroundResource(R.drawable.bg_button_submit_register);
                break;

            // Unlike choosing "all", reset leaves every button unhighlighted, including the two
            // "all" buttons. It does not reload.
            case R.id.tv_reset:
                productType = -1;
                publishType = -1;
                tvAll.setBackgroundResource(R.drawable.bg_button_login);
                tvSpot.setBackgroundResource(R.drawable.bg_button_login);
                tvPlace.setBackgroundResource(R.drawable.bg_button_login);

                tv_fzp.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzyl.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzpj.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzsb.setBackgroundResource(R.drawable.bg_button_login);

                categoryAll.setBackgroundResource(R.drawable.bg_button_login);
                break;
            case R.id.tv_ensure:
                // Reloads from page 1 with the chosen filters, then toggles the drawer, which
                // closes it if it is open.
                loadData(false);
                toogleDrawerStatus();
                break;


            case R.id.fl_back:
                onBackPressed();
                break;

            // Comprehensive sort always resets to field 0, descending.
            case R.id.fl_comprehensive:
                sortField = 0;
                direct = "DESC";
                loadData(false);
                break;
            // Each tap flips the direction. The first tap finds direct null, so it becomes "ASC";
            // after comprehensive (DESC) the next tap also gives "ASC".
            case R.id.fl_time:
                sortField = 1;
                if ("ASC".equals(direct)) {
                    direct = "DESC";
                } else {
                    direct = "ASC";
                }
                loadData(false);
                break;

            case R.id.fl_screen:
                toogleDrawerStatus();
                break;

            case R.id.iv_search:
                // Only the field's emptiness is checked here; the query text itself already sits
                // in keywords through the watcher.
                if (etSearch.getText() != null && !TextUtils.isEmpty(etSearch.getText().toString())) {
                    loadData(false);
                } else {
                    DGToastUtils.showLong(mContext, "请输入搜索内容");
                }
                break;
        }
    }

    /**
     * 打开或关闭右侧筛选抽屉
     */
    public void toogleDrawerStatus() {
        // Only the right-side drawer is opened or closed.
        if (dlContainer.isDrawerOpen(Gravity.RIGHT)) {
            dlContainer.closeDrawer(Gravity.RIGHT);
        } else {
            dlContainer.openDrawer(Gravity.RIGHT);
        }
    }

    @Override
    public void setMyMallList(boolean loadMore, List<MyMallEntity> datas, int totalCount) {
        // totalCount is applied first, so the next load-more check in loadData uses the new count.
        calculationTotalPages(totalCount);
        if (datas != null) {
            // A fresh load replaces datas with the presenter's list, so clicks index the same
            // objects the adapter shows. A load-more result is appended to both datas and the
            // adapter.
            if (!loadMore) {
                this.datas = datas;
                searchResultAdapter.refresh(this.datas);
            } else {
                this.datas.addAll(datas);
                searchResultAdapter.addData(datas);
            }
        } else {
            // A null fresh result empties the grid. A null load-more result leaves the list as it
            // is.
            if (!loadMore) {
                this.datas.clear();
                searchResultAdapter.refresh(this.datas);
            }
        }
        // Ends the header or footer loading state in every case, including a null result.
        mListContent.refreshComplete(pageSize);
    }


    @Override
    public void showLoading() {
        super.showLoading();
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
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
    public void setFitsSystemWindows() {
        // Passes false so the layout stays under the status bar, which matches the padding added
        // in initView.
        this.setFitsSystemWindows(false);
    }
}
