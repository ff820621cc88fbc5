/*
 * Fills two ListViews with one placeholder row each, using the item_good_report layout. convert
 * binds nothing, so each row shows the layout unchanged. adpterHotGood is reassigned, so the field
 * ends up holding the second list's adapter, while lv1 keeps its own.
 */
package com.prinetor.textile.ui.goods;

import android.view.View;
import android.widget.ListView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragment;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品挂失/挂失Fra
 */
public class GoodsLostReportFragment extends BaseFragment {

    private ListView lv1;
    private ListView lv2;
    private List<String> date1=new ArrayList<>();
    private List<String> date2=new ArrayList<>();

    private CommonAdapter<String> adpterHotGood;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        lv1=bind(R.id.lv_lostreport1);
        lv2=bind(R.id.lv_lostreport2);
    }

    @Override
    protected void initData() {
        // The single "1" entry only makes the list show one row; its value is never read.
        date1.add("1");
        adpterHotGood=new CommonAdapter<String>(getActivity(),date1,R.layout.item_good_report) {
            @Override
            public void convert(ViewHolder viewHolder, String Model, int position) {
            }
        };
        lv1.setAdapter(adpterHotGood);
        date2.add("1");
        adpterHotGood=new CommonAdapter<String>(getActivity(),date2,R.layout.item_good_report) {
            @Override
            public void convert(ViewHolder viewHolder, String Model, int position) {
            }
        };
        lv2.setAdapter(adpterHotGood);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fra_goods_lostreport;
    }

}
