/*
 * Shows a read-only preview of a supply/demand post before it is published or saved, built from
 * the SubmitSupplyDemandEntity passed in by launch. initParams reads the entity, a from-type and
 * an information id from the intent, and showSupplyDemandData copies the entity's fields into the
 * header, banner, seller block and a parameter list drawn by the inner ParamsInfoAdapter. The
 * publish and save buttons pass the same entity to the presenter, choosing a create or a modify
 * call by the from-type. When the presenter reports success through the View callbacks, a
 * PublishSuccessDialog offers follow-up navigation, and some of its choices post a
 * SubmmitSupplyDemandEvent on the default EventBus.
 */
package com.prinetor.textile.dgnewrelease.view.publish.preview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.banner.Banner;
import com.idaguo.lrecyclerview.recyclerview.LuRecyclerView;
import com.idaguo.lrecyclerview.recyclerview.LuRecyclerViewAdapter;
import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.common.utils.GlideImageLoader;
import com.prinetor.textile.dgnewrelease.MainActivity;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.event.SubmmitSupplyDemandEvent;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.ParamsEntity;
import com.prinetor.textile.dgnewrelease.model.SubmitSupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGDateUtils;
import com.prinetor.textile.dgnewrelease.utils.FormatMoneyUtils;
import com.prinetor.textile.dgnewrelease.view.mine.business.MineBusinessActivity;
import com.prinetor.textile.dgnewrelease.view.publish.info.SupplyDemandInfoActivity;
import com.prinetor.textile.dgnewrelease.view.publish.success.PublishSuccessDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewSupplyDemandDetailActivity extends DGBaseActivity<PreviewSupplyDemandPresenter> implements PreviewSupplyDemandContract.View {
    @BindView(R.id.app_barlayout)
    AppBarLayout                                appBarLayout;
    @BindView(R.id.banner)
    Banner                                      banner;
    @BindView(R.id.tv_title)
    TextView                                    tvTitle;
    @BindView(R.id.tv_price)
    TextView                                    tvPrice;
    @BindView(R.id.tv_units)
    TextView                                    tvUnits;
    @BindView(R.id.tv_expiry_date)
    TextView                                    tvExpiryDate;
    @BindView(R.id.tv_address)
    TextView                                    tvAddress;
    @BindView(R.id.tv_publish_time)
    TextView                                    tvPublishTime;
    @BindView(R.id.iv_company_logo)
    ImageView                                   ivCompayLogo;
    @BindView(R.id.tv_company_name)
    TextView                                    tvCompanyName;
    @BindView(R.id.tv_certification_status)
    TextView                                    tvCertificationStatus;
    @BindView(R.id.rv_content)
    LuRecyclerView                              rvContent;
    /**
     * Adapter and wrapper are both created in initDView, so setDatas only works after initView has
     * run.
     */
    private ParamsInfoAdapter                   adapter;
    private LuRecyclerViewAdapter               lRecyclerViewAdapter;
    private List<ParamsEntity>                  mDatas;
    @BindView(R.id.top_layout)
    View topLayout;
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.loading)
    View loadingView;
    private PublishSuccessDialog publishSuccessDialog;
    @BindView(R.id.tv_describe_detail)
    TextView                                    tvDescribeDetail;
    private SubmitSupplyDemandEntity submitSupplyDemandEntity;
    /**
     * Selects the submit path in onClick: 0 and 2 create a new post, 1 modifies an existing one,
     * and any other value makes publish and save do nothing.
     */
    private int fromType;
    /**
     * Copied into the entity only on the modify path, so the presenter knows which stored post to
     * update.
     */
    private int informationId;
    /**
     * The bundle keys written here must match the ones initParams reads back; informationId is
     * only meaningful when type is 1.
     */
    public static void launch(Context context, SubmitSupplyDemandEntity demandEntity, int type,int informationId) {
        Intent intent = new Intent(context, PreviewSupplyDemandDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("key_supply_demand_id", informationId);
        bundle.putParcelable("submitSupplyDemandEntity", demandEntity);
        bundle.putInt("key_from_type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Filled with two titles and two fragments in initView; nothing else in this class reads these
     * two lists.
     */
    private List<String>                        tabTitles      = new ArrayList<>();
    private List<Fragment>                      fragments      = new ArrayList<>();
    /**
     * Shared list handed to the banner in initView and refilled in place by showSupplyDemandData.
     */
    private List<String>                        bannerImgs     = new ArrayList<>();

    @Override
    protected PreviewSupplyDemandPresenter setPresenter() {
        return new PreviewSupplyDemandPresenter(this, this);
    }

    @Override
    protected void initParams() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                submitSupplyDemandEntity = bundle.getParcelable("submitSupplyDemandEntity");
                // Defaults to 0, the create path, when the caller left the type out.
                fromType = bundle.getInt("key_from_type",0);
                informationId = bundle.getInt("key_supply_demand_id");
            }
        }
    }

    @Override
    protected void initView() {
        tabTitles.add("参数信息");
        tabTitles.add("详情描述");
        fragments.add(new PreviewParamsInfoFragment());
        fragments.add(new PreviewDescribeFragment());

        // The banner is configured with the still-empty image list here and only started once
        // showSupplyDemandData has URLs.
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setImages(bannerImgs);
        initDView();
        // Adds the status bar height to the top padding so the overlaid title bar's contents sit
        // below the status bar instead of under it.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop()+mImmersionBar.getBarConfig().getStatusBarHeight(), topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());
        publishSuccessDialog = new PublishSuccessDialog(mContext);
    }


    private void initDView() {
        // mDatas has not been set yet at this point; rows appear only when setDatas later
        // refreshes the adapter.
        adapter = new ParamsInfoAdapter(mDatas);
        lRecyclerViewAdapter = new LuRecyclerViewAdapter(adapter);
        rvContent.setAdapter(lRecyclerViewAdapter);
        rvContent.setLoadMoreEnabled(true);
        // The list is put into its no-more state at once, because all parameter rows come from the
        // entity through setDatas and never from paging.
        rvContent.setNoMore(true);
        rvContent.setFooterViewHint(getString(R.string.loading_hint), getString(R.string.no_more_hint), getString(R.string.no_network_hint));
        rvContent.setFooterViewColor(R.color.color_DA2828, R.color.color_DA2828, R.color.color_EDEDED);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

    }

    /**
     * Registers the header fade and the success-dialog actions; both rely on views and the dialog
     * created in initView.
     */
    @Override
    protected void handEvent() {
        //监听appbarlayout滑动事件
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fades the title bar from fully transparent when the app bar is expanded to
                // opaque when it is collapsed, keeping the same RGB and changing only the alpha
                // byte.
                if (verticalOffset == 0) {
                    topLayoutRoot.setBackgroundColor(Color.parseColor("#006A99FF"));
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    topLayoutRoot.setBackgroundColor(Color.parseColor("#6A99FF"));
                } else {
                    // Alpha is the scrolled fraction times 255, written as two hex digits; e.g.
                    // offset -150 of a 300 range gives 0.5 * 255 = 127.5, truncated to 127, so
                    // "7F" and the color "#7F6A99FF" in AARRGGBB form.
                    String s = String.format("%02x", (int) ((Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange()) * 0xff)).toUpperCase();
                    topLayoutRoot.setBackgroundColor(Color.parseColor("#"+s+"6A99FF"));
                }
            }
        });
        //提交以后
        publishSuccessDialog.setOnSucessItemClickListener(new PublishSuccessDialog.OnSucessItemClickListener() {
            @Override
            public void clickGotoBusiness() {
                MineBusinessActivity.launch(mContext);
                SubmmitSupplyDemandEvent event = new SubmmitSupplyDemandEvent();
                EventBus.getDefault().post(event);
                onBackPressed();
            }

            @Override
            public void clickPublishAgain() {
                SubmmitSupplyDemandEvent event = new SubmmitSupplyDemandEvent();
                EventBus.getDefault().post(event);
                SupplyDemandInfoActivity.launch(mContext, submitSupplyDemandEntity.catalog, submitSupplyDemandEntity.catalogId, submitSupplyDemandEntity.informationType);
                onBackPressed();
            }

            @Override
            public void clickGotoHome() {
                Intent intent = new Intent(mContext, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void clickPublish() {
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("index", 0);
                intent.putExtra("showPublish", true);
                intent.putExtras(intent);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        showSupplyDemandData();
    }


    @OnClick({R.id.fl_back, R.id.tv_publish, R.id.tv_save, R.id.fl_edit})
    public void onClick(View view) {
        // tv_publish and tv_save run the same create-or-modify choice and differ only in the
        // boolean passed first to the presenter.
        switch (view.getId()) {
            case R.id.fl_back://返回
                onBackPressed();
                break;
            case R.id.tv_publish://发布
                switch (fromType) {
                    case 0:
                    case 2:
                        presenter.publishSupplyDemandInfo(true, submitSupplyDemandEntity);
                        break;
                    case 1:
                        // Written into the entity just before the modify call so the update
                        // targets the post this preview was opened for.
                        submitSupplyDemandEntity.informationId= this.informationId;
                        presenter.modifySupplyDemandInfo(true, submitSupplyDemandEntity);
                        break;
                }
                break;
            case R.id.tv_save:
                switch (fromType) {
                    case 0:
                    case 2:
                        presenter.publishSupplyDemandInfo(false, submitSupplyDemandEntity);
                        break;
                    case 1:
                        submitSupplyDemandEntity.informationId= this.informationId;
                        presenter.modifySupplyDemandInfo(false, submitSupplyDemandEntity);
                        break;
                }
                break;
            case R.id.fl_edit://返回编辑
                // Reopens the info form with the current entity and type 3 for editing; this
                // preview stays open.
                SupplyDemandInfoActivity.launch(mContext, submitSupplyDemandEntity, 3);
                break;
        }
    }

    /**
     * Each section is filled only when the entity carries data for it, so empty fields leave the
     * layout's own defaults in place; a null entity leaves the whole screen unfilled.
     */
    public void showSupplyDemandData(){
        if (submitSupplyDemandEntity != null) {
            // The banner is refilled and restarted only when the entity has images; with none it
            // keeps the empty list set in initView.
            if (submitSupplyDemandEntity.imgsUrl!=null && !submitSupplyDemandEntity.imgsUrl.isEmpty()) {
                bannerImgs.clear();
                for (int i=0;i<submitSupplyDemandEntity.imgsUrl.size();i++){
                    bannerImgs.add(submitSupplyDemandEntity.imgsUrl.get(i).url);
                }
                banner.setImages(bannerImgs);
                banner.start();
            }
            tvTitle.setText(submitSupplyDemandEntity.title);
            tvPrice.setText(FormatMoneyUtils.format(submitSupplyDemandEntity.price));
            // The "/unit" suffix is hidden for free or unpriced items (price 0 or less) and when
            // no unit was chosen.
            if (submitSupplyDemandEntity.price <= 0 || TextUtils.isEmpty(submitSupplyDemandEntity.unit)){
                tvUnits.setVisibility(View.GONE);
            }else{
                tvUnits.setVisibility(View.VISIBLE);
                tvUnits.setText("/"+submitSupplyDemandEntity.unit);
            }
            // -1 means no expiry; any other value is treated as seconds and shown in whole days by
            // integer division, e.g. 259200 / 24 / 60 / 60 = 3 gives "3天", and 100000 also
            // truncates to 1.
            if (submitSupplyDemandEntity.expirationTime==-1) {
                tvExpiryDate.setText("永久");
            } else {
                tvExpiryDate.setText(submitSupplyDemandEntity.expirationTime/24/60/60 + "天");
            }
            tvAddress.setText(submitSupplyDemandEntity.address);
            // The post has not been published yet, so today's date stands in as the publish date.
            tvPublishTime.setText(DGDateUtils.formatDate("yyyy-MM-dd", System.currentTimeMillis()));
            // The seller block is drawn from the locally stored account; when logged out it is
            // left untouched.
            if (AccountUtils.isLogin()) {
                tvCompanyName.setText(AccountUtils.getAccountFromLocal().userName);
                //设置用户认证状态
                setAuthStatus();
                GlideManager.getInstance().loadCompanyCircle(mContext, AccountUtils.getAccountFromLocal().userPhoto, ivCompayLogo);
            }
            //参数
            if (submitSupplyDemandEntity.paramJson != null && !submitSupplyDemandEntity.paramJson.isEmpty()) {
                setDatas(submitSupplyDemandEntity.paramJson);
            }
            if (!TextUtils.isEmpty(submitSupplyDemandEntity.content)) {
                tvDescribeDetail.setText(submitSupplyDemandEntity.content);
            }
        }
    }

    /**
     * Sets both the label and the selected state of the certification tag, so the two always
     * agree. Only a factory with authStatus 1, or a trader with authStatus 2, counts as certified.
     */
    public void setAuthStatus(){
        if(AccountUtils.getAccountFromLocal().currentIdentity!=null){
            IdentityEntity identityEntity = AccountUtils.getAccountFromLocal().currentIdentity;
            // Identity types other than 0 and 1, and trader statuses other than 0 to 3, leave the
            // tag as it was.
            switch (identityEntity.identifyType){
                case 0://工厂
                    tvCertificationStatus.setSelected(identityEntity.authStatus == 1);
                    tvCertificationStatus.setText(identityEntity.authStatus==1?"已认证":"未认证");
                    break;
                case 1://贸易商
                    switch (identityEntity.authStatus) {
                        case 0://无认证
                            tvCertificationStatus.setSelected(false);
                            //卖家认证状态
                            tvCertificationStatus.setText("未认证");
                            break;
                        case 1://企业认证未提交
                            tvCertificationStatus.setSelected(false);
                            //卖家认证状态
                            tvCertificationStatus.setText("未认证");
                            break;
                        case 2://企业认证已完成
                            tvCertificationStatus.setSelected(true);
                            //卖家认证状态
                            tvCertificationStatus.setText("已认证");
                            break;
                        case 3://已提交等待审核
                            tvCertificationStatus.setSelected(false);
                            //卖家认证状态
                            tvCertificationStatus.setText("未认证");
                            break;
                    }
                    break;
            }
        }
    }
    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Creating and modifying end the same way: hideAll runs before the success dialog is shown.
     */
    @Override
    public void submmitSuccess() {
        hideAll();
        publishSuccessDialog.show();
    }

    @Override
    public void modifySuccess() {
        hideAll();
        publishSuccessDialog.show();
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_preview_layout_supply_demand;
    }

    /**
     * 供需参数
     */
    public void setDatas(List<ParamsEntity> data) {
        mDatas = data;
        adapter.refresh(data);
    }


    /**
     * Draws one name/value row per ParamsEntity. bindData turns the stored selectValue into
     * display text according to fieldType, then appends "/unit" when the field has a unit.
     */
    class ParamsInfoAdapter extends BaseRecyclerAdapter<ParamsEntity> {

        public ParamsInfoAdapter(List<ParamsEntity> datas) {
            super(datas);
        }


        @Override
        protected void bindData(BaseViewHolder holder, int position, ParamsEntity item) {
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvValue = holder.getView(R.id.tv_value);
            if (item!= null) {
                tvName.setText(item.fieldDisplayName);
                StringBuilder builder = new StringBuilder();
                // Falls back to strSelectValue when selectValue is empty; the item itself is
                // changed, so later binds of the same row see the copied value.
                if (TextUtils.isEmpty(item.selectValue) && !TextUtils.isEmpty(item.strSelectValue)) {
                    item.selectValue = item.strSelectValue;
                }
                switch (item.fieldType) {
                    case 3://多选
                    case 4://下拉框
                        // A bracketed list such as ["red","blue"] has its brackets, then its
                        // quotes, removed, and the parts are rejoined with commas, giving
                        // red,blue; text without brackets is shown as stored.
                        if (!TextUtils.isEmpty(item.selectValue) && item.selectValue.startsWith("[")
                                && item.selectValue.endsWith("]")) {
                            String copyValue = item.selectValue.replace("[", "").replace("]", "");
                            String[] list = copyValue.split(",");
                            if (list != null && list.length > 0) {
                                for (int i=0;i<list.length;i++) {
                                    String value = list[i];
                                    builder.append(value.replace("\"", "").replace("\"", ""));
                                    if (i != list.length - 1) {
                                        builder.append(",");
                                    }
                                }
                            }
                        } else {
                            builder.append(item.selectValue);
                        }
                        break;
                    case 7://地区
                        // selectValue holds province, city and county entries, each of them a JSON
                        // string of an object with a name; the three names are joined with spaces.
                        String address = "";
                        if (!TextUtils.isEmpty(item.selectValue)) {
                            // Parsing runs step by step, so if a later part is missing or
                            // malformed the exception stops it and the names already added to
                            // address are still shown.
                            try {
                                JSONObject left = new JSONObject(item.selectValue);
                                String province = left.optString("province");
                                JSONObject provice = new JSONObject(province);
                                address += provice.optString("name");

                                String city = left.optString("city");
                                JSONObject cityObjcet = new JSONObject(city);
                                address += " " + cityObjcet.optString("name");

                                String areaValue = left.optString("county");
                                JSONObject areaObject = new JSONObject(areaValue);
                                address += " " + areaObject.optString("name");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        builder.append(address);
                        break;
                    case 9://日期范围
                        if (!TextUtils.isEmpty(item.selectValue)) {
                            try {
                                // Shown as start~end; a missing endDate throws after start and "~"
                                // are already appended, so that partial text remains.
                                JSONObject rightObject = new JSONObject(item.selectValue);
                                builder.append(rightObject.getString("startDate"));
                                builder.append("~");
                                builder.append(rightObject.getString("endDate"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            builder.append(item.selectValue);
                        }
                        break;
                    case 10://数字范围
                        if (!TextUtils.isEmpty(item.selectValue)) {
                            try {
                                // Each array entry contributes its value followed directly by its
                                // unit, with commas between entries, e.g.
                                // [{"value":"10","unit":"kg"},{"value":"20","unit":"kg"}] gives
                                // 10kg,20kg.
                                JSONArray array = new JSONArray(item.selectValue);
                                for (int i=0;i<array.length();i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    builder.append(object.getString("value"));
                                    builder.append(object.getString("unit"));
                                    if (i != array.length() - 1) {
                                        builder.append(",");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            builder.append(item.selectValue);
                        }
                        break;
                    case 11://占比
                        if (!TextUtils.isEmpty(item.selectValue)) {
                            try {
                                // Like the number range, but each entry's value is followed by its
                                // percent field instead of a unit.
                                JSONArray array = new JSONArray(item.selectValue);
                                for (int i=0;i<array.length();i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    builder.append(object.getString("value"));
                                    builder.append(object.getString("percent"));
                                    if (i != array.length() - 1) {
                                        builder.append(",");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            builder.append(item.selectValue);
                        }
                        break;
                    default:
                        builder.append(item.selectValue);
                        break;
                }
                // The field's own unit is appended after every type's text, so a range row can
                // read 10kg,20kg/roll.
                if (!TextUtils.isEmpty(item.unit)) {
                    builder.append("/" + item.unit);
                }
                tvValue.setText(builder);
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_layout_detail_params_info;
        }

        /**
         * Swaps in the new list and redraws every row, since the whole parameter set is replaced
         * at once.
         */
        @Override
        public void refresh(List<ParamsEntity> datas) {
            mDatas = datas;
            notifyDataSetChanged();
        }
    }
}
