/*
 * Shows a paged, pull-to-refresh list of users filtered by a type string read from the "bean1"
 * extra. Tapping a row opens SearchResultAllActivity for that user. initData reads the type,
 * builds the adapter over dataList, wires the item clicks and installs the refresh listener.
 * refresh() resets page to 1 and loadMore() advances it, and both call getUserList. The response
 * callback then either replaces or extends dataList, so page is the state shared between the
 * listener and the callback.
 */
package com.prinetor.textile.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.base.Page;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.ListUtils;
import com.prinetor.textile.common.utils.RefreshUtils;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.User;
import com.prinetor.textile.ui.home.SearchResultAllActivity;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 *  用户列表
 *
 */
public class UserListActivity extends BaseFragmentActivity {

    private ListView lv;
    private CommonAdapter<User> adapter;
    /**
     * Backing list shared by the adapter, the item click handler and the response callback. Its
     * indices match ListView positions.
     */
    private List<User> dataList = new ArrayList<>();
    private PullToRefreshLayout pullToRefreshLayout;
    String type;
    /**
     * Page number, starting at 1, that getUserList sends. The refresh listener sets it before each
     * request.
     */
    private int page = 1;
    /**
     * Fixed size sent with every request. It is never changed.
     */
    private int pageSize = 10;


    @Override
    protected int getContentViewId() {
        return R.layout.act_user_list;
    }

    @Override
    protected void initView() {
        lv = (ListView) bind(R.id.lv);
        pullToRefreshLayout = (PullToRefreshLayout) bind(R.id.pulltorefresh);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // The serializable extra is turned into a string with toString and sent unchanged as the
        // request's type parameter.
        type = getIntent().getSerializableExtra("bean1").toString();
        adapter = new CommonAdapter<User>(ctx, dataList, R.layout.item_user) {
            @Override
            public void convert(ViewHolder holder, User model, final int position) {
                holder.setText(R.id.tv_title_new_xq, model.getuName());
                // Appends the suffix to the goods count, so a count of 5 shows as "5条信息".
                holder.setText(R.id.tv_company_new_xq, model.getGoodsCount()+"条信息");
                ImageView img = (ImageView) holder.getView(R.id.iv_new_xq);
                J.image().load(context, model.getLogoUrl(), img);
                holder.setText(R.id.tv_price_new_xq, model.getName());
            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent();
                intent.setClass(UserListActivity.this, SearchResultAllActivity.class);
                // Concatenating with "" makes the extra a String, so an id of 42 is sent as "42".
                intent.putExtra("userId",dataList.get(i).getId()+"");
                intent.putExtra("attribute","0,1,2,3,4,5");
                startActivity(intent);
            }
        });
        initPullToRefrsh();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the list is reloaded from page 1 each time.
        pullToRefreshLayout.autoRefresh();
    }
    private void initPullToRefrsh() {
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // A refresh always restarts from the first page.
                page = 1;
                getUserList();
            }
            @Override
            public void loadMore() {
                // Advances before the request so that getUserList sends the new page number. For
                // example, after page 1 has loaded, the next load-more asks for page 2.
                page++;
                getUserList();
            }
        });
        // Starts a refresh once the listener is in place, which runs refresh() and loads page 1.
        pullToRefreshLayout.autoRefresh();
    }

    /**
     * 获取用户列表
     */
    private void getUserList() {
        HttpParams params = new HttpParams();
        params.put("type", type);
        params.put("interFaceType", 2);
        // The token is read from a newly constructed Login on each request.
        params.put("token", new Login().get().getToken());
        params.put("page", page);
        params.put("pageSize", pageSize);
        J.http().post(Urls.getUserByBussinessName, ctx, params, new HttpCallback<Respond<Page<User>>>(ctx, true, true) {
            @Override
            public void success(Respond<Page<User>> res, Call c, Response r, boolean isCache) {
                // Any code other than "ok" leaves the list untouched, ends the indicator and steps
                // the page back.
                if ("ok".equals(res.getCode())) {
                    // Page 1 means a refresh, so the old rows are dropped before the new ones are
                    // added. This keeps repeated refreshes from duplicating entries.
                    if (page == 1) {
                        dataList.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    // An empty first page switches to the empty-data view. An empty later page
                    // adds nothing and leaves the rows already shown.
                    if(page == 1 && ListUtils.isEmpty(res.getData().getUserLists())){
                        // 2: empty-data view
                        pullToRefreshLayout.showView(2);
                        RefreshUtils.emptyClick(pullToRefreshLayout);
                    }else{
                        if (!ListUtils.isEmpty(res.getData().getUserLists())) {
                            dataList.addAll(res.getData().getUserLists());
                        }
                    }
                    // Redraws after either branch, including after the clear on page 1.
                    adapter.notifyDataSetChanged();
                } else if (page == 1) {
                    pullToRefreshLayout.finishRefresh();
                } else {
                    page--;
                    pullToRefreshLayout.finishLoadMore();
                }
            }
        });
    }
}
