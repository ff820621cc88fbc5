/*
 * Second step of choosing an identity. It lists the child classifications under the parentId
 * passed in, using the same type-to-classifyType mapping as the first step. Tapping one opens
 * RegisterActivity with the chosen Classify in the "listdate" extra. Both incoming extras are
 * integers carried as strings.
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选择身份
 */
public class SelectIdentity2Activity extends BaseFragmentActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.act_select_identity2;
    }

    private ListView lv;
    private List<Classify> listDatas = new ArrayList<>();
    private CommonAdapter<Classify> adpter;
    private HttpParams registerParams;
    private int type;
    private int parentId;

    @Override
    protected void initView() {
        lv = bind(R.id.lv);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Both extras must be numeric strings. Integer.parseInt throws NumberFormatException on
        // null or non-numeric text, for instance when an int extra was put instead of a string.
        type = Integer.parseInt(getIntent().getStringExtra("type"));
        parentId = Integer.parseInt(getIntent().getStringExtra("parentId"));
        adpter = new CommonAdapter<Classify>(SelectIdentity2Activity.this, listDatas, R.layout.item_select_identity) {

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
                // Passes the whole chosen item. This screen is not finished, so it stays in the
                // back stack under RegisterActivity.
                intent.putExtra("listdate", (Serializable)listDatas.get(position));
                intent.setClass(SelectIdentity2Activity.this,RegisterActivity.class);
                startActivity(intent);


            }
        });
        // Maps the incoming type to a classifyType. For example, 0 gives 3, while 1 or any other
        // non-zero value gives 4.
        getClassify(type == 0 ? 3 : 4);
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * The parameter type shadows the field of the same name. What arrives here is the already
     * mapped classifyType, not the raw intent value.
     */
    private void getClassify(int type) {
        HttpParams httpParams = new HttpParams();
        // Restricts the list to children of the classification picked on the previous screen.
        httpParams.put("parentId",parentId);
        httpParams.put("classifyType",type);

        J.http().post(Urls.LIST_CLASSIFY, ctx, httpParams, new HttpCallback<Respond<List<Classify>>>(ctx) {

            @Override
            public void success(Respond<List<Classify>> t, Call call, Response response, boolean isFromCache) {
                // Appends the reply list as is. A reply with null data throws here and the list
                // stays unchanged.
                listDatas.addAll(t.getData());
                adpter.notifyDataSetChanged();
            }
        });
    }
}
