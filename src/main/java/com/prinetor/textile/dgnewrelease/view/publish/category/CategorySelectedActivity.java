/*
 * Shows the top-level categories as a vertical list and opens CategoryTreeActivity for the tapped
 * one, passing along the integer type this screen was launched with. The list comes from
 * CategoryEntity.getCategory() in initData, is shown through CategorySelectedAdapter, and item
 * clicks are wired in handEvent. Between onCreate and onDestroy the activity is registered on the
 * default EventBus. It closes itself when a submit event arrives or when a CategorySelectEvent
 * carrying a chosen child is posted, so finishing a pick in the tree screen also dismisses this
 * list.
 */
package com.prinetor.textile.dgnewrelease.view.publish.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.event.BaseEvent;
import com.prinetor.textile.dgnewrelease.event.CategorySelectEvent;
import com.prinetor.textile.dgnewrelease.event.SubmmitSupplyDemandEvent;
import com.prinetor.textile.dgnewrelease.model.CategoryEntity;
import com.prinetor.textile.model.SelectClass;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategorySelectedActivity extends DGBaseActivity<CategoryPresenter> {

    /**
     * The adapter is built around this initial empty list. initData later swaps in the loaded list
     * and pushes it to the adapter through refresh, and the click handler reads this field, so
     * both must stay in step.
     */
    private List<CategoryEntity> categoryEntities = new ArrayList<>();
    private CategorySelectedAdapter adapter = new CategorySelectedAdapter(categoryEntities);
    /**
     * The type received through launch; it is passed on unchanged to CategoryTreeActivity.
     */
    private int type;

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * The extra key must match the one read in initParams. A caller that starts this activity any
     * other way leaves type at 0.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, CategorySelectedActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("key_type_supply_demand", type);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }



    @Override
    protected int contentRes() {
        return R.layout.activity_layout_category_selected;
    }

    @Override
    protected CategoryPresenter setPresenter() {
        return new CategoryPresenter(mContext);
    }

    @Override
    protected void initParams() {
        // Without extras the field keeps its default of 0; Bundle.getInt also yields 0 when the
        // key is absent.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            type = extras.getInt("key_type_supply_demand");
        }
        oldVersionSelectClass = new SelectClass();
    }

    @Override
    protected void initView() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
        // With fitsSystemWindows(false) the layout draws under the status bar, so the header's top
        // padding is grown by the bar height to keep it visible.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(), topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());

        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // A null result leaves the empty initial list and adapter as they are.
        List<CategoryEntity> category = CategoryEntity.getCategory();
        if (category != null) {
            categoryEntities = category;
            adapter.refresh(categoryEntities);
        }

        tvTitle.setText("类目选择");
    }

    @Override
    protected void handEvent() {
        adapter.setOnItemClickListner(new BaseRecyclerAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position) {

                // The position is checked against the current list before indexing, so a click on
                // a stale position after a refresh opens nothing.
                if(categoryEntities!=null && !categoryEntities.isEmpty() && position<categoryEntities.size()){
                    CategoryEntity classInfo = categoryEntities.get(position);

                    CategoryTreeActivity.launch(mActivity,classInfo,type);
                }
            }
        });
    }

    @OnClick({R.id.fl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration follows super.onCreate, and the matching unregister is in onDestroy so the
        // bus holds no reference to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Runs on the main thread because it finishes the activity. A CategorySelectEvent whose child
     * is null, such as one posted when the tree screen is left without a pick, is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBusEvent(BaseEvent event){
        if(event instanceof SubmmitSupplyDemandEvent){
            onBackPressed();
        }

        if(event instanceof CategorySelectEvent && ((CategorySelectEvent) event).child != null){
            onBackPressed();
        }
    }
    private SelectClass oldVersionSelectClass;

}
