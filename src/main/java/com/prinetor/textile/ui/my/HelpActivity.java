/*
 * Lists the child classifies of the fixed parent id 206 and opens Help2Activity with the one
 * tapped. initData builds the adapter over dataList, installs the refresh listener and starts a
 * refresh. Each refresh or load-more calls getSysMesList, whose callback rebuilds dataList only
 * when page is 1. The tapped Classify is handed on as a Serializable bean.
 */
package com.prinetor.textile.ui.my;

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
import com.prinetor.textile.common.utils.RefreshUtils;
import com.prinetor.textile.model.Classify;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HelpActivity extends BaseFragmentActivity {

  private ListView lv;
  private List<Classify> dataList = new ArrayList<>();
  private CommonAdapter<Classify> adapter;
  private PullToRefreshLayout pullToRefreshLayout;
  private int page = 1;
  private int pageSize = 10;
  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

  @Override
  protected int getContentViewId() {
    return R.layout.act_help;
  }

  @Override
  protected void initView() {
    lv = bind(R.id.lv);
    pullToRefreshLayout = bind(R.id.pulltorefresh);
  }

  @Override
  protected void initData() {
    // The adapter wraps dataList directly, so the callback's changes show up after
    // notifyDataSetChanged.
    adapter = new CommonAdapter<Classify>(ctx, dataList, R.layout.item_text) {
      @Override
      public void convert(ViewHolder viewHolder, Classify item, int position) {
        ((TextView) viewHolder.getView(R.id.text)).setText(item.getName());
      }
    };
    lv.setAdapter(adapter);
    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast needs Classify to be Serializable, since the bean is passed to the next screen.
        gotoActivityWithBean(Help2Activity.class, (Serializable) dataList.get(position),null);
      }
    });
    initPullToRefrsh();
    // Runs after setRefreshListener, so the refresh it starts has a listener to call.
    pullToRefreshLayout.autoRefresh();
  }

  private void initPullToRefrsh() {
    pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
      @Override
      public void refresh() {
        page = 1;
        getSysMesList();
      }

      @Override
      public void loadMore() {
        // page is not sent with the request. It only decides whether the callback clears and refills
        // the list (page 1) or leaves it as is, since every request returns the whole list.
        page++;
        getSysMesList();
      }
    });
  }

  @Override
  protected void initEvent() {
  }

  @Override
  public void onClick(View v) {

  }

  private void getSysMesList() {
    HttpParams params = new HttpParams();
    params.put("parentId", 206);
    J.http().post(Urls.GETALLCLASSFYBYPARENTID, ctx, params,new HttpCallback<Respond<List<Classify>>>(ctx,true,true) {
              @Override
              public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isCache) {
                  if ("ok".equals(respond.getCode())){
                      if (page == 1) {
                          dataList.clear();
                          pullToRefreshLayout.finishRefresh();
                      } else {
                          pullToRefreshLayout.finishLoadMore();
                      }
                      // An empty first reply shows the empty view (state 2) and hands the layout
                      // to RefreshUtils.emptyClick.
                      if (page == 1 && ListUtils.isEmpty(respond.getData())) {
                          pullToRefreshLayout.showView(2);
                          RefreshUtils.emptyClick(pullToRefreshLayout);
                      } else {
                          if (page == 1 && !ListUtils.isEmpty(respond.getData())) {
                              // the parent classify itself is left out of the list
                              for (int i = 0; i < respond.getData().size(); i++) {
                                  // For a reply with ids 206, 207 and 208, dataList ends up
                                  // holding 207 and 208.
                                  if (respond.getData().get(i).getId() != 206){
                                      dataList.add(respond.getData().get(i));
                                  }
                              }
                          }
                      }
                      // Also runs when the list was cleared and left empty, so no stale rows
                      // remain on screen.
                      adapter.notifyDataSetChanged();
                  } else if (page == 1) {
                      pullToRefreshLayout.finishRefresh();
                  } else {
                      pullToRefreshLayout.finishLoadMore();
                  }
              }
          });
  }
}
