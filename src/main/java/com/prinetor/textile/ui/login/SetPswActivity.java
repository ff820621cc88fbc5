/*
 * Final registration step. It takes the registration HttpParams ("bean1") and the
 * person-or-company flag ("bean2") built by earlier screens, then checks the two password fields.
 * If the checks pass, it adds the password and device fields and posts to the personal or company
 * register URL. On an "ok" reply it saves the returned Login and shows a dialog whose two buttons
 * lead onward. Any other reply toasts the server message.
 */
package com.prinetor.textile.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.SystemUtil;
import com.prinetor.textile.common.utils.WidgetUtils;
import com.prinetor.textile.dgnewrelease.MainActivity;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.ui.my.MyApplyActivity;
import com.prinetor.textile.ui.my.MyCompanyApplyActivity;
import com.lzy.okgo.model.HttpParams;

import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 设置密码
 */
public class SetPswActivity extends BaseFragmentActivity {
	@Override
	protected int getContentViewId() {
		return R.layout.act_set_psw;
	}

	private HttpParams registerParams;
	private Button btn_finish;
	private EditText et_psw;
	private EditText et_psw_again;
	private ImageView iv_eye;
	private ImageView iv_eye_again;

	@Override
	protected void initView() {
		btn_finish = bind(R.id.btn_finish);
		et_psw = bind(R.id.et_psw);
		et_psw_again = bind(R.id.et_psw_again);
		iv_eye = bind(R.id.iv_eye);
		iv_eye_again = bind(R.id.iv_eye_again);
	}

	@Override
	protected void initEvent() {
		btn_finish.setOnClickListener(this);
		iv_eye.setOnClickListener(this);
		iv_eye_again.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// register later adds fields to this same object and sends it, so everything set on
		// earlier screens travels with the password.
		registerParams = (HttpParams) getIntent().getSerializableExtra("bean1");
		// The Boolean is unboxed into the primitive field. A missing "bean2" extra therefore
		// throws a NullPointerException here.
		isPerson = (Boolean) getIntent().getSerializableExtra("bean2");
	}

	@Override
	public void onClick(View v) {
		if (btn_finish == v) {
			register();
		} else if (v == iv_eye) {
			WidgetUtils.eye(iv_eye, et_psw);
		} else if (v == iv_eye_again) {
			WidgetUtils.eye(iv_eye_again, et_psw_again);
		}
	}

	private void register() {
		String psw = et_psw.getText().toString();
		String pswAgain = et_psw_again.getText().toString();
		// Inclusive bounds on the first field. For example, 5 characters is rejected, and 6 or 16
		// is accepted.
		if (psw.length() < 6 || psw.length() > 16) {
			showToast("密码只能为6-16位");
			return;
		}
		// Requires at least one ASCII letter anywhere in the text. For example, "123456" fails and
		// "a12345" passes.
		Pattern p = Pattern.compile(".*[a-zA-Z]+.*");
		if (!p.matcher(et_psw_again.getText().toString()).matches()) {
			showToast("密码必须为字母加数字");
			return;
		}
		// Runs after the length and letter checks, so a pair that reaches the post is equal, 6 to
		// 16 characters long, and contains a letter.
		if (!psw.equals(pswAgain)) {
			showToast("两次输入的密码不一致");
			return;
		}
		// Added only after all checks pass, so a rejected attempt leaves registerParams untouched.
		registerParams.put("password", psw);
		registerParams.put("interFaceType", 2);
		registerParams.put("moblieType", SystemUtil.getSystemModel());
		// The same flag later decides whether a personal or a company authentication screen is
		// offered.
		String url = isPerson?Urls.USER_REGISTER:Urls.COMPANY_REGISTER;
		J.http().post(url, ctx, registerParams, new HttpCallback<Respond<Login>>(ctx) {
			@Override
			public void success(Respond<Login> t, Call call, Response response, boolean isFromCache) {
				// Only "ok" saves the login and opens the dialog. Any other code toasts the server
				// message and stays on this screen.
				if ("ok".equals(t.getCode())) {
					Login login = t.getData();
					// Saved before the dialog opens, so the login is stored whichever button is
					// pressed.
					login.save(login);

					// 弹出对话框告知
					String s = isPerson ? "进行个人认证" : "进行企业认证";
					// Both buttons open the main screen and close this one. The second also opens
					// the personal or company authentication screen on top of the main screen.
					showDialog(SetPswActivity.this, "提示", "恭喜您！完成注册！您可以进一步了解我们。", new CallBack() {

						@Override
						public void suc(Object obj) {
							gotoActivity(MainActivity.class, null);
							SetPswActivity.this.finish();
						}
					}, "随便逛逛", new CallBack() {
						@Override
						public void suc(Object obj) {
							gotoActivity(MainActivity.class, null);
							if (isPerson) {
								gotoActivity(MyApplyActivity.class, null);
							} else {
								gotoActivity(MyCompanyApplyActivity.class, null);
							}
							SetPswActivity.this.finish();
						}
					}, s);

				} else {
					showToast(t.getMsg());
				}
			}
		});
	}

	/**
	 * The default of true lasts only until initData overwrites it from the "bean2" extra.
	 */
	private boolean isPerson = true;
}
