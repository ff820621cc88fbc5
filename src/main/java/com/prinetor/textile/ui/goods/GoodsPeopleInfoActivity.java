/*
 * Shows the profile of another user whose id, type, verification flag, phone and name arrive as
 * intent extras. initData sets the name and the verification badge, then picks a personal or
 * company endpoint by User_type and posts loginId to it. The success callback loads the round
 * avatar and the identity name, and splits the comma-separated demand and service area ids into
 * lists. getClassfy1 then fetches the top-level categories and turns matching ids into names,
 * which getDate01 and getDate02 show as read-only label groups. Both the call button and the chat
 * button require a logged-in account.
 */
package com.prinetor.textile.ui.goods;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.donkingliang.labels.LabelsView;
import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.ClassifyLists;
import com.prinetor.textile.model.UseById;
import com.prinetor.textile.ui.home.ChatActivity;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsPeopleInfoActivity extends BaseFragmentActivity {
    /**
     * Filled by the base class bind in initView, not by ButterKnife, and used as the target of the
     * circular logo image.
     */
    ImageView mIvGoodspeopleLogo;

    /**
     * This is the only field filled by the generated ButterKnife binding, which runs when
     * ButterKnife.bind(this) is called in initView.
     */
    @BindView(R.id.ll_watch_info)
    LinearLayout mLlWatchInfo;

    /**
     * Parsed from a string extra, then used as the loginId of both profile requests, as the chat
     * target, and in the self-chat check.
     */
    private int userId;
    private String phone;
    private String name;


    private TextView mTvUserName;
    private TextView mTvYhsf;
    private TextView mTvTitleUsername;
    private TextView tv_apply;
    /**
     * The raw comma-separated area strings and their split ids are only appended to and never
     * cleared.
     */
    private String getDemandArea;
    private List<String> getDemandArealist = new ArrayList();
    private List<ClassifyLists> mUserClassifyListses = new ArrayList<>();

    private String getServiceArea;
    private List<String> getServiceArealist = new ArrayList<>();
    private LinearLayout ll_call;
    private LinearLayout ll_chat;

    /**
     * A value of 1 selects the personal endpoint and badge, and any other value selects the
     * company path; the chat label treats 2 and 3 as enterprise.
     */
    private int User_type;
    /**
     * A value of 1 means verified, and any other value shows the unverified text.
     */
    private int Is_auth;

    private LabelsView labels1;
    private LabelsView labels2;

    /**
     * Category names matched from demand ids go to tableList1 and those from service ids go to
     * tableList2, in category-list order.
     */
    private List<String> tableList1 = new ArrayList<>();
    private List<String> tableList2 = new ArrayList<>();

    @Override
    protected void initView() {
        // Must run so the ButterKnife-bound mLlWatchInfo is set; the other views come from the
        // base class bind.
        ButterKnife.bind(this);
        mTvTitleUsername = (TextView) bind(R.id.tv_title_username);
        mTvUserName = (TextView) bind(R.id.tv_people_name1);
        mTvYhsf = (TextView) bind(R.id.tv_yhsf);
        mIvGoodspeopleLogo = (ImageView) bind(R.id.iv_goodspeople_logo);
        tv_apply = (TextView) bind(R.id.tv_my_apply);

        labels1= (LabelsView) bind(R.id.labels1);
        labels2= (LabelsView) bind(R.id.labels2);

        ll_call = (LinearLayout) bind(R.id.ll_call);
        ll_chat = (LinearLayout) bind(R.id.ll_chat);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // All three numeric extras are sent as strings, so a missing or non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        userId = Integer.parseInt(intent.getStringExtra("userId"));
        User_type = Integer.parseInt(intent.getStringExtra("User_type"));
        Is_auth = Integer.parseInt(intent.getStringExtra("Is_auth"));
        phone = intent.getStringExtra("phone");
        name = intent.getStringExtra("name");

        // With a 12-character name the title shows all 12 characters followed by ".."; the name
        // field below always shows the plain name.
        if (!TextUtils.isEmpty(name) && name.length() > 10){
            mTvTitleUsername.setText(name+"..");
        }else {
            mTvTitleUsername.setText(name);
        }
        mTvUserName.setText(name);
        if (User_type == 1) {
            loadDateUser();
            if (Is_auth != 1) {
                tv_apply.setBackgroundResource(R.mipmap.auth_no);
                tv_apply.setText("未认证");
            } else {
                tv_apply.setBackgroundResource(R.mipmap.auth_yes);
                tv_apply.setText("已认证");
            }

        } else {
            loadDateCompany();
            // On the company path the background is the same in both branches, so only the text
            // shows the verification state.
            if (Is_auth != 1) {
                tv_apply.setBackgroundResource(R.mipmap.my_company_bg);
                tv_apply.setText("未认证");
            } else {
                tv_apply.setBackgroundResource(R.mipmap.my_company_bg);
                tv_apply.setText("已认证");
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_goods_people;
    }


    @Override
    protected void initEvent() {
        // Both rows share this activity's onClick, which tells them apart by view identity.
        ll_call.setOnClickListener(this);
        ll_chat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == ll_call) {//呼叫
            if (!AccountUtils.isLogin()) {
                showToast(getString(R.string.hint_no_login));
                return;
            }
            // ACTION_DIAL opens the dialer with the number filled in, and the user places the
            // call.
            Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentCall);
        } else if (v == ll_chat) { //聊天
            if (!AccountUtils.isLogin()) {
                showToast(getString(R.string.hint_no_login));
                return;
            }
            // Opening a chat with one's own account is ignored without a message.
            if (userId == AccountUtils.getAccountFromLocal().uid) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, ChatActivity.class);
            intent.putExtra("beChater", userId);
            intent.putExtra("name", name);
            String userType = "";
            // For example, a User_type of 3 sends the enterprise label, while any value other than
            // 1, 2 or 3 sends an empty string.
            if (User_type == 1) {
                userType = "个人";
            } else if (User_type == 2 || User_type == 3) {
                userType = "企业";
            }
            intent.putExtra("userType",userType);
            startActivity(intent);
        }
    }

    /**
     * Uses the company endpoint; when the response carries no data the method returns early, so
     * the logo, identity and labels stay unset.
     */
    private void loadDateCompany() {
        HttpParams params = new HttpParams();
        params.put("loginId", userId);
        J.http().post(Urls.FINDCOMPANY2BYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> result, Call call, Response response, boolean isFromCache) {
                if (result.getData() == null) {
                    return;
                }
                J.image().loadCircle(ctx, result.getData().getLogoUrl(), mIvGoodspeopleLogo);
                mTvYhsf.setText(result.getData().getBusinessIdentityName());
                // A null area string is skipped; otherwise, for example, "3,7" is split and "3"
                // and "7" are appended to the list.
                if (result.getData().getDemandArea() == "" || result.getData().getDemandArea() == null) {

                } else {
                    getDemandArea = result.getData().getDemandArea();
                    String[] demandIds = getDemandArea.split(",");
                    for (int i = 0; i < demandIds.length; i++) {
                        getDemandArealist.add(demandIds[i]);
                    }
                }
                if (result.getData().getServiceArea() == "" || result.getData().getServiceArea() == null) {

                } else {
                    getServiceArea = result.getData().getServiceArea();
                    String[] serviceIds = getServiceArea.split(",");
                    for (int i = 0; i < serviceIds.length; i++) {
                        getServiceArealist.add(serviceIds[i]);
                    }
                }

                // Runs after both area lists are filled in this callback, so the category matching
                // sees them.
                getClassfy1();
            }

        });
    }

    /**
     * Works like loadDateCompany against the user endpoint, except that here the category request
     * is issued before the area strings are parsed.
     */
    private void loadDateUser() {
        HttpParams params = new HttpParams();
        params.put("loginId", userId);
        J.http().post(Urls.USER2BYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> result, Call call, Response response, boolean isFromCache) {
                if (result.getData() == null) {
                    return;
                }
                J.image().loadCircle(ctx, result.getData().getLogoUrl(), mIvGoodspeopleLogo);
                mTvYhsf.setText(result.getData().getBusinessIdentityName());

                getClassfy1();

                if (result.getData().getDemandArea() == "" || result.getData().getDemandArea() == null) {

                } else {
                    getDemandArea = result.getData().getDemandArea();
                    String[] demandIds = getDemandArea.split(",");
                    for (int i = 0; i < demandIds.length; i++) {
                        getDemandArealist.add(demandIds[i]);
                    }
                }
                if (result.getData().getServiceArea() == "" || result.getData().getServiceArea() == null) {

                } else {
                    getServiceArea = result.getData().getServiceArea();
                    String[] serviceIds = getServiceArea.split(",");
                    for (int i = 0; i < serviceIds.length; i++) {
                        getServiceArealist.add(serviceIds[i]);
                    }
                }

            }

        });
    }

    /**
     * Requests categories with parentId 0 and compares each category id, as a string, with every
     * area id. For example, categories {5 "Knit", 7 "Dye"} and demand ids "7","5" give tableList1
     * = ["Knit","Dye"]; a repeated id adds the name twice, and ids absent from this list add
     * nothing.
     */
    private void getClassfy1() {
        HttpParams params = new HttpParams();
        params.put("parentId", 0);
        J.http().post(Urls.GETALLCLASSFYBYPARENTID, ctx, params, new HttpCallback<Respond<List<ClassifyLists>>>(ctx) {
            @Override
            public void success(Respond<List<ClassifyLists>> result, Call call, Response response, boolean isFromCache) {
                // The categories are appended to the member list, so the matching below runs over
                // everything accumulated so far.
                mUserClassifyListses.addAll(result.getData());
                for (int i = 0; i < mUserClassifyListses.size(); i++) {
                    for (int j = 0; j < getDemandArealist.size(); j++) {
                        if (getDemandArealist.get(j).equals(mUserClassifyListses.get(i).getId() + "")) {
                            tableList1.add(mUserClassifyListses.get(i).getName());
                        }
                    }
                }

                for (int i = 0; i < mUserClassifyListses.size(); i++) {
                    for (int j = 0; j < getServiceArealist.size(); j++) {
                        if (getServiceArealist.get(j).equals(mUserClassifyListses.get(i).getId() + "")) {
                            tableList2.add(mUserClassifyListses.get(i).getName());
                        }
                    }
                }
                // Both label groups are rendered only after both name lists are built.
                getDate01();
                getDate02();
            }
        });
    }


    /**
     * Copies tableList1 into a new list for labels1, and SelectType.NONE keeps the labels from
     * being selected.
     */
    private void getDate01(){
        ArrayList<String> labelNames = new ArrayList<String>();
        for (int i =0;i<tableList1.size();i++ ){
            labelNames.add(tableList1.get(i));
        }
        labels1.setLabels(labelNames);
        labels1.setSelectType(LabelsView.SelectType.NONE);
    }

    /**
     * Does the same as getDate01 for the service-area names and labels2.
     */
    private void getDate02(){
        ArrayList<String> labelNames = new ArrayList<String>();
        for (int i =0;i<tableList2.size();i++ ){
            labelNames.add(tableList2.get(i));
        }
        labels2.setLabels(labelNames);
        labels2.setSelectType(LabelsView.SelectType.NONE);
    }
}
