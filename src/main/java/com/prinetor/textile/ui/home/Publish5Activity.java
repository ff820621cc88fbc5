/*
 * Gathers the details of one listing for a multi-step publish flow and collects them into
 * publishParams, which is handed whole to the next screen. The fields are title, price, stock,
 * region, validity, appraisal choice, images, an optional manual and an optional video. Region is
 * picked from three chained lists (province, city, district) filled from the area endpoint, and
 * each pick narrows the next list. On "next" the input is checked, then the manual, video
 * (followed by its thumbnail) and image uploads are started. Each upload sets its own readiness
 * flag and calls gotoActivity, which goes on only once all three flags are true and picks the next
 * screen from selectClass's type. An "ACTIVITY_CJ" broadcast can prefill the title, region and
 * images from a workshop item, and images already hosted there are reused by id instead of being
 * uploaded again.
 */
package com.prinetor.textile.ui.home;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinetor.textile.R;
import com.prinetor.textile.TApplication;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.model.BaseBean;
import com.prinetor.textile.common.utils.DateUtils;
import com.prinetor.textile.common.utils.FileUtils;
import com.prinetor.textile.common.utils.ImageUtil;
import com.prinetor.textile.common.utils.ImgUtils;
import com.prinetor.textile.common.utils.ListUtils;
import com.prinetor.textile.common.utils.Logger;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.Apply;
import com.prinetor.textile.model.Area;
import com.prinetor.textile.model.CjGoods;
import com.prinetor.textile.model.DIC;
import com.prinetor.textile.model.FileModel;
import com.prinetor.textile.model.GoodsImageList;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.SelectClass;
import com.prinetor.textile.ui.my.MyWorkshopActivity;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class Publish5Activity extends BaseFragmentActivity {

    /**
     * Paths given to ImgUtils.initImgSelector. uploadImg treats a size of one or less as having no
     * images and skips entries equal to "add". After a workshop broadcast this list holds remote
     * URLs instead of local paths.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Backing lists for the three region ListViews. getArea refills one of them depending on its
     * type argument: 1 for provinces, 2 for cities, 3 for districts.
     */
    private ArrayList<Area> provinceList = new ArrayList<>();
    private ArrayList<Area> cityList = new ArrayList<>();
    private ArrayList<Area> areaList = new ArrayList<>();

    /**
     * Each adapter shows only the Area name. They are created in initData, and the click listeners
     * clear and refresh the lists through them.
     */
    private CommonAdapter<Area> provinceAdapter;
    private CommonAdapter<Area> cityAdapter;
    private CommonAdapter<Area> areaAdapter;

    private Button btn_next;
    private TextView tv_classily;
    private TextView tv_select_video;
    private TextView tv_select_area;
    private TextView tv_es_pg;
    private LinearLayout ll_es_pg;//二手设备评估方式

    private ListView lv_province;
    private ListView lv_city;
    private ListView lv_area;
    private LinearLayout ll_area;
    private RadioButton rb_1;
    private RadioButton rb_2;
    private LinearLayout ll_book;
    private LinearLayout ll_stock;
    private LinearLayout ll_type;
    private LinearLayout ll_repair_time;
    private TextView tv_from_workshop;
    private ImageView iv_del_book;
    private ImageView iv_del_video;
    private TextView tv_repair_time_start;
    private TextView tv_repair_time_end;
    private ImageView iv_area_back;
    private TextView tv_title;
    /**
     * Shared accumulator for everything sent onward. It is written by initAddr, initTypeView, the
     * click handlers, the context menu, the upload callbacks and the broadcast receiver, and is
     * passed on as "bean1".
     */
    private HttpParams publishParams = new HttpParams();
    /**
     * Validity options loaded by getValidity. The context menu uses each option's list position as
     * its item id, so onContextItemSelected can map an id back to an entry.
     */
    private List<DIC> dicList = new ArrayList<>();
    /**
     * Required extra "bean1". It is dereferenced straight away in initData, and its type field,
     * set in initTypeView, drives navigation.
     */
    private SelectClass selectClass;//获取上个页面传递的数据

    /**
     * Local file paths chosen by the pickers. An empty or null value means nothing to upload, and
     * the delete buttons reset them to "".
     */
    private String bookUrl;
    private String videoUrl;

    /**
     * Display names for the region text. The matching codes live in apply or in publishParams.
     */
    private String curSelectProvince;
    private String curSelectCity;
    private String curSelectArea;
    /**
     * Request codes for startActivityForResult. The video gallery uses the literal 188 instead of
     * VideoRequestCode.
     */
    private int FileRequestCode = 100;
    private int VideoRequestCode = 101;
    private int getInfoFromCj = 102;//从车间获取商品信息

    /**
     * Together these three flags form the barrier checked by gotoActivity. The book and video
     * flags start true and are set false only when their upload actually starts, so a missing
     * attachment never blocks. The image flag starts false and is set true only by uploadImg.
     */
    private boolean isBookOk = true;//是否需要上传说明书，默认为不需要上传，置为true
    private boolean isVideoOk = true;//是否需要上传视频，默认为不需要上传，置为true
    private boolean isImgsOk = false;
    /**
     * Holds the region being picked in this session as integer codes plus names. It is saved as
     * the personal default address once a district is chosen.
     */
    private Apply apply = new Apply();
    /**
     * Set only by ReceiveBroadCast. It is forwarded as "bean2" for types 1 and 2.
     */
    private CjGoods cjGoods;
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_stock)
    EditText etStock;
    @BindView(R.id.tv_book)
    TextView tvBook;

    @Override
    protected void initView() {
        // Fills the @BindView fields. This must happen before tvValidity is registered for a
        // context menu a few lines below and before initEvent adds listeners to tvBook.
        ButterKnife.bind(this);
        btn_next = (Button) bind(R.id.btn_next);
        tv_classily = (TextView) bind(R.id.tv_classily);
        tv_select_video = (TextView) bind(R.id.tv_select_video);
        tv_select_area = (TextView) bind(R.id.tv_select_area);
        ll_es_pg = (LinearLayout) bind(R.id.ll_es_pg);
        tv_es_pg = (TextView) bind(R.id.tv_es_pg);
        // Both views open a context menu from onClick. Its items come from onCreateContextMenu and
        // are handled in onContextItemSelected.
        registerForContextMenu(tv_es_pg);
        registerForContextMenu(tvValidity);
        lv_province = (ListView) bind(R.id.lv_province);
        lv_city = (ListView) bind(R.id.lv_city);
        lv_area = (ListView) bind(R.id.lv_area);
        ll_area = (LinearLayout) bind(R.id.ll_area);
        rb_1 = (RadioButton) bind(R.id.rb_1);
        // rb_1 starts checked, but the "type" and "goodsNum" params are written only when a radio
        // button is clicked.
        rb_1.setChecked(true);
        rb_2 = (RadioButton) bind(R.id.rb_2);
        ll_book = (LinearLayout) bind(R.id.ll_book);
        ll_stock = (LinearLayout) bind(R.id.ll_stock);
        ll_type = (LinearLayout) bind(R.id.ll_type);
        ll_repair_time = (LinearLayout) bind(R.id.ll_repair_time);
        tv_from_workshop = (TextView) bind(R.id.tv_from_workshop);

        iv_del_book = (ImageView) bind(R.id.iv_del_book);
        iv_del_video = (ImageView) bind(R.id.iv_del_video);

        tv_repair_time_start = (TextView) bind(R.id.tv_repair_time_start);
        tv_repair_time_end = (TextView) bind(R.id.tv_repair_time_end);

        iv_area_back = (ImageView) bind(R.id.iv_area_back);

        tv_title = (TextView) bind(R.id.tv_title);
    }

    /**
     * Prefills the region text and the province/city/area params from a stored default. A personal
     * account (identifyType 1) uses the saved publish address. Any other account uses the company
     * address when authStatus is 2, and the saved publish address otherwise. If no saved address
     * exists nothing is written, the region text stays empty, and the region check on "next" stops
     * the user until a district is picked.
     */
    private void initAddr() {
        if (AccountUtils.isLogin() && AccountUtils.getAccountFromLocal().identifyType == 1) {
            //个人账户默认地址，直接取发布地址表
            Apply personAddr = new Apply().getPersonAddr();
            if (personAddr != null) {
                publishParams.put("province", personAddr.getProvince());
                publishParams.put("city", personAddr.getCity());
                publishParams.put("area", personAddr.getArea());
                tv_select_area.setText(personAddr.getProvinceName() + " " + personAddr.getCityName() + " " + personAddr.getAreaName());
            }
        } else {//企业账户默认地址
            Apply apply = new Apply().get();
            // Only status 2 takes the company address. Every other status falls through to the
            // personal saved address.
            if (apply.getAuthStatus() == 2) {//实名认证通过，取企业地址
                publishParams.put("province", apply.getProvince());
                publishParams.put("city", apply.getCity());
                publishParams.put("area", apply.getArea());
                tv_select_area.setText(apply.getProvinceName() + " " + apply.getCityName() + " " + apply.getAreaName());
            } else {//未通过实名认证，取发布地址表
                Apply personAddr = new Apply().getPersonAddr();
                if (personAddr != null) {
                    publishParams.put("province", personAddr.getProvince());
                    publishParams.put("city", personAddr.getCity());
                    publishParams.put("area", personAddr.getArea());
                    tv_select_area.setText(personAddr.getProvinceName() + " " + personAddr.getCityName() + " " + personAddr.getAreaName());
                }
            }
        }
    }

    @Override
    protected void initData() {

        // Runs before selectClass is read, so the default region shows even when the later
        // category setup changes other views.
        initAddr();
        // Registering here means a workshop broadcast can arrive at any time while the activity is
        // alive and overwrite title, region and images.
        initBrocastToGetCjData();
        selectClass = (SelectClass) getIntent().getSerializableExtra("bean1");
        showLog("selectClass=" + selectClass.toString());
        // Default validity until the user picks an option from the validity menu, which replaces
        // it with that option's dictionary value.
        publishParams.put("validity", 10000);
        tv_classily.setText(selectClass.getCurClassily());
        publishParams.put("classifyId", selectClass.getCurClassilyId());
        showLog("selectClass.getCurClassilyId()=" + selectClass.getCurClassilyId());
        // Starts empty. initTypeView overwrites it with 0 (supply) or 1 (demand) for the equipment
        // and parts branches, while the service and processing branches leave it empty.
        publishParams.put("supplyDemand", "");

        initTypeView();

        // The selector is limited to 5 images here. The workshop broadcast re-creates it with a
        // limit of 9.
        ImgUtils.initImgSelector(this, imageList, 5);

        provinceAdapter = new CommonAdapter<Area>(ctx, provinceList, R.layout.item_area) {
            @Override
            public void convert(ViewHolder holder, Area o, int position) {
                TextView tv_text = (TextView) holder.getView(R.id.tv_text);
                tv_text.setText(o.getName());
            }
        };
        lv_province.setAdapter(provinceAdapter);
        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing the lower levels first means cities or districts from a previously
                // picked province do not stay visible while the new request is pending.
                cityList.clear();
                cityAdapter.notifyDataSetChanged();
                areaList.clear();
                areaAdapter.notifyDataSetChanged();
                curSelectProvince = provinceList.get(position).getName();
                // Area codes must be numeric strings, because Integer.parseInt throws
                // NumberFormatException otherwise.
                apply.setProvince(Integer.parseInt(provinceList.get(position).getCode()));
                apply.setProvinceName(provinceList.get(position).getName());
                // Loads the chosen province's cities into cityList through the type-2 branch of
                // getArea.
                getArea(provinceList.get(position).getCode(), 2);
            }
        });

        cityAdapter = new CommonAdapter<Area>(ctx, cityList, R.layout.item_area) {
            @Override
            public void convert(ViewHolder holder, Area o, int position) {
                TextView tv_text = (TextView) holder.getView(R.id.tv_text);
                tv_text.setText(o.getName());
            }
        };
        lv_city.setAdapter(cityAdapter);
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking another city only invalidates the district level. The province held in
                // apply is kept.
                areaList.clear();
                areaAdapter.notifyDataSetChanged();
                curSelectCity = cityList.get(position).getName();
                apply.setCity(Integer.parseInt(cityList.get(position).getCode()));
                apply.setCityName(cityList.get(position).getName());
                getArea(cityList.get(position).getCode(), 3);
            }
        });

        areaAdapter = new CommonAdapter<Area>(ctx, areaList, R.layout.item_area) {
            @Override
            public void convert(ViewHolder holder, Area o, int position) {
                TextView tv_text = (TextView) holder.getView(R.id.tv_text);
                tv_text.setText(o.getName());
            }
        };
        lv_area.setAdapter(areaAdapter);
        lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Province and city come from apply, which holds them only if the user clicked
                // through the lists this session. The district code is put as the raw string. For
                // example, picks with codes 10, 1001 and 100101 give province 10, city 1001 and
                // area "100101".
                publishParams.put("province", apply.getProvince());
                publishParams.put("city", apply.getCity());
                publishParams.put("area", areaList.get(position).getCode());
                curSelectArea = areaList.get(position).getName();
                apply.setArea(Integer.parseInt(areaList.get(position).getCode()));
                apply.setAreaName(areaList.get(position).getName());
                tv_select_area.setText(curSelectProvince + " " + curSelectCity + " " + curSelectArea);
                // Closing the panel and clearing the lower lists means reopening it starts again
                // at the province list, which stays loaded.
                ll_area.setVisibility(View.GONE);
                cityList.clear();
                cityAdapter.notifyDataSetChanged();
                areaList.clear();
                areaAdapter.notifyDataSetChanged();

                // Stores the selection as the personal default that initAddr reads on the next
                // visit for personal accounts and for companies without approved verification.
                apply.savePersonAddr(apply);//存为个人默认的地址
            }
        });


        // Loads the top level into provinceList through the type-1 branch. The fixed parent code
        // is the root the endpoint expects for that level.
        getArea("100000", 1);
        // The validity options load asynchronously. Opening the validity menu before they arrive
        // shows a header with no items.
        getValidity();
    }

    /**
     * Sets selectClass's type from 1 to 8 according to category and direction, and shows or hides
     * rows to match. The first two branches compare the first-level category name with supply (gy
     * 1) or demand (gy 2). The rest compare the second-level name. For example, equipment with gy
     * 1 puts supplyDemand 0, hides stock, shows the workshop import and gives type 1. If nothing
     * matches, type keeps whatever value selectClass arrived with.
     */
    private void initTypeView() {
        if (selectClass.getOneClass().getName().equals(getString(R.string.fzsb))) {
            if (selectClass.getGy() == 1) {
                /**
                 * 发布闲置二手设备
                 */
                tv_title.setText("描述供应信息");
                /**
                 * 供应0求购1
                 */
                publishParams.put("supplyDemand", 0);
                ll_stock.setVisibility(View.GONE);
                tv_from_workshop.setVisibility(View.VISIBLE);
                // Type 1 is the only case that shows tv_from_workshop, so workshop prefill applies
                // to equipment supply.
                selectClass.setType(1);
            } else if (selectClass.getGy() == 2) {
                /**
                 * 发布求购二手设备
                 */
                tv_title.setText("描述求购信息");
                /**
                 * 供应0求购1
                 */
                publishParams.put("supplyDemand", 1);
                // Demand listings hide both the manual and the stock rows, because there is no
                // item to describe.
                ll_book.setVisibility(View.GONE);
                ll_stock.setVisibility(View.GONE);
                selectClass.setType(2);
            }
        } else if (selectClass.getOneClass().getName().equals(getString(R.string.fzpj))) {
            if (selectClass.getGy() == 1) {
                /**
                 * 发布配件供应
                 */
                tv_title.setText("描述供应信息");
                /**
                 * 供应0求购1
                 */
                publishParams.put("supplyDemand", 0);
                // Parts supply hides only the manual. Its stock row stays visible, and onClick
                // sends the stock value only in this case.
                ll_book.setVisibility(View.GONE);
                selectClass.setType(3);
            } else if (selectClass.getGy() == 2) {
                /**
                 * 求购2手配件
                 */
                tv_title.setText("描述求购信息");
                /**
                 * 供应0求购1
                 */
                publishParams.put("supplyDemand", 1);
                ll_book.setVisibility(View.GONE);
                ll_stock.setVisibility(View.GONE);
                selectClass.setType(4);
            }
        } else if (selectClass.getTowClass().getName().equals(getString(R.string.jsfw))) {
            /**
             * 技术服务
             */
            tv_title.setText("技术服务信息");
            // The service and processing branches hide the type row, so the radio buttons and the
            // "type" param they set are out of reach there.
            ll_type.setVisibility(View.GONE);
            ll_book.setVisibility(View.GONE);
            ll_stock.setVisibility(View.GONE);
            selectClass.setType(5);
        } else if (selectClass.getTowClass().getName().equals(getString(R.string.jsxq))) {
            tv_title.setText("技术需求信息");
            // Only this branch shows the repair-time row. onClick requires both dates under the
            // same name check.
            ll_repair_time.setVisibility(View.VISIBLE);
            ll_type.setVisibility(View.GONE);
            ll_book.setVisibility(View.GONE);
            ll_stock.setVisibility(View.GONE);
            selectClass.setType(6);
        } else if (selectClass.getTowClass().getName().equals(getString(R.string.cjjg))) {
            tv_title.setText("承接加工信息");
            ll_type.setVisibility(View.GONE);
            ll_book.setVisibility(View.GONE);
            ll_stock.setVisibility(View.GONE);
            selectClass.setType(7);
        } else if (selectClass.getTowClass().getName().equals(getString(R.string.wwjg))) {
            tv_title.setText("委外加工信息");
            ll_type.setVisibility(View.GONE);
            ll_book.setVisibility(View.GONE);
            ll_stock.setVisibility(View.GONE);
            selectClass.setType(8);
        }
    }

    @Override
    protected void initEvent() {
        // Every clickable view goes through the single onClick dispatcher below.
        btn_next.setOnClickListener(this);
        tv_select_video.setOnClickListener(this);
        tv_select_area.setOnClickListener(this);
        tv_es_pg.setOnClickListener(this);
        rb_1.setOnClickListener(this);
        rb_2.setOnClickListener(this);
        tvBook.setOnClickListener(this);
        tvValidity.setOnClickListener(this);
        iv_del_book.setOnClickListener(this);
        iv_del_video.setOnClickListener(this);

        tv_repair_time_start.setOnClickListener(this);
        tv_repair_time_end.setOnClickListener(this);
        tv_from_workshop.setOnClickListener(this);
        iv_area_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_next) {
            // Checks run in order and stop at the first failure: title, region, repair dates
            // (technical demand only), then images (equipment or parts supply only).
            String title = etTitle.getText().toString();
            if (TextUtils.isEmpty(title)) {
                showToast("请填写标题");
                return;
            }
            // The region text is empty only when initAddr found no stored address and the user has
            // not picked a district or imported a workshop item.
            if (TextUtils.isEmpty(tv_select_area.getText().toString())) {
                showToast("请选择区域");
                return;
            }
            if (selectClass.getTowClass().getName().equals(getString(R.string.jsxq))) {
                if (TextUtils.isEmpty(tv_repair_time_start.getText().toString())) {
                    showToast("请选择开始维修时间");
                    return;
                }
                if (TextUtils.isEmpty(tv_repair_time_end.getText().toString())) {
                    showToast("请选择结束维修时间");
                    return;
                }
                // Both picker results are stored as one string, the start text, the "至" separator,
                // then the end text.
                publishParams.put("deliveryDate", tv_repair_time_start.getText().toString() + "至" + tv_repair_time_end.getText().toString());
            }

            String stock = etStock.getText().toString();
            // Stock is sent only for parts supply, which matches the only category that keeps
            // ll_stock visible.
            if (selectClass.getGy() == 1 && TApplication.getInstant().isFzpj(selectClass.getOneClass())) {
                publishParams.put("stock", stock);
            }

            if ((TApplication.getInstant().isFzsb(selectClass.getOneClass()) || TApplication.getInstant().isFzpj(selectClass.getOneClass())) && selectClass.getGy() == 1) {
                // Uses the same threshold as uploadImg, so a list of one counts as having no real
                // image.
                if (imageList.size() <= 1) {
                    showToast("请至少上传一张图片");
                    return;
                }
            }

            String price = etPrice.getText().toString();
            // A blank price is sent as an empty string, so the key is always present.
            if (!TextUtils.isEmpty(price)) {
                publishParams.put("price", price);
            } else {
                publishParams.put("price", "");
            }
            publishParams.put("title", title);
            if (new Login().get().getLoginId() == 0) {
                showToast("未登陆");
            }
            // The user id is read from the stored Login each time "next" is pressed, and the
            // earlier toast only informs.
            publishParams.put("userId", new Login().get().getLoginId());

            // Each flag is cleared just before its upload starts so that gotoActivity waits for
            // it. An attachment that was deleted leaves an empty path and is skipped here.
            if (!TextUtils.isEmpty(bookUrl)) {
                isBookOk = false;
                uploadBook();
            }

            if (!TextUtils.isEmpty(videoUrl)) {
                isVideoOk = false;
                uploadVideo();
            }

            // Called last because it can finish at once, with no images or only hosted ones. In
            // that case its gotoActivity call returns early while a manual or video upload is
            // still pending.
            uploadImg();
        } else if (v == tv_select_video) {
            // The chosen video comes back under request code 188, where onActivityResult checks
            // its size before accepting it.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofVideo())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .imageSpanCount(3)// 每行显示个数
                    .freeStyleCropEnabled(true)//裁剪框是否可拖拽
                    .theme(R.style.picture_style)// 主题样式设置
                    .previewImage(false)// 是否可预览图片 true or false
                    .previewVideo(false)//是否可预览视频 true or false
                    .selectionMode(PictureConfig.SINGLE)// 单选
                    .forResult(188);//结果回调onActivityResult code
        } else if (v == tv_select_area) {
            ll_area.setVisibility(View.VISIBLE);
        } else if (v == tv_es_pg) {
            v.showContextMenu();
        } else if (v == rb_1) {
            // Goods type 0 hides the appraisal row and forces goodsNum to 0.
            ll_es_pg.setVisibility(View.GONE);
            publishParams.put("type", 0);
            publishParams.put("goodsNum", 0);
        } else if (v == rb_2) {
            publishParams.put("type", 1);
            // Only equipment supply uses appraisal. There goodsNum becomes 1 and estimate defaults
            // to 0, the same value as the "委托平台评估" menu item.
            if (TApplication.getInstant().isFzsb(selectClass.getOneClass()) && selectClass.getGy() == 1) {
                publishParams.put("goodsNum", 1);
                ll_es_pg.setVisibility(View.VISIBLE);
                publishParams.put("estimate", 0);
            }
        } else if (v == tvBook) {
            // A single-file pick limited to four document extensions. The result comes back as the
            // "paths" list under FileRequestCode.
            new LFilePicker()
                    .withActivity(this)
                    .withRequestCode(FileRequestCode)
                    .withFileFilter(new String[]{".txt", ".pdf", ".doc", ".docx"})
                    .withBackgroundColor("#E60012")
                    .withMutilyMode(false)
                    .start();
        } else if (v == tvValidity) {
            v.showContextMenu();
        } else if (v == iv_del_book) {
            // Clearing bookUrl to an empty string makes the next "next" press skip uploadBook.
            tvBook.setText("");
            bookUrl = "";
            iv_del_book.setVisibility(View.GONE);
        } else if (v == iv_del_video) {
            // Clearing videoUrl to an empty string makes the next "next" press skip uploadVideo.
            tv_select_video.setText("");
            videoUrl = "";
            iv_del_video.setVisibility(View.GONE);
        } else if (v == tv_repair_time_start) {
            // Each picker writes its result straight into its TextView, and that text is what the
            // validation and deliveryDate read.
            DateUtils.onYearMonthDayPicker(Publish5Activity.this, new CallBack() {
                @Override
                public void suc(Object result) {
                    tv_repair_time_start.setText(result.toString());
                }
            });
        } else if (v == tv_repair_time_end) {
            DateUtils.onYearMonthDayPicker(Publish5Activity.this, new CallBack() {
                @Override
                public void suc(Object result) {
                    tv_repair_time_end.setText(result.toString());
                }
            });
        } else if (v == tv_from_workshop) {
            // Opens the workshop list filtered by the third-level category id. onActivityResult
            // has no branch for getInfoFromCj, so the prefill is done by ReceiveBroadCast when an
            // ACTIVITY_CJ broadcast arrives.
            Intent intent = new Intent();
            intent.setClass(this, MyWorkshopActivity.class);
            intent.putExtra("from", MyWorkshopActivity.FROM_PUBLIC);
            intent.putExtra("classifyId", selectClass.getThreeClass().getId());
            startActivityForResult(intent, getInfoFromCj);
        } else if (v == iv_area_back) {
            // Closes the region panel without changing the current selection or params.
            ll_area.setVisibility(View.GONE);
        }

    }

    /**
     * Barrier reached from every upload completion, and from uploadImg directly. It continues only
     * once all three flags are true. Example with a manual and images: if the images finish first
     * this returns, then the manual callback sets isBookOk and navigation happens. Types 1 and 2
     * also forward cjGoods, which stays null unless a workshop item was imported.
     */
    private void gotoActivity() {
        if (!isBookOk || !isVideoOk || !isImgsOk) {
            return;
        } else {
            // Loading is hidden only here on success. The failure paths in the callbacks hide it
            // themselves.
            hideLoading();
            if (selectClass.getType() == 1 || selectClass.getType() == 2) {
                Intent intent = new Intent();
                intent.setClass(this, Publish6SbActivity.class);
                intent.putExtra("bean1", publishParams);
                intent.putExtra("bean2", cjGoods);
                intent.putExtra("bean3", selectClass);
                startActivity(intent);
            } else if (selectClass.getType() == 3 || selectClass.getType() == 4) {
                gotoActivityWithBean(Publish6PjActivity.class, publishParams, selectClass);
            } else if (selectClass.getType() == 5 || selectClass.getType() == 6) {
                gotoActivityWithBean(Publish7Activity.class, publishParams, selectClass);
            } else if (selectClass.getType() == 7 || selectClass.getType() == 8) {
                gotoActivityWithBean(Publish6GxSbActivity.class, publishParams, selectClass);
            }
        }
    }


    /**
     * Builds the comma-separated image id list for "imageList". Entries matching a workshop image
     * URL reuse that image's id, and other entries except "add" are uploaded as files. Example:
     * [hostedUrl (id 7), /sdcard/a.jpg, "add"] gives cjImgIds "7," and one file. If the server
     * returns id 12, the param becomes "7,12".
     */
    public void uploadImg() {
        if (imageList.size() <= 1) {
            isImgsOk = true;
            showLog("无图片上传");
            gotoActivity();
            return;
        }

        List<File> files = new ArrayList<>();
        // Reset on each call so that pressing "next" twice does not add the hosted ids twice.
        cjImgIds = "";

        for (int i = 0; i < imageList.size(); i++) {//判断是否有网络图片，如果有不再上传
            boolean isNet = false;
            if (!ListUtils.isEmpty(cjImageLists)) {
                for (int j = 0; j < cjImageLists.size(); j++) {
                    if (imageList.get(i).equals(cjImageLists.get(j).getFileUrl())) {
                        cjImgIds += cjImageLists.get(j).getId() + ",";
                        isNet = true;
                        break;
                    }
                }
            }
            // The "add" entry is never uploaded, and a hosted image is counted once through its
            // id.
            if (!"add".equals(imageList.get(i)) && !isNet) {
                showLog("上传图片地址：" + imageList.get(i));
                files.add(new File(imageList.get(i)));
            }
        }

        if (files.size() == 0) {//如果全是网络url的图片 就不需要再上传了 直接赋值
            // Only hosted images were found, so the trailing comma is cut off. For example "7,9,"
            // becomes "7,9".
            cjImgIds = cjImgIds.substring(0, cjImgIds.length() - 1);
            publishParams.put("imageList", cjImgIds);
            showLog("已上传的图片ids =" + cjImgIds);
            isImgsOk = true;
            gotoActivity();
        } else {
            showLoading("正在上传图片...");
            // All new images go in one multipart request under the "file" field.
            OkGo.<String>post(Urls.FILE_MULTI_UPLOAD)
                    .tag(ctx)
                    .addFileParams("file", files)
                    .execute(new StringCallback() {
                        @Override
                        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        }

                        @Override
                        public void onSuccess(String s, Call call, okhttp3.Response
                                response) {
                            Logger.i("okgo", "图片上传到阿里云成功！s：" + s);
                            Logger.i("okgo", response.message());
                            Type type = new TypeToken<Respond<UploadFileRes>>() {
                            }.getType();
                            Respond<UploadFileRes> res = new Gson().fromJson(s, type);
                            // A missing payload hides the loader and shows a toast. isImgsOk stays
                            // false, so no navigation happens until "next" is pressed again.
                            if (res.getData() == null || res.getData().getResultList() == null) {
                                hideLoading();
                                showToast("图片上传失败");
                                return;
                            }
                            List<FileModel> _data = res.getData().getResultList();

                            showLog("cjImgIds = " + cjImgIds);
                            // Starts from the hosted ids, so reused images come before new uploads
                            // in the final list.
                            String imgFileIds = cjImgIds;
                            for (int i = 0; i < _data.size(); i++) {
                                imgFileIds += _data.get(i).getId() + ",";
                            }
                            // The guard keeps substring from being called on an empty string when
                            // neither hosted nor new ids exist.
                            if (imgFileIds.length() > 0) {
                                imgFileIds = imgFileIds.substring(0, imgFileIds.length() - 1);
                            }
                            publishParams.put("imageList", imgFileIds);
                            showLog("已上传的图片ids =" + imgFileIds);
                            isImgsOk = true;
                            gotoActivity();
                        }

                    });
        }
    }

    /**
     * Uploads the single chosen manual and stores the first returned file id as "instructions". On
     * a missing payload or a request error it hides the loader and leaves isBookOk false, which
     * blocks navigation.
     */
    public void uploadBook() {
        showLog("正在上传说明书...");
        List<File> files = new ArrayList<>();
        files.add(new File(bookUrl));

        showLoading("正在上传说明书...");
        OkGo.<String>post(Urls.FILE_MULTI_UPLOAD)
                .tag(ctx)
                .addFileParams("file", files)
                .execute(new StringCallback() {
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onSuccess(String s, Call call, okhttp3.Response
                            response) {
                        Logger.i("okgo", "说明书上传到阿里云成功！s：" + s);
                        Logger.i("okgo", response.message());
                        Type type = new TypeToken<Respond<UploadFileRes>>() {
                        }.getType();
                        Respond<UploadFileRes> res = new Gson().fromJson(s, type);
                        List<FileModel> _data = res.getData() == null ? null : res.getData().getResultList();
                        if (_data != null && _data.size() > 0) {
                            publishParams.put("instructions", _data.get(0).getId());
                            showLog("已上传的说明书id =" + _data.get(0).getId());
                            isBookOk = true;
                            gotoActivity();
                        } else {
                            showLog("说明书未获取上传返回数据");
                            hideLoading();
                            showToast("说明书上传失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        hideLoading();
                        showToast("说明书上传失败");
                    }
                });
    }

    /**
     * Uploads the video, stores the first returned id as "video", then chains uploadVideoThumbnail
     * with that id. isVideoOk becomes true only after the thumbnail step succeeds, so a video
     * upload counts as done only with its thumbnail.
     */
    public void uploadVideo() {
        showLog("正在上传视频...");
        List<File> files = new ArrayList<>();
        files.add(new File(videoUrl));

        showLoading("正在上传视频...");
        OkGo.<String>post(Urls.FILE_MULTI_UPLOAD)
                .tag(ctx)
                .isMultipart(true)
                .addFileParams("file", files)
                .execute(new StringCallback() {
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        //上传进度回调
                        showLog("totalSize=" + totalSize + ",currentSize=" + currentSize + ",progress=" + progress);
                    }

                    @Override
                    public void onSuccess(String s, Call call, okhttp3.Response
                            response) {
                        Logger.i("okgo", "视频上传到阿里云成功！s：" + s);
                        Logger.i("okgo", response.message());
                        Type type = new TypeToken<Respond<UploadFileRes>>() {
                        }.getType();
                        Respond<UploadFileRes> res = new Gson().fromJson(s, type);
                        List<FileModel> _data = res.getData() == null ? null : res.getData().getResultList();
                        if (_data != null && _data.size() > 0) {
                            publishParams.put("video", _data.get(0).getId());
                            showLog("已上传的视频id =" + _data.get(0).getId());
                            uploadVideoThumbnail(_data.get(0).getId());
                        } else {
                            showLog("视频未获取上传返回数据");
                        }
                    }

                });
    }

    /**
     * Grabs a frame from the local video with MediaMetadataRetriever, using the no-argument call
     * that returns a representative frame. It saves the frame through ImageUtil.saveTempImg and
     * returns the saved path. Release errors are swallowed because the frame has already been
     * taken.
     */
    private String getVideoThumbnail() {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoUrl);// 本地视频的路径
        Bitmap b = media.getFrameAtTime(); //获取视频的一帧作为缩略图
        try {
            media.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ImageUtil.saveTempImg(b);
    }

    /**
     * Sends the thumbnail together with the video's id as the "id" param. The returned thumbnail
     * ids are only logged and are not put into publishParams, and success sets isVideoOk and tries
     * gotoActivity.
     */
    public void uploadVideoThumbnail(int videoId) {
        showLog("上传视频缩略图，视频videoId=" + videoId);
        String thumbnail = getVideoThumbnail();
        List<File> files = new ArrayList<>();
        files.add(new File(thumbnail));

        showLoading("正在上传视频缩略图...");
        OkGo.<String>post(Urls.FILE_MULTI_UPLOAD)
                .tag(ctx)
                .params("id", videoId)
                .addFileParams("file", files)
                .execute(new StringCallback() {
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onSuccess(String s, Call call, okhttp3.Response
                            response) {
                        Logger.i("okgo", "视频缩略图上传到阿里云成功！s：" + s);
                        Logger.i("okgo", response.message());
                        Type type = new TypeToken<Respond<UploadFileRes>>() {
                        }.getType();
                        Respond<UploadFileRes> res = new Gson().fromJson(s, type);
                        List<FileModel> _data = res.getData() == null ? null : res.getData().getResultList();
                        if (_data != null && _data.size() > 0) {
                            showLog("已上传的视频缩略图id =" + _data.get(0).getId());
                            isVideoOk = true;
                            gotoActivity();
                        } else {
                            showLog("视频缩略图未获取上传返回数据");
                        }
                    }
                });
    }


    /**
     * Fetches the children of parentCode and replaces the list for the given level. Type 1 fills
     * provinces, 2 cities and 3 districts, and any other value is ignored. The callback reads the
     * captured type to choose which list and adapter to refresh.
     */
    private void getArea(String parentCode, int type) {
        HttpParams params = new HttpParams();
        params.put("parentCode", parentCode);
        params.put("type", type);
        J.http().post(Urls.GET_AREA, ctx, params, new HttpCallback<Respond<List<Area>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<Area>> res, Call call, okhttp3.Response response, boolean isFromCache) {
                if(type==1){
                    provinceList.clear();
                    provinceList.addAll(res.getData());
                    provinceAdapter.notifyDataSetChanged();
                }else if(type==2){
                    cityList.clear();
                    cityList.addAll(res.getData());
                    cityAdapter.notifyDataSetChanged();
                }else if(type==3){
                    areaList.clear();
                    areaList.addAll(res.getData());
                    areaAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Loads the "validity" dictionary into dicList. The entries are appended, so this is called
     * once from initData.
     */
    private void getValidity() {
        HttpParams params = new HttpParams();
        params.put("name", "validity");
        J.http().post(Urls.GET_DIC_LIST, ctx, params, new HttpCallback<Respond<List<DIC>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<DIC>> res, Call call, okhttp3.Response response, boolean isFromCache) {
                dicList.addAll(res.getData());
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (v == tv_es_pg) {
            menu.setHeaderTitle("请选择二手设备评估方式");
            menu.add(Menu.NONE, 100, 0, "委托平台评估");
            menu.add(Menu.NONE, 101, 1, "不需要评估");
        } else if (v == tvValidity) {
            menu.setHeaderTitle("请选择有效期");
            for (int i = 0; i < dicList.size(); i++) {
                menu.add(Menu.NONE, i, 0, dicList.get(i).getCode());
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 100:
                tv_es_pg.setText("委托平台评估");
                publishParams.put("estimate", 0);
                break;
            case 101:
                tv_es_pg.setText("不需要评估");
                publishParams.put("estimate", 1);
                break;
            default:
                tvValidity.setText(dicList.get(item.getItemId()).getCode());
                publishParams.put("validity", dicList.get(item.getItemId()).getValue());
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        showLog("requestCode = " + requestCode);
        // Canceled or failed picks change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == FileRequestCode) {
                // LFilePicker returns its selection under "paths", and only the first path is
                // used. The label shows the part after the last slash, so
                // "/storage/docs/manual.pdf" displays as "manual.pdf".
                List<String> list = data.getStringArrayListExtra("paths");
                if (list.size() > 0) {
                    bookUrl = list.get(0);
                    showLog("选择了文件：" + list.get(0));
                    int index = bookUrl.lastIndexOf("/");
                    tvBook.setText(bookUrl.substring(index + 1, bookUrl.length()));
                    iv_del_book.setVisibility(View.VISIBLE);
                }
            } else if (requestCode == VideoRequestCode) {
                // This branch only logs columns 1 to 3 of the first row of the returned content
                // URI and stores nothing.
                Uri uri = data.getData();
                ContentResolver contentResolver = getContentResolver();
                Cursor cursor = contentResolver.query(uri, null, null, null, null);
                cursor.moveToFirst();
                String v_path = cursor.getString(1);
                String v_size = cursor.getString(2);
                String name = cursor.getString(3);
                showLog("v_path=" + v_path);
                showLog("v_size=" + v_size);
                showLog("v_name=" + name);

            } else if (requestCode == 188) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    LocalMedia localMedia = selectList.get(0);
                    showLog(selectList.get(0).getPath());
                    // The path is stored before the size check. The label and delete button are
                    // updated only when the size passes.
                    videoUrl = selectList.get(0).getPath();
                    String videoSize = "";
                    try {
                        videoSize = FileUtils.getFileSize(new File(videoUrl));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showLog("选择了视频：" + videoUrl + ",文件大小：" + videoSize);
                    /**
                     * 目前上传视频只支持30M以下的视频
                     */
                    if (videoSize.contains("GB")) {
                        showToast("视频太大，请重新选择视频");
                        return;
                    } else if (videoSize.contains("MB")) {
                        String _videoSize = videoSize.substring(0, videoSize.length() - 2);
                        if (Double.parseDouble(_videoSize) > 30) {
                            showToast("视频太大，请重新选择视频");
                            return;
                        }
                        showLog("int文件大小：" + _videoSize);
                    }
                    int index = videoUrl.lastIndexOf("/");
                    tv_select_video.setText(videoUrl.substring(index + 1, videoUrl.length()));
                    iv_del_video.setVisibility(View.VISIBLE);
                } else {
                    showToast("未选择视频");
                }
            }
        }
    }

    /**
     * Hosted images of the imported workshop item. uploadImg matches imageList entries against
     * their URLs to reuse ids.
     */
    List<GoodsImageList> cjImageLists = new ArrayList<>();
    /**
     * Comma-joined hosted ids built in uploadImg, which the upload callback extends with the new
     * ids.
     */
    String cjImgIds = "";

    /**
     * Prefills the form from a workshop item sent with action "ACTIVITY_CJ" under "bean1". It
     * writes the title and the region codes and names into publishParams and the views. It also
     * replaces imageList with the item's hosted URLs and re-creates the selector with a limit of
     * 9.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            cjGoods = (CjGoods) intent.getSerializableExtra("bean1");
            etTitle.setText(cjGoods.getName());
            publishParams.put("title", cjGoods.getName());

            publishParams.put("area", cjGoods.getArea());
            curSelectArea = cjGoods.getAreaName();

            publishParams.put("city", cjGoods.getCity());
            curSelectCity = cjGoods.getCityName();

            publishParams.put("province", cjGoods.getProvince());
            curSelectProvince = cjGoods.getProvinceName();
            tv_select_area.setText(curSelectProvince + " " + curSelectCity + " " + curSelectArea);

            // Both lists are cleared first, so importing a second item replaces the images instead
            // of adding to them.
            imageList.clear();
            cjImageLists.clear();
            if (!ListUtils.isEmpty(cjGoods.getImage_list())) {
                cjImageLists.addAll(cjGoods.getImage_list());
            }
            for (int i = 0; i < cjImageLists.size(); i++) {
                imageList.add(cjImageLists.get(i).getFileUrl());
            }
            ImgUtils.initImgSelector(Publish5Activity.this, imageList, 9);
            showLog("cjGoods = " + cjGoods.toString());

        }
    }

    /**
     * Registered in initData and unregistered in onDestroy. The null check there covers a destroy
     * before registration.
     */
    private ReceiveBroadCast receiveBroadCast;

    private void initBrocastToGetCjData() {
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTIVITY_CJ");
        registerReceiver(receiveBroadCast, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != receiveBroadCast) {
            unregisterReceiver(receiveBroadCast);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_publish_5;
    }


    /**
     * Gson target for the data payload of every upload response. resultList holds the stored
     * files, and only their ids are read: the first id for the manual, video and thumbnail, and
     * every id for images.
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
}
