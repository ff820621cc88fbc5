/*
 * Binds Goods into item_all_mgv rows by passing the construction context, each row's ViewHolder
 * and its item to TextileUtils.setGoodsInfo, leaving all view filling to that method.
 */
package com.prinetor.textile.adpter;

import android.content.Context;

import com.prinetor.textile.R;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;
import com.prinetor.textile.common.utils.TextileUtils;
import com.prinetor.textile.model.Goods;

import java.util.List;

public class GoodsAdapter extends CommonAdapter<Goods> {
    private Context context;

    public GoodsAdapter(Context context, List<Goods> list) {
        super(context, list, R.layout.item_all_mgv);
        this.context = context;
        this.list = list;
    }

    @Override
    public void convert(ViewHolder holder, Goods item, int position) {
        TextileUtils.setGoodsInfo(context,holder,item);
    }
}
