/*
 * Shows the account's business identity and offers two rows that open detail screens for the same
 * account. initData parses the "id" extra into loginId, posts it to USER2BYID and writes the
 * returned business identity name into tv_user_identify. onClick forwards the unparsed id, always
 * with type "1", to either the need screen or the service-scope screen.
 */
package com.prinetor.textile.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.model.UseById;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class MyPeopleWorkInfoActivity extends BaseFragmentActivity {

	private RelativeLayout my_info1;
	private RelativeLayout my_info2;
	private TextView tv_user_identify;
	/**
	 * Kept as the original string so both Intents in onClick can forward it unchanged.
	 */
	private String getid;

	@Override
	protected void initView() {
		my_info1 = (RelativeLayout) bind(R.id.rl_myinfo1);
		my_info2 = (RelativeLayout) bind(R.id.rl_myinfo2);
		tv_user_identify = (TextView) bind(R.id.tv_user_identify);

	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		getid = intent.getStringExtra("id");
		// Integer.parseInt throws if the extra is missing or not numeric, so no request is sent.
		int id=Integer.parseInt(getid);
		HttpParams httpParams = new HttpParams();
		httpParams.put("loginId", id);
		J.http().post(Urls.USER2BYID, ctx, httpParams, new HttpCallback<Respond<UseById>>(ctx) {
			@Override
			public void success(Respond<UseById> respond, Call call, Response response, boolean isFromCache) {
				tv_user_identify.setText(respond.getData().getBusinessIdentityName());
			}
		});

	}

	@Override
	protected void initEvent() {
		my_info1.setOnClickListener(this);
		my_info2.setOnClickListener(this);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.act_myinfo5;
	}

	@Override
	public void onClick(View v) {
		if (v == my_info1) {
			Intent intent = new Intent();
			intent.putExtra("id", getid);
			intent.putExtra("type", "1");
			intent.setClass(MyPeopleWorkInfoActivity.this, MyPeopleInfoNeedActivity.class);
			startActivity(intent);
		} else if (v == my_info2) {
			Intent intent = new Intent();
			intent.putExtra("id", getid);
			// Type "1" makes the service-scope screen load its service area from FINDCOMPANY2BYID.
			intent.putExtra("type", "1");
			intent.setClass(MyPeopleWorkInfoActivity.this, MyPeopleInfoServiceActivity.class);
			startActivity(intent);
		}
	}
}
