package com.prinetor.textile.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragment;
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
import com.prinetor.textile.model.PushMsg;
import com.prinetor.textile.model.ValueType;
import com.prinetor.textile.ui.goods.GoodsDetailActivity;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 推送消息列表
 */
public class MsgPushFragment extends BaseFragment {
    private PullToRefreshLayout pullToRefreshLayout; // 刷新数据
    private ListView lv;
    private CommonAdapter<PushMsg> adapter;
    private List<PushMsg> dataList = new ArrayList<>();
    private int page = 1;
    private int pageSize = 10;
    /**
     * sdf gives the calendar day, sdf1 the clock time and sdf2 the day plus minute. All are used
     * against send times in epoch milliseconds.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //如果fragment可见，清除桌面角标
        if (isVisibleToUser) {
            ValueType type = new ValueType();
            type.setType(3);
            type.setValue(0);
            ShortcutBadger.applyCount(getContext(),0);
        }
    }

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
        return R.layout.fra_msg_push;
    }

    @Override
    protected void initData() {
        adapter = new CommonAdapter<PushMsg>(ctx, dataList, R.layout.item_msg_push) {
            @Override
            public void convert(final ViewHolder holder, final PushMsg msg, final int pos) {
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_time = holder.getView(R.id.tv_time);
                tv_title.setText(msg.getTitle());
                TextView tvTopTime = holder.getView(R.id.tv_top_time);
                String dateTime = msg.getSendTime();
                // The send time is a string of epoch milliseconds. Long.parseLong throws on null
                // or non-numeric text, and nothing here catches it.
                String sendDay=sdf.format(new Date(Long.parseLong(dateTime)));
                String nowTime=sdf.format(new Date());
                // Today is judged by comparing day strings in the device's default time zone.
                if(sendDay.equals(nowTime)){
                    // For today's messages the row time is hidden and the header carries the time
                    // instead.
                    tv_time.setVisibility(View.GONE);
                    dateTime=sdf2.format(new Date(Long.parseLong(msg.getSendTime())));
                    String prevTime="";
                    if(pos>0)
                        prevTime=sdf2.format(new Date(Long.parseLong(dataList.get(pos-1).getSendTime())));
                    // Today's headers group by minute and appear only when this row's minute
                    // differs from the previous row's.
                    if (pos == 0 ||(pos>0&&!prevTime.equals(dateTime))) {
                        tvTopTime.setVisibility(View.VISIBLE);
                        // sdf2 output is 16 characters, so substring(11, 16) keeps "HH:mm". Any
                        // other length is shown whole.
                        String sendTime = dateTime.length() == 16 ? dateTime.substring(11, 16) : dateTime;
                        tvTopTime.setText(sendTime);
                    } else {
                        tvTopTime.setVisibility(View.GONE);
                    }
                }else{
                    // For older messages the row shows its own HH:mm, and the header groups by
                    // calendar day.
                    tv_time.setVisibility(View.VISIBLE);
                    tv_time.setText(sdf1.format(new Date(Long.parseLong(msg.getSendTime()))));
                    String prevDay="";
                    if(pos>0)
                        prevDay=sdf.format(new Date(Long.parseLong(dataList.get(pos-1).getSendTime())));
                    if (pos == 0 ||(pos>0&&!prevDay.equals(sendDay))) {
                        tvTopTime.setVisibility(View.VISIBLE);
                        // sendDay comes from "yyyy-MM-dd" and always has 10 characters, so this
                        // keeps the whole day string.
                        String sendTime = sendDay.length() == 10 ? sendDay.substring(0, 10) : sendDay;
                        tvTopTime.setText(sendTime);
                    } else {
                        tvTopTime.setVisibility(View.GONE);
                    }
                }
            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                intent.setClass(getActivity(),GoodsDetailActivity.class);
                // The goods id is appended to "" so GoodsDetailActivity receives it as a String
                // extra.
                intent.putExtra("id", dataList.get(position).getGoodId()+"");
                intent.putExtra("attribute",dataList.get(position).getAttribute());
                intent.putExtra("supplyDemand",dataList.get(position).getSupplyDemand());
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
        // Every resume reloads from page 1.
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
        J.http().post(Urls.getPushMessgaeList,ctx,params,new HttpCallback<Respond<Page<PushMsg>>>(ctx,true,true) {
            @Override
            public void success(Respond<Page<PushMsg>> respond, Call call, Response response, boolean cached){
                if ("ok".equals(respond.getCode())) {
                    // Page 1 replaces the list and later pages append. A code other than "ok"
                    // keeps the list, ends the spinner and steps the page back.
                    if (page == 1) {
                        dataList.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    // 若第一页且也没有查询到数据
                    if (page == 1 && ListUtils.isEmpty(respond.getData().getList())) {
                        // 显示数据为空
                        pullToRefreshLayout.showView(2);
                        RefreshUtils.emptyClick(pullToRefreshLayout);
                    } else if (!ListUtils.isEmpty(respond.getData().getList())) {
                        dataList.addAll(respond.getData().getList());
                    }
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
