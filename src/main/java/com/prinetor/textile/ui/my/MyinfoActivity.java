/*
 * Shows the signed-in user's profile and lets the user edit it. initData builds the area picker
 * and calls loadDate, which posts the login id and token and fills the name, real name, birthday,
 * company, company address, avatar and gender views from the reply. Edits travel three ways: name
 * and company come back from child screens through onActivityResult and are only displayed here;
 * gender and the company area are sent by changeDate; a new avatar goes from the gallery or camera
 * to uploadPhoto and then to changeLogo. The gender string and the idSelect* fields are shared
 * with changeDate, and fileId passes the uploaded file from uploadPhoto to changeLogo.
 */
package com.prinetor.textile.ui.my;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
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
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.model.BaseBean;
import com.prinetor.textile.common.utils.AreaUtils;
import com.prinetor.textile.common.utils.ImgUtils;
import com.prinetor.textile.model.Area;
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
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @package : com.prinetor.textile.ui.my
 * @describe : 个人信息
 */
public class MyinfoActivity extends BaseFragmentActivity {

    private RelativeLayout rl_mymore, rl_mysex, rl_name, rl_contact, rl_myworkinfo, rl_mybirth, rl_my_mycompanyarea, rl_my_mycompany, rl_myinfo_setlogo;
    private TextView tv_mysex;
    private TextView tv_name;
    private TextView tv_birth;
    private TextView tv_realname;
    private TextView tv_mycompanyarea;
    private TextView tv_mycompany;
    private ImageView iv_myinfo_logo;
    private String nickName;
    private String company;
    /**
     * Holds "0" for 男 or "1" for 女. It stays null until loadDate receives a gender or the user
     * confirms one in the dialog, and changeDate sends it as is.
     */
    private String gender;
    private RadioButton btnMan;
    private RadioButton btnWuman;
    /**
     * The id of the last uploaded avatar file, taken from the upload reply and sent by changeLogo.
     */
    private int fileId;
    /**
     * The company area picker. It is created and initialised in initData and shown when the
     * company area row is clicked.
     */
    private AreaUtils areaUtils;


    @Override
    protected int getContentViewId() {
        return R.layout.act_my_info;
    }

    @Override
    protected void initView() {
        rl_mymore = (RelativeLayout) bind(R.id.rl_my_mymore);
        rl_mysex = (RelativeLayout) bind(R.id.rl_my_mysex);
        tv_mysex = (TextView) bind(R.id.tv_mysex);
        rl_name = (RelativeLayout) bind(R.id.rl_info_name);
        tv_name = (TextView) bind(R.id.tv_info_name);
        rl_contact = (RelativeLayout) bind(R.id.rl_myinfo_contact);
        rl_myworkinfo = (RelativeLayout) bind(R.id.rl_myworkinfo);
        rl_mybirth = (RelativeLayout) bind(R.id.rl_my_birth);
        tv_birth = (TextView) bind(R.id.tv_my_birth);
        tv_realname = (TextView) bind(R.id.tv_my_realname);
        rl_my_mycompanyarea = (RelativeLayout) bind(R.id.rl_my_mycompanyarea);
        rl_my_mycompany = (RelativeLayout) bind(R.id.rl_my_mycompany);
        tv_mycompany = (TextView) bind(R.id.tv_mycompany);
        tv_mycompanyarea = (TextView) bind(R.id.tv_mycompanyarea);
        lv_province = (ListView) bind(R.id.lv_province);
        lv_city = (ListView) bind(R.id.lv_city);
        lv_area = (ListView) bind(R.id.lv_area);
        ll_area = (LinearLayout) bind(R.id.ll_area);


        rl_myinfo_setlogo = (RelativeLayout) bind(R.id.rl_myinfo_setlogo);
        // Registering the logo row lets the showContextMenu call in onClick open the photo menu
        // that onCreateContextMenu inflates.
        registerForContextMenu(rl_myinfo_setlogo);
        iv_myinfo_logo = (ImageView) bind(R.id.iv_myinfo_logo);
        tv_myinfo_title = (TextView) bind(R.id.tv_myinfo_title);
    }

    @Override
    protected void initData() {
        areaUtils = new AreaUtils();
        areaUtils.initData(this);
        // The profile request starts once the picker is ready. Its reply fills the views
        // asynchronously.
        loadDate();
    }

    @Override
    protected void initEvent() {
        rl_mymore.setOnClickListener(this);
        rl_mysex.setOnClickListener(this);
        rl_name.setOnClickListener(this);
        rl_contact.setOnClickListener(this);
        rl_myworkinfo.setOnClickListener(this);
        rl_mybirth.setOnClickListener(this);
        rl_my_mycompany.setOnClickListener(this);
        rl_my_mycompanyarea.setOnClickListener(this);
        rl_myinfo_setlogo.setOnClickListener(this);
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.photo, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both items open GalleryFinal with request code 10086. When isNeedRequestPermissions
        // still reports missing permissions, this call opens nothing. Any item returns true,
        // including ids matched by neither case.
        switch (item.getItemId()) {
            case R.id.text1:  //从相册选择
                showLog("=========从相册选择================");
                if (!isNeedRequestPermissions(needPermissions)) {
                    getPhotoFormAlbum();//选择图片
                }
                break;
            case R.id.text2:  //拍照
                showLog("=========拍照================");
                if (!isNeedRequestPermissions(needPermissions)) {
                    getPhotoFromCamera();//拍照
                }
                break;
        }

        return true;
    }


