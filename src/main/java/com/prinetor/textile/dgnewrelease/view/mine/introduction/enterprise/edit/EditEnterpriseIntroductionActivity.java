/*
 * Lets the user edit an enterprise profile (business, address, phone, description, a logo and
 * banner images) and submit it through the presenter. initParams reads the entity from the launch
 * intent, or makes an empty one, and builds the banner list and its adapter. initView and
 * handEvent both use that adapter, so initParams must run before them. Text watchers copy every
 * edit into the shared entity. The banner grid holds uploaded URLs first, then local picks, then
 * an add placeholder while fewer than five items are shown. Tapping complete chains logo upload,
 * banner upload and submit through presenter callbacks, and a successful submit posts an update
 * event and closes the screen.
 */
package com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise.edit;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.event.IntroducationUpdateEvent;
import com.prinetor.textile.dgnewrelease.model.EnterpriseHomeEntity;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.utils.SimpleTextChangedListener;
import com.prinetor.textile.dgnewrelease.utils.SoftInputUtils;
import com.prinetor.textile.dgnewrelease.widget.MScrollView;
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

/**
 * The editing state lives in three fields. enterpriseHomeEntity is the form model sent on submit,
 * companyBannerDatas is what the grid draws, and selectCompanyBannerList holds local banner picks
 * that have not been uploaded yet.
 */
