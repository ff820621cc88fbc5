package com.prinetor.textile.ui.home;

import android.content.Context;
import android.content.Intent;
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
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.ChatList;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.ValueType;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 聊天--留言板  使用场景，聊天记录列表
 */
public class MsgChatFragment extends BaseFragment {
    private PullToRefreshLayout pullToRefreshLayout; // 刷新数据
    private ListView lv;
    private CommonAdapter<ChatList> adapter;
    private List<ChatList> dataList = new ArrayList<>();
    /**
     * Used to parse and then re-format the same pattern. Text after the minutes, such as seconds,
     * is ignored by parse and so drops out of the display.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private int page = 1;
    private int pageSize = 10;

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
        adapter = new CommonAdapter<ChatList>(ctx, dataList, R.layout.item_msg_chat) {
            @Override
            public void convert(final ViewHolder holder, final ChatList bean, final int pos) {
                // An unread conversation (flag false) shows the badge. A read one removes it with
                // GONE.
                ImageView iv_mes_num = holder.getView(R.id.iv_mes_num);
                if (bean.isFlag()) {
                    iv_mes_num.setVisibility(View.GONE);
                } else {
                    iv_mes_num.setVisibility(View.VISIBLE);
                }
                ImageView iv_head = holder.getView(R.id.iv_head);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_status = holder.getView(R.id.tv_status);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_content = holder.getView(R.id.tv_content);
                J.image().loadCircle(ctx, bean.getSendLogo(), iv_head);
                String sendName = bean.getSendName();
                // A name longer than 6 characters is cut to its first 4 plus "...", so a
                // 7-character name shows 4 characters and the dots. Names of 6 or fewer are shown
                // whole. A null name throws here.
                tv_name.setText(bean.getSendName().length() > 6 ? sendName.substring(0, 4) + "..." : sendName);
                tv_status.setText(bean.getUserType());
                try {
                    // Catching Exception also covers a null reply time, which leaves the time text
                    // unset.
                    tv_time.setText(sdf.format(sdf.parse(bean.getLastReplyTime())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tv_content.setText(bean.getMessage());
            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ChatActivity.class);
                // A conversation can list the current user on either side. Whichever of beChater
                // and chater is not the local uid is passed, so ChatActivity gets the other party.
                if(dataList.get(position).getBeChater() != AccountUtils.getAccountFromLocal().uid){
                    intent.putExtra("beChater",dataList.get(position).getBeChater());
                }else{
                    intent.putExtra("beChater", dataList.get(position).getChater());
                }
                intent.putExtra("name", dataList.get(position).getSendName());
                intent.putExtra("userType",dataList.get(position).getUserType());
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
        // Every resume reloads from page 1, so messages read inside ChatActivity clear their badge
        // on return.
        pullToRefreshLayout.autoRefresh();
    }

    private void initPullToRefrsh() {
        // 设置刷新回调
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Resetting to 1 makes the success callback clear the list instead of appending.
                page = 1;
                getChatList();
            }

            @Override
            public void loadMore() {
                // The page is advanced before the request, and success appends that page to the
                // list.
                page++;
                getChatList();
            }
        });
    }


    /**
     * The logged-in id is sent as rootId together with the token and paging values.
     */
    private void getChatList() {
        HttpParams params = new HttpParams();
        params.put("token", new Login().get().getToken());
        params.put("rootId", new Login().get().getLoginId());
        params.put("page", page);
        params.put("pageSize", pageSize);
        J.http().post(Urls.GET_MES_CHAT_LIST,ctx,params,new HttpCallback<Respond<Page<ChatList>>>(ctx,true,true) {
            @Override
            public void success(Respond<Page<ChatList>> respond, Call call, Response response, boolean cached){
                // A code other than "ok" keeps the list, ends the indicator and steps the page
                // back.
                if ("ok".equals(respond.getCode())) {
                    if (page == 1) {
                        dataList.clear();
                        pullToRefreshLayout.finishRefresh();
                    } else {
                        pullToRefreshLayout.finishLoadMore();
                    }
                    // 若第一页且也没有查询到数据
                    if (page == 1 && ListUtils.isEmpty(respond.getData().getChatLists())) {
                        // 显示数据为空
                        pullToRefreshLayout.showView(2);
                        RefreshUtils.emptyClick(pullToRefreshLayout);
                    } else if (!ListUtils.isEmpty(respond.getData().getChatLists())) {
                        dataList.addAll(respond.getData().getChatLists());
                    }
                    adapter.notifyDataSetChanged();
                    // Unread conversations are counted over all loaded pages and handed in a
                    // ValueType tagged 0 to the host screen, which shows it on the tab's badge.
                    int unreadCount= 0;
                    for (int i=0; i<dataList.size(); i++) {
                        if(!dataList.get(i).isFlag())
                            unreadCount++;
                    }
                    ValueType type=new ValueType();
                    type.setType(0);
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
