/*
 * Shows the signed-in account's company profile and lets eligible accounts edit its fields or
 * replace the company logo. Taps on the bound rows reach onViewClicked; all clicks require a
 * login. Accounts whose identifyType is 3 can only go back or open the contact, more-info and
 * work-info screens. Other accounts can also send an editable field to MyCompanyInfoChangeActivity
 * under request 12, and onActivityResult writes the returned value into the matching TextView.
 * Picking a logo runs from the context menu through GalleryFinal to uploadPhoto, which stores the
 * uploaded file's id in fileId before changeLogo posts that id with the login credentials.
 */
package com.prinetor.textile.ui.my;

import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.model.BaseBean;
import com.prinetor.textile.common.utils.ImgUtils;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.FileModel;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.UseById;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyCompanyInfoActivity extends BaseFragmentActivity {

    @BindView(R.id.im_myinfo_act_go1)
    ImageView mImMyinfoActGo1;
    @BindView(R.id.iv_mycompany_logo)
    ImageView mIvMycompanyLogo;
    @BindView(R.id.id_company_name)
    TextView mIdCompanyName;
    @BindView(R.id.id_company_money)
    TextView mIdCompanyMoney;
    @BindView(R.id.id_company_city)
    TextView mIdCompanyCity;
    @BindView(R.id.id_companypeople_name)
    TextView mIdCompanypeopleName;
    @BindView(R.id.id_company_http)
    TextView mIdCompanyHttp;
    @BindView(R.id.rl_my_companymore)
    RelativeLayout mRlMyCompanymore;
    @BindView(R.id.rl_companyworkinfo)
    RelativeLayout mRlCompanyworkinfo;
    @BindView(R.id.rl_mycompany_contact)
    RelativeLayout mRlMycompanyContact;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    private RelativeLayout rl_mycompany_setlogo;
    @BindView(R.id.rl_company_money)
    RelativeLayout mRlCompanyMoney;
    @BindView(R.id.rl_company_address)
    RelativeLayout mRlCompanyAddress;
    @BindView(R.id.rl_company_peoplename)
    RelativeLayout mRlCompanyPeoplename;
    @BindView(R.id.rl_company_web)
    RelativeLayout mRlCompanyWeb;
    /**
     * The activity itself, used as the Context for requests and image loading and as the OkGo
     * request tag.
     */
    private Context ctx = MyCompanyInfoActivity.this;
    private List<UseById> date = new ArrayList<>();
    private Context mContext;
    /**
     * Id of the most recently uploaded logo file. It stays 0 until an upload succeeds, and
     * uploadPhoto sets it before calling changeLogo, which reads it.
     */
    private int fileId;

    @Override
    protected int getContentViewId() {
        return R.layout.act_myconpany_info;
    }

    @Override
    protected void initView() {
        // ButterKnife.bind must run before any bound field is read. registerForContextMenu lets a
        // long press open the photo menu, and a tap reaches the same menu through showContextMenu;
        // onCreateContextMenu fills it only for the users that onViewClicked lets set the logo.
        ButterKnife.bind(this);
        rl_mycompany_setlogo = (RelativeLayout) findViewById(R.id.rl_mycompany_setlogo);
        registerForContextMenu(rl_mycompany_setlogo);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        // Sends the locally stored account's uid as loginId, together with its token, to look up
        // the company record.
        HttpParams params = new HttpParams();
        params.put("loginId", AccountUtils.getAccountFromLocal().uid);
        params.put("token", AccountUtils.getAccountFromLocal().token);
        J.http().post(Urls.FINDCOMPANYBYID, ctx, params, new HttpCallback<Respond<UseById>>
                (ctx, true, true) {
            @Override
            public void success(Respond<UseById> data, Call call, Response response, boolean
                    fromLocalCache) {
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * All nine clickable ids arrive here. The two blocks below are mutually exclusive, because
     * identifyType either equals 3 or does not. Both depend on isLogin, so with no login no tap
     * has any effect, including back.
     */
    @OnClick({R.id.rl_mycompany_contact, R.id.iv_back, R.id
            .rl_mycompany_setlogo, R.id.rl_company_money,
            R.id.rl_company_address, R.id.rl_company_peoplename,
            R.id.rl_company_web, R.id.rl_my_companymore, R.id.rl_companyworkinfo})
    public void onViewClicked(View view) {

        if (AccountUtils.isLogin()) {
            if (AccountUtils.getAccountFromLocal().identifyType != 3) {
                switch (view.getId()) {
                    case R.id.iv_back:
                        onBackPressed();
                        break;
                    case R.id.rl_mycompany_contact:
                        Intent intent = new Intent(MyCompanyInfoActivity.this,
                                MyCompanyInfoContactActivity.class);
                        startActivity(intent);
                        break;
                    // Each edit row passes its label under "text" and the value currently shown
                    // under "info". Every row uses request code 12, so onActivityResult tells the
                    // fields apart only by the result code it receives.
                    case R.id.rl_company_money:
                        Intent intent1 = new Intent();
                        intent1.putExtra("text", "注册资本");
                        intent1.putExtra("info", mIdCompanyMoney.getText().toString());
                        intent1.setClass(this, MyCompanyInfoChangeActivity.class);
                        startActivityForResult(intent1, 12);
                        break;
                    case R.id.rl_company_peoplename:
                        // Reuses the intent1 variable with a fresh Intent, so no extras from an
                        // earlier case carry over.
                        intent1 = new Intent();
                        intent1.putExtra("text", "法人代表");
                        intent1.putExtra("info", mIdCompanypeopleName.getText().toString());
                        intent1.setClass(this, MyCompanyInfoChangeActivity.class);
                        startActivityForResult(intent1, 12);
                        break;
                    case R.id.rl_my_companymore:
                        Intent intentm = new Intent(MyCompanyInfoActivity.this, MyCompanyInfoMoreActivity.class);
                        startActivity(intentm);
                        break;
                    case R.id.rl_companyworkinfo:
                        Intent intentw = new Intent(MyCompanyInfoActivity.this, MyCompanyWorkInfoActivity.class);
                        startActivity(intentw);
                        break;
                    case R.id.rl_mycompany_setlogo:
                        // Opens the menu registered in initView. Whether it holds any items is
                        // decided in onCreateContextMenu.
                        rl_mycompany_setlogo.showContextMenu();
                        break;
                    case R.id.rl_company_address:
                        Intent intent2 = new Intent();
                        intent2.putExtra("text", "注册地址");
                        intent2.putExtra("info", mIdCompanyCity.getText().toString());
                        intent2.setClass(this, MyCompanyInfoChangeActivity.class);
                        startActivityForResult(intent2, 12);
                        break;
                    case R.id.rl_company_web:
                        intent1 = new Intent();
                        intent1.putExtra("text", "网址");
                        intent1.putExtra("info", mIdCompanyHttp.getText().toString());
                        intent1.setClass(this, MyCompanyInfoChangeActivity.class);
                        startActivityForResult(intent1, 12);
                        break;
                }
            }
        }

        if (AccountUtils.isLogin()) {
            // Accounts of type 3 get only navigation. The edit rows and the logo row match no case
            // here, so for example tapping rl_company_money does nothing.
            if (AccountUtils.getAccountFromLocal().identifyType == 3) {
                switch (view.getId()) {
                    case R.id.iv_back:
                        onBackPressed();
                        break;
                    case R.id.rl_mycompany_contact:
                        Intent intent = new Intent(MyCompanyInfoActivity.this,
                                MyCompanyInfoContactActivity.class);
                        startActivity(intent);
                        break;

                    case R.id.rl_my_companymore:
                        Intent intentm = new Intent(MyCompanyInfoActivity.this, MyCompanyInfoMoreActivity.class);
                        startActivity(intentm);
                        break;
                    case R.id.rl_companyworkinfo:
                        Intent intentw = new Intent(MyCompanyInfoActivity.this, MyCompanyWorkInfoActivity.class);
                        startActivity(intentw);
                        break;
                }
            }
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu
            .ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Repeats the rule from onViewClicked, because a long press reaches this menu without
        // going through the click handler. Not-logged-in and type-3 accounts get no photo items.
        if (!AccountUtils.isLogin() || AccountUtils.getAccountFromLocal().identifyType == 3) {
            return;
        }
        getMenuInflater().inflate(R.menu.photo, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // text1 picks from the album and text2 takes a new photo. Either one starts only when
        // isNeedRequestPermissions reports that nothing is still needed. Otherwise the selection
        // is consumed and no picker opens.
        switch (item.getItemId()) {
            case R.id.text1:

                if (!isNeedRequestPermissions(needPermissions)) {
                    //调用方法获取相册图片
                    getPhotoFormAlbum();
                }
                break;
            case R.id.text2:
                showLog("=========拍照================");
                if (!isNeedRequestPermissions(needPermissions)) {
                    //调用方法获取相机图片
                    getPhotoFromCamera();
                }

                break;
        }
        return true;
    }

    private void getPhotoFormAlbum() {
        // Opens a single-selection gallery with the same request code and config that the camera
        // path uses. Both success callbacks feed the same uploadPhoto.
        GalleryFinal.openGallerySingle(10086, ImgUtils.getConfigForGalleryOne(),
                new GalleryFinal.OnHanlderResultCallback() {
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
     * 从相机中取照片
     */
    private void getPhotoFromCamera() {
        GalleryFinal.openCamera(10086, ImgUtils.getConfigForGalleryOne(),
                new GalleryFinal.OnHanlderResultCallback() {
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
     * Uploads only the first picked photo, under the "file" part, even if more are returned. A
     * null or empty result returns before any request is made.
     */
    private void uploadPhoto(List<PhotoInfo> resultList) {
        if (resultList == null || resultList.isEmpty()) return;
        List<File> list = new ArrayList<>();
        list.add(new File(resultList.get(0).getPhotoPath()));
        OkGo.post(Urls.FILE_MULTI_UPLOAD)
                .tag(ctx)
                .params("file", new File(resultList.get(0).getPhotoPath()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, okhttp3.Response response) {
                        // The TypeToken keeps the generic type Respond<UploadFileRes> at runtime,
                        // so Gson can fill the nested data object instead of a plain map.
                        Type type = new TypeToken<Respond<UploadFileRes>>() {
                        }.getType();
                        Respond<UploadFileRes> res = new Gson().fromJson(s, type);
                        // A missing body, missing data or empty resultList stops here. In that
                        // case fileId keeps its old value, the logo view is unchanged and
                        // changeLogo is not called.
                        if (res == null || res.getData() == null) return;
                        List<FileModel> list = res.getData().getResultList();
                        if (list == null || list.isEmpty()) return;
                        // The circle image is drawn from the uploaded file's URL before changeLogo
                        // runs, so the new logo shows even if that later request fails.
                        fileId = list.get(0).getId();
                        J.image().loadCircle(ctx, list.get(0).getUrl(),
                                mIvMycompanyLogo);
                        changeLogo();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress,
                                           long networkSpeed) {

                    }
                });
    }

    /**
     * Matches the data part of the upload response. Gson fills resultList by field name.
     */
    private class UploadFileRes extends BaseBean {
        private List<FileModel> resultList;

        public List<FileModel> getResultList() {
            return resultList;
        }

        public void setResultList(List<FileModel> resultList) {
            this.resultList = resultList;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 12, result codes 1 to 4 set capital, address, legal representative and
        // website. Each value is read from its own extra key.
        if (resultCode == RESULT_CANCELED) {
            // A cancelled edit leaves every field as it was. Returning first also avoids reading
            // extras from a data Intent that may be null when the result is cancelled.
            return;
        }
        // Any other request code, or a result code outside 1 to 4, changes nothing. For example,
        // request 12 with result 2 copies the "registeredAddress" extra into mIdCompanyCity.
        if ((requestCode == 12) && (resultCode == 1)) {
            mIdCompanyMoney.setText(data.getStringExtra("registeredCaptital").toString());
        } else if ((requestCode == 12) && (resultCode == 2)) {
            mIdCompanyCity.setText(data.getStringExtra("registeredAddress").toString());
        } else if ((requestCode == 12) && (resultCode == 3)) {
            mIdCompanypeopleName.setText(data.getStringExtra("legalRepresentative").toString());
        } else if ((requestCode == 12) && (resultCode == 4)) {
            mIdCompanyHttp.setText(data.getStringExtra("website").toString());
        }

    }

    private void changeLogo() {
        HttpParams params = new HttpParams();
        // Takes loginId and token from Login rather than AccountUtils, and sends the fileId set by
        // the preceding upload.
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        params.put("fileId", fileId);
        J.http().post(Urls.UPDATEUSERHEADPICTUREBYID, ctx, params, new
                HttpCallback<Respond<String>>(ctx) {
                    @Override
                    public void success(Respond<String> data, Call call, Response response,
                                        boolean fromLocalCache) {
                        if ("ok".equals(data.getCode())) {

                        }

                    }
                });
    }

    /**
     * Starts this screen from any Context with no extras. All of its data comes from the stored
     * account and the request in initData.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyCompanyInfoActivity.class);
        context.startActivity(intent);
    }
}
