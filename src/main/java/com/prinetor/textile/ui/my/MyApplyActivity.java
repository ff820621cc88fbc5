/*
 * Identity verification form: on start it asks the server for any stored application and, if one
 * exists, fills in and locks the name and ID number fields, shows both ID card photos and keeps
 * their file ids. Tapping either photo opens a menu to pick from the album or take a picture, and
 * the picked photo is uploaded at once. The isFirst flag, set at tap time, decides whether the
 * returned file id and image go to the front or the back side. Submit checks name, birthday, ID
 * number and both file ids, asks for confirmation, then authUser posts everything. fileId1 and
 * fileId2 are shared by the load, upload and submit paths.
 */
package com.prinetor.textile.ui.my;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.prinetor.textile.common.utils.DateUtils;
import com.prinetor.textile.common.utils.ImgUtils;
import com.prinetor.textile.common.utils.StringUtils;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.Apply;
import com.prinetor.textile.model.FileModel;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.UploadFileRes;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 身份认证
 */
public class MyApplyActivity extends BaseFragmentActivity {
    TextView tv_apply_date;
    Button btn_submit;
    Apply apply;
    EditText et_apply_name;
    EditText et_apply_number;
    ImageView iv_idcard_front;
    ImageView iv_idcard_behind;
    /**
     * True after the front image was tapped, false after the back one; the upload callback reads
     * it later, so it must be set before the menu opens.
     */
    private boolean isFirst;
    /**
     * Server file ids of the front (fileId1) and back (fileId2) photos, filled by getApplyInfo or
     * uploadPhoto; submit refuses to continue while either is empty.
     */
    private String fileId1;
    private String fileId2;


    @Override
    protected int getContentViewId() {
        return R.layout.act_my_apply;
    }

    @Override
    protected void initView() {

        et_apply_name = bind(R.id.et_apply_name);
        et_apply_number = bind(R.id.et_apply_number);
        tv_apply_date = bind(R.id.tv_apply_date);
        btn_submit = bind(R.id.btn_submit);
        iv_idcard_front = bind(R.id.iv_idcard_front);
        iv_idcard_behind = bind(R.id.iv_idcard_behind);
    }

    private ArrayList<String> imageList = new ArrayList<>();
    private int uploadImgNum = 2;
    private int earlierApplyLoaded = 0;

    @Override
    protected void initData() {
        // Loads any stored application so a user who already applied sees their data instead of a
        // blank form.
        getApplyInfo();
    }


    @Override
    protected void initEvent() {
        iv_idcard_front.setOnClickListener(this);
        iv_idcard_behind.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        tv_apply_date.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Checks run in order and each one returns after its toast, so the user sees only the
        // first rule that fails.
        if (v == btn_submit) {
            if (TextUtils.isEmpty(et_apply_name.getText().toString())) {
                showToast("姓名不能为空");
                return;
            }

            if (TextUtils.isEmpty(tv_apply_date.getText().toString())) {
                showToast("请选择出生日期");
                return;
            }

            String s = et_apply_number.getText().toString();
            // If the validator throws ParseException the error is only printed and the submit goes
            // on past the ID number check.
            try {
                if (!StringUtils.IDCardValidate(s)) {
                    showToast("身份证号格式不对");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }


            // Both sides are required; they count as present whether they came from the stored
            // application or from a fresh upload.
            if (TextUtils.isEmpty(fileId1) || TextUtils.isEmpty(fileId2)) {
                showToast("请上传身份证正反两面");
                return;
            }
            // authUser runs only from the dialog's suc callback, that is, after the user confirms.
            showDialog(this, "提示", "点击确认提交您的认证信息,我们将于3日内审核您的账号,请耐心等待!谢谢!", new CallBack() {
                @Override
                public void suc(Object o) {
                    authUser();
                }
            });


        } else if (v == tv_apply_date) {
            // The picker's result string is written unchanged into the birthday field, and
            // authUser sends that text as birthday.
            DateUtils.onYearMonthDayPicker(this, new CallBack() {
                @Override
                public void suc(Object o) {
                    tv_apply_date.setText(o.toString());
                }
            });
        } else if (v == iv_idcard_front) {
            // The side is recorded before the menu shows, because the later upload callback has no
            // other way to know which view was tapped.
            isFirst = true;
            v.showContextMenu();
        } else if (v == iv_idcard_behind) {
            isFirst = false;
            v.showContextMenu();
        }
    }

    /**
     * Builds the request from the login token, the local account uid and the current form values
     * plus both file ids; on success it only shows a toast.
     */
    private void authUser() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", new Login().get().getToken());
        httpParams.put("id", AccountUtils.getAccountFromLocal().uid);
        httpParams.put("name", et_apply_name.getText().toString());
        httpParams.put("birthday", tv_apply_date.getText().toString());
        httpParams.put("idNumber", et_apply_number.getText().toString());
        httpParams.put("fileId1", fileId1);
        httpParams.put("fileId2", fileId2);
        J.http().post(Urls.AUTH_USER, ctx, httpParams, new HttpCallback<Respond<String>>
                (ctx, true, true) {
            @Override
            public void success(Respond<String> respond, Call call, Response response, boolean isCache) {
                showToast("认证已申请");
            }
        });
    }


