/*
 * Drives the first screen of publishing a supply or demand listing. It gathers category, unit,
 * price, count, area, expiry, identity and up to five photos into one SubmitSupplyDemandEntity,
 * then hands that entity to the parameters screen. The entity comes from one of four sources,
 * chosen by fromType and the launch extras: a blank form with a category from launch, a draft
 * stored as JSON in SharedPreferences, a server detail fetched through the presenter, or an entity
 * passed in the intent. Photo state is split across the entity's uploaded imgsUrl, the locally
 * picked selectMediaList and the adapter list uploadImageEntities, and every photo operation
 * rebuilds that list in the order uploaded, local, add tile. Results from other screens arrive
 * through EventBus events and onActivityResult, and pressing next uploads any local photos first
 * and continues only in uploadSuccess.
 */
package com.prinetor.textile.dgnewrelease.view.publish.info;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.prinetor.textile.R;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.base.PublishBackCacheEvent;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.event.AreaSelectedEvent;
import com.prinetor.textile.dgnewrelease.event.BaseEvent;
import com.prinetor.textile.dgnewrelease.event.CategorySelectEvent;
import com.prinetor.textile.dgnewrelease.event.IdentitySwitchEvent;
import com.prinetor.textile.dgnewrelease.event.ImageReviewDeleteEvent;
import com.prinetor.textile.dgnewrelease.event.SubmmitSupplyDemandEvent;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.model.AreaEntity;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.ParamsEntity;
import com.prinetor.textile.dgnewrelease.model.SubmitSupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.model.UnitsEntity;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.utils.LocationUtil;
import com.prinetor.textile.dgnewrelease.utils.SharedPreferencesUtils;
import com.prinetor.textile.dgnewrelease.utils.SimpleTextChangedListener;
import com.prinetor.textile.dgnewrelease.view.area.AreaSelectedActivity;
import com.prinetor.textile.dgnewrelease.view.imagereview.ImageReviewActivity;
import com.prinetor.textile.dgnewrelease.view.mine.identity.IdentitySelectActivity;
import com.prinetor.textile.dgnewrelease.view.publish.category.CategorySelectedActivity;
import com.prinetor.textile.dgnewrelease.view.publish.params.SupplyDemandParamsActivity;
import com.prinetor.textile.dgnewrelease.view.publish.units.UnitsActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.xiaorenzi.rxpermissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view side of SupplyDemandInfoContract: the presenter runs image uploads and detail
 * fetches and reports back through uploadSuccess, getEditSupplyDemandCallBack and the loading
 * toggles.
 */
