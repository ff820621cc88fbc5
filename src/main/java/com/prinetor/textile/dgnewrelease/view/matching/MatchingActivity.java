/*
 * Shows the top-level matching tags in a vertical list and opens MatchingTagTreeActivity for the
 * tag the user taps. loadData asks MatchingPresenter for the tags, and the presenter hands them
 * back on the main thread through onTopTagsCallBack, which fills the adapter. The activity
 * registers with EventBus in initView and unregisters in onDestroy, leaving through onBackPressed
 * when a MatchingFinshEvent or EnterPriseEditEvent arrives. All three clickable views, including
 * the user and enterprise entries, lead back as well.
 */
package com.prinetor.textile.dgnewrelease.view.matching;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.adpter.MatchingAdapter;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.event.BaseEvent;
import com.prinetor.textile.dgnewrelease.event.EnterPriseEditEvent;
import com.prinetor.textile.dgnewrelease.event.MatchingFinshEvent;
import com.prinetor.textile.dgnewrelease.model.MatchingTag;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.matching.tree.MatchingTagTreeActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchingActivity extends DGBaseActivity<MatchingPresenter> implements MatchingContract.View {

    /**
     * These annotated fields are filled by MatchingActivity_ViewBinding, so they must keep package
     * visibility and their names must match the assignments there.
     */
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.tv_matching_user)
    View tvMatchingUser;
    @BindView(R.id.tv_matching_enterprise)
    View tvMatchingEnterprise;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * Starts with an empty list; the real tags arrive later through onTopTagsCallBack.
     */
    private MatchingAdapter adapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MatchingActivity.class));
    }


    @Override
    protected int contentRes() {
        return R.layout.activity_matching;
    }

    @Override

    protected MatchingPresenter setPresenter() {
        return new MatchingPresenter(mContext, this);
    }

    @Override
    protected void initView() {

        EventBus.getDefault().register(this);

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();

        // Content draws under the status bar, so its height is added to the top padding to keep
        // the header clear of it.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() +
                        mImmersionBar.getBarConfig().getStatusBarHeight(), topLayoutRoot.getPaddingRight(),
                topLayoutRoot.getPaddingBottom());


        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new MatchingAdapter(new ArrayList<MatchingTag>(), new CallBack<MatchingTag>() {
            @Override
            public void suc(MatchingTag matchingTag) {
                // Passes the tag's id and name, so the tree screen is opened by id here, whereas
                // IdentitySelectionActivity passes a name and an already loaded list.
                MatchingTagTreeActivity.launch(mContext, matchingTag.id, matchingTag.name);
            }
        });
        rvContent.setAdapter(adapter);


    }

    @Override
    protected void loadData(boolean isShowLoading) {
        // isShowLoading is ignored because the presenter shows and hides the loading state itself.
        presenter.getTopTags();
    }

    @Override
    public void setFitsSystemWindows() {
        // Keeps the window from fitting system windows, which the status bar padding in initView
        // depends on.
        setFitsSystemWindows(false);
    }

    @OnClick({R.id.fl_back, R.id.tv_matching_user, R.id.tv_matching_enterprise})
    public void onClick(View view) {
        // Every handled id does the same thing, so the user and enterprise entries act only as
        // back buttons.
        switch (view.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.tv_matching_user:
                onBackPressed();
                break;
            case R.id.tv_matching_enterprise:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DGToastUtils.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBusEvent(BaseEvent event) {

        if (event instanceof MatchingFinshEvent) {
            // Unlike IdentitySelectionActivity, which calls finish, this screen leaves through
            // onBackPressed for both events.
            onBackPressed();
        } else if (event instanceof EnterPriseEditEvent) {
            onBackPressed();
        }
    }

    @Override
    public void onTopTagsCallBack(List<MatchingTag> list) {
        // The presenter reports a failed request as null, so on error the list keeps whatever it
        // already showed.
        if (list != null) {
            adapter.setData(list);
        }
    }
}
