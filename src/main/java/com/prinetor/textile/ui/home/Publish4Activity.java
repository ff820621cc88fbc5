/*
 * Picks the second and third category levels under a first-level category and supply/demand kind
 * chosen earlier. The left list holds the first-level category's children, fetched again here, and
 * starts on the row index passed from Publish3Activity. The right list holds the children of the
 * selected left item. Every left selection, automatic or tapped, updates towClass, the header text
 * and the path fields of selectClass; a right tap adds threeClass, completes the paths and opens
 * Publish5Activity.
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

public class Publish4Activity extends BaseFragmentActivity {
    private ListView lv1,lv2;
    private CommonAdapter<Classify> adapter1;
    private CommonAdapter<Classify> adapter2;
    private List<Classify> dataList1=new ArrayList<>();
    private List<Classify> dataList2=new ArrayList<>();
    private SelectClass selectClass;
    private TextView tv_select_info;
    /**
     * Index into dataList1 of the item tapped in Publish3Activity, read back from the "bean2"
     * extra.
     */
    private int tabPosition;

    @Override
    protected int getContentViewId() {
        return R.layout.act_publish_4;
    }

    @Override
    protected void initView() {
        lv1= (ListView) bind(R.id.lv1);
        lv2= (ListView) bind(R.id.lv2);
        tv_select_info= (TextView) bind(R.id.tv_select_info);
    }

    @Override
    protected void initData() {
        selectClass= (SelectClass) getIntent().getSerializableExtra("bean1");
        // Unboxing to int throws NullPointerException if the extra is absent.
        tabPosition= (Integer) getIntent().getSerializableExtra("bean2");
        // Both levels use getClassify. Responses are told apart by comparing parentId with the
        // oneClass id, and a right-list response is shown only for the current towClass.
        getClassify(selectClass.getOneClass().getId());
        adapter1=new CommonAdapter<Classify>(ctx,dataList1,R.layout.item_publish_1) {
            @Override
            public void convert(ViewHolder holder, Classify item, int position) {
                TextView tv=holder.getView(R.id.tv_text);
                tv.setText(item.getName());
                tv.setSelected(item.isSelect());
            }
        };
        lv1.setAdapter(adapter1);
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves the single highlight to the tapped row.
                for (int i = 0; i <dataList1.size() ; i++) {
                    if (position==i){
                        dataList1.get(i).setSelect(true);
                    }else {
                        dataList1.get(i).setSelect(false);
                    }
                }
                adapter1.notifyDataSetChanged();
                // The request starts before towClass changes, but its reply is checked against
                // towClass only when it arrives.
                getClassify( dataList1.get(position).getId());
                selectClass.setTowClass(dataList1.get(position));
                tv_select_info.setText(selectClass.getOneClass().getName()+">"+selectClass.getGyName()+">"+dataList1.get(position).getName());
                // The text path includes gyName but the id path does not: first-level id 3 and a
                // left item with id 12 give "3-12".
                selectClass.setCurClassily(selectClass.getOneClass().getName()+">"+selectClass.getGyName()+">"+dataList1.get(position).getName());
                selectClass.setCurClassilyId(selectClass.getOneClass().getId()+"-"+dataList1.get(position).getId());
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
                selectClass.setThreeClass(dataList2.get(position));
                // Example: names "A", gy "G", "B", "C" with ids 3, 12, 40 give "A>G>B>C" and
                // "3-12-40".
                selectClass.setCurClassily(selectClass.getOneClass().getName()+">"+selectClass.getGyName()+">"+selectClass.getTowClass().getName()+">"+dataList2.get(position).getName());
                selectClass.setCurClassilyId(selectClass.getOneClass().getId()+"-"+selectClass.getTowClass().getId()+"-"+selectClass.getThreeClass().getId());
                gotoActivityWithBean(Publish5Activity.class,selectClass,null);
            }
        });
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
                if (parentId==selectClass.getOneClass().getId()){
                    dataList1.clear();
                    dataList1.addAll(respond.getData());
                    if (dataList1!=null&&dataList1.size()>0){
                        // Selects row tabPosition the way a tap would, so it must be a valid index
                        // into the fetched list. Its children are then requested and the header
                        // and path fields are set.
                        getClassify( dataList1.get(tabPosition).getId());
                        dataList1.get(tabPosition).setSelect(true);
                        tv_select_info.setText(selectClass.getOneClass().getName()+">"+selectClass.getGyName()+">"+dataList1.get(tabPosition).getName());
                        selectClass.setCurClassily(selectClass.getOneClass().getName()+">"+selectClass.getGyName()+">"+dataList1.get(tabPosition).getName());
                        selectClass.setCurClassilyId(selectClass.getOneClass().getId()+"-"+dataList1.get(tabPosition).getId());
                        selectClass.setTowClass(dataList1.get(tabPosition));
                    }
                    adapter1.notifyDataSetChanged();
                }else {
                    if (parentId!=selectClass.getTowClass().getId()){
                        return;
                    }
                    // The list is replaced whole, so switching left items never mixes the children
                    // of two parents.
                    dataList2.clear();
                    dataList2.addAll(respond.getData());
                    adapter2.notifyDataSetChanged();
                }

            }
        });
    }
}
