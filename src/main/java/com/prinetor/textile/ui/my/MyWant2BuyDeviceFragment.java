/*
 * Shows a list of 22 placeholder entries, each with a selection icon, and lets the user mark them.
 * A tap flips one entry's selected flag, and a long press shows or hides the icons on every row.
 * Both handlers change state that the adapter's convert reads, then ask the list to redraw. The
 * list is built in initData, so it relies on initView having bound the ListView first.
 */
package com.prinetor.textile.ui.my;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragment;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;
import com.prinetor.textile.model.FilterItem;

import java.util.ArrayList;
import java.util.List;

public class MyWant2BuyDeviceFragment extends BaseFragment {


    private ListView lv_mesend;
    /**
     * When true, every row shows its selection icon. A long press on any row flips it.
     */
    private boolean isGl;
    private CommonAdapter<FilterItem> adpterHotGood;
    /**
     * Backing data for the adapter. The handlers index it by list position, so it must match the
     * adapter's rows.
     */
    private List<FilterItem> mNum;

    @Override
    protected void initView() {
        lv_mesend = (ListView) bind(R.id.lv_mesend);
    }

    @Override
    public void onClick(View v) {


    }


    @Override
    protected void initData() {
        iniGoodtView();
    }

    @Override
    protected void initEvent() {

    }

    private void iniGoodtView() {
        mNum = new ArrayList<>();
        FilterItem item;
        // Runs for i = 1 through 22, which gives 22 unselected entries.
        for (int i = 1; i < 23; i++) {
            item = new FilterItem();
            item.setSelect(false);
            mNum.add(item);
        }

        adpterHotGood = new CommonAdapter<FilterItem>(getActivity(), mNum, R.layout.item_goodinfo) {
            @Override
            public void convert(ViewHolder helper, FilterItem item, int pos) {
                ImageView iv_mygood_select = (ImageView) helper.getView(R.id.iv_mygood_select);
                // Visibility depends only on the shared flag, so one notifyDataSetChanged updates
                // every visible row.
                if (isGl) {
                    iv_mygood_select.setVisibility(View.VISIBLE);
                } else {
                    iv_mygood_select.setVisibility(View.GONE);

                }
                if (item.isSelect()) {
                    //选中
                    iv_mygood_select.setSelected(true);

                } else {
                    //未选中
                    iv_mygood_select.setSelected(false);
                }


            }
        };
        lv_mesend.setAdapter(adpterHotGood);
        lv_mesend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Toggles even while the icons are hidden, so a choice made then shows once a long
                // press reveals the icons.
                mNum.get(position).setSelect(!mNum.get(position).isSelect());
                adpterHotGood.notifyDataSetChanged();

            }
        });
        lv_mesend.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                isGl = !isGl;
                adpterHotGood.notifyDataSetChanged();
                // Returning true reports the long press as consumed.
                return true;
            }
        });

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fra_mesend;
    }
}
