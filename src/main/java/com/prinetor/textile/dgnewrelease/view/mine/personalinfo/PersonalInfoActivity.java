/*
 * Shows and edits the profile of the account's current identity, either a person or an enterprise,
 * and saves it through the presenter. initView reads the identity from the local account, loadData
 * asks the presenter for the profile, and onGetPersonlInfoCallBack fills the form and the photo
 * grid from it. Saving copies the form into the shared personalInfoEntity, uploads any newly
 * picked photos first, then calls modifyUser, and onModifyUserCallBack refreshes the form and the
 * cached account. Results from the picker, area and header screens come back through
 * onActivityResult, and tag and property choices come through EventBus. Real-person certification
 * runs as a chain of view callbacks that ends in onsaveCertificationCallBack.
 */
package com.prinetor.textile.dgnewrelease.view.mine.personalinfo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.security.rp.RPSDK;
import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.common.utils.PermissionUtils;
import com.prinetor.textile.common.utils.StringUtils;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.chat.ChatManager;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.event.AccountModifyEvent;
import com.prinetor.textile.dgnewrelease.event.AreaSelectedEvent;
import com.prinetor.textile.dgnewrelease.event.BaseEvent;
import com.prinetor.textile.dgnewrelease.event.ImageReviewDeleteEvent;
import com.prinetor.textile.dgnewrelease.event.MatchingFinshEvent;
import com.prinetor.textile.dgnewrelease.event.PersonalInfoModifyEvent;
import com.prinetor.textile.dgnewrelease.event.PropertiesFinshEvent;
import com.prinetor.textile.dgnewrelease.http.DGHttpManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.model.AliCertToken;
import com.prinetor.textile.dgnewrelease.model.CertificationProfile;
import com.prinetor.textile.dgnewrelease.model.CertificationRequest;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.MatchingTag;
import com.prinetor.textile.dgnewrelease.model.MaterialsResponse;
import com.prinetor.textile.dgnewrelease.model.MyMatchingTag;
import com.prinetor.textile.dgnewrelease.model.PersonalInfoEntity;
import com.prinetor.textile.dgnewrelease.model.TagsRequest;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.utils.DimenUtils;
import com.prinetor.textile.dgnewrelease.view.area.AreaSelectedActivity;
import com.prinetor.textile.dgnewrelease.view.detail.imagereview.CommonImageReviewActivity;
import com.prinetor.textile.dgnewrelease.view.imagereview.ImageReviewActivity;
import com.prinetor.textile.dgnewrelease.view.matching.tree.MatchingTagTreeActivity;
import com.prinetor.textile.dgnewrelease.view.mine.enterprise.certification.EnterPriseCertificationActivity;
import com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise.EnterpriseIntroductionActivity;
import com.prinetor.textile.dgnewrelease.view.mine.relation.RelationFirmActivity;
import com.prinetor.textile.dgnewrelease.view.properties.PropertiesActivity;
import com.prinetor.textile.dgnewrelease.view.publish.info.PhotosAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.xiaorenzi.rxpermissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View side of the personal-info contract. setPresenter builds the presenter with this view, and
 * the callback methods below take its results. The photo lists and personalInfoEntity are the
 * state those callbacks share.
 */
public class PersonalInfoActivity extends DGBaseActivity<PersonalInfoPresenter> implements PersonalInfoContract.View {

