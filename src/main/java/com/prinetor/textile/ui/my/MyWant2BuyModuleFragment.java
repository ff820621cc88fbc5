/*
 * Lists 22 placeholder entries with a selection icon each. A tap flips that entry's selected flag,
 * and a long press toggles the icons on all rows. Both listeners change state that convert reads,
 * then call notifyDataSetChanged so the rows are redrawn. iniGoodtView runs from initData and uses
 * the ListView bound in initView, so initView must come first.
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

public class MyWant2BuyModuleFragment extends BaseFragment {


    private ListView lv_mesend;
    /**
     * Shared by all rows. While false, every selection icon is GONE.
     */
    private boolean isGl;
    private CommonAdapter<FilterItem> adpterHotGood;
    /**
     * The position passed to the click handler indexes this list directly, so it must stay the
     * adapter's data.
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
        // The bounds 1 and 23 give 22 iterations, so the list starts with 22 unselected items.
        for (int i = 1; i < 23; i++) {
            item = new FilterItem();
            item.setSelect(false);
            mNum.add(item);
        }

        adpterHotGood = new CommonAdapter<FilterItem>(getActivity(), mNum, R.layout.item_goodinfo) {
            @Override
            public void convert(ViewHolder helper, FilterItem item, int pos) {
                ImageView iv_mygood_select = (ImageView) helper.getView(R.id.iv_mygood_select);
                if (isGl) {
                    iv_mygood_select.setVisibility(View.VISIBLE);
                } else {
                    iv_mygood_select.setVisibility(View.GONE);

                }
                // The icon's selected state is set in both branches, so it shows only this item's
                // flag.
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

                // Flips the flag of the tapped entry, then redraws so convert shows the new state.
                mNum.get(position).setSelect(!mNum.get(position).isSelect());
                adpterHotGood.notifyDataSetChanged();

            }
        });
        lv_mesend.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                isGl = !isGl;
                adpterHotGood.notifyDataSetChanged();
                // true consumes the long press so no item click follows.
                return true;
            }
        });

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fra_mesend;
    }
}
