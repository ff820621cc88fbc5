/*
 * Shows a paged news list that can be searched by title, filtered by category and ordered by time.
 * initData takes the starting search text from the intent, builds the news list and
 * pull-to-refresh, and then asks for categories: getClassify finds the top-level category whose
 * name matches, and getclassifyList loads its children into the category menu and a comma-joined
 * filter. The fields page, order, title and classifyId hold the current query. The search box,
 * sort toggles, category menu and refresh callbacks all change them and then call loadDate.
 * loadDate replaces the list on page 1 and appends on later pages, and tapping a row opens
 * NewsDetailActivity.
 */
package com.prinetor.textile.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.ListPopupWindow;
import com.prinetor.textile.common.utils.ListUtils;
import com.prinetor.textile.model.Classify;
import com.prinetor.textile.model.InfoLists;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.NewsList;
import com.prinetor.textile.model.SelectItem;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SearchResultNewsActivity extends BaseFragmentActivity {
    private LinearLayout ll_top_bar, ll_sort1, ll_sort2;
    private TextView tv_sort1;
    private FrameLayout fl_bg;
    private TextView tv_timesort;
    private EditText et_search;
    private TextView spinner_1;
    private ImageView iv_sort2;
    private CommonAdapter<InfoLists> adpterNews;
    private List<InfoLists> listDatas = new ArrayList<>();
    private List<SelectItem> spinnerList1 = new ArrayList<>();
    private PopupWindow popupWindow;
    private String type;
    /**
     * Current page number. Each new query sets it to 1 and loadMore increments it, so loadDate
     * treats 1 as "replace the list" and anything higher as "append".
     */
    private int page = 0;
    private CommonAdapter<Classify> adpterClassify;
    private List<Classify> classifyList01 = new ArrayList<>();
    private int pageSize = 5;
    /**
     * classifyId is sent as the category filter: either one id such as "7", or several joined with
     * a trailing comma such as "7,9,".
     */
    private String title, sort, id, classifyId;
    private ListView lv_news, lv_classify;
    private ListPopupWindow listPopupWindow1;


    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Either "time" or "", switched by the ll_sort2 toggle and cleared by ll_sort1.
     */
    private String order = "time";

    @Override
    protected int getContentViewId() {
        return R.layout.act_search_result5;
    }


    @Override
    protected void initView() {
        ll_top_bar = (LinearLayout) bind(R.id.ll_top_bar);
        ll_sort1 = (LinearLayout) bind(R.id.ll_sort1);
        tv_sort1 = (TextView) bind(R.id.tv_sort1);
        fl_bg = (FrameLayout) bind(R.id.fl_bg);
        tv_timesort = (TextView) bind(R.id.tv_timesort);
        et_search = (EditText) bind(R.id.et_search);
        spinner_1 = (TextView) bind(R.id.spinner_1);
        iv_sort2 = (ImageView) bind(R.id.iv_search_sort2);
        ll_sort2 = (LinearLayout) bind(R.id.ll_search_sort2);
        lv_news = (ListView) bind(R.id.lv_news);
        lv_classify = (ListView) bind(R.id.lv_classify);

        pullToRefreshLayout = (PullToRefreshLayout) bind(R.id.pulltorefresh_device);


    }

    @Override
    protected void initEvent() {
        ll_sort1.setOnClickListener(this);
        spinner_1.setOnClickListener(this);
        ll_sort2.setOnClickListener(this);
        fl_bg.setOnClickListener(this);

    }


    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        et_search.setText(title);
        initListView();
        initPullToRefrsh();
        // Tapping the search box closes the category menu and its backdrop but keeps the query
        // unchanged.
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lv_classify.setVisibility(View.GONE);
                fl_bg.setVisibility(View.GONE);


            }
        });
        // Runs for any editor action, whatever the actionId. It takes the box text as the title
        // and reloads from page 1, and returning false leaves the default action handling in
        // place.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                title = et_search.getText().toString();
                page = 1;
                loadDate();


                return false;

            }
        });


        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a fully emptied box triggers this. title becomes null so the next request
                // carries no title key, and page 1 reloads.
                if (et_search.getText().toString().length() == 0) {
                    title = null;
                    page = 1;
                    loadDate();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The category chain starts here, after the list and pull-to-refresh already exist. The
        // menu and the category filter are not ready until the two requests below finish.
        getClassify("新闻资讯");
    }

    private void getClassify(final String s) {
        final List<Classify> list = new ArrayList<>();
        HttpParams params = new HttpParams();
        params.put("parentId", 0);
        J.http().post(Urls.SEARCH_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<Classify>> res, Call call, Response response, boolean canCache) {
                list.addAll(res.getData());
                // Every top-level category with the given name starts its own getclassifyList
                // call. A repeated name therefore sends more than one child request, and the last
                // response to arrive wins.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getName().equals(s)) {
                        parentId = list.get(i).getId();
                        getclassifyList(s);
                    }
                }

            }
        });


    }

    /**
     * Id of the matched top-level category, set in getClassify before getclassifyList sends it as
     * the parentId parameter.
     */
    private int parentId;

    private void getclassifyList(String s) {
        // The list is rebuilt from scratch with a synthetic entry (id -1) at index 0. The menu
        // click handler depends on position 0 being this entry.
        classifyList01.clear();
        Classify cla2 = new Classify();
        cla2.setId(-1);
        cla2.setName("全部新闻");
        cla2.setParentId(-1);
        classifyList01.add(cla2);
        // Reset before the loop below appends ids, so each call builds the filter afresh.
        classifyId = "";
        // Only the one category name gets a child request. For any other name the menu keeps just
        // the synthetic entry, and no adapter is set here.
        if (s.equals("新闻资讯")) {
            HttpParams params = new HttpParams();
            params.put("parentId", parentId);
            J.http().post(Urls.GET_ALL_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
                @Override
                public void success(Respond<List<Classify>> respond, Call call, Response response, boolean b) {
                    if (respond != null && respond.getData() != null) {

                        for (int i = 0; i < respond.getData().size(); i++) {
                            // Entries with the parent's own id stay out of the menu and the filter.
                            if (respond.getData().get(i).getId()!=parentId) {
                                classifyList01.add(respond.getData().get(i));
                                // For children with ids 7 and 9, classifyId ends up as "7,9,".
                                classifyId +=  respond.getData().get(i).getId() + ",";
                            }
                        }

                    }
                    // The menu adapter is created only once the children response arrives, so
                    // until then lv_classify has no adapter. Page 1 then reloads with the new
                    // filter.
                    initClassifyListView();
                    page = 1;
                    loadDate();
                }

            });
        }


    }

    /**
     * sort2 flips between 0 and 1 on each tap of ll_sort2. showClassifyListview is 1 while the
     * category menu is open and 0 when it is closed.
     */
    private int sort2 = 0, sort1 = 0;
    private int showClassifyListview = 0;

    @Override
    public void onClick(View v) {
        if (v == ll_sort2) {

            lv_classify.setVisibility(View.GONE);
            fl_bg.setVisibility(View.GONE);
            showClassifyListview = 0;


            // sort2 starts at 0, so the first tap asks for order "time" and highlights the time
            // label. The next tap sends an empty order with both labels black, and so on in turn.
            if (sort2 == 0) {
                tv_sort1.setTextColor(Color.BLACK);
                tv_timesort.setTextColor(Color.RED);
                page = 1;
                order = "time";
                loadDate();
                sort2 = 1;
            } else if (sort2 == 1) {
                tv_sort1.setTextColor(Color.BLACK);
                tv_timesort.setTextColor(Color.BLACK);
                page = 1;
                order = "";
                loadDate();
                sort2 = 0;

            }

        } else if (v == ll_sort1) {
            // Icon shown on iv_sort2 when the default order is selected.
            Bitmap bmNull = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);

            lv_classify.setVisibility(View.GONE);
            fl_bg.setVisibility(View.GONE);
            showClassifyListview = 0;

            // sort1 is only ever set to 0, so every tap runs this branch. It highlights this
            // label, clears order and reloads page 1. sort2 is left as it was.
            if (sort1 == 0) {
                iv_sort2.setImageBitmap(bmNull);
                tv_sort1.setTextColor(Color.RED);
                tv_timesort.setTextColor(Color.BLACK);

                page = 1;
                sort = "";
                order = "";
                loadDate();
                sort1 = 0;
            }
        } else if (v == spinner_1) {

            // Opens or closes the category menu together with its dimmed backdrop, keeping
            // showClassifyListview in step.
            if (showClassifyListview == 0) {
                lv_classify.setVisibility(View.VISIBLE);
                fl_bg.setVisibility(View.VISIBLE);
                showClassifyListview = 1;
            } else if (showClassifyListview == 1) {
                lv_classify.setVisibility(View.GONE);
                fl_bg.setVisibility(View.GONE);
                showClassifyListview = 0;
            }
        } else if (v == fl_bg) {
            // A tap on the backdrop closes the menu.
            lv_classify.setVisibility(View.GONE);
            fl_bg.setVisibility(View.GONE);

        }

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
                // Asks for the next page. If the request fails, loadDate undoes this increment.
                page++;
                loadDate();



            }
        });
        // Asks the layout to start a refresh straight away, which goes through the listener set
        // above.
        pullToRefreshLayout.autoRefresh();

    }


    /**
     * Posts the whole current query. The response handler reads page when the reply arrives, not
     * when the request was sent, so it acts on the latest value of the field.
     */
    private void loadDate() {
        HttpParams params = new HttpParams();


        params.put("order", order);
        params.put("titleKey", title);
        params.put("classifyId", classifyId);
        // The login id comes from the stored Login record.
        params.put("loginId", new Login().get().getLoginId());
        params.put("pageSize", pageSize);
        params.put("page", page);
        J.http().post(Urls.GETINFOLISTS, ctx, params, new HttpCallback<Respond<NewsList>>(ctx) {
            @Override
            public void success(Respond<NewsList> res, Call call, Response response, boolean canCache) {
                // Only the "ok" code counts as success. The first page clears the old rows and
                // ends the refresh indicator; later pages end the load-more indicator.
                if ("ok".equals(res.getCode())) {
                    if (page == 1) {
                        listDatas.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    // An empty first page switches the layout to view 2 and leaves the list empty.
                    // Otherwise any rows that arrived are appended and view 0 is shown. An empty
                    // later page adds nothing.
                    if (page == 1 && ListUtils.isEmpty(res.getData().getInfoLists())) {
                        pullToRefreshLayout.showView(2);
                    } else {
                        if (!ListUtils.isEmpty(res.getData().getInfoLists())) {
                            listDatas.addAll(res.getData().getInfoLists());
                            pullToRefreshLayout.showView(0);
                        }
                    }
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

    private void initListView() {
        // The adapter shares the listDatas instance, so the clears and appends in loadDate show up
        // after notifyDataSetChanged. Each row shows the item's title, summary and creation time.
        adpterNews = new CommonAdapter<InfoLists>(this, listDatas, R.layout.item_newslist) {
            @Override
            public void convert(ViewHolder holder, InfoLists item, int position) {
                holder.setText(R.id.tv_news_title, item.getTitle());
                holder.setText(R.id.tv_news_content, item.getSummary());
                holder.setText(R.id.tv_news_date, item.getCreateTime());


            }
        };

        lv_news.setAdapter(adpterNews);
        lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // The detail screen gets the tapped row's title, time, author name and id as a
                // string, plus the category filter currently in use.
                Intent intent = new Intent();
                intent.putExtra("title", listDatas.get(position).getTitle());
                intent.putExtra("time", listDatas.get(position).getCreateTime());
                intent.putExtra("auther", listDatas.get(position).getAdminName());
                intent.putExtra("id", listDatas.get(position).getId() + "");
                intent.putExtra("classifyId", classifyId);
                intent.setClass(SearchResultNewsActivity.this, NewsDetailActivity.class);
                startActivity(intent);


            }
        });
    }

    private void initClassifyListView() {
        adpterClassify = new CommonAdapter<Classify>(this, classifyList01, R.layout.item_classify) {
            @Override
            public void convert(ViewHolder holder, Classify item, int position) {
                holder.setText(R.id.tv_classify, item.getName());
            }
        };
        lv_classify.setAdapter(adpterClassify);
        lv_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the synthetic entry at index 0. The loop starts at 1 to skip its
                // id -1, so with children 7 and 9 the filter becomes "7,9,".
                if (position == 0) {
                    // "all news": join the ids of every real category
                    spinner_1.setText("全部新闻");
                    classifyId = "";
                    for (int i = 1; i < classifyList01.size(); i++) {
                        classifyId += classifyList01.get(i).getId() + ",";
                    }

                } else {

                    // A single category is sent as its plain id, with no trailing comma.
                    classifyId = classifyList01.get(position).getId() + "";
                    spinner_1.setText(classifyList01.get(position).getName());
                }

                // Closes the menu, resets the open flag and reloads page 1 with the chosen filter.
                lv_classify.setVisibility(View.GONE);
                fl_bg.setVisibility(View.GONE);
                showClassifyListview = 0;
                page = 1;
                loadDate();
            }
        });

    }


}
