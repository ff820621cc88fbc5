/*
 * Lets the user pick property tags on a screen where each tag group is one row with a group toggle
 * and a wrapping set of child tabs. addContainer builds the rows, and the tap handlers keep the
 * group flags, row icons, tab states and myMatchingTags in step so that only one group is active
 * at a time. Tapping next opens PropertiesMyTagsActivity with the chosen child tags. The back key
 * and back button only work when the screen was launched with isGoBack set to 1, and posted finish
 * events close the screen.
 */
package com.prinetor.textile.dgnewrelease.view.properties;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.event.BaseEvent;
import com.prinetor.textile.dgnewrelease.event.EnterPriseEditEvent;
import com.prinetor.textile.dgnewrelease.event.MatchingFinshEvent;
import com.prinetor.textile.dgnewrelease.model.MatchingTag;
import com.prinetor.textile.dgnewrelease.model.MyMatchingTag;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.widget.autowrap.AutoWrapTabView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PropertiesActivity extends DGBaseActivity<PropertiesTagTreePresenter> implements PropertiesTagTreeContract.View {

    @BindView(R.id.top_layout_root)
    View topLayoutRoot;

    @BindView(R.id.fl_back)
    View flBack;

    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    @BindView(R.id.tv_next)
    TextView next;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.loading)
    View loadingView;


    private int id = 0;

    private boolean isEdit;

    private String name = "";

    /**
     * Holds the selected child tags. It starts empty, and the handlers below clear it whenever
     * another group becomes active, so it only ever holds children of the active group.
     */
    private List<MatchingTag> myMatchingTags = new ArrayList<>();
    private List<MatchingTag> tagList = new ArrayList<>();

    /**
     * Holds one adapter per row, appended in the same order as the rows, so otherSelect can reach
     * group k's adapter with get(k).
     */
    List<MyTabAdapter> adapters = new ArrayList<>();
    /**
     * Holds 0 when the extra is absent. A value of 1 enables back navigation and is passed on to
     * the next screen.
     */
    private int isGoBack ;


    public static void launch(Context context) {
        context.startActivity(new Intent(context, PropertiesActivity.class));
    }

    /**
     * Puts isGoBack in the extras, where initParams reads it.
     */
    public static void launch(Context context, int isGoBack) {
        Intent intent = new Intent(context, PropertiesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("isGoBack", isGoBack);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_properties_tags;
    }

    @Override
    protected PropertiesTagTreePresenter setPresenter() {
        return new PropertiesTagTreePresenter(mContext, this);
    }

    @Override
    protected void initView() {
        // The matching unregister is in onDestroy. Without it, the bus would keep delivering to a
        // destroyed activity.
        EventBus.getDefault().register(this);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
        //设置顶部栏高度和状态栏一样高
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(),
                topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
                topLayoutRoot.getPaddingRight(),
                topLayoutRoot.getPaddingBottom());
        //已登录但资料未完善时隐藏返回按钮
        if (AccountUtils.isLogin() && AccountUtils.getAccountFromLocal().doesFull == 0) {
            flBack.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initParams() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null)
                isGoBack = bundle.getInt("isGoBack", 0);
        }

        // A value of 1 forces the back button visible, whatever the account check in initView did.
        if (isGoBack == 1) {
            flBack.setVisibility(View.VISIBLE);
        }
        presenter.getUserPropertiesTagAndLastSubTags();
    }

    @Override
    public void onTagTreeCallBack(List<MatchingTag> tagList) {
        if (tagList != null) {
            addContainer(tagList);
        }
    }

    @Override
    public void onMyTagsCallBack(List<MyMatchingTag> tagList) {
        // Requests the tag groups again and does not use the list passed in.
        presenter.getUserPropertiesTagAndLastSubTags();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DGToastUtils.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBusEvent(BaseEvent baseEvent) {
        // Both event types close the screen the same way.
        if (baseEvent instanceof MatchingFinshEvent) {
            onBackPressed();
        } else if (baseEvent instanceof EnterPriseEditEvent) {
            onBackPressed();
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


    /**
     * For group index i, the method inflates one row, binds the group's children to a new adapter,
     * and wires two handlers: a group toggle and a child tap. Both handlers call otherSelect with
     * i, so rows must sit in llContainer in tagList order.
     */
    public void addContainer(List<MatchingTag> tagList) {
        for (int i = 0; i < tagList.size(); i++) {
            MatchingTag tag = tagList.get(i);
            View view = View.inflate(this, R.layout.item_properties_tags, null);
            ((TextView) view.findViewById(R.id.tv_name)).setText(tag.name);
            AutoWrapTabView autoWrapView = (AutoWrapTabView) view.findViewById(R.id.autoWrapView1);
            // This adapter is stored at the same index as its row, which keeps adapters aligned
            // with the llContainer children.
            MyTabAdapter tabAdapter = new MyTabAdapter(tag.children, this, 0, true);
            ImageButton ib = (ImageButton) view.findViewById(R.id.rb_select);
            adapters.add(tabAdapter);
            if (tag.isSelect) {
                ib.setBackgroundResource(R.drawable.ico_user_properties_fill);
            } else {
                ib.setBackgroundResource(R.drawable.ico_user_properties_empty);
            }

            // Captures the loop index for the listeners, which run later.
            final int finalI = i;
            ib.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tag.isSelect) {
                        tag.isSelect = false;
                        ib.setBackgroundResource(R.drawable.ico_user_properties_empty);
                    } else {
                        tag.isSelect = true;
                        ib.setBackgroundResource(R.drawable.ico_user_properties_fill);
                        // Only turning a group on resets the other groups. Turning it off affects
                        // only this group.
                        otherSelect(tagList, finalI);
                    }
                    // Sets every child to the group's new state and replaces myMatchingTags with
                    // all the children, or empties it when the group was turned off.
                    allSelect(tag, tag.isSelect, tabAdapter);
                }
            });
            tabAdapter.setOnItemClickListener(new MyTabAdapter.OnItemClickListener() {
                @Override
                public void onClicked(View view, int position) {
                    List<MatchingTag> children = tag.children;
                    // This branch handles a tap on an already selected child, which deselects it.
                    if (children.get(position).isSelect) {
                        children.get(position).isSelect = false;
                        // The flag ends up true when any sibling child is still selected.
                        boolean isAllSelect = false;
                        for (MatchingTag datum : tag.children) {
                            if (datum.isSelect) {
                                isAllSelect = true;
                                break;
                            }
                        }
                        for (MatchingTag matchingTag : myMatchingTags) {
                            if (tag.children.get(position).id == matchingTag.id){
                                // The break ends the for-each right after the removal. Continuing
                                // to iterate after modifying the list would throw
                                // ConcurrentModificationException.
                                myMatchingTags.remove(matchingTag);
                                break;
                            }
                        }

                        // Example: a group has children a and b, and only a is selected. Tapping a
                        // leaves no selected child, so the group flag and its icon go back to
                        // empty.
                        if (!isAllSelect) {
                            tag.isSelect = false;
                            ib.setBackgroundResource(R.drawable.ico_user_properties_empty);
                        }
                    } else {
                        children.get(position).isSelect = true;
                        // The group being inactive means any tags held came from another group.
                        // Clearing them keeps the selection to this group alone.
                        if (!tag.isSelect){
                            myMatchingTags.clear();
                        }
                        tag.isSelect = true;
                        ib.setBackgroundResource(R.drawable.ico_user_properties_fill);
                        // Resets every other row's icon, flag and tabs, so selecting a child also
                        // switches the active group.
                        otherSelect(tagList, finalI);
                        myMatchingTags.add(tag.children.get(position));
                    }
                    // Passes the tapped position's new state to the adapter so the tab redraws.
                    tabAdapter.oneSelect(children.get(position).isSelect, position);
                }
            });
            autoWrapView.setAdapter(tabAdapter);
            llContainer.addView(view);
        }
    }

    private void allSelect(MatchingTag tag, boolean select, MyTabAdapter tabAdapter) {
        for (MatchingTag matchingTag : tag.children) {
            matchingTag.isSelect = select;
        }
        myMatchingTags.clear();
        if (select){
            myMatchingTags.addAll(tag.children);
        }
        tabAdapter.allSelect(select);
    }

    /**
     * keepIndex is the index of the group to keep. Every other row loses its icon, flag and child
     * selection. myMatchingTags is left alone; callers update it.
     */
    private void otherSelect(List<MatchingTag> tagList, int keepIndex) {
        for (int k = 0; k < tagList.size(); k++) {
            if (k != keepIndex) {
                // Row k of llContainer and adapters.get(k) must both belong to tagList index k.
                View view = llContainer.getChildAt(k);
                ImageButton rb = (ImageButton) view.findViewById(R.id.rb_select);
                rb.setBackgroundResource(R.drawable.ico_user_properties_empty);
                tagList.get(k).isSelect = false;
                adapters.get(k).allSelect(false);
            }
        }
    }

    @OnClick({R.id.fl_back, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.tv_next:
                // The next screen is not opened with an empty selection; a toast is shown instead.
                if (myMatchingTags.size() == 0) {
                    DGToastUtils.showLong(mContext, "请选择标签");
                } else {
                    // Forwards isGoBack so the next screen follows the same back rule.
                    PropertiesMyTagsActivity.launch(PropertiesActivity.this, myMatchingTags, isGoBack);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result for request code 1 also closes this screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With isGoBack of 1, the back key gets the default handling.
            if (isGoBack==1){
                return super.onKeyDown(keyCode, event);
            }else {
                // Returning false without calling super keeps the back key from reaching the
                // default back handling, so the screen stays open.
                return false;
            }
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
