/*
 * Second step of a category subscription flow. It reads the SelectClass passed in the intent,
 * shows its first-level category and supply/demand name as a path, and posts the first-level id to
 * the classify list endpoint. The children returned are shown in a list. Tapping a child records
 * it as the second-level class and opens Appoint4Activity with the updated bean.
 */
package com.prinetor.textile.ui.home;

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

public class Appoint3Activity extends BaseFragmentActivity {


    /**
     * Backing list shared by the adapter and the HTTP callback; the callback refills it in place
     * so the adapter keeps the same list reference.
     */
    private List<Classify> dataList = new ArrayList<>();
    private CommonAdapter<Classify> adapter;

    private ListView lv;

    private SelectClass selectClass;
    private TextView tv_select_info;

    @Override
    protected int getContentViewId() {
        return R.layout.act_appoint_3;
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
        // The bean must carry a first-level class, because the header text and the request both
        // dereference it without a null check.
        selectClass = (SelectClass) getIntent().getSerializableExtra("bean1");
        tv_select_info.setText(selectClass.getOneClass().getName() + ">" + selectClass.getGyName());
        getClassify(selectClass.getOneClass().getId());

        adapter = new CommonAdapter<Classify>(ctx, dataList, R.layout.item_publish) {
            @Override
            public void convert(ViewHolder holder, Classify classify, int position) {
                TextView textView = (TextView) holder.getView(R.id.tv_text);

                textView.setText(classify.getName());
            }
        };
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Marks the bean as a two-level selection: class type 1 makes Appoint4Activity
                // load the children of this child and show new/old checkboxes instead of a single
                // subscribe box. The displayed path extends the header text, for example
                // "Yarn>name>Cotton>" followed by a fixed label.
                selectClass.setTowClass(dataList.get(position));
                selectClass.setClassType(1);
                selectClass.setCurClassily(selectClass.getOneClass().getName()+">"+selectClass.getGyName()+">"+dataList.get(position).getName()+">"+"分类订阅");
                gotoActivityWithBean(Appoint4Activity.class, selectClass, null);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private void getClassify(int parentId) {
        HttpParams params = new HttpParams();
        params.put("parentId", parentId);

        J.http().post(Urls.LIST_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isFromCache) {
                // Clearing before adding keeps a second response, such as a cached one followed by
                // a network one, from showing duplicate rows.
                dataList.clear();
                dataList.addAll(respond.getData());
                adapter.notifyDataSetChanged();
            }
        });
    }
}