public class EditEnterpriseIntroductionActivity extends DGBaseActivity<EditEnterpriseIntroducationPresenter>
        implements EditEnterpriseIntroductionContract.View {
    /**
     * These are request codes for the logo picker and the banner picker; onActivityResult switches
     * on them to tell the two results apart.
     */
    private final static int CHOOSE_HEADER = 1;
    private final static int CHOOSE_COMPANY_BANNER = 2;
    /**
     * Beyond capping the picker, this is the grid size at which the add placeholder stops being
     * appended, so a full grid shows no add tile.
     */
    private final static int maxSelectNum = 5;//企业banner选择个数
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.top_layout)
    View topLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.msv_content)
    MScrollView msvContent;
    @BindView(R.id.et_business)
    EditText etBusiness;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_detail)
    EditText etDetail;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.iv_header_photo)
    ImageView ivHeaderPhoto;
    private EnterpriseIntroducationPhotosAdapter adapter;
    private EnterpriseHomeEntity enterpriseHomeEntity;
    /**
     * This is the crop path of the chosen logo. While it is non-empty, complete uploads the logo
     * before anything else.
     */
    private String localHeadImage;
    /**
     * This list is given back to the picker as its preselection, is replaced by each picker
     * result, and is cleared after a banner upload returns URLs.
     */
    private List<LocalMedia> selectCompanyBannerList;
    /**
     * One shared placeholder stands for the add tile. addAddData and removeAddData find it with
     * contains and indexOf, so this same instance must be the one put in the grid.
     */
    private UploadImageEntity addData;
    /**
     * Grid order is uploaded URLs, then local picks, then the placeholder when there is room;
     * delete position arithmetic depends on this order.
     */
    private List<UploadImageEntity> companyBannerDatas;
    private RxPermissions rxPermissions;

    /**
     * The lists and the placeholder are created before onCreate, so initParams can fill them
     * without null checks.
     */
    public EditEnterpriseIntroductionActivity() {
        super();
        addData = new UploadImageEntity();
        companyBannerDatas = new ArrayList<>();
        selectCompanyBannerList = new ArrayList<>();
    }

    @Override
    protected EditEnterpriseIntroducationPresenter setPresenter() {
        return new EditEnterpriseIntroducationPresenter(mContext, this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One RxPermissions instance is bound to this activity; the banner add callback uses it to
        // ask for the camera permission.
        rxPermissions = new RxPermissions(this);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_layout_edit_enterprise_introduction;
    }

    @Override
    protected void initView() {
        // The status bar height is added to the top padding, so the title bar sits below the
        // status bar instead of under it.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(), topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());
        tvTitle.setText("编辑信息");
        // There are five columns, one row for up to five banners. Turning off vertical scrolling
        // lets the page scroll view move the grid with the rest of the form.
        rvPhotos.setLayoutManager(new GridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The adapter is built in initParams. If initParams had not run yet, the grid would get a
        // null adapter here.
        rvPhotos.setAdapter(adapter);
        rvPhotos.setNestedScrollingEnabled(false);
        rvPhotos.setHasFixedSize(true);
        rvPhotos.setFocusable(false);
    }

    public static void launch(Context context, EnterpriseHomeEntity enterpriseHomeEntity) {
        Intent intent = new Intent(context, EditEnterpriseIntroductionActivity.class);
        if (enterpriseHomeEntity != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("enterpriseHomeEntity", enterpriseHomeEntity);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initParams() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                enterpriseHomeEntity = bundle.getParcelable("enterpriseHomeEntity");
            }
        }
        if (enterpriseHomeEntity == null) {
            enterpriseHomeEntity = new EnterpriseHomeEntity();
        }

        etBusiness.setText(enterpriseHomeEntity.business);
        etAddress.setText(enterpriseHomeEntity.address);
        etPhone.setText(enterpriseHomeEntity.telephone);
        etDetail.setText(enterpriseHomeEntity.briefing);
        if (enterpriseHomeEntity != null && !TextUtils.isEmpty(enterpriseHomeEntity.logo)) {
            GlideManager.getInstance().loadRoundedCorner(mContext, 10.0F, enterpriseHomeEntity.logo, ivHeaderPhoto);
        } else {
            ivHeaderPhoto.setBackgroundResource(R.mipmap.icon_photo_select);
        }
        if (enterpriseHomeEntity.imgUrls != null && !enterpriseHomeEntity.imgUrls.isEmpty()) {
            companyBannerDatas.addAll(transform(enterpriseHomeEntity.imgUrls));
            if (companyBannerDatas.size() < maxSelectNum) {
                companyBannerDatas.add(addData);
            }
            adapter = new EnterpriseIntroducationPhotosAdapter(mContext, companyBannerDatas);
        } else {
            companyBannerDatas.add(0, addData);
            adapter = new EnterpriseIntroducationPhotosAdapter(mContext, companyBannerDatas);
        }
    }

    /**
     * Each URL is wrapped in a new entity with only url set, and the order is kept. An empty input
     * gives an empty list.
     */
    private List<UploadImageEntity> transform(List<String> imgUrls) {
        List<UploadImageEntity> datas = new ArrayList<>();
        for (int i = 0; i < imgUrls.size(); i++) {
            UploadImageEntity entity = new UploadImageEntity();
            entity.url = imgUrls.get(i);
            datas.add(entity);
        }
        return datas;
    }

    /**
     * This method registers the form's listeners. adapter.setCallBack below needs the adapter from
     * initParams, so initParams must have run first.
     */
    @Override
    protected void handEvent() {
        // Each watcher copies its field's full text into the entity on every change, so when
        // complete is tapped the entity already holds the latest form values.
        etBusiness.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    enterpriseHomeEntity.business = s.toString();
                }
            }
        });
        etAddress.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    enterpriseHomeEntity.address = s.toString();
                }
            }
        });
        etPhone.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    enterpriseHomeEntity.telephone = s.toString();
                }
            }
        });
        etDetail.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    enterpriseHomeEntity.briefing = s.toString();
                }
            }
        });

        // An empty listener still makes the loading view clickable, so it consumes taps while it
        // is visible.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        msvContent.setOnScrollListener(new MScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {

            }
        });
        adapter.setCallBack(new EnterpriseIntroducationPhotosAdapter.CallBack() {
            @Override
            public void addClickListener() {
                // The placeholder is dropped while the picker is open. With 2 uploaded URLs, the
                // picker allows 5 - 2 = 3, and earlier local picks come preselected within them.
                removeAddData();
                int alreadySelectCount=0;
                if (enterpriseHomeEntity!=null&&enterpriseHomeEntity.imgUrls!=null&&!enterpriseHomeEntity.imgUrls.isEmpty()){
                    alreadySelectCount=enterpriseHomeEntity.imgUrls.size();
                }
                final int selectLimit = maxSelectNum - alreadySelectCount;
                // Camera permission is asked before the gallery opens. When it is refused, a toast
                // is shown and the placeholder comes back.
                rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // When permission is granted, the gallery opens for multiple crops
                                // at 15:8 with compression. Earlier picks are preselected, and the
                                // result returns under CHOOSE_BANNER to onActivityResult.
                                if (aBoolean) {
                                    // 进入相册 以下是例子：不需要的api可以不写
                                    PictureSelector.create(EditEnterpriseIntroductionActivity.this)
                                            .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                            .maxSelectNum(3)// 最大图片选择数量
                                            .theme(R.style.picture_style)// 主题样式设置 具体参考 values/styles
                                            .maxSelectNum(selectLimit)
                                            .compress(true)// 是否压缩
                                            .enableCrop(true)// 是否裁剪 true or false
                                            .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                            .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                                            .rotateEnabled(false)
                                            .showCropGrid(true)
                                            .withAspectRatio(15, 8)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                            .selectionMedia(selectCompanyBannerList)
                                            .selectionMode(PictureConfig.MULTIPLE)// 单选 or 多选
                                            .forResult(CHOOSE_COMPANY_BANNER);
                                } else {
                                    DGToastUtils.showLong(mContext, "请去设置打开app的拍照权限");
                                    addAddData();
                                    adapter.refresh(companyBannerDatas);
                                }
                            }
                        });

            }

            // The item at position is deleted and the grid is rebuilt. The branches below handle,
            // in turn, a position inside the uploaded URLs, a position among local picks, and
            // everything else. The placeholder is re-added at the end in every case.
            @Override
            public void deleteClickListener(int position) {
                // The position falls within the uploaded URLs, so the URL is removed from the
                // entity itself. The grid is then rebuilt as the remaining URLs followed by every
                // local pick.
                if (enterpriseHomeEntity != null && enterpriseHomeEntity.imgUrls != null && !enterpriseHomeEntity.imgUrls.isEmpty() && position < enterpriseHomeEntity.imgUrls.size()) {
                    enterpriseHomeEntity.imgUrls.remove(position);
                    companyBannerDatas.clear();
                    companyBannerDatas.addAll(transform(enterpriseHomeEntity.imgUrls));
                    for (int i = 0; i < selectCompanyBannerList.size(); i++) {
                        UploadImageEntity compressEntity = new UploadImageEntity();
                        compressEntity.setPath(selectCompanyBannerList.get(i).getPath());
                        compressEntity.setCompressPath(selectCompanyBannerList.get(i).getCompressPath());
                        compressEntity.setCutPath(selectCompanyBannerList.get(i).getCutPath());
                        compressEntity.setPath(selectCompanyBannerList.get(i).getPath());
                        companyBannerDatas.add(compressEntity);
                    }
                } else if (selectCompanyBannerList != null && !selectCompanyBannerList.isEmpty()) {
                    removeAddData();
                    // position1 counts from the end of the grid without the placeholder. With 2
                    // URLs and 3 picks the grid has 5 items. Deleting position 3 gives position1 =
                    // 5 - 3 = 2 and pick index 3 - 2 = 1, which is the second pick, shown at grid
                    // position 3.
                    int position1 = companyBannerDatas.size() - position;
                    // This condition holds only when position1 > 0, that is, when position is
                    // below the grid size.
                    if (selectCompanyBannerList.size() - position1 < selectCompanyBannerList.size()) {
                        // uploaded images come first, so the index in the selected list is shifted
                        selectCompanyBannerList.remove(selectCompanyBannerList.size() - position1);
                        companyBannerDatas.clear();
                        if (enterpriseHomeEntity != null && enterpriseHomeEntity.imgUrls != null && !enterpriseHomeEntity.imgUrls.isEmpty()) {
                            companyBannerDatas.addAll(transform(enterpriseHomeEntity.imgUrls));
                        }
                        for (int i = 0; i < selectCompanyBannerList.size(); i++) {
                            UploadImageEntity compressEntity = new UploadImageEntity();
                            compressEntity.setPath(selectCompanyBannerList.get(i).getPath());
                            compressEntity.setCompressPath(selectCompanyBannerList.get(i).getCompressPath());
                            compressEntity.setCutPath(selectCompanyBannerList.get(i).getCutPath());
                            compressEntity.setPath(selectCompanyBannerList.get(i).getPath());
                            companyBannerDatas.add(compressEntity);
                        }
                    }
                } else {
                    // Here there are no URLs covering the position and no local picks, so the grid
                    // item is removed directly.
                    companyBannerDatas.remove(position);
                }

                // The placeholder comes back only if the grid is now under five items.
                addAddData();
                adapter.refresh(companyBannerDatas);
            }
        });

    }

    /**
     * The placeholder is appended at the end only when the grid has fewer than five items and does
     * not already contain it, so repeated calls leave at most one.
     */
    private void addAddData() {
        if (companyBannerDatas.size() < maxSelectNum && !companyBannerDatas.contains(addData)) {
            companyBannerDatas.add(companyBannerDatas.size(), addData);
        }

    }

    /**
     * The placeholder is removed when present. The call does nothing when it is absent or when the
     * grid holds more than five items.
     */
    private void removeAddData() {
        if (companyBannerDatas.size() <= maxSelectNum && companyBannerDatas.contains(addData)) {
            companyBannerDatas.remove(companyBannerDatas.indexOf(addData));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled banner picker gives back the placeholder that the add tap removed; other
        // state stays unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_HEADER:
                    // This is a single-select result. The first item's crop path becomes the
                    // pending logo, and an empty result keeps any earlier logo pick.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && !selectList.isEmpty()) {
                        localHeadImage = selectList.get(0).getCutPath();
                    }
                    if (!TextUtils.isEmpty(localHeadImage)) {
                        GlideManager.getInstance().loadCircle(mContext, localHeadImage, ivHeaderPhoto);
                    } else {
                        ivHeaderPhoto.setBackgroundResource(R.mipmap.icon_photo_select);
                    }
                    break;

                case CHOOSE_COMPANY_BANNER:
                    // The result replaces the whole pick list. The grid is then rebuilt as the
                    // uploaded URLs followed by one entity per pick, with its path, compressed
                    // path and crop path. A null result leaves the grid as it was.
                    selectCompanyBannerList = PictureSelector.obtainMultipleResult(data);
                    if (selectCompanyBannerList != null) {
                        companyBannerDatas.clear();
                        if (enterpriseHomeEntity != null && enterpriseHomeEntity.imgUrls != null && !enterpriseHomeEntity.imgUrls.isEmpty()) {
                            companyBannerDatas.addAll(transform(enterpriseHomeEntity.imgUrls));
                        }
                        for (int i = 0; i < selectCompanyBannerList.size(); i++) {
                            UploadImageEntity entity = new UploadImageEntity();
                            entity.setPath(selectCompanyBannerList.get(i).getPath());
                            entity.setCompressPath(selectCompanyBannerList.get(i).getCompressPath());
                            entity.setCutPath(selectCompanyBannerList.get(i).getCutPath());
                            companyBannerDatas.add(entity);
                        }
                    }
                    // The placeholder is re-appended after the picks, so with 1 URL and 2 picks
                    // the grid shows 3 images plus the add tile.
                    addAddData();
                    adapter.refresh(companyBannerDatas);
                    break;
            }
        } else if (requestCode == CHOOSE_COMPANY_BANNER) {
            addAddData();
            adapter.refresh(companyBannerDatas);
        }
    }

    @OnClick({R.id.fl_back, R.id.tv_complete, R.id.iv_header_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.iv_header_photo:
                // The logo picker is single-select with a circular crop overlay and no preview.
                // Its result comes back under CHOOSE_HEADER.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .imageSpanCount(3)// 每行3张图片
                        .theme(R.style.picture_style)// 主题样式设置 具体参考 values/styles
                        .compress(true)// 是否压缩
                        .enableCrop(true)// 是否裁剪 true or false
                        .showCropGrid(false)
                        .rotateEnabled(false)
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                        .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                        .previewImage(false)// 是否可预览图片 true or false
                        .previewVideo(false)// 是否可预览视频 true or false
                        .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
                        .forResult(CHOOSE_HEADER);
                break;
            case R.id.tv_complete:
                // Only one step starts here: the logo upload if a logo was picked, else the banner
                // upload if picks exist, else a direct submit. The success callbacks below carry
                // the chain on to submit.
                SoftInputUtils.hideKeybord(this);
                if (!TextUtils.isEmpty(localHeadImage)) {
                    showLoading();
                    List<File> headImages = new ArrayList<>();
                    headImages.add(new File(localHeadImage));
                    presenter.uploadHeaderImages(headImages);
                } else if (selectCompanyBannerList != null && !selectCompanyBannerList.isEmpty()) {
                    showLoading();
                    presenter.uploadImages(getUploadCompanyBannerFiles());
                } else {
                    showLoading();
                    presenter.submmitEnterpriseIntroducation(enterpriseHomeEntity);
                }
                break;
        }
    }

    /**
     * A grid item passes the first test when it is not the placeholder or its url is empty. It
     * then becomes a file only if its crop path is non-empty, so two cropped picks give two files
     * in grid order. Items are read as LocalMedia, which UploadImageEntity must extend.
     */
    public List<File> getUploadCompanyBannerFiles() {
        List<File> uploadFiles = new ArrayList<>();
        for (int i = 0; i < companyBannerDatas.size(); i++) {
            if (!companyBannerDatas.get(i).equals(addData) || TextUtils.isEmpty(companyBannerDatas.get(i).url)) {
                LocalMedia localMedia = companyBannerDatas.get(i);
                if (!TextUtils.isEmpty(localMedia.getCutPath())) {
                    uploadFiles.add(new File(localMedia.getCutPath()));
                }
            }
        }
        return uploadFiles;
    }

    /**
     * The first returned URL becomes the logo. The chain then goes on to the banner upload if
     * local picks remain, and otherwise to submit.
     */
    @Override
    public void uploadHeaderImageSuccess(List<UploadImageEntity> uploadHeaderImageEntities) {
        if (uploadHeaderImageEntities != null && !uploadHeaderImageEntities.isEmpty()) {
            enterpriseHomeEntity.logo = uploadHeaderImageEntities.get(0).url;
        }
        if (selectCompanyBannerList != null && !selectCompanyBannerList.isEmpty()) {
            presenter.uploadImages(getUploadCompanyBannerFiles());
        } else {
            presenter.submmitEnterpriseIntroducation(enterpriseHomeEntity);
        }
    }

    @Override
    public void uploadCompanyBannerSuccess(List<UploadImageEntity> uploadImageEntities) {
        // New URLs are appended after the existing ones, matching the grid order. The list is
        // created if missing, and the uploaded picks are done with, so another complete only
        // submits. Submit runs even when the response is empty.
        if (uploadImageEntities != null && !uploadImageEntities.isEmpty()) {
            if (enterpriseHomeEntity.imgUrls == null) {
                enterpriseHomeEntity.imgUrls = new ArrayList<>();
            }
            for (UploadImageEntity uploadImageEntity : uploadImageEntities) {
                enterpriseHomeEntity.imgUrls.add(uploadImageEntity.url);
            }
            selectCompanyBannerList.clear();
        }
        presenter.submmitEnterpriseIntroducation(enterpriseHomeEntity);
    }

    /**
     * A successful submit shows a toast and posts an update event on the default EventBus, so
     * registered subscribers learn the introduction changed, and then the screen closes.
     */
    @Override
    public void submmitSuccess() {
        DGToastUtils.showLong(mContext, "提交成功");
        IntroducationUpdateEvent introducationUpdateEvent = new IntroducationUpdateEvent();
        EventBus.getDefault().post(introducationUpdateEvent);
        finish();
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }
}
