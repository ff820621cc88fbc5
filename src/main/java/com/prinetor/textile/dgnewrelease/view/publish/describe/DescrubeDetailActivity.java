/*
 * Edits the free-text description of a supply/demand entry, then saves, publishes or previews it.
 * Before each action the editor text is copied into the entity's content. fromType chooses between
 * publishing a new entry (0 or 2) and modifying an existing one (1, which also stamps
 * informationId); the boolean given to the presenter separates save from publish. The presenter
 * shows and hides the loading overlay and reports success through submmitSuccess or modifySuccess,
 * each of which posts SubmmitSupplyDemandEvent and finishes. The same event is posted on back, so
 * listening pages such as SecondaryCategorySelectedActivity also go back.
 */
package com.prinetor.textile.dgnewrelease.view.publish.describe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.MainActivity;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.event.SubmmitSupplyDemandEvent;
import com.prinetor.textile.dgnewrelease.model.ParamsAreaEntity;
import com.prinetor.textile.dgnewrelease.model.ParamsEntity;
import com.prinetor.textile.dgnewrelease.model.SubmitSupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.model.SupplyDemandDetailEntity;
import com.prinetor.textile.dgnewrelease.utils.EmojiInputFilter;
import com.prinetor.textile.dgnewrelease.utils.SoftInputUtils;
import com.prinetor.textile.dgnewrelease.view.mine.business.MineBusinessActivity;
import com.prinetor.textile.dgnewrelease.view.publish.info.SupplyDemandInfoActivity;
import com.prinetor.textile.dgnewrelease.view.publish.preview.PreviewSupplyDemandDetailActivity;
import com.prinetor.textile.dgnewrelease.view.publish.success.PublishSuccessDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DescrubeDetailActivity extends DGBaseActivity<DescrubeDetailPresenter> implements DescrubeDetailConstract.View {
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_multi_text)
    EditText etMultiText;
    @BindView(R.id.loading)
    View loadingView;

    /**
     * Id of the entry being modified, 0 when the extra is absent. It is written into the entity
     * only when fromType is 1.
     */
    private int informationId;
    /**
     * Defaults to 0. Values 0 and 2 publish, 1 modifies, and any other value makes save and
     * publish do nothing after the text is copied.
     */
    private int fromType;
    /**
     * Carries every field of the entry being edited. Save, publish and preview dereference it, so
     * it must be non-null for those buttons to work.
     */
    private SubmitSupplyDemandEntity submitSupplyDemandEntity;
    private PublishSuccessDialog publishSuccessDialog;

    @Override
    protected int contentRes() {
        return R.layout.activity_layout_params_descrube_detail;
    }

    @Override
    protected DescrubeDetailPresenter setPresenter() {
        return new DescrubeDetailPresenter(this, this);
    }

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                informationId = bundle.getInt("key_supply_demand_id");
                fromType = bundle.getInt("key_from_type", 0);
                submitSupplyDemandEntity = (SubmitSupplyDemandEntity) bundle.getParcelable("submitSupplyDemandEntity");
            }
        }
    }

    @Override
    protected void initView() {
        // The dialog is created here, and handEvent later attaches its listener, so it must exist
        // before handEvent runs.
        publishSuccessDialog = new PublishSuccessDialog(mActivity);
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(), topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());
    }

    @Override
    protected void handEvent() {
        // The empty listener makes the loading overlay clickable, so taps made while loading are
        // consumed instead of reaching the form behind it.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        publishSuccessDialog.setOnSucessItemClickListener(new PublishSuccessDialog.OnSucessItemClickListener() {
            @Override
            public void clickGotoBusiness() {
                MineBusinessActivity.launch(mContext);
                SubmmitSupplyDemandEvent submmitSupplyDemandEvent = new SubmmitSupplyDemandEvent();
                EventBus.getDefault().post(submmitSupplyDemandEvent);
                publishSuccessDialog.dismiss();
                onBackPressed();
            }

            @Override
            public void clickPublishAgain() {
                //重新发布
                SubmmitSupplyDemandEvent submmitSupplyDemandEvent = new SubmmitSupplyDemandEvent();
                EventBus.getDefault().post(submmitSupplyDemandEvent);
                SupplyDemandInfoActivity.launch(mContext, submitSupplyDemandEntity.catalog, submitSupplyDemandEntity.catalogId, submitSupplyDemandEntity.informationType);
                publishSuccessDialog.dismiss();
                onBackPressed();
            }

            @Override
            public void clickGotoHome() {
                publishSuccessDialog.dismiss();
                Intent intent = new Intent(mContext, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void clickPublish() {
                publishSuccessDialog.dismiss();
                // Same as going home, but with showPublish set to true.
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("index", 0);
                intent.putExtra("showPublish", true);
                intent.putExtras(intent);
                startActivity(intent);
            }
        });

        // setFilters replaces the whole filter array, so any filter set earlier on this field is
        // dropped.
        etMultiText.setFilters(new InputFilter[]{new EmojiInputFilter()});
    }

    @Override
    protected void initData() {
        tvTitle.setText("详情描述");
        // Pre-fills any existing text and places the cursor at its end. For example, 12 characters
        // of content puts the cursor at position 12.
        if (null != submitSupplyDemandEntity && !TextUtils.isEmpty(submitSupplyDemandEntity.content)) {
            etMultiText.setText(submitSupplyDemandEntity.content);
            etMultiText.setSelection(submitSupplyDemandEntity.content.length());
        }
    }

    @OnClick({R.id.fl_back, R.id.tv_save, R.id.tv_publish, R.id.tv_preview})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_back) {
            onBackPressed();
        } else if (id == R.id.tv_save) {
            SoftInputUtils.hideKeybord(this);
            // A null Editable becomes an empty string, so content is never null after this line.
            submitSupplyDemandEntity.content = etMultiText.getText() == null ? "" : etMultiText.getText().toString();
            // Save passes false to the presenter and publish passes true; otherwise the branches
            // are the same.
            switch (fromType) {
                case 0:
                case 2:
                    presenter.publishSupplyDemandInfo(false, submitSupplyDemandEntity);
                    break;
                case 1:
                    submitSupplyDemandEntity.informationId = informationId;
                    presenter.modifySupplyDemandInfo(false, submitSupplyDemandEntity);
                    break;
            }
        } else if (id == R.id.tv_publish) {
            SoftInputUtils.hideKeybord(this);
            submitSupplyDemandEntity.content = etMultiText.getText() == null ? "" : etMultiText.getText().toString();
            switch (fromType) {
                case 0:
                case 2:
                    presenter.publishSupplyDemandInfo(true, submitSupplyDemandEntity);
                    break;
                case 1:
                    // A modification needs the entry id, so it is copied into the entity only on
                    // this branch.
                    submitSupplyDemandEntity.informationId = informationId;
                    presenter.modifySupplyDemandInfo(true, submitSupplyDemandEntity);
                    break;
            }
        } else if (id == R.id.tv_preview) {
            SoftInputUtils.hideKeybord(this);
            submitSupplyDemandEntity.content = etMultiText.getText() == null ? "" : etMultiText.getText().toString();
            // Preview copies the text but submits nothing. The preview page gets fromType and
            // informationId along with the entity.
            PreviewSupplyDemandDetailActivity.launch(mContext,submitSupplyDemandEntity,fromType,informationId);
        }
    }

    /**
     * Flattens the entity into a SupplyDemandDetailEntity. Each image becomes its URL string. Each
     * parameter with a non-empty value becomes a ParamsEntity carrying the display name, the unit
     * and a single string value.
     */
    private SupplyDemandDetailEntity buildPreviewDatas() {
        SupplyDemandDetailEntity entity = new SupplyDemandDetailEntity();
        if (null != submitSupplyDemandEntity) {

            if (null != submitSupplyDemandEntity && null != submitSupplyDemandEntity.imgsUrl && !submitSupplyDemandEntity.imgsUrl.isEmpty()) {
                List<String> imgs = new ArrayList<>();
                for (int x = 0; x < submitSupplyDemandEntity.imgsUrl.size(); x++) {
                    imgs.add(submitSupplyDemandEntity.imgsUrl.get(x).url);
                }
                entity.imgsUrl = imgs;
            }

            if (null != submitSupplyDemandEntity.paramJson && !submitSupplyDemandEntity.paramJson.isEmpty()) {
                List<ParamsEntity> paramsEntities = new ArrayList<>();
                for (int x = 0; x < submitSupplyDemandEntity.paramJson.size(); x++) {
                    ParamsEntity temp = submitSupplyDemandEntity.paramJson.get(x);
                    ParamsEntity entityItem = new ParamsEntity();
                    entityItem.fieldDisplayName = temp.fieldDisplayName;
                    entityItem.unit = temp.unit;
                    // Types 0, 1, 2, 5 and 6 copy the string value as it is. Type 3 parses the
                    // first array element as an Option and keeps its value. Type 4 serializes the
                    // whole selection array back to JSON text, so two selected items give one JSON
                    // array string. Type 7 parses the first element as an area and re-serializes
                    // it. Unknown types and empty values are left out.
                    switch (temp.fieldType) {
                        case 0://输入框(单行)
                            if (!TextUtils.isEmpty(temp.strSelectValue)) {
                                entityItem.selectValue = temp.strSelectValue;
                                paramsEntities.add(entityItem);
                            }
                            break;
                        case 1://输入框(多行)
                            if (!TextUtils.isEmpty(temp.strSelectValue)) {
                                entityItem.selectValue = temp.strSelectValue;
                                paramsEntities.add(entityItem);
                            }
                            break;
                        case 2://单选
                            if (!TextUtils.isEmpty(temp.strSelectValue)) {
                                entityItem.selectValue = temp.strSelectValue;
                                paramsEntities.add(entityItem);
                            }
                            break;
                        case 3://下拉框
                            if (null != temp.jsonArrayselectValue && !temp.jsonArrayselectValue.isEmpty()) {
                                try {
                                    // If parsing throws, the exception is printed and the
                                    // parameter is skipped, because the add comes after the parse.
                                    ParamsEntity.Option option = new Gson().fromJson(temp.jsonArrayselectValue.get(0), ParamsEntity.Option.class);
                                    entityItem.selectValue = option.value;
                                    paramsEntities.add(entityItem);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 4://多选
                            if (null != temp.jsonArrayselectValue && !temp.jsonArrayselectValue.isEmpty()) {
                                try {
                                    entityItem.selectValue = new Gson().toJson(temp.jsonArrayselectValue);
                                    paramsEntities.add(entityItem);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 5://点击选择
                            if (!TextUtils.isEmpty(temp.strSelectValue)) {
                                entityItem.selectValue = temp.strSelectValue;
                                paramsEntities.add(entityItem);
                            }
                            break;
                        case 6://日期
                            if (!TextUtils.isEmpty(temp.strSelectValue)) {
                                entityItem.selectValue = temp.strSelectValue;
                                paramsEntities.add(entityItem);
                            }
                            break;
                        case 7://省市区
                            if (null != temp.jsonArrayselectValue && !temp.jsonArrayselectValue.isEmpty()) {
                                try {
                                    //应该是单个省市区对象的 , 只有一个item
                                    ParamsAreaEntity areaEntity = new Gson().fromJson(temp.jsonArrayselectValue.get(0), ParamsAreaEntity.class);
                                    entityItem.selectValue = new Gson().toJson(areaEntity);
                                    paramsEntities.add(entityItem);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                    }
                }
                // paramatersJson is assigned only when paramJson is non-empty; otherwise the
                // entity keeps its default.
                entity.paramatersJson = paramsEntities;
            }
        }
        return entity;
    }

    /**
     * Keys must match those read in initParams; the entity is passed as a Parcelable.
     */
    public static void launch(Context mContext, int informationId, int fromType, SubmitSupplyDemandEntity submitSupplyDemandEntity) {
        Intent intent = new Intent(mContext, DescrubeDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("key_supply_demand_id", informationId);
        bundle.putInt("key_from_type", fromType);
        bundle.putParcelable("submitSupplyDemandEntity", submitSupplyDemandEntity);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void handlerKeyboard() {
        setHandlerKeyboard(true);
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
    public void submmitSuccess() {
        // Calls finish directly rather than onBackPressed, so the loading-visible guard does not
        // apply here. The event is posted before finishing so listening pages close as well.
        hideAll();
        SubmmitSupplyDemandEvent submmitSupplyDemandEvent = new SubmmitSupplyDemandEvent();
        EventBus.getDefault().post(submmitSupplyDemandEvent);
        finish();
    }

    @Override
    public void modifySuccess() {
        hideAll();
        SubmmitSupplyDemandEvent submmitSupplyDemandEvent = new SubmmitSupplyDemandEvent();
        EventBus.getDefault().post(submmitSupplyDemandEvent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // While the loading overlay is visible, back is ignored, so the page cannot be left during
        // a request.
        if (loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        // Posting the event on every back also makes listening pages such as
        // SecondaryCategorySelectedActivity go back.
        SubmmitSupplyDemandEvent submmitSupplyDemandEvent = new SubmmitSupplyDemandEvent();
        EventBus.getDefault().post(submmitSupplyDemandEvent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it is not left attached to the window of a destroyed activity.
        if (null != publishSuccessDialog) {
            if (publishSuccessDialog.isShowing()) {
            }
            publishSuccessDialog.dismiss();
        }
    }
}