    @Override
    public void onClick(View view) {
        if (view == rl_mymore) {
            gotoActivity(MyMoreActivity.class, null);
        } else if (view == rl_mysex) {
            showAlertDialog();
        } else if (view == rl_name) {
            // Name and company both use request code 5. onActivityResult tells them apart by
            // result code: 5 for the name, 6 for the company.
            Intent intent = new Intent(this, Myinfo2Activity.class);
            intent.putExtra("commString", tv_name.getText().toString());
            startActivityForResult(intent, 5);
        } else if (view == rl_contact) {
            gotoActivity(MyContactActivity.class, null);
        } else if (view == rl_myworkinfo) {
            gotoActivity(MyWorkInfoActivity.class, null);
        } else if (view == rl_my_mycompany) {
            Intent intent = new Intent(this, Myinfo3Activity.class);
            intent.putExtra("info", tv_mycompany.getText().toString());
            startActivityForResult(intent, 5);
        } else if (view == rl_my_mycompanyarea) {
            // The picker hands back a map keyed "province", "city" and "area". Each code is parsed
            // with Integer.parseInt, so a code that is not numeric throws here. changeDate then
            // sends the new ids together with the current gender.
            areaUtils.show(new CallBack() {
                @Override
                public void suc(Object to) {
                    areaUtils.hide();
                    Map<String, Area> map = (Map<String, Area>) to;
                    Area province = map.get("province");
                    Area city = map.get("city");
                    Area area = map.get("area");
                    tv_mycompanyarea.setText(province.getName() + " " + city.getName() + " " + area.getName());

                    idSelectProvince = Integer.parseInt(province.getCode());
                    idSelectCity = Integer.parseInt(city.getCode());
                    idSelectArea = Integer.parseInt(area.getCode());
                    changeDate();

                }
            });

        } else if (view == rl_myinfo_setlogo) {
            view.showContextMenu();//弹出菜单
        }
    }


