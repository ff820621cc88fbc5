/*
 * Final two-column step of the picker. The left list shows the children of the SelectClass's
 * top-level class, and the right list shows the children of the selected left row, both fetched
 * through getClassify. When the left list arrives, its first row is auto-selected, stored as the
 * two-level class, and its children are requested; tapping a left row repeats this for the tapped
 * row. Each selection rewrites the header and the name and id paths in the shared SelectClass.
 * Tapping a right row adds the third level and opens MyAddOrderAcitivity.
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

public class Msg4Activity extends BaseFragmentActivity {
    private ListView lv1, lv2;
    private CommonAdapter<Classify> adapter1, adapter2;
    private List<Classify> dataList1 = new ArrayList<>();
    private List<Classify> dataList2 = new ArrayList<>();
    private SelectClass selectClass;
    int position = 0;
    private TextView tv_select_info;

    @Override
    protected void initView() {
        lv1 = (ListView) bind(R.id.lv1);
        lv2 = (ListView) bind(R.id.lv2);
        tv_select_info = (TextView) bind(R.id.tv_select_info);

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        selectClass = (SelectClass) getIntent().getSerializableExtra("bean1");
        // The second bean is the row index sent by Msg3Activity. The cast unboxes it, so the extra
        // has to be present.
        position = (Integer) getIntent().getSerializableExtra("bean2");
        // Fired before the adapters exist. The callback touches adapter1 and adapter2, so it must
        // not run before initData returns.
        getClassify(selectClass.getOneClass().getId());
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
                // Leaves only the tapped left row marked as selected, for the highlight in
                // convert.
                for (int i = 0; i < dataList1.size(); i++) {
                    if (position == i) {
                        dataList1.get(i).setSelect(true);
                    } else {
                        dataList1.get(i).setSelect(false);
                    }
                }
                adapter1.notifyDataSetChanged();
                // The request goes out before setTowClass on the next line. The stale check in the
                // callback reads getTowClass when the reply lands, and by then this handler has
                // finished.
                getClassify(dataList1.get(position).getId());
                selectClass.setTowClass(dataList1.get(position));
                tv_select_info.setText(selectClass.getOneClass().getName() + ">" + selectClass.getGyName() + ">" + dataList1.get(position).getName());
                // The name path includes the gy label but the id path does not. Top-level id 3
                // with left row id 20 gives curClassilyId 3-20.
                selectClass.setCurClassily(selectClass.getOneClass().getName() + ">" + selectClass.getGyName() + ">" + dataList1.get(position).getName());
                selectClass.setCurClassilyId(selectClass.getOneClass().getId() + "-" + dataList1.get(position).getId());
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
                // adds the third level to both the name path and the id path
                selectClass.setThreeClass(dataList2.get(position));
                selectClass.setCurClassily(selectClass.getOneClass().getName() + ">" + selectClass.getGyName() + ">" + selectClass.getTowClass().getName() + ">" + dataList2.get(position).getName());
                // Example: ids 3, 20 and 45 give 3-20-45, and curClassily gains the right row's
                // name as a fourth segment after the gy label.
                selectClass.setCurClassilyId(selectClass.getOneClass().getId() + "-" + selectClass.getTowClass().getId() + "-" + dataList2.get(position).getId());
                gotoActivityWithBean(MyAddOrderAcitivity.class, selectClass, null);

            }

        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_publish_4;
    }

    @Override
    public void onClick(View v) {

    }

    private void getClassify(final int parentId) {
        HttpParams param = new HttpParams();
        param.put("parentId", parentId);
        J.http().post(Urls.LIST_CLASSIFY, ctx, param, new HttpCallback<Respond<List<Classify>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<Classify>> data, Call call, Response response, boolean isFromCache) {
                // children of the first-level class fill the left list, those of the selected left
                // row the right list
                if (parentId == selectClass.getOneClass().getId()) {
                    dataList1.clear();
                    dataList1.addAll(data.getData());
                    if (dataList1 != null && dataList1.size() > 0) {
                        // Requests the first row's children before setTowClass below. The reply is
                        // matched against getTowClass only when it arrives.
                        getClassify(dataList1.get(0).getId());
                        // Auto-selects row 0 and writes the same header and paths that a tap on it
                        // would, so the selection is complete even if the user never taps the left
                        // list.
                        dataList1.get(0).setSelect(true);
                        tv_select_info.setText(selectClass.getOneClass().getName() + ">" + selectClass.getGyName() + ">" + dataList1.get(0).getName());
                        selectClass.setCurClassily(selectClass.getOneClass().getName() + ">" + selectClass.getGyName() + ">" + dataList1.get(0).getName());
                        selectClass.setCurClassilyId(selectClass.getOneClass().getId() + "-" + dataList1.get(0).getId());
                        selectClass.setTowClass(dataList1.get(0));

                    }
                    adapter1.notifyDataSetChanged();
                } else {
                    // Discards replies for a left row that is no longer the two-level class, such
                    // as a row tapped and then replaced before its children loaded.
                    if (parentId != selectClass.getTowClass().getId()) {
                        return;
                    }
                    dataList2.clear();
                    dataList2.addAll(data.getData());
                    adapter2.notifyDataSetChanged();
                }
            }
        });
    }
}
