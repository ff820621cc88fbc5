/*
 * Shows one level of a category tree as a list and lets the user drill down through it. Tapping an
 * item with children launches this same activity again with those children. The launch extends the
 * display path, the ">"-joined name path and the "-"-joined id path, and raises the page depth by
 * one. Tapping a leaf opens SupplyDemandInfoActivity with the display path and the leaf id. Before
 * drilling down, buildOldVersionPageData records the tapped category in the SelectClass that is
 * passed from page to page, at the level given by pageCount. Each open instance listens on the
 * EventBus and goes back when a SubmmitSupplyDemandEvent is posted.
 */
package com.prinetor.textile.dgnewrelease.view.publish.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.event.BaseEvent;
import com.prinetor.textile.dgnewrelease.event.SubmmitSupplyDemandEvent;
import com.prinetor.textile.dgnewrelease.model.CategoryEntity;
import com.prinetor.textile.dgnewrelease.view.publish.info.SupplyDemandInfoActivity;
import com.prinetor.textile.model.Classify;
import com.prinetor.textile.model.SelectClass;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecondaryCategorySelectedActivity extends DGBaseActivity<CategoryPresenter> {
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.tv_path)
    TextView tvPath;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    /**
     * The adapter is built over this initial empty list, and initParams then replaces the field
     * with the list from the intent. The adapter therefore sees the real items only through
     * refresh in initData, while the click handler reads the replaced field.
     */
    private List<CategoryEntity> categoryEntities = new ArrayList<>();
    private CategorySelectedAdapter adapter = new CategorySelectedAdapter(categoryEntities);
    private String path;
    private CategoryEntity root;
    /**
     * Supply/demand flag, compared with DGConstant.TYPE_SUPPLY and passed unchanged to the next
     * category page or to the info page.
     */
    private int type;
    private SelectClass oldVersionSelectClass;
    private String oldDataNamePath;
    private String oldDataIdPath;
    /**
     * Depth of this page, 2 when the extra is absent. At 2 the tapped item is stored as the second
     * class, above 2 as the third class, and below 2 it is not stored.
     */
    private int pageCount;

    @Override
    protected int contentRes() {
        return R.layout.activity_layout_secondary_category_selected;
    }


    @Override
    protected CategoryPresenter setPresenter() {
        return new CategoryPresenter(mContext);
    }

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // Keys must match those written in launch. A missing extra leaves the field null,
                // which initData and the click handler check before use.
                categoryEntities = (List<CategoryEntity>) bundle.getSerializable("key_categories");
                path = bundle.getString("key_path");
                oldDataNamePath = bundle.getString("key_old_data_name_path");
                oldDataIdPath = bundle.getString("key_old_data_id_path");
                root = (CategoryEntity) bundle.getSerializable("key_category_root");
                type = bundle.getInt("key_type_supply_demand");
                oldVersionSelectClass = (SelectClass)bundle.getSerializable("oldVersionSelectClass");
                pageCount = bundle.getInt("pageCount", 2);
            }
        }
    }

    @Override
    protected void initView() {
        // Adds the status bar height to the header's top padding, so the header sits below the
        // status bar in the immersive layout.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(), topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(adapter);
        // A null or empty path hides the path label entirely.
        if (!TextUtils.isEmpty(path)) {
            tvPath.setVisibility(View.VISIBLE);
            tvPath.setText(path);
        } else {
            tvPath.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        if (null != categoryEntities && !categoryEntities.isEmpty()) {
            adapter.refresh(categoryEntities);
        }
    }

    @Override
    protected void handEvent() {
        adapter.setOnItemClickListner(new BaseRecyclerAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // Guards against an empty list and against a position past the end of the current
                // list.
                if (null != categoryEntities && !categoryEntities.isEmpty() && position < categoryEntities.size()) {
                    CategoryEntity categoryEntity = categoryEntities.get(position);
                    List<CategoryEntity> third_categorys = categoryEntity.children;
                    if (null != third_categorys && !third_categorys.isEmpty()) {
                        // This must run before the launch arguments are built, because at depth 2
                        // it can append a supply or demand segment to oldDataNamePath. For
                        // example, at depth 2, with a name path "X", a first class matching one of
                        // the two literals and a supply type, the next page gets "X>" plus the
                        // supply literal, then ">" and the tapped name.
                        buildOldVersionPageData(categoryEntity);
                        // Paths grow by one segment per level. For example, path "A" with category
                        // "B" gives "A-B", and id path "1" with id 5 gives "1-5". The next page
                        // gets one more than this page's pageCount, which stays as it is.
                        SecondaryCategorySelectedActivity.launch(mContext, (ArrayList<CategoryEntity>) third_categorys, path + "-" + categoryEntity.name, root,
                                oldDataNamePath + ">" + categoryEntity.name,oldDataIdPath + "-" + categoryEntity.id, type, oldVersionSelectClass, pageCount + 1);
                    } else {
                        // Leaf reached: no further category page is opened, and the info page gets
                        // the full display path and the leaf's id.
                        SupplyDemandInfoActivity.launch(mContext, path + "-" + categoryEntity.name, categoryEntity.id, type);
                    }
                }
            }
        });
    }

    /**
     * Converts the tapped category into a Classify carrying its id, name and parent id, then
     * stores it in the shared SelectClass. At depth 2 it also checks the first class's name
     * against two literals. On a match, it sets gy to 1 for supply or 2 otherwise, with the
     * matching name, and appends that name to oldDataNamePath.
     */
    private void buildOldVersionPageData(CategoryEntity pageCategoryEntity) {
        Classify classify = new Classify();
        classify.setId(pageCategoryEntity.id);
        classify.setName(pageCategoryEntity.name);
        classify.setParentId(pageCategoryEntity.pid);
        if(pageCount == 2){
            oldVersionSelectClass.setTowClass(classify);
            if(oldVersionSelectClass!=null && oldVersionSelectClass.getOneClass() !=null && "纺织设备".equals(oldVersionSelectClass.getOneClass().getName())){
                if(type == DGConstant.TYPE_SUPPLY){
                    oldVersionSelectClass.setGy(1);
                    oldVersionSelectClass.setGyName("设备供应");

                    oldDataNamePath += ">设备供应";
                }else{
                    oldVersionSelectClass.setGy(2);
                    oldVersionSelectClass.setGyName("设备求购");

                    oldDataNamePath += ">设备求购";
                }

            }else if(oldVersionSelectClass!=null && oldVersionSelectClass.getOneClass() !=null && "纺织配件".equals(oldVersionSelectClass.getOneClass().getName())){
                if(type == DGConstant.TYPE_SUPPLY){
                    oldVersionSelectClass.setGy(1);
                    oldVersionSelectClass.setGyName("配件供应");

                    oldDataNamePath += ">配件供应";
                }else{
                    oldVersionSelectClass.setGy(2);
                    oldVersionSelectClass.setGyName("配件求购");

                    oldDataNamePath += ">配件求购";
                }
            }
        }else if(pageCount > 2){
            oldVersionSelectClass.setThreeClass(classify);
        }
    }

    /**
     * The back button closes only this page; earlier category pages stay on the stack.
     */
    @OnClick({R.id.fl_back})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_back) {
            finish();
        }
    }


    /**
     * Keys must match those read in initParams. The list is typed ArrayList so that it can be
     * stored with putSerializable.
     */
    public static void launch(Context mContext, ArrayList<CategoryEntity> second_categorys, String path,
                              CategoryEntity category, String oldDataNamePath,String oldDataIdPath, int type, SelectClass selectClass, int pageCount) {
        Intent intent = new Intent(mContext, SecondaryCategorySelectedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_path", path);
        bundle.putString("key_old_data_name_path", oldDataNamePath);
        bundle.putString("key_old_data_id_path", oldDataIdPath);
        bundle.putSerializable("key_categories", second_categorys);
        bundle.putSerializable("key_category_root", category);
        bundle.putInt("key_type_supply_demand", type);
        bundle.putSerializable("oldVersionSelectClass", selectClass);
        bundle.putInt("pageCount", pageCount);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers after super.onCreate and is unregistered in onDestroy, so the subscriber lives
        // only as long as the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because onBackPressed touches the UI. Any other BaseEvent
     * subtype is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBusEvent(BaseEvent baseEvent) {
        if (baseEvent instanceof SubmmitSupplyDemandEvent) {
            onBackPressed();
        }
    }
}
