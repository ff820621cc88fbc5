/*
 * Collects enterprise certification details for the current company, either typed into seven text
 * fields or filled in by recognising a photo of the business license. Every edit, recognition
 * result and upload writes into a single EnterpriseCertificationEntity. Save sends that entity to
 * the authorization screen, after uploading the license photo first when a new one was picked.
 * Picking a photo requires camera permission; the image goes through the picture selector and
 * comes back in onActivityResult. It is then decoded, Base64-encoded and given to the presenter
 * for recognition. The activity closes itself when an AuthorizationFinshEvent arrives on the
 * EventBus.
 */
package com.prinetor.textile.dgnewrelease.view.mine.enterprise.certification;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.event.AuthorizationFinshEvent;
import com.prinetor.textile.dgnewrelease.event.BaseEvent;
import com.prinetor.textile.dgnewrelease.model.AliyunBusinessResult;
import com.prinetor.textile.dgnewrelease.model.EnterpriseCertificationEntity;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.utils.SimpleTextChangedListener;
import com.prinetor.textile.dgnewrelease.view.mine.enterprise.authorization.EnterpriseAuthorizationActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.xiaorenzi.rxpermissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterPriseCertificationActivity extends DGBaseActivity<EnterpriseCertificationPresenter>
        implements EnterpriseCertificationContract.View {

    /**
     * Request code passed to the picture selector and matched in onActivityResult.
     */
    private static final int CHOOSE_HEADER = 0x01;
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.enterprise_name)
    EditText etName;
    @BindView(R.id.enterprise_credit_code)
    EditText etCreditCode;
    @BindView(R.id.enterprise_address)
    EditText etAddress;
    @BindView(R.id.enterprise_legal_person)
    EditText etLegalPerson;
    @BindView(R.id.enterprise_type)
    EditText etEnterpriseType;
    @BindView(R.id.enterprise_registered_capital)
    EditText etRegisteredCapital;
    @BindView(R.id.enterprise_scop_business)
    EditText etScopBusiness;
    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.iv_business_license)
    ImageView ivBusinessLicense;
    @BindView(R.id.tv_camera)
    TextView tvCamera;

    /**
     * Single shared state for the screen: text watchers, recognition results and the upload result
     * all write into it, and it is what gets validated and passed to the authorization screen.
     */
    private EnterpriseCertificationEntity certificationEntity = new EnterpriseCertificationEntity();
    private RxPermissions rxPermissions;

    /**
     * The extra keys used here must match the ones read back in initParams.
     */
    public static void launch(Context mContext, int companyId, String certificateBook) {
        Intent startIntent = new Intent(mContext, EnterPriseCertificationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("companyId", companyId);
        bundle.putString("certificateBook", certificateBook);
        startIntent.putExtras(bundle);
        mContext.startActivity(startIntent);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_enterprise_certification_layout;
    }

    @Override
    protected void initParams() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // getInt yields 0 when the key is absent, so a missing id becomes company 0 rather
                // than an error.
                certificationEntity.companyId = bundle.getInt("companyId");
                certificationEntity.certificateBookTemplate = bundle.getString("certificateBook");
            }
        }
    }

    @Override
    protected EnterpriseCertificationPresenter setPresenter() {
        return new EnterpriseCertificationPresenter(mContext, this);
    }

    @Override
    protected void initView() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
        // Because fitsSystemWindows is off, content draws under the status bar; the header keeps
        // its own top padding and adds the bar height. Example: padding 12 with a 63 pixel status
        // bar becomes 75.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
                topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());

        // Registered here and unregistered in onDestroy; without that pairing the bus would keep
        // delivering to, and referencing, a destroyed activity.
        EventBus.getDefault().register(this);
        // Created during initView, before any click can reach the camera branch that uses it.
        rxPermissions = new RxPermissions(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DGToastUtils.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus Handle Function
     *
     * @param baseEvent EventBus dispatch object events
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBusEvent(BaseEvent baseEvent) {
        // Other BaseEvent types are ignored; only this event closes the screen, so finishing the
        // authorization step also leaves this one.
        if (baseEvent instanceof AuthorizationFinshEvent) {
            onBackPressed();
        }
    }

    @Override
    protected void handEvent() {
        // A clickable overlay consumes taps, so while the loading view is visible clicks cannot
        // reach the form underneath.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Each watcher copies the trimmed text into its entity field on every change, so the
        // entity always mirrors the fields. Calling setText from the recognition result also fires
        // these watchers.
        etName.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s != null) {
                    certificationEntity.companyName = s.toString().trim();
                }
            }
        });
        etCreditCode.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s != null) {
                    certificationEntity.creditNumber = s.toString().trim();
                }
            }
        });
        etAddress.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s != null) {
                    certificationEntity.registeredAddress = s.toString().trim();
                }
            }
        });
        etLegalPerson.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s != null) {
                    certificationEntity.legalRepresentative = s.toString().trim();
                }
            }
        });
        etEnterpriseType.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s != null) {
                    certificationEntity.companyType = s.toString().trim();
                }
            }
        });
        etRegisteredCapital.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s != null) {
                    certificationEntity.registeredCaptital = s.toString().trim();
                }
            }
        });
        etScopBusiness.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s != null) {
                    certificationEntity.scopBusiness = s.toString().trim();
                }
            }
        });
    }

    @OnClick({R.id.fl_back, R.id.tv_camera, R.id.enterprise_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.tv_camera:
                // The gallery opens only after camera permission is granted; it allows a single
                // compressed image, and the result returns to onActivityResult under
                // CHOOSE_HEADER.
                rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            //上传证件照片
                            PictureSelector.create(EnterPriseCertificationActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageSpanCount(3)
                                    .theme(R.style.picture_style)
                                    .compress(true)
                                    .freeStyleCropEnabled(false)
                                    .previewImage(false)
                                    .previewVideo(false)
                                    .selectionMode(PictureConfig.SINGLE)
                                    .forResult(CHOOSE_HEADER);
                        } else {
                            DGToastUtils.showLong(mContext, "请去设置打开app的拍照权限！");
                        }
                    }
                });
                break;
            case R.id.enterprise_save:
                // When a new local photo exists it is uploaded first, and uploadSuccess opens the
                // next screen. Otherwise the entity is sent on as it is, keeping any previously
                // uploaded picture URL.
                if (presenter.verifyData(certificationEntity)) {
                    if (!TextUtils.isEmpty(certificationEntity.localIdPicture)) {
                        List<File> files = new ArrayList<>();
                        files.add(new File(certificationEntity.localIdPicture));
                        presenter.uploadImages(files);
                    } else {
                        EnterpriseAuthorizationActivity.launch(mContext, certificationEntity);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSE_HEADER) {
                // Loading is hidden in this method only when no image came back or decoding fails;
                // on the recognition path it stays visible here.
                showLoading();
                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                if (localMediaList != null && !localMediaList.isEmpty()) {
                    // The compressed path is used because the selector was opened with
                    // compress(true).
                    certificationEntity.localIdPicture = localMediaList.get(0).getCompressPath();
                    GlideManager.getInstance().load(mContext, certificationEntity.localIdPicture, ivBusinessLicense);

                    // Decoding confirms the file is a readable image. On failure the local path is
                    // cleared, so save will not try to upload it.
                    Bitmap bitmap = BitmapFactory.decodeFile(certificationEntity.localIdPicture);
                    if (bitmap == null) {
                        certificationEntity.localIdPicture = null;
                        hideLoading();
                        return;
                    }
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument of 100 has no effect.
                    // Base64.DEFAULT inserts line breaks into the encoded text that goes to
                    // recognition.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                    String imageBase = Base64.encodeToString(output.toByteArray(), Base64.DEFAULT);

                    presenter.ocrBusiness(imageBase);
                } else {
                    hideLoading();
                }
            }
        }
    }

    /**
     * Setting a field also fires its watcher, which stores the trimmed text. Example: a recognised
     * name " X " is first stored untrimmed, then setText makes the watcher store "X". The
     * credit-code line passes reg_num directly, but an empty value is skipped either way, so it
     * behaves like the others.
     */
    @Override
    public void orcBusinessSucess(AliyunBusinessResult body) {
        // Entity fields take the OCR values only when non-empty; otherwise they keep their current
        // values. An edit text is updated only when its value is non-empty.
        if (body != null && body.success) {
            certificationEntity.companyName = TextUtils.isEmpty(body.name) ? certificationEntity.companyName : body.name;
            setTextViewText(etName, certificationEntity.companyName);
            certificationEntity.creditNumber = TextUtils.isEmpty(body.reg_num) ? certificationEntity.creditNumber : body.reg_num;
            setTextViewText(etCreditCode, body.reg_num);
            certificationEntity.registeredAddress = TextUtils.isEmpty(body.address) ? certificationEntity.registeredAddress : body.address;
            setTextViewText(etAddress, certificationEntity.registeredAddress);
            certificationEntity.companyType = TextUtils.isEmpty(body.type) ? certificationEntity.companyType : body.type;
            setTextViewText(etEnterpriseType, certificationEntity.companyType);

            certificationEntity.legalRepresentative = TextUtils.isEmpty(body.person) ? certificationEntity.legalRepresentative : body.person;
            setTextViewText(etLegalPerson, certificationEntity.legalRepresentative);
            certificationEntity.registeredCaptital = TextUtils.isEmpty(body.capital) ? certificationEntity.registeredCaptital : body.capital;
            setTextViewText(etRegisteredCapital, certificationEntity.registeredCaptital);
            certificationEntity.scopBusiness = TextUtils.isEmpty(body.business) ? certificationEntity.scopBusiness : body.business;
            setTextViewText(etScopBusiness, certificationEntity.scopBusiness);
        } else {
            // Reached when the body is null or reports success as false; the fields keep whatever
            // the user had typed.
            DGToastUtils.showShort(mContext, "营业执照自动识别失败");
        }
    }

    @Override
    public void orcBusinessFailure(String message) {
        DGToastUtils.showLong(mContext, message);
    }

    @Override
    public void uploadSuccess(List<UploadImageEntity> data) {
        if(data != null && !data.isEmpty()) {
            certificationEntity.localIdPicture = null;
            certificationEntity.idPicture = data.get(0).url;
            EnterpriseAuthorizationActivity.launch(mContext, certificationEntity);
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
     * Empty values are skipped so that blank recognition results never wipe text the user already
     * entered.
     */
    private void setTextViewText(TextView textView, String str) {
        if (!TextUtils.isEmpty(str)) {
            textView.setText(str);
        }
    }
}
