/*
 * Fills goods titles and item_all_mgv rows for the old lists. The attribute code drives what
 * shows: "0" and "1" get the type label and the supply/demand mark, "4" and "5" get a shape label,
 * and the price and place are always shown. The methods set visibility in every branch, so a
 * reused row never keeps a label left over from its last item.
 */
package com.prinetor.textile.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.common.base.ViewHolder;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.model.Goods;

/**
 * Goods titles and goods rows as the old lists show them. Attribute "0" (device) and "1"
 * (module) are sold new or second-hand, so only they show the new/used label.
 */
public final class TextileUtils {

    private TextileUtils() {
    }

    public static void setTitle(String attribute, String title, TextView tvTitle, TextView tvType) {
        tvTitle.setText(title);
        // A null or unknown attribute hides the type label.
        tvType.setVisibility("0".equals(attribute) || "1".equals(attribute) ? View.VISIBLE : View.GONE);
    }

    /** As setTitle, with 【求】 (supplyDemand "1", wanted) or 【供】 ("0", offered) before the title. */
    public static void setTitle1(String supplyDemand, String attribute, String title, TextView tvTitle, TextView tvType) {
        // Any other supplyDemand, null included, adds no prefix, so the title shows as it is.
        String prefix = "1".equals(supplyDemand) ? "【求】" : "0".equals(supplyDemand) ? "【供】" : "";
        setTitle(attribute, prefix + title, tvTitle, tvType);
    }

    /** Fills an item_all_mgv row: type, title, place, picture, supply/demand mark, price. */
    public static void setGoodsInfo(Context context, ViewHolder holder, Goods item) {
        TextView tvType = holder.getView(R.id.tv_type);
        tvType.setText(item.getType());
        // The type text is set first, and then setTitle decides whether the label is visible.
        setTitle(item.getAttribute(), item.getTitle(), (TextView) holder.getView(R.id.tv_gooddevice_title), tvType);
        // The three place names are joined with spaces; a null part shows as the text "null".
        holder.setText(R.id.tv_gooddevice_province, item.getProvinceName() + " " + item.getCityName() + " " + item.getAreaName());
        GlideManager.getInstance().load(context, item.getUrl(), (ImageView) holder.getView(R.id.iv_good));
        ImageView ivGong = holder.getView(R.id.iv_goods_gong);
        // The mark is shown only for a device or a module that has a supply_demand. "1" picks
        // goods_qiu, and any other non-null value picks goods_gong.
        if (("0".equals(item.getAttribute()) || "1".equals(item.getAttribute())) && item.getSupply_demand() != null) {
            ivGong.setVisibility(View.VISIBLE);
            Bitmap mark = BitmapFactory.decodeResource(context.getResources(),
                    "1".equals(item.getSupply_demand()) ? R.mipmap.goods_qiu : R.mipmap.goods_gong);
            ivGong.setImageBitmap(mark);
        } else {
            ivGong.setVisibility(View.GONE);
        }
        TextView tvShapeType = holder.getView(R.id.tv_shape_type);
        // Example: attribute "4" shows 机台 and "5" shows 产品; any other value, such as "0", hides
        // the label.
        if ("4".equals(item.getAttribute())) {
            tvShapeType.setVisibility(View.VISIBLE);
            tvShapeType.setText("机台");
        } else if ("5".equals(item.getAttribute())) {
            tvShapeType.setVisibility(View.VISIBLE);
            tvShapeType.setText("产品");
        } else {
            tvShapeType.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_gooddevice_price, item.getPrice());
        // The collect icon of this shared row layout is always hidden in these lists.
        holder.getView(R.id.iv_collect_select).setVisibility(View.GONE);
    }
}
