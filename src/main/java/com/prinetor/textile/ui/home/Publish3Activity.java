/*
 * Shows the subcategories of the first-level category chosen earlier, for the supply or demand
 * kind already picked. It reads SelectClass from the "bean1" extra, shows the first-level name and
 * gyName, and loads that category's children with parentId set to the first-level id. Tapping a
 * row opens Publish4Activity with the same SelectClass and the tapped row's position, which
 * Publish4Activity uses to preselect the matching item in its own left list.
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

public class Publish3Activity extends BaseFragmentActivity {
    private ListView lv;
    private List<Classify> dataList=new ArrayList<>();
    private CommonAdapter<Classify> adapter;
    private TextView tv_select_info;
    private SelectClass selectClass;

    @Override
    protected int getContentViewId() {
        return R.layout.act_publish_3;
    }

    @Override
    protected void initView() {
        lv= (ListView) bind(R.id.lv);
        tv_select_info= (TextView) bind(R.id.tv_selec_info);
    }

    @Override
    protected void initData() {
        selectClass= (SelectClass) getIntent().getSerializableExtra("bean1");
        // The header reads "first-level name>gyName", for example "A>G".
        tv_select_info.setText(selectClass.getOneClass().getName()+">"+selectClass.getGyName());
        getClassify(selectClass.getOneClass().getId());
        adapter=new CommonAdapter<Classify>(ctx,dataList,R.layout.item_publish) {
            @Override
            public void convert(ViewHolder holder, Classify item, int position) {
                TextView tv=holder.getView(R.id.tv_text);
                tv.setText(item.getName());
            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // Only the position is passed on; Publish4Activity fetches this same list again and
               // indexes it with that position.
               gotoActivityWithBean(Publish4Activity.class,selectClass,position);

            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    private void getClassify(int parentId){
        HttpParams params=new HttpParams();
        params.put("parentId",parentId);
        J.http().post(Urls.LIST_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx,true,true) {

            @Override
            public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isFromCache) {
                // The list is replaced rather than appended to, so a repeated response leaves no
                // duplicate rows.
                dataList.clear();
                dataList.addAll(respond.getData());
                adapter.notifyDataSetChanged();
            }
        });
    }
}
