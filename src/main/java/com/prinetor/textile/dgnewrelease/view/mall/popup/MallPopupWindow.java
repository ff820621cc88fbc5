/*
 * Popup that lists company tags as clickable rows. With the first-level flag it shows one row per
 * tag, otherwise it shows the children of the tag at index type. The constructor stores the list,
 * index and flag before delayInit(), because onCreateContentView reads them to build the rows. A
 * click hands the level flag, row index and tag name to the Callback set through setCallback.
 */
package com.prinetor.textile.dgnewrelease.view.mall.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.model.CompanyChildrenTag;
import com.prinetor.textile.dgnewrelease.model.CompanyTag;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class MallPopupWindow extends BasePopupWindow {

    private List<CompanyTag> dataList;
    private boolean isFirstTag;
    /**
     * Index of the parent tag whose children are listed when isFirstTag is false; for example 2
     * shows the third tag's children. In that mode it must lie within dataList, or get throws.
     */
    private int firstPosition;
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public MallPopupWindow(Context context, boolean global, List<CompanyTag> tagList, int type, boolean firstTag) {
        super(context, global);
        dataList = tagList;
        firstPosition = type;
        isFirstTag = firstTag;
        delayInit();
    }

    @Override
    public View onCreateContentView() {

        View popupView = createPopupById(R.layout.pop_mall);
        LinearLayout llTag = popupView.findViewById(R.id.ll_tag);

        // A null or empty list skips row building and returns the inflated layout with its ll_tag
        // container untouched.
        if(dataList !=null&& dataList.size()>0){
            if (isFirstTag){//一级标签
                llTag.removeAllViews();
                for (int i=0;i< dataList.size();i++){

                    // Copied on each iteration so every listener captures its own index.
                    int position = i;
                    View childView = LinearLayout.inflate(getContext(), R.layout.item_pop_mall, null);
                    TextView textView = childView.findViewById(R.id.tv_tag);
                    textView.setText(dataList.get(i).getName());
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The listener calls callback without a check, so setCallback must run
                            // before the user can tap a row.
                            callback.onClickTag(isFirstTag,position, dataList.get(position).getName());
                        }
                    });
                    llTag.addView(childView);

                }
            }else {//二级标签
                llTag.removeAllViews();
                // A parent with null or empty children leaves the container empty, since
                // removeAllViews has already run.
                if(dataList.get(firstPosition).getChildren()!=null&&dataList.get(firstPosition).getChildren().size()>0){
                    List<CompanyChildrenTag> childrenTagList = dataList.get(firstPosition).getChildren();
                    for (int i=0;i<childrenTagList.size();i++){
                        int position = i;
                        View childView = LinearLayout.inflate(getContext(), R.layout.item_pop_mall, null);
                        TextView textView = childView.findViewById(R.id.tv_tag);
                        textView.setText(childrenTagList.get(i).getName());
                        childView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                callback.onClickTag(isFirstTag,position,childrenTagList.get(position).getName());
                            }
                        });
                        llTag.addView(childView);
                    }
                }
            }

        }
        return popupView;
    }

    /**
     * Receives the clicked row. position indexes the first-level list when isFirst is true, and
     * the parent's children list otherwise.
     */
    public interface Callback{

        void onClickTag(boolean isFirst,int position,String value);
    }
}
