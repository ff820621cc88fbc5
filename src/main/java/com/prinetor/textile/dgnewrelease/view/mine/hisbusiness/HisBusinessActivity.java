/*
 * Shows one company's published supply and demand items in a two-column list with pull-to-refresh
 * and paged load-more. The company id, title, id type and isMe flag arrive as intent extras
 * through launch. Filters chosen in a right-side drawer (category, publish status) and sort
 * choices are held in fields. loadData sends all of them with the page number to the presenter,
 * whose result comes back through onGetMineBusinessCallBack. Category buttons in the drawer are
 * labelled from a server category request made on start. Selecting a category changes catalogId,
 * and the list is reloaded when the user confirms.
 */
package com.prinetor.textile.dgnewrelease.view.mine.hisbusiness;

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
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.DGHttpManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.model.Category;
import com.prinetor.textile.dgnewrelease.model.CategoryEntity;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.MineSupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.detail.SupplyDemandDetailActivity;
import com.prinetor.textile.dgnewrelease.view.mine.business.supplydemand.MineSupplyDemandContract;
import com.prinetor.textile.dgnewrelease.view.mine.business.supplydemand.MineSupplyDemandPresenter;
import com.prinetor.textile.dgnewrelease.view.mine.hisbusiness.supplydemand.HisSupplyDemandAdapter;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家发布
 */

