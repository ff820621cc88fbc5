/*
 * Drives a two-column picker. The left list holds top-level Classify rows fetched with parentId 0.
 * The right list holds either one locally built row or filtered children of the selected top-level
 * row. getClassify fills both lists from the same request and tells them apart by parentId, and
 * the left-list tap handler rebuilds the right list the same way the first response does. Choices
 * build up in one SelectClass, which goes to Msg3Activity for isFzsb and isFzpj rows and to
 * MyAddOrderAcitivity otherwise. The intent extras tradeType and position decide which rows appear
 * and which top-level row starts selected.
 */
package com.prinetor.textile.ui.my;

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

public class Msg2Activity extends BaseFragmentActivity {
    private ListView lv1, lv2;
    private CommonAdapter<Classify> adapter1, adapter2;
    private List<Classify> dataList1 = new ArrayList<>();
    private List<Classify> dataList2 = new ArrayList<>();
    /**
     * Top-level row currently selected. It is read by the right-list tap handler and by the
     * stale-response check in getClassify, so it must be set before a second-level request goes
     * out.
     */
    private Classify selectClassify;
    private SelectClass selectClass = new SelectClass();
    /**
     * Only 0 and 1 are acted on. 0 adds the tradeType-0 labels and keeps isJsfw or isCjjg
     * children, and 1 adds the tradeType-1 labels and keeps isJsxq or isWwjg children. Any other
     * value leaves the right list empty.
     */
    int tradeType = 0;
    /**
     * Index of the top-level row selected once the first list arrives. The click listeners' own
     * position parameter shadows this field, so taps never change it.
     */
    int position = 0;


