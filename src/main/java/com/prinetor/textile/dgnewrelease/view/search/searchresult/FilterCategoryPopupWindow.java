/*
 * Full-screen popup for picking categories from a tree. The constructor changes the given list in
 * place by putting an unrestricted entry with id -1 first. It then builds the window, flattens the
 * category tree into Node objects, and gives them to a tree adapter. The reset and confirm buttons
 * report through CallBack, and confirm also passes the nodes that are checked. On Android 7.0 and
 * later, every showAsDropDown variant first resizes the popup to fill the screen below the anchor.
 */
package com.prinetor.textile.dgnewrelease.view.search.searchresult;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.idaguo.multileveltreelist.Node;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.model.CategoryEntity;
import com.prinetor.textile.dgnewrelease.view.find.CategoryTreeRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

// 品种分类
public class FilterCategoryPopupWindow extends PopupWindow {
    /**
     * Built in initView over mNodes; confirm reads the checked state from it.
     */
    private CategoryTreeRecyclerAdapter treeRecyclerAdapter;
    private Context context;
    private View contentView;//PopupWindow当前布局view
    private RecyclerView rvContent;//内容
    private TextView tvReset;//重置
    private TextView tvEnsure;//确定
    private List<CategoryEntity> categoryEntities;
    private CategoryEntity parent;
    /**
     * Flat node list filled by initData, in the order parent first, then its children.
     */
    private List<Node> mNodes=new ArrayList<>();
    private CallBack callBack;

    public FilterCategoryPopupWindow(Context context, List<CategoryEntity> categoryEntities, CategoryEntity parent){
        super(context);
        this.context=context;
        this.categoryEntities=categoryEntities;
        // Must be set before addFirstCategory, which uses its id as the pid of the extra entry.
        this.parent=parent;
        // Runs before initData so the added entry also becomes a node.
        addFirstCategory(this.categoryEntities);
        initPopupWindow();
        initData(categoryEntities);
        initView();
    }

    /**
     * Walks the tree depth-first, adding each entry before its children. For example,
     * [unrestricted(-1), A(1, children [B(2)])] gives nodes unrestricted, A, B, with only the
     * first checked. A null or empty children list stops the recursion.
     */
    private void initData(List<CategoryEntity> categoryEntities){
        if(categoryEntities!=null&&categoryEntities.size()>0){
            for (int i = 0; i < categoryEntities.size(); i++) {
                CategoryEntity categoryEntity = categoryEntities.get(i);
                Node node=new Node(categoryEntity.id,categoryEntity.pid,categoryEntity.name,categoryEntity);
                // Every entry with id -1, at any depth, starts checked.
                if(categoryEntity.id==-1){
                    node.setChecked(true);
                }
                mNodes.add(node);
               initData(categoryEntity.children);
            }
        }
    }

    /**
     * Adds the entry only when the list is empty or its first item's id is not -1, so calling this
     * twice does not add a second one. If the list is null, the new list is only local, so the
     * field stays null and no nodes are built.
     */
    private void addFirstCategory(List<CategoryEntity> entityList){
        if(entityList==null){
            entityList=new ArrayList<>();
        }
        if(entityList.isEmpty()||entityList.get(0).id!=-1){
            CategoryEntity categoryEntity=new CategoryEntity();
            categoryEntity.id=-1;
            // Uses -1 as pid when there is no parent category.
            categoryEntity.pid=parent!=null?parent.id:-1;
            categoryEntity.name="不限";
            entityList.add(0,categoryEntity);
        }
    }

    private void initPopupWindow() {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_window_category, null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(contentView);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // A translucent color as the background fills the MATCH_PARENT window, dimming the screen
        // behind the list.
        this.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context,R.color.color_50_000000)));
    }

    private void initView(){
        rvContent= (RecyclerView) contentView.findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        treeRecyclerAdapter=new CategoryTreeRecyclerAdapter(rvContent,context,mNodes,0);
        rvContent.setAdapter(treeRecyclerAdapter);
        tvReset= (TextView) contentView.findViewById(R.id.tv_reset);
        tvEnsure= (TextView) contentView.findViewById(R.id.tv_ensure);
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callBack!=null){
                    callBack.resetClick();
                }
            }
        });
        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the checked nodes at the moment of the tap. Nothing happens if no callback
                // has been set.
                List<Node> checkedNodes = treeRecyclerAdapter.getCheckedNodes();
                if(callBack!=null){
                    callBack.ensureClick(checkedNodes);
                }
            }
        });
    }

    /**
     * Dismisses first if already open, so a second call opens the popup again at the new anchor
     * instead of leaving it where it was.
     */
    public void showPop(View parent){
        if(this.isShowing()){
            this.dismiss();
        }
        this.showAsDropDown(parent);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On Android 7.0 and later the popup height is set to the screen height minus the anchor's
        // visible bottom. For example, a 1920-pixel screen with the anchor ending at 400 gives
        // 1520, filling the area below the anchor. Older versions keep MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Same resize as the one-argument version; the offsets are not included in the height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Same resize again, before the gravity version is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void resetClick();
        void ensureClick(List<Node> selectData);
    }
}