public class HisBusinessActivity extends DGBaseActivity<MineSupplyDemandPresenter> implements MineSupplyDemandContract.View {
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.top_layout)
    View mTopLayout;
    @BindView(R.id.ll_top)
    View llTop;
    @BindView(R.id.empty)
    View emptyView;
    @BindView(R.id.dl_container)
    DrawerLayout dlContainer;
    @BindView(R.id.list_content)
    LRecyclerView mListContent;
    @BindView(R.id.ll_search)
    View ll_search;
    @BindView(R.id.tv_category_all)
    TextView categoryAll;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_spot)
    TextView tvSpot;
    @BindView(R.id.tv_place)
    TextView tvPlace;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_fzpj)
    TextView tv_fzpj;
    @BindView(R.id.tv_fzyl1)
    TextView tv_fzyl1;
    @BindView(R.id.tv_fzyl2)
    TextView tv_fzyl2;
    @BindView(R.id.tv_fzp)
    TextView tv_fzp;
    @BindView(R.id.tv_fzyl)
    TextView tv_fzyl;
    @BindView(R.id.tv_fzsb)
    TextView tv_fzsb;

    /**
     * Filled by the search box watcher and sent with every load, including refreshes and sort
     * changes, not only explicit searches.
     */
    private String keywords;
    private String name;
    private String direct;//asc 标识升序 desc 标识降序
    private int sortField;//0代表综合排序 1代表时间排序
    /**
     * -1 sends no status filter, 0 is set by the tvSpot button and 1 by the tvPlace button.
     */
    private int publishStatus = -1;
    private int type = 0;
    private int catalogId = -1;//品类id编号
    private boolean isMe;//是否自己的业务
    /**
     * Both come from the launch extras and are sent with each list request; companyId is parsed as
     * a long there.
     */
    private int idType;
    private String companyId;
    private String visit;


    private HisSupplyDemandAdapter searchResultAdapter;
    private List<MineSupplyDemandEntity> datas;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * The order of this list fixes the indices: 0 is the "all" button, 1 to 6 are the server
     * category slots.
     */
    private List<TextView> textViews=new ArrayList<>();

    /**
     * The bundle keys written here must match the keys read back in initParams.
     */
    public static void launch(Context context,String companyId,String name,boolean isMe,int idType){
        Intent intent=new Intent(context,HisBusinessActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("companyId",companyId);

        bundle.putString("name",name);
        bundle.putInt("idType",idType);
        bundle.putBoolean("isMe",isMe);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected MineSupplyDemandPresenter setPresenter() {
        return new MineSupplyDemandPresenter(this, this);
    }

    @Override
    protected void initParams() {
        // With no extras the fields keep their defaults, including a null companyId, which
        // loadData cannot parse.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                companyId = bundle.getString("companyId");
                name = bundle.getString("name");
                idType = bundle.getInt("idType");
                isMe = bundle.getBoolean("isMe");
            }
        }

    }

    @Override
    protected void initView() {
        tvTitle.setText(name);
        // The search bar is hidden on this screen, so keywords normally stay null unless the
        // watcher fires.
        ll_search.setVisibility(View.GONE);

        tvSpot.setText("供应");
        tvPlace.setText("求购");
        // Shows the two extra category slots so all seven entries of textViews are visible.
        tv_fzyl1.setVisibility(View.VISIBLE);
        tv_fzyl2.setVisibility(View.VISIBLE);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0f);
        // The window is drawn under the status bar, which is why the two top layouts below get the
        // status bar height added to their top padding.
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();

        // The add order sets the indices used by selectTextView and by getCertificationProfile.
        textViews.add(categoryAll);
        textViews.add(tv_fzp);
        textViews.add(tv_fzyl);
        textViews.add(tv_fzyl1);
        textViews.add(tv_fzpj);
        textViews.add(tv_fzsb);
        textViews.add(tv_fzyl2);

        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(), topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());

        llTop.setPadding(llTop.getPaddingLeft(), llTop.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(), llTop.getPaddingRight(), llTop.getPaddingBottom());

        // Item clicks read datas by position, so it must stay in step with what the adapter shows.
        datas = new ArrayList<>();
        searchResultAdapter = new HisSupplyDemandAdapter(datas);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(searchResultAdapter);
        mListContent.setLayoutManager(new GridLayoutManager(mContext, 2));
        mListContent.setAdapter(lRecyclerViewAdapter);
        mListContent.setPullRefreshEnabled(true);
        mListContent.setLoadMoreEnabled(true);

        // Footer texts for loading, no more pages and no network, in that order.
        mListContent.setFooterViewHint(getString(R.string.loading_hint), getString(R.string.no_more_hint), getString(R.string.no_network_hint));
        mListContent.setFooterViewColor(R.color.color_DA2828, R.color.color_DA2828, R.color.white);
    }

    @Override
    protected void initData() {
        CategoryEntity categoryEntity_all=new CategoryEntity();
        categoryEntity_all.id=-1;
        categoryEntity_all.name="全部";
        categoryEntity_all.pid=-1;
        categoryEntity_all.children=new ArrayList<>();

        // Fetches the categories used to label the drawer's category buttons.
        getCertificationProfile();
    }

    @Override
    protected void handEvent() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only stores the text; nothing is requested until a search, confirm, sort or
                // refresh calls loadData.
                if (s != null) {
                    keywords = s.toString();
                }
            }
        });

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
                // The bounds check guards against a click on a position that datas does not hold,
                // such as after a refresh shrank it; the detail screen is opened by the item's
                // informationId.
                if (datas != null && datas.size() > position) {
                    MineSupplyDemandEntity item = datas.get(position);
                    if (AccountUtils.isLogin()) {
                        IdentityEntity identityEntity = AccountUtils.getAccountFromLocal().currentIdentity;
                    }
                    SupplyDemandDetailActivity.launch(mContext, item.informationId);
                }
            }
        });
    }

    /**
     * Highlights the button at index and resets every other one; an index outside 0 to 6 leaves
     * all of them unhighlighted.
     */
    private void selectTextView(int index){
        for (int i = 0; i < textViews.size(); i++) {
            TextView select_view = textViews.get(i);
            if (i==index){
                select_view.setBackgroundResource(R.drawable.bg_button_submit_register);
            }else {
                select_view.setBackgroundResource(R.drawable.bg_button_login);
            }
        }
    }

    private void getCertificationProfile(){
        HttpParams params=new HttpParams();
        // Sends empty parameters; an error is ignored, so the buttons keep their layout text.
        DGHttpManager.getInstance().post(Urls.getCategoryForFirst, this, params, new RequestCallBack<BaseEntity<List<Category>>>() {
            @Override
            public void onSuccess(BaseEntity<List<Category>> listBaseEntity) {
                // Only a successful response with at least one category relabels buttons.
                if (listBaseEntity.status==Status.SUCCESS&&listBaseEntity.data!=null&&listBaseEntity.data.size()>0){
                    for (int i = 0; i < listBaseEntity.data.size(); i++) {
                        final Category category=listBaseEntity.data.get(i);
                        // index 0 is the "all" item, categories fill the following views
                        if (i + 1 < textViews.size()){
                            // Category i goes to slot i + 1. With 8 categories, i = 0 to 5 fill
                            // slots 1 to 6, and i = 6 fails the check because 7 is not less than
                            // 7, so the remaining categories are dropped.
                            final int position=i+1;
                            textViews.get(position).setText(category.categoryName);
                            // This listener replaces any click listener the view already had,
                            // including the one bound by the annotation on onClick.
                            textViews.get(position).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only records the filter and highlight; the list is reloaded
                                    // when the user presses confirm.
                                    catalogId= (int) category.categoryId;
                                    selectTextView(position);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * A refresh restarts at page 1, clears the no-more footer and scrolls to the top. Load-more
     * advances the page only while it stays within totalPages. With page 3 of 3, ++page gives 4,
     * which is over the limit, so page drops back to 3, the footer shows no more, and no request
     * is made.
     */
    @Override
    protected void loadData(boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
            mListContent.setNoMore(false);
            mListContent.scrollToPosition(0);
        } else {
            if(++page > totalPages) {
                page--;
                mListContent.setNoMore(true);
                return;
            }
        }

        // The second filter is always -1. Long.parseLong throws if companyId is null or not
        // numeric, so launch must pass a numeric id.
        presenter.getHisBusinessList(isLoadMore,catalogId,-1,sortField,direct,keywords,publishStatus,page,pageSize,idType,Long.parseLong(companyId));
    }

    @OnClick({R.id.fl_back, R.id.fl_comprehensive, R.id.fl_time, R.id.fl_screen, R.id.tv_category_all,
            R.id.tv_all, R.id.tv_spot, R.id.tv_place, R.id.tv_reset, R.id.tv_ensure, R.id.iv_search,R.id.tv_fzp,
            R.id.tv_fzyl, R.id.tv_fzsb, R.id.tv_fzpj})
    public void onClick(View view) {
        // Ids in the annotation with no case here do nothing in this method.
        switch (view.getId()) {
            case R.id.tv_category_all:
                // -1 means no category filter.
                catalogId = -1;
                selectTextView(0);
                break;
            case R.id.tv_all:
                publishStatus = -1;
                tvAll.setBackgroundResource(R.drawable.bg_button_submit_register);
                tvSpot.setBackgroundResource(R.drawable.bg_button_login);
                tvPlace.setBackgroundResource(R.drawable.bg_button_login);
                break;
            case R.id.tv_spot:
                publishStatus = 0;
                tvAll.setBackgroundResource(R.drawable.bg_button_login);
                tvSpot.setBackgroundResource(R.drawable.bg_button_submit_register);
                tvPlace.setBackgroundResource(R.drawable.bg_button_login);
                break;
            case R.id.tv_place:
                publishStatus = 1;
                tvAll.setBackgroundResource(R.drawable.bg_button_login);
                tvSpot.setBackgroundResource(R.drawable.bg_button_login);
                tvPlace.setBackgroundResource(R.drawable.bg_button_submit_register);
                break;
            // Clears the category and status filters and all highlights, including tvAll, but does
            // not reload; pressing confirm applies the change.
            case R.id.tv_reset:
                catalogId = -1;
                publishStatus = -1;
                tvAll.setBackgroundResource(R.drawable.bg_button_login);
                tvSpot.setBackgroundResource(R.drawable.bg_button_login);
                tvPlace.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzp.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzyl.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzpj.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzsb.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzyl1.setBackgroundResource(R.drawable.bg_button_login);
                tv_fzyl2.setBackgroundResource(R.drawable.bg_button_login);
                categoryAll.setBackgroundResource(R.drawable.bg_button_login);
                break;
            case R.id.tv_ensure:
                // Reloads from page 1 with the current filters, then closes the drawer, which is
                // open when confirm is pressed.
                loadData(false);
                toogleDrawerStatus();
                break;
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.fl_comprehensive:
                sortField = 0;
                // Comprehensive sort always uses descending order.
                direct = "DESC";
                loadData(false);
                break;
            case R.id.fl_time:
                sortField = 1;
                // direct starts as null, so the first time tap sorts ascending and each later tap
                // flips the order.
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
                // The request itself uses keywords, which the text watcher already holds.
                if (etSearch.getText() != null && !TextUtils.isEmpty(etSearch.getText().toString())) {
                    loadData(false);
                } else {
                    DGToastUtils.showLong(mContext, "请输入搜索内容");
                }
                break;
        }
    }


    /**
     * Opens the right drawer when it is closed and closes it when it is open.
     */
    public void toogleDrawerStatus() {
        if (dlContainer.isDrawerOpen(Gravity.RIGHT))
            dlContainer.closeDrawer(Gravity.RIGHT);
        else
            dlContainer.openDrawer(Gravity.RIGHT);
    }


    @Override
    public void onGetMineBusinessCallBack(boolean isLoadMore, List<MineSupplyDemandEntity> datas, int total) {
        // totalPages is updated first, so the next load-more check uses the total from this
        // response.
        calculationTotalPages(total);
        if (datas != null) {
            if (!isLoadMore) {
                // A refresh replaces the list reference and hands the same list to the adapter, so
                // click positions match the rows shown.
                this.datas = datas;
                searchResultAdapter.refresh(this.datas);
            } else {
                // Load-more appends the page both to datas and to the adapter.
                this.datas.addAll(datas);
                searchResultAdapter.addData(datas);
            }
        } else {
            // A null page on load-more leaves the rows already shown; only a null refresh empties
            // the list and shows the empty view.
            if (!isLoadMore) {
                this.datas.clear();
                searchResultAdapter.refresh(this.datas);
                showNoData();
            }
        }
        // Ends the refresh or load-more indicator; it runs on every path, including a null result.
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

    /**
     * Called by the presenter after a save, so both the loader and the empty view are cleared.
     */
    @Override
    public void hideAll() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void setFitsSystemWindows() {
        // Matches the fitsSystemWindows(false) set on the immersion bar in initView.
        setFitsSystemWindows(false);
    }

    @Override
    protected int contentRes() {
        // The layout holds every view bound above, including the drawer and the list.
        return R.layout.activity_mall_serach;
    }
}
