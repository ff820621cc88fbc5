/*
 * Edits one text field of the user's profile and hands it back to the caller as an activity
 * result. launch stores the field type as "commType" and the current value as "commString", and
 * uses the type as the request code. initData prefills the editor and picks the title and hint
 * from the type. On save, type 0 sends the text to the server as the nickname through changeDate.
 * Any other type returns the text with RESULT_OK without a network call.
 */
package com.prinetor.textile.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.utils.ContainsEmojiEditText;
import com.prinetor.textile.model.Login;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class Myinfo2Activity extends BaseFragmentActivity {

    private FrameLayout fl_back;
    private ContainsEmojiEditText et_name;
    private TextView tv_info2_save;
    /**
     * Value the screen opened with; save is ignored while the text still equals it.
     */
    private String commString;
    private TextView tv_title;
    /**
     * Field type from DGConstant; 0 when the extra is missing, which routes save to the server
     * path.
     */
    private int commType;

    public static void launch(Activity ctx, int infoType, String commString){
        Intent intent = new Intent(ctx, Myinfo2Activity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("commType", infoType);
        bundle.putString("commString", commString);
        intent.putExtras(bundle);
        // infoType doubles as the request code, so the caller's onActivityResult can tell which
        // field came back; a negative value would mean no result is delivered.
        ctx.startActivityForResult(intent, infoType);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_info2;
    }

    @Override
    protected void initView() {
        et_name = (ContainsEmojiEditText) bind(R.id.et_info2_name);
        tv_info2_save = (TextView) bind(R.id.tv_info2_save);
        fl_back = (FrameLayout) bind(R.id.fl_back);
        tv_title = (TextView) bind(R.id.tv_title);
    }

    @Override
    protected void initData() {
        // A missing intent or missing extras leave the editor empty and keep the layout's default
        // title and hint.
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                commString = extras.getString("commString");
                commType = extras.getInt("commType");
                if (!TextUtils.isEmpty(commString)) {
                    et_name.setText(commString);
                }
                // Each known type sets its own title and hint; a type matching no case, including
                // 0, keeps the layout defaults.
                switch (commType) {
                    case DGConstant.PERSONAL_NICK_ANME:
                        tv_title.setText(getString(R.string.nickname_hit));
                        et_name.setHint(getString(R.string.please_input_nickname_hit));
                        break;
                    case DGConstant.PERSONAL_CONTACT:
                        tv_title.setText(getString(R.string.telephone_hit));
                        et_name.setHint(getString(R.string.please_input_telephone_hit));
                        break;
                    case DGConstant.PERSONAL_EMAIL:
                        tv_title.setText(getString(R.string.email_hit));
                        et_name.setHint(getString(R.string.please_input_email_hit));
                        break;
                    case DGConstant.PERSONAL_QQ:
                        tv_title.setText(getString(R.string.qq_hit));
                        et_name.setHint(getString(R.string.please_input_qq_hit));
                        break;
                    case DGConstant.PERSONAL_WX:
                        tv_title.setText(getString(R.string.wx_hit));
                        et_name.setHint(getString(R.string.please_input_wx_hit));
                        break;
                    case DGConstant.PERSONAL_HOBBY://兴趣爱好
                        tv_title.setText(getString(R.string.personal_hobby_hit));
                        et_name.setHint(getString(R.string.personal_hobby_hit));
                        break;
                    case DGConstant.PERSONAL_ASSOCIATION://个人工会
                        tv_title.setText(getString(R.string.personal_association));
                        et_name.setHint(getString(R.string.personal_association));
                        break;

                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void initEvent() {
        fl_back.setOnClickListener(this);
        tv_info2_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == fl_back) {
           finish();
        }
        if (v == tv_info2_save) {
            // Empty text, or text equal to the original, does nothing and the screen stays open.
            if (!TextUtils.isEmpty(et_name.getText()) && !et_name.getText().toString().equals(commString)) {
                if (commType == 0) {
                    // Started by MyinfoActivity with no commType: the nickname is saved here and
                    // comes back as result 5.
                    changeDate();
                    return;
                }
                // Any non-zero type returns the new text as "commString" with RESULT_OK; no
                // request is made here.
                commString = et_name.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("commString", commString);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }


    /**
     * Sends the entered text as the nickname. On an "ok" reply it returns result code 5 with the value
     * under "nickName".
     */
    private void changeDate() {
        // Captured as final so the callback returns exactly the text that was sent, even if the
        // field changes while the request runs.
        final String nickName = et_name.getText().toString();
        HttpParams params = new HttpParams();
        params.put("id", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        params.put("nickName", nickName);
        J.http().post(Urls.UPDATEUSER, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> reponse, Call call, Response response, boolean isCache) {
                // Only an "ok" reply sets the result and leaves; otherwise the screen stays open
                // with the entered text.
                if ("ok".equals(reponse.getCode())) {
                    showToast("修改成功");
                    commString = nickName;
                    Intent intent = new Intent();
                    intent.putExtra("nickName", commString);
                    setResult(5, intent);
                    // setResult must come before the screen is left so the caller receives code 5.
                    onBackPressed();
                }
            }
        });
    }
}
