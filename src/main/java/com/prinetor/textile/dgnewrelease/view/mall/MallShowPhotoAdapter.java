/*
 * Shows products as rounded-corner photos, and a tap on a photo opens that product's detail
 * screen. The adapter keeps a reference to the caller's list rather than a copy, so the caller and
 * clearData both change the same list. Each bind loads that position's image and sets a click
 * listener that reads the entity at the bound position when the tap happens.
 */
package com.prinetor.textile.dgnewrelease.view.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.model.SearchProductEntity;
import com.prinetor.textile.dgnewrelease.view.mall.detail.ProductionDetailActivity;
import com.prinetor.textile.dgnewrelease.widget.ImageViewSquare;

import java.util.List;

public class MallShowPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context              context;
    /**
     * Holds the caller's list as given; getItemCount tolerates null, but clearData and
     * onBindViewHolder read it directly.
     */
    private List<SearchProductEntity> list;

    public MallShowPhotoAdapter(Context context,
                                List<SearchProductEntity> list) {
        super();

        this.context = context;
        this.list = list;
    }


    /**
     * Empties the shared list in place, so the caller's list is emptied too, then redraws every
     * row; the list must not be null here.
     */
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // 将布局文件加载进来
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_show_photo, null);

        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CustomViewHolder customViewHolder = ((CustomViewHolder) holder);
        // Loads this position's image into the square view through the shared GlideManager
        // instance with a 4.0f corner radius.
        GlideManager.getInstance().loadRoundedCorner(context,4.0f,list.get(position).getImage(),customViewHolder.ivPhoto);
        //对象点击事件
        customViewHolder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The long publishId is narrowed to int by the cast before it is passed to the
                // detail screen.
                ProductionDetailActivity.launch(context,(int)list.get(position).getPublishId(),list.get(position).getProductionType(),false);
            }
        });
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        ImageViewSquare ivPhoto;//图片
        public CustomViewHolder(View view) {
            super(view);
            ivPhoto= (ImageViewSquare) view.findViewById(R.id.iv_photo);

        }
    }

    /**
     * 返回数据的总个数
     */
    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

}
