/*
 * Shows four profile fields and lets the user edit each one on its own screen. initData fetches
 * the current values from the server using the stored login id and token, and fills the four
 * labels when the server answers "ok". Each row click starts one editor activity with a request
 * code from 1 to 4. onActivityResult applies a result only when its result code equals the request
 * code; it then copies the named extra into both the matching field and its label.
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
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.UseById;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class MyMoreActivity extends BaseFragmentActivity {

    private RelativeLayout rl_city,rl_work,rl_like,rl_group;
    private TextView tv_city,tv_work,tv_like,tv_group;
    /**
     * These hold only the values returned by the editor screens; the labels filled by loadDate
     * come straight from the response and are not stored here.
     */
    private String nativePlace,post,hobby,orginazation;
    @Override
    protected void initView() {
        rl_city=bind(R.id.rl_mymore_city);
        rl_work=bind(R.id.rl_mymore_work);
        rl_like= bind(R.id.rl_mymore_like);
        rl_group= bind(R.id.rl_mymore_group);
        tv_city=bind(R.id.tv_mymore_city);
        tv_work=bind(R.id.tv_mymore_work);
        tv_like=bind(R.id.tv_mymore_like);
        tv_group=bind(R.id.tv_mymore_group);
    }

    @Override
    protected void initData() {
        loadDate();
    }

    @Override
    protected void initEvent() {
        rl_city.setOnClickListener(this);
        rl_work.setOnClickListener(this);
        rl_like.setOnClickListener(this);
        rl_group.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Request codes 1 to 4 must match the result codes the editor screens pass to setResult;
        // MyMore4Activity, for example, returns 4.
        if(v==rl_city){
            startActivityForResult(new Intent(this,MyMore1Activity.class),
                    1);
        }else if(v==rl_work){
            startActivityForResult(new Intent(this,MyMore2Activity.class),
                    2);
        }else if(v==rl_like){
            startActivityForResult(new Intent(this,MyMore3Activity.class),
                    3);
        }else if(v==rl_group){
            startActivityForResult(new Intent(this,MyMore4Activity.class),
                    4);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must match. For example, MyMore4Activity's setResult(4, data) arrives here
        // with requestCode 4 and resultCode 4, so the "orginazation" extra is read. Leaving an
        // editor with back gives RESULT_CANCELED (0), so no branch runs and a possibly null data
        // is never touched.
        if(requestCode==1&&resultCode==1){
            nativePlace = data.getStringExtra("nativePlace");
            tv_city.setText(nativePlace);
        }
        if(requestCode==2&&resultCode==2){
            post = data.getStringExtra("post");
            tv_work.setText(post);
        }
        if(requestCode==3&&resultCode==3){
            hobby = data.getStringExtra("hobby");
            tv_like.setText(hobby);
        }
        if(requestCode==4&&resultCode==4){
            orginazation = data.getStringExtra("orginazation");
            tv_group.setText(orginazation);
        }
    }

    private void loadDate(){
        HttpParams params=new HttpParams();
        params.put("loginId",new Login().get().getLoginId());
        params.put("token",new Login().get().getToken());
        J.http().post(Urls.USERBYID, ctx,params,new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> respond, Call call, Response response, boolean isFromCache) {
                // Labels are filled only on code "ok"; any other code leaves them as they were
                // laid out.
                if("ok".equals(respond.getCode())){
                    tv_city.setText(respond.getData().getNativePlace());
                    tv_work.setText(respond.getData().getPost());
                    tv_like.setText(respond.getData().getHobby());
                    tv_group.setText(respond.getData().getOrginazation());
                }
            }
        });
    }
    @Override
    protected int getContentViewId() {
        return R.layout.act_my_more;
    }
}
