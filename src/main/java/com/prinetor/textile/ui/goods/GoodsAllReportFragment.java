/*
 * Shows a report screen with two list views, each bound through a CommonAdapter to its own
 * one-item string list and the item_good_report row layout. initView must run before initData,
 * because initData sets the adapters on the list views that initView looks up.
 */
package com.prinetor.textile.ui.goods;

import android.view.View;
import android.widget.ListView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragment;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodsAllReportFragment extends BaseFragment {
	/**
	 * Reused for both adapters, so after initData it refers only to the second list's adapter; the
	 * first list keeps its own adapter through setAdapter.
	 */
	private CommonAdapter<String> adpterHotGood;
	private ListView lv1, lv2;
	private List<String> date1 = new ArrayList<String>();
	private List<String> date2 = new ArrayList<String>();

	@Override
	protected void initView() {
		lv1 = (ListView) bind(R.id.lv_report1);
		lv2 = (ListView) bind(R.id.lv_report2);
	}

	@Override
	protected void initData() {
		// A single placeholder entry makes the first list show exactly one row.
		date1.add("1");
		adpterHotGood = new CommonAdapter<String>(getActivity(), date1,R.layout.item_good_report) {

					@Override
					public void convert(ViewHolder holder, String date, int position) {

					}
				};
		lv1.setAdapter(adpterHotGood);

		// The second list has its own backing list, so changing one list's data does not affect
		// the other.
		date2.add("1");
		adpterHotGood = new CommonAdapter<String>(getActivity(), date2,R.layout.item_good_report) {

					@Override
					public void convert(ViewHolder holder, String date, int position) {

					}
				};
		lv2.setAdapter(adpterHotGood);

	}

	@Override
	protected int getContentViewId() {
		return R.layout.fra_goods_allreport;
	}

	@Override
	protected void initEvent() {
	}

	@Override
	public void onClick(View v) {

	}
}
