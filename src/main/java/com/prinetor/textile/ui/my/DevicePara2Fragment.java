/*
 * Fragment for the needle-part step of a device form. It fills its fields from a CjGoods passed in
 * the fragment arguments. It then requests five dictionary lists, each by name from the same
 * endpoint, and offers their codes as dropdown suggestions. Needle type is picked from two fixed
 * options in a custom dialog. A caller invokes loadDate with its own HttpParams, which validates
 * the inputs and copies them in only when every rule passes.
 */
package com.prinetor.textile.ui.my;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragment;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.model.CjGoods;
import com.prinetor.textile.model.DIC;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DevicePara2Fragment extends BaseFragment {

	private LinearLayout ll_zjlx;
	private TextView tv_zjlx;
	private AutoCompleteTextView et_czxh, et_zx, et_cjp, et_dsz, et_tqp;
	/**
	 * Reassigned each time the dialog opens; the confirm listener reads whichever pair belongs to
	 * the dialog it was attached with.
	 */
	private RadioButton btn1, btn2;
	private HttpParams publishParams;
	/**
	 * Each list starts empty, is filled by one dictionary request, and backs the adapter of the
	 * same prefix.
	 */
	private List<String> NEEDLE_MODEL_LIST = new ArrayList<String>();
	private List<String> CORE_NEEDLE_LIST = new ArrayList<String>();
	private List<String> SINKER_LIST = new ArrayList<String>();
	private List<String> GUIDE_NEEDLE_LIST = new ArrayList<String>();
	private List<String> KNOCKOVER_BIT_LIST = new ArrayList<String>();
	ArrayAdapter<String> NEEDLE_MODEL_ADAPTER, CORE_NEEDLE_ADAPTER, SINKER_ADAPTER, GUIDE_NEEDLE_ADAPTER,KNOCKOVER_BIT_ADAPTER;

	private CjGoods cjGoods;

	@Override
	protected int getContentViewId() {
		return R.layout.fra_devicepara2;
	}

	@Override
	protected void initView() {
		ll_zjlx = (LinearLayout) bind(R.id.ll_zjlx);
		tv_zjlx = (TextView) bind(R.id.tv_zjlx);
		et_czxh = (AutoCompleteTextView) bind(R.id.et_czxh);
		et_zx = (AutoCompleteTextView) bind(R.id.et_zx);
		et_cjp = (AutoCompleteTextView) bind(R.id.et_cjp);
		et_dsz = (AutoCompleteTextView) bind(R.id.et_dsz);
		et_tqp = (AutoCompleteTextView) bind(R.id.et_tqp);
	}

	@Override
	protected void initData() {
		publishParams = (HttpParams) getActivity().getIntent().getSerializableExtra("bean1");
		// The fragment must be created with an arguments bundle; getArguments() returning null
		// would throw here.
		cjGoods = (CjGoods) this.getArguments().getSerializable("cjGoods");

		// A null cjGoods leaves every field blank, so the same screen serves both new and existing
		// entries.
		if (cjGoods != null) {
			tv_zjlx.setText(cjGoods.getZjlx());
			et_czxh.setText(cjGoods.getGroove());
			et_zx.setText(cjGoods.getZx());
			et_cjp.setText(cjGoods.getCjp());
			et_dsz.setText(cjGoods.getDsz());
			et_tqp.setText(cjGoods.getTqp());
		}
		// The five requests are independent, so each field gets its suggestions whenever its own
		// response arrives, in any order.
		getNEEDLE_MODEL();
		getCORE_NEEDLE();
		getSINKER();
		getGUIDE_NEEDLE();
		getKNOCKOVER_BIT();
	}

	@Override
	protected void initEvent() {
		ll_zjlx.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == ll_zjlx) {
			// The two literal options are both what the dialog shows and the exact text stored in
			// tv_zjlx, so preselection works by string equality.
			showAlertDialog("槽针", "舌针",tv_zjlx);
		}
	}

	/**
	 * 自定义弹出窗调用
	 * 
	 * @param set1
	 *            设置选项1
	 * @param set2
	 *            设置选项2
	 * @param e
	 *            控件
	 */
	private void showAlertDialog(final String set1, final String set2, final TextView e) {

		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
		View view = View.inflate(getActivity(), R.layout.item_setwdcj1, null);
		final TextView btnLeft = (TextView) view.findViewById(R.id.tv_left1);
		final TextView btnRight = (TextView) view.findViewById(R.id.tv_right1);
		TextView set1_tv = (TextView) view.findViewById(R.id.tv_set1);
		TextView set2_tv = (TextView) view.findViewById(R.id.tv_set2);
		set1_tv.setText(set1);
		set2_tv.setText(set2);
		btn1 = (RadioButton) view.findViewById(R.id.rb_1);
		btn2 = (RadioButton) view.findViewById(R.id.rb_2);
		builder.setView(view);
		// Only decides which radio button starts checked; with text matching neither option, both
		// stay unchecked.
		if (e.getText().toString() != "" && e.getText().toString() != null) {

			if (e.getText().toString().equals(set1)) {

				btn1.setChecked(true);
			}
			if (e.getText().toString().equals(set2)) {
				btn2.setChecked(true);
			}
		}
		// The dialog is shown before the buttons are wired, because their listeners need the
		// AlertDialog reference to dismiss it.
		final AlertDialog dialog = builder.show();
		btnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm writes the checked option into the target view, so reopening the dialog
				// preselects it again.
				if (btn1.isChecked()) {
					e.setText(set1);
					dialog.dismiss();
				} else if (btn2.isChecked()) {
					e.setText(set2);
					dialog.dismiss();
				}
				else {
					// With nothing checked the type is cleared, and loadDate will then reject the
					// form for an empty needle type.
					e.setText("");
					dialog.dismiss();

				}
			}
		});

	}

	/**
	 * Checks rules in a fixed order and stops at the first failure, showing one toast and
	 * returning false without touching params. Needle model and type are required; the other four
	 * fields may be empty, but if filled must be 2 to 30 characters.
	 */
	public boolean loadDate(HttpParams params) {
		if (TextUtils.isEmpty(et_czxh.getText().toString())) {
			showToast("针件部位-针件型号不能为空");
			return false;
		} else if (et_czxh.getText().toString().length() < 2 || et_czxh.getText().toString().length() > 30) {
			showToast("针件部位-针件型号长度限制为2到30位");
			return false;
		} else if (TextUtils.isEmpty(tv_zjlx.getText().toString())) {
			showToast("针件部位-针件类型不能为空");
			return false;
		} else if (!TextUtils.isEmpty(et_zx.getText().toString())
				&& (et_zx.getText().toString().length() < 2 || et_zx.getText().toString().length() > 30)) {
			showToast("针件部位-针芯长度限制为2到30位");
			return false;
		} else if (!TextUtils.isEmpty(et_cjp.getText().toString())
				&& (et_cjp.getText().toString().length() < 2 || et_cjp.getText().toString().length() > 30)) {
			showToast("针件部位-沉降片长度限制为2到30位");
			return false;
		} else if (!TextUtils.isEmpty(et_dsz.getText().toString())
				&& (et_dsz.getText().toString().length() < 2 || et_dsz.getText().toString().length() > 30)) {
			showToast("针件部位-导纱针长度限制为2到30位");
			return false;
		} else if (!TextUtils.isEmpty(et_tqp.getText().toString())
				&& (et_tqp.getText().toString().length() < 2 || et_tqp.getText().toString().length() > 30)) {
			showToast("针件部位-脱圈片长度限制为2到30位");
			return false;
		}

		// The needle-model field is sent under the key "groove", matching the CjGoods getter used
		// to prefill it.
		params.put("zjlx", tv_zjlx.getText().toString());
		params.put("zx", et_zx.getText().toString());
		params.put("cjp", et_cjp.getText().toString());
		params.put("dsz", et_dsz.getText().toString());
		params.put("tqp", et_tqp.getText().toString());
		params.put("groove", et_czxh.getText().toString());

		return true;
	}

	private void getNEEDLE_MODEL() {
		HttpParams param = new HttpParams();
		param.put("name", "NEEDLE_MODEL");
		J.http().post(Urls.GET_DIC_LIST, ctx, param, new HttpCallback<Respond<List<DIC>>>(ctx, true, true) {

			@Override
			public void success(Respond<List<DIC>> respond, Call call, Response response, boolean isFromCache) {
				// Blank codes are skipped so the dropdown never shows empty rows.
				for (int i = 0; i < respond.getData().size(); i++) {
					if (!TextUtils.isEmpty(respond.getData().get(i).getCode()))
						NEEDLE_MODEL_LIST.add(respond.getData().get(i).getCode());
				}
				// The application context is used, so the adapter does not depend on the Activity
				// beyond this call.
				NEEDLE_MODEL_ADAPTER = new ArrayAdapter<String>(getActivity().getApplicationContext(),
						R.layout.item_text1, NEEDLE_MODEL_LIST);
				et_czxh.setAdapter(NEEDLE_MODEL_ADAPTER);
				// The listener is attached only after suggestions exist, so touching the field
				// before the response opens no dropdown.
				et_czxh.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						et_czxh.showDropDown();
						// Returning false lets the field still handle the touch normally (focus,
						// cursor) while the dropdown opens.
						return false;
					}
				});
			}
		});
	}

	/**
	 * Same flow as getNEEDLE_MODEL, with dictionary name CORE_NEEDLE feeding the optional
	 * core-needle field.
	 */
	private void getCORE_NEEDLE() {
		HttpParams param = new HttpParams();
		param.put("name", "CORE_NEEDLE");
		J.http().post(Urls.GET_DIC_LIST, ctx, param,
				new HttpCallback<Respond<List<DIC>>>(ctx, true, true) {

					@Override
					public void success(Respond<List<DIC>> respond, Call call, Response response, boolean isFromCache) {
						for (int i = 0; i < respond.getData().size(); i++) {
							if (!TextUtils.isEmpty(respond.getData().get(i).getCode()))
								CORE_NEEDLE_LIST.add(respond.getData().get(i).getCode());
						}
						CORE_NEEDLE_ADAPTER = new ArrayAdapter<String>(getActivity().getApplicationContext(),
								R.layout.item_text1, CORE_NEEDLE_LIST);
						et_zx.setAdapter(CORE_NEEDLE_ADAPTER);
						et_zx.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								et_zx.showDropDown();
								return false;
							}
						});
					}
				});
	}

	/**
	 * Same flow, with dictionary SINKER feeding the optional sinker field.
	 */
	private void getSINKER() {
		HttpParams param = new HttpParams();
		param.put("name", "SINKER");
		J.http().post(Urls.GET_DIC_LIST, ctx, param,
				new HttpCallback<Respond<List<DIC>>>(ctx, true, true) {

					@Override
					public void success(Respond<List<DIC>> respond, Call call, Response response, boolean isFromCache) {
						for (int i = 0; i < respond.getData().size(); i++) {
							if (!TextUtils.isEmpty(respond.getData().get(i).getCode()))
								SINKER_LIST.add(respond.getData().get(i).getCode());
						}
						SINKER_ADAPTER = new ArrayAdapter<String>(getActivity().getApplicationContext(),
								R.layout.item_text1, SINKER_LIST);
						et_cjp.setAdapter(SINKER_ADAPTER);
						et_cjp.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								et_cjp.showDropDown();
								return false;
							}
						});
					}
				});
	}

	/**
	 * Same flow, with dictionary GUIDE_NEEDLE feeding the optional guide-needle field.
	 */
	private void getGUIDE_NEEDLE() {
		HttpParams param = new HttpParams();
		param.put("name", "GUIDE_NEEDLE");
		J.http().post(Urls.GET_DIC_LIST, ctx, param,
				new HttpCallback<Respond<List<DIC>>>(ctx, true, true) {

					@Override
					public void success(Respond<List<DIC>> respond, Call call, Response response, boolean isFromCache) {
						for (int i = 0; i < respond.getData().size(); i++) {
							if (!TextUtils.isEmpty(respond.getData().get(i).getCode()))
								GUIDE_NEEDLE_LIST.add(respond.getData().get(i).getCode());
						}
						GUIDE_NEEDLE_ADAPTER = new ArrayAdapter<String>(getActivity().getApplicationContext(),
								R.layout.item_text1, GUIDE_NEEDLE_LIST);
						et_dsz.setAdapter(GUIDE_NEEDLE_ADAPTER);
						et_dsz.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								et_dsz.showDropDown();
								return false;
							}
						});
					}
				});
	}
	
	
	/**
	 * Same flow, with dictionary KNOCKOVER_BIT feeding the optional knockover field; loadDate
	 * sends that field under the key "tqp".
	 */
	private void getKNOCKOVER_BIT() {
		HttpParams param = new HttpParams();
		param.put("name", "KNOCKOVER_BIT");
		J.http().post(Urls.GET_DIC_LIST, ctx, param,
				new HttpCallback<Respond<List<DIC>>>(ctx, true, true) {

					@Override
					public void success(Respond<List<DIC>> respond, Call call, Response response, boolean isFromCache) {
						for (int i = 0; i < respond.getData().size(); i++) {
							if (!TextUtils.isEmpty(respond.getData().get(i).getCode()))
								KNOCKOVER_BIT_LIST.add(respond.getData().get(i).getCode());
						}
						KNOCKOVER_BIT_ADAPTER = new ArrayAdapter<String>(getActivity().getApplicationContext(),
								R.layout.item_text1, KNOCKOVER_BIT_LIST);
						et_tqp.setAdapter(KNOCKOVER_BIT_ADAPTER);
						et_tqp.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								et_tqp.showDropDown();
								return false;
							}
						});
					}
				});
	}
	

}
