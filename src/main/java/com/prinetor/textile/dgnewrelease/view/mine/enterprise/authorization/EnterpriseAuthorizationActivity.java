/*
 * Lets the user attach an enterprise authorization letter image, save the certification data and
 * download a blank template. The certification entity comes from the launch intent or starts
 * empty, and fills in as the user works: picking a gallery image stores its compressed local path,
 * and pressing complete either uploads that file first or saves straight away. After an upload,
 * the server URL is written to certificateBook and then the entity is saved. A successful save
 * posts AuthorizationFinshEvent on the default EventBus and closes the screen; a failed save
 * closes it too.
 */
package com.prinetor.textile.dgnewrelease.view.mine.enterprise.authorization;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.event.AuthorizationFinshEvent;
import com.prinetor.textile.dgnewrelease.model.Address;
import com.prinetor.textile.dgnewrelease.model.EnterpriseCertificationEntity;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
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

public class EnterpriseAuthorizationActivity extends DGBaseActivity<EnterpriseAuthorizationPresenter> implements EnterpriseAuthorizationContract.View {

    private static final int CHOOSE_HEADER = 1;//选择照片的requestCode

    @BindView(R.id.iv_authorization)
    ImageView ivAuthorization;
    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;

    private RxPermissions rxPermissions;

    /**
     * Shared by the picker, the validation and the upload steps; holds the local image path and,
     * after upload, the remote URL.
     */
    private EnterpriseCertificationEntity certificationEntity;

    /**
     * The entity travels as a Parcelable under the key "certificationEntity", which initParams
     * reads back with the same key.
     */
    public static void launch(Context context, EnterpriseCertificationEntity entity) {
        Intent intent = new Intent(context, EnterpriseAuthorizationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("certificationEntity", entity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_enterprise_authorization_layout;
    }

    @Override
    protected void initParams() {
        if (null != getIntent()) {
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                certificationEntity = bundle.getParcelable("certificationEntity");
            }

            // Falls back to an empty entity so the click handler and onActivityResult can write
            // fields without null checks.
            if (certificationEntity == null) {
                certificationEntity = new EnterpriseCertificationEntity();
            }
        }
    }

    @Override
    protected EnterpriseAuthorizationPresenter setPresenter() {
        return new EnterpriseAuthorizationPresenter(mContext, this);
    }

    @Override
    protected void initView() {
        // With fitsSystemWindows off the layout draws under the status bar, so dark icons are
        // chosen, and the keyboard flags keep it hidden on entry and resize the window when it
        // opens.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
        // Adds the status bar height to the existing top padding so the header sits below the bar;
        // for example 16px padding with a 24px bar gives 40px.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(), topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());

        rxPermissions = new RxPermissions(this);

        // Shows the add icon until an image is picked.
        GlideManager.getInstance().load(mContext, R.mipmap.icon_add, ivAuthorization);

    }

    @OnClick({R.id.fl_back, R.id.tv_download_template, R.id.iv_authorization, R.id.enterprise_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.tv_download_template://下载企业授权书
                presenter.getCertificationBookModelAddress();
                break;
            case R.id.iv_authorization:
                // Storage permission is requested before the gallery opens. If it is denied, only a
                // toast is shown.
                rxPermissions
                        .request(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {

                                    // Opens a three-column gallery in single-select mode with
                                    // compression on, so the result carries a compressed path; it
                                    // comes back in onActivityResult under CHOOSE_HEADER.
                                    PictureSelector.create(EnterpriseAuthorizationActivity.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .imageSpanCount(3)
                                            .theme(R.style.picture_style)
                                            .freeStyleCropEnabled(false)
                                            .compress(true)
                                            .previewImage(false)
                                            .previewVideo(false)
                                            .selectionMode(PictureConfig.SINGLE)
                                            .forResult(CHOOSE_HEADER);
                                } else {
                                    DGToastUtils.showLong(mContext, "请去设置打开app的存储权限！");
                                }
                            }
                        });
                break;
            case R.id.enterprise_complete:
                // Nothing happens unless verifyData passes; then a picked image is uploaded first
                // and the save continues from uploadSuccess, otherwise the entity is saved as it
                // is.
                if (presenter.verifyData(certificationEntity)) {
                    if (!TextUtils.isEmpty(certificationEntity.localCertificateBook)) {
                        final List<File> fileList = new ArrayList<>();
                        fileList.add(new File(certificationEntity.localCertificateBook));
                        presenter.uploadImages(fileList);
                    } else {
                        presenter.saveEnterpriseCertificationInfo(certificationEntity);
                    }
                }
                break;
        }
    }

    @Override
    public void uploadSuccess(List<UploadImageEntity> list) {
        // A null or empty list leaves certificateBook unchanged and nothing is saved; only the
        // first item's URL is used, since one file is sent.
        if (null != list && !list.isEmpty()) {
            UploadImageEntity entity = list.get(0);
            certificationEntity.certificateBook = entity.url;
            presenter.saveEnterpriseCertificationInfo(certificationEntity);
        }
    }

    @Override
    public void downloadSuccess(String destFileDir) {
        // Asks the media scanner to index the downloaded file so it shows up in the system
        // gallery, as the toast tells the user.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(destFileDir));
        intent.setData(uri);
        sendBroadcast(intent);
        DGToastUtils.showLong(mContext, "企业授权书模板下载成功！请查看系统相册");
    }

    @Override
    public void onSavedSuccess() {
        DGToastUtils.showLong(mContext, "企业认证信息保存成功！");
        // The event is posted before the screen closes, so subscribers learn of the save while
        // this activity is still finishing.
        AuthorizationFinshEvent event = new AuthorizationFinshEvent();
        EventBus.getDefault().post(event);
        onBackPressed();
    }

    @Override
    public void onSavedFail() {
        onBackPressed();
    }

    @Override
    public void onGetCertificationBookModel(Address address) {
        // An empty template address stops the download and shows a toast instead.
        if (!TextUtils.isEmpty(address.address)) {
            presenter.downloadTemplete(address.address);
        } else {
            DGToastUtils.showLong(mContext, "企业授权书模版地址为空！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for the picker request is handled; a cancelled pick keeps the
        // previous image and path.
        if (resultCode == RESULT_OK && requestCode == CHOOSE_HEADER) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (null != selectList && !selectList.isEmpty()) {
                LocalMedia media = selectList.get(0);
                // Overwrites any earlier pick, so only the latest image is uploaded on complete.
                certificationEntity.localCertificateBook = media.getCompressPath();

                GlideManager.getInstance().loadRoundedCorner(mContext, 10, certificationEntity.localCertificateBook, ivAuthorization);
            }
        }
    }

    @Override
    public void showLoading() {
        // Called through the View contract to show the loading overlay that is part of this
        // layout.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }
}