    /**
     * Opens a single-choice gallery pick. Failures are ignored, so the avatar stays unchanged.
     */
    private void getPhotoFormAlbum() {
        //从相册选择的单选
        GalleryFinal.openGallerySingle(10086, ImgUtils.getConfigForGalleryOne(), new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                //这里获取到选择的图片信息
                uploadPhoto(resultList);

            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {


            }
        });

    }

    /**
     * Same flow as the album pick, but the photo comes from the camera.
     */
    private void getPhotoFromCamera() {
        //拍照
        GalleryFinal.openCamera(10086, ImgUtils.getConfigForGalleryOne(), new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                //这里获取到选择的图片信息

                uploadPhoto(resultList);

            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {

            }
        });
    }


    /**
     * 上传图片
     */
    private void uploadPhoto(List<PhotoInfo> list) {
        List<File> files = new ArrayList<>();
        files.add(new File(list.get(0).getPhotoPath()));

        if (list == null || list.isEmpty()) {
            return;
        }


        // Only the first photo is sent, as the multipart field "file".
        OkGo.post(Urls.FILE_MULTI_UPLOAD).tag(ctx)
                .params("file", new File(list.get(0).getPhotoPath()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        Type type = new TypeToken<Respond<UploadFileRes>>() {
                        }.getType();
                        // The reply is parsed as Respond<UploadFileRes>. A code other than "ok",
                        // or missing data, ends the flow silently, and changeLogo is not called.
                        Respond<UploadFileRes> deptRespond = new Gson().fromJson(s, type);
                        if (deptRespond == null || !"ok".equals(deptRespond.getCode()) || deptRespond.getData() == null) {
                            return;
                        }


                        List<FileModel> resultList = deptRespond.getData().getResultList();
                        if (resultList == null || resultList.isEmpty()) {
                            return;
                        }
                        // The first returned file is used. The avatar is drawn from its URL before
                        // changeLogo has confirmed the change on the server.
                        fileId = resultList.get(0).getId();
                        J.image().loadCircle(ctx, resultList.get(0).getUrl(), iv_myinfo_logo);
                        changeLogo();

                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }


    /**
     * Gives the shape of the upload reply's data: a resultList of FileModel entries, each read for
     * its id and url.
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

        // The child closed without saving, so data may be null here.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        // Name results carry the extra "nickName" and company results carry "company". Other
        // result codes leave both views unchanged.
        if (requestCode == 5 && resultCode == 5) {

            nickName = data.getStringExtra("nickName");
            tv_name.setText(nickName);
        }
        if (requestCode == 5 && resultCode == 6) {
            company = data.getStringExtra("company");
            tv_mycompany.setText(company);
        }


    }


    /**
     * Starts the screen with no extras. All of its content comes from loadDate.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyinfoActivity.class);
        context.startActivity(intent);
    }

    private ArrayList<Area> provinceList = new ArrayList<>();
    private ArrayList<Area> cityList = new ArrayList<>();
    private ArrayList<Area> areaList = new ArrayList<>();
    private CommonAdapter<Area> areaAdapter;
    private CommonAdapter<Area> cityAdapter;
    private CommonAdapter<Area> provinceAdapter;
    private String curSelectProvince;
    private String curSelectCity;
    private String curSelectArea;
    /**
     * Zero until an area is picked on this screen. changeDate reads idSelectProvince != 0 as the
     * sign that a pick was made.
     */
    private int idSelectProvince;
    private int idSelectCity;
    private int idSelectArea;
    private ListView lv_province;
    private ListView lv_area;
    private ListView lv_city;
    private LinearLayout ll_area;
    private FrameLayout ll_top_bar;
    private String logoUrl;
    private ImageView iv_back;
    private TextView tv_myinfo_title;

    // 性别
    private void showAlertDialog() {
        // The dialog comes from item_setsex and preselects the button that matches the stored
        // gender. A null or unknown gender leaves both buttons unchecked.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.item_setsex, null);
        TextView tv_left = (TextView) view.findViewById(R.id.tv_left1);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right1);


        btnMan = (RadioButton) view.findViewById(R.id.rb_man);
        btnWuman = (RadioButton) view.findViewById(R.id.rb_wuman);

        builder.setView(view);


        if (gender != null) {
            if (gender.equals("0")) {
                btnMan.setChecked(true);
            } else if (gender.equals("1")) {
                btnWuman.setChecked(true);
            }
        }

        // Clears the other button so that at most one starts out checked.
        if (btnMan.isChecked()) {
            btnWuman.setChecked(false);
        } else if (btnWuman.isChecked()) {
            btnMan.setChecked(false);
        }

        final AlertDialog dialog = builder.show();

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog and keeps gender and its label as they were.
                dialog.dismiss();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Confirm stores "0" or "1", updates the label, sends changeDate and closes the
                // dialog. With neither button checked, it shows a toast and the dialog stays open.
                if (btnMan.isChecked()) {
                    gender = "0";
                    tv_mysex.setText("男");
                    // changeDate() sends the company area ids along with gender only when an area
                    // was picked on this screen.
                    changeDate();
                    dialog.dismiss();
                } else if (btnWuman.isChecked()) {
                    gender = "1";
                    tv_mysex.setText("女");
                    changeDate();
                    dialog.dismiss();
                } else {
                    showToast("请选择性别！");
                }

            }
        });


    }


    private void loadDate() {
        HttpParams params = new HttpParams();
        // The login id and token come from the stored login. This request uses the key "loginId".
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());

        J.http().post(Urls.USERBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> data, Call call, Response response, boolean cache) {

                // Any code other than "ok" leaves every view as it was.
                if ("ok".equals(data.getCode())) {

                    tv_mycompanyarea.setText(data.getData().getCompanyAddress());
                    J.image().loadCircle(ctx, data.getData().getLogoUrl(), iv_myinfo_logo);
                    tv_name.setText(data.getData().getNickName());
                    tv_realname.setText(data.getData().getUsername());
                    tv_birth.setText(data.getData().getBirthday());
                    tv_mycompany.setText(data.getData().getCompany());

                    // Gender is stored only when the server sends one. A value other than "0" or
                    // "1" is still stored, but the label is not changed.
                    if (data.getData().getGender() != null) {
                        gender = data.getData().getGender();
                        if (gender.equals("0")) {
                            tv_mysex.setText("男");
                        } else if (gender.equals("1")) {
                            tv_mysex.setText("女");
                        }
                    }

                }
            }
        });

    }


    /**
     * Sends gender, and the company area once one was picked here, in one request. The user key
     * here is "id", while the other requests use "loginId".
     */
    private void changeDate() {
        HttpParams params = new HttpParams();
        params.put("id", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        params.put("gender", gender);
        if (idSelectProvince != 0) {
            params.put("companyProvince", idSelectProvince);
            params.put("companyCity", idSelectCity);
            params.put("companyArea", idSelectArea);
        }
        // The address is taken from the displayed text, not from a pick. For example, after
        // loadDate shows an address, changing only the gender still sends that address, while the
        // three area ids are left out because idSelectProvince is 0.
        if (!tv_mycompanyarea.getText().toString().isEmpty()) {
            params.put("companyAddress", tv_mycompanyarea.getText().toString());
        }


        J.http().post(Urls.UPDATEUSER, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> data, Call call, Response response, boolean cache) {

                if ("ok".equals(data.getCode())) {
                    showToast("修改成功");
                }
            }
        });

    }

    //改logo
    private void changeLogo() {
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        // fileId comes from the last successful uploadPhoto reply.
        params.put("fileId", fileId);

        J.http().post(Urls.UPDATEUSERHEADPICTUREBYID, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> data, Call call, Response response, boolean cache) {

                if ("ok".equals(data.getCode())) {
                    showToast("修改成功");

                }
            }
        });
    }

}
