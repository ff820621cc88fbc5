package com.prinetor.textile.ui.home;

import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.Chat;
import com.prinetor.textile.model.Login;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

public class ChatActivity extends BaseFragmentActivity {

    private static InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    public static InputFilter[] emojiFilters = {emojiFilter};

    private List<Chat> dataList = new ArrayList<>();
    private CommonAdapter<Chat> adapter;
    private PullToRefreshLayout pullToRefreshLayout;
    private ImageView iv_send;
    private ListView lv;
    private int page = 0;
    private EditText et_send_content;
    private int pageSize = 10;
    private int lastChatId;
    private TextView tv_title;
    private int beChater;
    private String name;
    private String userType;
    private boolean firstLoad1=true;
    private boolean firstLoad2=true;

    @Override
    protected void initView() {

        lv = (ListView) bind(R.id.lv);
        pullToRefreshLayout = (PullToRefreshLayout) bind(R.id.pulltorefresh);
        iv_send = (ImageView) bind(R.id.iv_send);
        et_send_content = (EditText) bind(R.id.et_send_content);
        tv_title = (TextView) bind(R.id.tv_title);
        et_send_content.setFilters(emojiFilters);
    }


    @Override
    protected void initData() {

        beChater = getIntent().getIntExtra("beChater", 0);
        name = getIntent().getStringExtra("name");
        userType=getIntent().getStringExtra("userType");
        tv_title.setText(name);

        adapter = new CommonAdapter<Chat>(ctx, dataList, R.layout.item_chat) {

            @Override
            public void convert(ViewHolder holder, Chat item, int position) {

                //接收消息在屏幕左侧，发送消息在屏幕右侧
                LinearLayout ll_chat_left = (LinearLayout) holder.getView(R.id.ll_chat_left);
                LinearLayout ll_chat_right = (LinearLayout) holder.getView(R.id.ll_chat_right);
                if (item.getSender()== AccountUtils.getAccountFromLocal().uid) {
                    ll_chat_left.setVisibility(View.GONE);
                    ll_chat_right.setVisibility(View.VISIBLE);
                    TextView tv_my_content = (TextView) holder.getView(R.id.tv_my_content);
                    ImageView iv_my_head = (ImageView) holder.getView(R.id.iv_my_head);
                    tv_my_content.setText(item.getMessage());
                   if (firstLoad2){
                       J.image().loadCircle(ctx, AccountUtils.getAccountFromLocal().userPhoto, iv_my_head);
                   }

                } else {
                    ll_chat_left.setVisibility(View.VISIBLE);
                    ll_chat_right.setVisibility(View.GONE);
                    ImageView iv_other_head = (ImageView) holder.getView(R.id.iv_other_head);
                    TextView tv_other_name = (TextView) holder.getView(R.id.tv_other_name);
                    TextView tv_status = (TextView) holder.getView(R.id.tv_status);
                    TextView tv_other_content = (TextView) holder.getView(R.id.tv_other_content);
                    tv_other_name.setText(item.getSendName());
                    tv_other_content.setText(item.getMessage());
                    tv_status.setText(userType);
                    if (firstLoad1){
                        J.image().loadCircle(ctx, item.getSendLogo(), iv_other_head);
                    }

                }
            }
        };
        lv.setAdapter(adapter);
        initPullToRefrsh();
        initTimer();


    }

    private void initTimer() {
        showLog("启动定时器");
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                showLog("请求消息列表");
                if (dataList.size()>0){
                    getNewChatList();
                }else {
                    getChatList();
                }


            }
        };
        TimerTask task = new TimerTask(){
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        timer.schedule(task, 5000, 5000);
    }

    Timer timer = new Timer();


    private void initPullToRefrsh() {
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                page++;
                getChatList();
            }

            @Override
            public void loadMore() {
            }
        });
        pullToRefreshLayout.autoRefresh();
        pullToRefreshLayout.setCanLoadMore(false);
    }


    @Override
    protected void initEvent() {

        iv_send.setOnClickListener(this);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.act_chat;
    }

    @Override
    public void onClick(View v) {
        if (iv_send == v) {
            sendMeg();
        }
    }

    private void sendMeg() {

        String content = et_send_content.getText().toString();
        if (TextUtils.isEmpty(content)) {

            showToast("发送内容不能为空");
            return;
        }
        HttpParams p = new HttpParams();
        p.put("token", new Login().get().getToken());
        p.put("chater", new Login().get().getLoginId());
        p.put("beChater", beChater);
        p.put("message", content);
        if (lastChatId != 0) {
            p.put("lastChatId", lastChatId);
        } else {
            showLog("与该用户第一次聊天");
        }

        J.http().post(Urls.SEND_MES, ctx, p, new HttpCallback<Respond<String>>(ctx, true, true) {
            @Override
            public void success(Respond<String> respond, Call call, Response response, boolean isCache) {
                showToast(respond.getMsg());
                page = 1;
                getChatList();
                et_send_content.setText("");

            }
        });

    }

    private void getChatList() {

        HttpParams p = new HttpParams();
        p.put("chater", new Login().get().getLoginId());
        p.put("token", new Login().get().getToken());
        p.put("beChater", beChater);
        p.put("page", page);
        p.put("pageSize", pageSize);


        J.http().post(Urls.GET_MES_CHAT_DES, ctx, p, new HttpCallback<Respond<Page<Chat>>>(ctx, true, true) {

            @Override
            public void success(Respond<Page<Chat>> respond, Call call, Response response, boolean isCache) {

                if (page == 1) {
                    dataList.clear();
                }
                pullToRefreshLayout.finishRefresh();
                List<Chat> messageLists = respond.getData().getMessageLists();
                if (!ListUtils.isEmpty(messageLists)) {

                    Collections.reverse(messageLists);
                    dataList.addAll(0, messageLists);
                    lastChatId = dataList.get(0).getLastChatId();
                }
                adapter.notifyDataSetChanged();

            }
        });


    }

    private void getNewChatList() {
        HttpParams p = new HttpParams();

        p.put("token", new Login().get().getToken());
        p.put("rootId",new Login().get().getLoginId());
        p.put("lastChatId", lastChatId);
        p.put("id",dataList.get(dataList.size()-1).getId());
        J.http().post(Urls.getNewChatList, ctx, p, new HttpCallback<Respond<Page<Chat>>>(ctx, true, true) {
            @Override
            public void success(Respond<Page<Chat>> respond, Call call, Response response, boolean isCache) {

                List<Chat> messageLists = respond.getData().getMessageLists();
                if (!ListUtils.isEmpty(messageLists)) {

                    Collections.reverse(messageLists);
                    dataList.addAll(messageLists);
                }
                adapter.notifyDataSetChanged();
            }

        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        showLog("关闭定时器");
        timer.cancel();
    }

}
