/*
 * Search screen that Butter Knife binds to its layout views, with a presenter created through
 * setPresenter. initParams loads the category list and puts an "all" entry in front of it. Of the
 * four clickable views, only the back button does anything so far.
 */
package com.prinetor.textile.dgnewrelease.view.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinetor.textile.R;
import com.prinetor.textile.common.widget.MyGridView;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.model.CategoryEntity;

import java.util.List;

public class SearchActivity extends DGBaseActivity<SearchPresenter> implements SearchContract.View {

    /**
     * Category list loaded in initParams, with the "all" entry at index 0.
     */
    private List<CategoryEntity> categoryEntityList;
    @BindView(R.id.tv_categroy)
    TextView tvCategory;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.mgv_hot)
    MyGridView mgvHot;
    @BindView(R.id.mgv_history)
    MyGridView mgvHistory;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;

    /**
     * Clicks on tv_search, tv_clear and tv_category also arrive here, but no case handles them, so
     * they have no effect.
     */
    @OnClick({R.id.iv_back, R.id.tv_search, R.id.tv_clear, R.id.tv_category})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

        }
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_layout_search;
    }

    @Override
    protected void initParams() {
        categoryEntityList= CategoryEntity.getCategory();
        // The "all" entry uses -1 for both id and pid, so it cannot collide with a real category
        // id.
        CategoryEntity global=new   CategoryEntity();
        global.id=-1;
        global.pid=-1;
        global.name="全部";
        // Inserted at index 0 so it always comes first, ahead of every loaded category.
        categoryEntityList.add(0,global);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected SearchPresenter setPresenter() {
        return new SearchPresenter(this,mContext);
    }
}
