/*
 * Lets the user create a new enterprise profile or edit an existing one, with the edit mode chosen
 * by whether a company id arrives in the launch extras. In edit mode the presenter loads the
 * record. In create mode the form is prefilled from the locally stored account. Text watchers,
 * validation, area events and the logo upload all write into one shared createEntity. On
 * completion a pending logo is uploaded first, then create mode hands the entity to the company
 * tag tree screen, while edit mode submits it through the presenter. EventBus delivers area
 * choices and the close signal, so registration in initView must be paired with unregistration in
 * onDestroy.
 */
package com.prinetor.textile.dgnewrelease.view.mine.enterprise;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.event.AreaSelectedEvent;
import com.prinetor.textile.dgnewrelease.event.BaseEvent;
import com.prinetor.textile.dgnewrelease.event.EnterPriseEditEvent;
import com.prinetor.textile.dgnewrelease.event.MatchingFinshEvent;
import com.prinetor.textile.dgnewrelease.http.DGHttpManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.model.EnterpriseCreateEntity;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.MatchingTag;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.utils.SimpleTextChangedListener;
import com.prinetor.textile.dgnewrelease.view.area.AreaSelectedActivity;
import com.prinetor.textile.dgnewrelease.view.matching.tree.MatchingTagTreeActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.xiaorenzi.rxpermissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterPriseActivity extends DGBaseActivity<EnterprisePresenter> implements EnterpriseContract.View {

    /**
     * Request code passed to the picture selector's forResult and matched again in
     * onActivityResult to recognise the logo pick.
     */
    private static final int CHOOSE_HEADER = 1;
    @BindView(R.id.ev_address)
    EditText etAddress;
    @BindView(R.id.contact_name)
    EditText etContact;
    @BindView(R.id.enterprise_name)
    EditText etName;
    @BindView(R.id.enterprise_abbreviation)
    EditText etShotName;
    @BindView(R.id.ev_phone)
    EditText evPhone;
    @BindView(R.id.enterprise_logo)
    ImageView ivLogo;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Single accumulator for everything sent to the server or passed on to the tag tree screen. It
     * is replaced wholesale when edit data loads, so values written into it before that point are
     * lost.
     */
    private EnterpriseCreateEntity createEntity = new EnterpriseCreateEntity();

    private RxPermissions rxPermissions;
    /**
     * -1 is the sentinel for create mode; it is kept when no extras arrive, as with
     * launch(Context).
     */
    private int companyId = -1;
    private boolean isEdit;
    private boolean isAuth = false;

    @Override
    protected EnterprisePresenter setPresenter() {
        return new EnterprisePresenter(mContext, this);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_enterprise_layout;
    }

    /**
     * Any id other than -1 switches to edit mode, including 0. For example, launch(ctx, 42, true)
     * gives companyId 42, isEdit true and isAuth true, while the plain launch gives a null bundle
     * and leaves create mode in place.
     */
    @Override
    protected void initParams() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                companyId = bundle.getInt("companyId", -1);
                isAuth = bundle.getBoolean("isAuth");
                isEdit = companyId == -1 ? false : true;
            }
        }
    }

    @Override
    protected void initView() {
        //状态栏透明
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
        mImmersionBar.keyboardEnable(true, 18);

        // fitsSystemWindows(false) lets the layout draw under the status bar, so the bar height is
        // added to the header's top padding. For example, 10px of padding plus a 24px bar becomes
        // 34px.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(), topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());

        rxPermissions = new RxPermissions(this);

        // A placeholder "add" icon stays until a logo is picked or an existing logo is loaded.
        GlideManager.getInstance().load(mContext, R.mipmap.icon_add, ivLogo);

        tvTitle.setText(isEdit ? "编辑企业" : "开通企业");
        // Registration must happen before any area or close event can arrive; onDestroy undoes it.
        EventBus.getDefault().register(this);

        // For an authenticated enterprise the name cannot be changed, although the field is still
        // filled from loaded data.
        if (isAuth) {
            etName.setEnabled(false);
        }
    }

    /**
     * Runs only in create mode, from loadData. The contact name prefers the current identity's
     * name; without an identity it uses userName, or userNick when userName is empty. The phone
     * prefers userLinkMobile over mobileNO. Area codes are copied only when userFullAreaName is
     * non-empty, and each code only when it is non-zero.
     */
    protected void localData() {
        if (AccountUtils.isLogin()) {
            Account account = AccountUtils.getAccountFromLocal();

            IdentityEntity identityEntity = AccountUtils.getAccountFromLocal().currentIdentity;
            String userRealName = account.userName;
            if (identityEntity == null) {
                if (!TextUtils.isEmpty(account.userName)) {
                    userRealName = account.userName;
                } else {
                    userRealName = account.userNick;
                }
            } else {
                userRealName = identityEntity.identifyName;
            }
            String userMobileNO = account.mobileNO;
            if (!TextUtils.isEmpty(account.userLinkMobile)) {
                userMobileNO = account.userLinkMobile;
            }
            if (!TextUtils.isEmpty(userRealName)) {
                etContact.setText(userRealName);
            }

            if (!TextUtils.isEmpty(account.userFullAreaName)) {
                if (account.userProvinceCode != 0) {
                    createEntity.provinceCode = account.userProvinceCode;
                }
                if (account.userCityCode != 0) {
                    createEntity.cityCode = account.userCityCode;
                }
                if (account.userCountyCode != 0) {
                    createEntity.countyCode = account.userCountyCode;
                }
                tvRegion.setText(account.userFullAreaName);
            }
            if (!TextUtils.isEmpty(userMobileNO)) {
                evPhone.setText(userMobileNO);
            }
            if (!TextUtils.isEmpty(account.userAddress)) {
                etAddress.setText(account.userAddress);
            }
        }
    }

    @Override
    public void handlerKeyboard() {
        super.handlerKeyboard();
        setHandlerKeyboard(true);
    }

    /**
     * In edit mode the result arrives asynchronously in onGetEnterpriseInfoCallback. In create
     * mode the form is filled synchronously from the local account.
     */
    @Override
    protected void loadData(boolean refresh) {
        if (isEdit) {
            presenter.getEnterpriseInfo(companyId);
        } else {
            localData();
        }
    }

    @Override
    protected void handEvent() {
        // companyName is kept in sync on every keystroke, trimmed, because checkIntegrityData
        // copies the contact, phone and address fields but not the name.
        etName.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    createEntity.companyName = s.toString().trim();
                }
            }
        });

        // Caps the short name at six characters. Pasting "ABCDEFGH" truncates it to "ABCDEF".
        // setText re-enters this watcher with six characters, so no further cut happens, and the
        // cursor is moved back to the end.
        etShotName.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    if (s.length() > 6) {
                        s = s.subSequence(0, 6);
                        etShotName.setText(s);
                        etShotName.setSelection(s.length());
                    }
                    createEntity.shortName = s.toString().trim();
                }
            }
        });

    }

    @OnClick({R.id.fl_back, R.id.ll_area, R.id.enterprise_complete, R.id.enterprise_logo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.ll_area:
                AreaSelectedActivity.launch(mContext);
                break;
            // Validation runs first. A locally picked logo must be uploaded before anything else,
            // and the flow resumes in uploadSuccess. Without one, create mode goes straight to the
            // tag tree and edit mode submits directly. Create mode does not submit from this
            // screen.
            case R.id.enterprise_complete:
                if (checkIntegrityData()) {
                    if (!TextUtils.isEmpty(createEntity.localLogo)) {
                        List<File> files = new ArrayList<>();
                        files.add(new File(createEntity.localLogo));
                        //调用上传图片
                        presenter.uploadImages(files);
                    } else {
                        if (!isEdit) {
                            getTags(1, "企业领域");
                        } else {
                            presenter.editEnterprise(createEntity);
                        }
                    }
                }
                break;
            case R.id.enterprise_logo:
                // Camera permission is required before the gallery opens. The picker allows a
                // single compressed image with a fixed-ratio crop under a circular dim layer, and
                // returns through onActivityResult with CHOOSE_HEADER.
                rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    PictureSelector.create(EnterPriseActivity.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .imageSpanCount(3)
                                            .theme(R.style.picture_style)
                                            .compress(true)
                                            .enableCrop(true)
                                            .showCropGrid(false)
                                            .showCropFrame(false)
                                            .freeStyleCropEnabled(false)
                                            .circleDimmedLayer(true)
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
        }
    }

    /**
     * A type of 1 selects the company tag tree URL; any other value falls back to the personal
     * tree. The request carries empty params. A successful but empty list launches nothing, and a
     * non-success status shows the server's descript text.
     */
    private void getTags(int type, String title) {
        HttpParams params = new HttpParams();
        String tagTreeUrl = Urls.getPersonalTagTree;
        if (type == 1) {
            tagTreeUrl = Urls.getCompanyTagTree;
        }
        DGHttpManager.getInstance().post(
                tagTreeUrl,
                EnterPriseActivity.this,
                params,
                new RequestCallBack<BaseEntity<List<MatchingTag>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<MatchingTag>> response) {
                        if (response.status == Status.SUCCESS) {
                            if (response.data != null && !response.data.isEmpty()) {
                                MatchingTagTreeActivity.launch(mContext, title, response.data, isEdit, createEntity);
                            }
                        } else {
                            DGToastUtils.showLong(mContext, response.descript);
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        DGToastUtils.showLong(mContext, "系统出错请稍后再试");
                    }
                }
        );
    }

    /**
     * Runs on the main thread. An area event overwrites only the levels it carries, so a code from
     * an earlier choice survives for any level left null. With only a province and a city set, the
     * label reads "Province City " with a trailing space.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBusEvent(final BaseEvent event) {
        if (event instanceof AreaSelectedEvent) {
            AreaSelectedEvent areaSelectedEvent = (AreaSelectedEvent) event;
            StringBuilder sb = new StringBuilder();
            if (areaSelectedEvent.provice != null) {
                createEntity.provinceCode = areaSelectedEvent.provice.code;
                sb.append(areaSelectedEvent.provice.fullName + " ");
            }
            if (areaSelectedEvent.city != null) {
                createEntity.cityCode = areaSelectedEvent.city.code;
                sb.append(areaSelectedEvent.city.fullName + " ");
            }
            if (areaSelectedEvent.area != null) {
                createEntity.countyCode = areaSelectedEvent.area.code;
                sb.append(areaSelectedEvent.area.fullName);
            }
            tvRegion.setText(sb.toString());
        } else if (event instanceof MatchingFinshEvent || event instanceof EnterPriseEditEvent) {
            //不用isEdit区分，直接关闭这个页面就好了
            onBackPressed();
        }

    }

    /**
     * Checks the fields in order: region, name, short name, contact, phone, address. The first
     * failure shows a toast and returns false. Contact, phone and address are copied into
     * createEntity as each one passes, so a failure at the phone check leaves contactUserName
     * already updated. Short name is only checked for emptiness here, because the six-character
     * cap comes from its watcher.
     */
    private boolean checkIntegrityData() {

        if (tvRegion.getText() == null
                || TextUtils.isEmpty(tvRegion.getText().toString())) {
            DGToastUtils.showLong(mContext, "请选择所在区域");
            return false;
        }
        if (TextUtils.isEmpty(etName.getText())) {
            DGToastUtils.showLong(mContext, "请输入企业名称");
            return false;
        }

        if (etShotName.getText() == null
                || TextUtils.isEmpty(etShotName.getText().toString())) {
            DGToastUtils.showLong(mContext, "请输入企业简称（2到6个字）");
            return false;
        }

        if (etContact.getText() == null
                || TextUtils.isEmpty(etContact.getText().toString())) {
            DGToastUtils.showLong(mContext, "请输入联系人");
            return false;
        }

        createEntity.contactUserName = etContact.getText().toString();


        if (evPhone.getText() == null
                || TextUtils.isEmpty(evPhone.getText().toString())) {
            DGToastUtils.showLong(mContext, "请输入11位手机号码");
            return false;
        } else if (evPhone.getText().toString().length() < 11) {
            DGToastUtils.showLong(mContext, "请输入11位手机号码");
            return false;
        }
        createEntity.mobileNo = evPhone.getText().toString();


        if (etAddress.getText() == null
                || TextUtils.isEmpty(etAddress.getText().toString())) {
            DGToastUtils.showLong(mContext, "请输入详细地址");
            return false;
        }

        createEntity.detailAddress = etAddress.getText().toString();
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the first selected item is used. Its cropped path becomes the pending localLogo, which
     * the complete button later uploads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == CHOOSE_HEADER) {

            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && !selectList.isEmpty()) {
                createEntity.localLogo = selectList.get(0).getCutPath();
                GlideManager.getInstance().loadCircle(mContext, createEntity.localLogo, ivLogo);
            }
        }
    }

    public static void launch(Context mContext) {
        mContext.startActivity(new Intent(mContext, EnterPriseActivity.class));
    }

    /**
     * custId becomes companyId, so any value other than -1 opens the screen in edit mode.
     */
    public static void launch(Context mContext, int custId, boolean isAuth) {
        Intent intent = new Intent(mContext, EnterPriseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("companyId", custId);
        bundle.putBoolean("isAuth", isAuth);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Posts EnterPriseEditEvent so that EventBus subscribers learn the save succeeded, then closes
     * this screen.
     */
    @Override
    public void onSuccsee(EnterpriseCreateEntity enterpriseCreateEntity) {
        EnterPriseEditEvent event = new EnterPriseEditEvent();
        EventBus.getDefault().post(event);
        onBackPressed();
    }

    @Override
    public void onFailure(String message) {
        DGToastUtils.showShort(mContext, message);
    }

    @Override
    public void onException(Exception e) {
        DGToastUtils.showShort(mContext, "服务器异常!");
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
     * localLogo is cleared so a later completion does not upload the same image again, and the
     * server URL becomes the logo. The flow then continues exactly as the complete button would
     * without a local logo. An empty or null list stops the flow silently.
     */
    @Override
    public void uploadSuccess(List<UploadImageEntity> uploadImageEntities) {
        if (uploadImageEntities != null && !uploadImageEntities.isEmpty()) {
            createEntity.localLogo = "";
            createEntity.logo = uploadImageEntities.get(0).url;
            if (!isEdit) {
                getTags(1, "企业领域");
            } else {
                presenter.editEnterprise(createEntity);
            }
        }
    }

    /**
     * The loaded object replaces createEntity, so the codes and logo it carries are what later
     * gets submitted. Setting the name and short-name text fires their watchers, which write the
     * trimmed values back into this new entity and cap the short name at six characters.
     */
    @Override
    public void onGetEnterpriseInfoCallback(EnterpriseCreateEntity enterpriseCreateEntity) {
        if (enterpriseCreateEntity != null) {
            createEntity = enterpriseCreateEntity;
            etName.setText(createEntity.companyName);
            etShotName.setText(createEntity.shortName);
            tvRegion.setText(createEntity.areaName);
            etContact.setText(createEntity.contactUserName);
            evPhone.setText(createEntity.mobileNo);
            etAddress.setText(createEntity.detailAddress);
            if (!TextUtils.isEmpty(createEntity.logo)) {
                GlideManager.getInstance().loadCompanyCircle(mContext, createEntity.logo, ivLogo);
            } else {
                GlideManager.getInstance().load(mContext, R.mipmap.icon_add, ivLogo);
            }
        }
    }
}