public class SupplyDemandInfoActivity extends DGBaseActivity<SupplyDemandInfoPresenter> implements SupplyDemandInfoContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_demand)
    TextView tvDemand;
    @BindView(R.id.tv_supply)
    TextView tvSupply;
    @BindView(R.id.tv_path)
    TextView tvPath;
    @BindView(R.id.tv_units)
    TextView tvUnits;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_expiry_date)
    TextView tvExpiryDate;
    @BindView(R.id.tv_identity)
    TextView tvIdentity;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.loading)
    View loading;

    /**
     * Caps photos at five, the same count as the grid's span and the literal 5 used by the
     * add-tile helpers, so all photos fit in one row.
     */
    private static final int maxSelectNum = 5;

    /**
     * Single entity that every input writes into; a restored draft or a PublishBackCacheEvent can
     * replace it wholesale, so code reads the field each time rather than keeping a local
     * reference.
     */
    private SubmitSupplyDemandEntity submitSupplyDemandEntity;
    /**
     * Photos picked locally but not yet uploaded; the picker returns the full selection each time,
     * so this list is replaced rather than appended to.
     */
    private List<LocalMedia> selectMediaList = new ArrayList<>();
    private PhotosAdapter adapter;
    /**
     * Backing list of the photo grid, kept in the order uploaded images, then local picks, then
     * addData while there are fewer than five entries; deleteImage relies on this order to map a
     * position back to its source.
     */
    private ArrayList<UploadImageEntity> uploadImageEntities = new ArrayList<>();
    /**
     * Sentinel entry drawn as the add tile; it is found through contains, indexOf and equals, so
     * the same instance must be kept for the whole lifetime of the screen.
     */
    private UploadImageEntity addData = new UploadImageEntity();
    /**
     * Created on first use in showDialog and reused for later prompts.
     */
    private AlertDialog dialog;

    private String path;
    private int categoryId;
    private int informationType;
    private int informationId;
    /**
     * 0 starts a new listing, 1 and 2 fetch an existing listing from the server in loadData, and 3
     * shows the entity passed through the third launch overload.
     */
    private int fromType;
    private ExpiryDateWindow expiryDateWindow;
    private LocationUtil locationUtil;
    private RxPermissions rxPermissions;

    /**
     * Starts a new listing under an already chosen category; no from type is stored, so initParams
     * reads it as 0.
     */
    public static void launch(Context mContext, String path, int categoryId, int informationType) {
        Intent intent = new Intent(mContext, SupplyDemandInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_path", path);
        bundle.putInt("key_category_id", categoryId);
        bundle.putInt("key_type_supply_demand", informationType);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Opens an existing listing by id; with fromType 1 or 2, loadData fetches its detail from the
     * server.
     */
    public static void launch(Context mContext, int informationId, int fromType, int informationType) {
        Intent intent = new Intent(mContext, SupplyDemandInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("key_supply_demand_id", informationId);
        bundle.putInt("key_type_supply_demand", informationType);
        bundle.putInt("key_from_type", fromType);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Reopens the form with a filled entity; with fromType 3, loadData shows it through loadEntity
     * and initData skips draft restoring.
     */
    public static void launch(Context mContext, SubmitSupplyDemandEntity submitSupplyDemandEntity, int fromType) {
        Intent intent = new Intent(mContext, SupplyDemandInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("submitSupplyDemandEntity", submitSupplyDemandEntity);
        bundle.putInt("key_from_type", fromType);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration pairs with the unregister in onDestroy; handleBusEvent receives results
        // from the area, category, identity and image review screens.
        EventBus.getDefault().register(this);
        // Kept in a field so the camera permission request in the add-tile callback can use it.
        rxPermissions = new RxPermissions(this);
    }

    @Override
    protected SupplyDemandInfoPresenter setPresenter() {
        return new SupplyDemandInfoPresenter(mContext, this);
    }

    @Override
    protected void initParams() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                path = bundle.getString("key_path");
                categoryId = bundle.getInt("key_category_id");
                informationType = bundle.getInt("key_type_supply_demand");
                informationId = bundle.getInt("key_supply_demand_id");
                // Keys absent from the bundle read as 0 or null, so each launch overload leaves
                // the values belonging to the others at their defaults.
                fromType = bundle.getInt("key_from_type", 0);
                submitSupplyDemandEntity = bundle.getParcelable("submitSupplyDemandEntity");
            }
        }
        expiryDateWindow = new ExpiryDateWindow(this);
        // A fresh entity is made when no parcelable came in, so later code can write into it
        // without null checks.
        if (submitSupplyDemandEntity == null) {
            submitSupplyDemandEntity = new SubmitSupplyDemandEntity();
        }
        if (informationType == DGConstant.TYPE_SUPPLY){
            tvSupply.setSelected(true);
        } else {
            tvDemand.setSelected(true);
        }
        // The type from the launch extras is written into the entity, including into an entity
        // passed through the third overload.
        submitSupplyDemandEntity.informationType = this.informationType;
        if (fromType == 0) {
            submitSupplyDemandEntity.catalogId = this.categoryId;
            submitSupplyDemandEntity.catalog = this.path;
            // New listings start with only the add tile; in the other modes the grid stays empty
            // until loadData or the server response fills it.
            uploadImageEntities.add(0, addData);
            adapter = new PhotosAdapter(mContext, uploadImageEntities);
        } else {
            adapter = new PhotosAdapter(mContext, uploadImageEntities);
        }
    }

    @Override
    protected void initView() {
        setLocationCallBack();
        // The status bar height is added to the top padding, which pairs with
        // setFitsSystemWindows(false), so the title row is not drawn under the status bar.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(), topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());
        // Five columns hold all five tiles in one row, and vertical scrolling is disabled so the
        // grid never scrolls on its own inside the page.
        rvPhotos.setLayoutManager(new GridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvPhotos.setAdapter(adapter);
        rvPhotos.setNestedScrollingEnabled(false);
        rvPhotos.setHasFixedSize(true);
        rvPhotos.setFocusable(false);
    }

    /**
     * Starts a location fix and, when it arrives, fills the area label and the province, city and
     * county codes from the returned administrative code.
     */
    private void setLocationCallBack() {
        locationUtil = new LocationUtil();
        locationUtil.startLocate(getApplicationContext());
        locationUtil.setLocationCallBack(new LocationUtil.ILocationCallBack() {
            @Override
            public void callBack(String address, double latitude, double longitude, AMapLocation aMapLocation, AreaEntity areaEntity) {
                StringBuilder sb = new StringBuilder();
                // Province and city codes come from the six-digit adCode by zeroing its tail: for
                // 330102 the province becomes 330000 and the city 330100, while the district keeps
                // 330102.
                String adCode = aMapLocation.getAdCode();
                if (aMapLocation.getProvince() != null) {
                    sb.append(aMapLocation.getProvince() +" ");
                    submitSupplyDemandEntity.province = Integer.parseInt(adCode.substring(0,2)+"0000");
                }
                if (aMapLocation.getCity() != null) {
                    sb.append(aMapLocation.getCity() +" ");
                    submitSupplyDemandEntity.city = Integer.parseInt(adCode.substring(0,4)+"00");
                }

                if (aMapLocation.getDistrict() != null) {
                    sb.append(aMapLocation.getDistrict());
                    submitSupplyDemandEntity.county = Integer.parseInt(aMapLocation.getAdCode());
                }

                // A positive code from the area entity overrides the county taken from adCode.
                if (areaEntity != null && areaEntity.code > 0) {
                    submitSupplyDemandEntity.county = areaEntity.code;
                }

                // The area label filled here is what checkIntegrityData reads to decide whether an
                // area has been chosen.
                submitSupplyDemandEntity.address = sb.toString();
                tvArea.setText(sb.toString());
            }
        });
    }

    @Override
    protected void handEvent() {
        if (expiryDateWindow != null) {
            expiryDateWindow.setCallBack(new ExpiryDateWindow.CallBack() {
                @Override
                public void onExpoiryClick(int position, int num) {
                    // -1 is stored as is and marks a permanent listing; any other choice is
                    // converted from days to seconds, e.g. 7 days becomes 7 × 86400 = 604800.
                    if (num == -1) {
                        tvExpiryDate.setText("永久");
                        submitSupplyDemandEntity.expirationTime = num;
                    } else {
                        tvExpiryDate.setText(num + "天");
                        submitSupplyDemandEntity.expirationTime = num * 24 * 60 * 60;
                    }
                    expiryDateWindow.dismissPop();
                }
            });

        }

        adapter.setCallBack(new PhotosAdapter.CallBack() {
            @Override
            public void addClickListener() {
                // The add tile is taken out before the picker opens; onActivityResult appends it
                // again once a picker result arrives.
                removeAddData();
                int finalSeletNum;
                // Only already uploaded photos lower the limit, since selectMediaList is handed
                // back to the picker and counted inside it: with 2 uploaded images the picker
                // allows 3.
                if (SupplyDemandInfoActivity.this.submitSupplyDemandEntity == null || SupplyDemandInfoActivity.this.submitSupplyDemandEntity.imgsUrl == null) {
                    finalSeletNum = maxSelectNum;
                } else {
                    finalSeletNum = maxSelectNum - submitSupplyDemandEntity.imgsUrl.size();
                }
                rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // Request code 188 is the one onActivityResult matches to read
                                    // the picker's selection.
                                    PictureSelector.create(SupplyDemandInfoActivity.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .imageSpanCount(3)
                                            .theme(R.style.picture_style)
                                            .maxSelectNum(finalSeletNum)// 最大图片选择数量 int
                                            .selectionMedia(selectMediaList)// 是否传入已选图片 List<LocalMedia> list
                                            .compress(true)// 是否压缩图片 true or false
                                            .rotateEnabled(false)
                                            .enableCrop(true)// 是否裁剪 true or false
                                            .showCropFrame(true)// 是否显示裁剪矩形框 裁剪时有效 true or false
                                            .showCropGrid(true)// 是否显示裁剪矩形网格 裁剪时有效 true or false
                                            .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                                            .withAspectRatio(1, 1)// 裁剪比例 如 16：9 3:2 3:4 1：1 可自定义
                                            .selectionMode(PictureConfig.MULTIPLE)
                                            .forResult(188);
                                } else {
                                    DGToastUtils.showLong(mContext, "请去设置打开app的拍照权限！");
                                }
                            }
                        });
            }

            @Override
            public void deleteClickListener(int position) {
                deleteImage(position);
            }

            @Override
            public void itemClickListener(int position) {
                // Removing the add tile first keeps the positions seen by the review screen
                // aligned with photos only; ImageReviewDeleteEvent later sends such positions back
                // to deleteImage.
                removeAddData();
                ImageReviewActivity.launch(mContext, position, uploadImageEntities);
            }
        });
        etPrice.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Empty or unparsable text sets the price to 0, which loadEntity and the server
                // loader treat as no price and leave the field blank.
                if (editable != null && !TextUtils.isEmpty(editable.toString())) {
                    try {
                        submitSupplyDemandEntity.price = Double.parseDouble(editable.toString());
                    } catch (NumberFormatException e) {
                        submitSupplyDemandEntity.price = 0d;
                    }
                } else {
                    submitSupplyDemandEntity.price = 0d;
                }
            }
        });

        etCount.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && !TextUtils.isEmpty(editable.toString())) {
                    submitSupplyDemandEntity.amount = Integer.parseInt(editable.toString());
                } else {
                    // Clearing the field resets the amount to 0; the back button counts only a
                    // positive amount as entered data.
                    submitSupplyDemandEntity.amount = 0;
                }
            }
        });
    }

    /**
     * Maps a grid position back to its source: positions below the uploaded count remove from
     * imgsUrl, other positions remove a local pick, and when neither list applies the grid entry
     * is removed directly; the first two branches rebuild the grid as uploaded, then local.
     */
    private void deleteImage(int position) {
        if (submitSupplyDemandEntity != null && submitSupplyDemandEntity.imgsUrl != null && !submitSupplyDemandEntity.imgsUrl.isEmpty() && position < submitSupplyDemandEntity.imgsUrl.size()) {
            submitSupplyDemandEntity.imgsUrl.remove(position);
            uploadImageEntities.clear();
            uploadImageEntities.addAll(submitSupplyDemandEntity.imgsUrl);
            for (int i = 0; i < selectMediaList.size(); i++) {
                uploadImageEntities.add(buildUploadImageEntity(selectMediaList.get(i)));
            }
        } else if (selectMediaList != null && !selectMediaList.isEmpty()) {
            removeAddData();
            // With the add tile gone, local picks fill the tail of the grid, so counting back from
            // the end finds the pick: with 2 uploaded and 2 local, position 3 gives seat 2 − (4 −
            // 3) = 1, the second pick.
            int seat = selectMediaList.size() - (uploadImageEntities.size() - position);
            if (seat < selectMediaList.size()) {
                selectMediaList.remove(seat);
                uploadImageEntities.clear();
                if (submitSupplyDemandEntity.imgsUrl != null && !submitSupplyDemandEntity.imgsUrl.isEmpty()) {
                    uploadImageEntities.addAll(submitSupplyDemandEntity.imgsUrl);
                }
                for (int i = 0; i < selectMediaList.size(); i++) {
                    uploadImageEntities.add(buildUploadImageEntity(selectMediaList.get(i)));
                }
            }
        } else {
            uploadImageEntities.remove(position);
        }
        // Every branch ends by re-appending the add tile, when fewer than five entries remain,
        // before the adapter is refreshed.
        addAddData();
        adapter.refresh(uploadImageEntities);
    }

    @Override
    protected void initData() {
        tvTitle.setText("供求信息");
        tvPath.setText(path);
        // Only the permanent case is labelled here; other expiry values are drawn by loadEntity or
        // the server loader.
        if (submitSupplyDemandEntity != null && submitSupplyDemandEntity.expirationTime == -1) {
            tvExpiryDate.setText("永久");
        }
        Account account = AccountUtils.getAccountFromLocal();
        // The shown name prefers the current identity's name, then the account's userName, then
        // userNick, and is formatted into the demand_name string resource.
        IdentityEntity identityEntity = AccountUtils.getAccountFromLocal().currentIdentity;
        String identityName;
        if (identityEntity == null) {
            if (!TextUtils.isEmpty(account.userName)) {
                identityName = account.userName;
            } else {
                identityName = account.userNick;
            }
        } else {
            identityName = identityEntity.identifyName;
        }
        String name = String.format(mContext.getResources().getString(R.string.demand_name), identityName);
        // Identity type 1 also sets companyId from the identity id; other types leave companyId as
        // it is here, unlike saveIdentity.
        if (identityEntity != null) {
            submitSupplyDemandEntity.identifyType = identityEntity.identifyType;
            if (identityEntity.identifyType == 1) {
                submitSupplyDemandEntity.companyId = identityEntity.identifyId;
            }
        }
        tvName.setText(name);
        // A draft is only restored when no category or entity was passed in at launch.
        if (categoryId == 0 && fromType != 3) {
            getLocal();
        }
    }

    @Override
    protected void loadData(boolean clearCache) {
        // fromType 1 and 2 fetch the listing through the presenter, which answers in
        // getEditSupplyDemandCallBack; 3 shows the passed entity; 0 does nothing here, since any
        // draft was already loaded in initData.
        switch (fromType) {
            case 1:
            case 2:
                presenter.getEditSupplyDemandDetail(informationId);
                break;
            case 3:
                loadEntity();
                break;
            default:
                break;
        }
    }

    /**
     * Pushes the current entity into the form; it serves both a passed entity and a draft restored
     * by getLocal.
     */
    private void loadEntity() {
        if (submitSupplyDemandEntity == null) {
            return;
        }
        // Only uploaded images are drawn, since a draft or passed entity carries no local picks;
        // the add tile follows when there are fewer than five.
        if (submitSupplyDemandEntity.imgsUrl != null && !submitSupplyDemandEntity.imgsUrl.isEmpty()) {
            uploadImageEntities.clear();
            uploadImageEntities.addAll(submitSupplyDemandEntity.imgsUrl);
            if (uploadImageEntities.size() < 5) uploadImageEntities.add(addData);
            adapter.refresh(uploadImageEntities);
        } else {
            uploadImageEntities.clear();
            uploadImageEntities.add(addData);
            adapter.refresh(uploadImageEntities);
        }
        if (!TextUtils.isEmpty(submitSupplyDemandEntity.catalog)) {
            tvPath.setText(submitSupplyDemandEntity.catalog);
        }
        if (!TextUtils.isEmpty(submitSupplyDemandEntity.unit)) {
            tvUnits.setText(submitSupplyDemandEntity.unit);
        }
        // Zero counts as no price or count and leaves the field empty.
        if (submitSupplyDemandEntity.price > 0) {
            etPrice.setText("" + submitSupplyDemandEntity.price);
        }
        if (submitSupplyDemandEntity.amount > 0) {
            etCount.setText("" + submitSupplyDemandEntity.amount);
        }
        tvArea.setText(submitSupplyDemandEntity.address);
        // Stored seconds are shown as whole days, e.g. 604800 / 86400 = 7; zero or negative values
        // become -1 and show as permanent.
        if (submitSupplyDemandEntity.expirationTime > 0) {
            tvExpiryDate.setText(submitSupplyDemandEntity.expirationTime / (24 * 60 * 60) + "天");
        } else {
            submitSupplyDemandEntity.expirationTime = -1;
            tvExpiryDate.setText("永久");
        }
    }

    /**
     * Asks whether to keep the form as a draft: the right button stores the entity as JSON under
     * the key getLocal reads, the left button leaves without saving, and both then leave the
     * screen.
     */
    private void back() {
        showDialog(mContext, "是否保存", "是否保存当前信息，以便下次进来继续使用", new CallBack() {
            @Override
            public void suc(Object obj) {
                Gson gson = new Gson();
                saveLocal(gson.toJson(submitSupplyDemandEntity));
            }
        }, "保存", null, "不保存");
    }

    /**
     * Reuses one AlertDialog with the dialog_hint layout, fills its title, content and button
     * texts, and makes both buttons end by calling onBackPressed.
     */
    public void showDialog(Context mContext, String title, String content, final CallBack onClickListener, String rightText, final CallBack cancelListener, String leftText) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(mContext).create();
        }
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The layout is set after show() because AlertDialog installs its own content when first
        // shown, which would replace a view set on the window earlier.
        window.setContentView(R.layout.dialog_hint);
        TextView tv_title = window.findViewById(R.id.tv_title);
        TextView tv_content = window.findViewById(R.id.tv_content);
        TextView tv_left = window.findViewById(R.id.tv_left);
        TextView tv_right = window.findViewById(R.id.tv_right);
        tv_title.setText("" + title);
        tv_content.setText("" + content);
        tv_left.setText(leftText);
        tv_right.setText(rightText);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no cancel listener the left button only closes the dialog; when one is
                // given it is called instead and the dialog is not cancelled here.
                if (cancelListener == null) {
                    dialog.cancel();
                } else {
                    cancelListener.suc(0);
                }
                onBackPressed();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.suc(0);
                dialog.cancel();
                onBackPressed();
            }
        });
    }

    @OnClick({R.id.fl_back, R.id.tv_next, R.id.tv_cancel, R.id.tv_units, R.id.tv_demand,
            R.id.ll_path_root, R.id.ll_address_root, R.id.ll_expiry_date_root, R.id.tv_supply,
            R.id.tv_identity})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                // The save prompt appears only when something worth keeping exists: a category, an
                // uploaded image or a positive amount; otherwise the screen closes directly.
                if (submitSupplyDemandEntity.catalogId > 0 || (submitSupplyDemandEntity.imgsUrl != null && !submitSupplyDemandEntity.imgsUrl.isEmpty()) || submitSupplyDemandEntity.amount > 0) {
                    back();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.tv_next:
                // Gathered before validation; these are the cropped files of local picks that
                // presenter.uploadImages sends.
                List<File> files = getUploadFiles();
                if (checkIntegrityData()) {
                    // With no local picks nothing needs uploading, so the draft is cleared by
                    // saving an empty string and the parameters screen opens at once; otherwise
                    // both steps happen in uploadSuccess.
                    if (selectMediaList == null || selectMediaList.isEmpty()) {
                        saveLocal("");
                        SupplyDemandParamsActivity.launch(mContext, informationId, fromType, submitSupplyDemandEntity);
                    } else {
                        presenter.uploadImages(files);
                    }
                }
                break;
            case R.id.tv_cancel:
                // Every registered subscriber receives this event, this activity's own
                // handleBusEvent included, which also answers it with onBackPressed.
                SubmmitSupplyDemandEvent event = new SubmmitSupplyDemandEvent();
                EventBus.getDefault().post(event);
                onBackPressed();
                break;
            case R.id.tv_units:
                // onActivityResult reads a UnitsEntity under key_units for results with
                // REQ_CODE_UNITS.
                UnitsActivity.launch(this);
                break;
            case R.id.tv_supply:
                // The type is kept in both the field and the entity, since
                // CategorySelectedActivity is launched with the field and category events copy the
                // field into the entity.
                tvSupply.setSelected(true);
                tvDemand.setSelected(false);
                informationType = DGConstant.TYPE_SUPPLY;
                submitSupplyDemandEntity.informationType = informationType;
                break;
            case R.id.tv_demand:
                tvSupply.setSelected(false);
                tvDemand.setSelected(true);
                informationType = DGConstant.TYPE_DEMAND;
                submitSupplyDemandEntity.informationType = informationType;
                break;
            case R.id.ll_path_root:
                CategorySelectedActivity.launch(mContext, informationType);
                break;
            case R.id.ll_address_root:
                AreaSelectedActivity.launch(mContext);
                break;
            case R.id.ll_expiry_date_root:
                expiryDateWindow.showPop();
                break;
            case R.id.tv_identity:
                IdentitySelectActivity.launch(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the chosen identity on the saved account and redraws the name as initData does;
     * unlike initData it resets companyId to 0 when the identity is missing or not of type 1, so
     * switching away from a company clears it.
     */
    private void saveIdentity(IdentityEntity identityEntity) {
        Account account = AccountUtils.getAccountFromLocal();
        account.currentIdentity = identityEntity;
        AccountUtils.saveAccountToLocal(account);
        String identityName;
        if (identityEntity == null) {
            if (!TextUtils.isEmpty(account.userName)) {
                identityName = account.userName;
            } else {
                identityName = account.userNick;
            }
        } else {
            identityName = identityEntity.identifyName;
        }
        String name = String.format(mContext.getResources().getString(R.string.demand_name), identityName);
        if (identityEntity != null) {
            submitSupplyDemandEntity.identifyType = identityEntity.identifyType;
        }
        if (identityEntity != null && identityEntity.identifyType == 1) {
            submitSupplyDemandEntity.companyId = identityEntity.identifyId;
        } else {
            submitSupplyDemandEntity.companyId = 0;
        }
        tvName.setText(name);
    }

    /**
     * Writes the draft JSON; an empty string works as clearing the draft, because getLocal skips
     * empty values.
     */
    private void saveLocal(String json) {
        SharedPreferencesUtils.putString("supplyDemandEntity", "supplyDemandEntity", json);
    }

    /**
     * Replaces the whole entity with the stored draft and redraws the form through loadEntity;
     * when no draft is stored nothing changes.
     */
    private void getLocal() {
        String json = SharedPreferencesUtils.getString("supplyDemandEntity", "supplyDemandEntity", "");
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(json)) {
            submitSupplyDemandEntity = gson.fromJson(json, SubmitSupplyDemandEntity.class);
            loadEntity();
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first missing one with a toast: category,
     * area label, unit when a price was typed, at least one photo, then expiry label; the count is
     * not checked.
     */
    private boolean checkIntegrityData() {
        if (submitSupplyDemandEntity.catalogId == 0) {
            DGToastUtils.showLong(mContext, "请选择类目");
            return false;
        } else if (tvArea.getText() == null || TextUtils.isEmpty(tvArea.getText().toString())) {
            DGToastUtils.showLong(mContext, "请选择所在区域");
            return false;
        } else if (!TextUtils.isEmpty(etPrice.getText().toString()) && TextUtils.isEmpty(submitSupplyDemandEntity.unit)) {
            DGToastUtils.showLong(mContext, "有价格必有单位");
            return false;
        } else {
            // The add tile is taken out so it does not count as an image, then restored.
            removeAddData();
            if (selectMediaList.isEmpty() && uploadImageEntities.isEmpty()) {
                addAddData();
                DGToastUtils.showLong(mContext, "请选择图片");
                return false;
            } else {
                addAddData();
                if (tvExpiryDate.getText() == null || TextUtils.isEmpty(tvExpiryDate.getText().toString())) {
                    DGToastUtils.showLong(mContext, "请选择有效期");
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (expiryDateWindow != null && expiryDateWindow.isShowing()) {
            expiryDateWindow.dismissPop();
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // The picker returns the whole selection, including picks handed back through
                    // selectionMedia, so the grid is rebuilt from uploaded images plus this list
                    // rather than appended to.
                    selectMediaList = PictureSelector.obtainMultipleResult(data);
                    if (selectMediaList != null) {
                        uploadImageEntities.clear();
                        if (submitSupplyDemandEntity.imgsUrl != null && !submitSupplyDemandEntity.imgsUrl.isEmpty()) {
                            uploadImageEntities.addAll(submitSupplyDemandEntity.imgsUrl);
                        }
                        for (int i = 0; i < selectMediaList.size(); i++) {
                            uploadImageEntities.add(buildUploadImageEntity(selectMediaList.get(i)));
                        }
                    }
                    // Runs even when the result list is null, restoring the add tile that the
                    // add-tile callback removed before opening the picker.
                    addAddData();
                    adapter.refresh(uploadImageEntities);
                    break;
                case DGConstant.REQ_CODE_UNITS:
                    if (data != null) {
                        UnitsEntity unitsEntity = (UnitsEntity) data.getSerializableExtra("key_units");
                        if (unitsEntity != null) {
                            tvUnits.setText(unitsEntity.unitName);
                            submitSupplyDemandEntity.unit = unitsEntity.unitName;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @NonNull
    private UploadImageEntity buildUploadImageEntity(LocalMedia localMedia) {
        UploadImageEntity uploadImageEntity = new UploadImageEntity();
        uploadImageEntity.setPath(localMedia.getPath());
        uploadImageEntity.setCompressPath(localMedia.getCompressPath());
        uploadImageEntity.setCutPath(localMedia.getCutPath());
        return uploadImageEntity;
    }

    /**
     * Appends the tile at the end only while fewer than five entries exist and it is absent, so
     * five photos hide it and repeated calls never add it twice.
     */
    private void addAddData() {
        if (uploadImageEntities.size() < 5) {
            if (!uploadImageEntities.contains(addData)) {
                uploadImageEntities.add(uploadImageEntities.size(), addData);
            }
        }
    }

    /**
     * Removes the tile when present; a list longer than five entries is left untouched.
     */
    private void removeAddData() {
        if (uploadImageEntities.size() <= 5) {
            if (uploadImageEntities.contains(addData)) {
                uploadImageEntities.remove(uploadImageEntities.indexOf(addData));
            }
        }
    }

    /**
     * Removes the add tile and every entry without a url, leaving only uploaded images.
     */
    private void removeLocalData() {
        if (uploadImageEntities.size() <= 5) {
            if (uploadImageEntities.contains(addData)) {
                uploadImageEntities.remove(uploadImageEntities.indexOf(addData));
            }
            // Matches are collected first and removed after the loop, since removing inside the
            // for-each loop would throw ConcurrentModificationException.
            List<UploadImageEntity> temp = new ArrayList<>();
            for (UploadImageEntity uploadImageEntity : uploadImageEntities) {
                if (TextUtils.isEmpty(uploadImageEntity.url)) {
                    temp.add(uploadImageEntity);
                }
            }
            uploadImageEntities.removeAll(temp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so each branch can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBusEvent(BaseEvent event) {
        if (event instanceof AreaSelectedEvent) {
            AreaSelectedEvent areaSelectedEvent = (AreaSelectedEvent) event;
            StringBuilder sb = new StringBuilder();
            // Each selected level appends its name and sets its code; a missing level is skipped
            // and keeps the code set earlier, for example by the location callback.
            if (areaSelectedEvent.provice != null) {
                sb.append(areaSelectedEvent.provice.fullName + " ");
                submitSupplyDemandEntity.province = areaSelectedEvent.provice.code;
            }
            if (areaSelectedEvent.city != null) {
                sb.append(areaSelectedEvent.city.fullName + " ");
                submitSupplyDemandEntity.city = areaSelectedEvent.city.code;
            }
            if (areaSelectedEvent.area != null) {
                sb.append(areaSelectedEvent.area.fullName);
                submitSupplyDemandEntity.county = areaSelectedEvent.area.code;
            }
            submitSupplyDemandEntity.address = sb.toString();
            tvArea.setText(sb.toString());
        } else if (event instanceof SubmmitSupplyDemandEvent) {
            onBackPressed();
        } else if (event instanceof PublishBackCacheEvent){
            // The later screen hands back its edited entity so coming back here keeps those edits;
            // the form views are not redrawn from it.
            submitSupplyDemandEntity = ((PublishBackCacheEvent) event).submitSupplyDemandEntity;
        } else if (event instanceof ImageReviewDeleteEvent) {
            deleteImage(((ImageReviewDeleteEvent) event).position);
        }  else if (event instanceof CategorySelectEvent) {
            CategorySelectEvent categorySelectEvent = (CategorySelectEvent) event;
            // The category id comes from the chosen child, and the current supply or demand type
            // is copied into the entity along with it.
            categoryId = categorySelectEvent.child.id;
            path = categorySelectEvent.path;
            submitSupplyDemandEntity.catalogId = categoryId;
            submitSupplyDemandEntity.catalog = path;
            submitSupplyDemandEntity.informationType = informationType;
            tvPath.setText(path);
        } else if (event instanceof IdentitySwitchEvent) {
            saveIdentity(((IdentitySwitchEvent) event).identityEntity);
        }
    }

    /**
     * Returns the cropped file of every local entry, meaning every non-tile entry without a url,
     * and skips entries without a cut path; the grid entries are used as LocalMedia here, which
     * supplies getCutPath.
     */
    public List<File> getUploadFiles() {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < uploadImageEntities.size(); i++) {
            if (!uploadImageEntities.get(i).equals(addData) && TextUtils.isEmpty(uploadImageEntities.get(i).url)) {
                LocalMedia media = uploadImageEntities.get(i);
                if (!TextUtils.isEmpty(media.getCutPath())) {
                    files.add(new File(media.getCutPath()));
                }
            }
        }
        return files;
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void uploadSuccess(List<UploadImageEntity> imageEntities) {
        // Success requires one returned entity per local file, e.g. 3 files must yield 3 entities;
        // any other count shows the failure toast and leaves all photo state unchanged.
        if (imageEntities != null && getUploadFiles()!= null && imageEntities.size() == getUploadFiles().size()) {
            DGToastUtils.showLong(mContext, "图片上传成功");
            if (submitSupplyDemandEntity.imgsUrl == null) {
                submitSupplyDemandEntity.imgsUrl = new ArrayList<>();
            }
            // Local picks are dropped and their grid entries replaced by the returned ones before
            // the tile is restored, keeping the uploaded-first order; the returned entities also
            // join imgsUrl so later steps treat them as uploaded.
            selectMediaList.clear();
            removeLocalData();
            uploadImageEntities.addAll(imageEntities);
            addAddData();
            submitSupplyDemandEntity.imgsUrl.addAll(imageEntities);
            submitSupplyDemandEntity.informationType = informationType;
            // The draft is cleared because the entity now moves on to the parameters screen.
            saveLocal("");
            SupplyDemandParamsActivity.launch(mContext, informationId, fromType, submitSupplyDemandEntity);
        } else {
            DGToastUtils.showLong(mContext, "图片上传失败，请重新上传");
        }
    }

    @Override
    public void getEditSupplyDemandCallBack(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                int status = json.optInt("status",-1);
                if (status!=-1) {
                    switch (status) {
                        case Status.SUCCESS:
                            JSONObject data = json.optJSONObject("data");
                            if (data != null) {
                                JSONArray imgs = data.optJSONArray("imgsUrl");
                                // An empty or missing image array keeps whatever imgsUrl the
                                // entity already held.
                                if (imgs != null && imgs.length() > 0) {
                                    List<UploadImageEntity> imgsUrl = new ArrayList<>();
                                    for (int j = 0; j< imgs.length(); j++) {
                                        UploadImageEntity bean = new UploadImageEntity();
                                        JSONObject imgsJson = imgs.getJSONObject(j);
                                        bean.id = imgsJson.optInt("id");
                                        bean.url = imgsJson.optString("url");
                                        imgsUrl.add(bean);
                                    }
                                    submitSupplyDemandEntity.imgsUrl = imgsUrl;
                                }
                                if (submitSupplyDemandEntity.imgsUrl != null && !submitSupplyDemandEntity.imgsUrl.isEmpty()) {
                                    uploadImageEntities.clear();
                                    uploadImageEntities.addAll(submitSupplyDemandEntity.imgsUrl);
                                    if (uploadImageEntities.size() < 5) uploadImageEntities.add(addData);
                                    adapter.refresh(uploadImageEntities);
                                } else {
                                    uploadImageEntities.clear();
                                    uploadImageEntities.add(addData);
                                    adapter.refresh(uploadImageEntities);
                                }
                                submitSupplyDemandEntity.catalogId = data.optInt("catalogId");
                                // isNull checks come before optString because org.json's optString
                                // turns a JSON null into the text null; the area names below are
                                // filtered against that text for the same reason.
                                if (!data.isNull("catalog")) {
                                    submitSupplyDemandEntity.catalog = data.optString("catalog");
                                }
                                if (!TextUtils.isEmpty(submitSupplyDemandEntity.catalog)) {
                                    tvPath.setText(submitSupplyDemandEntity.catalog);
                                }
                                if (!data.isNull("unit")) {
                                    submitSupplyDemandEntity.unit = data.optString("unit");
                                }
                                if (!TextUtils.isEmpty(submitSupplyDemandEntity.unit)) {
                                    tvUnits.setText(submitSupplyDemandEntity.unit);
                                }
                                submitSupplyDemandEntity.price = data.isNull("price") ? 0 : data.optDouble("price");
                                if (submitSupplyDemandEntity.price > 0) {
                                    etPrice.setText("" + submitSupplyDemandEntity.price);
                                }
                                submitSupplyDemandEntity.amount = data.isNull("amount") ? 0 : data.optInt("amount");
                                if (submitSupplyDemandEntity.amount > 0) {
                                    etCount.setText("" +submitSupplyDemandEntity.amount);
                                }
                                submitSupplyDemandEntity.province = data.optInt("provinceCode");
                                submitSupplyDemandEntity.city = data.optInt("cityCode");
                                // The county code is read from the field named code, not from
                                // county.
                                submitSupplyDemandEntity.county = data.optInt("code");
                                StringBuilder sb = new StringBuilder();
                                String province = data.optString("province");
                                String city = data.optString("city");
                                String county = data.optString("county");
                                if (!TextUtils.isEmpty(province) && !"null".equals(province)) {
                                    sb.append(province);
                                    sb.append(" ");
                                }
                                if (!TextUtils.isEmpty(city) && !"null".equals(city)) {
                                    sb.append(city);
                                    sb.append(" ");
                                }
                                if (!TextUtils.isEmpty(county) && !"null".equals(county)) {
                                    sb.append(county);
                                    sb.append(" ");
                                }
                                submitSupplyDemandEntity.address = sb.toString();
                                tvArea.setText(sb.toString());
                                // The server value is shown with the day suffix as is; zero or
                                // missing becomes -1 and shows as permanent.
                                submitSupplyDemandEntity.expirationTime = data.optInt("expirationTime");
                                if (submitSupplyDemandEntity.expirationTime > 0) {
                                    tvExpiryDate.setText(submitSupplyDemandEntity.expirationTime + "天");
                                } else {
                                    submitSupplyDemandEntity.expirationTime = -1;
                                    tvExpiryDate.setText("永久");
                                }
                                // A malformed parameter list is logged and skipped, so the
                                // remaining fields still load.
                                try {
                                    if (!data.isNull("paramatersJson")) {
                                        String paramatersJson = data.optString("paramatersJson");
                                        // The TypeToken carries the generic List<ParamsEntity>
                                        // type, which Gson needs to build typed elements instead
                                        // of plain maps.
                                        List<ParamsEntity> paramsEntityList = new Gson().fromJson(paramatersJson, new TypeToken<List<ParamsEntity>>() {
                                        }.getType());
                                        submitSupplyDemandEntity.paramJson = paramsEntityList;
                                    }

                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }

                                if (!data.isNull("informationTitle")) {
                                    submitSupplyDemandEntity.title = data.optString("informationTitle");
                                }
                                if (!data.isNull("content")) {
                                    submitSupplyDemandEntity.content = data.optString("content");
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (JSONException e) {
                // A parse failure is only logged; control still reaches hideLoading below.
                e.printStackTrace();
            }
        }
        hideLoading();
    }

    @Override
    public void setFitsSystemWindows() {
        // Turned off so the layout draws under the status bar; initView adds the status bar height
        // as top padding instead.
        setFitsSystemWindows(false);
    }

    @Override
    public void setHandlerKeyboard(boolean is) {
        // Ignores the argument and always enables keyboard handling in the base class.
        super.setHandlerKeyboard(true);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_layout_supply_demand_info;
    }
}
