/*
 * Second step of a category picker. It receives a SelectClass as "bean1", shows the name of its
 * chosen top-level category and lists that category's children, fetched by parentId. Tapping a
 * child forwards the same SelectClass, together with the tapped position, to DeviceClass3Activity.
 * In initData the fetch is sent before the adapter is built, and the response callback fills
 * dataList and redraws through that adapter.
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
import com.prinetor.textile.model.Classify;
import com.prinetor.textile.model.SelectClass;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DeviceClass2Activity extends BaseFragmentActivity {

    private ListView lv;
    private CommonAdapter<Classify> adapter;
    /**
     * Shared by the adapter and getClassify's callback. Each response replaces its whole contents.
     */
    private List<Classify> dataList = new ArrayList<>();
    private  SelectClass selectClass;
    private  TextView tv_select_info;

    @Override
    protected int getContentViewId() {
        return R.layout.act_publish_3;
    }

    @Override
    protected void initView() {
        lv = (ListView) bind(R.id.lv);
        tv_select_info = (TextView) bind(R.id.tv_selec_info);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        // The extra must be a SelectClass whose getOneClass() is set. Its name drives the header
        // and its id drives the request.
        selectClass= (SelectClass) getIntent().getSerializableExtra("bean1");
        tv_select_info.setText(selectClass.getOneClass().getName());
        // Sent before the adapter exists. The callback uses adapter, which initData assigns a few
        // lines below before the method returns.
        getClassify(selectClass.getOneClass().getId());
        adapter = new CommonAdapter<Classify>(ctx, dataList, R.layout.item_publish) {
            @Override
            public void convert(ViewHolder holder, final Classify model, final int position) {
                TextView tv = (TextView) holder.getView(R.id.tv_text);
                tv.setText(model.getName());
            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position travels as "bean2". DeviceClass3Activity reloads the same
                // parent's children and preselects the entry at that position.
                gotoActivityWithBean(DeviceClass3Activity.class, selectClass, i);
            }
        });
    }

    /**
     * 获取分类
     */
    private void getClassify(final int parentId) {
        HttpParams params = new HttpParams();
        params.put("parentId", parentId);
        J.http().post(Urls.LIST_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<Classify>> res, Call c, Response r, boolean isCache) {
                // Clearing before addAll replaces the rows, so a repeated response does not
                // duplicate them.
                dataList.clear();
                dataList.addAll(res.getData());
                adapter.notifyDataSetChanged();
            }
        });
    }



    @Override
    public void onClick(View v) {

    }
}
