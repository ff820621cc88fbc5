/*
 * Shows the second and deeper levels of one root category as headed groups of selectable tags and
 * reports the picked leaf over EventBus. initParams reads the root and type from the intent and
 * calls addContainer. addContainer flattens the tree into groups, and addView fills each group and
 * attaches its click handler. A tag click updates the shared child and path fields, posts a
 * CategorySelectEvent and closes the screen. The back button posts the current child and path the
 * same way.
 */
package com.prinetor.textile.dgnewrelease.view.publish.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.event.CategorySelectEvent;
import com.prinetor.textile.dgnewrelease.model.CategoryEntity;
import com.prinetor.textile.dgnewrelease.view.publish.CategoryTagGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CategoryTreeActivity extends DGBaseActivity<CategoryPresenter> {

    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.fl_back)
    View flBack;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    /**
     * Root holds the category passed in. Child and path hold the last tag picked and its readable
     * route; they start null and are reset to null and "" when a checked tag is tapped again.
     */
    private CategoryEntity root;
    private CategoryEntity child;
    private String path;

    @BindView(R.id.btn_next)
    Button btn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.loading)
    View loadingView;

    private int type;
    private List<CategoryEntity> categoryEntities = new ArrayList<>();


    /**
     * The root must be Serializable to travel in the Bundle, and initParams reads it back under
     * the same key.
     */
    public static void launch(Context context, CategoryEntity root,int type) {
        Intent intent = new Intent(context, CategoryTreeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_category_root", root);
        bundle.putInt("key_type_supply_demand", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected CategoryPresenter setPresenter() {
        return new CategoryPresenter(mContext);
    }

    @Override
    protected int contentRes() {

        return R.layout.activity_matching_tags;
    }

    @Override
    protected void initView() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(), topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());

    }

    @Override
    protected void initParams() {
        // The groups are built only when a root arrives. Otherwise the container stays empty and
        // only the title shows.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            root = (CategoryEntity) extras.getSerializable("key_category_root");
            type = extras.getInt("key_type_supply_demand");
            if(root!=null){
                addContainer();
            }
        }

        tvTitle.setText("类目选择");
        // The next button is hidden; its click reaches onClick's default branch, which does
        // nothing.
        btn.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void showLoading() {
        this.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        this.loadingView.setVisibility(View.GONE);

    }



    /**
     * Builds one group per direct child of root. A child with no children of its own becomes a
     * single tag in its own group. Each grandchild that is a leaf goes into the child's group. A
     * grandchild that has children gets a separate group whose leaves are gathered by getTree.
     * Example: root R with child A holding leaf a1 and B holding leaf b1 yields group "A" with tag
     * a1, and group "A-B" with b1 is added before it.
     */
    public void addContainer() {
        for (CategoryEntity entity : root.children) {

            View view = View.inflate(this, R.layout.item_category_tags, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_name);
            CategoryTagGroup tagGroup = (CategoryTagGroup) view.findViewById(R.id.tag_group);

            List<CategoryEntity> agrList = new ArrayList<>();//追加数据
            String category = entity.name;
            if (entity.children != null && !entity.children.isEmpty()) {
                for (CategoryEntity child : entity.children) {

                    category= entity.name;

                    if (child.children != null && !child.children.isEmpty()) {

                        // The heading for the nested group starts as "child-grandchild"; getTree
                        // extends it with the name of each deeper branch it walks.
                        String path = entity.name + "-" + child.name;

                        View childView = View.inflate(this, R.layout.item_category_tags, null);
                        TextView childTextView = (TextView) childView.findViewById(R.id.tv_name);
                        CategoryTagGroup childTagGroup = (CategoryTagGroup) childView.findViewById(R.id.tag_group);

                        List<CategoryEntity> childAgrList = new ArrayList<>();//追加数据
                        String childCategory = getTree(child.children, childAgrList,path);
                        // The nested group is added to the container before its parent's group,
                        // which is added only after the loop.
                        addView(childView,childTextView, childTagGroup,childCategory,childAgrList);
                    } else {
                        agrList.add(child);
                    }

                }
            } else {
                // A leaf at the first level is shown as a tag under its own name.
                agrList.add(entity);
            }
            addView(view,textView, tagGroup,category,agrList);
        }
    }

    /**
     * The category label becomes both the group heading and the middle part of the path posted on
     * a click.
     */
    private void addView(View view,TextView textView,CategoryTagGroup mTagGroup,String category,List<CategoryEntity> entities){
        textView.setText(category);
        mTagGroup.setMatchingTags(entities);

        mTagGroup.setOnTagClickListener(new CategoryTagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String name, CategoryTagGroup.TagView mTagView) {

                CategoryEntity tag = (CategoryEntity) mTagView.getTag();
                // Tapping an already checked tag clears the pick. The event that follows then
                // carries a null child and an empty path.
                if (mTagView.getChecked()) {
                    child = null;
                    path = "";
                    tag.isChecked = false;
                    mTagView.setChecked(false);

                } else {
                    // Clears checks in every group first, so at most one tag across the whole
                    // screen is checked.
                    tagGroupClick();
                    tag.isChecked = true;
                    child = tag;
                    // Example: root "R", heading "A-B" and tag "x" give the path "R-A-B-x".
                    path = root.name + "-" + category + "-" + tag.name;
                    mTagView.setChecked(true);
                }

                //管理选中状态
                for (int j = 0; j < entities.size(); j++) {
                    CategoryEntity model = entities.get(j);
                    if (tag.id == model.id) {
                        entities.set(j, tag);
                    } else {
                        model.isChecked = false;
                    }
                }

                mTagGroup.setMatchingTags(entities);

                CategorySelectEvent event = new CategorySelectEvent();
                event.child = child;
                event.path = path;
                event.type = type;
                EventBus.getDefault().post(event);

                // The screen closes right after posting, whether the tag was checked or unchecked.
                onBackPressed();
            }
        });
        llContainer.addView(view);
    }

    /**
     * Relies on every container child having a tag_group view, which holds because addView is the
     * only place that adds to the container.
     */
    private void tagGroupClick(){
        for (int i=0;i<llContainer.getChildCount();i++) {

            View childAt = llContainer.getChildAt(i);
            CategoryTagGroup mTagGroup = (CategoryTagGroup) childAt.findViewById(R.id.tag_group);
            mTagGroup.clearChecked();
        }
    }

    /**
     * Walks the entities depth-first, adding every leaf to result. Each entity that has children
     * appends its name to path before recursing, and the deepest extended path is returned.
     * Example: entities [a (leaf), B with leaf c] and path "X-Y" give result [a, c] and return
     * "X-Y-B".
     */
    private String getTree(List<CategoryEntity> entities, List<CategoryEntity> result,String path) {
        for (CategoryEntity entity : entities) {

            String category_dir = entity.name;
            if (entity.children != null && !entity.children.isEmpty()) {
                //递归传递路径
                path = path + "-" + category_dir;
                path = getTree(entity.children, result,path);
            } else {
                result.add(entity);
            }
        }

        return path;
    }

    @OnClick({R.id.fl_back,R.id.btn_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:

                // Leaving through back posts whatever child and path are current, without setting
                // type. When child is null, CategorySelectedActivity ignores this event.
                CategorySelectEvent event = new CategorySelectEvent();
                event.child = child;
                event.path = path;
                EventBus.getDefault().post(event);
                onBackPressed();
                break;
            default:
                break;
        }
    }

}
