/*
 * Lets the user pick one main tag from the tags the launcher passes in, then either hands the
 * choice back or saves it. The two launch overloads pack the tag list and options into the intent.
 * initParams unpacks them, and initView mirrors each MyMatchingTag as a MatchingTag for the
 * TagGroup, keeping the selection flag and doesMain in step on every tap. The next button leads to
 * one of four outcomes: post an event and close, create an enterprise, edit an enterprise, or save
 * the tags alone; presenter callbacks then update the stored account, post events and close. While
 * the stored account's doesFull is 0, back navigation is blocked.
 */
package com.prinetor.textile.dgnewrelease.view.matching.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.event.EnterPriseEditEvent;
import com.prinetor.textile.dgnewrelease.event.MatchingFinshEvent;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.model.EnterpriseCreateEntity;
import com.prinetor.textile.dgnewrelease.model.MatchingTag;
import com.prinetor.textile.dgnewrelease.model.MyMatchingTag;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.widget.TagGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchingMyTagActivity extends DGBaseActivity<MatchingMyTagPresenter> implements MatchingMyTagContract.View{



    @BindView(R.id.fl_back)
    View flBack;

    @BindView(R.id.top_layout_root)
    View topLayoutRoot;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tag_group)
    TagGroup tagGroup;

    @BindView(R.id.btn_next)
    Button btn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.loading)
    View loadingView;

    private int id=0;
    /**
     * Tags received from the launcher. Their doesMain values are changed in place on each tap, and
     * this same list is what gets sent, posted or returned.
     */
    private List<MyMatchingTag> myMatchingTags = new ArrayList<>();
    /**
     * The tag first shown as main in tv_name; only initView sets it.
     */
    private MyMatchingTag myMatchingTag = null;
    private String name = "";
    /**
     * A value of 1 makes the next button post the choice through EventBus and close without
     * calling the server; it is 0 when the extra is absent.
     */
    private int isGoBack;
    /**
     * Chooses editEnterprise over createEnterprise, but only when createEntity is present.
     */
    private boolean isEdit;
    /**
     * When non-null, the next button attaches the tags to this entity and submits it, instead of
     * saving the tags alone.
     */
    private EnterpriseCreateEntity createEntity;
    private String mainTagName;


    /**
     * Opens the screen for a result with request code 1, passing only the tag list and title.
     * isEdit, isGoBack and createEntity keep their defaults, so the next button will save the tags
     * through saveTags. The list is cast to Serializable, so callers must pass a serializable list
     * such as ArrayList.
     */
    public static void launch(Activity activity, List<MyMatchingTag> myMatchingTag, String name) {
        Intent intent = new Intent(activity, MatchingMyTagActivity.class);
        Bundle bundle =  new Bundle();
        bundle.putString("name",name);
        bundle.putSerializable("myMatchingTags", (Serializable) myMatchingTag);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent,1);
    }
    /**
     * Same as the shorter launch, but also passes the enterprise to submit, whether to edit it
     * instead of creating it, and isGoBack.
     */
    public static void launch(Activity activity, List<MyMatchingTag> myMatchingTag, String name,
                              boolean isEdit, EnterpriseCreateEntity entity, int isGoBack) {
        Intent intent = new Intent(activity, MatchingMyTagActivity.class);
        Bundle bundle =  new Bundle();
        bundle.putString("name",name);
        bundle.putSerializable("myMatchingTags", (Serializable) myMatchingTag);
        bundle.putBoolean("isEdit",isEdit);
        bundle.putInt("isGoBack", isGoBack);
        bundle.putParcelable("createEntity",entity);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent,1);
    }
    @Override
    protected int contentRes() {
        return R.layout.activity_matching_mytags;
    }


    @Override
    protected void initParams() {

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Missing keys give a null list, isGoBack 0, isEdit false and a null createEntity.
                // tvTitle must already be bound at this point, or setText throws.
                myMatchingTags = (List<MyMatchingTag>) bundle.getSerializable("myMatchingTags");
                name = bundle.getString("name");
                tvTitle.setText(name);
                isGoBack = bundle.getInt("isGoBack", 0);
                isEdit = bundle.getBoolean("isEdit");
                createEntity=bundle.getParcelable("createEntity");
            }
        }


    }

    @Override
    protected void initView() {
        //设置状态栏黑色字体
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
        // fitsSystemWindows(false) lets the layout draw under the status bar, so the status bar
        // height is added to the top padding to keep the header below it.
        topLayoutRoot.setPadding(
                topLayoutRoot.getPaddingLeft()/*padding左*/,
                topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight()/*statusBarHeight状态栏高度*/,
                topLayoutRoot.getPaddingRight()/*padding右*/,
                topLayoutRoot.getPaddingBottom()/*padding下*/
        );

        // Builds one MatchingTag per MyMatchingTag with the same id and name. A null or empty list
        // leaves the group empty and sets no click listener.
        List<MatchingTag> matchingTags = new ArrayList<>();
        if (myMatchingTags!=null && myMatchingTags.size()>0){

            for (MyMatchingTag tag : myMatchingTags){
                MatchingTag matchingTag = new MatchingTag();

                matchingTag.id = tag.id;
                matchingTag.name = tag.name;
                // Every tag with doesMain 1 is marked selected, but myMatchingTag ends up holding
                // the last such tag in list order.
                if (tag.doesMain==1){
                    myMatchingTag = tag;
                    matchingTag.isSelect = true;
                }
                matchingTags.add(matchingTag);
            }

            // When no tag is marked main, the first tag becomes main in both the data list and the
            // displayed selection, so a non-empty list always has a main tag.
            if (myMatchingTag ==null){
                myMatchingTag = myMatchingTags.get(0);
                myMatchingTags.get(0).doesMain = 1;
                matchingTags.get(0).isSelect = true;
            }
            tv_name.setText(myMatchingTag.name);
            tagGroup.setMatchingTags(matchingTags);
            tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(String tag, TagGroup.TagView tagView) {

                    // Each TagView carries its MatchingTag as its view tag; entries are matched to
                    // the lists by id, not by object identity.
                    MatchingTag matchingTag = (MatchingTag) tagView.getTag();

                    // Tapping the checked tag unselects it and falls back to the first tag as the
                    // displayed main one.
                    if (tagView.getChecked()){

                        for (MatchingTag matchingTagNow : matchingTags){

                            if (matchingTag.id ==matchingTagNow.id){

                                matchingTagNow.isSelect = false;

                                tv_name.setText(matchingTags.get(0).name);
                                matchingTags.get(0).isSelect = true;
                                break;
                            }
                        }
                        tagView.setChecked(false);

                    }else {

                        // Tapping an unchecked tag makes it the only selected tag. For example,
                        // with A, B and C and A selected, tapping C leaves only C selected and
                        // shows C's name.
                        for (MatchingTag matchingTagNow : matchingTags) {

                            if (matchingTag.id == matchingTagNow.id) {
                                matchingTagNow.isSelect = true;
                                tv_name.setText(matchingTagNow.name);
                            } else {
                                matchingTagNow.isSelect = false;
                            }
                        }

                        tagView.setChecked(true);

                    }

                    // Copies the choice into doesMain. Every tag other than the tapped one gets 0;
                    // the tapped tag gets 1 when now checked, and on unchecking the first tag is
                    // set to 1. In the A, B, C example this gives 0, 0, 1.
                    for (MyMatchingTag myMatchingTag : myMatchingTags){

                        if (matchingTag.id == myMatchingTag.id) {

                            if (tagView.getChecked()) {
                                myMatchingTag.doesMain = 1;
                            } else {
                                myMatchingTags.get(0).doesMain = 1;
                            }
                        } else {
                            myMatchingTag.doesMain = 0;
                        }

                    }

                    // Re-renders the group from matchingTags so every TagView reflects the new
                    // selection flags.
                    tagGroup.setMatchingTags(matchingTags);

                }
            });
        }


        // A logged-in account whose doesFull is 0 cannot leave through the back button;
        // onSaveCallBack sets doesFull to 1 after a successful save.
        if (AccountUtils.isLogin() && AccountUtils.getAccountFromLocal().doesFull == 0) {
            flBack.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super, so the default back handling is skipped. The screen
        // closes only for a logged-out user or an account whose doesFull is not 0; otherwise the
        // key does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!AccountUtils.isLogin() || AccountUtils.getAccountFromLocal().doesFull != 0) {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected MatchingMyTagPresenter setPresenter() {
        return new MatchingMyTagPresenter(mContext, this);
    }

    /**
     * Serialises the tags as a JSON array of objects holding id and doesMain, for example
     * [{"id":3,"doesMain":1}]. Returns null if a put fails.
     */
    public JSONArray List2Json() {
        try {
            JSONArray array = new JSONArray();
            for (MyMatchingTag tag: this.myMatchingTags){
                JSONObject object = new JSONObject();
                object.put("id",tag.id);
                object.put("doesMain",tag.doesMain);
                array.put(object);
            }

            return array;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    @OnClick({ R.id.fl_back,  R.id.btn_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                // A null or empty tag list makes the button do nothing.
                if (myMatchingTags!=null && myMatchingTags.size()>0){
                    // With isGoBack set to 1 the server is skipped: the list and the displayed
                    // main tag name are posted in a MatchingFinshEvent and the screen closes.
                    if(isGoBack==1){
                        MatchingFinshEvent baseEvent = new MatchingFinshEvent();
                        baseEvent.myMatchingTagList=myMatchingTags;
                        baseEvent.name=tv_name.getText().toString();
                        EventBus.getDefault().post(baseEvent);
                        finish();
                        return;
                    }
                    // With an entity, the tags are attached to it and submitted by create or edit,
                    // and results arrive in onSuccsee or onFailure. Without one, the tags are
                    // saved alone and the result arrives in onSaveCallBack.
                    if (createEntity!=null){
                        createEntity.tags=myMatchingTags;
                        if(!isEdit){
                            presenter.createEnterprise(createEntity);
                        }else{
                            presenter.editEnterprise(createEntity);
                        }
                    }else{
                        presenter.saveTags(myMatchingTags);
                    }


                }
                break;
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onSaveCallBack(int status) {
        // Only status 1 acts; status 0 leaves the screen open so the user can retry. On success
        // the stored account is marked complete, which re-enables back navigation. An empty
        // MatchingFinshEvent is then posted, and the tag list goes back to the launcher with
        // RESULT_OK.
        if (status==1){
            Account account =  AccountUtils.getAccountFromLocal();
            account.doesFull = 1;
            AccountUtils.saveAccountToLocal(account);

            MatchingFinshEvent baseEvent = new MatchingFinshEvent();
            EventBus.getDefault().post(baseEvent);

            Intent intent = new Intent();
            intent.putExtra("myMatchingTags",(Serializable) myMatchingTags);
            setResult(RESULT_OK,intent);
            finish();
        }

    }

    @Override
    public void onSuccsee(EnterpriseCreateEntity enterprise) {
        // After an enterprise is created or edited, marks the stored account as complete and as
        // having a company, notifies listeners with EnterPriseEditEvent and leaves the screen. The
        // returned entity is not read.
        Account account =  AccountUtils.getAccountFromLocal();
        account.doesFull = 1;
        account.hasCreateCompany = 1;
        AccountUtils.saveAccountToLocal(account);
        EnterPriseEditEvent baseEvent = new EnterPriseEditEvent();
        EventBus.getDefault().post(baseEvent);
        onBackPressed();
    }

    @Override
    public void onFailure(String msg) {
        // Shows whichever message the presenter passes: the server's description or a fixed
        // failure text.
        DGToastUtils.showShort(mContext, msg);
    }
}
