/*
 * Shows a paged grid of goods fetched from the paging endpoint and lets the user re-sort and
 * filter it. Every sort tap, popup confirmation or pull gesture first updates shared fields (sort,
 * order, offset, title, price bounds, valid) and then calls loadDate, which sends all of them with
 * attribute "2" and a page size of 10. Pull-to-refresh resets offset to 0 and load-more raises it
 * by one; the reply either replaces the list (offset 0) or is appended to it. loadSeq numbers the
 * requests so that only the latest reply changes the list. The filter popup is built once in
 * initData and toggled by showFilter.
 */
package com.prinetor.textile.ui.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.prinetor.textile.R;
import com.prinetor.textile.adpter.FilterAdapter;
import com.prinetor.textile.base.BaseFragment;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.ListUtils;
import com.prinetor.textile.common.widget.MyGridView;
import com.prinetor.textile.model.FilterItem;
import com.prinetor.textile.model.FilterSelectModel;
import com.prinetor.textile.model.GetRegoin;
import com.prinetor.textile.model.Goods;
import com.prinetor.textile.model.GoodsPaging;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.ui.goods.GoodsDetailActivity;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MySkillServiceFragment1 extends BaseFragment {

	private GridView mgv_search;
	private List<Goods> listDatas = new ArrayList<Goods>();
	private CommonAdapter<Goods> adpterSearch;
	private String id;
	private PullToRefreshLayout pullToRefreshLayout;
	/**
	 * Page counter sent as "offset". Every sort, filter or refresh resets it to 0, load-more
	 * raises it by one, and a load-more reply that is not "ok" lowers it again.
	 */
	private int offset;
	/**
	 * Number of the most recent loadDate call. Each request keeps its own copy, and a reply whose
	 * copy no longer matches is not shown.
	 */
	private int loadSeq = 0;
	private String title;
	/**
	 * Sent on every request without change, so this grid only ever asks for goods with attribute
	 * "2".
	 */
	private String attribute= "2";
	private LinearLayout ll_sort1;
	private TextView tv_sort1;
	private LinearLayout ll_year;
	private ImageView iv_sort_price;
	private ImageView iv_sortyear;
	private LinearLayout ll_price;
	private PopupWindow popupWindow;
	private View view_top;
	private List<FilterItem> list02 = new ArrayList<>();
	private List<FilterItem> list03 = new ArrayList<>();
	private List<FilterItem> list04 = new ArrayList<>();
	private List<FilterItem> list05 = new ArrayList<>();

	private List<GetRegoin> provinceList = new ArrayList<>();
	private List<GetRegoin> parentCodeList = new ArrayList<>();
	FilterSelectModel filterSelectModel = new FilterSelectModel();

	private FilterAdapter filterAdapter02;

	private FilterAdapter filterAdapter03;
	private FilterAdapter filterAdapter04;
	private FilterAdapter filterAdapter05;

	private EditText et_price1;
	private EditText et_price2;
	private String maxPrice;
	private String minPrice;
	private EditText et_search;
	/**
	 * Sort column and direction: "price" or "create_time" with "desc" or "asc", or empty strings
	 * for the default order. Both stay null until a sort header is tapped, and loadDate sends them
	 * as they are.
	 */
	private String sort;
	private String order;
	private String userType;
	private LabelsView labels;
	//显示区域
	private ImageView iv_showarea;
	//显示区域布局
	private LinearLayout ll_showarea;
	private LinearLayout ll_popup1;
	//城市标签布局
	private LabelsView labels_city;
	private String parentCode;
	private int procince;
	private int city;
	private int area;
	private TextView tv_name2;
	private TextView tv_name3;
	private TextView tv_name4;
	private String supplyDemand;

	/**
	 * Toggle state of the three sort headers. sort2 and sort3 switch between 0 (the next tap sorts
	 * descending) and 1 (the next tap sorts ascending). sort1 is set back to 0 by every other sort
	 * and by the filter popup.
	 */
	private int sort1=0;
	private int sort2=0;
	private int sort3=0;
	private LinearLayout ll_fenlei;
	private String msupplyDemand;
	private EditText et_module_name;

	private FilterAdapter filterAdapter01;
	private List<FilterItem> list01 = new ArrayList<>();
	/**
	 * Status filter "0", "1" or "2" chosen in the popup's status grid. It is null until a status
	 * is picked, and picking one does not reload; the list reloads only when the confirm button is
	 * pressed.
	 */
	private String valid;

	private MyGridView mgv_03;
	private boolean showareaclick = false;
	private int getcity;
	private int getarea;

	@Override
	protected int getContentViewId() {
		return R.layout.fra_my_skillservice;
	}

	@Override
	protected void initView() {
		mgv_search = (GridView) bind(R.id.mgv_search);
		ll_sort1 = (LinearLayout) bind(R.id.ll_sort1);
		ll_year = (LinearLayout) bind(R.id.ll_skillservice_yearsort);
		ll_price = (LinearLayout) bind(R.id.ll_getservice_pricesort);
		iv_sort_price = (ImageView) bind(R.id.iv_getservice_sort3);
		iv_sortyear = (ImageView) bind(R.id.iv_skillservice_sort2);
		pullToRefreshLayout = (PullToRefreshLayout) bind(R.id.pulltorefresh_service);
		view_top = bind(R.id.view_top);
		tv_sort1 = (TextView) bind(R.id.tv_getservice_sort1);

	}

	@Override
	protected void initData() {
		initPullToRefrsh();
		loadDate();
		// Each cell shows the title, a line of province, city and area joined by spaces, the image
		// loaded through J.image(), and the price. The iv_goods_gong marker is hidden in every
		// cell.
		adpterSearch = new CommonAdapter<Goods>(getActivity(),listDatas,R.layout.item_home_mgv) {
			@Override
			public void convert(ViewHolder holder, Goods item, int position) {
				holder.setText(R.id.tv_gooddevice_title,item.getTitle());
				holder.setText(R.id.tv_gooddevice_province,item.getProvinceName()+" "+item.getCityName()+" "+item.getAreaName());
				ImageView imageView = (ImageView) holder.getView(R.id.iv_good);
				J.image().load(ctx, item.getUrl(), imageView);
				holder.getView(R.id.iv_goods_gong).setVisibility(View.GONE);
				holder.setText(R.id.tv_gooddevice_price,item.getPrice()+"");
			}
		};
		mgv_search.setAdapter(adpterSearch);
		// The tapped position is looked up in listDatas. Its id, passed as a string, and its
		// attribute go to GoodsDetailActivity.
		mgv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), GoodsDetailActivity.class);
				intent.putExtra("id",listDatas.get(position).getId()+"");
				intent.putExtra("attribute",listDatas.get(position).getAttribute());
				startActivity(intent);
			}
		});
		// The popup and its status grid are created once here; showFilter only shows or hides this
		// instance.
		initPopWindow();

	}


	@Override
	protected void initEvent() {
		ll_price.setOnClickListener(this);
		ll_sort1.setOnClickListener(this);
		ll_year.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Each tap on the price header reverses the direction: the first tap sorts descending, the
		// next ascending, and so on. The year arrow is cleared and the default header turns black.
		// toTop runs before the reload, so the grid is back at its first cell when the new page
		// replaces the rows.
		if(v == ll_price){
			Bitmap bmUp = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
			Bitmap bmDown = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
			Bitmap bmNull = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
			if(sort2==0){
				iv_sort_price.setImageBitmap(bmDown);
				iv_sortyear.setImageBitmap(bmNull);
				tv_sort1.setTextColor(Color.BLACK);
				sort1=0;
				sort="price";
				order="desc";
				offset=0;
				toTop();
				loadDate();
				sort2 = 1;
			}else if(sort2==1){
				iv_sort_price.setImageBitmap(bmUp);
				iv_sortyear.setImageBitmap(bmNull);
				tv_sort1.setTextColor(Color.BLACK);
				sort1=0;
				sort="price";
				order="asc";
				offset=0;
				toTop();
				loadDate();
				sort2 = 0;

			}
		}else if(v==ll_year){
			Bitmap bmUp = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_up);
			Bitmap bmDown = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_down);
			Bitmap bmNull = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
			if(sort3==0){
				iv_sortyear.setImageBitmap(bmDown);
				iv_sort_price.setImageBitmap(bmNull);
				tv_sort1.setTextColor(Color.BLACK);
				sort1=0;
				sort="create_time";
				order="desc";
				offset=0;
				toTop();
				loadDate();
				sort3=1;
			}else if(sort3==1){
				iv_sortyear.setImageBitmap(bmUp);
				iv_sort_price.setImageBitmap(bmNull);
				tv_sort1.setTextColor(Color.BLACK);
				sort1=0;
				sort="create_time";
				order="asc";
				offset=0;
				toTop();
				loadDate();
				sort3=0;
			}
		}else if(v==ll_sort1){
			Bitmap bmNull = BitmapFactory.decodeResource(getResources(), R.mipmap.filter_null);
			if(sort1==0){
				iv_sort_price.setImageBitmap(bmNull);
				iv_sortyear.setImageBitmap(bmNull);
				tv_sort1.setTextColor(Color.RED);
				sort="";
				order="";
				offset=0;
				toTop();
				loadDate();
				sort1=0;
			}
		}
	}


	/**
	 * Refreshes the grid and scrolls it back to the first cell. It is called before every fresh
	 * first-page load.
	 */
	private void toTop() {
		adpterSearch.notifyDataSetChanged();
		mgv_search.smoothScrollToPosition(0);
	}

	/**
	 * A refresh restarts from page 0, and load-more asks for the next offset. autoRefresh is
	 * requested once the listener is in place.
	 */
	private void initPullToRefrsh() {
		pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {

			@Override
			public void refresh() {
				offset = 0;
				loadDate();
			}

			@Override
			public void loadMore() {
				offset++;
				loadDate();
			}
		});
		pullToRefreshLayout.autoRefresh();
	}

	/**
	 * Called by the host activity's filter button. It opens the popup below view_top, or closes it
	 * if it is already showing.
	 */
	public void showFilter(){
		showPop(view_top);
	}

	/**
	 * Builds the request from the current fields. Fields that have not been set yet (title, sort,
	 * order, valid, price bounds) are put in as null. shelfStatus is fixed at "0,2" and limit at
	 * 10.
	 */
	private void loadDate() {
		HttpParams params = new HttpParams();  //请求参数
		params.put("userId",new Login().get().getLoginId());
		params.put("title",title);
		params.put("sort",sort);
		params.put("order",order);
		params.put("userType",new Login().get().getLoginType());
		params.put("offset",offset);
		params.put("shelfStatus","0,2");
		params.put("limit",10);
		params.put("valid",valid);
		params.put("minPrice",minPrice);
		params.put("maxPrice",maxPrice);
		params.put("attribute",attribute);
		// The offset and sequence number are captured now because the fields may change before the
		// reply arrives. requestOffset decides which indicator to stop for a reply that is no
		// longer current.
		final int requestOffset = offset;
		final int requestSeq = ++loadSeq;
		J.http().post(Urls.GOODS_PAGING, ctx, params, new HttpCallback<Respond<GoodsPaging>>(ctx) {
			@Override
			public void success(Respond<GoodsPaging> respond, Call call, Response response, boolean isFromCache) {
				// Example: a refresh (seq 3) is still pending when a sort tap sends seq 4. When
				// reply 3 arrives, loadSeq is 4, so reply 3 only stops its indicator and returns.
				if (requestSeq != loadSeq) {
					// A newer request has replaced this one, so its rows are not shown.
					if (requestOffset == 0) {
						pullToRefreshLayout.finishRefresh();
					} else {
						pullToRefreshLayout.finishLoadMore();
					}
					return;
				}
				// On a reply that is not "ok", the indicator is stopped. A failed load-more steps
				// offset back so the next pull asks for the same page: offset 2 fails and returns
				// to 1, and the next load-more raises it to 2 again.
				if (!"ok".equals(respond.getCode())) {
					if (offset == 0) {
						pullToRefreshLayout.finishRefresh();
					} else {
						pullToRefreshLayout.finishLoadMore();
						offset--;
					}
				}
				if ("ok".equals(respond.getCode())) {
					if (offset == 0) {
						listDatas.clear();
						pullToRefreshLayout.finishRefresh();
					} else {
						pullToRefreshLayout.finishLoadMore();
					}
					// An empty first page switches the layout to showView(2), and any rows switch
					// it to showView(0). An empty later page leaves the current view as it is.
					if (offset == 0 && ListUtils.isEmpty(respond.getData().getRows())) {
						pullToRefreshLayout.showView(2);
					} else if (!ListUtils.isEmpty(respond.getData().getRows())) {
						listDatas.addAll(respond.getData().getRows());
						pullToRefreshLayout.showView(0);
					}
					adpterSearch.notifyDataSetChanged();
				}
			}
		});
	}

	//初始化popupwindow
	private void initPopWindow(){
		showareaclick = false;
		// The popup view is inflated once, so its text fields keep what was typed between
		// openings.
		View popupwindow = LayoutInflater.from(getActivity()).inflate(
				R.layout.popup_filter_my, null);
		popupWindow = new PopupWindow(popupwindow, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// PopupWindow needs a background for outside-touch dismissal
		// to work on older platform releases.
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		popupWindow.setBackgroundDrawable(dw);
		mgv_03 = (MyGridView) popupwindow.findViewById(R.id.mgv_03);
		ll_fenlei = (LinearLayout) popupwindow.findViewById(R.id.ll_fenlei);
		et_price1 = (EditText) popupwindow.findViewById(R.id.et_device_price1);
		et_price2 = (EditText) popupwindow.findViewById(R.id.et_device_price2);
		tv_name3 = (TextView) popupwindow.findViewById(R.id.tv_listname3);
		// The third group is labelled "状态" (status), matching the three status entries that
		// getList03 adds to it.
		tv_name3.setText("状态");
		et_module_name = (EditText) popupwindow.findViewById(R.id.et_module_name);

		getList03();
		// Filters take effect only here. It reads both price fields and the name field, resets
		// paging to the first page, reloads, and then closes the popup.
		popupwindow.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String i = et_price1.getText().toString();
				String j = et_price2.getText().toString();
				// Bounds are ordered whatever field they were typed in: "500" and "100" give min
				// 100, max 500. Decimal values such as "12.5" are compared numerically.
				if(!TextUtils.isEmpty(et_price1.getText().toString())&&!TextUtils.isEmpty(et_price2.getText().toString())){//两个都有值
					if(Double.parseDouble(i)<=Double.parseDouble(j)){
						maxPrice = j;
						minPrice = i;
					}else {
						maxPrice = i;
						minPrice = j;
					}
				}else if(TextUtils.isEmpty(et_price1.getText().toString())&&!TextUtils.isEmpty(et_price2.getText().toString())) {//只有最高价有值
					maxPrice = j;
					minPrice = null;
				}else if(!TextUtils.isEmpty(et_price1.getText().toString())&&TextUtils.isEmpty(et_price2.getText().toString())) {//只有最低价有值
					maxPrice = null;
					minPrice = i;
				}else {
					maxPrice = null;
					minPrice = null;
				}

				// The title is trimmed, so an entry of only spaces is sent as an empty string.
				title = et_module_name.getText().toString().trim();
				// Confirming a filter turns the default header black and sets sort1 to 0. sort and
				// order keep their last values, so the chosen order still applies to the filtered
				// results.
				tv_sort1.setTextColor(Color.BLACK);
				sort1=0;
				offset=0;
				toTop();
				loadDate();
				popupWindow.dismiss();

			}
		});
	}

	//popwindow显示在指定控件下
	public void showPop(View v){
		// Toggles the popup: a call while it is showing dismisses it. Focusable and outside-touch
		// are set after showing and applied by update().
		if(popupWindow.isShowing()){
			popupWindow.dismiss();
		}else {
			popupWindow.showAsDropDown(v,0,0,5);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.update();
		}
	}

	/**
	 * Builds the three status entries and maps the chosen entry's label to valid: "有效" gives "0",
	 * "过期" gives "1" and "已完成" gives "2". The branches compare the same literal strings used as
	 * labels, so renaming a label means changing its branch too.
	 */
	public void getList03(){
		FilterItem filterItem = new FilterItem();
		filterItem.setClassifyName("有效");//0有效  1 过期 2 已完成
		list03.add(filterItem);
		FilterItem filterItem1 = new FilterItem();
		filterItem1.setClassifyName("过期");
		list03.add(filterItem1);
		FilterItem filterItem2 = new FilterItem();
		filterItem2.setClassifyName("已完成");
		list03.add(filterItem2);
		filterAdapter03 = new FilterAdapter(getActivity(), list03, new CallBack<FilterItem>() {
			@Override
			public void suc(FilterItem filterItem) {
				if(filterItem.getClassifyName().equals("有效")){

					valid = "0";
				}else if (filterItem.getClassifyName().equals("过期")) {
					valid = "1";
				}else if(filterItem.getClassifyName().equals("已完成")){
					valid = "2";
				}
			}
		});
		mgv_03.setAdapter(filterAdapter03);
	}


}
