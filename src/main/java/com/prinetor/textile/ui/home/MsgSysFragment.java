package com.prinetor.textile.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragment;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.base.Page;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.model.BaseBean;
import com.prinetor.textile.common.utils.ListUtils;
import com.prinetor.textile.common.utils.RefreshUtils;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.SysMes;
import com.prinetor.textile.model.ValueType;
import com.prinetor.textile.ui.login.RegisterFinishActivity;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Lists system messages one page at a time. Every resume reloads from page 1, so the list always
 * restarts at the newest page.
 */
public class MsgSysFragment extends BaseFragment {

    /**
     * 消息列表
     */
    private ListView lv;
    private List<SysMes> dataList = new ArrayList<>();
    private CommonAdapter<SysMes> adapter;
    private PullToRefreshLayout pullToRefreshLayout;
    private int page = 1;
    private int pageSize = 10;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initView() {
        lv = (ListView) bind(R.id.lv);
        pullToRefreshLayout = (PullToRefreshLayout) bind(R.id.pulltorefresh);
    }


    @Override
    protected void initData() {
        adapter = new CommonAdapter<SysMes>(ctx,dataList,R.layout.item_msg_sys) {
            @Override
            public void convert(ViewHolder holder, SysMes bean, int position) {
                TextView tv_top_time = (TextView) holder.getView(R.id.tv_top_time);
                String time = sdf.format(new Date(bean.getSendTime()));
                // The date header shows only on the first row of each MM-dd day. For example, rows
                // dated 03-05, 03-05, 03-04 show headers on rows 0 and 2 only.
                String lastTime = position>0?sdf.format(new Date(dataList.get(position-1).getSendTime())):"";
                if (position==0 || !time.equals(lastTime)){
                    tv_top_time.setText(time);
                    tv_top_time.setVisibility(View.VISIBLE);
                }else {
                    // INVISIBLE rather than GONE, so rows without a header keep the same height.
                    tv_top_time.setVisibility(View.INVISIBLE);
                }
                ((TextView) holder.getView(R.id.tv_title)).setText(bean.getTitle());
                ((TextView) holder.getView(R.id.tv_content)).setText(bean.getContent());

                ImageView iv_num = (ImageView) holder.getView(R.id.iv_mes_num);
                // The badge hides when isFlag() is true; the unread count below counts rows where
                // it is false.
                if (bean.isFlag()){
                    iv_num.setVisibility(View.GONE);
                }else {
                    iv_num.setVisibility(View.VISIBLE);
                }
            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Message type 2 opens RegisterFinishActivity and every other type opens the
                // detail page. Both casts need SysMes to be a BaseBean.
                if (dataList.get(position).getMessageType()==2){
                    gotoActivityWithBean(RegisterFinishActivity.class,(BaseBean) dataList.get(position),null);
                }else {
                    gotoActivityWithBean(MsgSysDetailActivity.class,(BaseBean) dataList.get(position),null);
                }

            }
        });
        initPullToRefrsh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh runs refresh(), which resets page to 1, so the list is cleared and refetched
        // on each return to this fragment.
        pullToRefreshLayout.autoRefresh();
    }

    /**
     * The pattern is month-day only, so rows from the same day in different years count as the
     * same day for headers.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");

    /**
     * 分页控件
     */
    private void initPullToRefrsh() {
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                page = 1;
                getSysMesList();
            }
            @Override
            public void loadMore() {
                // Load-more advances the page before the request, and the callback then treats any
                // page other than 1 as an append.
                page++;
                getSysMesList();
            }
        });
    }


    /**
     * 获取系统消息列表
     */
    private void getSysMesList() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("receiver",new Login().get().getLoginId());
        httpParams.put("token",new Login().get().getToken());
        httpParams.put("page",page);
        httpParams.put("pageSize",pageSize);

        J.http().post(Urls.GET_SYS_MES, ctx, httpParams, new HttpCallback<Respond<Page<SysMes>>>(ctx,true,true) {
            @Override
            public void success(Respond<Page<SysMes>> respond, Call call, Response response, boolean isCache) {
                // When the code is not "ok", the list stays as it is, the refresh or load-more
                // indicator ends and a load-more steps the page back.
                if ("ok".equals(respond.getCode())) {
                    // Page 1 replaces the list instead of appending, so a refresh never duplicates
                    // rows.
                    if (page==1){
                        dataList.clear();
                        pullToRefreshLayout.finishRefresh();
                    }else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    // An empty first page shows the empty view; an empty later page just adds
                    // nothing.
                    if (page==1&& ListUtils.isEmpty(respond.getData().getMessageLists())){
                        pullToRefreshLayout.showView(2);
                        RefreshUtils.emptyClick(pullToRefreshLayout);
                    }else {
                        if (!ListUtils.isEmpty(respond.getData().getMessageLists())){
                            dataList.addAll(respond.getData().getMessageLists());
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // 统计未读消息数
                    int unreadCount = 0;
                    // Counts across every loaded page, not only the one just received.
                    for (int i=0;i<dataList.size();i++){
                        if (!dataList.get(i).isFlag()){
                            unreadCount++;
                        }
                    }
                    ValueType valueType = new ValueType();
                    valueType.setType(1);
                    valueType.setValue(unreadCount);
                    ((CallBack<ValueType>) ctx).suc(valueType);
                } else if (page==1) {
                    pullToRefreshLayout.finishRefresh();
                } else {
                    page--;
                    pullToRefreshLayout.finishLoadMore();
                }
            }

        });

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fra_msg_chat;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }
}