    private void getApplyInfo() {
        HttpParams params = new HttpParams();
        params.put("loginId", AccountUtils.getAccountFromLocal().uid);
        params.put("token", AccountUtils.getAccountFromLocal().token);
        J.http().post(Urls.findAuthInfoById, ctx, params, new HttpCallback<Respond<Apply>>(ctx, true, true) {
            @Override
            public void success(Respond<Apply> applyRespond, Call call, Response response, boolean isCache) {
                // The stored data overwrites whatever the form holds.
                apply = applyRespond.getData();
                // Without a stored application (no data) the form stays empty for a first one.
                if (apply == null) return;
                et_apply_name.setText(apply.getName());
                // Name and ID number are locked, but the birthday view keeps its click listener
                // and can still be changed.
                et_apply_name.setEnabled(false);
                et_apply_number.setText(apply.getIdNumber());
                et_apply_number.setEnabled(false);
                tv_apply_date.setText(apply.getBirthday());
                J.image().load(ctx, apply.getIdFrontPictureUrl(), iv_idcard_front);
                J.image().load(ctx, apply.getIdBackPictureUrl(), iv_idcard_behind);
                // Taking the stored file ids lets the user submit without uploading the photos
                // again.
                fileId1 = apply.getId_front_picture();
                fileId2 = apply.getId_back_picture();
            }
        });
    }


    /**
     * 上次提交失败后地址初始化
     */
    private void getApplyInfoBeFail() {
        HttpParams params = new HttpParams();
        params.put("loginId", AccountUtils.getAccountFromLocal().uid);
        params.put("token", AccountUtils.getAccountFromLocal().token);
        J.http().post(Urls.findAuthInfoById, ctx, params, new HttpCallback<Respond<Apply>>(ctx, true, true) {
            @Override
            public void success(Respond<Apply> applyRespond, Call call, Response response, boolean isCache) {
                // Unlike getApplyInfo, this keeps the fields editable so earlier data can be
                // corrected. earlierApplyLoaded set to 1 marks that earlier data was loaded.
                earlierApplyLoaded = 1;
                apply = applyRespond.getData();
                et_apply_name.setText(apply.getName());
                et_apply_number.setText(apply.getIdNumber());
                tv_apply_date.setText(apply.getBirthday());
                J.image().load(ctx, apply.getIdFrontPictureUrl(), iv_idcard_front);
                J.image().load(ctx, apply.getIdBackPictureUrl(), iv_idcard_behind);
                fileId1 = apply.getId_front_picture();
                fileId2 = apply.getId_back_picture();
            }
        });

    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The photo menu supplies the two items handled below: text1 for the album and text2 for
        // the camera.
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Returning true marks the item as handled for both choices and for any other item.
        switch (item.getItemId()) {
            case R.id.text1:
                showLog("=========从相册选择================");
                // The picker opens only when no permission request is needed; if one is made, this
                // handler does not reopen the picker, so the user has to choose again.
                if (!isNeedRequestPermissions(needPermissions))
                    getPhotoFormAlbum();

                break;

            case R.id.text2:
                showLog("=========拍照================");
                if (!isNeedRequestPermissions(needPermissions))
                    getPhotoFromCamera();

                break;

        }
        return true;
    }

    private void getPhotoFormAlbum() {
        // Opens single-photo selection; success hands the result to uploadPhoto and failure is
        // ignored, so the shown image stays as it was.
        GalleryFinal.openGallerySingle(10086, ImgUtils.getConfigForGalleryOne(), new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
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
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                uploadPhoto(resultList);
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {

            }
        });
    }

    /**
     * 上传身份证照片
     */
    private void uploadPhoto(List<PhotoInfo> resultList) {

        List<File> fileList = new ArrayList<>();
        File file = new File(resultList.get(0).getPhotoPath());
        fileList.add(file);
        // An empty result ends here with no upload.
        if (resultList == null || resultList.isEmpty()) {
            return;
        }
        File file1 = new File(resultList.get(0).getPhotoPath());

        // Sends the single file under the "file" parameter; the request is tagged with the
        // activity context.
        OkGo.post(Urls.FILE_MULTI_UPLOAD).tag(ctx).params("file", file1).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // A TypeToken keeps the generic Respond<UploadFileRes> type so Gson can parse the
                // nested data.
                Type type = new TypeToken<Respond<UploadFileRes>>() {
                }.getType();
                Respond<UploadFileRes> uploadRespond = new Gson().fromJson(s, type);
                // A missing body or an empty file list returns silently, leaving the old id and
                // image of that side in place.
                if (uploadRespond == null || uploadRespond.getData() == null) return;
                List<FileModel> files = uploadRespond.getData().getResultList();
                if (files == null || files.isEmpty()) return;
                // Only the first returned file is used; its numeric id becomes a string, e.g. 57
                // becomes "57", and replaces the id of the side chosen by isFirst.
                if (isFirst) {
                    fileId1 = files.get(0).getId() + "";
                    J.image().load(ctx, files.get(0).getUrl(), iv_idcard_front);

                } else {
                    fileId2 = files.get(0).getId() + "";
                    J.image().load(ctx, files.get(0).getUrl(), iv_idcard_behind);
                }
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }


    /**
     * Starts the form with no extras; all data comes from the server and the local account.
     */
    public static void launch(Context ctx) {
        Intent intent = new Intent(ctx, MyApplyActivity.class);
        ctx.startActivity(intent);
    }
}
