/*
 * Read-only image grid adapter that loads each path into the image view and hides the delete icon
 * on every cell, so nothing can be removed from this grid.
 */
package com.prinetor.textile.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.prinetor.textile.R;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;

import java.util.List;

public class ImgSelectorAdpter1 extends CommonAdapter<String>{
	
	List<String> list;
	
	public ImgSelectorAdpter1(Context context, List<String> mData,
			int layoutId,List<String> list)
	{
		super(context, mData, layoutId);
		this.list = list;
	}

	@Override
	public void convert(ViewHolder holder, String item ,final int position) {
		ImageView ivDelete = holder.getView(R.id.iv_del);
	
		// Hidden for every item, including any "add" entry.
		ivDelete.setVisibility(View.GONE);
	
		holder.setImageByUrl(R.id.iv, item);
	
		
	}
	

}
