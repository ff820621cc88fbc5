/*
 * Binds image paths to a grid in which the literal "add" marks the slot for picking new pictures.
 * Every real image gets a delete icon that removes its entry from the shared list and then pushes
 * that list back into the adapter.
 */
package com.prinetor.textile.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.prinetor.textile.R;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;

import java.util.List;

public class ImgSelectorAdpter extends CommonAdapter<String>{

	List<String> list;
	
	public ImgSelectorAdpter(Context context, List<String> mData,
			int layoutId,List<String> list)
	{
		super(context, mData, layoutId);
		this.list = list;
	}

	@Override
	public void convert(ViewHolder holder, String item ,final int position) {
		ImageView ivDelete = holder.getView(R.id.iv_del);
		if("add".equals(item)){
			ivDelete.setVisibility(View.GONE);
		}else{
			ivDelete.setVisibility(View.VISIBLE);
		}
		
		holder.setImageByUrl(R.id.iv, item);
		ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				list.remove(position);
				// After a removal, "add" is put back at the end when the list is empty or ends
				// with a real path; e.g. a full list of three paths with no "add" gets one once
				// any path is deleted.
				if(list.size()==0||!"add".equals(list.get(list.size()-1))){
					list.add("add");
				}
				NotifyDataChanged(list);
			}
		});
	}
	

}
