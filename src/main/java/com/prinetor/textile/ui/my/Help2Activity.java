/*
 * Shows a paged list of info items for one classify passed in by the caller, and opens a detail
 * screen for a tapped item. initData reads the classify, builds the adapter and refresh listener,
 * and loads. Refresh resets page to 1 and load-more advances it, and both call loadDate. loadDate
 * posts the classify id, login id, page and page size, and its callback either replaces the rows
 * (page 1) or appends to listDatas, which the adapter reads directly. page is shared between the
 * listener and the callback, so the callback judges each reply by page's current value.
 */
package com.prinetor.textile.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.ListUtils;
import com.prinetor.textile.model.Classify;
import com.prinetor.textile.model.InfoLists;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.NewsList;
import com.prinetor.textile.ui.home.NewsDetailActivity;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class Help2Activity extends BaseFragmentActivity {

    private ListView lv_news;
    private TextView tv_detail_title;
    private Classify classify;
    /**
     * The same list instance backs the adapter, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<InfoLists> listDatas = new ArrayList<>();
    private CommonAdapter<InfoLists> adpterNews;

    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Pages are 1-based; page 1 is the state the callback treats as a fresh load.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    protected int getContentViewId() {
        return R.layout.act_help2;
    }

    @Override
    protected void initView() {
        lv_news = bind(R.id.lv_news);
        tv_detail_title = bind(R.id.tv_detail_title);
        pullToRefreshLayout = bind(R.id.pulltorefresh_device);
    }

    @Override
    protected void initData() {
        // The intent must carry a Classify under "bean1", because the title, every request and
        // every item click read it.
        classify = (Classify) getIntent().getSerializableExtra("bean1");
        tv_detail_title.setText(classify.getName());
        initListView();
        initPullToRefrsh();
        loadDate();
    }

    private void initPullToRefrsh() {
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                page = 1;
                loadDate();
            }

            @Override
            public void loadMore() {
                page++;
                loadDate();
            }
        });
        pullToRefreshLayout.autoRefresh();
    }

    private void loadDate() {
        HttpParams params = new HttpParams();
        params.put("classifyId", classify.getId());
        // The login id is read from the stored login anew for each request.
        params.put("loginId", new Login().get().getLoginId());
        params.put("pageSize", pageSize);
        params.put("page", page);
        J.http().post(Urls.GETINFOLISTS, ctx, params, new HttpCallback<Respond<NewsList>>(ctx) {
            @Override
            public void success(Respond<NewsList> newsListRespond, Call call, Response response, boolean isCache) {
                // A response whose code is not "ok" keeps the list, makes the matching finish
                // call and steps a load-more's page back.
                if ("ok".equals(newsListRespond.getCode())) {
                    // Page 1 clears the old rows before new ones are added, so a refresh replaces
                    // the list and later pages append.
                    if (page == 1) {
                        listDatas.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    // A first page with no items shows the empty view (state 2). An empty later
                    // page, say page 3 after two full pages of 10, adds nothing and leaves the
                    // view as it was.
                    if (page == 1 && ListUtils.isEmpty(newsListRespond.getData().getInfoLists())) {
                        pullToRefreshLayout.showView(2);
                    } else {
                        if (!ListUtils.isEmpty(newsListRespond.getData().getInfoLists())) {
                            listDatas.addAll(newsListRespond.getData().getInfoLists());
                            // showView(0) returns to the content view, for instance after an
                            // earlier empty state.
                            pullToRefreshLayout.showView(0);
                        }
                    }
                    // Runs in every "ok" case, including cleared-and-empty, so the ListView drops
                    // the stale rows.
                    adpterNews.notifyDataSetChanged();
                } else if (page == 1) {
                    pullToRefreshLayout.finishRefresh();
                } else {
                    page--;
                    pullToRefreshLayout.finishLoadMore();
                }
            }
        });

    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void onClick(View v) {

    }

    private void initListView() {
        adpterNews = new CommonAdapter<InfoLists>(this, listDatas, R.layout.item_newslist) {
            @Override
            public void convert(ViewHolder viewHolder, InfoLists item, int position) {
                viewHolder.setText(R.id.tv_news_title,item.getTitle());
                viewHolder.setText(R.id.tv_news_content,item.getSummary());
                viewHolder.setText(R.id.tv_news_date,item.getCreateTime());
            }
        };
        lv_news.setAdapter(adpterNews);
        lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The extras come from listDatas at the clicked position, which matches the
                // on-screen order because the adapter wraps that same list.
                Intent intent = new Intent();
                intent.putExtra("title", listDatas.get(position).getTitle());
                intent.putExtra("time", listDatas.get(position).getCreateTime());
                intent.putExtra("auther", listDatas.get(position).getAdminName());
                // The numeric id is turned into a string by concatenation before it is sent.
                intent.putExtra("id", listDatas.get(position).getId() + "");
                intent.putExtra("classifyId",classify.getId());
                intent.setClass(Help2Activity.this, NewsDetailActivity.class);
                startActivity(intent);
            }
        });
    }
}
