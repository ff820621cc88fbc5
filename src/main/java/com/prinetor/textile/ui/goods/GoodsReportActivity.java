/*
 * Shows a repair quote for the delegation named by the delegateId extra: the device details, a
 * list of parts, and an estimated total. The two tabs reload the parts, sending isLess as 0 or 1.
 * Picking a part from its name area or from its dialog stores its position in index and opens
 * SupplierActivity. On return, onResume takes the price left in the static SupplierActivity.price,
 * writes it into that part, clears it, and recomputes the total.
 */
package com.prinetor.textile.ui.goods;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.widget.MyListView;
import com.prinetor.textile.model.Delegate;
import com.prinetor.textile.widget.DetDialog;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 维修报价
 */

public class GoodsReportActivity extends BaseFragmentActivity {

    private TextView tvValue01, tvValue02, tvValue03, tvValue04, tvValue05;
    private TextView tvTab01, tvTab02;
    private View vTab01, vTab02;
    private MyListView lv;
    private CommonAdapter<Delegate.Part> adapter;
    /**
     * load replaces this reference with the server's parts list, and the adapter then receives the
     * new list.
     */
    private List<Delegate.Part> list = new ArrayList<>();
    private String delegateId;
    private Delegate delegate;

    /**
     * Holds the list position of the part whose supplier is being chosen; it stays null until a
     * row is picked, and while it is null a returned price is not applied.
     */
    private Integer index = null;
    private TextView tvAll;

    @Override
    protected void initView() {
        tvValue01 = (TextView) bind(R.id.tv_value01);
        tvValue02 = (TextView) bind(R.id.tv_value02);
        tvValue03 = (TextView) bind(R.id.tv_value03);
        tvValue04 = (TextView) bind(R.id.tv_value04);
        tvValue05 = (TextView) bind(R.id.tv_value05);

        tvTab01 = (TextView) bind(R.id.tv_tab_01);
        tvTab02 = (TextView) bind(R.id.tv_tab_02);

        vTab01 = bind(R.id.v_tab_01);
        vTab02 = bind(R.id.v_tab_02);
        lv = (MyListView) bind(R.id.lv);

        tvAll = (TextView) bind(R.id.tv_all);
    }

    @Override
    protected void initData() {
        delegateId = getIntent().getStringExtra("delegateId");
        // Fills each part row; numeric fields are turned into text by appending "". A tap on the
        // name area records the position and opens the supplier screen for that part name.
        adapter = new CommonAdapter<Delegate.Part>(ctx, list, R.layout.item_lv_parts) {
            @Override
            public void convert(ViewHolder holder, final Delegate.Part item, final int position) {
                holder.setText(R.id.tv_name, item.getParts());
                holder.setText(R.id.tv_parts_name, item.getName());
                holder.setText(R.id.tv_value01, item.getGys());
                holder.setText(R.id.tv_value02, item.getModelNumber());
                holder.setText(R.id.tv_value03, item.getUnit());
                holder.setText(R.id.tv_value04, item.getNumber() + "");
                holder.setText(R.id.tv_value05, item.getLessNum() + "");
                holder.setText(R.id.tv_value06, item.getPrice());
                holder.setText(R.id.tv_report_price, item.getAllPrice());
                holder.getView(R.id.rl_info_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        index = position;
                        gotoActivity(SupplierActivity.class, "goodsName", item.getName());
                    }
                });
            }
        };
        lv.setAdapter(adapter);
        // Selects the first tab, which also starts the first load.
        initTab(0);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_goods_report;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A returned price is applied only when the field is non-empty, and resetting it to ""
        // means the next resume does not apply it again. If index is null the method returns
        // before the total is recomputed.
        if (!TextUtils.isEmpty(SupplierActivity.price)) {
            if (index == null)
                return;
            list.get(index).setGys("更换");
            // A negotiable price is stored as the price while the part's total is left unchanged.
            if (SupplierActivity.price.equals("面议")) {
                list.get(index).setPrice("面议");
                SupplierActivity.price = "";
            } else {
                list.get(index).setPrice(SupplierActivity.price);
                // For example, a price of "12.5" with a number of 4 gives an allPrice of "50.0"; a
                // non-numeric price makes parseDouble throw NumberFormatException.
                double unitPrice = Double.parseDouble(SupplierActivity.price);
                double quantity = list.get(index).getNumber();
                list.get(index).setAllPrice(unitPrice * quantity + "");
                SupplierActivity.price = "";
            }
            adapter.NotifyDataChanged(list);
        }
        // The total is recomputed from every part, and parts whose allPrice fails to parse are
        // skipped. For example, "50.0", null and "30" give 80.0.
        double totalPrice = 0;
        for (int i = 0; i < list.size(); i++) {
            try {
                totalPrice += Double.parseDouble(list.get(i).getAllPrice());
            } catch (Exception e) {
            }
        }
        tvAll.setText("预估维修成本:" + totalPrice);
    }

    @Override
    protected void initEvent() {
        tvTab01.setOnClickListener(this);
        tvTab02.setOnClickListener(this);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped position in index before showing the dialog, so that onResume
                // updates this part after a supplier is chosen from the dialog callback.
                final Delegate.Part part = (Delegate.Part) parent.getAdapter().getItem(position);
                index = position;
                new DetDialog(ctx)
                        .setCallback(new DetDialog.Callback() {
                            @Override
                            public void res() {
                                gotoActivity(SupplierActivity.class, "goodsName", part.getName());
                            }
                        }, part).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_01:
                initTab(0);
                break;
            case R.id.tv_tab_02:
                initTab(1);
                break;
        }
    }

    /**
     * Here the index parameter is the tab number, not the part position held in the field of the
     * same name.
     */
    private void initTab(int index) {
        if (index == 0) {
            tvTab01.setSelected(true);
            tvTab02.setSelected(false);
            vTab01.setVisibility(View.VISIBLE);
            vTab02.setVisibility(View.INVISIBLE);
        } else {
            tvTab02.setSelected(true);
            tvTab01.setSelected(false);
            vTab02.setVisibility(View.VISIBLE);
            vTab01.setVisibility(View.INVISIBLE);
        }
        load(index);
    }

    /**
     * Posts delegateId with isLess set to the tab number. On success it fills the device fields,
     * replaces the parts list and recomputes the total the same way onResume does.
     */
    private void load(int index) {
        HttpParams params = new HttpParams();
        params.put("delegateId", delegateId);
        params.put("isLess", index);
        J.http().post(Urls.DELEGATE, ctx, params, new HttpCallback<Respond<Delegate>>(ctx) {
            @Override
            public void success(Respond<Delegate> result, Call call,
                                Response response, boolean isFromCache) {
                delegate = result.getData();
                tvValue01.setText(delegate.getDevice().getModel());
                tvValue02.setText(delegate.getDevice().getBreadth());
                tvValue03.setText(delegate.getDevice().getStitch());
                tvValue04.setText(delegate.getDevice().getIdentifier());
                tvValue05.setText(delegate.getDevice().getUser_name());
                list = result.getData().getParts();
                adapter.NotifyDataChanged(list);
                double totalPrice = 0;
                for (int i = 0; i < list.size(); i++) {
                    try {
                        totalPrice += Double.parseDouble(list.get(i).getAllPrice());
                    } catch (Exception e) {
                    }
                }
                tvAll.setText("预估维修成本:" + totalPrice);
            }
        });
    }

}
