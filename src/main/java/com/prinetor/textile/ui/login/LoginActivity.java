/*
 * Logs a user in with an account and password, stores the returned Login data and registers a push
 * alias. A NO_LOGIN extra, checked at start and again for each new intent, clears stored
 * preferences and asks the user to log in. A forgot-password dialog sends the user to the phone
 * reset screen or the email reset screen. After a successful login, and on back, the screen
 * closes.
 */
package com.prinetor.textile.ui.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.prinetor.textile.R;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.base.AbsFragmentActivity;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.Logger;
import com.prinetor.textile.common.utils.SPUtil;
import com.prinetor.textile.common.utils.WidgetUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.model.Login;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity extends AbsFragmentActivity {
    private ImageView iv_back, iv_eye;
    private TextView tv_forget_psw, tv_register;
    private Button btn_login;
    private EditText et_phone, et_psw;

    private AlertDialog dialog;
    /**
     * Intent extra key: when true, the stored data is cleared and a login prompt is shown.
     */
    public static final String NO_LOGIN="noLogin";
    Boolean nologin=false;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The flag is read again for a new intent, and stored data is cleared as in initData.
        nologin =intent.getBooleanExtra(NO_LOGIN,false);
        if (nologin){
            SPUtil.clear(ctx);
            showToast("请登录");
        }
    }

    @Override
    protected void initView() {
        tv_forget_psw = bind(R.id.tv_forget_psw);
        btn_login = bind(R.id.btn_login);
        tv_register = bind(R.id.tv_register);
        et_phone = bind(R.id.et_phone);
        et_psw = bind(R.id.et_psw);
        iv_eye = bind(R.id.iv_eye);
        iv_back = bind(R.id.iv_back);
    }

    @Override
    protected void initEvent() {
        tv_register.setOnClickListener(this);
        tv_forget_psw.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        iv_eye.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Read at start-up; onNewIntent repeats this for later intents.
        nologin = getIntent().getBooleanExtra(NO_LOGIN,false);
        if (nologin){
            SPUtil.clear(ctx);
            showToast("请登录");
        }

    }

    @Override
    public void onClick(View v) {
        if (tv_forget_psw == v) {
            showPswDialog();
        } else if (btn_login == v) {
            login();
        } else if (v == tv_register) {//注册
            gotoActivity(RegisterActivity.class, null);
        } else if (v == iv_eye) {
            WidgetUtils.eye(iv_eye, et_psw);
        } else if (v == iv_back) {
            finish();
        }
    }

    /**
     * The back key closes the screen directly and returns false instead of passing the event to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog is built once and reused; its content is set after show() and the two listeners
     * are attached again on each call.
     */
    public void showPswDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(ctx).create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_forget_psw);
        TextView left, right;
        left = window.findViewById(R.id.tv_left);
        right = window.findViewById(R.id.tv_right);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice closes the dialog before opening its screen: left opens the phone
                // reset, right the email reset.
                dialog.cancel();
                gotoActivity(ForgetPswActivity.class, null);
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                gotoActivity(ForgetPswByEmailActivity.class, null);
            }
        });
    }

    private void login() {
        String phone = et_phone.getText().toString();
        String psw = et_psw.getText().toString();

        // Only empty input is rejected here; the phone field is sent as the account, with no
        // format check.
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
            return;
        } else if (TextUtils.isEmpty(psw)) {
            showToast("密码不能为空");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("account", phone);
        params.put("password", psw);
        params.put("interFaceType", 2);

        J.http().post(Urls.LOGIN, ctx, params, new HttpCallback<Respond<Login>>(ctx) {
            @Override
            public void success(Respond<Login> respond, Call call, Response response, boolean cache) {
                // A null respond falls to the else branch, which shows a generic server-error
                // toast.
                if (respond != null && "ok".equals(respond.getCode())) {
                    Login login = respond.getData();
                    // Saves the returned login data through the Login model before the push setup
                    // and before the screen closes.
                    login.save(login);
                    showToast("登录成功！");
                    // Push is set up only for a non-zero loginId; the alias is JPUSH_ALIAS
                    // followed by the id, so id 42 gives that prefix plus "42".
                    if (login.getLoginId()!=0){
                        Logger.i("okgo", "Login 推送初始化 loginId=" + login.getLoginId());
                        JPushInterface.setDebugMode(true);
                        JPushInterface.init(LoginActivity.this);     		// 初始化 JPush
                        JPushInterface.setAlias(LoginActivity.this,0, Urls.JPUSH_ALIAS + login.getLoginId());
                    }
                    LoginActivity.this.finish();
                } else {
                    if (respond != null) {
                        DGToastUtils.showShort(getBaseContext(), respond.getMsg());
                    } else {
                        DGToastUtils.showShort(getBaseContext(), "服务器异常！");
                    }
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_login;
    }

}
