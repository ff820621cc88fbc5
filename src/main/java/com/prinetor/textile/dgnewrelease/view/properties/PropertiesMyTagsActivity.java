/*
 * Lets the user pick one main tag from a list handed in by the caller, showing its name above a
 * wrapping tab view. On submit each tag becomes a MyMatchingTag whose doesMain is 1 when its
 * isSelect flag is set. Depending on the isGoBack extra, that list is either returned through an
 * EventBus event and an activity result, or posted to the server. A successful save marks the
 * cached account's properties as filled in and may forward to identity selection.
 */
package com.prinetor.textile.dgnewrelease.view.properties;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.event.PropertiesFinshEvent;
import com.prinetor.textile.dgnewrelease.http.DGHttpManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.model.MatchingTag;
import com.prinetor.textile.dgnewrelease.model.MyMatchingTag;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.matching.IdentitySelectionActivity;
import com.prinetor.textile.widget.autowrap.AutoWrapTabView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PropertiesMyTagsActivity extends BaseFragmentActivity {

    private TextView tv_name, tv_title;
    private View flBack;
    private AutoWrapTabView mAutoWrapView1;
    private List<MatchingTag> myMatchingTags = new ArrayList<>();
    private Button btnSubit;
    /**
     * 1 means return the choice to the caller without saving; any other value, including the
     * default 0 when the extra is missing, saves to the server.
     */
    private int isGoBack;

    /***
     * 所选的主性质名称
     */
    private String mainTagName;

    /**
     * Starts this screen with request code 1; the list is cast to Serializable, so the caller must
     * pass a list type that implements it, such as ArrayList, or the cast throws.
     */
    public static void launch(Activity activity, List<MatchingTag> myMatchingTags,int isGoBack) {
        Intent intent = new Intent(activity, PropertiesMyTagsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("isGoBack",isGoBack);
        bundle.putSerializable("myMatchingTags", (Serializable) myMatchingTags);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent,1);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_properties_mytags;
    }
    @Override
    protected void initView() {
        tv_name = bind(R.id.tv_name);
        tv_title = bind(R.id.tv_title);
        tv_title.setText("用户主性质");
        if (getIntent() != null) {
            Bundle bundel = getIntent().getExtras();
            if(bundel!=null){
                isGoBack=bundel.getInt("isGoBack",0);
                // Replaces the field's empty list and can be null if the extra is absent; the size
                // checks below and in onClick skip that case.
                myMatchingTags = (List<MatchingTag>) bundel.getSerializable("myMatchingTags");
            }
            // 初始化原有的选中数据
            if(myMatchingTags !=null&&myMatchingTags.size()>0){
                for (int i = 0; i < myMatchingTags.size(); i++) {
                    if(i>0){
                        myMatchingTags.get(i).isSelect=false;
                    }else{
                        mainTagName=myMatchingTags.get(i).name;//默认选第一个
                        tv_name.setText(mainTagName);
                    }
                }
            }
        }
        btnSubit = bind(R.id.btn_next);
        flBack = bind(R.id.fl_back);

        mAutoWrapView1 = (AutoWrapTabView) bind(R.id.autoWrapView1);
        final MyTabAdapter tabAdapter = new MyTabAdapter(myMatchingTags, this, 0, true);
        tabAdapter.setOnItemClickListener(new MyTabAdapter.OnItemClickListener() {
            @Override
            public void onClicked(View view, int pos) {
                // This handler only sets the flag on the tapped tag and never clears it elsewhere;
                // whatever selectOne does to the list decides which tags go out with doesMain 1.
                myMatchingTags.get(pos).isSelect=true;
                mainTagName=myMatchingTags.get(pos).name;
                tv_name.setText(mainTagName);
                tabAdapter.selectOne(pos);
            }
        });
        mAutoWrapView1.setAdapter(tabAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        flBack.setOnClickListener(this);
        btnSubit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                // With a null or empty list the button does nothing. Example: three tags where
                // only the second has isSelect true give doesMain values 0, 1, 0.
                if(myMatchingTags!=null&&myMatchingTags.size()>0) {
                    List<MyMatchingTag> myMatchingTagList=new ArrayList<>();
                    for (MatchingTag tag:myMatchingTags){
                        MyMatchingTag myMatchingTag=new MyMatchingTag();
                        myMatchingTag.id=tag.id;
                        myMatchingTag.name=tag.name;
                        myMatchingTag.doesMain=tag.isSelect?1:0;
                        myMatchingTagList.add(myMatchingTag);
                    }
                    // Subscribers get the converted list and main name, while the caller's
                    // onActivityResult gets the original MatchingTag list with its flags; nothing
                    // is sent to the server.
                    if(isGoBack==1){
                        PropertiesFinshEvent event = new PropertiesFinshEvent();
                        event.myMatchingTagList=myMatchingTagList;
                        event.name=mainTagName;
                        EventBus.getDefault().post(event);
                        Intent intent = new Intent();
                        intent.putExtra("myMatchingTags", (Serializable) myMatchingTags);
                        setResult(RESULT_OK, intent);
                        finish();
                    }else{
                        submit(myMatchingTagList);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not passed to super and false is returned, so a logged-in account whose
        // doesFull is 0 stays on this screen; the fl_back button calls onBackPressed directly and
        // skips this check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!AccountUtils.isLogin() || AccountUtils.getAccountFromLocal().doesFull!=0){
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 保存选择的属性标签
     */
    private void submit(List<MyMatchingTag> myMatchingTagList) {
        DGHttpManager.getInstance().post(Urls.saveUserPropertiesTags, this, new Gson().toJson(myMatchingTagList), new RequestCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity materialsResponse) {
                if (materialsResponse.status == Status.SUCCESS) {
                    DGToastUtils.showLong(PropertiesMyTagsActivity.this.ctx, "设置成功");
                    // 保存完成之后将本地缓存账号的doesFullUserProperties 变更为1
                    Account account = AccountUtils.getAccountFromLocal();
                    account.doesFullUserProperties = 1;
                    AccountUtils.saveAccountToLocal(account);
                    Intent intent = new Intent();
                    intent.putExtra("myMatchingTags", (Serializable)myMatchingTags);
                    setResult(RESULT_OK,intent);
                    // The result is set before finish so the caller still receives it; an account
                    // whose doesFull is still 0 is sent on to identity selection as this screen
                    // closes.
                    if(AccountUtils.isLogin() && AccountUtils.getAccountFromLocal().doesFull==0){
                        IdentitySelectionActivity.launch(PropertiesMyTagsActivity.this.ctx);
                    }
                    finish();
                } else {
                    // On a failure status the screen stays open and shows the server's descript
                    // text.
                    DGToastUtils.showLong(PropertiesMyTagsActivity.this.ctx, materialsResponse.descript);
                }
            }

            @Override
            public void onError(Exception e) {
                // On request failure only a generic toast is shown and the screen stays open.
                DGToastUtils.showLong(PropertiesMyTagsActivity.this.ctx, "系统出错请稍后再试");
            }
        });
    }
}