    @Override
    protected void initView() {
        lv1 = (ListView) bind(R.id.lv1);
        lv2 = (ListView) bind(R.id.lv2);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        tradeType = getIntent().getIntExtra("tradeType", 0);
        position = getIntent().getIntExtra("position", 0);
        adapter1 = new CommonAdapter<Classify>(ctx, dataList1, R.layout.item_publish_1) {
            @Override
            public void convert(ViewHolder holder, Classify obj, int position) {
                TextView tv_name = holder.getView(R.id.tv_text);
                tv_name.setText(obj.getName());
                tv_name.setSelected(obj.isSelect());
            }
        };
        lv1.setAdapter(adapter1);
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped row as selected, so the first adapter's convert highlights
                // exactly one item.
                for (int i = 0; i < dataList1.size(); i++) {
                    if (position == i) {
                        dataList1.get(i).setSelect(true);
                    } else {
                        dataList1.get(i).setSelect(false);
                    }
                }
                adapter1.notifyDataSetChanged();
                selectClassify = dataList1.get(position);
                selectClass.setOneClass(selectClassify);
                // isFzsb and isFzpj rows get a single locally built second-level row instead of a
                // server request, and its label depends on tradeType.
                if (TApplication.getInstant().isFzsb(selectClassify)) {
                    dataList2.clear();
                    if (tradeType == 0) {
                        Classify classify = new Classify();
                        classify.setName("设备供应");
                        dataList2.add(classify);
                    }
                    if (tradeType == 1) {
                        Classify classify = new Classify();
                        classify.setName("设备求购");
                        dataList2.add(classify);
                    }
                    adapter2.notifyDataSetChanged();
                } else if (TApplication.getInstant().isFzpj(selectClassify)) {
                    dataList2.clear();
                    if (tradeType == 0) {
                        Classify classify = new Classify();

                        classify.setName("配件供应");
                        dataList2.add(classify);
                    }
                    if (tradeType == 1) {
                        Classify classify = new Classify();
                        classify.setName("配件求购");
                        dataList2.add(classify);
                    }
                    adapter2.notifyDataSetChanged();
                } else {
                    // Other rows load their children from the server, and the reply is filtered in
                    // the parentId != 0 branch of getClassify.
                    getClassify(dataList1.get(position).getId());
                }


            }

        });
        adapter2 = new CommonAdapter<Classify>(ctx, dataList2, R.layout.item_publish_2) {
            @Override
            public void convert(ViewHolder holder, Classify obj, int position) {
                TextView tv_name = holder.getView(R.id.tv_text);
                tv_name.setText(obj.getName());

            }

        };
        lv2.setAdapter(adapter2);
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The fixed-row cases ignore the tapped index, since the right list holds at most
                // one row there, and they continue to Msg3Activity with gy set.
                if (TApplication.getInstant().isFzsb(selectClassify)) {
                    if (tradeType == 0) {
                        // gy is 1 for tradeType 0 and 2 for every other value.
                        selectClass.setGy(1);
                        selectClass.setGyName("设备供应");
                    } else {
                        selectClass.setGy(2);
                        selectClass.setGyName("设备求购");
                    }
                    gotoActivityWithBean(Msg3Activity.class, selectClass, null);
                } else if (TApplication.getInstant().isFzpj(selectClassify)) {
                    if (tradeType == 0) {
                        selectClass.setGy(1);
                        selectClass.setGyName("配件供应");
                    } else {
                        selectClass.setGy(2);
                        selectClass.setGyName("配件求购");
                    }
                    gotoActivityWithBean(Msg3Activity.class, selectClass, null);
                } else {
                    // Builds the two-level paths from the tapped child. For a top-level row named
                    // A with id 3 and a child named B with id 12, curClassily becomes A>B and
                    // curClassilyId becomes 3-12.
                    selectClass.setTowClass(dataList2.get(position));
                    selectClass.setCurClassily(selectClass.getOneClass().getName() + ">" + selectClass.getTowClass().getName());
                    selectClass.setCurClassilyId(selectClass.getOneClass().getId() + "-" + selectClass.getTowClass().getId());
                    gotoActivityWithBean(MyAddOrderAcitivity.class, selectClass, null);
                }

            }

        });
        // Called last because the response handler for the preselected row may call
        // notifyDataSetChanged on adapter2, which must already exist.
        getClassify(0);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_publish_2;
    }

    @Override
    public void onClick(View v) {

    }

    private void getClassify(final int parentId) {
        HttpParams param = new HttpParams();
        param.put("parentId", parentId);
        // Both levels use this one request, and the final parentId decides in the callback which
        // list the result replaces.
        J.http().post(Urls.LIST_CLASSIFY, ctx, param, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<Classify>> data, Call call, Response response, boolean isFromCache) {
                // parentId 0 loads the top-level list, anything else the second level
                if (parentId == 0) {
                    dataList1.clear();
                    dataList1.addAll(data.getData());
                    if (dataList1 != null && dataList1.size() > 0) {
                        // Preselects the row at the intent's position, doing what a tap on it
                        // does, so the right list fills without user input.
                        dataList1.get(position).setSelect(true);
                        selectClassify = dataList1.get(position);
                        selectClass.setOneClass(selectClassify);
                        if (TApplication.getInstant().isFzsb(selectClassify)) {
                            dataList2.clear();
                            if (tradeType == 0) {
                                Classify classify = new Classify();
                                classify.setName("设备供应");
                                dataList2.add(classify);
                            }
                            if (tradeType == 1) {
                                Classify classify = new Classify();
                                classify.setName("设备求购");
                                dataList2.add(classify);
                            }
                            adapter2.notifyDataSetChanged();
                        } else if (TApplication.getInstant().isFzpj(selectClassify)) {
                            dataList2.clear();
                            if (tradeType == 0) {
                                Classify classify = new Classify();

                                classify.setName("配件供应");
                                dataList2.add(classify);
                            }
                            if (tradeType == 1) {
                                Classify classify = new Classify();
                                classify.setName("配件求购");
                                dataList2.add(classify);
                            }
                            adapter2.notifyDataSetChanged();
                        } else {
                            // Chains a second request for the children of the preselected row.
                            getClassify(dataList1.get(position).getId());
                        }
                    }
                    adapter1.notifyDataSetChanged();
                } else {
                    // Drops replies for a row that is no longer selected. If the user taps id 5
                    // and then id 7 before the first reply arrives, the reply for 5 is discarded
                    // when it lands.
                    if (selectClassify == null || selectClassify.getId() != parentId) {
                        return;
                    }
                    dataList2.clear();
                    // Keeps only children that suit both the selected top-level row and tradeType.
                    // When the selected row is neither isGxjs nor isGxsb, nothing is kept and the
                    // right list stays empty.
                    for (int i = 0; i < data.getData().size(); i++) {
                        if (TApplication.getInstant().isGxjs(selectClassify)) {
                            if (TApplication.getInstant().isJsfw(data.getData().get(i)) && tradeType == 0) {
                                dataList2.add(data.getData().get(i));
                                // continue skips the isGxsb test once a child has been kept, so
                                // each child is added at most once.
                                continue;
                            } else if (TApplication.getInstant().isJsxq(data.getData().get(i)) && tradeType == 1) {
                                dataList2.add(data.getData().get(i));
                                continue;
                            }

                        }
                        // Under isGxsb, tradeType 1 keeps isWwjg children and tradeType 0 keeps
                        // isCjjg children.
                        if (TApplication.getInstant().isGxsb(selectClassify)) {
                            if (TApplication.getInstant().isWwjg(data.getData().get(i)) && tradeType == 1) {
                                dataList2.add(data.getData().get(i));
                            } else if (TApplication.getInstant().isCjjg(data.getData().get(i)) && tradeType == 0) {
                                dataList2.add(data.getData().get(i));
                            }
                        }


                    }
                    adapter2.notifyDataSetChanged();
                }
            }
        });
    }
}
