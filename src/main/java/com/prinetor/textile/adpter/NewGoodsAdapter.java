/*
 * Fills item_new_goods rows from Goods items: type and title through TextileUtils.setTitle, the
 * user name, the joined location, the image, the price prefixed with ￥, the up_time date formatted
 * with DateUtils.sdf1, and a marker image for attributes "0" and "1". The two marker bitmaps are
 * decoded once in the constructor and shared by every row.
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
import com.prinetor.textile.common.utils.DateUtils;
import com.prinetor.textile.common.utils.TextileUtils;
import com.prinetor.textile.model.Goods;

import java.util.Date;
import java.util.List;

public class NewGoodsAdapter extends CommonAdapter<Goods> {
    private Context context;
    private Bitmap qiu, gong;

    public NewGoodsAdapter(Context context, List<Goods> list) {
        super(context, list, R.layout.item_new_goods);
        this.context = context;
        this.list = list;
        qiu = BitmapFactory.decodeResource(context.getResources(), R.mipmap.goods_qiu);
        gong = BitmapFactory.decodeResource(context.getResources(), R.mipmap.goods_gong);
    }

    @Override
    public void convert(ViewHolder holder, Goods item, int position) {
        TextView tvType = holder.getView(R.id.tv_type);
        tvType.setText(item.getType());

        TextView tvTitle = holder.getView(R.id.tv_title_new_xq);
        TextileUtils.setTitle(item.getAttribute(),item.getTitle(), tvTitle,tvType);
        holder.setText(R.id.tv_company_new_xq, item.getUser_name());
        // Province, city and area are joined with no separator.
        holder.setText(R.id.tv_city_new_xq, item.getProvinceName()+item.getCityName()+item.getAreaName());
        ImageView imageView = holder.getView(R.id.iv_new_xq);
        J.image().load(context, item.getUrl(), imageView);
        holder.setText(R.id.tv_price_new_xq, "￥" + item.getPrice());
        // getUp_time() is passed to new Date(long), so it must be milliseconds since the epoch,
        // not seconds.
        holder.setText(R.id.tv_date, DateUtils.sdf1.format(new Date(item.getUp_time())));
        ImageView ivGong = holder.getView(R.id.iv_goods_gong);

        // equals is called on getAttribute(), so it must be non-null. Here supply_demand "1" shows
        // qiu and "0" shows gong. A null value or any other number leaves the image unchanged, and
        // non-numeric text throws NumberFormatException.
        if (item.getAttribute().equals("0")
                || item.getAttribute().equals("1")) {
            ivGong.setVisibility(View.VISIBLE);
            if (item.getSupply_demand() != null) {
                if (Integer.parseInt(item.getSupply_demand()) == 1) {
                    ivGong.setImageBitmap(qiu);
                } else if (Integer.parseInt(item.getSupply_demand()) == 0) {
                    ivGong.setImageBitmap(gong);
                }
            }
        } else {
            ivGong.setVisibility(View.GONE);
        }

    }
}
