/*
 * Pages through the goods of one category, supply/demand side and date range, all taken from the
 * launching intent, with an optional title filter from the search box. Pull-to-refresh, the
 * keyboard action and clearing the box reset offset to 0 and reload, while load-more increments
 * offset. loadDate posts the request, and on success an offset of 0 replaces listDatas while other
 * offsets append, after which the grid's adapter is notified. Tapping a grid item opens
 * GoodsDetailActivity, and the top icon scrolls back to the first item.
 */
package com.prinetor.textile.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.adpter.NewGoodsAdapter;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.ListUtils;
import com.prinetor.textile.common.utils.RefreshUtils;
import com.prinetor.textile.model.Goods;
import com.prinetor.textile.model.GoodsPaging;
import com.prinetor.textile.ui.goods.GoodsDetailActivity;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AppointSearchActivity extends BaseFragmentActivity {

	private List<Goods> listDatas = new ArrayList<>();
	private NewGoodsAdapter adpterSearch;
	private GridView mgv_search;
	private EditText et_search;
	/**
	 * Sent as the offset parameter: 0 for a fresh load, raised by one per load-more; the success
	 * callback treats 0 as a replace and any other value as an append.
	 */
	private int offset ;
	private PullToRefreshLayout pullToRefreshLayout;
	private ImageView iv_to_top;
	private String classifyId;
	private String supplyDemand;
	private String startTime;
	private String endTime;


	@Override
	protected void initView() {
		mgv_search = (GridView) bind(R.id.mgv_search);
		et_search = (EditText) bind(R.id.et_search);
		pullToRefreshLayout = (PullToRefreshLayout) bind(R.id.pulltorefresh_search3);
		iv_to_top = (ImageView) bind(R.id.iv_to_top);
		// Drops focus from the search box and keeps the keyboard hidden when the screen opens.
		et_search.clearFocus();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void initEvent() {
		iv_to_top.setOnClickListener(this);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				// Any editor action, whatever its action id, restarts at offset 0 with the current
				// text; returning false leaves the event unconsumed, so default handling still
				// runs.
				offset = 0;
				loadDate();
				return false;
			}
		});
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Reloads from offset 0 only once the box becomes empty, so clearing the filter
				// brings back the unfiltered list; other typing waits for an editor action.
				if (et_search.getText().toString().length() == 0){
					offset = 0;
					loadDate();
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
		// Applies the same hidden-keyboard mode as initView, here in the persistable onCreate
		// overload.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		classifyId = intent.getStringExtra("classifyId");
		supplyDemand = intent.getStringExtra("supplyDemand");
		startTime = intent.getStringExtra("startTime");
		endTime = intent.getStringExtra("endTime");
		initPullToRefrsh();
		adpterSearch = new NewGoodsAdapter(this, listDatas);
		mgv_search.setAdapter(adpterSearch);
		mgv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(AppointSearchActivity.this, GoodsDetailActivity.class);
				intent.putExtra("id", "" + listDatas.get(position).getId());
				intent.putExtra("attribute", listDatas.get(position).getAttribute());
				intent.putExtra("supplyDemand", listDatas.get(position).getSupply_demand());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View view) {
		if (view == iv_to_top) {
			toTop();
		}
	}

	@Override
	protected int getContentViewId() {
		return R.layout.act_search_appoint;
	}

	private void toTop() {
		adpterSearch.notifyDataSetChanged();
		mgv_search.smoothScrollToPosition(0);
	}

	private void initPullToRefrsh() {
		pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
			@Override
			public void refresh() {
				offset = 0;
				loadDate();
			}

			@Override
			public void loadMore() {
				// Moves to the next offset; the success callback then appends rather than
				// replaces.
				offset++;
				loadDate();
			}
		});
		// Starts the first load through the refresh callback, so the screen opens at offset 0.
		pullToRefreshLayout.autoRefresh();

	}

	private void loadDate() {
		HttpParams params = new HttpParams();
		params.put("classifyId", classifyId);
		// The offset goes out with a fixed limit of 10 and the intent's filters; the title is
		// whatever the box holds at call time, possibly nothing.
		params.put("offset", offset);
		params.put("limit", 10);
		params.put("supplyDemand", supplyDemand);
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		params.put("title",et_search.getText().toString());
		J.http().post(Urls.GOODS_PAGING, ctx, params,
				new HttpCallback<Respond<GoodsPaging>>(ctx) {
					@Override
					public void success(Respond<GoodsPaging> data, Call call, Response response, boolean cache) {
						// On an "ok" code an offset of 0 clears the list before rows are added, so
						// a refresh never duplicates items; any other offset only ends the
						// load-more indicator.
						if ("ok".equals(data.getCode())) {
							if (offset == 0) {
								listDatas.clear();
								pullToRefreshLayout.finishRefresh();
							} else {
								pullToRefreshLayout.finishLoadMore();
							}
							// An empty first page switches the layout to its empty view and passes
							// the layout to RefreshUtils.emptyClick; an empty later page adds
							// nothing and leaves the view as it is.
							if (offset == 0 && ListUtils.isEmpty(data.getData().getRows())) {
								//显示空视图
								pullToRefreshLayout.showView(2);
								RefreshUtils.emptyClick(pullToRefreshLayout);
							} else if (!ListUtils.isEmpty(data.getData().getRows())) {
								listDatas.addAll(data.getData().getRows());
								// Any non-empty page switches the layout back to showing content.
								pullToRefreshLayout.showView(0);
							}
							adpterSearch.notifyDataSetChanged();
						} else if (offset == 0) {
							pullToRefreshLayout.finishRefresh();
						} else {
							pullToRefreshLayout.finishLoadMore();
						}
					}
				});
	}
}
