/*
 * Shows the company's registration details as read-only text, plus an editable description, all
 * loaded from the company lookup endpoint. The only write happens on the back press, which posts
 * the current text of the description box as "remark" to the update endpoint.
 */
package com.prinetor.textile.ui.my;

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
import com.prinetor.textile.model.UseById;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class MyCompanyInfoMoreActivity extends BaseFragmentActivity {
    private EditText et_company_info;
    private TextView tv_company_address,  id_company_num, id_company_deadline, id_company_date, id_company_area;

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_company_more;

    }

    @Override
    protected void initView() {
        id_company_num = (TextView) bind(R.id.id_company_num);
        id_company_deadline = (TextView) bind(R.id.id_company_deadline);
        id_company_date = (TextView) bind(R.id.id_company_date);
        id_company_area = (TextView) bind(R.id.id_company_area);
        et_company_info = (EditText) bind(R.id.et_company_info);
        tv_company_address = (TextView) bind(R.id.tv_company_address);
    }


    @Override
    protected void initData() {
        HttpParams params = new HttpParams();
        // The lookup request carries no parameters of its own.
        J.http().post(Urls.FINDCOMPANYBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx, true, true) {
            @Override
            public void success(Respond<UseById> tRespond, Call call, Response response, boolean b) {
                id_company_num.setText(tRespond.getData().getCreditNumber());
                id_company_deadline.setText(tRespond.getData().getBusinessTerm());
                id_company_date.setText(tRespond.getData().getFoundYear());
                // The area is shown only when a province name is present. City and area names are
                // joined to it with single spaces, for example "Zhejiang Hangzhou Xihu".
                if(!(tRespond.getData().getProvinceName() ==null)){
                    id_company_area.setText(tRespond.getData().getProvinceName()+" "+tRespond.getData().getCityName()+" "+tRespond.getData().getAreaName());
                }

                et_company_info.setText(tRespond.getData().getRemark());
                tv_company_address.setText(tRespond.getData().getCompanyAddress());

            }
        });
    }

    @Override
    protected void initEvent() {
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // super runs first, so the screen is already finishing when change posts the remark. The
        // save happens on every back press, whether or not the text was edited.
        super.onBackPressed();
        change();
    }

    //修改信息
   private void change(){
       HttpParams params = new HttpParams();
       // The update identifies the company by the stored login id and token, unlike the lookup
       // above, which sends neither.
       params.put("id",new Login().get().getLoginId());
       params.put("token",new Login().get().getToken());
       params.put("remark",et_company_info.getText().toString());
       J.http().post(Urls.UPDATECOMPANY, ctx, params, new HttpCallback<Respond<String>>(ctx) {
           @Override
           public void success(Respond<String> tRespond, Call call, Response response, boolean b) {
               // An "ok" reply triggers no action and other codes are ignored, so no toast or
               // result follows in either case.
               if ("ok".equals(tRespond.getCode())) {

               }
           }
       });
   }

}
