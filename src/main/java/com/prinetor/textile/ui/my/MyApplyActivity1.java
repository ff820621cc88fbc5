/*
 * Identity verification form in which the ID photos come from a grid adapter over imageList
 * instead of two fixed image views. Submit checks name, birthday and ID number, asks for
 * confirmation, then calls uploadImg. uploadImg walks imageList, skips "add" entries, reuses
 * stored file ids when earlierApplyLoaded is 1, uploads the other paths in one multi-file request,
 * checks how many files came back, assigns fileId1 and fileId2, then calls authUser.
 */
package com.prinetor.textile.ui.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.DateUtils;
import com.prinetor.textile.common.utils.ImgSelectorAdpter1;
import com.prinetor.textile.common.utils.Logger;
import com.prinetor.textile.common.utils.StringUtils;
import com.prinetor.textile.common.widget.MyGridView;
import com.prinetor.textile.model.Apply;
import com.prinetor.textile.model.FileModel;
import com.prinetor.textile.model.UploadFileRes;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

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
public class MyApplyActivity1 extends BaseFragmentActivity {
    TextView tv_apply_date;
    Button btn_submit;
    Apply apply;
    EditText et_apply_name;
    EditText et_apply_number;
    private String fileId1;
    private String fileId2;


    /**
     * Local image paths plus "add" entries, shared by the grid adapter and uploadImg.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Number of sides that still need a new upload; it starts at 2 and each reused stored image
     * lowers it by one.
     */
    private int uploadImgNum = 2;
    private int earlierApplyLoaded = 0;


    @Override
    protected int getContentViewId() {
        return R.layout.act_my_apply;
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void initView() {
        et_apply_name = bind(R.id.et_apply_name);

        et_apply_number = bind(R.id.et_apply_number);
        tv_apply_date = bind(R.id.tv_apply_date);
        btn_submit = bind(R.id.btn_submit);
    }

    /**
     * The adapter gets imageList in two arguments and shows it in the grid.
     */
    private void initImg() {
        MyGridView mgv = (MyGridView) bind(R.id.mgv);
        ImgSelectorAdpter1 imgSelectorAdpter = new ImgSelectorAdpter1(ctx, imageList,
                R.layout.item_gv_image_1,imageList);
        mgv.setAdapter(imgSelectorAdpter);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {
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

            try {
                if (!StringUtils.IDCardValidate(s)) {
                    showToast("身份证号格式不对");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Unlike the other form, confirmation leads to the photo upload first and authUser
            // only after it.
            showDialog(this, "提示", "点击确认提交您的认证信息,我们将于3日内审核您的账号,请耐心等待!谢谢!", new CallBack() {
                @Override
                public void suc(Object o) {
                    uploadImg();
                }
            });


        } else if (v == tv_apply_date) {
            DateUtils.onYearMonthDayPicker(this, new CallBack() {
                @Override
                public void suc(Object o) {
                    tv_apply_date.setText(o.toString());
                }
            });
        }
    }

    private void authUser() {
    }

    private void getApplyInfo() {
    }


    /**
     * 上次提交失败后地址初始化
     */
    private void getApplyInfoBeFail() {
    }

    public void uploadImg() {

        List<File> fileList = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            if (!"add".equals(imageList.get(i))) {
                // With earlier data loaded, a path that contains a stored picture URL reuses that
                // stored file id instead of being uploaded again.
                if (earlierApplyLoaded == 1) {
                    if (imageList.get(i).contains(apply.getIdBackPictureUrl())) {
                        fileId1 = apply.getId_back_picture();
                        uploadImgNum--;
                    } else if (imageList.get(i).contains(apply.getIdFrontPictureUrl())) {
                        fileId2 = apply.getId_front_picture();
                        uploadImgNum--;
                    } else {
                        File file1 = new File(imageList.get(i));
                        fileList.add(file1);
                    }
                } else {
                    showLog("上传图片地址：" + imageList.get(i));
                    File file = new File(imageList.get(i));
                    fileList.add(file);
                }
            }
        }
        // The number of new files must cover the sides still open: e.g. with one stored image
        // reused uploadImgNum is 1 and one new file is enough; with 0 nothing is uploaded and
        // authUser runs at once.
        if (uploadImgNum == 2 && fileList.size() < 2) {
            showToast("请至少上传两张图片");
            return;
        }
        if (uploadImgNum == 1 && fileList.size() < 1) {
            showToast("请至少上传两张图片");
            return;
        }
        if (uploadImgNum == 0) {
            authUser();
            return;
        }
        // All collected files go in one request under the same "file" parameter.
        OkGo.post(Urls.FILE_MULTI_UPLOAD).tag(ctx).addFileParams("file", fileList).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Logger.i("okgo", "图片上传到阿里云成功！s：" + s);
                Logger.i("okgo", response.message());
                Type type = new TypeToken<Respond<UploadFileRes>>() {
                }.getType();
                Respond<UploadFileRes> uploadRespond = new Gson().fromJson(s, type);
                // A missing body, data or result list counts as a failed upload and authUser is
                // not called.
                if (uploadRespond == null || uploadRespond.getData() == null || uploadRespond.getData().getResultList() == null) {
                    showToast("上传出错");
                    return;
                }
                List<FileModel> files = uploadRespond.getData().getResultList();

                // Without earlier data exactly two files must return; with earlier data the code
                // expects 2 - fileList.size(), e.g. one file sent gives an expected count of 1.
                if (earlierApplyLoaded == 0) {
                    if (files.size() != 2) {
                        showToast("上传出错");
                        return;
                    }
                } else {
                    if (files.size() != 2 - fileList.size()) {
                        showToast("上传出错");
                        return;
                    }
                }


                // With earlier data, the first result fills fileId1 if it is empty and the second
                // then fills an empty fileId2; otherwise the first result goes to fileId2.
                if (earlierApplyLoaded == 1) {
                    if (fileId1.isEmpty()) {
                        fileId1 = files.get(0).getId() + "";
                        if (fileId2.isEmpty()) {
                            fileId2 = files.get(1).getId() + "";
                        }
                    } else {
                        fileId2 = files.get(0).getId() + "";
                    }
                } else {
                    // Without earlier data the first returned file becomes fileId1 and the second
                    // fileId2, following the order of imageList.
                    fileId1 = files.get(0).getId() + "";
                    fileId2 = files.get(1).getId() + "";
                }

                authUser();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });


    }
}
