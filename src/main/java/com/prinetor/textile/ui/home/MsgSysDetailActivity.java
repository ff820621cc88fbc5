package com.prinetor.textile.ui.home;

import android.view.View;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.SysMes;
import com.lzy.okgo.model.HttpParams;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

public class MsgSysDetailActivity extends BaseFragmentActivity {
    private TextView tv_time;
    private TextView tv_title;
    private TextView tv_content;
    private SysMes sysMes;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_msg_sys_detail;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initData() {
        // The caller must put a SysMes under "bean1". A missing extra gives null, and the next
        // lines then throw.
        sysMes = (SysMes) getIntent().getSerializableExtra("bean1");
        tv_time = bind(R.id.tv_time);
        // The send time is used as epoch milliseconds and shown down to the second.
        tv_time.setText(sdf.format(new Date(sysMes.getSendTime())));
        tv_title = bind(R.id.tv_title);
        tv_title.setText(sysMes.getTitle());
        tv_content = bind(R.id.tv_content);
        tv_content.setText(sysMes.getContent());
        getMessageDetail();
    }

    /**
     * Requests the single message by id with the locally stored token. The fields on screen come
     * from the intent's SysMes.
     */
    private void getMessageDetail(){
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getAccountFromLocal().token);
        params.put("id",sysMes.getId());
        J.http().post(Urls.getAdminMessgaeOne,ctx,params,new HttpCallback<Respond<SysMes>>(ctx,true,true) {
            @Override
            public void success(Respond<SysMes> respond, Call call, Response response, boolean cached){
                if ("ok".equals(respond.getCode())) {

                }
            }
        });
    }
}
