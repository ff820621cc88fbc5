/*
 * Second publishing step with two lists: lv1 holds the top-level classifications and lv2 the
 * choices under the selected one. initData reads the starting index from the "key" extra, then
 * fetches parent id 0. That response marks the starting index as selected and fills lv2 in one of
 * two ways: with two fixed entries for the names equal to R.string.fzsb or R.string.fzpj, or by
 * fetching the children of that classification. Tapping lv1 repeats that choice for another row.
 * The selection is gathered into selectClass, which goes to Publish3Activity for the two fixed
 * branches and to Publish5Activity for the others.
 */
package com.prinetor.textile.ui.home;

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
import com.prinetor.textile.model.SelectClass;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class Publish2Activity extends BaseFragmentActivity {

    /**
     * 二级分类
     */
    private ListView lv1;
    private ListView lv2;
    private List<Classify> dataList1 = new ArrayList<>();
    private CommonAdapter<Classify> adapter1;
    private List<Classify> dataList2 = new ArrayList<>();
    private CommonAdapter<Classify> adapter2;

    /**
     * Index into dataList1 to select when the top-level list first arrives. It must be below that
     * list's size, or the get call throws.
     */
    private int tabPosition;
    /**
     * Top-level classification whose children lv2 shows. It is assigned before lv2 gets any rows,
     * so lv2 clicks can read it, and it is how late child responses are recognised as stale.
     */
    private Classify selectClassify;
    /**
     * Collects the choice across both lists and is passed to the next step. The same instance is
     * reused, so fields set by an earlier tap stay unless they are overwritten.
     */
    private SelectClass selectClass = new SelectClass();

    @Override
    protected void initView() {
        lv1 = (ListView) bind(R.id.lv1);
        lv2 = (ListView) bind(R.id.lv2);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        tabPosition = intent.getIntExtra("key",0);
        adapter1 = new CommonAdapter<Classify>(ctx,dataList1,R.layout.item_publish_1) {
            @Override
            public void convert(ViewHolder holder, Classify bean, int position) {
                TextView tv_text = (TextView) holder.getView(R.id.tv_text);
                tv_text.setText(bean.getName());
                tv_text.setSelected(bean.isSelect());
            }
        };
        lv1.setAdapter(adapter1);
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 选中样式改变
                for (int i=0;i<dataList1.size();i++){
                    if (position==i){
                        dataList1.get(i).setSelect(true);
                    }else {
                        dataList1.get(i).setSelect(false);
                    }
                }
                adapter1.notifyDataSetChanged();
                // 二级分类数据加载
                selectClassify = dataList1.get(position);
                selectClass.setOneClass(selectClassify); //一级分类
                // Uses equals, so only a name identical to the resource string takes a fixed
                // branch. In that case the lv2 rows are rebuilt locally without a request.
                if ( getString(R.string.fzsb).equals(selectClassify.getName())){
                    dataList2.clear();
                    Classify classify1 = new Classify();
                    classify1.setName("设备供应");
                    Classify classify2 = new Classify();
                    classify2.setName("设备求购");
                    dataList2.add(classify1);
                    dataList2.add(classify2);
                    adapter2.notifyDataSetChanged();
                }else if (getString(R.string.fzpj).equals(selectClassify.getName())){
                    dataList2.clear();
                    Classify classify1 = new Classify();
                    classify1.setName("配件供应");
                    Classify classify2 = new Classify();
                    classify2.setName("配件求购");
                    dataList2.add(classify1);
                    dataList2.add(classify2);
                    adapter2.notifyDataSetChanged();
                }else {
                    // lv2 keeps its previous rows until the child response arrives and replaces
                    // them.
                    getClassify(dataList1.get(position).getId()); //按一级分类ID加载二级分类
                }

            }
        });


        // adapter2 must exist before getClassify(0) at the end of initData, because that response
        // may call adapter2.notifyDataSetChanged.
        adapter2 = new CommonAdapter<Classify>(ctx,dataList2,R.layout.item_publish_2) {
            @Override
            public void convert(ViewHolder holder, Classify bean, int position) {
                ((TextView) holder.getView(R.id.tv_text)).setText(bean.getName());
            }
        };
        lv2.setAdapter(adapter2);
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getString(R.string.fzsb).equals(selectClassify.getName())){
                    // Position 0 is the supply entry and maps to gy 1; the only other row,
                    // position 1, maps to gy 2.
                    if (position==0){
                        selectClass.setGy(1);
                        selectClass.setGyName("设备供应");
                    }else {
                        selectClass.setGy(2);
                        selectClass.setGyName("设备求购");
                    }
                    gotoActivityWithBean(Publish3Activity.class, selectClass,null);
                }else if (getString(R.string.fzpj).equals(selectClassify.getName())){
                    if (position==0){
                        selectClass.setGy(1);
                        selectClass.setGyName("配件供应");
                    }else {
                        selectClass.setGy(2);
                        selectClass.setGyName("配件求购");
                    }
                    gotoActivityWithBean(Publish3Activity.class, selectClass,null);
                }else{
                    selectClass.setTowClass(dataList2.get(position));
                    // Builds the path label and id key from the two levels. For example, top-level
                    // id 3 named A with child id 12 named B gives "A>B" and "3-12".
                    selectClass.setCurClassily(selectClass.getOneClass().getName()+">"+selectClass.getTowClass().getName());
                    selectClass.setCurClassilyId(selectClass.getOneClass().getId()+"-"+selectClass.getTowClass().getId());
                    gotoActivityWithBean(Publish5Activity.class, selectClass, null);
                }
            }
        });

        getClassify(0);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_publish_2;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取分类
     */
    private void getClassify(int parentId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("parentId",parentId);
        J.http().post(Urls.LIST_CLASSIFY, ctx, httpParams, new HttpCallback<Respond<List<Classify>>>(ctx,true,true) {
            @Override
            public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isCache) {
                // Parent id 0 marks the top-level request; any other id is a child request for one
                // classification.
                if (parentId==0){
                    dataList1.clear();
                    dataList1.addAll(respond.getData());

                    if(dataList1!=null&&dataList1.size()>0){
                        dataList1.get(tabPosition).setSelect(true);
                        // 二级分类数据加载
                        selectClassify = dataList1.get(tabPosition); //一级分类
                        selectClass.setOneClass(selectClassify);
                        if (getString(R.string.fzsb).equals(selectClassify.getName())){
                            dataList2.clear();
                            Classify classify1 = new Classify();
                            classify1.setName("设备供应");
                            Classify classify2 = new Classify();
                            classify2.setName("设备求购");
                            dataList2.add(classify1);
                            dataList2.add(classify2);
                            adapter2.notifyDataSetChanged();
                        }else if (getString(R.string.fzpj).equals(selectClassify.getName())){
                            dataList2.clear();
                            Classify classify1 = new Classify();
                            classify1.setName("配件供应");
                            Classify classify2 = new Classify();
                            classify2.setName("配件求购");
                            dataList2.add(classify1);
                            dataList2.add(classify2);
                            adapter2.notifyDataSetChanged();
                        }else {
                            // The child request is sent after selectClassify is set, so the stale
                            // check below compares against this selection.
                            getClassify(dataList1.get(tabPosition).getId()); //按一级分类ID加载二级分类
                        }
                    }
                    adapter1.notifyDataSetChanged();
                }else {
                    // A response for a classification that is no longer selected is dropped, for
                    // example when the user tapped another row before it arrived. This way lv2
                    // shows only the current children.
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
