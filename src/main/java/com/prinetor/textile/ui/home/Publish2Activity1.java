/*
 * Lets the user pick a category from two side-by-side lists and passes the choice on in one
 * SelectClass object. Startup loads the top-level categories (parentId 0) into the left list and
 * selects the first one. Selecting a left item either empties the right list, when TApplication's
 * isFzsb or isFzpj accepts it, or loads that item's children through the same getClassify request.
 * A right-list tap then either records a supply/demand kind and opens Publish3Activity, or records
 * the second level with a joined name and id path and opens Publish5Activity. selectClassify and
 * selectClass carry the current choice between the click handlers and the network callback.
 */
package com.prinetor.textile.ui.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.TApplication;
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

public class Publish2Activity1 extends BaseFragmentActivity {
    private ListView lv1,lv2;
    private List<Classify> dataList1=new ArrayList<>();
    private List<Classify> dataList2=new ArrayList<>();
    private CommonAdapter<Classify> adapter1;
    private CommonAdapter<Classify> adapter2;
    private int tabIndex;
    /**
     * The left-list item selected now; getClassify compares each child response's parentId with
     * its id to drop responses that arrive too late.
     */
    private Classify selectClassify;
    /**
     * Builds up the user's choice on this screen and is handed whole to the next activity.
     */
    private SelectClass selectClass=new SelectClass();

    @Override
    protected int getContentViewId() {
        return R.layout.act_publish_2;
    }

    @Override
    protected void initView() {
        lv1= (ListView) bind(R.id.lv1);
        lv2= (ListView) bind(R.id.lv2);
    }

    @Override
    protected void initData() {
        tabIndex=getIntent().getIntExtra("key",0);
        adapter1=new CommonAdapter<Classify>(ctx,dataList1,R.layout.item_publish_1) {
            @Override
            public void convert(ViewHolder holder, Classify item, int position) {
                TextView tv=holder.getView(R.id.tv_text);
                tv.setText(item.getName());
                // The item's select flag drives the highlighted look of the left row.
                tv.setSelected(item.isSelect());
            }
        };
        lv1.setAdapter(adapter1);
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Leaves exactly one left row selected: the tapped one.
                for (int i = 0; i <dataList1.size() ; i++) {
                    if (position==i){
                        dataList1.get(i).setSelect(true);
                    }else {
                        dataList1.get(i).setSelect(false);
                    }
                }
                adapter1.notifyDataSetChanged();
                selectClassify=dataList1.get(position);
                selectClass.setOneClass(selectClassify);
                // When isFzsb or isFzpj accepts the category, no children are fetched and the
                // right list is emptied instead.
                if (TApplication.getInstant().isFzsb(selectClassify)){
                    dataList2.clear();
                    adapter2.notifyDataSetChanged();
                }else if (TApplication.getInstant().isFzpj(selectClassify)) {
                    dataList2.clear();
                    adapter2.notifyDataSetChanged();
                }else {
                    // Children arrive asynchronously, and the callback drops them if another left
                    // item has been picked in the meantime.
                    getClassify( dataList1.get(position).getId());
                }

            }
        });
        adapter2=new CommonAdapter<Classify>(ctx,dataList2,R.layout.item_publish_2) {
            @Override
            public void convert(ViewHolder holder, Classify item, int position) {
                TextView tv=holder.getView(R.id.tv_text);
                tv.setText(item.getName());
            }
        };
        lv2.setAdapter(adapter2);
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same isFzsb/isFzpj split as the left list decides which screen opens next.
                if (TApplication.getInstant().isFzsb(selectClassify)){
                    // gy becomes 1 for the supply name and 2 for the demand name; a name matching
                    // neither leaves gy and gyName as they were.
                    if (dataList2.get(position).getName().equals("设备供应")){
                          selectClass.setGy(1);
                          selectClass.setGyName("设备供应");
                  }
                    if (dataList2.get(position).getName().equals("设备求购")){
                        selectClass.setGy(2);
                        selectClass.setGyName("设备求购");
                    }
                    gotoActivityWithBean(Publish3Activity.class,selectClass,null);
                }else if (TApplication.getInstant().isFzpj(selectClassify)) {
                    if (dataList2.get(position).getName().equals("配件供应")){
                        selectClass.setGy(1);
                        selectClass.setGyName("配件供应");
                    }
                    if (dataList2.get(position).getName().equals("配件求购")){
                        selectClass.setGy(2);
                        selectClass.setGyName("配件求购");
                    }
                    gotoActivityWithBean(Publish3Activity.class,selectClass,null);
                }else {
                    selectClass.setTowClass(dataList2.get(position));
                    // Example: first level "A" with id 3 and second level "B" with id 7 give the
                    // path "A>B" and the id "3-7".
                    selectClass.setCurClassily(selectClass.getOneClass().getName()+">"+selectClass.getTowClass().getName());
                    selectClass.setCurClassilyId(selectClass.getOneClass().getId()+"-"+selectClass.getTowClass().getId());
                    gotoActivityWithBean(Publish5Activity.class,selectClass,null);
                }

            }
        });
        // This call comes after both adapters exist because the callback notifies adapter1 and may
        // notify adapter2.
        getClassify(0);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    private void getClassify(final int parentId){
        HttpParams params=new HttpParams();
        params.put("parentId",parentId);
        J.http().post(Urls.LIST_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx,true,true) {

            @Override
            public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isFromCache) {
                // parentId 0 marks the top-level load; any other value is a child load for the
                // right list.
                if (parentId==0){
                    dataList1.clear();
                    for (int i = 0; i <respond.getData().size() ; i++) {
                        dataList1.add(respond.getData().get(i));
                        if (tabIndex==1) {

                        }else if (tabIndex==2){

                        }else if (tabIndex==3) {

                        }
                    }
                    // Auto-selects the first top-level item, as a tap on row 0 would, so the right
                    // list fills without user input.
                    if (dataList1!=null&&dataList1.size()>0){
                        dataList1.get(0).setSelect(true);
                        selectClassify=dataList1.get(0);
                        selectClass.setOneClass(selectClassify);
                        if (TApplication.getInstant().isFzsb(selectClassify)){
                            dataList2.clear();
                            adapter2.notifyDataSetChanged();
                        }else if (TApplication.getInstant().isFzpj(selectClassify)) {
                            dataList2.clear();
                            adapter2.notifyDataSetChanged();
                        }else {
                            getClassify( dataList1.get(0).getId());
                        }
                    }
                    adapter1.notifyDataSetChanged();
                }else {
                    // Drops a child response whose parent is no longer the selected left item.
                    // Example: rows with ids 5 and 8 are tapped quickly and the reply for 5 comes
                    // back last.
                    if (selectClassify.getId()!=parentId){
                        return;
                    }
                    dataList2.clear();
                    for (int i = 0; i <respond.getData().size() ; i++) {
                        TApplication.getInstant().isGxsb(selectClassify);
                        dataList2.add(respond.getData().get(i));
                    }
                    adapter2.notifyDataSetChanged();
                }

            }
        });
    }
}
