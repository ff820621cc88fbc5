/*
 * Lists the options of one parameter so the user can pick one or several. launch puts the entity,
 * the current selections and a position into the extras, and initParams reads them back. It parses
 * the options from optionJson and, when allow_other is "1", appends an "other" entry and copies
 * its stored values. In single mode it also finds the index that starts checked. The adapter's
 * rows add and remove entries in the shared selectDatas list, matched by name, and "complete"
 * posts that list with the position and the mode on EventBus before going back.
 */
package com.prinetor.textile.dgnewrelease.view.publish.params.select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.event.ParamsSelectEvent;
import com.prinetor.textile.dgnewrelease.model.ParamsEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectActivity extends DGBaseActivity<SelectPresenter> implements SelectContract.View {

    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private ParamsEntity paramsEntity;
    private boolean isSimpleSelect; //单选
    private SelectAdapter adapter;
    private List<ParamsEntity.Option> datas;
    /**
     * Taken from the intent, changed in place by the adapter and posted unchanged on completion;
     * its entries are compared with the options by name.
     */
    private ArrayList<ParamsEntity.Option> selectDatas;
    /**
     * Not used on this screen; it is returned in the event so the receiver can tell which
     * parameter was edited.
     */
    private int position;
    /**
     * Index of the checked row in single mode; -1 means none is checked.
     */
    private int simpleCheckPosition = -1;

    @Override
    protected SelectPresenter setPresenter() {
        return new SelectPresenter(mContext, this);
    }

    public static void launch(Context context, ParamsEntity bean, ArrayList<ParamsEntity.Option> selectDatas, int position) {
        Intent intent = new Intent(context, SelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("paramsEntity", bean);
        bundle.putParcelableArrayList("selectDatas", selectDatas);
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initParams() {
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                paramsEntity = extras.getParcelable("paramsEntity");
                selectDatas = extras.getParcelableArrayList("selectDatas");
                position = extras.getInt("position");
                if (paramsEntity != null) {
                    datas = ParamsEntity.Option.parseList(paramsEntity.optionJson);
                    boolean allowOther = false;
                    try {
                        JSONObject object = new JSONObject(paramsEntity.optionJson);
                        // allow_other counts only when it is exactly "1"; a parse failure leaves
                        // it false.
                        allowOther = TextUtils.equals("1", object.optString("allow_other")) ? true : false;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (allowOther) {
                        ParamsEntity.Option option = new ParamsEntity.Option();
                        option.name = "其他";
                        option.isOther = true;
                        // The "other" entry goes at the end of the list, and saved values are
                        // copied only in this branch; for example, a selected entry named "其他"
                        // with value "abc" gives that text to the appended option.
                        datas.add(option);
                        if (datas != null && !datas.isEmpty() && selectDatas != null && !selectDatas.isEmpty()) {
                            final int size = selectDatas.size();
                            for (int i = 0; i < size; i++) {
                                final int size2 = datas.size();
                                for (int i1 = 0; i1 < size2; i1++) {
                                    if (TextUtils.equals(selectDatas.get(i).name, datas.get(i1).name)) {
                                        datas.get(i1).value = selectDatas.get(i).value;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Single mode when fieldType equals DGConstant.INPUT_TYPE_SELECT_SIMPLE;
                    // otherwise several choices are allowed.
                    isSimpleSelect = paramsEntity.fieldType == DGConstant.INPUT_TYPE_SELECT_SIMPLE; //fieldType 为 3 时单选
                    if (isSimpleSelect && datas != null && !datas.isEmpty() && selectDatas != null && !selectDatas.isEmpty()) {
                        final int size = datas.size();
                        for (int i = 0; i < size; i++) {
                            // Only the first selected entry is matched, and the return stops at
                            // the first equal name; this is the last step of initParams.
                            if (TextUtils.equals(datas.get(i).name, selectDatas.get(0).name)) {
                                simpleCheckPosition = i;
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void initView() {
        // Adds the status bar height to the top padding so the header starts below the status bar.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
                topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(adapter = new SelectAdapter(datas));
    }

    @Override
    protected void initData() {
        if (paramsEntity != null && !TextUtils.isEmpty(paramsEntity.fieldDisplayName)) {
            tvTitle.setText(paramsEntity.fieldDisplayName);
        }
    }

    @OnClick({R.id.tv_complete, R.id.fl_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.tv_complete:
                ParamsSelectEvent event = new ParamsSelectEvent();
                // The same list instance the adapter changed, so the receiver sees every add and
                // remove.
                event.selectDatas = selectDatas;
                event.position = position;
                event.isSimpleSelected = isSimpleSelect;
                EventBus.getDefault().post(event);
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_select;
    }

    /**
     * Binds each option row; the checked state lives in selectDatas, not in the row views.
     */
    class SelectAdapter extends BaseRecyclerAdapter<ParamsEntity.Option> {

        public SelectAdapter(List<ParamsEntity.Option> list) {
            super(list);
        }

        @Override
        protected void bindData(BaseViewHolder holder, final int position, final ParamsEntity.Option t) {
            final LinearLayout llContainer = (LinearLayout) holder.getView(R.id.ll_container);
            final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_select);
            final TextView tvName = (TextView) holder.getView(R.id.tv_name);
            final TextView tvValue = (TextView) holder.getView(R.id.tv_value);
            final ImageView ivArrow = (ImageView) holder.getView(R.id.iv_arrow);
            tvName.setText(t.name);
            // Recomputed on every bind, because recycled rows may still hold the state of another
            // option.
            if (selectDatas != null && !selectDatas.isEmpty()) {
                boolean contains = false;
                for (ParamsEntity.Option option : selectDatas) {
                    if (TextUtils.equals(option.name, t.name)) {
                        contains = true;
                        break;
                    }
                }
                checkBox.setChecked(contains);
            } else {
                checkBox.setChecked(false);
            }
            // The checkbox itself cannot be toggled, so only the row click handlers change it.
            checkBox.setEnabled(false);
            // For the "other" row, a tap on the whole item opens the text dialog and a tap on the
            // container toggles the selection.
            if (t.isOther) {
                tvValue.setVisibility(View.VISIBLE);
                ivArrow.setVisibility(View.VISIBLE);
                tvValue.setText(t.value);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ParamsInputDialog dialog = new ParamsInputDialog(mContext, t.value);
                        dialog.setOnEnsureItemClickListener(new ParamsInputDialog.OnEnsureItemClickListener() {
                            @Override
                            public void ensureClick(String value) {
                                t.value = value;
                                tvValue.setText(t.value);
                                // Confirming the text selects the other item through the
                                // container when it is unchecked. When it is already checked,
                                // the selected entry takes the new text instead.
                                if (checkBox.isChecked()) {
                                    for (ParamsEntity.Option option : selectDatas) {
                                        if (TextUtils.equals(option.name, t.name)) {
                                            option.value = value;
                                        }
                                    }
                                } else {
                                    llContainer.performClick();
                                }
                            }
                        });
                        dialog.show();
                    }
                });
                llContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectOperation(t, position, checkBox);
                    }
                });
            } else {
                tvValue.setVisibility(View.GONE);
                ivArrow.setVisibility(View.GONE);
                // Clears what a recycled "other" row may have set, so only itemView handles taps
                // here.
                llContainer.setOnClickListener(null);
                llContainer.setClickable(false);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectOperation(t, position, checkBox);
                    }
                });
            }
        }

        /**
         * Single mode replaces the whole selection with t; multiple mode toggles t in or out of
         * selectDatas.
         */
        private void selectOperation(ParamsEntity.Option t, int position, CheckBox checkBox) {
            if (isSimpleSelect) {
                //单选的情况
                if (simpleCheckPosition == -1) {
                    // Nothing is checked yet, so t becomes the only selection.
                    t.isChecked = true;
                    simpleCheckPosition = position;
                    selectDatas.clear();
                    selectDatas.add(t);
                    checkBox.setChecked(true);
                } else {
                    // If the previous row is on screen it is unchecked directly; otherwise
                    // notifyItemChanged rebinds it later, and since selectDatas then holds only t,
                    // bindData shows it unchecked.
                    BaseViewHolder viewHolder = (BaseViewHolder) rvContent.findViewHolderForLayoutPosition(simpleCheckPosition);
                    if (viewHolder != null) {
                        CheckBox cbDefault = (CheckBox) viewHolder.getView(R.id.cb_select);
                        cbDefault.setChecked(false);
                    } else {
                        notifyItemChanged(simpleCheckPosition);
                    }
                    simpleCheckPosition = position;
                    selectDatas.clear();
                    selectDatas.add(t);
                    checkBox.setChecked(true);
                }
            } else {
                // Flips the box first, then adds or removes t to match the new state.
                checkBox.setChecked(!checkBox.isChecked());
                if (checkBox.isChecked()) {
                    selectDatas.add(t);
                } else {
                    //移除
                    int matchIndex = -1;
                    // No break, so the last entry with t's name is the one removed.
                    for (int i = 0; i < selectDatas.size(); i++) {
                        if (TextUtils.equals(selectDatas.get(i).name, t.name)) {
                            matchIndex = i;
                        }
                    }
                    selectDatas.remove(matchIndex);
                }
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_layout_params_select;
        }
    }
}
