/*
 * Fills each collected-goods row from a Goods item: type and title through TextileUtils.setTitle,
 * a space-joined location, the image, the price, a marker image for attributes "0" and "1", and a
 * label for "4" and "5". The isshowtable flag is set at construction and decides on every bind
 * whether the row's selection icon and the shared tv_delete view appear. The icon's selected state
 * mirrors the item's isSelect flag, so a selection change needs the Goods updated and the row
 * bound again.
 */
package com.prinetor.textile.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;
import com.prinetor.textile.common.utils.TextileUtils;
import com.prinetor.textile.model.Goods;
import com.prinetor.textile.ui.my.MyCollectActivity;

import java.util.List;

public class CollectGoodsAdapter extends CommonAdapter<Goods> {
    private Context context;
    private TextView tv_delete;
    private boolean isshowtable;


    public CollectGoodsAdapter(Context context, List<Goods> list,TextView tv_delete,boolean isshowtable) {
        super(context, list, R.layout.item_all_mgv);
        this.context = context;
        this.list = list;
        this.tv_delete =tv_delete;
        this.isshowtable =isshowtable;
    }

    @Override
    public void convert(ViewHolder holder, Goods item, int position) {
        Bitmap qiu = BitmapFactory.decodeResource(context.getResources(), R.mipmap.goods_qiu);
        Bitmap gong = BitmapFactory.decodeResource(context.getResources(), R.mipmap.goods_gong);

        TextView tv_type = holder.getView(R.id.tv_type);
        tv_type.setText(item.getType());
        TextView textView = holder.getView(R.id.tv_gooddevice_title);
        TextileUtils.setTitle(item.getAttribute(),item.getTitle(),textView,tv_type);
        holder.setText(R.id.tv_gooddevice_province, item.getProvinceName() + " " + item.getCityName() + " " + item.getAreaName());
        ImageView iview = holder.getView(R.id.iv_good);
        J.image().load(context, item.getUrl(), iview);
        ImageView iv_g = holder.getView(R.id.iv_goods_gong);
        // equals is called on getAttribute(), so it must be non-null. For "0" or "1",
        // supply_demand "1" picks qiu and "0" picks gong. A null value or any other number leaves
        // the image as it was, and non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        if (item.getAttribute().equals("0") || item.getAttribute().equals("1")) {
            iv_g.setVisibility(View.VISIBLE);
            if (item.getSupply_demand() != null) {
                if (Integer.parseInt(item.getSupply_demand()) == 1) {
                    iv_g.setImageBitmap(qiu);
                } else if (Integer.parseInt(item.getSupply_demand()) == 0) {
                    iv_g.setImageBitmap(gong);
                }
            }
        } else {
            iv_g.setVisibility(View.GONE);
        }
        TextView tv_sheet_type=holder.getView(R.id.tv_shape_type);
        // Only "4" and "5" show this label; other attributes hide it.
        if (item.getAttribute().equals("4")){
            tv_sheet_type.setVisibility(View.VISIBLE);
            tv_sheet_type.setText("机台");
        }else if (item.getAttribute().equals("5")){
            tv_sheet_type.setVisibility(View.VISIBLE);
            tv_sheet_type.setText("产品");
        }else {
            tv_sheet_type.setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_gooddevice_price, item.getPrice()+"");

        //设置出现选择框
        ImageView select =holder.getView(R.id.iv_collect_select);
        // tv_delete is one view for the whole list, so each bound row sets its visibility again.
        // When hidden, the context is cast to MyCollectActivity, so the adapter must be built with
        // that activity whenever isshowtable is false.
        if (isshowtable){
            select.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.VISIBLE);
        }else{
            select.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
            ((MyCollectActivity) context).setcancelGone();
        }

        if(item.isSelect()){
            select.setSelected(true);
        }else {
            select.setSelected(false);
        }

    }

}
