/*
 * Lists the top-level categories fetched from the classify endpoint. Under each row it shows a
 * fixed hint of sub-types chosen by matching the row name against four string resources. Tapping a
 * row opens Appoint2Activity with that row's position, and launch starts this screen from any
 * Context.
 */
package com.prinetor.textile.ui.home;

import android.content.Context;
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

public class Appoint1Activity extends BaseFragmentActivity {

    private ListView lv;

    private List<Classify> dataList=new ArrayList<>();

    private CommonAdapter<Classify> adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.act_appoint_1;
    }

    @Override
    protected void initView() {
        lv=(ListView) bind(R.id.lv);
    }

    @Override
    protected void initData() {
        // Each row shows the category name on top and the hint line below it.
        adapter=new CommonAdapter<Classify>(ctx,dataList,R.layout.item_publish) {
            @Override
            public void convert(ViewHolder holder, Classify classify, int position) {
                ((TextView) holder.getView(R.id.tv_text)).setText(classify.getName());
                TextView select=(TextView) holder.getView(R.id.tv_select);
                // Uses contains rather than equals, so names that merely include the resource text
                // still match, and the first matching branch wins. A name matching none of the
                // four clears the hint text.
                if (classify.getName().contains(getString(R.string.fzsb))){
                    select.setText("设备供应、设备求购、二手设备");
                }else if (classify.getName().contains(getString(R.string.fzpj))){
                    select.setText("配件供应、配件求购、二手配件");
                }else if (classify.getName().contains(getString(R.string.gxjs))){
                    select.setText("技术服务、技术需求");
                }else if (classify.getName().contains(getString(R.string.gxsb))){
                    select.setText("承接加工、委外加工");
                }else {
                    select.setText("");
                }
            }
        };
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped position on to Appoint2Activity, which loads its own copy of
                // the category list.
                gotoActivity(Appoint2Activity.class,position);
            }
        });
        // The list starts empty and is filled by this single request.
        getClassify(0);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Sends parentId 0 whatever the argument is, so the response is always the top-level list.
     */
    private void getClassify(int parentId){
        HttpParams httpParams=new HttpParams();
        httpParams.put("parentId",0);
        J.http().post(Urls.LIST_CLASSIFY, ctx, httpParams, new HttpCallback<Respond<List<Classify>>>(ctx) {
            @Override
            public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isFromCache) {
                // Appends without clearing, so each extra call would add the categories again.
                dataList.addAll(respond.getData());
                adapter.notifyDataSetChanged();
            }
        });
    }



    /**
     * Starts the screen with no extras.
     */
    public static void launch(Context activity) {
        Intent intent = new Intent(activity, Appoint1Activity.class);
        activity.startActivity(intent);
    }
}
