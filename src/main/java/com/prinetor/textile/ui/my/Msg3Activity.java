/*
 * Middle step of the picker for isFzsb and isFzpj choices. It receives the SelectClass built so
 * far, shows the top-level name and gy label as a header, and lists the children of the top-level
 * class. A tap forwards the same SelectClass, together with the tapped index, to Msg4Activity,
 * which extends the selection further.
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

public class Msg3Activity extends BaseFragmentActivity {
    private ListView lv;
    private CommonAdapter<Classify> adapter;
    private List<Classify> dataList = new ArrayList<>();
    private SelectClass selectClass;
    private TextView tv_select_info;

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
        // The extra must carry a SelectClass with its one-level class set, because the next two
        // lines read it without a null check.
        selectClass = (SelectClass) getIntent().getSerializableExtra("bean1");
        tv_select_info.setText(selectClass.getOneClass().getName() + ">" + selectClass.getGyName());
        // The request starts before adapter is assigned below. Its callback uses adapter, so the
        // reply must not arrive before initData returns.
        getClassify(selectClass.getOneClass().getId());

        adapter = new CommonAdapter<Classify>(ctx, dataList, R.layout.item_publish) {
            @Override
            public void convert(ViewHolder holder, Classify obj, int position) {
                TextView tv_name = holder.getView(R.id.tv_text);
                tv_name.setText(obj.getName());

            }

        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the row index as the second bean, and the selection itself is not stored
                // here.
                gotoActivityWithBean(Msg4Activity.class, selectClass, position);
            }

        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_publish_3;
    }

    @Override
    public void onClick(View v) {

    }

    private void getClassify(int parentId) {
        HttpParams param = new HttpParams();
        param.put("parentId", parentId);
        J.http().post(Urls.LIST_CLASSIFY, ctx, param, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<Classify>> data, Call call, Response response, boolean isFromCache) {
                // Replaces the whole list with the response, so repeated loads never duplicate
                // rows.
                dataList.clear();
                dataList.addAll(data.getData());
                adapter.notifyDataSetChanged();

            }
        });
    }
}
