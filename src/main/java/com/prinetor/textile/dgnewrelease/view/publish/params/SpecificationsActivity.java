/*
 * Edits the specification values of one parameter. The launching screen passes a ParamsEntity and
 * an index, and initData parses the entity's optionJson into a list of options. A RecyclerView
 * then shows one row per option, with a value field and a unit label. Text typed into a row is
 * written straight into the shared datas list by that row's watcher, and a unit picked in
 * UnitsActivity comes back through onActivityResult into the same list. Saving checks that every
 * option has a value, posts a SpecEvent on the default EventBus with the list and the index, then
 * closes the screen.
 */
package com.prinetor.textile.dgnewrelease.view.publish.params;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.event.SpecEvent;
import com.prinetor.textile.dgnewrelease.model.ParamsEntity;
import com.prinetor.textile.dgnewrelease.model.UnitsEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.publish.units.UnitsActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 规格
 */

public class SpecificationsActivity extends BaseFragmentActivity {

    /**
     * Options parsed in initData and shared by the adapter, its watchers and onActivityResult. It
     * stays null when optionJson is empty, which gives zero rows and lets the save check pass.
     */
    private ArrayList<ParamsEntity.Option> datas;
    private RecyclerView rvContent;
    private FrameLayout fl_back;
    private TextView tv_title;
    private View topLayoutRoot;
    private TextView save;
    private RawMaterialAdapter adapter;
    private ParamsEntity paramsEntity;
    /**
     * Index received from launch and returned unchanged in the SpecEvent.
     */
    private int position;
    private ArrayList<ParamsEntity.Option> selectDatas;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_raw_material;
    }

    /**
     * The extra keys "paramsEntity" and "position" must match the keys initData reads back; the
     * entity travels as a Parcelable.
     */
    public static void launch(Context context, ParamsEntity paramsEntity, int position) {
        Intent intent = new Intent(context, SpecificationsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("paramsEntity", paramsEntity);
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        topLayoutRoot = bind(R.id.top_layout_root);
        tv_title = bind(R.id.tv_title);
        tv_title.setText("产品规格");
        save = bind(R.id.tv_save);
        rvContent = bind(R.id.rv_content);
        fl_back = bind(R.id.fl_back);
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            paramsEntity = bundle.getParcelable("paramsEntity");
            position = bundle.getInt("position");


            // Each entry of the "options" array becomes one Option whose name comes from "title"
            // and whose units string comes from "unit". Values start empty, so every row has to be
            // filled before save succeeds. For example, an array of two objects gives two rows. A
            // JSON error keeps the options read before it.
            if (!TextUtils.isEmpty(paramsEntity.optionJson)) {
                datas = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(paramsEntity.optionJson);
                    JSONArray jsonArray = jsonObject.optJSONArray("options");
                    // The null check covers a missing "options" key, which leaves datas as an
                    // empty list instead of null.
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        ParamsEntity.Option option = new ParamsEntity.Option();
                        JSONObject optionObject = jsonArray.getJSONObject(i);
                        option.name = optionObject.optString("title");
                        option.units = optionObject.optString("unit");
                        datas.add(option);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // datas may still be null here; getItemCount then reports zero rows.
        adapter = new RawMaterialAdapter(datas, this);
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
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.tv_save:
                // While any value is empty, nothing is posted and the screen stays open;
                // checkValidData shows a toast instead.
                if (!checkValidData()) {
                    return;
                }
                SpecEvent event = new SpecEvent();
                // The event carries the same list object the rows edited, so the receiver sees the
                // typed values and the chosen units.
                event.selectDatas = datas;
                event.position = position;
                EventBus.getDefault().post(event);
                onBackPressed();
                break;
        }
    }

    private boolean checkValidData() {
        if (!adapter.isAllSetText()) {
            DGToastUtils.showLong(this, "请输入完整数据");
            return false;
        }

        return true;
    }

    /**
     * Rows read and write the activity's datas field directly, so they always see the list that
     * onActivityResult changes.
     */
    class RawMaterialAdapter extends RecyclerView.Adapter<RawMaterialAdapter.RecyclerEditViewHolder> {

        private List<ParamsEntity.Option> mDatas;
        private List<EditText> editTexts = new ArrayList<>();
        private Context mContext;


        public RawMaterialAdapter(List<ParamsEntity.Option> datas, Context context) {
            mDatas = datas;
            mContext = context;
        }

        /**
         * Stops at the first option whose value is empty. Typed values are already written into
         * datas by the row watchers.
         */
        public boolean isAllSetText() {
            for (int i = 0; datas != null && i < datas.size(); i++) {
                if (TextUtils.isEmpty(datas.get(i).value)) {
                    return false;
                }

            }
            return true;
        }

        /**
         * Copies the text of each field in editTexts into the option at the same index. Empty
         * fields leave the stored value untouched.
         */
        public void setValue() {
            for (int i = 0; i < editTexts.size(); i++) {
                EditText editText = editTexts.get(i);
                if (!TextUtils.isEmpty(editText.getText())) {
                    datas.get(i).value = editText.getText().toString();
                }

            }

        }

        @Override
        public RecyclerEditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_layout_params_input_type_spec, null);

            return new RecyclerEditViewHolder(headerView);
        }


        @Override
        public void onBindViewHolder(RecyclerEditViewHolder holder, final int position) {
            holder.evValue.setHint(datas.get(position).placeholder);
            holder.tvName.setText(datas.get(position).name);
            // Text is set when the option has a value; an empty value clears the field.
            if (!TextUtils.isEmpty(datas.get(position).value)) {
                holder.evValue.setText(datas.get(position).value);
            } else {
                holder.evValue.setText("");
            }

            // Each holder gets one watcher, created on its first bind and pointed at the current
            // position with setIndex on every later bind. Typing therefore updates the option the
            // row currently shows. onViewRecycled removes and clears the watcher, so a recycled
            // holder gets a fresh one.
            if (holder.customTextWatcher == null) {
                holder.customTextWatcher = new CustomTextWatcher(position);
            }
            if (!TextUtils.isEmpty(datas.get(position).unit)) {
                holder.unit.setText(datas.get(position).unit);
            } else {
                holder.unit.setText("");
            }
            holder.customTextWatcher.setIndex(position);
            holder.evValue.addTextChangedListener(holder.customTextWatcher);

            holder.unit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The units string is read as a JSON array, and each element, string or not,
                    // becomes a UnitsEntity name through String.valueOf; for example ["m","kg"]
                    // gives two choices. Nothing opens when the string is empty or yields no
                    // entries. A parse error keeps the entries read before it.
                    if (!TextUtils.isEmpty(datas.get(position).units)) {
                        List<UnitsEntity> unitsEntities = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(datas.get(position).units);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                UnitsEntity unitsEntity = new UnitsEntity();
                                Object o = jsonArray.get(i);
                                unitsEntity.unitName = String.valueOf(o);
                                unitsEntities.add(unitsEntity);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (unitsEntities.size() > 0) {
                            // The row position travels with the request, so onActivityResult can
                            // apply the chosen unit to the same option.
                            UnitsActivity.launch(SpecificationsActivity.this, unitsEntities, position);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }

        class RecyclerEditViewHolder extends RecyclerView.ViewHolder {
            private TextView tvName;
            private EditText evValue;
            private TextView unit;
            private CustomTextWatcher customTextWatcher;

            public RecyclerEditViewHolder(View headerView) {
                super(headerView);
                tvName = (TextView) headerView.findViewById(R.id.tv_name);
                evValue = (EditText) headerView.findViewById(R.id.tv_value);
                unit = (TextView) headerView.findViewById(R.id.tv_unit);
                customTextWatcher = null;

            }
        }

        @Override
        public void onViewRecycled(RecyclerEditViewHolder holder) {
            // Detaching the watcher before the holder is reused stops a recycled field from
            // writing into the option it used to show.
            if (holder != null && holder.customTextWatcher != null) {
                holder.evValue.removeTextChangedListener(holder.customTextWatcher);
                holder.customTextWatcher = null;
            }
            super.onViewRecycled(holder);
        }

        class CustomTextWatcher implements TextWatcher {
            int index;

            public CustomTextWatcher(int index) {
                this.index = index;
            }

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Stores the whole current text at the watcher's index. Clearing the field
                    // stores an empty string, which then fails isAllSetText.
                    datas.get(getIndex()).value = s.toString();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code REQ_CODE_UNITS is handled. The position extra
        // defaults to -1, so a result without it is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == DGConstant.REQ_CODE_UNITS) {
                if (data != null) {
                    UnitsEntity entity = (UnitsEntity) data.getSerializableExtra("key_units");
                    int pos = data.getIntExtra("position", -1);
                    if (entity != null && pos > -1) {
                        // After the chosen unit is stored, setValue copies the text of any tracked
                        // fields, and notifyDataSetChanged redraws every row so the label shows
                        // the new unit.
                        datas.get(pos).unit = entity.unitName;
                        adapter.setValue();
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        }
    }
}
