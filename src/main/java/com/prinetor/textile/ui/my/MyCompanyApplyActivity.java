/*
 * Company certification form. initData starts three server loads of the stored application:
 * getApplyInfo locks and shows a certified or pending one, and getApplyInfoBeFail prefills any
 * other for resubmission. The user fills the text fields, picks a founding date and a
 * province/city/area region, and uploads a licence photo from the image's context menu. Submit
 * checks the fields in a fixed order, then posts everything through authUser once a confirmation
 * dialog is accepted. The fields fileId1 and imgurl are set by the loaders or by uploadPhoto and
 * cleared by the delete icon. The province, city and area codes come from the region picker or
 * from getApplyInfoBeFail and are sent by authUser.
 */
package com.prinetor.textile.ui.my;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.AreaUtils;
import com.prinetor.textile.common.utils.DateUtils;
import com.prinetor.textile.common.utils.ImageUtil;
import com.prinetor.textile.common.utils.ImgUtils;
import com.prinetor.textile.common.utils.PhoneUtils;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.Apply;
import com.prinetor.textile.model.Area;
import com.prinetor.textile.model.FileModel;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.UploadFileRes;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MyCompanyApplyActivity extends BaseFragmentActivity {


    private Button btnSubmit;
    private EditText etApplyName;
    private EditText etApplyCreditNum;
    private EditText etApplyDeadline;
    private TextView etComapplyCreateData;
    private EditText etComapplyCreateArea;
    private RelativeLayout rl_company_address;
    private EditText etContactName;
    private EditText etCompanyPhone;
    private TextView etPeoplePhone;
    /**
     * Server id of the uploaded licence image; while empty, submit stops at the licence check.
     */
    private String fileId1;
    private ImageView iv_yyzz;
    private ImageView iv_del;
    private TextView tv_comapply_create_area;
    /**
     * Holds whichever loader response arrived last, since each loader overwrites it.
     */
    private Apply apply;
    private AreaUtils areaUtils;
    /**
     * Numeric region codes sent by authUser; they stay 0 until the picker or getApplyInfoBeFail
     * sets them.
     */
    private int province,city,area;

    @Override
    protected int getContentViewId() {
        return R.layout.act_mycompany_apply;
    }

    @Override
    protected void initView() {
        btnSubmit = (Button) bind(R.id.btn_submit);
        etApplyName = (EditText) bind(R.id.et_apply_name);
        etApplyCreditNum = (EditText) bind(R.id.et_apply_credit_num);
        etApplyDeadline = (EditText) bind(R.id.et_apply_deadline);
        etComapplyCreateData = (TextView) bind(R.id.et_comapply_create_data);
        etContactName = (EditText) bind(R.id.et_contact_name);
        etCompanyPhone = (EditText) bind(R.id.et_company_phone);
        etPeoplePhone = (TextView) bind(R.id.et_people_phone);
        tv_comapply_create_area = (TextView) bind(R.id.tv_comapply_create_area);
        etComapplyCreateArea = (EditText) bind(R.id.et_comapply_create_area);
        rl_company_address = (RelativeLayout) bind(R.id.rl_company_address);
        iv_yyzz = (ImageView) bind(R.id.iv_yyzz);
        iv_del = (ImageView) bind(R.id.iv_del);
        // A long press on the licence image opens the photo menu, while a short click goes to the
        // preview branch of onClick.
        registerForContextMenu(iv_yyzz);

    }

    @Override
    protected void initData() {
        // Prefills the mobile number from the stored login; a loader that fills the form later
        // replaces it with the application's own number.
        etPeoplePhone.setText(new Login().get().getTel());
        btnSubmit.setText("待审核");
        getApplyInfo();
        btnSubmit.setText("已认证");
        getApplyInfo();
        btnSubmit.setText("重新提交");
        // All three loaders query the same endpoint asynchronously. The stored application's
        // authStatus picks the one that fills the form, so the order of the responses does not
        // matter: getApplyInfo labels a certified (2) or submitted and awaiting review (3) one,
        // and any other keeps the last label set above.
        getApplyInfoBeFail();

        // The area picker is prepared here so that the region row's click can call show on it.
        areaUtils=new AreaUtils();
        areaUtils.initData(this);
    }

    @Override
    protected void initEvent() {
        btnSubmit.setOnClickListener(this);
        etComapplyCreateData.setOnClickListener(this);
        rl_company_address.setOnClickListener(this);
        iv_yyzz.setOnClickListener(this);
        iv_del.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The checks run top to bottom and stop at the first failure, so only one toast appears
        // per tap.
        if (v == btnSubmit) {
            if (TextUtils.isEmpty(etApplyName.getText().toString())) {
                showToast("公司名称不能为空");
                return;
            }
            if (TextUtils.isEmpty(etApplyCreditNum.getText().toString())) {
                showToast("统一社会信用号不能为空");
                return;
            }
            // Only the length is tested: a 17-character entry is rejected and an 18-character one
            // passes, whatever its characters.
            if (etApplyCreditNum.getText().toString().length()!=18) {
                showToast("统一社会信用号为18位数字");
                return;
            }
            if (TextUtils.isEmpty(etApplyDeadline.getText().toString())) {
                showToast("营业期限不能为空");
                return;
            }

            if (TextUtils.isEmpty(etComapplyCreateData.getText().toString())) {
                showToast("成立日期不能为空");
                return;
            }
            if (TextUtils.isEmpty(etComapplyCreateArea.getText().toString())) {
                showToast("实际经营地址不能为空");
                return;
            }
            if (TextUtils.isEmpty(tv_comapply_create_area.getText().toString())) {
                showToast("请选择经营地址");
                return;
            }
            if (TextUtils.isEmpty(etContactName.getText().toString())) {
                showToast("联系人不能为空");
                return;
            }
            if (TextUtils.isEmpty(etCompanyPhone.getText().toString())) {
                showToast("联系人固定电话不能为空");
                return;
            }
            // Unlike the fields above, the mobile number must pass PhoneUtils.is, so an empty or
            // malformed value stops submission.
            if (!PhoneUtils.is(etPeoplePhone.getText().toString())) {
                showToast("手机号格式不对");
                return;
            }
            if (TextUtils.isEmpty(fileId1)) {
                showToast("请上传营业执照");
                return;
            }

            // authUser runs only from the dialog's suc callback; dismissing the dialog sends
            // nothing.
            showDialog(this, "提示", "点击确认提交您的认证信息,我们将于3日内审核您的账号,请耐心等待!谢谢!", new CallBack() {
                @Override
                public void suc(Object obj) {
                    authUser();
                }
            });

        } else if (v == etComapplyCreateData) {
            DateUtils.onYearMonthDayPicker(this, new CallBack() {
                @Override
                public void suc(Object obj) {
                    etComapplyCreateData.setText(obj.toString());
                }
            });

        } else if (v == etApplyDeadline) {
            DateUtils.onYearMonthDayPicker(this, new CallBack() {
                @Override
                public void suc(Object obj) {
                    etApplyDeadline.setText(obj.toString());
                }
            });
        }else if (v == rl_company_address) {
            areaUtils.show(new CallBack() {
                @Override
                public void suc(Object obj) {
                    //选择完成
                    areaUtils.hide();
                    // The picker's result is a map keyed "province", "city" and "area"; the names
                    // build the label and the codes are stored.
                    Map<String, Area> map= (Map<String, Area>) obj;
                    Area provinceArea = map.get("province");
                    Area cityArea = map.get("city");
                    Area countyArea = map.get("area");

                    /**
                     * 地址显示和回调结果
                     */

                    tv_comapply_create_area.setText(provinceArea.getName() + " " + cityArea.getName() + " " + countyArea.getName());
                    // Codes are parsed as decimal ints, e.g. "440300" becomes 440300; a
                    // non-numeric code would throw NumberFormatException.
                    province = Integer.parseInt(provinceArea.getCode());
                    city = Integer.parseInt(cityArea.getCode());
                    area= Integer.parseInt(countyArea.getCode());

                }
            });

        }else if (v == iv_yyzz) {
            // With no uploaded or restored image URL, a tap on the image does nothing.
            if (TextUtils.isEmpty(imgurl)) {
                return;
            }
            List<LocalMedia> imagePic = new ArrayList<>();
            LocalMedia localImg = new LocalMedia();
            localImg.setPath(imgurl);
            imagePic.add(localImg);
            // Previews the server URL that imgurl currently holds; nothing opens while it is empty.
            PictureSelector.create(this).externalPicturePreview(0, "/custom_file", imagePic);

        }else if (v == iv_del) {
            // Clearing both values means a new upload is needed before submit passes the licence
            // check, and the preview stays closed meanwhile.
            fileId1="";
            imgurl="";
            // Puts back the add-image placeholder so the slot looks empty again.
            iv_yyzz.setImageBitmap(ImageUtil.readBitMap(this, R.mipmap.sy_add_img));
            iv_del.setVisibility(View.GONE);

        }
    }

    /**
     * Unlike getApplyInfo, this leaves the fields editable and also restores the region codes, so
     * a resubmission carries the stored region. It fills only an application that is neither
     * certified (authStatus 2) nor awaiting review (3).
     */
    private void getApplyInfoBeFail() {
        HttpParams params = new HttpParams();
        params.put("loginId", AccountUtils.getAccountFromLocal().uid);
        params.put("token", AccountUtils.getAccountFromLocal().token);
        J.http().post(Urls.COMOANYFINDAUTHINFOBUID, ctx, params
                , new HttpCallback<Respond<Apply>>(ctx, true, true) {
                    @Override
                    public void success(Respond<Apply> respond, Call call, Response response, boolean isFromCache) {

                        apply = respond.getData();
                        // A null data field means the account has no stored application; a
                        // certified or pending one is left to getApplyInfo.
                        if (apply == null || apply.getAuthStatus() == 2 || apply.getAuthStatus() == 3) {
                            return;
                        }
                        etApplyName.setText(apply.getCompanyName());
                        etApplyCreditNum.setText(apply.getCreditNumber());
                        etApplyDeadline.setText(apply.getBusinessTerm());
                        etComapplyCreateData.setText(apply.getFoundYear());
                        etComapplyCreateArea.setText(apply.getCompanyAdd());
                        etContactName.setText(apply.getLinker());
                        etCompanyPhone.setText(apply.getTelNum());
                        etPeoplePhone.setText(apply.getTel());
                        tv_comapply_create_area.setText(apply.getProvinceName()+" "+apply.getCityName()+" "+apply.getAreaName());
                        province=apply.getProvince();
                        city=apply.getCity();
                        area=apply.getArea();
                        // Restoring the image URL and file id lets a resubmission pass the licence
                        // check without uploading again.
                        J.image().load(ctx, apply.getIdFrontPictureUrl(), iv_yyzz);
                        imgurl=apply.getIdFrontPictureUrl();
                        fileId1=apply.getId_front_picture();
                        iv_del.setVisibility(View.VISIBLE);

                    }

                });
    }

    /**
     * Fills the form from a stored application, locks every text field and labels the button by
     * its status. It returns early when the server has no record or the application is neither
     * certified (authStatus 2) nor awaiting review (3), which getApplyInfoBeFail fills, and does
     * not restore the region codes.
     */
    private void getApplyInfo() {
        HttpParams params = new HttpParams();
        params.put("loginId", AccountUtils.getAccountFromLocal().uid);
        params.put("token", AccountUtils.getAccountFromLocal().token);
        J.http().post(Urls.COMOANYFINDAUTHINFOBUID, ctx, params
                , new HttpCallback<Respond<Apply>>(ctx, true, true) {
                    @Override
                    public void success(Respond<Apply> respond, Call call, Response response, boolean isFromCache) {

                        apply = respond.getData();
                        // Any status other than 2 or 3 returns here without touching the form or
                        // the button label.
                        if (apply == null || (apply.getAuthStatus() != 2 && apply.getAuthStatus() != 3)) {
                            return;
                        }
                        // Status 2 shows the certified label and 3 the awaiting-review label.
                        btnSubmit.setText(apply.getAuthStatus() == 2 ? "已认证" : "待审核");
                        etApplyName.setText(apply.getCompanyName());

                        // Disabling the fields leaves a certified or pending application read-only
                        // on this screen.
                        etApplyName.setEnabled(false);
                        etApplyCreditNum.setEnabled(false);
                        etApplyDeadline.setEnabled(false);
                        etComapplyCreateData.setEnabled(false);
                        etComapplyCreateArea.setEnabled(false);
                        etContactName.setEnabled(false);
                        etCompanyPhone.setEnabled(false);
                        etPeoplePhone.setEnabled(false);
                        tv_comapply_create_area.setEnabled(false);

                        etApplyCreditNum.setText(apply.getCreditNumber());
                        etApplyDeadline.setText(apply.getBusinessTerm());
                        etComapplyCreateData.setText(apply.getFoundYear());
                        etComapplyCreateArea.setText(apply.getCompanyAdd());
                        etContactName.setText(apply.getLinker());
                        etCompanyPhone.setText(apply.getTelNum());
                        etPeoplePhone.setText(apply.getTel());
                        J.image().load(ctx, apply.getIdFrontPictureUrl(), iv_yyzz);
                        fileId1=apply.getId_front_picture();
                        imgurl=apply.getIdFrontPictureUrl();
                        tv_comapply_create_area.setText(apply.getProvinceName()+" "+apply.getCityName()+" "+apply.getAreaName());

                    }

                });
    }


    /**
     * Sends every form value, the licence file id and the three region codes together with the
     * account's uid and token. Region codes come from the last picker choice or the restored
     * application.
     */
    private void authUser() {
        HttpParams params = new HttpParams();
        params.put("loginId", AccountUtils.getAccountFromLocal().uid);
        params.put("token", AccountUtils.getAccountFromLocal().token);
        params.put("companyName", etApplyName.getText().toString());
        params.put("creditNumber", etApplyCreditNum.getText().toString());
        params.put("businessTerm", etApplyDeadline.getText().toString());
        params.put("foundYear", etComapplyCreateData.getText().toString());
        params.put("companyAdd", etComapplyCreateArea.getText().toString());
        params.put("linker", etContactName.getText().toString());
        params.put("telNum", etCompanyPhone.getText().toString());
        params.put("tel", etPeoplePhone.getText().toString());
        params.put("fileId", fileId1);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);

        J.http().post(Urls.AUTHCOMPANY, ctx, params
                , new HttpCallback<Respond<String>>(ctx, true, true) {
                    // The success handler is empty, so the screen is not changed after a
                    // submission.
                    @Override
                    public void success(Respond<String> respond, Call call, Response response, boolean isFromCache) {

                    }

                });
    }

    /**
     * URL of the current licence image, used by the preview in onClick and cleared by the delete
     * icon.
     */
    String imgurl;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the photo menu whose items are handled in onContextItemSelected.
        getMenuInflater().inflate(R.menu.photo, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The text1 item picks from the album and text2 opens the camera. Each opens only when
            // isNeedRequestPermissions reports nothing left to request.
            case R.id.text1:
                showLog("=========从相册选择================");
                if (!isNeedRequestPermissions(needPermissions))
                    getPhotoFormAlbum();
                break;
            case R.id.text2:
                showLog("=========拍照================");
                if (!isNeedRequestPermissions(needPermissions))
                    getPhotoFromCamera();
                break;
            default:
                break;
        }
        // Returning true marks the selection as handled for every item, including unknown ones.
        return true;
    }

    private void getPhotoFormAlbum() {


        // The album and the camera both use request code 10086 and the one-photo config from
        // ImgUtils, and both hand their results to uploadPhoto. A failure callback does nothing,
        // so the form keeps its current image.
        GalleryFinal.openGallerySingle(10086, ImgUtils.getConfigForGalleryOne(), new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                uploadPhoto(resultList);
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
            }
        });
    }

    private void getPhotoFromCamera() {
        GalleryFinal.openCamera(10086, ImgUtils.getConfigForGalleryOne(), new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                uploadPhoto(resultList);
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
            }
        });
    }


    /**
     * Uploads only the first chosen photo as the multipart field "file". The JSON reply is parsed
     * with Gson into Respond<UploadFileRes>. A null response, null data or an empty result list
     * returns quietly and keeps the previous image.
     */
    private void uploadPhoto(List<PhotoInfo> resultList) {

        final List<File> fileList = new ArrayList<>();
        fileList.add(new File(resultList.get(0).getPhotoPath()));

        if (null == resultList || resultList.isEmpty()) {
            return;
        }
        OkGo.post(Urls.FILE_MULTI_UPLOAD)
                .tag(ctx)
                .params("file",
                        new File(resultList.get(0).getPhotoPath()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Type type = new TypeToken<Respond<UploadFileRes>>() {
                        }.getType();
                        Respond<UploadFileRes> uploadRespond = new Gson().fromJson(s, type);
                        if (uploadRespond == null || uploadRespond.getData() == null) {
                            return;
                        }
                        List<FileModel> fileList = uploadRespond.getData().getResultList();
                        if (fileList == null || fileList.isEmpty()) {
                            return;
                        }
                        // The first file's numeric id becomes a string, e.g. 42 becomes "42",
                        // which is the form authUser sends as fileId.
                        fileId1 = fileList.get(0).getId() + "";
                        J.image().load(ctx, fileList.get(0).getUrl(), iv_yyzz);
                        // The image view, imgurl and the delete icon are updated together, so
                        // preview and delete match the new upload.
                        imgurl = fileList.get(0).getUrl();
                        iv_del.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });

    }


    /**
     * Starts the screen without extras, because it reads everything it needs from the server and
     * the locally stored account.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyCompanyApplyActivity.class);
        context.startActivity(intent);
    }
}
