/*
 * Lets the user edit a profile introduction (business, address, phone, detail text, a logo image
 * and up to five banner images) and then submits it. initParams copies the passed UserHomeEntity
 * into the edit fields and builds the banner tile list. handEvent keeps that entity in step with
 * each edit and handles add and delete taps on banner tiles. Picker results come back through
 * onActivityResult into selectHeaderImage and selectCompanyBannerList. Tapping complete uploads a
 * new logo first, then new banners, then submits the entity, each step started by a presenter
 * callback; success posts an IntroducationUpdateEvent and closes the screen.
 */
package com.prinetor.textile.dgnewrelease.view.mine.introduction.edit;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;
import com.prinetor.textile.dgnewrelease.model.UserHomeEntity;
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

public class EditMineIntroductionActivity extends DGBaseActivity<EditIntroducationPresenter> implements EditIntroductionContract.View {
    /**
     * Request codes passed to forResult and matched in onActivityResult to tell the logo pick
     * apart from the banner pick.
     */
    private static final int CHOOSE_HEADER = 1;
    private static final int CHOOSE_COMPANY_BANNER = 2;
    /**
     * Cap on banner tiles and also the grid's column count, so up to five tiles fit in a single
     * row.
     */
    private static final int maxSelectNum = 5;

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
    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.iv_header_photo)
    ImageView ivHeaderPhoto;

    /**
     * Built in initParams over companyBannerDatas; handEvent sets its callback on it, so
     * initParams must run before handEvent.
     */
    private IntroducationPhotosAdapter adapter;
    private UserHomeEntity userHomeEntity;
    private RxPermissions rxPermissions;
    /**
     * Trailing add tile, kept in companyBannerDatas while it holds fewer than five entries;
     * tapping it opens the picker.
     */
    private UploadImageEntity addData = new UploadImageEntity();
    /**
     * The adapter's list: online images from userHomeEntity.imgsUrl first, then local picks, then
     * addData when room remains. It is rebuilt in that order after each pick, delete or upload.
     */
    private List<UploadImageEntity> companyBannerDatas = new ArrayList<>();
    /**
     * Local banner picks not yet uploaded; passed back to the picker as its preselection and
     * cleared once the banner upload succeeds.
     */
    private List<LocalMedia> selectCompanyBannerList = new ArrayList<>();
    /**
     * Logo pick; the picker runs in single mode, so it holds at most one entry, whose cut path is
     * displayed and uploaded.
     */
    private List<LocalMedia> selectHeaderImage = new ArrayList<>();

    @Override
    protected EditIntroducationPresenter setPresenter() {
        // The presenter gets this activity as its view, so upload and submit results arrive in the
        // callbacks further down.
        return new EditIntroducationPresenter(mContext, this);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_layout_edit_mine_introduction;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so the add-tile handler can request the camera permission later.
        rxPermissions = new RxPermissions(this);
    }

    @Override
    protected void initView() {
        // Adds the status bar height to the top padding so the title bar sits below the status
        // bar.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop()
                + mImmersionBar.getBarConfig().getStatusBarHeight(), topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());
        tvTitle.setText("编辑信息");
        //设置不能上下滑动
        rvPhotos.setLayoutManager(new GridLayoutManager(mContext, maxSelectNum, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvPhotos.setAdapter(adapter);
        // With nested scrolling off, the enclosing MScrollView scrolls the whole page, photo grid
        // included.
        rvPhotos.setNestedScrollingEnabled(false);
        rvPhotos.setHasFixedSize(true);
        rvPhotos.setFocusable(false);
    }

    /**
     * Starts this screen; a null entity sends no extras, and initParams then edits an empty
     * UserHomeEntity.
     */
    public static void launch(Context context, UserHomeEntity entity) {
        Intent intent = new Intent(context, EditMineIntroductionActivity.class);
        if (entity != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("userHomeEntity", entity);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initParams() {
        if (null != getIntent()) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                userHomeEntity = bundle.getParcelable("userHomeEntity");
            }
        }
        // Fallback so the text listeners and the submit path can write into the entity without
        // null checks.
        if (userHomeEntity == null) userHomeEntity = new UserHomeEntity();
        etBusiness.setText(userHomeEntity.business);
        etAddress.setText(userHomeEntity.contactAddr);
        etPhone.setText(userHomeEntity.contactTel);
        etDetail.setText(userHomeEntity.content);
        // Shows the current logo URL with corners of radius 10, or the selection placeholder when
        // no logo is set.
        if (userHomeEntity != null && !TextUtils.isEmpty(userHomeEntity.logo)) {
            GlideManager.getInstance().loadRoundedCorner(mContext, 10, userHomeEntity.logo, ivHeaderPhoto);
        } else {
            ivHeaderPhoto.setBackgroundResource(R.mipmap.icon_photo_select);
        }

        // With no online images the list is just the add tile. Otherwise the online images are
        // followed by the add tile only when fewer than five exist; e.g. 3 online images give 3
        // tiles plus the add tile, and 5 give no add tile.
        if ((userHomeEntity.imgsUrl == null || userHomeEntity.imgsUrl.isEmpty())) {
            companyBannerDatas.add(0, addData);
            adapter = new IntroducationPhotosAdapter(mContext, companyBannerDatas);
        } else {
            companyBannerDatas.addAll(userHomeEntity.imgsUrl);
            if (companyBannerDatas.size() < maxSelectNum) {
                companyBannerDatas.add(addData);
            }
            adapter = new IntroducationPhotosAdapter(mContext, companyBannerDatas);
        }
    }

    @Override
    protected void handEvent() {
        // Each listener writes its field's text straight into userHomeEntity, so the submitted
        // entity holds the latest edits without reading the views again.
        etBusiness.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) userHomeEntity.business = s.toString();
            }
        });

        etAddress.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) userHomeEntity.contactAddr = s.toString();
            }
        });

        etPhone.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) userHomeEntity.contactTel = s.toString();

            }
        });

        etDetail.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) userHomeEntity.content = s.toString();
            }
        });
        // An attached click listener makes the loading overlay consume taps, so the form beneath
        // does not react while a request runs.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        msvContent.setOnScrollListener(new MScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {

            }
        });

        adapter.setCallBack(new IntroducationPhotosAdapter.CallBack() {
            @Override
            public void addClickListener() {
                // The placeholder is dropped before the picker opens. It is restored after a
                // delete, a picker result, a cancelled picker or a refused permission.
                removeAddData();
                // Online images already take slots, so the picker limit is five minus their count;
                // e.g. 2 online images allow 3 picks.
                int limit = maxSelectNum;
                if (userHomeEntity != null && userHomeEntity.imgsUrl != null && !userHomeEntity.imgsUrl.isEmpty()) {
                    limit = limit - userHomeEntity.imgsUrl.size();
                }
                final int selectLimit = limit;
                rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isAllowed) throws Exception {
                        if (isAllowed) {
                            // The later maxSelectNum call passes 5 minus the online images, and
                            // the preselected local picks count within it.
                            PictureSelector.create(EditMineIntroductionActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(maxSelectNum >= 3 ? 3 : maxSelectNum)
                                    .theme(R.style.picture_style)
                                    .maxSelectNum(selectLimit)
                                    .compress(true)
                                    .enableCrop(true)
                                    .showCropFrame(true)
                                    .rotateEnabled(false)
                                    .freeStyleCropEnabled(false)
                                    .showCropGrid(true)
                                    .withAspectRatio(15, 8)
                                    .selectionMedia(selectCompanyBannerList)
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .forResult(CHOOSE_COMPANY_BANNER);
                        } else {
                            DGToastUtils.showLong(mContext, "请去设置打开app的拍照权限");
                            // Without permission no picker opens, so the add tile removed above is
                            // put back here.
                            addAddData();
                            adapter.refresh(companyBannerDatas);
                        }
                    }
                });
            }

            @Override
            public void deleteClickListener(int position) {
                // Positions below the online image count refer to online images: that image is
                // dropped from imgsUrl and the list is rebuilt from the remaining online images
                // plus every local pick.
                if (userHomeEntity != null && userHomeEntity.imgsUrl != null
                        && !userHomeEntity.imgsUrl.isEmpty() && (position < userHomeEntity.imgsUrl.size())) {
                    //线上图片
                    userHomeEntity.imgsUrl.remove(position);
                    //重新合并一遍本地数据
                    companyBannerDatas.clear();
                    companyBannerDatas.addAll(userHomeEntity.imgsUrl);
                    for (int i = 0; i < selectCompanyBannerList.size(); i++) {
                        UploadImageEntity add = new UploadImageEntity();
                        add.setPath(selectCompanyBannerList.get(i).getPath());
                        add.setCompressPath(selectCompanyBannerList.get(i).getCompressPath());
                        add.setCutPath(selectCompanyBannerList.get(i).getCutPath());
                        add.setPath(selectCompanyBannerList.get(i).getPath());
                        companyBannerDatas.add(add);
                    }
                } else if (selectCompanyBannerList != null && !selectCompanyBannerList.isEmpty()) {
                    //如果选择了图片，则先删除selectCompanyBanner的集合
                    removeAddData();
                    // With the add tile removed, the list is online images then local picks, so
                    // the local index is the local count minus the distance from the end. E.g. 2
                    // online and 2 local give size 4, and position 3 maps to 2 - (4 - 3) = 1, the
                    // second pick. The test holds only when the position is below the list size;
                    // otherwise nothing is removed.
                    if (!(selectCompanyBannerList.size() - (companyBannerDatas.size() - position) < selectCompanyBannerList.size())) {
                        //本地图片
                    } else {
                        // local images follow the online ones, so shift the position into the local list
                        selectCompanyBannerList.remove(selectCompanyBannerList.size() - (companyBannerDatas.size() - position));
                        // Rebuilt as online images then the remaining local picks, the same order
                        // that onActivityResult produces.
                        companyBannerDatas.clear();
                        if (userHomeEntity != null && userHomeEntity.imgsUrl != null
                                && !userHomeEntity.imgsUrl.isEmpty()) {
                            companyBannerDatas.addAll(userHomeEntity.imgsUrl);
                        }
                        for (int i = 0; i < selectCompanyBannerList.size(); i++) {
                            UploadImageEntity add = new UploadImageEntity();
                            add.setPath(selectCompanyBannerList.get(i).getPath());
                            add.setCompressPath(selectCompanyBannerList.get(i).getCompressPath());
                            add.setCutPath(selectCompanyBannerList.get(i).getCutPath());
                            add.setPath(selectCompanyBannerList.get(i).getPath());
                            companyBannerDatas.add(add);
                        }
                    }
                } else {
                    // Reached when the position is not an online image and no local picks exist;
                    // the entry is removed from the tile list alone.
                    companyBannerDatas.remove(position);
                }
                // The add tile is restored after every kind of delete, then the adapter redraws
                // the list.
                addAddData();
                adapter.refresh(companyBannerDatas);
            }
        });
    }

    /**
     * Appends the add tile at the end only while fewer than five entries exist and it is absent,
     * so this method never adds a second one.
     */
    private void addAddData() {
        if (companyBannerDatas.size() < maxSelectNum && !companyBannerDatas.contains(addData)) {
            companyBannerDatas.add(companyBannerDatas.size(), addData);
        }
    }

    /**
     * Takes the add tile out so that positions and counts cover only real images; called before
     * opening the picker and before mapping a delete position.
     */
    private void removeAddData() {
        if (companyBannerDatas.size() <= maxSelectNum && companyBannerDatas.contains(addData)) {
            companyBannerDatas.remove(companyBannerDatas.indexOf(addData));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The picker was opened with the current local picks preselected, and its result
            // replaces selectCompanyBannerList entirely; the tiles are then rebuilt from online
            // images plus these picks.
            case CHOOSE_COMPANY_BANNER:
                if (resultCode == RESULT_OK) {
                    selectCompanyBannerList = PictureSelector.obtainMultipleResult(data);
                    if (selectCompanyBannerList != null) {
                        companyBannerDatas.clear();
                        if (userHomeEntity != null && userHomeEntity.imgsUrl != null
                                && !userHomeEntity.imgsUrl.isEmpty()) {
                            companyBannerDatas.addAll(userHomeEntity.imgsUrl);
                        }
                        for (int i = 0; i < selectCompanyBannerList.size(); i++) {
                            UploadImageEntity add = new UploadImageEntity();
                            add.setPath(selectCompanyBannerList.get(i).getPath());
                            add.setCompressPath(selectCompanyBannerList.get(i).getCompressPath());
                            add.setCutPath(selectCompanyBannerList.get(i).getCutPath());
                            companyBannerDatas.add(add);
                        }
                    }
                    addAddData();
                    adapter.refresh(companyBannerDatas);
                } else {
                    // A cancelled picker still needs the add tile back, since it was removed
                    // before the picker opened.
                    addAddData();
                    adapter.refresh(companyBannerDatas);
                }
                break;
            case CHOOSE_HEADER:
                // Only a confirmed pick changes the logo; its cropped path is shown clipped to a
                // circle.
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    if (result != null) {
                        selectHeaderImage.clear();
                        selectHeaderImage.addAll(result);
                    }
                    if (selectHeaderImage == null || selectHeaderImage.isEmpty()) {
                        ivHeaderPhoto.setBackgroundResource(R.mipmap.icon_photo_select);
                    } else {
                        GlideManager.getInstance().loadCircle(mContext, selectHeaderImage.get(0).getCutPath(), ivHeaderPhoto);
                    }
                }
                break;
        }
    }

    @OnClick({R.id.fl_back, R.id.tv_complete, R.id.iv_header_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.iv_header_photo:
                // Single-selection picker with a circular crop overlay; the previous logo pick is
                // preselected, so reopening keeps it.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageSpanCount(3)
                        .theme(R.style.picture_style)
                        .compress(true)
                        .enableCrop(true)
                        .showCropGrid(false)
                        .showCropFrame(false)
                        .rotateEnabled(false)
                        .freeStyleCropEnabled(false)
                        .circleDimmedLayer(true)
                        .selectionMedia(selectHeaderImage)
                        .previewImage(false)
                        .previewVideo(false)
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(CHOOSE_HEADER);
                break;
            case R.id.tv_complete:
                // There are three paths. A new logo uploads first and its callback continues with
                // the banners; otherwise new banners upload first; otherwise the entity is
                // submitted at once.
                SoftInputUtils.hideKeybord(this);
                //有新头像，则先上传头像
                if (selectHeaderImage != null && !selectHeaderImage.isEmpty()) {
                    showLoading();
                    presenter.uploadHeaderImages(getUploadHeaderImageFiles());
                } else if (selectCompanyBannerList != null && !selectCompanyBannerList.isEmpty()) {
                    showLoading();
                    presenter.uploadImages(getUploadCompanyBannerFiles());
                } else {
                    showLoading();
                    // The current logo URL moves into avatar (avatar is kept if there is no logo)
                    // and logo is cleared before submitting, the same swap both upload callbacks
                    // do.
                    userHomeEntity.avatar = userHomeEntity.logo != null ? userHomeEntity.logo : userHomeEntity.avatar;
                    userHomeEntity.logo = null;
                    presenter.submmitMineIntroducation(userHomeEntity);
                }
                break;
        }
    }

    /**
     * Builds the upload files from the tile list. Only entries with a non-empty cut path become
     * files, so tiles without one add nothing; local picks get their cut path from the picker
     * result.
     */
    public List<File> getUploadCompanyBannerFiles() {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < companyBannerDatas.size(); i++) {
            if (companyBannerDatas.get(i).equals(addData) && !TextUtils.isEmpty(companyBannerDatas.get(i).url)) {
                continue;
            }
            LocalMedia localMedia = companyBannerDatas.get(i);
            if (TextUtils.isEmpty(localMedia.getCutPath())) {
                continue;
            }
            files.add(new File(localMedia.getCutPath()));
        }
        return files;
    }

    /**
     * Turns the logo pick into at most one file from its cropped path; the list is empty when the
     * pick has no cut path.
     */
    public List<File> getUploadHeaderImageFiles() {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < selectHeaderImage.size(); i++) {
            LocalMedia localMedia = selectHeaderImage.get(i);
            if (TextUtils.isEmpty(localMedia.getCutPath())) {
                continue;
            }
            files.add(new File(localMedia.getCutPath()));
        }
        return files;
    }

    @Override
    public void uploadHeaderImageSuccess(List<UploadImageEntity> list) {
        // Stores the first returned URL as the logo, then continues the chain: banners upload next
        // if any tile has a cut path, else the entity is submitted with the logo moved into
        // avatar. getUploadCompanyBannerFiles rebuilds its list on each call.
        if (list != null) {
            userHomeEntity.logo = list.get(0).url;
        }
        if (getUploadCompanyBannerFiles() != null && !getUploadCompanyBannerFiles().isEmpty()) {
            presenter.uploadImages(getUploadCompanyBannerFiles());
        } else {
            userHomeEntity.avatar = userHomeEntity.logo;
            userHomeEntity.logo = null;
            presenter.submmitMineIntroducation(userHomeEntity);
        }
    }

    @Override
    public void uploadCompanyBannerSuccess(List<UploadImageEntity> list) {
        // Appends the uploaded entries to imgsUrl, so the submitted entity lists old and new
        // banners. The tiles are reset to online images only, since the local picks are now
        // uploaded.
        if (list != null) {
            if (userHomeEntity.imgsUrl == null) {
                userHomeEntity.imgsUrl = new ArrayList<>();
            }
            userHomeEntity.imgsUrl.addAll(list);
            selectCompanyBannerList.clear();
            companyBannerDatas.clear();
            companyBannerDatas.addAll(userHomeEntity.imgsUrl);
            addAddData();
            adapter.refresh(companyBannerDatas);
        }
        // Same logo-to-avatar swap as the other paths, done even when no list came back, before
        // the final submit.
        userHomeEntity.avatar = userHomeEntity.logo;
        userHomeEntity.logo = null;
        presenter.submmitMineIntroducation(userHomeEntity);
    }

    @Override
    public void submmitSuccess() {
        // Notifies EventBus subscribers with an IntroducationUpdateEvent and then closes the
        // screen.
        DGToastUtils.showLong(mContext, "提交成功");
        IntroducationUpdateEvent event = new IntroducationUpdateEvent();
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void showLoading() {
        // Shows the overlay whose click listener swallows taps; hideLoading hides it again.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }
}
