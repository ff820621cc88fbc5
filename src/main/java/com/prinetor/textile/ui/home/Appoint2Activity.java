/*
 * A two-column category picker. The left list holds the top-level categories. The right list holds
 * either a fixed supply/demand pair for two of those categories or the subcategories fetched from
 * the server. Every choice is written into the single shared selectClass, which is handed to
 * Appoint3Activity for a supply/demand choice or to Appoint4Activity for a subcategory or a whole
 * category. initData reads the preselected left row from the "key" extra and calls getClassify(0);
 * that call marks the row and fills the right column for it.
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

public class Appoint2Activity extends BaseFragmentActivity {

    private ListView lv1;
    private ListView lv2;
    private List<Classify> dataList1=new ArrayList<>();
    private List<Classify> dataList2=new ArrayList<>();

    private CommonAdapter<Classify> adapter1;
    private CommonAdapter<Classify> adapter2;

    /**
     * Must be a valid index into the fetched top-level list, because getClassify selects that row
     * without checking its range.
     */
    private int tabPosition;

    /**
     * The left row chosen last. The right-list click handler reads it, and getClassify uses it to
     * drop subcategory responses for a row that is no longer chosen.
     */
    private Classify selectClassify;
    /**
     * One object is reused for every navigation, so values set by earlier taps, such as gy or
     * towClass, stay in it until they are overwritten.
     */
    private SelectClass selectClass=new SelectClass();

    @Override
    protected int getContentViewId() {
        return R.layout.act_appoint_2;
    }

    @Override
    protected void initView() {
        lv1=(ListView) bind(R.id.lv1);
        lv2=(ListView) bind(R.id.lv2);

    }

    @Override
    protected void initData() {
        tabPosition=getIntent().getIntExtra("key",0);
        adapter1=new CommonAdapter<Classify>(ctx,dataList1,R.layout.item_publish_1) {
            @Override
            public void convert(ViewHolder holder, Classify classify, int position) {
                TextView textView=(TextView) holder.getView(R.id.tv_text);
                textView.setText(classify.getName());
                // The selected state lets the row's layout highlight the chosen category.
                textView.setSelected(classify.isSelect());
            }
        };
        lv1.setAdapter(adapter1);

        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps exactly one left row selected by clearing all the others.
                for (int j=0;j<dataList1.size();j++){
                    if (position==j){
                        dataList1.get(j).setSelect(true);
                    }else {
                        dataList1.get(j).setSelect(false);
                    }
                }
                adapter1.notifyDataSetChanged();

                selectClassify=dataList1.get(position);
                selectClass.setOneClass(selectClassify);
                // Tap handling matches the fzsb and fzpj resources by exact name, while the first
                // load in getClassify matches literal names. Both must name the same categories
                // for the two paths to agree.
                if (getString(R.string.fzsb).equals(selectClassify.getName())){
                    dataList2.clear();
                    Classify classify=new Classify();
                    classify.setName("设备供应");
                    Classify classify1=new Classify();
                    classify1.setName("设备求购");
                    dataList2.add(classify);
                    dataList2.add(classify1);
                    adapter2.notifyDataSetChanged();
                }else if (getString(R.string.fzpj).equals(selectClassify.getName())){
                    dataList2.clear();
                    Classify classify=new Classify();
                    classify.setName("配件供应");
                    Classify classify1=new Classify();
                    classify1.setName("配件求购");
                    dataList2.add(classify);
                    dataList2.add(classify1);
                    adapter2.notifyDataSetChanged();
                }else {
                    dataList2.clear();
                    adapter2.notifyDataSetChanged();

                    selectClass.setClassType(2);
                    selectClass.setCurClassily(selectClass.getOneClass().getName()+">分类订阅");
                    gotoActivityWithBean(Appoint4Activity.class,selectClass,null);
                }

            }
        });

        // Built before getClassify(0) runs, because that request's callback notifies adapter2.
        adapter2=new CommonAdapter<Classify>(ctx,dataList2,R.layout.item_publish_2) {
            @Override
            public void convert(ViewHolder holder, Classify classify, int position) {
                ((TextView) holder.getView(R.id.tv_text)).setText(classify.getName());
            }
        };
        lv2.setAdapter(adapter2);

        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the supply entry (gy 1) and any other position is demand (gy 2),
                // with the matching name stored alongside.
                if (getString(R.string.fzsb).equals(selectClassify.getName())){
                    if (position==0){
                        selectClass.setGy(1);
                        selectClass.setGyName("设备供应");
                    }else {
                        selectClass.setGy(2);
                        selectClass.setGyName("设备求购");
                    }
                    gotoActivityWithBean(Appoint3Activity.class,selectClass,null);
                }else  if (getString(R.string.fzpj).equals(selectClassify.getName())){
                    if (position==0) {
                        selectClass.setGy(1);
                        selectClass.setGyName("配件供应");
                    }else {
                        selectClass.setGy(2);
                        selectClass.setGyName("配件求购");
                    }
                    gotoActivityWithBean(Appoint3Activity.class,selectClass,null);
                }else {
                    // For fetched subcategories the label and id join both levels. For example,
                    // ids 3 and 17 give "3-17".
                    selectClass.setTowClass(dataList2.get(position));
                    selectClass.setCurClassily(selectClass.getOneClass().getName()+">"+selectClass.getTowClass().getName());
                    selectClass.setCurClassilyId(selectClass.getOneClass().getId()+"-"+selectClass.getTowClass().getId());

                    gotoActivityWithBean(Appoint4Activity.class,selectClass,null);
                }

            }
        });
        getClassify(0);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * parentId 0 fills the left list and preselects a row. Any other value fills the right list
     * with that category's children.
     */
    private void getClassify(final int parentId){
        HttpParams httpParams=new HttpParams();
        httpParams.put("parentId",parentId);
        J.http().post(Urls.LIST_CLASSIFY, ctx, httpParams, new HttpCallback<Respond<List<Classify>>>(ctx,true,true) {
            @Override
            public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isFromCache) {
                if (parentId==0){
                    dataList1.clear();
                    dataList1.addAll(respond.getData());
                    // dataList1 is never null here, so only the size check matters: an empty
                    // response selects nothing.
                    if (dataList1!=null && dataList1.size()>0){
                        dataList1.get(tabPosition).setSelect(true);
                        selectClassify=dataList1.get(tabPosition);
                        selectClass.setOneClass(selectClassify);
                        if ("纺织设备".equals(selectClassify.getName())){
                            dataList2.clear();
                            Classify classify=new Classify();
                            classify.setName("设备供应");
                            Classify classify1=new Classify();
                            classify1.setName("设备求购");
                            dataList2.add(classify);
                            dataList2.add(classify1);
                            adapter2.notifyDataSetChanged();
                        }else if ("纺织配件".equals(selectClassify.getName())){
                            dataList2.clear();
                            Classify classify=new Classify();
                            classify.setName("配件供应");
                            Classify classify1=new Classify();
                            classify1.setName("配件求购");
                            dataList2.add(classify);
                            dataList2.add(classify1);
                            adapter2.notifyDataSetChanged();
                        }else {
                            // Only this preselection path fetches subcategories. It passes the
                            // chosen row's id, which then arrives in the else branch below.
                            getClassify(dataList1.get(tabPosition).getId());
                        }
                    }
                    adapter1.notifyDataSetChanged();
                }else {
                    // Ignores a subcategory response whose parent is no longer the chosen left
                    // row, so a late reply cannot overwrite the right list.
                    if (selectClassify.getId()!=parentId){
                        return;
                    }
                    dataList2.clear();
                    dataList2.addAll(respond.getData());
                    adapter2.notifyDataSetChanged();
                }
            }
        });
    }
}
