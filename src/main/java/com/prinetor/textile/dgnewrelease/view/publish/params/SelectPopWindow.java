/*
 * Shows a centred popup list of options with checkboxes, in single- or multi-select mode, and
 * hands the chosen options to a callback when the ensure view is tapped. setDatas supplies the
 * options, the list of already selected options and a caller position, and it resets the
 * single-mode state. A row shows as checked when an option in the selection list has the same
 * value. Row taps edit the selection list in place, and the ensure tap passes that list and the
 * position to CallBack.selectListener. showPop dims the activity window to half opacity, and
 * dismiss restores it.
 */
package com.prinetor.textile.dgnewrelease.view.publish.params;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.ParamsEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectPopWindow extends PopupWindow {
    private Activity activity;
    private View contentView;
    private TextView tvEnsure;
    private RecyclerView rvContent;
    /**
     * Options shown in the list; replaced as a whole by setDatas and handed to the adapter through
     * refesh.
     */
    private List<ParamsEntity.Option> datas = new ArrayList<>();
    private SelectAdapter adapter;
    /**
     * Fixed in the constructor. When true, a row tap leaves exactly one option in selectDatas;
     * when false, taps toggle options in and out.
     */
    private boolean isSimpleSelect;
    /**
     * -1 means nothing has been picked in single-select mode since the last setDatas, which
     * resets it.
     */
    private int simpleCheckPosition = -1;
    /**
     * When null, the ensure tap does nothing.
     */
    private CallBack callBack;
    /**
     * Caller's position from setDatas, passed back unchanged to selectListener; it is -1 until
     * setDatas is called.
     */
    private int position = -1;
    /**
     * The current selection: bindData reads it to check rows, and row taps edit it.
     */
    private List<ParamsEntity.Option> selectDatas = new ArrayList<>();


    public SelectPopWindow(Activity activity, boolean isSimpleSelect) {
        super(activity);
        this.activity = activity;
        this.isSimpleSelect = isSimpleSelect;
        initPopupWindow();
        // initView needs contentView, so initPopupWindow must run first.
        initView();
    }

    private void initPopupWindow() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_select, null);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView);
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        // A background drawable is set, even one with no bitmap, so outside touches can dismiss
        // the popup on older Android versions.
        setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        setAnimationStyle(R.style.AnimatorPopWindow);
    }

    /**
     * A non-null selectDatas is kept as is, so row clicks add to and remove from the caller's
     * list. null starts a new empty list instead, leaving any earlier caller's list as it was.
     */
    public void setDatas(List<ParamsEntity.Option> datas, int position, List<ParamsEntity.Option> selectDatas) {
        this.datas = datas;
        if (selectDatas != null) {
            this.selectDatas = selectDatas;
        } else {
            this.selectDatas = new ArrayList<>();
        }
        simpleCheckPosition = -1;

        this.position = position;
        // Rebinds every row against the new selection list; refesh also replaces the adapter's own
        // list.
        adapter.refesh(this.datas);
    }


    private void initView() {
        tvEnsure = (TextView) contentView.findViewById(R.id.tv_ensure);
        rvContent = (RecyclerView) contentView.findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(adapter = new SelectAdapter(datas));
        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same list object is passed on every tap, so a receiver that keeps it will
                // see later row taps.
                if (callBack != null) {
                    callBack.selectListener(selectDatas, position);
                }
            }
        });
    }

    public void showPop() {
        // Dismissing first avoids a double show. The overridden dismiss restores full alpha just
        // before the window is dimmed again.
        dismissPop();
        setParentViewAlpha(0.5f, activity);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    public void dismissPop() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        setParentViewAlpha(1f, activity);
        super.dismiss();
    }

    /**
     * Window alpha applies to the whole activity window, e.g. 0.5 makes it half transparent behind
     * the popup.
     */
    private static void setParentViewAlpha(float alpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }


    public interface CallBack {
        void selectListener(List<ParamsEntity.Option> selectDatas, int position);
    }

    class SelectAdapter extends BaseRecyclerAdapter<ParamsEntity.Option> {


        public SelectAdapter(List<ParamsEntity.Option> mDatas) {
            super(mDatas);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_layout_select;
        }

        @Override
        protected void bindData(BaseViewHolder baseViewHolder, final int position, final ParamsEntity.Option t) {

            final CheckBox checkBox = (CheckBox) baseViewHolder.getView(R.id.cb_select);
            final TextView tvName = (TextView) baseViewHolder.getView(R.id.tv_name);
            final View vLine = baseViewHolder.getView(R.id.v_line);
            // The divider under the last row is hidden.
            if (position == mDatas.size() - 1) {
                vLine.setVisibility(View.GONE);
            } else {
                vLine.setVisibility(View.VISIBLE);
            }
            // Disabled so the checkbox itself cannot take the tap; the row's click listener
            // toggles it instead.
            checkBox.setEnabled(false);
            if (selectDatas == null || selectDatas.isEmpty()) {
                checkBox.setChecked(false);
            } else {
                // 选中项中有相同value即视为已选
                boolean isEachValueMatch = false;
                // Matching uses the value alone, so two options with the same value, or both with
                // a null value, show as checked together.
                for (ParamsEntity.Option selectOption : selectDatas) {
                    if (TextUtils.equals(selectOption.value, t.value)) {
                        isEachValueMatch = true;
                        break;
                    }
                }
                checkBox.setChecked(isEachValueMatch);
            }


            tvName.setText(t.name);
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSimpleSelect) {

                        // First pick in single mode since setDatas, so any preselected row is
                        // unchecked by rebinding every row from selectDatas.
                        if (simpleCheckPosition == -1) {
                            // isChecked is set on the option only on this first pick; later picks
                            // do not touch it.
                            t.isChecked = true;
                            simpleCheckPosition = position;
                            selectDatas.clear();
                            selectDatas.add(t);
                            checkBox.setChecked(true);
                            notifyDataSetChanged();
                        } else {
                            // A later pick unchecks the previous row directly if its holder is on
                            // screen. Otherwise it asks for a rebind, which runs on a later layout
                            // pass, after selectDatas below holds only the new pick.
                            BaseRecyclerAdapter.BaseViewHolder viewHolder = (BaseRecyclerAdapter.BaseViewHolder) rvContent.findViewHolderForLayoutPosition(simpleCheckPosition);
                            if (viewHolder != null) {
                                CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.cb_select);
                                checkBox.setChecked(false);
                            } else {
                                notifyItemChanged(simpleCheckPosition);
                            }
                            // Tapping the row that is already chosen keeps it chosen, so single
                            // mode never empties the selection once a row is picked.
                            simpleCheckPosition = position;
                            selectDatas.clear();
                            selectDatas.add(t);
                            checkBox.setChecked(true);
                        }


                    } else {
                        // Multi mode flips the box and mirrors the change into selectDatas:
                        // checking adds this option object, and unchecking removes it through
                        // List.remove.
                        checkBox.setChecked(!checkBox.isChecked());
                        if (checkBox.isChecked()) {
                            selectDatas.add(t);
                        } else {
                            selectDatas.remove(t);
                        }
                    }
                }
            });

        }

        /**
         * Replaces the adapter's list and redraws every row; setDatas calls it under this name.
         */
        public void refesh(List<ParamsEntity.Option> mDatas) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
        }
    }
}
