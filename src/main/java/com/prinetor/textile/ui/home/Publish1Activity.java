/*
 * Lists the top-level classifications for publishing. initData builds the adapter over dataList,
 * hooks item clicks, then requests classifications with parent id 0 and appends the result before
 * refreshing the list. Each row shows the classification name plus a fixed hint line chosen from
 * that name. Tapping a row opens Publish2Activity with the row position.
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
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class Publish1Activity extends BaseFragmentActivity {

    /**
     * 一级分类
     */
    private ListView lv;
    private List<Classify> dataList = new ArrayList<>();
    private CommonAdapter<Classify> adapter;

    @Override
    protected void initView() {
        lv = (ListView) bind(R.id.lv);
    }

    @Override
    protected void initData() {
        adapter = new CommonAdapter<Classify>(ctx,dataList,R.layout.item_publish) {
            @Override
            public void convert(ViewHolder holder, Classify bean, int position) {
                ((TextView) holder.getView(R.id.tv_text)).setText(bean.getName());
                TextView tv_select = (TextView) holder.getView(R.id.tv_select);
                // The checks run in order and use contains, so a name that holds several of the
                // four resource strings gets the hint of the first match.
                if (bean.getName().contains(getString(R.string.fzsb))){
                    tv_select.setText("设备供应、设备求购、二手设备");
                }else if (bean.getName().contains(getString(R.string.fzpj))){
                    tv_select.setText("配件供应、配件求购、二手配件");
                }else if (bean.getName().contains(getString(R.string.gxjs))){
                    tv_select.setText("技术服务、技术需求");
                }else if (bean.getName().contains(getString(R.string.gxsb))){
                    tv_select.setText("承接加工、委外加工");
                }else {
                    // Any other name gets an empty hint, which also clears text left from an
                    // earlier item when the row view is reused.
                    tv_select.setText("");
                }
            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is passed on. Publish2Activity fetches the top-level list
                // again and picks its first selection by index, so both requests must return the
                // list in the same order.
                gotoActivity(Publish2Activity.class,position);
            }
        });
        getClassify(0);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_publish_1;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取一级分类
     */
    private void getClassify(int parentId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("parentId",0);
        J.http().post(Urls.LIST_CLASSIFY, ctx, httpParams, new HttpCallback<Respond<List<Classify>>>(ctx) {
            @Override
            public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isCache) {
                // Results are appended without clearing, which gives one copy only because this
                // request is made once, from initData.
                dataList.addAll(respond.getData());
                adapter.notifyDataSetChanged();
            }

        });
    }
}
