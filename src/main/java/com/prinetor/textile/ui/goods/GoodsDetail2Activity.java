/*
 * Shows one goods or service listing in two tabs, driven by Intent extras: a numeric id, an
 * attribute code that picks the title, supply and detail strings, and a serialized
 * GoodsDetailDate. initData copies these extras into one Bundle shared by both tab fragments and,
 * except for workshop goods, asks the server whether the user has collected the item. The collect
 * flag is shared between that server callback and the click handler, which switches the star icon
 * and sends add or remove requests. Other clicks dial the seller, open a chat with the seller or
 * show a share popup, all built from the same GoodsDetailDate.
 */
package com.prinetor.textile.ui.goods;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.TablayoutUtils;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.GoodsDetailDate;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.ui.home.ChatActivity;
import com.prinetor.textile.ui.shape.SharePopWindow;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsDetail2Activity extends BaseFragmentActivity {
    // 标题栏
    private TextView title;
    // ViewPager和Tablayout控件
    private ViewPager viewPager;
    private TabLayout tab_eva;
	// 存放Fragment的集合
	private List<Fragment> fragmentList = new ArrayList<>();
	// 存放标题的集合
	private String[] titles = {"供应参数", "图文详情"};
	//收藏按钮
	private LinearLayout ll_collect;
	private ImageView iv_collect;
	//客服，手机号
	private LinearLayout ll_call_phone;
	private TextView tv_Right;
	//在线聊天
	private TextView tv_chat;
	//合同
	private LinearLayout ll_contract;
	/*接收值*/
	private int id;
	/**
	 * 0 means not collected and 1 means collected; any other value makes a click on the collect
	 * button do nothing.
	 */
	private int collect;//默认不收藏
	private String attribute,supplyDemand,detail;
	/*分享要显示的内容*/
	private GoodsDetailDate goodsDetailDate;

	@Override
	protected void initView() {
	    viewPager = bind(R.id.viewpager);
	    tab_eva = (TabLayout) findViewById(R.id.tab_my_eva);
		title = bind(R.id.tv_title_change);
		ll_collect = bind(R.id.ll_detail_collect);
		iv_collect = bind(R.id.iv_detail_collect);
		ll_call_phone = bind(R.id.ll_call_phone);
		tv_Right = bind(R.id.tv_right);
		tv_chat = bind(R.id.tv_chat);
		ll_contract = bind(R.id.ll_contract);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		String tid = intent.getStringExtra("id");
		// The id extra must be a numeric string; a missing or non-numeric value makes parseInt
		// throw.
		id = Integer.parseInt(tid);
		attribute = intent.getStringExtra("attribute");
		supplyDemand = intent.getStringExtra("supplyDemand");
		goodsDetailDate = (GoodsDetailDate) intent.getSerializableExtra("goods");
		detail = intent.getStringExtra("detail");
		// "workShopGood" hides the contract area and skips both the title and the collect lookup.
		// Any other non-empty attribute must be numeric, for example "4" gives the title 承接加工详情;
		// codes outside 0 to 5 keep the layout's title.
		if("workShopGood".equals(attribute)){
			ll_contract.setVisibility(View.GONE);
		}else{
			if(!TextUtils.isEmpty(attribute) && Integer.parseInt(attribute) == 0){
				title.setText("供应详情");
			}else if (!TextUtils.isEmpty(attribute) && Integer.parseInt(attribute) == 1){
				//配件
				title.setText("配件详情");
			}else if (!TextUtils.isEmpty(attribute) && Integer.parseInt(attribute) == 4){
				//承接加工
				title.setText("承接加工详情");
			}else if (!TextUtils.isEmpty(attribute) && Integer.parseInt(attribute) == 5){
				//委外加工
				title.setText("委外加工详情");
			}else if (!TextUtils.isEmpty(attribute) && Integer.parseInt(attribute) == 2){
				//技术供应
				title.setText("技术服务详情");
			}else if (!TextUtils.isEmpty(attribute) && Integer.parseInt(attribute) == 3){
				//技术需求
				title.setText("技术需求详情");
			}
			// The lookup runs only in this branch, so for workshop goods collect stays 0 until the
			// user clicks.
			getcollect();
		}
		// The two fragments get the same Bundle instance, and the id is passed as the original
		// string rather than the parsed int.
		Bundle bundle = new Bundle();
		bundle.putString("id", tid);
		bundle.putString("attribute", attribute);
		bundle.putString("supplyDemand", supplyDemand);
		//detail图文详情显示
		bundle.putString("detail", detail);
		bundle.putSerializable("goods", goodsDetailDate);
		GoodsDetail2Tab1Fragment goodsDetailParameterFragment = new GoodsDetail2Tab1Fragment();
        GoodsDetail2Tab2Fragment goodsDetailImageTextFragment = new GoodsDetail2Tab2Fragment();
		goodsDetailParameterFragment.setArguments(bundle);
        goodsDetailImageTextFragment.setArguments(bundle);
		fragmentList.add(goodsDetailParameterFragment);
        fragmentList.add(goodsDetailImageTextFragment);

		// Pages come from the fragments built above; titles must have an entry for each position
		// in fragmentList, two each here.
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragmentList.get(position);
			}

			@Override
			public int getCount() {
				return fragmentList.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		});
		// post queues the indicator sizing to run after initData returns, so it runs after
		// setupWithViewPager below has created the tabs.
		tab_eva.post(new Runnable() {
			@Override
			public void run() {
				TablayoutUtils.setIndicator(tab_eva, 50, 50);
			}
		});
        tab_eva.setupWithViewPager(viewPager);
	}

	@Override
	protected void initEvent() {
		ll_collect.setOnClickListener(this);
		ll_call_phone.setOnClickListener(this);
		tv_Right.setOnClickListener(this);
		tv_chat.setOnClickListener(this);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.act_goods_detail2;
	}

    @Override
	public void onClick(View v) {
	    // Click sources are identified by comparing view references, not ids.
	    if(v == ll_collect){
	    	if(!AccountUtils.isLogin()){
	    		showToast(getString(R.string.hint_no_login));
	    		return;
			}
			// The icon and flag change at once, before the server answers, and are not changed
			// back if the request fails.
			if(collect == 0){ //收藏
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.collect_true);
				iv_collect.setImageBitmap(bmp);

				addCollection();
				collect = 1;
			}else if(collect == 1){
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.collect_false);
				iv_collect.setImageBitmap(bmp);
				collect = 0; // 0 取消收藏
				removeCollection();
			}
		}else if(v == ll_call_phone){
	    	//打电话
	    	if(!AccountUtils.isLogin()){
	    		showToast(getString(R.string.hint_no_login));
	    		return;
			}
			// If the listing belongs to the logged-in user, the click returns silently without
			// dialing.
			if(goodsDetailDate.getUser_id() == AccountUtils.getAccountFromLocal().uid) return;
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+goodsDetailDate.getUser_tel()));
			// ACTION_DIAL only opens the dialer with the number filled in; the user still has to
			// place the call.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}else if(v == tv_chat){
	    	//在线聊天
	    	if(!AccountUtils.isLogin()){
	    		showToast(getString(R.string.hint_no_login));
	    		return;
			}
			Intent intent = new Intent();
			intent.setClass(this,ChatActivity.class);
			intent.putExtra("beChater",goodsDetailDate.getUser_id());
			intent.putExtra("name",goodsDetailDate.getUser_name());
			// A user_type of 1 gives 个人, 2 or 3 gives 企业, and any other value passes an empty
			// string.
			String userType = "";
			if(goodsDetailDate.getUser_type() == 1){
				userType = "个人";
			}else if(goodsDetailDate.getUser_type() == 2 || goodsDetailDate.getUser_type() == 3){
				userType = "企业";
			}
			intent.putExtra("userType", userType);
			startActivity(intent);
		}else if(v == tv_Right){
			// The popup is anchored to the phone button view and shares the same GoodsDetailDate.
			SharePopWindow sharePopWindow = new SharePopWindow(ctx,ll_call_phone,goodsDetailDate);
	    	sharePopWindow.show();
		}
	}
	/**
	 * Sends the login id, token and item id as resPid; a toast appears only when the response code
	 * is "ok".
	 */
	private void addCollection(){
		HttpParams params = new HttpParams();
		params.put("userId", new Login().get().getLoginId());
		params.put("token", new Login().get().getToken());
		params.put("resPid", id);
		J.http().post(Urls.INSERTCOLLECTION,ctx, params, new HttpCallback<Respond<String>>(ctx) {
			@Override
			public void success(Respond<String> stringRespond, Call call, Response response, boolean fromCache) {
				if("ok".equals(stringRespond.getCode())){
					showToast("添加成功");
				}
			}
		});
	}
	private void removeCollection(){
		HttpParams params = new HttpParams();
		params.put("userId", new Login().get().getLoginId());
		params.put("token", new Login().get().getToken());
		// The delete request uses the key resPids, unlike resPid in the add request.
		params.put("resPids", id);
		J.http().post(Urls.DELETECOLLECTION,ctx, params, new HttpCallback<Respond<String>>(ctx) {
			@Override
			public void success(Respond<String> stringRespond, Call call, Response response, boolean fromCache) {
				if("ok".equals(stringRespond.getCode())){
					showToast("取消成功");
				}
			}
		});
	}
	//是否被收藏：0表示：没有收藏；1表示收藏
	private void getcollect(){
		// The collect state comes from the goods detail endpoint, queried with the item id and the
		// login id.
		HttpParams params = new HttpParams();
		params.put("id",id);
		params.put("userId", new Login().get().getLoginId());
		J.http().post(Urls.GOODS_DETAIL,ctx, params, new HttpCallback<Respond<GoodsDetailDate>>(ctx) {
			@Override
			public void success(Respond<GoodsDetailDate> respond, Call call, Response response, boolean fromCache) {
					// A non-"ok" code or empty data leaves collect at its current value, 0 unless
					// the user has already clicked.
					if(!"ok".equals(respond.getCode()) || respond.getData() == null) return;
					collect = respond.getData().getIs_collect();
					// Only the collected state changes the icon; a value of 0 keeps the icon the
					// layout already shows.
					if(collect == 1){
						Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.collect_true);
						iv_collect.setImageBitmap(bmp);
					}
			}
		});
	}
}
