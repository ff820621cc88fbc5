/*
 * Profile screen for another user, either an individual or a company. initData takes the name,
 * auth badge and sales figures straight from intent extras. The "usertype" extra then picks
 * whether loadDate or loadCompanyDate queries the server; their callbacks fill origin, post,
 * hobby, organisation and logo, and they store phoneNumber. onClick routes the dial, contact,
 * work-info and chat controls using the shared getid, id, usertype, User_type and phoneNumber
 * fields.
 */
package com.prinetor.textile.ui.my;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.model.UseById;
import com.prinetor.textile.ui.home.ChatActivity;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class MyPeopleInfoActivity extends BaseFragmentActivity {

    private TextView tv_my_identify;
    private RelativeLayout rl_myinfo_contact;
    private RelativeLayout rl_myworkinfo;
    private TextView tv_name;
    private TextView tv_nativeplace;
    private TextView tv_work;
    private TextView tv_group;
    private TextView tv_hobby;
    /**
     * Integer form of the "id" extra. It is sent as loginId and handed to the chat screen as
     * beChater.
     */
    private int id;
    private TextView tv_title;
    private TextView tv_mouth_acount;
    private TextView tv_year_acount;
    private TextView tv_mon_time;
    private TextView tv_year_time;
    private ImageView iv_my_textbg;
    private ImageView iv_collect;
    private ImageView iv_my_logo;
    private TextView tv_collect;
    /**
     * Parsed from the "usertype" extra. 1 selects the individual endpoint and screens, and 2
     * selects the company ones. Any other value loads nothing and leaves the contact and work-info
     * rows without an action.
     */
    private int usertype;

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_peopleinfo;
    }

    @Override
    protected void initView() {
        tv_title = (TextView) bind(R.id.tv_myhotpeople_name_title);
        tv_name = (TextView) bind(R.id.tv_people_name);
        tv_nativeplace = (TextView) bind(R.id.tv_my_peoplecity);
        tv_work = (TextView) bind(R.id.tv_my_peoplework);
        tv_group = (TextView) bind(R.id.tv_my_peoplegroup);
        tv_hobby = (TextView) bind(R.id.tv_my_peoplehobby);
        tv_my_identify = (TextView) bind(R.id.tv_my_identify);
        iv_my_textbg = (ImageView) bind(R.id.iv_my_textbg);
        ll_call = (LinearLayout) bind(R.id.ll_callphone);
        tv_mouth_acount = (TextView) bind(R.id.tv_month_num);
        tv_year_acount = (TextView) bind(R.id.tv_month_year);
        tv_mon_time = (TextView) bind(R.id.tv_month_time);
        tv_year_time = (TextView) bind(R.id.tv_year_time);
        rl_myinfo_contact = (RelativeLayout) bind(R.id.rl_myinfo_contact);
        iv_my_logo = (ImageView) bind(R.id.iv_my_logo);
        rl_myworkinfo = (RelativeLayout) bind(R.id.rl_myworkinfo);
        ll_chat = (LinearLayout) bind(R.id.ll_chat);
    }

    private String getid;
    private LinearLayout ll_call;
    /**
     * Stays null until a load callback succeeds, and is replaced on every successful response.
     */
    private String phoneNumber;
    /**
     * Raw "User_type" extra, used for the auth badge and the chat label. It is separate from
     * usertype, which chooses endpoints and screens.
     */
    private String User_type;

    private LinearLayout ll_chat;

    @Override
    protected void initData() {
        Intent intent = getIntent();

        getid = intent.getStringExtra("id");
        String Is_auth = intent.getStringExtra("Is_auth");
        User_type = intent.getStringExtra("User_type");
        String mouth_conunt = intent.getStringExtra("mouth_conunt");
        String Total_sell_amoun = intent.getStringExtra("Total_sell_amoun");
        String mouth_num = intent.getStringExtra("mouth_num");
        String total_num = intent.getStringExtra("total_num");
        String name = intent.getStringExtra("name");
        String key = intent.getStringExtra("usertype");
        // Both values are parsed before any view is touched, so a missing or non-numeric
        // "usertype" or "id" extra throws NumberFormatException here.
        usertype = Integer.parseInt(key);
        id = Integer.parseInt(getid);
        // Is_auth and User_type must be non-null or equals throws. Example: Is_auth "1" with
        // User_type "3" matches neither inner branch, so the badge keeps its layout default.
        if (Is_auth.equals("1")) {
            if (User_type.equals("1")) {
                tv_my_identify.setText("个人认证");
                iv_my_textbg.setImageResource(R.mipmap.auth_yes);
            }
            if (User_type.equals("2")) {
                tv_my_identify.setText("企业认证");
                iv_my_textbg.setImageResource(R.mipmap.my_company_bg);
            }

        } else {
            tv_my_identify.setText("未认证");
            iv_my_textbg.setImageResource(R.mipmap.auth_no);
        }

        // The four figures are shown exactly as the sender formatted them, with no parsing or
        // rounding.
        tv_mouth_acount.setText(mouth_conunt);
        tv_year_acount.setText(Total_sell_amoun);
        tv_mon_time.setText(mouth_num);
        tv_year_time.setText(total_num);
        tv_title.setText(name);
        tv_name.setText(name);
        // Example: usertype 2 queries FINDCOMPANY2BYID, while usertype 3 triggers no request at
        // all.
        if (usertype == 1) {
            loadDate();
        } else if (usertype == 2) {
            loadCompanyDate();
        }
    }

    @Override
    protected void initEvent() {
        // All four controls share this activity as listener, and onClick tells them apart by
        // reference identity.
        ll_call.setOnClickListener(this);
        rl_myinfo_contact.setOnClickListener(this);
        rl_myworkinfo.setOnClickListener(this);
        ll_chat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == ll_call) {
            // 用intent启动拨打电话
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + (phoneNumber != null ? phoneNumber : "")));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } else if (v == rl_myinfo_contact) {
            if (usertype == 1) {
                gotoActivity(MyPeopleContactActivity.class, "id", getid);
            } else if (usertype == 2) {
                gotoActivity(MyCompanyInfoContactActivity.class, "id", getid);

            }

        } else if (v == rl_myworkinfo) {
            if (usertype == 1) {
                gotoActivity(MyPeopleWorkInfoActivity.class, "id", getid);

            } else if (usertype == 2) {
                gotoActivity(MyComPanyPeopleWorkInfoActivity.class,"id",getid);
            }

        } else if (v==ll_chat){
            Intent intent1 = new Intent();
            intent1.setClass(this, ChatActivity.class);
            // Passes the int id, not the getid string, so the receiver must read it as an int
            // extra.
            intent1.putExtra("beChater",id);
            intent1.putExtra("name",tv_name.getText());
            String userType="";
            //uType : 1个人  2、3企业
            if(User_type.equals("1")){
                userType="个人";
            }else if(User_type.equals("2")||User_type.equals("3")){
                userType="企业";
            }
            intent1.putExtra("userType",userType);
            startActivity(intent1);
        }
    }

    private void loadDate() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("loginId", id);
        J.http().post(Urls.USER2BYID, ctx, httpParams, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> bean, Call call, Response response, boolean showCache) {
                // Putting the literal first avoids a NullPointerException on a null code. Any code
                // other than "ok" leaves the views as they were.
                if ("ok".equals(bean.getCode())) {
                    tv_nativeplace.setText("籍贯:" + bean.getData().getNativePlace());
                    tv_work.setText("职务:" + bean.getData().getPost());
                    // A null hobby is replaced by placeholder text rather than left blank.
                    if (bean.getData().getHobby() != null) {
                        tv_hobby.setText(bean.getData().getHobby());
                    } else {
                        tv_hobby.setText("未加入协会");
                    }
                    // Storing the number here is what gives the dial button something to dial.
                    phoneNumber = bean.getData().getTel();
                    J.image().loadHeaderCircle(ctx, bean.getData().getLogoUrl(), iv_my_logo);
                    // Only the server's organisation value is shown, with no label prefix.
                    tv_group.setText(bean.getData().getOrginazation());


                }
            }

        });


    }

    private void loadCompanyDate() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("loginId", id);
        J.http().post(Urls.FINDCOMPANY2BYID, ctx, httpParams, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> bean, Call call, Response response, boolean showCache) {
                if ("ok".equals(bean.getCode())) {

                    // The company response guards origin and post against null, leaving the
                    // previous text in place when a value is missing.
                    if (bean.getData().getNativePlace() != null) {
                        tv_nativeplace.setText("籍贯:" + bean.getData().getNativePlace());
                    }
                    if (bean.getData().getPost() != null) {
                        tv_work.setText("职务:" + bean.getData().getPost());
                    }
                    if (bean.getData().getHobby() != null) {
                        tv_hobby.setText(bean.getData().getHobby());
                    } else {
                        tv_hobby.setText("未加入协会");
                    }
                    // The number is stored the same way as in loadDate, so dialling works for both
                    // user types.
                    phoneNumber = bean.getData().getTel();
                    J.image().loadHeaderCircle(ctx, bean.getData().getLogoUrl(), iv_my_logo);
                    tv_group.setText(bean.getData().getOrginazation());

                }
            }

        });
    }
}
