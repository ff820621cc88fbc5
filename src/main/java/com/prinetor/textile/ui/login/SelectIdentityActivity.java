/*
 * First step of choosing an identity. It fetches the top-level classifications for the
 * classifyType derived from the "type" extra. Tapping one opens SelectIdentity2Activity with the
 * item's id as "parentId" and the raw type, both as strings. The next screen parses these back
 * with Integer.parseInt.
 */
package com.prinetor.textile.ui.login;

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
import com.prinetor.textile.model.Classify;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选择身份
 */
public class SelectIdentityActivity extends BaseFragmentActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.act_select_identity;
    }

    private ListView lv;
    private List<Classify> listDatas = new ArrayList<>();
    private CommonAdapter<Classify> adpter;
    private HttpParams registerParams;
    private int type;

    @Override
    protected void initView() {
        lv = bind(R.id.lv);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

        // "type" must be a numeric string. A null or non-numeric extra makes parseInt throw
        // NumberFormatException.
        type = Integer.parseInt(getIntent().getStringExtra("type"));
        adpter = new CommonAdapter<Classify>(SelectIdentityActivity.this, listDatas, R.layout.item_select_identity) {

            @Override
            public void convert(ViewHolder holder, Classify t, int position) {
                TextView tv = (TextView) holder.getView(R.id.text);
                tv.setText(t.getName());
            }
        };
        lv.setAdapter(adpter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                // The "" + concatenation turns the id into a string. The next screen reads it with
                // getStringExtra, which returns null for an int extra, so parseInt would then
                // throw.
                intent.putExtra("parentId",  "" + listDatas.get(position).getId());
                // Forwards the raw type rather than the mapped classifyType, so the second screen
                // repeats the same 0-to-3, otherwise-4 mapping.
                intent.putExtra("type", "" + type);

                intent.setClass(SelectIdentityActivity.this,SelectIdentity2Activity.class);
                startActivity(intent);
                }
        });


        // For example, type 0 requests classifyType 3, and type 2 requests 4.
        getClassify(type == 0 ? 3 : 4);
    }

    @Override
    public void onClick(View v) {
    }


    private void getClassify(int type) {
        HttpParams httpParams = new HttpParams();
        // A parentId of 0 asks for the top level, unlike the second step, which passes the chosen
        // item's id.
        httpParams.put("parentId",0);
        httpParams.put("classifyType",type);

        J.http().post(Urls.LIST_CLASSIFY, ctx, httpParams, new HttpCallback<Respond<List<Classify>>>(ctx) {

            @Override
            public void success(Respond<List<Classify>> t, Call call, Response response, boolean isFromCache) {
                // Appends and redraws. The list is never cleared, so it relies on this request
                // running once per screen.
                listDatas.addAll(t.getData());
                adpter.notifyDataSetChanged();
            }
        });
    }
}