    /**
     * Upper bound on photos. The same limit appears as the literal 5 in the grid span, in
     * addAddData and removeAddData, and in the picker count.
     */
    private static final int maxSelectNum = 5;
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.tv_logo)
    TextView tv_logo;
    @BindView(R.id.scrollToInput)
    ScrollView scrollToInput;
    @BindView(R.id.rl_personal)
    RelativeLayout rl_personal;
    @BindView(R.id.enterprise_certification)
    ImageView ivCertification;
    @BindView(R.id.enterprise_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_company_certification)
    TextView companyCertification;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.enterprise_name)
    TextView tvName;
    @BindView(R.id.ev_introduce)
    EditText ev_introduce;
    @BindView(R.id.ev_business)
    EditText ev_business;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_contact)
    EditText tvContact;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    EditText tvAddress;
    @BindView(R.id.tv_email)
    EditText tvEmail;
    @BindView(R.id.tv_qq)
    EditText tvQQ;
    @BindView(R.id.tv_wx)
    EditText tvWx;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_hobby)
    EditText tvHobby;
    @BindView(R.id.tv_association)
    EditText tvAssociation;
    @BindView(R.id.tv_user)
    TextView tv_user;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_full_name)
    TextView tv_full_name;
    @BindView(R.id.tv_tag_title)
    TextView tv_tag_title;
    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.tv_introduce)
    TextView tv_introduce;
    @BindView(R.id.rl_user)
    RelativeLayout rl_user;
    @BindView(R.id.ll_user)
    LinearLayout ll_user;
    @BindView(R.id.tv_linkName)
    TextView tv_linkName;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_go)
    TextView tv_go;
    @BindView(R.id.tv_certification)
    EditText tvCertification;
    @BindView(R.id.ev_nick_name)
    EditText tvNickName;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    private RxPermissions rxPermissions;
    /**
     * Photos picked in the gallery but not yet uploaded. Each picker result replaces the whole
     * list, and a successful upload clears it.
     */
    private List<LocalMedia> selectMediaList = new ArrayList<>();
    /**
     * Backing list for the photo grid, kept in order: saved images (those with a url), then local
     * picks in selectMediaList order, then the add tile while there are fewer than five entries.
     * deleteImage relies on this order to map a grid position back to its source list.
     */
    private ArrayList<UploadImageEntity> uploadImageEntities = new ArrayList<>();
    private PhotosAdapter adapter;
    /**
     * Profile loaded from the server. It is null until onGetPersonlInfoCallBack runs. After that
     * the form, event handlers and result handlers edit it in place, and it is sent whole to
     * modifyUser. Several click paths dereference it, so they assume loading has finished.
     */
    private PersonalInfoEntity personalInfoEntity;

    /**
     * 0 for a personal identity and 1 for an enterprise, set once in initView.
     */
    private int identifyType;

    /**
     * Id of the current identity, or 0 when the account has none. It is passed to profile loading
     * and to enterprise certification.
     */
    private int identifyId;
    /**
     * Created on the first showDialog call and reused afterwards, so its content view and
     * listeners are set again on every call.
     */
    private AlertDialog dialog;
    /**
     * Local file path of a newly chosen header, set from the header result. After a save it is
     * pushed to the chat profile and reset to empty.
     */
    private String upLoadHeadList;
    /**
     * Starts this screen without extras. The identity comes from the local account in initView.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected PersonalInfoPresenter setPresenter() {
        return new PersonalInfoPresenter(mContext, this);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy. While the screen lives, handleBusEvent
        // receives tag, property, profile and image-delete events.
        EventBus.getDefault().register(this);
        final Account account = AccountUtils.getAccountFromLocal();
        // Fallback when there is no current identity: the id becomes 0 and the type comes from the
        // account itself. For example, an account with identifyType 1 and no currentIdentity gets
        // the enterprise title.
        IdentityEntity identityEntity = AccountUtils.getAccountFromLocal().currentIdentity;
        identifyId = identityEntity == null ? 0 : identityEntity.identifyId;
        identifyType = identityEntity == null ? account.identifyType : identityEntity.identifyType;
        if (identifyType == 1) {
            tv_title.setText("企业信息管理");
        }
        rxPermissions = new RxPermissions(this);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
        // With fitsSystemWindows(false) the content is drawn under the status bar, so the top bar
        // gets extra top padding equal to the bar height. For example, an existing top padding of
        // 24 and a status bar of 72 give 96.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(), topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());

        adapter = new PhotosAdapter(mContext, uploadImageEntities);
        // Five columns, one per allowed photo. Vertical scrolling is disabled so the grid lays out
        // at full height inside the page instead of scrolling on its own.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvPhotos.setLayoutManager(layoutManager);
        rvPhotos.setAdapter(adapter);
        rvPhotos.setNestedScrollingEnabled(false);
        rvPhotos.setHasFixedSize(true);
        rvPhotos.setFocusable(false);
        // Runs on every layout pass. More than 100 px of window hidden below the visible frame is
        // taken as the soft keyboard being open. rootView is then shifted so the bottom of
        // scrollToInput sits at the top edge of the keyboard.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                //获取rootview可见高度
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);

                //获取rootview不可见高度
                int heightDiff = rootView.getRootView().getHeight() - r.bottom;
                if (heightDiff > 100) {//键盘弹出
                    int[] location = new int[2];
                    scrollToInput.getLocationInWindow(location);
                    // 计算滚动的距离
                    int scrollHeight = (location[1] + scrollToInput.getHeight()) - r.bottom;
                    if (scrollHeight > 0) {
                        rootView.scrollTo(0, scrollHeight);
                    } else {
                        //如果能看见 就归位
                        rootView.scrollTo(0, 0);
                    }
                } else {
                    rootView.scrollTo(0, 0);
                }
            }
        });
        // Grid callbacks. Their positions come from the adapter and index uploadImageEntities as
        // it currently stands, add tile included.
        adapter.setCallBack(new PhotosAdapter.CallBack() {
            @Override
            public void addClickListener() {
                // The add tile is removed and put straight back, so it stays the last entry
                // whether or not the picker returns a result.
                removeAddData();
                addAddData();
                // Remaining slots are counted from saved images only. For example, 3 saved images
                // leave 2. Local picks are passed in as selectionMedia, so they count inside that
                // limit rather than on top of it.
                final int finalSeletNum = personalInfoEntity != null && personalInfoEntity.images != null
                        ? 5 - personalInfoEntity.images.size() : 5;
                // The gallery opens only after the camera permission is granted. Its result comes
                // back to onActivityResult under request code 188.
                rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            PictureSelector.create(PersonalInfoActivity.this).openGallery(PictureMimeType.ofImage()).imageSpanCount(3).theme(R.style.picture_style).maxSelectNum(finalSeletNum)
                                    .selectionMedia(selectMediaList).compress(true).rotateEnabled(false).enableCrop(true).showCropFrame(true).showCropGrid(true).freeStyleCropEnabled(false).withAspectRatio(1, 1)
                                    .selectionMode(PictureConfig.MULTIPLE).forResult(188);
                        } else {
                            DGToastUtils.showLong(mContext, "请去设置打开app的拍照权限！");
                        }
                    }
                });
            }

            @Override
            public void deleteClickListener(int position) {
                // Same path that the review screen's delete event takes through handleBusEvent.
                deleteImage(position);

            }

            @Override
            public void itemClickListener(int position) {
                // The add tile is removed so that position and the list passed to the review
                // screen cover real images only. It is put back once the screen is launched.
                removeAddData();
                ImageReviewActivity.launch(mContext, position, uploadImageEntities);
                addAddData();
            }
        });
    }

    /**
     * Sentinel entry drawn as the add tile. It is found through contains, indexOf and equals, so
     * this single instance must be the one that is added and removed.
     */
    private UploadImageEntity addData = new UploadImageEntity();

    /**
     * Appends the tile at the end only when there is room and it is not already present. With five
     * real photos no tile is shown, and a repeated call never adds a second tile.
     */
    private void addAddData() {
        if (uploadImageEntities.size() < 5 && !uploadImageEntities.contains(addData)) {
            uploadImageEntities.add(uploadImageEntities.size(), addData);

        }
    }

    /**
     * Removes the tile wherever it sits. When the tile is absent it does nothing, so callers can
     * pair it freely with addAddData.
     */
    private void removeAddData() {
        if (uploadImageEntities.size() <= 5 && uploadImageEntities.contains(addData)) {
            uploadImageEntities.remove(uploadImageEntities.indexOf(addData));
        }
    }

    @NonNull
    private UploadImageEntity buildUploadImageEntity(LocalMedia media) {
        UploadImageEntity imageEntity = new UploadImageEntity();
        imageEntity.setPath(media.getPath());
        imageEntity.setCompressPath(media.getCompressPath());
        imageEntity.setCutPath(media.getCutPath());
        return imageEntity;
    }


    /**
     * Removes local, not yet uploaded entries (those with an empty url). The add tile, if present,
     * is removed first.
     */
    private void removeLocalData() {
        removeAddData();
        if (uploadImageEntities.size() <= 5) {
            ArrayList<UploadImageEntity> removeDatas = new ArrayList<>();
            for (UploadImageEntity uploadImageEntity : uploadImageEntities) {
                if (TextUtils.isEmpty(uploadImageEntity.url)) {
                    removeDatas.add(uploadImageEntity);
                }
            }
            // Removal happens after the loop, because removing inside the for-each would make the
            // list iterator throw ConcurrentModificationException.
            uploadImageEntities.removeAll(removeDatas);
        }
    }


    /**
     * Single-entry list holding the header or logo url. It is handed to the review screen when the
     * header is tapped, and onGetPersonlInfoCallBack resets it for each identity type.
     */
    private ArrayList<String> bannerImgs = new ArrayList<>();

    /**
     * Wraps each saved image url in a new entry that has only url set. It iterates
     * personalInfoEntity.images, so callers check that list for null first.
     */
    private ArrayList<UploadImageEntity> formatIMG() {
        ArrayList<UploadImageEntity> localImgs = new ArrayList<>();
        for (String strImg : personalInfoEntity.images) {
            UploadImageEntity imgEntity = new UploadImageEntity();
            imgEntity.url = strImg;
            localImgs.add(imgEntity);
        }
        return localImgs;
    }


    /**
     * Removes the photo at a grid position and rebuilds the list from its two sources, saved urls
     * then picks, so the order rule still holds afterwards. A position below the saved count
     * deletes a saved url. Otherwise, if there are picks, the position is mapped back into
     * selectMediaList, and if there are none the entry is removed directly.
     */
    private void deleteImage(int position) {
        if (personalInfoEntity != null && personalInfoEntity.images != null && !personalInfoEntity.images.isEmpty() && position < personalInfoEntity.images.size()) {
            personalInfoEntity.images.remove(position);
            uploadImageEntities.clear();
            uploadImageEntities.addAll(formatIMG());
            for (int j = 0; j < selectMediaList.size(); j++) {
                uploadImageEntities.add(buildUploadImageEntity(selectMediaList.get(j)));
            }
        } else {
            if (selectMediaList != null && !selectMediaList.isEmpty()) {
                removeAddData();
                // Counts back from the end, since picks sit last once the tile is gone. Example: 2
                // saved and 2 picks give 4 entries, and tapping position 3 gives 2 - (4 - 3) = 1,
                // which is the second pick.
                int remove_index = selectMediaList.size() - (uploadImageEntities.size() - position);
                if (remove_index < selectMediaList.size()) {
                    selectMediaList.remove(remove_index);
                    uploadImageEntities.clear();
                    if(personalInfoEntity.images != null && !personalInfoEntity.images.isEmpty()){
                        uploadImageEntities.addAll(formatIMG());
                    }
                    for (int j = 0; j < selectMediaList.size(); j++) {
                        uploadImageEntities.add(buildUploadImageEntity(selectMediaList.get(j)));
                    }
                }
            } else {
                // Reached when the position is not a saved image and there are no picks. The entry
                // at that position is removed as it is.
                uploadImageEntities.remove(position);
            }
        }
        // On every path the tile is restored and the adapter gets the current list, so the tile
        // reappears once a slot frees up.
        addAddData();
        adapter.refresh(uploadImageEntities);
    }

    /**
     * 提交时获取当前需要上传的图片
     */
    public List<File> getUploadFiles() {
        // Only entries without a url count as local, and the add tile is skipped. Entries without
        // a crop path yield no file. For example, 2 saved images plus 2 cropped picks give 2
        // files.
        List<File> files = new ArrayList<>();
        for (int i = 0; i < uploadImageEntities.size(); i++) {
            if (!uploadImageEntities.get(i).equals(addData) && TextUtils.isEmpty(uploadImageEntities.get(i).url)) {
                LocalMedia uploadImageEntity = uploadImageEntities.get(i);
                if (!TextUtils.isEmpty(uploadImageEntity.getCutPath())) {
                    files.add(new File(uploadImageEntity.getCutPath()));
                }
            }
        }
        return files;
    }

    @Override
    public void uploadSuccess(List<UploadImageEntity> imageList) {
        // Success means one returned image per local file. getUploadFiles is evaluated here,
        // before the local entries are removed, so the two counts refer to the same uploads. For
        // example, 2 files and 2 returned images go on to the save, while 1 returned image shows
        // the failure toast and nothing is saved.
        if (imageList == null || getUploadFiles() == null || imageList.size() != getUploadFiles().size()) {
            DGToastUtils.showLong(mContext, "图片上传失败，请重新上传");
        } else {
            if (personalInfoEntity.images == null) {
                personalInfoEntity.images = new ArrayList<>();
            }
            // Order matters here. Picks are cleared and local entries stripped before the uploaded
            // entries are appended, so the grid shows saved images, then the new server images,
            // then the tile, with no local copies left.
            selectMediaList.clear();
            removeLocalData();
            uploadImageEntities.addAll(imageList);
            addAddData();
            for (UploadImageEntity imageEntity : imageList) {
                personalInfoEntity.images.add(imageEntity.url);
            }

            // Sends the profile with the new urls appended. onModifyUserCallBack handles the
            // result of the save.
            presenter.modifyUser(personalInfoEntity, identifyType);
        }


    }


    @Override
    protected int contentRes() {
        return R.layout.activity_personal_info_new;
    }

    @Override
    protected void loadData(boolean pullToRefresh) {

        // Loads the profile for the identity chosen in initView. onGetPersonlInfoCallBack fills
        // the form from the reply.
        presenter.getPersonalInfo(identifyType, identifyId);
    }


    /**
     * One handler for every clickable view. Both save buttons share the same case.
     */
    @OnClick({R.id.fl_back, R.id.tv_save, R.id.rl_area, R.id.personal_certification, R.id.tv_go, R.id.personal_header, R.id.tv_company_certification, R.id.rl_tag, R.id.rl_user, R.id.tv_info2_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.tv_info2_save:
            case R.id.tv_save:


                // identifyType 0 is a personal identity and 1 is an enterprise. In the personal
                // branch an uncertified user gets the certification prompt and the save stops. In
                // the enterprise branch, authStatus 0 or 3 opens the prompt and stops, 1 (in
                // review) only shows a toast and stops, and any other status goes on to save.
                if (identifyType == 0) {
                    if(PermissionUtils.isLimit("userSaveHome") && personalInfoEntity.authStatus == 0){
                        goCertification(false, identifyId);
                        return;
                    }
                } else if (PermissionUtils.isLimit("companySaveHome")) {
                    switch (personalInfoEntity.authStatus) {
                        case 0:
                            goCertification(true, identifyId);
                            return;
                        case 1:
                            DGToastUtils.showLong(mContext, "您的企业正在审核中");
                            return;
                        case 3:
                            goCertification(true, identifyId);
                            return;
                    }
                }


                // Files are gathered before validation. checkIntegrityData removes and re-adds
                // only the tile and leaves local entries alone, so the list is the same either
                // way.
                final List<File> files = getUploadFiles();
                if (checkIntegrityData()) {
                    // Form values go into personalInfoEntity before either request, so both the
                    // upload path and the direct save send the edited fields.
                    addData();
                    // Whether to upload is decided by the picks in selectMediaList, not by the
                    // files list. uploadSuccess then checks that the returned count matches.
                    if (selectMediaList != null && !selectMediaList.isEmpty()) {
                        presenter.uploadImages(files);
                    } else {
                        presenter.modifyUser(personalInfoEntity, identifyType);
                    }

                }
                break;
            case R.id.rl_area:
                //地区
                AreaSelectedActivity.launchResult(mActivity);
                break;
            case R.id.personal_header:
                //点击大头像
                CommonImageReviewActivity.launch(this, 0, bannerImgs, 1);
                break;
            case R.id.personal_certification:
                // 个人认证
                if (personalInfoEntity != null && identifyType == 0) {
                    switch (personalInfoEntity.authStatus) {
                        case 0:
                            presenter.getCerticicatinToken();
                            break;
                        case 1:
                            PersonalCertficationActivity.launch(this, personalInfoEntity.userName, personalInfoEntity.linkMobile);
                            break;
                    }

                }
                break;
            case R.id.tv_go:
                RelationFirmActivity.launch(mContext, identifyType);
                break;
            case R.id.tv_company_certification:
                //企业认证
                if (personalInfoEntity != null) {
                    if (identifyType == 0) {
                        switch (personalInfoEntity.authStatus) {
                            case 0:
                                presenter.getCerticicatinToken();
                                break;
                            case 1:
                                PersonalCertficationActivity.launch(this, personalInfoEntity.userName, personalInfoEntity.linkMobile);
                                break;
                        }

                    } else {
                        switch (personalInfoEntity.authStatus) {
                            case 0:
                            case 3:
                                EnterPriseCertificationActivity.launch(mContext, identifyId, "");
                                break;
                            case 1:
                                DGToastUtils.showLong(mContext, "您的企业正在审核中");
                                break;
                        }
                    }

                }
                break;
            case R.id.rl_user:
                //用户性质
                PropertiesActivity.launch(mContext, 1);
                break;
            case R.id.rl_tag:
                //个人标签/企业身份
                getTags(identifyType, "个人身份");
                break;
        }
    }

    /**
     * Asks the user to certify before saving. The right button starts enterprise certification or
     * the real-person token request. The left button has no callback, so it only closes the
     * dialog.
     */
    public void goCertification(final boolean isEnterpriseIdentityType, final int identifyId) {
        String content = isEnterpriseIdentityType ? "需要您先完成企业认证" : "需要您先完成个人认证";

        showDialog(mContext, "", content, new CallBack() {
            @Override
            public void suc(Object obj) {
                if (isEnterpriseIdentityType) {
                    EnterPriseCertificationActivity.launch(mContext, identifyId, "");
                } else {
                    presenter.getCerticicatinToken();
                }
            }
        }, "去认证", null, "好的");
    }

    /**
     * @param context       上下文
     * @param title         标题
     * @param content       内容
     * @param callBackRight 右侧按钮监听
     * @param rightText     右侧按钮文字
     * @param callBackLeft  左侧按钮监听，为空时关闭弹窗
     * @param leftText      左侧按钮文字
     */
    public void showDialog(Context context, String title, final String content, final CallBack callBackRight, final String rightText, final CallBack callBackLeft, final String leftText) {
        // The builder runs only once. Later calls show the same dialog and set its content again,
        // which also replaces the click listeners with ones bound to the new callbacks.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
        }
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Set after show, so the layout the AlertDialog installs when it is first shown does not
        // replace this content.
        window.setContentView(R.layout.dialog_hint);


        TextView tvTitle = window.findViewById(R.id.tv_title);
        TextView tvContent = window.findViewById(R.id.tv_content);
        TextView tvLeft = window.findViewById(R.id.tv_left);
        TextView tvRight = window.findViewById(R.id.tv_right);

        // Without a title, the title view is hidden and the content is centred with 20 dp above
        // and below, so the message fills the box on its own.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tvContent.getLayoutParams();
            lp.topMargin = DimenUtils.dp2px(mContext, 20);
            lp.bottomMargin = DimenUtils.dp2px(mContext, 20);
            tvContent.setLayoutParams(lp);
            tvContent.setGravity(Gravity.CENTER);
        }

        // Concatenating with "" turns a null title or content into the text "null" rather than
        // passing null to setText.
        tvTitle.setText(title + "");
        tvContent.setText(content + "");


        tvLeft.setText(leftText);

        tvRight.setText(rightText);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null left callback makes the left button a plain close. When a callback is
                // given, the dialog stays open unless that callback closes it.
                if (callBackLeft == null) {
                    dialog.cancel();
                } else {
                    callBackLeft.suc(0);
                }
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right callback runs before the dialog closes.
                callBackRight.suc(0);
                dialog.cancel();
            }
        });
    }


    /**
     * Delivered on the main thread, so the handlers can touch views directly. Branches are chosen
     * by event type. The tag and property branches write into personalInfoEntity, so they expect
     * the profile to be loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBusEvent(BaseEvent event) {
        if (event instanceof PersonalInfoModifyEvent) {
            onGetPersonlInfoCallBack(((PersonalInfoModifyEvent) event).personalInfoEntity);
        } else if (event instanceof MatchingFinshEvent) {
            MatchingFinshEvent finshEvent = (MatchingFinshEvent) event;
            List<TagsRequest> listTag = new ArrayList<>();

            // Each chosen tag becomes a request entry with its id and main flag. The new list
            // replaces any earlier tags, and the label shows the event's combined name.
            for (MyMatchingTag myMatchingTag : finshEvent.myMatchingTagList) {
                TagsRequest requestEntity = new TagsRequest();
                requestEntity.tagId = myMatchingTag.id;
                requestEntity.doesMain = myMatchingTag.doesMain;
                listTag.add(requestEntity);
            }

            personalInfoEntity.tags = listTag;
            tv_tag.setText(finshEvent.name);

        } else if (event instanceof PropertiesFinshEvent) {
            PropertiesFinshEvent finshEvent = (PropertiesFinshEvent) event;
            List<TagsRequest> listTag = new ArrayList<>();
            for (MyMatchingTag myMatchingTag : finshEvent.myMatchingTagList) {
                TagsRequest requestEntity = new TagsRequest();
                requestEntity.tagId = myMatchingTag.id;
                requestEntity.doesMain = myMatchingTag.doesMain;
                listTag.add(requestEntity);
            }
            personalInfoEntity.userProperties = listTag;
            tv_user.setText(finshEvent.name);
        } else if (event instanceof ImageReviewDeleteEvent) {
            // The position counts real images only, because itemClickListener opened the review
            // with the tile removed. Since the tile is always last, the same index fits the grid
            // here.
            deleteImage(((ImageReviewDeleteEvent) event).position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded, so an activity that is destroyed without being registered does not throw on
        // unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setFitsSystemWindows() {
        setFitsSystemWindows(false);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    private String userName;

    private String identityCode;

    @Override
    public void onGetPersonlInfoCallBack(final PersonalInfoEntity personalInfoEntity) {
        // A null profile only shows a toast and leaves the form and all earlier state as they
        // were.
        if (personalInfoEntity == null) {
            DGToastUtils.showLong(mContext, "获取用户信息失败");
        } else {
            this.personalInfoEntity = personalInfoEntity;
            bannerImgs.add(personalInfoEntity.userPicUrl);
            GlideManager.getInstance().loadCompanyCircle(mContext, personalInfoEntity.userPicUrl, ivLogo);
            if (personalInfoEntity.images != null) {
                // With saved images, the list is replaced by a new one built from the urls, and
                // refresh below hands that list to the adapter. Without saved images, the list
                // holds only the tile.
                uploadImageEntities = formatIMG();
                addAddData();
            } else {
                uploadImageEntities.clear();
                uploadImageEntities.add(addData);
            }
            adapter.refresh(uploadImageEntities);
            tvPhone.setText(TextUtils.isEmpty(personalInfoEntity.linkMobile) ? "" : personalInfoEntity.linkMobile);
            // The contact field is also filled from linkMobile, and addData writes it back into
            // linkMobile. That field is therefore what a save sends as the phone.
            tvContact.setText(TextUtils.isEmpty(personalInfoEntity.linkMobile) ? "" : personalInfoEntity.linkMobile);
            tvAddress.setText(TextUtils.isEmpty(personalInfoEntity.address) ? "" : personalInfoEntity.address);
            tvEmail.setText(TextUtils.isEmpty(personalInfoEntity.linkEmail) ? "" : personalInfoEntity.linkEmail);
            tvQQ.setText(TextUtils.isEmpty(personalInfoEntity.qq) ? "" : personalInfoEntity.qq);
            tvWx.setText(TextUtils.isEmpty(personalInfoEntity.wechat) ? "" : personalInfoEntity.wechat);
            tvHobby.setText(TextUtils.isEmpty(personalInfoEntity.hobby) ? "" : personalInfoEntity.hobby);
            tvAssociation.setText(TextUtils.isEmpty(personalInfoEntity.orginazation) ? "" : personalInfoEntity.orginazation);
            final Account account = AccountUtils.getAccountFromLocal();
            final IdentityEntity identityEntity = AccountUtils.getAccountFromLocal().currentIdentity;
            ev_introduce.setText(TextUtils.isEmpty(personalInfoEntity.introduction) ? "" : personalInfoEntity.introduction);
            ev_business.setText(TextUtils.isEmpty(personalInfoEntity.business) ? "" : personalInfoEntity.business);
            tv_tag.setText(personalInfoEntity.mainTagName);
            tv_area.setText(personalInfoEntity.fullAreaName);
            // The identity type decides which labels, images and fields are shown. bannerImgs is
            // cleared in both cases so it holds exactly one url: the user photo for a person or
            // the logo for an enterprise.
            switch (identifyType) {
                case 0://个人
                    // Without a current identity, the account's user name is shown, or its nick if
                    // the name is empty.
                    String identityName = identityEntity == null ?
                            (!TextUtils.isEmpty(account.userName) ? account.userName : account.userNick) : identityEntity.identifyName;
                    tvName.setText(identityName);
                    companyCertification.setText("实名认证");

                    bannerImgs.clear();
                    bannerImgs.add(personalInfoEntity.userPicUrl);
                    GlideManager.getInstance().loadCompanyCircle(mContext, personalInfoEntity.userPicUrl, ivLogo);
                    tvNickName.setText(TextUtils.isEmpty(personalInfoEntity.nickName) ? "" : personalInfoEntity.nickName);
                    // The name field is read-only here. For status 0 it shows a not-certified
                    // text, and otherwise it shows the certified user name.
                    tvCertification.setEnabled(false);
                    tvCertification.setText((personalInfoEntity.authStatus == 0) ? "您还未认证" : (!TextUtils.isEmpty(personalInfoEntity.userName) ? personalInfoEntity.userName : ""));
                    ivCertification.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_mine_certification_user));
                    // In the personal case the badge is drawn selected only for status 1.
                    ivCertification.setSelected(personalInfoEntity.authStatus == 1);

                    GlideManager.getInstance().loadRoundedCornerHeader(mContext, 4.0f, personalInfoEntity.userPicUrl, ivHeader);
                    rl_personal.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    tv_user.setText(TextUtils.isEmpty(personalInfoEntity.mainUserProperty) ? "" : personalInfoEntity.mainUserProperty);
                    switch (personalInfoEntity.authStatus) {
                        case 0:
                            companyCertification.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            companyCertification.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                    break;
                case 1://企业

                    bannerImgs.clear();
                    bannerImgs.add(personalInfoEntity.logo);
                    GlideManager.getInstance().loadCompanyCircle(mContext, personalInfoEntity.logo, ivLogo);
                    ll_user.setVisibility(View.GONE);
                    tv_logo.setText("企业logo");
                    companyCertification.setText("企业认证");
                    tv_full_name.setText("企业全称");
                    tv_tag_title.setText("身份标签");
                    tv_nick.setText("企业简称");
                    // For enterprises the short-name field is limited to a width of 6 ems.
                    tvNickName.setMaxEms(6);
                    tv_introduce.setText("企业介绍");
                    tv_linkName.setText(!TextUtils.isEmpty(personalInfoEntity.linkName) ? personalInfoEntity.linkName : "");

                    GlideManager.getInstance().loadRoundedCornerHeader(mContext, 4.0f, personalInfoEntity.logo, ivHeader);
                    tvName.setText(personalInfoEntity.companyName);
                    tvCertification.setText(!TextUtils.isEmpty(personalInfoEntity.companyName) ? personalInfoEntity.companyName : "");
                    tvNickName.setText(!TextUtils.isEmpty(personalInfoEntity.shortName) ? personalInfoEntity.shortName : "");
                    rl_user.setVisibility(View.GONE);
                    rl_personal.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    // Enterprise status: 0 and 3 show the certification link, and 1 shows it as an
                    // unclickable in-review label. Status 2 selects the badge and hides the link.
                    switch (personalInfoEntity.authStatus) {
                        case 0:
                            companyCertification.setVisibility(View.VISIBLE);
                            ivCertification.setSelected(false);
                            break;
                        case 1:
                            ivCertification.setSelected(false);
                            companyCertification.setVisibility(View.VISIBLE);
                            companyCertification.setClickable(false);
                            companyCertification.setText("您的企业正在审核中");
                            break;
                        case 2:
                            ivCertification.setSelected(true);

                            companyCertification.setVisibility(View.GONE);
                            break;
                        case 3:
                            ivCertification.setSelected(false);
                            companyCertification.setVisibility(View.VISIBLE);
                            break;
                    }
                    break;
            }
        }

    }

    /**
     * Validates required input before any request. It returns false after a single toast naming
     * the first missing item. A person needs a nickname, an area, user properties, tags and at
     * least one photo. An enterprise needs tags and a photo.
     */
    private boolean checkIntegrityData() {
        if (identifyType == 0) {
            if (TextUtils.isEmpty(tvNickName.getText())) {
                DGToastUtils.showLong(mContext, "请输入昵称");
                return false;

            }

            if (TextUtils.isEmpty(tv_area.getText().toString())) {
                DGToastUtils.showLong(mContext, "请选择所在区域");
                return false;

            }

            if (personalInfoEntity.userProperties == null || personalInfoEntity.userProperties.isEmpty()) {
                DGToastUtils.showLong(mContext, "请选择用户性质");
                return false;
            } else if (personalInfoEntity.tags == null || personalInfoEntity.tags.isEmpty()) {
                DGToastUtils.showLong(mContext, "请选择个人标签");
                return false;
            }
            // The tile is taken out so that an empty grid reads as empty. It is put back on both
            // outcomes, so the grid is left unchanged.
            removeAddData();
            if (selectMediaList.isEmpty() && uploadImageEntities.isEmpty()) {
                DGToastUtils.showLong(mContext, "请选择图片");
                addAddData();
                return false;
            } else {
                addAddData();
                return true;
            }
        } else {
            if (personalInfoEntity.tags == null || personalInfoEntity.tags.isEmpty()) {
                DGToastUtils.showLong(mContext, "请选择身份标签");
                return false;
            }
            removeAddData();
            if (selectMediaList.isEmpty() && uploadImageEntities.isEmpty()) {
                DGToastUtils.showLong(mContext, "请选择图片");
                addAddData();
                return false;
            } else {
                addAddData();
                return true;
            }
        }
    }

    /**
     * Copies each form field into personalInfoEntity. Empty input is written as "" rather than
     * null, so every field is set.
     */
    private void addData() {
        if (!TextUtils.isEmpty(tvAddress.getText())) {
            personalInfoEntity.address = tvAddress.getText().toString();
        } else {
            personalInfoEntity.address = "";
        }

        if (!TextUtils.isEmpty(ev_introduce.getText())) {
            personalInfoEntity.introduction = ev_introduce.getText().toString();
        } else {
            personalInfoEntity.introduction = "";
        }
        if (!TextUtils.isEmpty(ev_business.getText())) {
            personalInfoEntity.business = ev_business.getText().toString();
        } else {
            personalInfoEntity.business = "";
        }

        if (!TextUtils.isEmpty(tvContact.getText())) {
            personalInfoEntity.linkMobile = tvContact.getText().toString();
        } else {
            personalInfoEntity.linkMobile = "";
        }

        if (!TextUtils.isEmpty(tvEmail.getText())) {
            personalInfoEntity.linkEmail = tvEmail.getText().toString();
        } else {
            personalInfoEntity.linkEmail = "";
        }

        if (!TextUtils.isEmpty(tvQQ.getText())) {
            personalInfoEntity.qq = tvQQ.getText().toString();
        } else {
            personalInfoEntity.qq = "";
        }

        if (!TextUtils.isEmpty(tvWx.getText())) {
            personalInfoEntity.wechat = tvWx.getText().toString();
        } else {
            personalInfoEntity.wechat = "";
        }

        if (!TextUtils.isEmpty(tvHobby.getText())) {
            personalInfoEntity.hobby = tvHobby.getText().toString();
        } else {
            personalInfoEntity.hobby = "";
        }

        if (!TextUtils.isEmpty(tvAssociation.getText())) {
            personalInfoEntity.orginazation = tvAssociation.getText().toString();
        } else {
            personalInfoEntity.orginazation = "";
        }
        // The shared nickname field maps to nickName for a person and to shortName for an
        // enterprise. The certification field fills userName in both cases.
        if (identifyType == 0) {
            if (!TextUtils.isEmpty(tvCertification.getText())) {
                personalInfoEntity.userName = tvCertification.getText().toString();
            } else {
                personalInfoEntity.userName = "";
            }
            if (!TextUtils.isEmpty(tvNickName.getText())) {
                personalInfoEntity.nickName = tvNickName.getText().toString();
            } else {
                personalInfoEntity.nickName = "";
            }

        } else {
            if (!TextUtils.isEmpty(tvNickName.getText())) {
                personalInfoEntity.shortName = tvNickName.getText().toString();
            } else {
                personalInfoEntity.shortName = "";
            }
            if (!TextUtils.isEmpty(tvCertification.getText())) {
                personalInfoEntity.userName = tvCertification.getText().toString();
            } else {
                personalInfoEntity.userName = "";
            }

            if (!TextUtils.isEmpty(tv_linkName.getText())) {
                personalInfoEntity.linkName = tv_linkName.getText().toString();
            } else {
                personalInfoEntity.linkName = "";
            }

        }
    }

    /**
     * Posts with empty params. The response decides between opening enterprise certification and
     * starting real-person verification.
     */
    private void getCertificationProfile(final int identifyId) {
        HttpParams params = new HttpParams();
        DGHttpManager.getInstance().post(Urls.getCertificationProfile, this, params, new RequestCallBack<BaseEntity<CertificationProfile>>() {
            @Override
            public void onSuccess(BaseEntity<CertificationProfile> response) {
                // Enterprise certification opens only when the profile call succeeds with data.
                // Otherwise real-person verification is started first. Errors show a message.
                if (response.status != Status.SUCCESS || response.data == null) {
                    DGToastUtils.showShort(mContext, "对不起！请先实名认证");
                    presenter.getCerticicatinToken();
                } else {
                    EnterPriseCertificationActivity.launch(mContext, identifyId, "");
                }
            }

            @Override
            public void onError(Exception e) {
                DGToastUtils.showShort(mContext, "获取认证信息失败，请稍后重试");
            }
        });


    }

    /**
     * Starts real-person verification with the server token, and a missing token stops with a
     * toast. On a pass, the ticket id is used to fetch the verified material, which
     * onCertificationMaterialCallBack then saves.
     */
    @Override
    public void onGetCertificationTokenCallBack(final AliCertToken token) {
        if (token == null || TextUtils.isEmpty(token.certificationToken)) {
            DGToastUtils.showLong(mContext, "实人认证请求失败");
        } else {
            RPSDK.start(token.certificationToken, mContext, new RPSDK.RPCompletedListener() {
                @Override
                public void onAuditResult(RPSDK.AUDIT status) {
                    // The raw status name is shown for every result, before the specific handling
                    // below.
                    DGToastUtils.showLong(mContext, status + "");
                    if (status == RPSDK.AUDIT.AUDIT_PASS) {
                        presenter.getCertificationMaterial(token.ticketId);
                    } else if (status == RPSDK.AUDIT.AUDIT_FAIL) {
                        // 认证不通过
                        DGToastUtils.showLong(mContext, "实人认证不通过");
                    } else if (status == RPSDK.AUDIT.AUDIT_IN_AUDIT) {
                        // 认证审核中，不做处理

                    } else if (status == RPSDK.AUDIT.AUDIT_NOT) {
                        // 未认证

                        DGToastUtils.showLong(mContext, "您已取消认证");
                    } else if (status == RPSDK.AUDIT.AUDIT_EXCEPTION) {
                        // 系统异常

                        DGToastUtils.showLong(mContext, "系统异常");
                    }
                }
            });
        }
    }

    @Override
    public void onCertificationMaterialCallBack(MaterialsResponse materialsResponse) {
        if (materialsResponse != null) {
            CertificationRequest certificationRequest = new CertificationRequest();

            if (materialsResponse.identificationNumber != null) {
                try {
                    // The birthday is derived from the id number. A ParseException leaves it
                    // unset, and the rest of the request is still sent.
                    certificationRequest.birthday = StringUtils.IDCardBirthTime(materialsResponse.identificationNumber);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Only "m" maps to 1. Any other value, null included, maps to 2.
            if ("m".equals(materialsResponse.sex)) {
                certificationRequest.sex = 1;
            } else {
                certificationRequest.sex = 2;
            }
            certificationRequest.userName = materialsResponse.name;
            userName = materialsResponse.name;
            identityCode = materialsResponse.identificationNumber;
            certificationRequest.identityAddress = materialsResponse.address;
            certificationRequest.identityCode = materialsResponse.identificationNumber;
            certificationRequest.nation = materialsResponse.ethnicGroup;

            presenter.saveCertificationMetarial(certificationRequest);
        } else {
            DGToastUtils.showLong(mContext, "获取实名认证资料失败");
        }
    }

    @Override
    public void onModifyUserCallBack() {
        // Post-save steps. It re-renders the form from the saved profile and copies name, email,
        // nick, status and photo into the cached account and its current identity, then stores the
        // account. After that it updates the chat header if a new one was chosen, posts
        // AccountModifyEvent and opens the introduction screen.
        onGetPersonlInfoCallBack(personalInfoEntity);
        final Account account = AccountUtils.getAccountFromLocal();
        account.userName = personalInfoEntity.userName;
        if(AccountUtils.getAccountFromLocal().currentIdentity != null){
            AccountUtils.getAccountFromLocal().currentIdentity.identifyName = personalInfoEntity.userName;
            AccountUtils.getAccountFromLocal().currentIdentity.logo = personalInfoEntity.userPicUrl;
            AccountUtils.getAccountFromLocal().currentIdentity.authStatus = personalInfoEntity.authStatus;
        }
        account.email = personalInfoEntity.linkEmail;
        account.userNick = personalInfoEntity.nickName;
        account.authStatus = personalInfoEntity.authStatus;
        account.userPhoto = personalInfoEntity.userPicUrl;
        AccountUtils.saveAccountToLocal(account);
        try{
            // The header path is sent at most once: it is cleared after the update call returns.
            // An exception from the chat update is swallowed, so the remaining save steps still
            // run.
            if(!TextUtils.isEmpty(upLoadHeadList)){
                ChatManager.INSTANCE.updateUserHead(new File(upLoadHeadList));
                upLoadHeadList = "";
            }
        }catch (Exception e){

        }


        EventBus.getDefault().post(new AccountModifyEvent());
        EnterpriseIntroductionActivity.launch(mContext, identifyId, identifyType);
    }

    @Override
    public void onsaveCertificationCallBack() {
        // Runs only when the material step stored both the name and the id number. Status 1 is set
        // locally and the regular post-save path runs. The certification details then open with
        // the id number.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(identityCode)) {
            personalInfoEntity.userName = userName;
            personalInfoEntity.authStatus = 1;
            onModifyUserCallBack();
            PersonalCertficationActivity.launch(this, personalInfoEntity.userName, identityCode);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case DGConstant.REQ_CODE_AREA:
                    // 地区选择结果
                    if (data != null) {
                        // The area text joins the levels that are present with spaces. For
                        // example, province "A", city "B" and area "C" give "A B C". A missing
                        // level leaves its code unchanged.
                        AreaSelectedEvent event = (AreaSelectedEvent) data.getSerializableExtra("area");
                        StringBuilder stringBuilder = new StringBuilder();
                        if (event.provice != null) {
                            stringBuilder.append(event.provice.fullName + " ");
                            personalInfoEntity.provinceCode = event.provice.code;
                        }

                        if (event.city != null) {
                            stringBuilder.append(event.city.fullName + " ");
                            personalInfoEntity.cityCode = event.city.code;
                        }

                        if (event.area != null) {
                            stringBuilder.append(event.area.fullName);
                            personalInfoEntity.countyCode = event.area.code;
                        }

                        tv_area.setText(stringBuilder.toString());
                    }
                    break;

                // 188 is the request code passed to forResult in the add-tile handler.
                case 188:
                    // 图片选择结果回调
                    selectMediaList = PictureSelector.obtainMultipleResult(data);
                    if (selectMediaList != null) {
                        uploadImageEntities.clear();
                        if (personalInfoEntity.images != null && !personalInfoEntity.images.isEmpty()) {
                            uploadImageEntities.addAll(formatIMG());
                        }
                        for (int i = 0; i < selectMediaList.size(); i++) {
                            uploadImageEntities.add(buildUploadImageEntity(selectMediaList.get(i)));

                        }
                    }
                    addAddData();
                    adapter.refresh(uploadImageEntities);
                    break;
                case DGConstant.PERSONAL_HEADER:
                    //头像logo
                    if (data != null) {
                        ArrayList<String> imgPathData = (ArrayList<String>) data.getSerializableExtra("imgs");
                        // Only a non-null first path that differs from the current user photo url
                        // is taken. It goes to userPicUrl for a person or to logo for an
                        // enterprise and is shown at once, but it is sent only on the next save.
                        if (imgPathData != null && imgPathData.size() > 0 && imgPathData.get(0) != null && !imgPathData.get(0).equals(personalInfoEntity.userPicUrl)) {
                            if (identifyType == 0) {
                                personalInfoEntity.userPicUrl = imgPathData.get(0);
                            } else {
                                personalInfoEntity.logo = imgPathData.get(0);
                            }
                            GlideManager.getInstance().loadRoundedCornerHeader(mContext, 4.0f, imgPathData.get(0), ivHeader);
                            try{
                                upLoadHeadList = "";
                                // The header file path is kept for the chat update in
                                // onModifyUserCallBack. A failed cast leaves it as the empty
                                // string set just above.
                                upLoadHeadList = (String) data.getSerializableExtra("headPath");
                            }catch (Exception e){

                            }
                        }
                    }
                    break;
            }
        }
    }


    /**
     * Fetches the personal or company tag tree and opens it under a matching title. Both the tree
     * and the title follow identifyType.
     */
    private void getTags(int i, String title) {
        HttpParams params = new HttpParams();
        String url = Urls.getPersonalTagTree;
        if (identifyType == 1) {
            url = Urls.getCompanyTagTree;
            title = "企业身份";
        }
        final String name = title;
        DGHttpManager.getInstance().post(url, this, params, new RequestCallBack<BaseEntity<List<MatchingTag>>>() {
            @Override
            public void onSuccess(BaseEntity<List<MatchingTag>> response) {
                if (response.status == Status.SUCCESS) {

                    // A null or empty list opens nothing. Existing tags are passed so the tree
                    // opens with them selected.
                    if (response.data != null && !response.data.isEmpty()) {
                        if (personalInfoEntity.tags != null) {
                            MatchingTagTreeActivity.launch(mContext, name, response.data, 1, personalInfoEntity.tags);
                        } else {
                            MatchingTagTreeActivity.launch(mContext, name, response.data, 1);
                        }
                    }

                } else {
                    // When the status is not success, the server's description text is shown.
                    DGToastUtils.showLong(mContext, response.descript);
                }
            }

            @Override
            public void onError(Exception e) {
                DGToastUtils.showLong(mContext, "系统出错请稍后再试");
            }
        });

    }
}
