/*
 * Shows a list of raw-material options, takes a percentage for each through a dialog, and posts
 * the finished list back over EventBus. launch packs the entity, any earlier selections and a
 * position into extras. initData reads them and fills datas either from those selections or by
 * parsing the entity's option JSON. Tapping a row opens showDialog, whose callback writes the
 * entered number plus a percent sign into that option and refreshes the list. Save posts a
 * RawEvent with datas and the position only when every option has a value, then closes the screen.
 */
package com.prinetor.textile.dgnewrelease.view.publish.params;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.event.RawEvent;
import com.prinetor.textile.dgnewrelease.model.ParamsEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RawMaterialActivity extends BaseFragmentActivity {


    private View topLayoutRoot;
    private ImmersionBar mImmersionBar;
    private RawMaterialAdapter adapter;
    private TextView save;
    private ParamsEntity paramsEntity;
    /**
     * Caller-supplied index, returned unchanged in the RawEvent posted on save.
     */
    private int position;
    /**
     * Earlier selections from the caller; when non-empty, datas becomes this very list, so dialog
     * edits land in it.
     */
    private ArrayList<ParamsEntity.Option> selectDatas;
    /**
     * The options shown and edited; the adapter is built on this list, and dialog results write
     * into its elements.
     */
    private ArrayList<ParamsEntity.Option> datas = new ArrayList<>();
    /**
     * Created once and reused by every showDialog call; its window content is set again on each
     * call.
     */
    private AlertDialog dialog;
    private RecyclerView rvContent;
    private FrameLayout fl_back;

    private void initImmersionbar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.keyboardEnable(false);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
    }

    /**
     * These extras keys must match the ones read in initData: selectDatas, paramsEntity and
     * position.
     */
    public static void launch(Context context, ParamsEntity paramsEntity, ArrayList<ParamsEntity.Option> selectDatas, int position) {
        Intent intent = new Intent(context, RawMaterialActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("selectDatas", selectDatas);
        bundle.putParcelable("paramsEntity", paramsEntity);
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_raw_material;
    }

    @Override
    protected void initView() {
        // Must run before the padding step below, which reads the status bar height from
        // mImmersionBar.
        initImmersionbar();
        topLayoutRoot = bind(R.id.top_layout_root);
        // The status bar is transparent and the layout does not fit system windows, so the status
        // bar height is added to the top padding to keep the header below it.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(), topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());
        save = (TextView) bind(R.id.tv_save);
        rvContent = (RecyclerView) bind(R.id.rv_content);
        fl_back = (FrameLayout) bind(R.id.fl_back);
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData() {

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            paramsEntity = bundle.getParcelable("paramsEntity");
            selectDatas = bundle.getParcelableArrayList("selectDatas");
            position = bundle.getInt("position");
            // Non-empty earlier selections are shown as they are, with their values; only
            // otherwise are fresh options built from the JSON.
            if (selectDatas != null && selectDatas.size() > 0) {

                datas = selectDatas;

            } else if (!TextUtils.isEmpty(paramsEntity.optionJson)) {

                datas = new ArrayList<>();

                try {
                    // Expects an object with an options array, e.g. {"options":["A","B"]} yields
                    // two options named A and B with no value yet. A missing options key leaves
                    // datas empty, and malformed JSON is printed and also leaves it empty.
                    JSONObject jsonObject = new JSONObject(paramsEntity.optionJson);
                    JSONArray jsonArray = jsonObject.optJSONArray("options");
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        ParamsEntity.Option option = new ParamsEntity.Option();
                        // String.valueOf also accepts non-string entries, e.g. the number 3
                        // becomes the name "3".
                        option.name = String.valueOf(jsonArray.get(i));
                        datas.add(option);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // With neither selections nor option JSON, datas stays the empty list from its initializer
        // and the list shows nothing.
        adapter = new RawMaterialAdapter(datas);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        fl_back.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // Save is refused while any option lacks a value; checkValidData shows the toast.
                if (!checkValidData()) {
                    return;
                }
                RawEvent event = new RawEvent();
                // The event carries the same list the adapter shows, not a copy.
                event.selectDatas = datas;
                event.position = position;
                EventBus.getDefault().post(event);
                onBackPressed();
                break;
            case R.id.fl_back:

                onBackPressed();

                break;
        }
    }

    /**
     * 原料构成内容验证
     */
    private boolean checkValidData() {
        // An empty list passes, so save can post an event with no options.
        for (int i = 0; i < datas.size(); i++) {
            if (TextUtils.isEmpty(datas.get(i).value)) {
                DGToastUtils.showLong(RawMaterialActivity.this, "请输入完整的原料构成");
                return false;
            }

        }
        return true;
    }

    /**
     * Shows the percentage input dialog. callBackRight gets the entered text only when it is
     * non-empty, and the dialog then closes. A null callBackLeft makes the left button just
     * cancel; otherwise the left button calls callBackLeft.suc(0) and does not close the dialog
     * itself.
     */
    public void showDialog(final Context ctx, final CallBack callBackRight, final CallBack callBackLeft) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(ctx).create();
        }
        // The dialog is shown before its window content is replaced, since AlertDialog installs
        // its own layout when first shown. Inflating dialog_raw again on each call gives a fresh
        // input field.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_raw);
        final EditText tv_content = (EditText) window.findViewById(R.id.tv_content);
        final TextView tv_left = (TextView) window.findViewById(R.id.tv_left);
        final TextView tv_right = (TextView) window.findViewById(R.id.tv_right);

        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditText take the soft keyboard, and
        // the input mode asks for the keyboard to be shown.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);


        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBackLeft == null) {
                    RawMaterialActivity.this.dialog.cancel();
                } else {
                    callBackLeft.suc(0);
                }
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only emptiness is checked; any non-empty text, numeric or not, is passed on.
                if (TextUtils.isEmpty(tv_content.getText())) {
                    DGToastUtils.showShort(ctx, "请输入百分比");
                    return;
                }

                callBackRight.suc(tv_content.getText().toString());
                RawMaterialActivity.this.dialog.cancel();
            }
        });


    }

    /**
     * Adapter over datas; row taps edit the options in place through showDialog.
     */
    class RawMaterialAdapter extends BaseRecyclerAdapter<ParamsEntity.Option> {

        public RawMaterialAdapter(List<ParamsEntity.Option> mDatas) {
            super(mDatas);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_layout_params_input_type_select_multi;
        }

        @Override
        protected void bindData(BaseViewHolder baseViewHolder, final int position, ParamsEntity.Option t) {

            TextView tv_name = (TextView) baseViewHolder.getView(R.id.tv_name);
            TextView tv_value = (TextView) baseViewHolder.getView(R.id.tv_value);
            TextView tv_raw = (TextView) baseViewHolder.getView(R.id.tv_raw);
            tv_name.setText(t.name);
            // Rows are recycled, so an empty value must clear text left over from an earlier row.
            if(!TextUtils.isEmpty(t.value)) {
                tv_raw.setText(t.value);
            } else {
                tv_raw.setText("");
            }
            // For this list only tv_raw is shown; tv_value stays hidden.
            tv_value.setVisibility(View.GONE);
            tv_raw.setVisibility(View.VISIBLE);
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(mContext, new CallBack() {

                        @Override
                        public void suc(Object obj) {
                            // Entering 40 stores "40%". The option is found by the bound position,
                            // and the whole list is redrawn so the row shows the new value.
                            datas.get(position).value = (String) obj + "%";
                            adapter.notifyDataSetChanged();
                        }
                    }, null);

                }
            });

        }
    }
}
