/*
 * Third step of the category picker, with two lists. The left list shows the children of
 * SelectClass's top-level category, and the right list shows the children of the selected left
 * entry. A single getClassify serves both lists and routes each response by comparing its parentId
 * with oneClass's id. Tapping a left entry marks it, records it as towClass and updates the header
 * and two-level paths. Tapping a right entry records threeClass, extends the paths and opens
 * DeviceEnterActivity with the shared selectClass, which the callback also reads to choose the
 * target list.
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

public class DeviceClass3Activity extends BaseFragmentActivity {
    private ListView lv1;
    private ListView lv2;
    private CommonAdapter<Classify> adapter1;
    private CommonAdapter<Classify> adapter2;
    /**
     * Left list. Each Classify's select flag controls how its row is drawn.
     */
    private List<Classify> dataList1 = new ArrayList<>();
    private List<Classify> dataList2 = new ArrayList<>();
    private  SelectClass selectClass;
    private TextView tv_select_info;
    /**
     * Index into dataList1 that is preselected when the left list first arrives. It must be below
     * that list's size.
     */
    private int tabPosition;

    @Override
    protected int getContentViewId() {
        return R.layout.act_publish_4;
    }

    @Override
    protected void initView() {
        lv1 = (ListView) bind(R.id.lv1);
        lv2 = (ListView) bind(R.id.lv2);
        tv_select_info= (TextView) bind(R.id.tv_select_info);

    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        selectClass= (SelectClass) getIntent().getSerializableExtra("bean1");
        // The left entry tapped on DeviceClass2Activity, which lists the same children in the same
        // order.
        tabPosition= (Integer) getIntent().getSerializableExtra("bean2");
        // Loads the left list first. Its callback then chains a request for the preselected
        // entry's children.
        getClassify(selectClass.getOneClass().getId());
        adapter1 = new CommonAdapter<Classify>(ctx, dataList1, R.layout.item_publish_1) {
            @Override
            public void convert(ViewHolder holder, final Classify model, final int position) {
                TextView tv = (TextView) holder.getView(R.id.tv_text);
                tv.setText(model.getName());
                // The click loop leaves exactly one entry with select set, so only that row is
                // drawn selected.
                tv.setSelected(model.isSelect());
            }
        };
        lv1.setAdapter(adapter1);
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
              // Marks only entry i and clears the rest. Tapping index 2 of 4 gives false, false,
              // true, false.
              for (int j=0;j<dataList1.size();j++){
                  if(i==j){
                      dataList1.get(j).setSelect(true);
                  }else{
                      dataList1.get(j).setSelect(false);
                  }
              }
              adapter1.notifyDataSetChanged();
              // This response is routed to the right list because its parentId differs from
              // oneClass's id. Only the response for the currently selected entry is shown.
              getClassify(dataList1.get(i).getId());
              // Set after the request is sent but before its reply is handled, so the reply's
              // parentId is checked against this new entry.
              selectClass.setTowClass(dataList1.get(i));
              tv_select_info.setText(selectClass.getOneClass().getName()+">"+dataList1.get(i).getName());
              // The paths are two levels here, with names joined by ">" and ids joined by "-". Ids
              // 3 and 17 give "3-17".
              selectClass.setCurClassily(selectClass.getOneClass().getName()+">"+dataList1.get(i).getName());
              selectClass.setCurClassilyId(selectClass.getOneClass().getId()+"-"+dataList1.get(i).getId() );
            }
        });

        // Right list, filled only by responses whose parentId matches towClass.
        adapter2 = new CommonAdapter<Classify>(ctx, dataList2, R.layout.item_publish_2) {
            @Override
            public void convert(ViewHolder holder, final Classify model, final int position) {
                TextView tv = (TextView) holder.getView(R.id.tv_text);
                tv.setText(model.getName());
            }
        };
        lv2.setAdapter(adapter2);
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // curClassily and curClassilyId both become three levels deep.
            selectClass.setThreeClass(dataList2.get(i));
             selectClass.setCurClassily(selectClass.getOneClass().getName()+">"+selectClass.getTowClass().getName()+">"+dataList2.get(i).getName());
             // Ids 3, 17 and 42 give "3-17-42".
             selectClass.setCurClassilyId(selectClass.getOneClass().getId()+"-"+selectClass.getTowClass().getId()+"-"+dataList2.get(i).getId());
             // Hands on the updated selectClass with null in place of a position.
             gotoActivityWithBean(DeviceEnterActivity.class, selectClass, null);

            }
        });
    }


    /**
     * Posts parentId to Urls.LIST_CLASSIFY. The callback keeps parentId to decide which list the
     * reply belongs to.
     */
    private void getClassify(final int parentId) {
        HttpParams params = new HttpParams();
        params.put("parentId", parentId);
        J.http().post(Urls.LIST_CLASSIFY, ctx, params, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<Classify>> res, Call c, Response r, boolean isCache) {
                // Top-level children fill the first list and preselect the entry at tabPosition; deeper levels fill the second list
                if(parentId==selectClass.getOneClass().getId()){
                    dataList1.clear();
                    dataList1.addAll(res.getData());
                    if(dataList1!=null&&dataList1.size()>0){
                        // Starts loading the preselected entry's children before marking that
                        // entry selected. The response only arrives after this callback ends.
                        getClassify(dataList1.get(tabPosition).getId());
                        dataList1.get(tabPosition).setSelect(true);
                        tv_select_info.setText(selectClass.getOneClass().getName()+">"+dataList1.get(tabPosition).getName());
                        selectClass.setCurClassily(selectClass.getOneClass().getName()+">"+dataList1.get(tabPosition).getName());
                        selectClass.setCurClassilyId(selectClass.getOneClass().getId()+"-"+dataList1.get(tabPosition).getId() );
                        // Setting towClass here lets the chained request's reply pass the parentId
                        // check in the else branch.
                        selectClass.setTowClass(dataList1.get(tabPosition));
                    }
                    adapter1.notifyDataSetChanged();
                }else{
                    // Suppose entry 5 is tapped and then entry 8 before 5's reply arrives.
                    // towClass is then 8, so 5's reply returns here without touching dataList2.
                    if(parentId!=selectClass.getTowClass().getId()){
                        return;
                    }
                    // Clearing before addAll replaces the right list instead of appending to the
                    // previous entry's children.
                    dataList2.clear();
                    dataList2.addAll(res.getData());
                    adapter2.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
