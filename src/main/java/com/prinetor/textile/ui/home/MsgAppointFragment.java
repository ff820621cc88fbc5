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
import com.prinetor.textile.common.utils.ListUtils;
import com.prinetor.textile.common.utils.RefreshUtils;
import com.prinetor.textile.model.Appoint;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.ValueType;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 订阅消息列表
 */
public class MsgAppointFragment extends BaseFragment {
    private PullToRefreshLayout pullToRefreshLayout; // 刷新数据
    private ListView lv;
    private CommonAdapter<Appoint> adapter;
    private List<Appoint> dataList = new ArrayList<>();
    /**
     * Pages are 1-based. refresh() resets this to 1 and loadMore() increments it before the
     * request, so the value always names the page being fetched.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * sdf reads the server's day strings and sdf1 re-emits them as month/day. Both are kept as
     * fields and reused on every row bind.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd");

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initView() {
        lv = bind(R.id.lv);
        pullToRefreshLayout = bind(R.id.pulltorefresh);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fra_msg_chat;
    }

    @Override
    protected void initData() {
        adapter = new CommonAdapter<Appoint>(ctx, dataList, R.layout.item_msg_appoint) {
            @Override
            public void convert(final ViewHolder holder, final Appoint bean, final int pos) {
                TextView tv_times = holder.getView(R.id.tv_times);
                // If either time fails to parse, the range text is not set for this bind.
                try {
                    String start = sdf1.format(sdf.parse(bean.getStartTime()));
                    String end = sdf1.format(sdf.parse(bean.getEndTime()));
                    tv_times.setText(start+"-"+end);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                TextView tvTopTime = holder.getView(R.id.tv_top_time);
                String dateTime = bean.getSendTime();
                // A date header appears on the first row, or when the send time differs from the
                // previous row's. Consecutive rows with an equal send time therefore group under
                // one header. The previous row's send time must be non-null.
                if (pos == 0 || !dataList.get(pos - 1).getSendTime().equals(bean.getSendTime())) {
                    tvTopTime.setVisibility(View.VISIBLE);
                    // A 10-character "yyyy-MM-dd" value keeps only "MM-dd" through substring(5,
                    // 10). Any other length is shown unchanged.
                    String sendTime = dateTime.length() == 10 ? dateTime.substring(5, 10) : dateTime;
                    tvTopTime.setText(sendTime);
                } else {
                    // INVISIBLE rather than GONE keeps the header's space, so grouped rows keep
                    // the same height.
                    tvTopTime.setVisibility(View.INVISIBLE);
                }


                ((TextView) holder.getView(R.id.tv_title)).setText(bean.getClassifyName());
                ((TextView) holder.getView(R.id.tv_content)).setText("相关信息" + bean.getGoodsCount() + "条");
                ImageView goodsNum = holder.getView(R.id.iv_mes_num);
                // flag true marks the subscription as read, which hides the unread badge.
                if (bean.isFlag()) {//已读
                    goodsNum.setVisibility(View.GONE);
                } else {//未读
                    goodsNum.setVisibility(View.VISIBLE);
                }
            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gotoActivityWithBean(AppointDetialActivity.class, dataList.get(position), null);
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
        // Every resume reloads from page 1, so read state changed on the detail screen shows up on
        // return.
        pullToRefreshLayout.autoRefresh();
    }

    private void initPullToRefrsh() {
        // 设置刷新回调
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                page = 1;
                getSysMesList();
            }

            @Override
            public void loadMore() {
                page++;
                getSysMesList();
            }
        });
    }

    private void getSysMesList() {
        HttpParams params = new HttpParams();
        params.put("subscriber",  new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        params.put("page", page);
        params.put("pageSize", pageSize);
        J.http().post(Urls.GET_APPOINT_MES,ctx,params,new HttpCallback<Respond<Page<Appoint>>>(ctx,true,true) {
            @Override
            public void success(Respond<Page<Appoint>> respond, Call call, Response response, boolean cached){
                // Any code other than "ok" leaves the list untouched, ends the indicator and steps
                // the page back.
                if ("ok".equals(respond.getCode())) {
                    // Page 1 replaces the loaded list and later pages append to it. The matching
                    // indicator is finished in each case.
                    if (page == 1) {
                        dataList.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    // 若第一页且也没有查询到数据
                    if (page == 1 && ListUtils.isEmpty(respond.getData().getSubscribeLogLists())) {
                        // 显示数据为空
                        pullToRefreshLayout.showView(2);
                        RefreshUtils.emptyClick(pullToRefreshLayout);
                    } else if (!ListUtils.isEmpty(respond.getData().getSubscribeLogLists())) {
                        dataList.addAll(respond.getData().getSubscribeLogLists());
                    }
                    adapter.notifyDataSetChanged();
                    // Unread items (flag false) are counted across every loaded page, not just
                    // this response. The count is handed in a ValueType tagged 2 to the host
                    // screen, which shows it on the tab's badge.
                    int unreadCount= 0;
                    for (int i=0; i<dataList.size(); i++) {
                        if(!dataList.get(i).isFlag())
                            unreadCount++;
                    }
                    ValueType type=new ValueType();
                    type.setType(2);
                    type.setValue(unreadCount);
                    ((CallBack<ValueType>) ctx).suc(type);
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
