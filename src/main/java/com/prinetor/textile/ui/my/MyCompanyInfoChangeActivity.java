/*
 * Edits one company field chosen by the caller. The launching intent supplies the field label in
 * "text" and the current value in "info". The label picks the input hint and, on save, decides
 * which of four fields takes the edited text and which result code from 1 to 4 is used. changeDate
 * posts all four fields to the company update endpoint. Only an "ok" reply sets the result,
 * carrying that one field as an extra, and closes the screen.
 */
package com.prinetor.textile.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.model.Login;
import com.lzy.okgo.model.HttpParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

public class MyCompanyInfoChangeActivity extends BaseFragmentActivity {
    private TextView  tv_save, tv_conpany_change_title,tv_conpany_change_name;
    private EditText et_conpany_change;
    /**
     * text is the field label and must exactly match one of the four labels for a save to store
     * anything; info only seeds the edit box.
     */
    private String text,info;
    /**
     * The four value fields start null and are set only in onClick, so a save sends null for every
     * field not edited on this screen.
     */
    private String registeredCaptital;
    private String registeredAddress;
    private String legalRepresentative;
    private String website;
    /**
     * type doubles as the result code given to setResult, and it stays 0 if the label matches none
     * of the four branches.
     */
    private int type;

    @Override
    protected int getContentViewId() {
        return R.layout.act_mycompany_change;

    }

    @Override
    protected void initView() {
        tv_save = (TextView) bind(R.id.tv_more2_save);
        et_conpany_change = (EditText) bind(R.id.et_conpany_change);
        tv_conpany_change_title = (TextView)bind(R.id.tv_conpany_change_title);
        tv_conpany_change_name = (TextView) bind(R.id.tv_conpany_change_name);
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        text = intent.getStringExtra("text");
        info = intent.getStringExtra("info");
        et_conpany_change.setText(info);
        tv_conpany_change_title.setText(text+"修改");
        tv_conpany_change_name.setText(text);
        if(text.equals("注册资本")){
            et_conpany_change.setHint("例如“2000万”或者“2亿”，需写上单位");
        }
        if(text.equals("网址")){
            et_conpany_change.setHint("以“http://”开头");
        }

    }

    @Override
    protected void initEvent() {
        tv_save.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v==tv_save){
            if(text.equals("注册资本")){
                  registeredCaptital = et_conpany_change.getText().toString();
                  type = 1;
            }else if(text.equals("注册地址")){
                  registeredAddress = et_conpany_change.getText().toString();
                  type = 2;
            }else if(text.equals("法人代表")){
                  legalRepresentative = et_conpany_change.getText().toString();
                  type = 3;
            }else if(text.equals("网址")){
                // An empty website skips the format check and is saved as an empty string, which
                // clears the stored value.
                if(!(et_conpany_change.getText().length()==0)){

                String urlRegex = "^([hH][tT]{2}[pP]:\\/\\/|[hH][tT]{2}[pP][sS]:\\/\\/)(([A-Za-z0-9-~]+)\\.)+([A-Za-z0-9-~\\/])+$";
                Pattern p = Pattern.compile(urlRegex);
                Matcher m = p.matcher(et_conpany_change.getText().toString());
                boolean matches = m.matches();
                if (!matches) {
                    showToast("网址格式不正确");
                    return;
                }
                website = et_conpany_change.getText().toString();
                type = 4;
                }else {
                    website = et_conpany_change.getText().toString();
                    type = 4;
                }
            }
            // This runs for every save click not rejected above, even when the label matched no
            // branch.
            changeDate();

        }
    }

    //修改信息
    private void changeDate(){
        final HttpParams params = new HttpParams();
        // The login id and token come from the stored Login record and identify whose company is
        // updated.
        params.put("id",new Login().get().getLoginId());
        params.put("token",new Login().get().getToken());
        params.put("registeredCaptital",registeredCaptital);
        params.put("registeredAddress", registeredAddress);
        params.put("legalRepresentative", legalRepresentative);
        params.put("website", website);
        J.http().post(Urls.UPDATECOMPANY, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> tRespond, Call call, Response response, boolean b) {
                // On any other code no result is set and the screen stays open, so the user can
                // try again.
                if ("ok".equals(tRespond.getCode())) {
                    showToast("修改成功");
                    Intent intent = new Intent();
                    if(type==1){
                        intent.putExtra("registeredCaptital",registeredCaptital);
                    }else if(type==2){
                        intent.putExtra("registeredAddress", registeredAddress);
                    }else if(type==3){
                        intent.putExtra("legalRepresentative", legalRepresentative);
                    }else if(type==4){
                        intent.putExtra("website", website);
                    }
                    // The caller reads the result code to know which single extra is present; for
                    // example, a website save returns code 4 with the extra "website".
                    setResult(type,intent);
                    // Going back after setResult closes the screen, so the caller receives the
                    // code and the intent.
                    MyCompanyInfoChangeActivity.this.onBackPressed();
                }
            }
        });
    }

}
