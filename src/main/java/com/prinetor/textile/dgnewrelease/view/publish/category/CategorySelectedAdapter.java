/*
 * Binds each top-level CategoryEntity to one list row that shows its name and an icon picked by
 * that name. The base adapter supplies the row layout id and calls bindData with the position and
 * the model for each row.
 */
package com.prinetor.textile.dgnewrelease.view.publish.category;

import android.widget.ImageView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.CategoryEntity;

import java.util.List;

public class CategorySelectedAdapter extends BaseRecyclerAdapter<CategoryEntity> {

    public CategorySelectedAdapter(List<CategoryEntity> dataList) {
        super(dataList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_layout_category_selected;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int pos, CategoryEntity model) {
        // Both views come from item_layout_category_selected; the casts assume those ids have
        // these types in that layout.
        TextView mTvName = (TextView)holder.getView(R.id.tv_name);
        ImageView mImgArrow = (ImageView)holder.getView(R.id.tv_arrow_left);

        // For a null model the row is left as it was, so a recycled row keeps the text and icon of
        // its previous item.
        if(model!=null){
            mTvName.setText(model.name);

            // The icon is chosen by exact string match on six fixed names. Any other name leaves
            // the image unchanged.
            if("纺织品".equals(model.name)){
                mImgArrow.setImageResource(R.mipmap.publish_fzp);
            }else if("纺织原料".equals(model.name)){
                mImgArrow.setImageResource(R.mipmap.publish_fzyl);
            }else if("纺织设备".equals(model.name)){
                mImgArrow.setImageResource(R.mipmap.publish_fzsb);
            }else if("纺织配件".equals(model.name)){
                mImgArrow.setImageResource(R.mipmap.publish_pj);
            }else if("共享产能".equals(model.name)){
                mImgArrow.setImageResource(R.mipmap.publish_gxcn);
            }else if("共享技术".equals(model.name)){
                mImgArrow.setImageResource(R.mipmap.publish_gxjs);
            }
        }
    }
}
