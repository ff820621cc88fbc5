/*
 * Lists FilterItem classify names as tappable titles whose selected state follows each item's
 * select flag; a tap reports the tapped item through the CallBack and redraws the list.
 */
package com.prinetor.textile.adpter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;
import com.prinetor.textile.model.FilterItem;

import java.util.List;

public class FilterAdapter extends CommonAdapter<FilterItem> {
	private List<FilterItem> list;
	private CallBack<FilterItem> callBack;
	public FilterAdapter(Context context, List<FilterItem> data,CallBack<FilterItem> callBack) {
		super(context, data, R.layout.item_recycler_view);
		this.list = data;
		this.callBack = callBack;
	}

	@Override
	public void convert(ViewHolder holder, final FilterItem item, final int position) {
		TextView view = holder.getView(R.id.tv_title);
		view.setText(item.getClassifyName());
		view.setSelected(item.isSelect());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks only the tapped position selected, using the position captured at bind
				// time. The callback runs after the flags change but before notifyDataSetChanged
				// redraws the titles.
				for (int i = 0; i < list.size(); i++) {
					if (i == position) {
						list.get(i).setSelect(true);
					}else {
						list.get(i).setSelect(false);
					}
				}
				callBack.suc(list.get(position));
				notifyDataSetChanged();
			}
		});
	}
}
