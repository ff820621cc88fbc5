/*
 * Builds candidate title fragments from the SubmitSupplyDemandEntity passed to launch, shows each
 * as a tappable chip, and lets the user assemble the title from them or type it freely. initParams
 * fills datas from the entity. initData then needs that list to inflate one chip per entry.
 * Selecting a chip adds a removable copy to a second flow layout and appends the fragment to the
 * EditText. Removing the copy deletes the fragment again. Next stores the text on the entity and
 * opens the description step, while EventBus carries the entity back to the previous step or
 * replaces it from later steps.
 */
package com.prinetor.textile.dgnewrelease.view.publish.title;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.flowlayout.FlowLayout;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.base.PublishBackCacheEvent;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.event.BaseEvent;
import com.prinetor.textile.dgnewrelease.event.SubmmitSupplyDemandEvent;
import com.prinetor.textile.dgnewrelease.model.ParamsEntity;
import com.prinetor.textile.dgnewrelease.model.SubmitSupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.utils.EmojiInputFilter;
import com.prinetor.textile.dgnewrelease.utils.SimpleTextChangedListener;
import com.prinetor.textile.dgnewrelease.view.publish.describe.DescrubeDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TitleGenerateActivity extends DGBaseActivity<TitleGeneratePresenter> implements TitleGenerateContract.View {

    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.flow_layout_tag)
    FlowLayout flowLayoutTag;
    @BindView(R.id.flow_select_layout_tag)
    FlowLayout flowSelectLayoutTag;
    @BindView(R.id.et_title)
    EditText etTitle;
    /**
     * Candidate fragments in chip order; duplicates are kept, so two chips can show the same text
     * and deleteTag then removes whichever matching token comes last.
     */
    private List<String> datas = new ArrayList<>();
    private SubmitSupplyDemandEntity submitSupplyDemandEntity;
    /**
     * Both ids are only passed on unchanged to the description step; each is 0 when its extra is
     * missing.
     */
    private int informationId = 0;
    private int fromType = 0;
    /**
     * Mirrors the field's text after every change and stays null until the first edit; Next reads
     * the EditText itself.
     */
    private String title;

    @Override
    protected TitleGeneratePresenter setPresenter() {
        return new TitleGeneratePresenter(this, this);
    }

    /**
     * The keys written here are the ones initParams reads back, so a rename must change both
     * places.
     */
    public static void launch(Context context, int id, int fromType, SubmitSupplyDemandEntity submitSupplyDemandEntity) {
        Intent intent = new Intent(context, TitleGenerateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("key_supply_demand_id", id);
        bundle.putInt("key_from_type", fromType);
        bundle.putParcelable("submitSupplyDemandEntity", submitSupplyDemandEntity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initParams() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                informationId = bundle.getInt("key_supply_demand_id");
                fromType = bundle.getInt("key_from_type", 0);
                submitSupplyDemandEntity = bundle.getParcelable("submitSupplyDemandEntity");

                // With no entity, datas stays empty and no chips are built.
                if (submitSupplyDemandEntity == null) return;

                // Chips are added in this order: amount (only when above zero), unit, the
                // supply/purchase label, parameter values, then catalog parts.
                if(submitSupplyDemandEntity.amount>0){
                    datas.add(submitSupplyDemandEntity.amount+"");
                }
                if(!TextUtils.isEmpty(submitSupplyDemandEntity.unit)){
                    datas.add(submitSupplyDemandEntity.unit);
                }
                // Exactly one of two fixed labels is always added, picked by whether
                // informationType equals DGConstant.TYPE_SUPPLY.
                datas.add(submitSupplyDemandEntity.informationType == DGConstant.TYPE_SUPPLY ? "\u4f9b\u5e94"
                        : "\u6c42\u8d2d");
                // A null parameter list returns here, so the catalog parts below are skipped as
                // well.
                if(submitSupplyDemandEntity.paramJson == null) return;
                for (int i = 0; i < submitSupplyDemandEntity.paramJson.size(); i++) {
                    ParamsEntity entity = submitSupplyDemandEntity.paramJson.get(i);
                    // fieldType decides how a parameter becomes chip text; every branch skips
                    // empty values.
                    switch (entity.fieldType) {
                        // Each selected string becomes its own chip with the unit appended, e.g.
                        // values "A" and "B" with unit "cm" give "Acm" and "Bcm".
                        case 4:
                            if (entity.jsonArrayselectValue != null && !entity.jsonArrayselectValue.isEmpty()) {
                                for (int j = 0; j < entity.jsonArrayselectValue.size(); j++) {
                                    String value = entity.jsonArrayselectValue.get(j);
                                    if (!android.text.TextUtils.isEmpty(entity.unit)) {
                                        value += entity.unit;
                                    }
                                    datas.add(value);
                                }
                            }

                            break;
                        // selectValue holds a JSON object whose startDate and endDate are joined
                        // by a hyphen into one chip; malformed JSON or a missing key throws
                        // JSONException, which is printed, and the parameter adds nothing.
                        case 9:
                            if (!TextUtils.isEmpty(entity.selectValue)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(entity.selectValue);
                                    String value = jsonObject.getString("startDate") + "-" + jsonObject.getString("endDate");
                                    if (!TextUtils.isEmpty(value)) {
                                        datas.add(value);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        // Each option gives value then unit with no separator, one chip per
                        // option.
                        case 10:
                            if (entity.optionArrayValue != null && entity.optionArrayValue.size() > 0) {
                                for (int j = 0; j < entity.optionArrayValue.size(); j++) {
                                    String value = entity.optionArrayValue.get(j).value + entity.optionArrayValue.get(j).unit;
                                    datas.add(value);
                                }
                            }
                            break;
                        // Each option gives name then value with no separator, one chip per
                        // option.
                        case 11:
                            if (entity.optionArrayValue != null && entity.optionArrayValue.size() > 0) {
                                for (int j = 0; j < entity.optionArrayValue.size(); j++) {
                                    String value = entity.optionArrayValue.get(j).name + entity.optionArrayValue.get(j).value;
                                    datas.add(value);
                                }
                            }
                            break;
                        // Any other field type uses strSelectValue, with the unit appended when
                        // present.
                        default:
                            if (!TextUtils.isEmpty(entity.strSelectValue)) {
                                String value = entity.strSelectValue;
                                if (!TextUtils.isEmpty(entity.unit)) {
                                    value = value + entity.unit;
                                }

                                datas.add(value);
                            }
                            break;
                    }
                }

                // Each hyphen-separated catalog part becomes a chip, e.g. "Fabric-Cotton" gives
                // "Fabric" and "Cotton".
                if(!TextUtils.isEmpty(submitSupplyDemandEntity.catalog)){
                    String[] catalogs = submitSupplyDemandEntity.catalog.split("-");
                    if(catalogs != null && catalogs.length > 0){
                        for(int i =0;i<catalogs.length;i++){
                            datas.add(catalogs[i]);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void initView() {
        // Adds the status bar height to the header's existing top padding so its content sits
        // below the bar.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(), topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());
    }

    @Override
    protected void initData() {
        for(int i = 0 ; i < datas.size(); i++){
            // Captured as final so both click listeners below still refer to this entry's text.
            final String data = datas.get(i);
            View item = LayoutInflater.from(mContext).inflate(R.layout.item_layout_title_generate, null);
            ((TextView)item.findViewById(R.id.tv_name)).setText(data);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A selected chip ignores taps, so each fragment is appended at most once; it
                    // is released only by tapping its copy in the selected layout.
                    if(!item.isSelected()){
                        item.setSelected(true);
                        flowSelectLayoutTag.setVisibility(View.VISIBLE);
                        View selectItem = LayoutInflater.from(mContext).inflate(R.layout.item_layout_select_title_generate, null);
                        ((TextView)selectItem.findViewById(R.id.tv_name)).setText(data);
                        addTag(data);
                        selectItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                flowSelectLayoutTag.removeView(selectItem);
                                // Removing the last copy hides the selected layout again.
                                if(flowSelectLayoutTag.getChildCount() == 0){
                                    flowSelectLayoutTag.setVisibility(View.GONE);
                                }
                                deleteTag(data);
                                // Deselecting lets the chip be tapped and appended once more.
                                item.setSelected(false);
                            }
                        });
                        flowSelectLayoutTag.addView(selectItem);
                    }
                }
            });

            flowLayoutTag.addView(item);
        }
        // A title saved earlier is restored with the cursor at the end, and chips chosen later are
        // appended after it.
        if(!TextUtils.isEmpty(submitSupplyDemandEntity.title)) {
            etTitle.setText(submitSupplyDemandEntity.title);
            etTitle.setSelection(submitSupplyDemandEntity.title.length());
        }
    }

    /**
     * Finds the last " "+text that ends the string or is followed by a space, so partial words are
     * skipped. Example: "x 5 50" minus "5" first finds " 5" at index 3, but '0' follows it. The
     * search then moves to index 1 and the result is "x 50". A fragment with no space before it is
     * not found, and the text is left unchanged.
     */
    private void deleteTag(String text){
        if(etTitle.getText() == null) return;
        String current = etTitle.getText().toString();
        String token = " " + text;
        int index = current.lastIndexOf(token);
        while (index != -1 && index + token.length() < current.length() && current.charAt(index + token.length()) != ' ') {
            index = current.lastIndexOf(token, index - 1);
        }
        if(index != -1){
            String newText = current.substring(0, index) + current.substring(index + token.length());
            etTitle.setText(newText);
            etTitle.setSelection(newText.length());
        }
    }

    /**
     * Every fragment gets one leading space, which deleteTag needs to find it again; an empty
     * field therefore turns "kg" into " kg".
     */
    private void addTag(String text){
        if(etTitle.getText() == null){
            etTitle.setText(text);
            etTitle.setSelection(text.length());
        }else{
            String newText = etTitle.getText().toString() + (" "+ text);
            etTitle.setText(newText);
            etTitle.setSelection(newText.length());
        }
    }

    @Override
    protected void handEvent() {
        // Keeps title in step with the field, including text the chips add.
        etTitle.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    title = s.toString();
                }
            }
        });

        // setFilters replaces the whole filter array, so only the emoji filter applies from here
        // on.
        etTitle.setFilters(new InputFilter[]{new EmojiInputFilter()});
    }

    @OnClick({R.id.fl_back, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                // Hands the current entity back over EventBus before closing, so the previous step
                // can keep the data entered so far.
                PublishBackCacheEvent publishBackCacheEvent = new PublishBackCacheEvent();
                publishBackCacheEvent.submitSupplyDemandEntity = submitSupplyDemandEntity;
                EventBus.getDefault().post(publishBackCacheEvent);
                onBackPressed();
                break;
            case R.id.tv_next:
                // TextUtils.isEmpty only checks length, so a title of just spaces passes; the
                // edited text is written onto the shared entity before the next step receives it.
                if (etTitle.getText() != null && !TextUtils.isEmpty(etTitle.getText().toString())) {
                    submitSupplyDemandEntity.title = etTitle.getText().toString();
                    DescrubeDetailActivity.launch(this, informationId, fromType, submitSupplyDemandEntity);
                } else {
                    DGToastUtils.showLong(mContext, "\u8bf7\u8f93\u5165\u6807\u9898");
                }
                break;
        }

    }

    @Override
    protected int contentRes() {
        return R.layout.activity_layout_title_generate;
    }


    @Override
    public void handlerKeyboard() {
        setHandlerKeyboard(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered for the whole lifetime, up to onDestroy, so events posted by later steps
        // arrive while this screen is in the back stack.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBusEvent(BaseEvent baseEvent) {
        if (baseEvent instanceof SubmmitSupplyDemandEvent) {
            onBackPressed();
        } else if (baseEvent instanceof PublishBackCacheEvent) {
            submitSupplyDemandEntity = ((PublishBackCacheEvent)baseEvent).submitSupplyDemandEntity;
        }
    }
}
