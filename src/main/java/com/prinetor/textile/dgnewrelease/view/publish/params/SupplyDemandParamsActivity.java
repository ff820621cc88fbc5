/*
 * Collects the category-specific detail parameters of a supply or demand listing before the title
 * step. It asks the presenter for a parameter template matching the draft's catalog and type. It
 * then merges values entered earlier (the draft's paramJson) into the template rows by
 * fieldTemplateId and shows the rows through ParamsAdapter. Row clicks open popups or other
 * screens, and their results come back through popup callbacks, onActivityResult or EventBus
 * events; each result is written into the row at the carried position, then the adapter is
 * refreshed. On next, required rows are checked and the draft goes on to TitleGenerateActivity; on
 * back, the draft is posted as a PublishBackCacheEvent.
 */
package com.prinetor.textile.dgnewrelease.view.publish.params;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.base.PublishBackCacheEvent;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.event.BaseEvent;
import com.prinetor.textile.dgnewrelease.event.ParamsAddressSelectEvent;
import com.prinetor.textile.dgnewrelease.event.ParamsAreaEditEvent;
import com.prinetor.textile.dgnewrelease.event.ParamsSelectEvent;
import com.prinetor.textile.dgnewrelease.event.RawEvent;
import com.prinetor.textile.dgnewrelease.event.SpecEvent;
import com.prinetor.textile.dgnewrelease.event.SubmmitSupplyDemandEvent;
import com.prinetor.textile.dgnewrelease.model.AreaEntity;
import com.prinetor.textile.dgnewrelease.model.ParamsAreaEntity;
import com.prinetor.textile.dgnewrelease.model.ParamsEntity;
import com.prinetor.textile.dgnewrelease.model.ParamsTempleteEntity;
import com.prinetor.textile.dgnewrelease.model.SubmitSupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.model.UnitsEntity;
import com.prinetor.textile.dgnewrelease.utils.DGLogUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.area.AreaSelectedActivity;
import com.prinetor.textile.dgnewrelease.view.publish.params.select.SelectActivity;
import com.prinetor.textile.dgnewrelease.view.publish.title.TitleGenerateActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupplyDemandParamsActivity extends DGBaseActivity<SupplyDemandParamsPresenter>
        implements SupplyDemandParamsContract.View {


    /**
     * Packs the listing id, origin type and draft entity into the extras under the same keys that
     * initParams reads back, so the key strings must stay identical on both sides.
     */
    public static void launch(Context mContext, int supplyDemandId, int fromType, SubmitSupplyDemandEntity submitSupplyDemandEntity) {
        Intent intent = new Intent(mContext, SupplyDemandParamsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("key_supply_demand_id", supplyDemandId);
        bundle.putInt("key_from_type", fromType);
        bundle.putParcelable("key_submmit_supply_demand_entity", submitSupplyDemandEntity);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Draft listing carried through the publishing steps; initParams makes sure it is non-null,
     * and a PublishBackCacheEvent can later replace it with the draft posted by another screen.
     */
    private SubmitSupplyDemandEntity submitSupplyDemandEntity;

    /**
     * Not used by this screen itself; it is handed on unchanged to TitleGenerateActivity together
     * with fromType.
     */
    private int informationId;
    private int fromType;
    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.empty)
    View emptyView;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private ParamsAdapter paramsAdapter;
    /**
     * Template rows indexed by adapter position; the whole list is replaced when the template
     * arrives, so every handler checks the position against it before touching a row.
     */
    private List<ParamsEntity> datas;
    private DatePopWindow datePopWindow;
    private TimePopWindow timePopWindow;
    private SelectPopWindow simpleSelectPopWindow, multiSelectPopWindow;

    /**
     * Options chosen per row, keyed by the row's index in datas, used to preselect choices when
     * the select screen is reopened for that row.
     */
    private Map<Integer, List<ParamsEntity.Option>> selectedCache = new HashMap<>();

    @Override
    protected SupplyDemandParamsPresenter setPresenter() {
        return new SupplyDemandParamsPresenter(mContext, this);
    }

    @Override
    protected void initParams() {
        // Extras are optional; without them both ids stay 0 and an empty draft is created below.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            submitSupplyDemandEntity = bundle.getParcelable("key_submmit_supply_demand_entity");
            informationId = bundle.getInt("key_supply_demand_id");
            fromType = bundle.getInt("key_from_type", 0);
        }
        // Guarantees a draft for loadData and onClick, which read its fields without a null check.
        if (submitSupplyDemandEntity == null) submitSupplyDemandEntity = new SubmitSupplyDemandEntity();
        datas = new ArrayList<>();
        // The adapter starts on an empty list; the real rows are handed over later through refresh
        // once the template is loaded.
        paramsAdapter = new ParamsAdapter(mActivity, datas);
        datePopWindow = new DatePopWindow(this);
        timePopWindow = new TimePopWindow(this);
        // The boolean marks the single-choice window (true) against the multi-choice window
        // (false).
        simpleSelectPopWindow = new SelectPopWindow(this, true);
        multiSelectPopWindow = new SelectPopWindow(this, false);
    }

    @Override
    protected void initView() {
        // Adds the status bar height, taken from the base activity's immersion bar, to the top
        // padding so the header is drawn below the status bar.
        topLayoutRoot.setPadding(
                topLayoutRoot.getPaddingLeft(),
                topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
                topLayoutRoot.getPaddingRight(),
                topLayoutRoot.getPaddingBottom()
        );
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(paramsAdapter);
    }

    @Override
    protected void initData() {
        tvTitle.setText("详细信息");
    }

    @Override
    protected void handEvent() {
        // The adapter reports every row interaction with the row index; each handler first drops
        // indexes outside datas, which also covers datas being null.
        paramsAdapter.setCallBack(new ParamsAdapter.CallBack() {
            @Override
            public void textEditChanged(CharSequence s, int position) {
                if (!checkPositionValid(position)) return;
                // Typed text goes straight into the row without a refresh, so checkValidData sees
                // it at once; a null CharSequence becomes an empty string, which counts as missing
                // for required rows.
                datas.get(position).strSelectValue = s != null ? s.toString() : "";
            }

            @Override
            public void numberEditChanged(CharSequence s, int position) {
                if (!checkPositionValid(position)) return;
                datas.get(position).strSelectValue = s != null ? s.toString() : "";
            }

            @Override
            public void textAreaClick(int position, String title, String content) {
                if (!checkPositionValid(position)) return;
                // The long text is edited on its own screen, and the result comes back as a
                // ParamsAreaEditEvent carrying this position.
                ParamsAreaActivity.launch(mContext, position, title, content);
            }

            @Override
            public void selectSimpleClick(int position) {
                if (!checkPositionValid(position)) return;
                ParamsEntity item = datas.get(position);
                // A new list holding the cached options for this row is passed so the select
                // screen can preselect them; the choice returns as a ParamsSelectEvent.
                ArrayList<ParamsEntity.Option> selectDatas = new ArrayList<>();
                if (selectedCache.get(position) != null) {
                    selectDatas.addAll(selectedCache.get(position));
                }
                SelectActivity.launch(mContext, item, selectDatas, position);
            }

            @Override
            public void selectMultiClick(int position) {
                if (!checkPositionValid(position)) return;
                ParamsEntity item = datas.get(position);
                // Same path as selectSimpleClick; whether the answer is single or multiple reaches
                // handleBusEvent through the event's isSimpleSelected flag.
                ArrayList<ParamsEntity.Option> selectDatas = new ArrayList<>();
                if (selectedCache.get(position) != null) {
                    selectDatas.addAll(selectedCache.get(position));
                }
                SelectActivity.launch(mContext, item, selectDatas, position);
            }

            @Override
            public void dateClick(int position) {
                if (!checkPositionValid(position)) return;
                // The popup keeps the row index so its callback can write the picked date back to
                // that row.
                datePopWindow.setPosition(position);
                datePopWindow.showPop();
            }

            @Override
            public void timeClick(int position) {
                if (!checkPositionValid(position)) return;
                timePopWindow.setPosition(position);
                timePopWindow.showPop();
            }

            @Override
            public void addressClick(int position) {
                if (!checkPositionValid(position)) return;
                // The chosen area comes back as a ParamsAddressSelectEvent with this position.
                AreaSelectedActivity.launch(mContext, position);
            }

            @Override
            public void timeRangClick(int position) {
                if (!checkPositionValid(position)) return;
                // Ranges share the date popup; its callback tells a range row apart from a plain
                // date row by fieldType.
                datePopWindow.setPosition(position);
                datePopWindow.showPop();
            }

            @Override
            public void rawMaterialClick(int position) {
                if (!checkPositionValid(position)) return;
                ParamsEntity item = datas.get(position);
                // Hands over the row's current optionArrayValue so earlier entries are shown
                // again; the edited list returns as a RawEvent.
                RawMaterialActivity.launch(mContext, item, item.optionArrayValue, position);
            }

            @Override
            public void specificationsClick(int position) {
                if (!checkPositionValid(position)) return;
                ParamsEntity item = datas.get(position);
                // The edited specification list returns as a SpecEvent for this position.
                SpecificationsActivity.launch(mContext, item, position);
            }
        });
        // A non-empty selection is cached for the row and its option values are stored as a list
        // in jsonArrayselectValue; a null or empty selection leaves the row as it was, but the
        // list is still refreshed and the window closed.
        multiSelectPopWindow.setCallBack(new SelectPopWindow.CallBack() {
            @Override
            public void selectListener(List<ParamsEntity.Option> selectDatas, int position) {
                if (checkPositionValid(position)) {
                    ParamsEntity item = datas.get(position);
                    if (item == null) {
                    } else {
                        if (selectDatas == null || selectDatas.isEmpty()) {
                        } else {
                            selectedCache.put(position, selectDatas);
                            List<String> temp = new ArrayList<>();
                            for (int i = 0; i < selectDatas.size(); i++) {
                                temp.add(selectDatas.get(i).value);
                            }
                            // Only jsonArrayselectValue is set on this path; strSelectValue keeps
                            // whatever it held before.
                            item.jsonArrayselectValue = temp;
                        }
                    }
                }
                paramsAdapter.refresh(datas);
                multiSelectPopWindow.dismissPop();
            }
        });

        // A non-empty selection is cached and the value of its first option becomes the row's text
        // value; other options in the list are ignored.
        simpleSelectPopWindow.setCallBack(new SelectPopWindow.CallBack() {
            @Override
            public void selectListener(List<ParamsEntity.Option> selectDatas, int position) {
                if (checkPositionValid(position)) {
                    ParamsEntity item = datas.get(position);
                    if (item == null) {
                    } else {
                        if (selectDatas == null || selectDatas.isEmpty()) {
                        } else {
                            selectedCache.put(position, selectDatas);
                            item.strSelectValue = selectDatas.get(0).value;
                        }
                    }
                }
                paramsAdapter.refresh(datas);
                simpleSelectPopWindow.dismissPop();
            }
        });

        timePopWindow.setCallBack(new TimePopWindow.CallBack() {
            @Override
            public void onTimePickCompleted(String meridian, int hour, int minute, String time, int pos) {
                if (checkPositionValid(pos)) {
                    ParamsEntity item = datas.get(pos);
                    if (item != null) {
                        item.strSelectValue = time;
                    }
                }
                paramsAdapter.refresh(datas);
                timePopWindow.dismissPop();
            }
        });

        datePopWindow.setCallBack(new DatePopWindow.CallBack() {
            @Override
            public void onDatePickCompleted(final int startYear, final int startMonth, final int startDay, final StringBuilder startDate, final int endYear, final int endMonth, final int endDay, final StringBuilder endDate, final int pos) {
                if (checkPositionValid(pos)) {
                    ParamsEntity item = datas.get(pos);
                    if (item != null) {
                        // A range row stores both dates as a JSON object in strSelectValue and
                        // selectValue, for example start S and end E give
                        // {"startDate":"S","endDate":"E"}.
                        if (item.fieldType == DGConstant.INPUT_TYPE_DATE_RANGE) {
                            item.strSelectValue = String.format("{\"startDate\":\"%1$s\",\"endDate\":\"%2$s\"}", startDate, endDate);
                            item.selectValue = item.strSelectValue;
                        } else {
                            // Any other row gets the start and end strings joined by one space,
                            // and selectValue is left untouched.
                            item.strSelectValue = startDate + " " + endDate;
                        }
                    }
                }
                paramsAdapter.refresh(datas);
                datePopWindow.dismissPop();
            }
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // The template answer arrives asynchronously in onGetParamsStyleTemplate.
        presenter.getParamsStyleTemplate(submitSupplyDemandEntity.catalogId, submitSupplyDemandEntity.type);
    }

    @Override
    public void handlerKeyboard() {
        setHandlerKeyboard(true);
    }

    @Override
    public void onGetParamsStyleTemplate(ParamsTempleteEntity paramsTempleteEntity) {
        // A null answer leaves the current rows and the draft's template ids unchanged.
        if (paramsTempleteEntity == null) return;
        DGLogUtils.i("http", "paramsTemplate", paramsTempleteEntity.toString());
        // The template's list becomes the shared row list and may be null, which
        // checkPositionValid and checkValidData both tolerate.
        datas = paramsTempleteEntity.paramData;
        if (!(datas == null || datas.isEmpty())) {
            // Saved values exist when the draft comes back with paramJson filled, for example
            // after going back from a later step.
            if (submitSupplyDemandEntity != null && submitSupplyDemandEntity.paramJson != null && !submitSupplyDemandEntity.paramJson.isEmpty()) {
                for (int i = 0; i < datas.size(); i++) {
                    ParamsEntity currentParams = datas.get(i);
                    for (int j = 0; j < submitSupplyDemandEntity.paramJson.size(); j++) {
                        ParamsEntity cacheParams = submitSupplyDemandEntity.paramJson.get(j);
                        // Rows are matched by fieldTemplateId; the break below means only the
                        // first matching saved row is applied.
                        if (currentParams.fieldTemplateId == cacheParams.fieldTemplateId) {
                            // A saved row without selectValue only contributes its non-empty
                            // strSelectValue; one with selectValue sets both fields and, for
                            // select rows, rebuilds the option cache.
                            if (TextUtils.isEmpty(cacheParams.selectValue)) {
                                if (!TextUtils.isEmpty(cacheParams.strSelectValue))
                                    currentParams.strSelectValue = cacheParams.strSelectValue;
                            } else {
                                currentParams.strSelectValue = cacheParams.selectValue;
                                currentParams.selectValue = cacheParams.selectValue;
                                switch (cacheParams.fieldType) {
                                    case DGConstant.INPUT_TYPE_SELECT_SIMPLE:
                                        // Rebuilt only when no options are cached for index i and
                                        // the row has an option list. For options with values A
                                        // and B, a saved value B gives [B]; a saved C matches
                                        // none, so itemCount reaches 2, the option count, and one
                                        // extra option with the fixed name and value C is added.
                                        if (selectedCache.get(i) == null && !TextUtils.isEmpty(currentParams.optionJson)) {
                                            List<ParamsEntity.Option> options = ParamsEntity.Option.parseList(currentParams.optionJson);
                                            if (options != null) {
                                                List<ParamsEntity.Option> temp = new ArrayList<>();
                                                int itemCount = 0;
                                                for (int k = 0; k < options.size(); k++) {
                                                    if (TextUtils.equals(currentParams.strSelectValue, options.get(k).value)) {
                                                        temp.add(options.get(k));
                                                    } else {
                                                        itemCount++;
                                                    }
                                                }
                                                //如果遍历之后，都不匹配，那么就是手动添加的
                                                if (itemCount == options.size()) {
                                                    ParamsEntity.Option option = new ParamsEntity.Option();
                                                    option.name = "其他";
                                                    option.value = currentParams.strSelectValue;
                                                    temp.add(option);
                                                }
                                                selectedCache.put(i, temp);
                                            }
                                        }
                                        break;
                                    case DGConstant.INPUT_TYPE_SELECT_MULTI:
                                        // Strips quotes and square brackets from the saved array
                                        // text and splits on commas, so ["A","C"] becomes the two
                                        // values A and C.
                                        String value = cacheParams.selectValue.replace("\"", "")
                                                .replace("\"", "")
                                                .replace("[", "")
                                                .replace("]", "");
                                        String[] values = value.split(",");
                                        if (values != null && values.length > 0) {
                                            // Each value is appended to jsonArrayselectValue,
                                            // which is created if missing; entries already in the
                                            // list are kept.
                                            if (currentParams.jsonArrayselectValue == null)
                                                currentParams.jsonArrayselectValue = new ArrayList<>();
                                            List<ParamsEntity.Option> options = ParamsEntity.Option.parseList(currentParams.optionJson);
                                            List<ParamsEntity.Option> temp = new ArrayList<>();
                                            for (int indexValue = 0; indexValue < values.length; indexValue++) {
                                                currentParams.jsonArrayselectValue.add(values[indexValue]);
                                                // Each value is matched against the options as in
                                                // the single case; a value that matches no option
                                                // gets a fixed-name option carrying that value.
                                                if (selectedCache.get(i) == null && !TextUtils.isEmpty(currentParams.optionJson)) {
                                                    if (options != null) {
                                                        int itemCount = 0;
                                                        for (int k = 0; k < options.size(); k++) {
                                                            if (TextUtils.equals(values[indexValue], options.get(k).value)) {
                                                                temp.add(options.get(k));
                                                            } else {
                                                                itemCount++;
                                                            }
                                                        }
                                                        //如果遍历之后，都不匹配，那么就是手动添加的
                                                        if (itemCount == options.size()) {
                                                            ParamsEntity.Option option = new ParamsEntity.Option();
                                                            option.name = "其他";
                                                            option.value = values[indexValue];
                                                            temp.add(option);
                                                        }
                                                    }
                                                }

                                            }
                                            // The list is stored even when the rebuild was
                                            // skipped, in which case it is empty and replaces the
                                            // entry already cached for index i.
                                            selectedCache.put(i, temp);
                                        }
                                        break;
                                }
                            }
                            // Stops at the first saved row with this fieldTemplateId and moves on
                            // to the next template row.
                            break;
                        }
                    }
                }
            }
        }
        if (submitSupplyDemandEntity != null) {
            // Template and version ids are copied onto the draft so later steps send them along
            // with paramJson.
            submitSupplyDemandEntity.templateId = paramsTempleteEntity.templateId;
            submitSupplyDemandEntity.versionId = paramsTempleteEntity.versionId;
        }
        // Hands the new list to the adapter; the callbacks write into the items of datas and then
        // call refresh with it.
        paramsAdapter.refresh(datas);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showNoData() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoData() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Clears both the loading and the empty overlays in one call.
     */
    @Override
    public void hideAll() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_layout_supply_demand_params;
    }

    @OnClick({R.id.tv_next, R.id.fl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // Goes on only when every required row has a value; the current rows are then
                // stored in the draft as paramJson.
                if (checkValidData()) {
                    submitSupplyDemandEntity.paramJson = datas;
                    TitleGenerateActivity.launch(mContext, informationId, fromType, submitSupplyDemandEntity);
                }
                break;
            case R.id.fl_back:
                // Leaving saves the current rows into the draft and posts it before closing, so a
                // subscriber can keep what was entered.
                PublishBackCacheEvent publishBackCacheEvent = new PublishBackCacheEvent();
                submitSupplyDemandEntity.paramJson = datas;
                publishBackCacheEvent.submitSupplyDemandEntity = submitSupplyDemandEntity;
                EventBus.getDefault().post(publishBackCacheEvent);
                onBackPressed();
                break;
        }
    }

    /**
     * Stops at the first row with isNotNull equal to 1 whose strSelectValue is null or empty and
     * shows a toast naming that field; a null or empty list passes.
     */
    private boolean checkValidData() {
        for (int i = 0; datas != null && i < datas.size(); i++) {
            ParamsEntity paramsEntity = datas.get(i);
            if (paramsEntity.isNotNull == 1 && TextUtils.isEmpty(paramsEntity.strSelectValue)) {
                DGToastUtils.showLong(mContext, "请输入" + paramsEntity.fieldDisplayName);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the unit picker result: the chosen unit name goes into the row at the returned
        // position, and the default -1 for a missing position extra means nothing is changed.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case DGConstant.REQ_CODE_UNITS:
                    if (data == null) return;
                    UnitsEntity unitsEntity = (UnitsEntity) data.getSerializableExtra("key_units");
                    int position = data.getIntExtra("position", -1);
                    if (unitsEntity != null && position > -1) {
                        datas.get(position).unit = unitsEntity.unitName;
                        paramsAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Events are delivered on the main thread, and each one is dispatched by its concrete type;
     * most carry the row position they were opened for.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBusEvent(BaseEvent event) {
        if (event instanceof ParamsAddressSelectEvent) {
            ParamsAddressSelectEvent paramsAddressSelectEvent = (ParamsAddressSelectEvent) event;
            int position = paramsAddressSelectEvent.position;
            // Each of province, city and area is copied into a new entity through getAreaEntity.
            AreaEntity provice = getAreaEntity(paramsAddressSelectEvent.provice);
            AreaEntity city = getAreaEntity(paramsAddressSelectEvent.city);
            AreaEntity county = getAreaEntity(paramsAddressSelectEvent.area);
            if (!checkPositionValid(position)) return;
            ParamsEntity paramsEntity = datas.get(position);
            StringBuilder stringBuilder = new StringBuilder();
            // Display text lists each available name followed by a space, for example province P
            // and city C give "P C ".
            if (provice != null) stringBuilder.append(provice.name + " ");
            if (city != null) stringBuilder.append(city.name + " ");
            if (county != null) stringBuilder.append(county.name + " ");
            ParamsAreaEntity paramsAreaEntity = new ParamsAreaEntity();
            paramsAreaEntity.province = provice;
            paramsAreaEntity.city = city;
            paramsAreaEntity.county = county;
            paramsEntity.strSelectValue = stringBuilder.toString();
            List<String> data = new ArrayList<>();
            Gson gson = new Gson();
            // The three areas are serialized together by Gson into one JSON string, which becomes
            // the only element of jsonArrayselectValue.
            data.add(gson.toJson(paramsAreaEntity));
            paramsEntity.jsonArrayselectValue = data;
            paramsAdapter.refresh(datas);
        } else if (event instanceof ParamsAreaEditEvent) {
            ParamsAreaEditEvent paramsAreaEditEvent = (ParamsAreaEditEvent) event;
            int position = paramsAreaEditEvent.position;
            String textArea = paramsAreaEditEvent.textArea;
            if (!checkPositionValid(position)) return;
            datas.get(position).strSelectValue = textArea;
            paramsAdapter.refresh(datas);
        } else if (event instanceof SubmmitSupplyDemandEvent) {
            // A submitted listing closes this screen as well.
            onBackPressed();
        } else if (event instanceof PublishBackCacheEvent) {
            PublishBackCacheEvent publishBackCacheEvent = (PublishBackCacheEvent) event;
            // Takes over the draft posted by another screen when the user goes back from it, so
            // later use here sees that draft.
            this.submitSupplyDemandEntity = publishBackCacheEvent.submitSupplyDemandEntity;
        } else if (event instanceof ParamsSelectEvent) {
            ParamsSelectEvent paramsSelectEvent = (ParamsSelectEvent) event;
            int position = paramsSelectEvent.position;
            List<ParamsEntity.Option> selectDatas = paramsSelectEvent.selectDatas;
            boolean isSimpleSelected = paramsSelectEvent.isSimpleSelected;
            // A non-empty selection is cached; single mode stores the first option's value, and
            // multi mode stores the values as a Gson JSON array in strSelectValue (values A and B
            // give ["A","B"]) and as a list in jsonArrayselectValue.
            if (checkPositionValid(position)) {
                ParamsEntity item = datas.get(position);
                if (item == null) {
                } else {
                    if (selectDatas == null || selectDatas.isEmpty()) {
                    } else {
                        selectedCache.put(position, selectDatas);
                        if (isSimpleSelected) {
                            item.strSelectValue = selectDatas.get(0).value;
                        } else {
                            List<String> data = new ArrayList<>();
                            for (int i = 0; i < selectDatas.size(); i++) {
                                data.add(selectDatas.get(i).value);
                            }
                            Gson gson = new Gson();
                            item.strSelectValue = gson.toJson(data);
                            item.jsonArrayselectValue = data;
                        }
                    }
                }
            }
            paramsAdapter.refresh(datas);
        } else if (event instanceof RawEvent) {
            RawEvent rawEvent = (RawEvent) event;
            int position = rawEvent.position;
            ArrayList<ParamsEntity.Option> selectDatas = rawEvent.selectDatas;
            if (checkPositionValid(position)) {
                ParamsEntity item = datas.get(position);
                // The option list is kept on the row so rawMaterialClick can show it again.
                item.optionArrayValue = selectDatas;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("[");
                // Builds a JSON array in which the option name goes into "value" and the option
                // value into "percent". For example, name X and value 30 give
                // [{"value":"X","percent":"30"}]. The same string is stored in selectValue and
                // strSelectValue.
                for (int i = 0; i < selectDatas.size(); i++) {
                    // The last element is appended without a trailing comma so the brackets close
                    // a well-formed array.
                    if (i == selectDatas.size() - 1) {
                        String temp = String.format("{\"value\":\"%1$s\",\"percent\":\"%2$s\"}", selectDatas.get(i).name, selectDatas.get(i).value);
                        stringBuilder.append(temp);
                    } else {
                        String temp = String.format("{\"value\":\"%1$s\",\"percent\":\"%2$s\"}", selectDatas.get(i).name, selectDatas.get(i).value);
                        temp = temp + ",";
                        stringBuilder.append(temp);
                    }
                }
                stringBuilder.append("]");
                item.selectValue = stringBuilder.toString();
                item.strSelectValue = stringBuilder.toString();
            }
            paramsAdapter.refresh(datas);
        } else if (event instanceof SpecEvent) {
            SpecEvent specEvent = (SpecEvent) event;
            int position = specEvent.position;
            ArrayList<ParamsEntity.Option> selectDatas = specEvent.selectDatas;
            if (checkPositionValid(position)) {
                ParamsEntity item = datas.get(position);
                // The option list is kept on the row so specificationsClick can pass the row
                // again.
                item.optionArrayValue = selectDatas;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("[");
                Gson gson = new Gson();
                for (int i = 0; i < selectDatas.size(); i++) {
                    if (i == selectDatas.size() - 1) {
                        // Value and unit go through String.valueOf and are then quoted and escaped
                        // by Gson, so value 10 with unit m gives {"value":"10","unit":"m"}, and a
                        // null unit becomes the text "null".
                        String temp = String.format("{\"value\":%1$s,\"unit\":%2$s}", gson.toJson(String.valueOf(selectDatas.get(i).value)), gson.toJson(String.valueOf(selectDatas.get(i).unit)));
                        stringBuilder.append(temp);
                    } else {
                        String temp = String.format("{\"value\":%1$s,\"unit\":%2$s}", gson.toJson(String.valueOf(selectDatas.get(i).value)), gson.toJson(String.valueOf(selectDatas.get(i).unit)));
                        temp = temp + ",";
                        stringBuilder.append(temp);
                    }
                }
                stringBuilder.append("]");
                item.selectValue = stringBuilder.toString();
                item.strSelectValue = stringBuilder.toString();
            }
            paramsAdapter.refresh(datas);
        }
    }

    @NonNull
    private AreaEntity getAreaEntity(AreaEntity areaEntity) {
        AreaEntity provice = new AreaEntity();
        provice.code = areaEntity.code;
        provice.parentCode = areaEntity.parentCode;
        provice.name = areaEntity.name;
        provice.fullName = areaEntity.fullName;
        return provice;
    }

    private boolean checkPositionValid(int position) {
        // True only for an index inside a non-null datas list, so a result for a row is dropped
        // once the list no longer reaches that index.
        return datas != null && position >= 0 && position < datas.size();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so results posted by screens opened on
        // top of this one are received while it is in the background.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
