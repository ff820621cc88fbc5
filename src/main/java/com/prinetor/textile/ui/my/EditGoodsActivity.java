/*
 * Loads an existing goods record from the server, fills an editing form with its category path,
 * title, region, price, images, instruction file, video and validity, and lets the user change
 * them before handing everything to a follow-up edit screen. Every edit writes straight into the
 * shared publishParams map, and that map, not the widgets, is what travels on. Pressing next
 * validates the form and starts separate uploads for a new instruction file, a new video (then its
 * thumbnail) and new images. Each finished upload sets its flag and calls gotoActivity, which
 * moves on only once all three flags are true.
 */
package com.prinetor.textile.ui.my;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextMenu;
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
import com.prinetor.textile.common.utils.ImageUtil;
import com.prinetor.textile.common.utils.ImgUtils;
import com.prinetor.textile.common.utils.ListUtils;
import com.prinetor.textile.common.utils.Logger;
import com.prinetor.textile.model.Area;
import com.prinetor.textile.model.CjGoods;
import com.prinetor.textile.model.Classify;
import com.prinetor.textile.model.DIC;
import com.prinetor.textile.model.FileModel;
import com.prinetor.textile.model.Goods;
import com.prinetor.textile.model.GoodsDetailDate;
import com.prinetor.textile.model.GoodsImageList;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.SelectClass;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Form activity with one instance-wide parameter map. Area lists, adapters, upload flags and the
 * category selection are fields because network callbacks, click handlers and the broadcast
 * receiver all read and write them.
 */
public class EditGoodsActivity extends BaseFragmentActivity{
    /**
     * Sent as the "from" extra when MyWorkshopActivity is opened from this screen.
     */
    public static final int FROM_GOODS = 100;
    @BindView(R.id.et_title)
    EditText etTitle;
    private TextView tv_classily;
    private TextView tv_select_video;
    private TextView tv_select_area;
    private Button btn_next;
    private ImageView iv_area_back;
    /**
     * Image paths or URLs given to ImgUtils.initImgSelector. uploadImg treats a size of one or
     * less as no picture and skips any entry equal to "add", so entries that are not real images
     * also live here.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Province, city and area lists are cleared and refilled in place, never replaced, because the
     * three adapters keep references to these exact list objects.
     */
    private ArrayList<Area> provinceList = new ArrayList<>();
    private ArrayList<Area> cityList = new ArrayList<>();
    private ArrayList<Area> areaList = new ArrayList<>();
    private ListView lv_province;
    private ListView lv_city;
    private ListView lv_area;
    private CommonAdapter<Area> provinceAdapter;
    private CommonAdapter<Area> cityAdapter;
    private CommonAdapter<Area> areaAdapter;
    /**
     * Parameter set built up across the whole screen and forwarded in gotoActivity. Keys such as
     * "province", "price" or "type" may be written several times, and the last put before
     * navigation is the one that counts.
     */
    private HttpParams publishParams = new HttpParams();
    private TextView tv_es_pg;
    private LinearLayout ll_es_pg;
    private LinearLayout ll_area;
    /**
     * Stays null until the goods detail arrives. The next button and the workshop button both
     * return early while it is null.
     */
    private SelectClass selectClass;
    /**
     * Validity options from the dictionary request. The context menu uses each option's list index
     * as its menu item id.
     */
    private List<DIC> dicList = new ArrayList<>();
    /**
     * Request codes for the file picker, the MediaStore video result and the workshop screen. The
     * picture selector uses the literal 188 instead.
     */
    private int FileRequestCode = 100;
    private int VideoRequestCode = 101;
    private int getInfoFromCj = 102;
    /**
     * Display names of the chosen region, joined with spaces into tv_select_area.
     */
    private String curSelectProvince;
    private String curSelectCity;
    private String curSelectArea;
    /**
     * Workshop goods received by broadcast or activity result. When it is set, gotoActivity passes
     * it to the equipment screen in place of the loaded detail.
     */
    private CjGoods cjGoods;
    private Goods editGoods;
    /**
     * Server detail of the edited goods. gotoActivity reads its id, so navigation assumes the
     * detail request has succeeded.
     */
    private GoodsDetailDate goodsDetailDate;
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.tv_book)
    TextView tvBook;
    private ImageView iv_del_book;
    private ImageView iv_del_video;
    private LinearLayout ll_book;
    private LinearLayout ll_stock;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_stock)
    EditText etStock;
    private LinearLayout ll_type;
    private LinearLayout ll_repair_time;
    private TextView tv_from_workshop;
    private TextView tv_repair_time_start;
    private TextView tv_repair_time_end;
    private ReceiveBroadCast receiveBroadCast;
    private RadioButton rb_1;
    private RadioButton rb_2;
    /**
     * An empty value means no file. A value containing "http" is treated as already on the server.
     * Any other value is taken as a local path and uploaded when next is pressed.
     */
    private String bookUrl;
    private String videoUrl;
    /**
     * Completion flags checked together in gotoActivity. Book and video start true so that they
     * never block when there is nothing to upload, and images start false until uploadImg
     * finishes.
     */
    private boolean isBookOk = true;
    private boolean isVideoOk = true;
    private boolean isImgsOk = false;
    /**
     * Server image records for the current goods. uploadImg matches displayed URLs against them so
     * that images already uploaded are sent by id instead of being uploaded again.
     */
    List<GoodsImageList> cjImageLists=new ArrayList<>();
    /**
     * Comma-terminated ids of reused images, for example "7,12,", built in uploadImg and trimmed
     * before use.
     */
    String cjImgIds="";
    private TextView tv_title;

    @Override
    protected void initView() {
        // ButterKnife fills the @BindView fields; all other views come from the base class bind
        // helper.
        ButterKnife.bind(this);
        btn_next = bind(R.id.btn_next);
        tv_classily = bind(R.id.tv_classily);
        tv_select_video = bind(R.id.tv_select_video);
        tv_select_area = bind(R.id.tv_select_area);
        ll_es_pg = bind(R.id.ll_es_pg);
        tv_es_pg = bind(R.id.tv_es_pg);
        // Both views are registered for context menus so that calling showContextMenu on them in
        // onClick opens the menus built in onCreateContextMenu.
        registerForContextMenu(tv_es_pg);
        registerForContextMenu(tvValidity);
        lv_province = bind(R.id.lv_province);
        lv_city = bind(R.id.lv_city);
        lv_area = bind(R.id.lv_area);
        ll_area = bind(R.id.ll_area);
        rb_1 = bind(R.id.rb_1);
        // Starts on the first type option; loadGoodsDate may switch it to rb_2 later.
        rb_1.setChecked(true);
        rb_2 = bind(R.id.rb_2);
        ll_book = bind(R.id.ll_book);
        ll_stock = bind(R.id.ll_stock);
        ll_type = bind(R.id.ll_type);
        ll_repair_time = bind(R.id.ll_repair_time);
        tv_from_workshop = bind(R.id.tv_from_workshop);
        iv_del_book = bind(R.id.iv_del_book);
        iv_del_video = bind(R.id.iv_del_video);
        tv_repair_time_start = bind(R.id.tv_repair_time_start);
        tv_repair_time_end = bind(R.id.tv_repair_time_end);
        iv_area_back = bind(R.id.iv_area_back);
        tv_title = bind(R.id.tv_title);
    }



    @Override
    protected void initData() {
        // The goods to edit arrive as a serializable extra, and only its id and attribute are used
        // here.
        editGoods=(Goods)getIntent().getSerializableExtra("bean1");
        // An attribute of "0" hides the stock row.
        if (editGoods!=null&&editGoods.getAttribute().equals("0")){
            ll_stock.setVisibility(View.GONE);
        }
        // Without goods the method returns before the receiver, adapters and area lists are set
        // up, so the form stays empty and onDestroy finds no receiver to unregister.
        if (editGoods==null){
            showToast("请传输正确的商品");
            return;
        }
        // Registered before the detail request so that workshop broadcasts can be received while
        // the detail is still loading.
        initBrocastToGetCjData();
        // Asynchronous; the form fields and selectClass are filled in its callback.
        loadGoodsDate(editGoods.getId());
        provinceAdapter = new CommonAdapter<Area>(ctx, provinceList, R.layout.item_area) {
            @Override
            public void convert(ViewHolder holder, Area area, int position) {
                TextView tv_text = holder.getView(R.id.tv_text);
                tv_text.setText(area.getName());
            }
        };
        lv_province.setAdapter(provinceAdapter);
        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a province empties the city and area levels first, so lists from the
                // previous province are not shown while the new cities load.
                cityList.clear();
                cityAdapter.notifyDataSetChanged();
                areaList.clear();
                areaAdapter.notifyDataSetChanged();
                // The province code goes into the parameters right away, even if the user never
                // finishes picking a city and an area.
                publishParams.put("province", provinceList.get(position).getCode());
                curSelectProvince = provinceList.get(position).getName();
                // Level 2 asks for the cities under the chosen province code; the reply fills
                // cityList.
                getArea(provinceList.get(position).getCode(), 2);
            }
        });

        cityAdapter = new CommonAdapter<Area>(ctx, cityList, R.layout.item_area) {
            @Override
            public void convert(ViewHolder holder, Area area, int position) {
                TextView tv_text = holder.getView(R.id.tv_text);
                tv_text.setText(area.getName());
            }
        };
        lv_city.setAdapter(cityAdapter);
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                areaList.clear();
                areaAdapter.notifyDataSetChanged();
                publishParams.put("city", cityList.get(position).getCode());
                curSelectCity = cityList.get(position).getName();
                // Level 3 asks for the areas under the chosen city code.
                getArea(cityList.get(position).getCode(), 3);
            }
        });
        areaAdapter = new CommonAdapter<Area>(ctx, areaList, R.layout.item_area) {
            @Override
            public void convert(ViewHolder holder, Area area, int position) {
                TextView tv_text = holder.getView(R.id.tv_text);
                tv_text.setText(area.getName());
            }
        };
        lv_area.setAdapter(areaAdapter);
        lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking an area completes the selection. It writes the area code, shows
                // "province city area", closes the panel and empties the lower lists. The province
                // list is kept, so reopening the panel starts again at the top level.
                publishParams.put("area", areaList.get(position).getCode());
                curSelectArea = areaList.get(position).getName();
                tv_select_area.setText(curSelectProvince + " " + curSelectCity + " " + curSelectArea);
                ll_area.setVisibility(View.GONE);
                cityList.clear();
                cityAdapter.notifyDataSetChanged();
                areaList.clear();
                areaAdapter.notifyDataSetChanged();
            }
        });
        // Requests the top level (type 1) once; the reply fills provinceList.
        getArea("100000", 1);
        // Fills dicList so that the validity context menu has options to show.
        getValidity();
    }
    /**
     * Must run only after loadGoodsDate has built selectClass, because both checks and
     * initTypeView read its first level.
     */
    private void initLoadData() {
        if (TApplication.getInstant().isFzsb(selectClass.getOneClass())||TApplication.getInstant().isFzpj(selectClass.getOneClass())){
            showLog("纺织配件、设备");
            // Both of these first-level kinds start with type 0. loadGoodsDate may change it to 1
            // right after this method returns.
            publishParams.put("type",0);
        }
        // Default of 60, overwritten later in the same callback by the server validity.
        publishParams.put("validity",60);
        initTypeView();
    }
    /**
     * Posts the goods id and the logged-in user's id. Only a reply whose code is "ok" fills the
     * form; any other reply leaves the form empty and selectClass null.
     */
    private void loadGoodsDate(int id) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("userId", new Login().get().getLoginId());
        J.http().post(Urls.GOODS_DETAIL, ctx, params, new HttpCallback<Respond<GoodsDetailDate>>(ctx) {
            @Override
            public void success(Respond<GoodsDetailDate> respond, Call call, Response response, boolean isFromCache) {
                if ("ok".equals(respond.getCode())) {
                    goodsDetailDate = respond.getData();
                    //初始化selectClass
                    selectClass=new SelectClass();
                    // classifyId keeps the server's dash-joined id string unchanged.
                    publishParams.put("classifyId",goodsDetailDate.getClassify_id());
                    // Ids and names are both dash-joined paths, for example ids "3-17-42" with
                    // names "A-B-C", giving Classify levels A/3, B/17 and C/42.
                    String[] lastClassName=goodsDetailDate.getLastClassName().split("-");
                    String[] className=goodsDetailDate.getClassify_id().split("-");
                    // The full three-level path is built only when both strings have three parts.
                    // Otherwise the else branch builds the first two levels and leaves the third
                    // unset.
                    if (className.length==3&&lastClassName.length==3){
                        Classify oneClass=new Classify();
                        oneClass.setName(lastClassName[0]);
                        oneClass.setId(Integer.parseInt(className[0]));
                        selectClass.setOneClass(oneClass);
                        Classify towClass=new Classify();
                        towClass.setName(lastClassName[1]);
                        towClass.setId(Integer.parseInt(className[1]));
                        selectClass.setTowClass(towClass);
                        Classify threeClass=new Classify();
                        threeClass.setName(lastClassName[2]);
                        threeClass.setId(Integer.parseInt(className[2]));
                        selectClass.setThreeClass(threeClass);
                        String gys="";
                        // Supply/demand "0" maps to gy 1 and "1" maps to gy 2. The middle label is
                        // set only for the isFzsb or isFzpj kinds; for others it stays empty and
                        // the text reads like "A>>B>C".
                        if (goodsDetailDate.getSupply_demand().equals("0")){
                            selectClass.setGy(1);
                            if (TApplication.getInstant().isFzsb(selectClass.getOneClass())){
                                gys="设备供应";
                            }else if (TApplication.getInstant().isFzpj(selectClass.getOneClass())){
                                gys="配件供应";
                            }
                        }else if(goodsDetailDate.getSupply_demand().equals("1")){
                            selectClass.setGy(2);
                            if (TApplication.getInstant().isFzsb(selectClass.getOneClass())){
                                gys="设备求购";
                            }else if (TApplication.getInstant().isFzpj(selectClass.getOneClass())){
                                gys="配件求购";
                            }
                        }
                        tv_classily.setText(lastClassName[0] + ">"+gys+">" + lastClassName[1] + ">" + lastClassName[2]);
                    }else{
                        Classify oneClass=new Classify();
                        oneClass.setName(lastClassName[0]);
                        oneClass.setId(Integer.parseInt(className[0]));
                        selectClass.setOneClass(oneClass);
                        Classify towClass=new Classify();
                        towClass.setName(lastClassName[1]);
                        towClass.setId(Integer.parseInt(className[1]));
                        selectClass.setTowClass(towClass);
                        tv_classily.setText(lastClassName[0] + ">" + lastClassName[1]);
                    }
                    // Stores the server value as a string. initTypeView, called next, may replace
                    // it with the int 0 or 1 for the two first-level kinds it recognises.
                    publishParams.put("supplyDemand",goodsDetailDate.getSupply_demand());
                    // Order matters here. initLoadData needs selectClass, and its default validity
                    // of 60 must be set before the server validity below overwrites it.
                    initLoadData();
                    etTitle.setText(goodsDetailDate.getTitle());
                    publishParams.put("title", goodsDetailDate.getTitle());
                    // Region codes and names come from the server record, so tv_select_area is
                    // already filled and the next button's region check passes without opening the
                    // picker.
                    publishParams.put("area",goodsDetailDate.getArea());
                    curSelectArea=goodsDetailDate.getAreaName();
                    publishParams.put("city",goodsDetailDate.getCity());
                    curSelectCity=goodsDetailDate.getCityName();
                    publishParams.put("province",goodsDetailDate.getProvince());
                    curSelectProvince=goodsDetailDate.getProvinceName();
                    tv_select_area.setText(curSelectProvince+" "+curSelectCity+" "+curSelectArea);
                    // A type of 0 hides the estimate row and checks rb_1. Any other value sets
                    // type 1, shows the row and checks rb_2, but only for the isFzsb kind. For any
                    // other kind nothing changes here.
                    if (!TextUtils.isEmpty(goodsDetailDate.getType())){
                        if (Integer.parseInt(goodsDetailDate.getType())==0){
                            ll_es_pg.setVisibility(View.GONE);
                            publishParams.put("type",0);
                            rb_1.setChecked(true);
                        }else{
                            if (TApplication.getInstant().isFzsb(selectClass.getOneClass())){
                                publishParams.put("type",1);
                                ll_es_pg.setVisibility(View.VISIBLE);
                                rb_2.setChecked(true);
                            }
                        }
                    }
                    //获取二手设备评估方式
                    publishParams.put("estimate",goodsDetailDate.getEstimate());
                    if ("0".equals(goodsDetailDate.getEstimate())) {
                        tv_es_pg.setText("委托平台评估");
                    } else if ("1".equals(goodsDetailDate.getEstimate())) {
                        tv_es_pg.setText("不需要评估");
                    }
                    String price=goodsDetailDate.getPrice();
                    // The special price text tested here is sent as an empty price and shown as an
                    // empty field. Any other value is sent and shown unchanged.
                    if (!"面议".equals(price)) {
                        publishParams.put("price",price);
                        etPrice.setText(price);
                    }else{
                        publishParams.put("price","");
                        etPrice.setText("");
                    }
                    //处理图片路径
                    imageList.clear();
                    cjImageLists.clear();
                    cjImageLists=goodsDetailDate.getImage_list();
                    if (!ListUtils.isEmpty(cjImageLists)){
                        for (int i = 0; i < cjImageLists.size(); i++) {
                            if (cjImageLists.get(i).getVideo_file_id()==0){//不是视频缩略图
                                imageList.add(cjImageLists.get(i).getFileUrl());
                            }
                        }
                    }
                    // Hands the image list and the number 5 to the image selector helper.
                    ImgUtils.initImgSelector(EditGoodsActivity.this,imageList,5);
                    //处理说明书
                    if (!ListUtils.isEmpty(goodsDetailDate.getIns_list())){
                        publishParams.put("instructions",goodsDetailDate.getIns_list().get(0).getId());
                        tvBook.setText(goodsDetailDate.getIns_list().get(0).getFileName());
                        bookUrl=goodsDetailDate.getIns_list().get(0).getFileUrl();
                        iv_del_book.setVisibility(View.VISIBLE);
                        showLog("已上传的说明书id ="+goodsDetailDate.getIns_list().get(0).getId());
                    }
                    //处理库存
                    if (selectClass.getGy()==1&&TApplication.getInstant().isFzpj(selectClass.getOneClass())) {
                        publishParams.put("stock", goodsDetailDate.getStock());
                        etStock.setText("" + goodsDetailDate.getStock());
                    }
                    //处理视频
                    if (!ListUtils.isEmpty(goodsDetailDate.getVideo_detail())){
                        publishParams.put("video",goodsDetailDate.getVideo_detail().get(0).getId());
                        tv_select_video.setText(goodsDetailDate.getVideo_detail().get(0).getFileName());
                        videoUrl=goodsDetailDate.getVideo_detail().get(0).getFileUrl();
                        iv_del_video.setVisibility(View.VISIBLE);
                        showLog("已上传的视频id ="+goodsDetailDate.getVideo_detail().get(0).getId());
                    }
                    //处理有效期
                    publishParams.put("validity",goodsDetailDate.getValidity());
                    tvValidity.setText(goodsDetailDate.getValidity()+"天");
                }
            }
        });
    }
    /**
     * Chooses the title, the visible rows and selectClass's type code 1 to 8 from the category.
     * gotoActivity uses that code to pick the next screen. The first-level name is compared with
     * two string resources; only when it matches neither is the second-level name compared with
     * four more.
     */
    private void initTypeView(){
        if (selectClass.getOneClass().getName().equals(getString(R.string.fzsb))){//纺织设备
            if (selectClass.getGy()==1){
                tv_title.setText("描述供应信息");
                // Overwrites the supplyDemand string from loadGoodsDate with an int: 0 for supply
                // and 1 for demand.
                publishParams.put("supplyDemand",0);
                ll_stock.setVisibility(View.GONE);
                selectClass.setType(1);
            }else if(selectClass.getGy()==2){
                tv_title.setText("描述求购信息");
                publishParams.put("supplyDemand",1);
                ll_book.setVisibility(View.GONE);
                ll_stock.setVisibility(View.GONE);
                selectClass.setType(2);
            }
        }else if (selectClass.getOneClass().getName().equals(getString(R.string.fzpj))){//纺织配件
            if (selectClass.getGy()==1){
                tv_title.setText("描述供应信息");
                publishParams.put("supplyDemand",0);
                ll_book.setVisibility(View.GONE);
                selectClass.setType(3);
            }else if(selectClass.getGy()==2){
                tv_title.setText("描述求购信息");
                publishParams.put("supplyDemand",1);
                ll_book.setVisibility(View.GONE);
                ll_stock.setVisibility(View.GONE);
                selectClass.setType(4);
            }
        }else if (selectClass.getTowClass().getName().equals(getString(R.string.jsfw))){//技术服务
            tv_title.setText("技术服务信息");
            ll_type.setVisibility(View.GONE);
            ll_book.setVisibility(View.GONE);
            ll_stock.setVisibility(View.GONE);
            selectClass.setType(5);
        }else if (selectClass.getTowClass().getName().equals(getString(R.string.jsxq))){//技术需求
            tv_title.setText("技术需求信息");
            // Only this category shows the repair-time row, and onClick then requires both dates.
            ll_repair_time.setVisibility(View.VISIBLE);
            ll_type.setVisibility(View.GONE);
            ll_book.setVisibility(View.GONE);
            ll_stock.setVisibility(View.GONE);
            selectClass.setType(6);
        }else if (selectClass.getTowClass().getName().equals(getString(R.string.cjjg))){//承接加工
            tv_title.setText("承接加工信息");
            ll_type.setVisibility(View.GONE);
            ll_book.setVisibility(View.GONE);
            ll_stock.setVisibility(View.GONE);
            selectClass.setType(7);
        }else if (selectClass.getTowClass().getName().equals(getString(R.string.wwjg))){//委外加工
            tv_title.setText("委外加工信息");
            ll_type.setVisibility(View.GONE);
            ll_book.setVisibility(View.GONE);
            ll_stock.setVisibility(View.GONE);
            selectClass.setType(8);
        }
    }
    @Override
    protected void initEvent() {
        // The activity itself handles every click; onClick tells the views apart by comparing
        // references.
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
        // Checks run in order, and the first failure shows a toast and returns before any
        // parameter is written or any upload starts.
        if (v == btn_next) {//判断各个条件是否符合要求
            if (selectClass==null){
                return;
            }
            //标题、区域
            String title=etTitle.getText().toString();
            if (TextUtils.isEmpty(title)){
                showToast("请填写标题");
                return;
            }
            // Tests the label text, not the stored codes; the label is filled either by the picker
            // or by the loaded detail.
            if (TextUtils.isEmpty(tv_select_area.getText().toString())){
                showToast("请选择区域");
                return;
            }
            //技术需求需要填写维修时间
            if (selectClass.getTowClass().getName().equals(getString(R.string.jsxq))){
                if (TextUtils.isEmpty(tv_repair_time_start.getText().toString())){
                    showToast("请选择开始维修时间");
                    return;
                }
                if (TextUtils.isEmpty(tv_repair_time_end.getText().toString())){
                    showToast("请选择结束维修时间");
                    return;
                }
                publishParams.put("deliveryDate",tv_repair_time_start.getText().toString()+"至"+tv_repair_time_end.getText().toString());
            }
            //库存
            String stock=etStock.getText().toString();
            if (selectClass.getGy()==1&&TApplication.getInstant().isFzpj(selectClass.getOneClass())){//供应
                publishParams.put("stock",stock);
            }
            //图片至少上传一张
            if ((TApplication.getInstant().isFzsb(selectClass.getOneClass())||TApplication.getInstant().isFzpj(selectClass.getOneClass()))){
                if (selectClass.getGy()==1){
                    if (imageList.size()<=1){
                        showToast("请至少上传一张图片");
                        return;
                    }
                }
            }
            //价格
            String price = etPrice.getText().toString();
            if(!TextUtils.isEmpty(price)){
                publishParams.put("price", price);
            }else{
                publishParams.put("price", "");
            }
            publishParams.put("title",title);
            //检查是否已登录
            if (new Login().get().getLoginId()==0){//未登录
               showToast("未登陆");
            }

            publishParams.put("userId",new Login().get().getLoginId());
            // Flags are reset on each press, so a failed upload from an earlier attempt does not
            // leave navigation blocked or unblocked.
            isBookOk=true;
            isVideoOk=true;
            isImgsOk=false;

            // Only a local path starts an upload. While it runs, isBookOk is false, and
            // gotoActivity calls made in the meantime do nothing.
            if (!TextUtils.isEmpty(bookUrl)){
                if (bookUrl.contains("http")){//未编辑
                    showLog("bookUrl无编辑");
                }else{
                    isBookOk=false;
                    uploadBook();
                }
            }
            if (!TextUtils.isEmpty(videoUrl)){
                if (videoUrl.contains("http")){
                    showLog("videoUrl无编辑");
                }else{
                    isVideoOk=false;
                    uploadVideo();
                }
            }
            // Always called last. If no images need uploading it calls gotoActivity at once. For
            // example, with only a new video pending, that call finds isVideoOk false and returns,
            // and the later thumbnail success makes the call that navigates.
            uploadImg();
        }else if (v == tv_select_video) {//选择视频
            // Opens a single-choice video gallery; the choice comes back in onActivityResult under
            // request code 188.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofVideo())
                    .imageSpanCount(3)
                    .freeStyleCropEnabled(true)
                    .theme(R.style.picture_style)
                    .previewImage(false)
                    .previewVideo(false)// 是否可预览视频
                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                    .forResult(188);
        } else if (v == tv_select_area) {
            ll_area.setVisibility(View.VISIBLE);
        } else if (v == tv_es_pg) {
            v.showContextMenu();    //必须是上下文菜单View
        } else if (v == rb_1) {
            ll_es_pg.setVisibility(View.GONE);
            publishParams.put("type", 0);
        } else if (v == rb_2) {//二手设备小分类才用
            // rb_2 always sets type 1. The estimate row is shown, with estimate defaulting to 0,
            // only for supply of the fzsb first-level kind.
            publishParams.put("type", 1);
            if (selectClass!=null&&selectClass.getOneClass().getName().equals(getString(R.string.fzsb))&&selectClass.getGy()==1){
                ll_es_pg.setVisibility(View.VISIBLE);
                publishParams.put("estimate", 0);//默认委托平台评估
            }
        }else if (v==tvBook){
            // Single file choice limited to four document extensions; onActivityResult reads the
            // "paths" list for FileRequestCode.
            new LFilePicker()
                    .withActivity(this)
                    .withRequestCode(FileRequestCode)
                    .withFileFilter(new String[]{".txt", ".pdf", ".doc", ".docx"})
                    .withBackgroundColor("#E60012")
                    .withMutilyMode(false)
                    .start();
        }else if (v==tvValidity) {
            v.showContextMenu();
        }else if (v==iv_del_book){//删除说明书
            // Clearing bookUrl means next skips uploadBook, and the empty instructions value
            // replaces the id loaded from the server.
            tvBook.setText("");
            bookUrl = "";
            iv_del_book.setVisibility(View.GONE);
            publishParams.put("instructions", "");
        }else if (v==iv_del_video){//删除视频
            // Clearing videoUrl means next skips uploadVideo, and the empty video value replaces
            // the loaded video id.
            tv_select_video.setText("");
            videoUrl = "";
            iv_del_video.setVisibility(View.GONE);
            publishParams.put("video", "");
        }else if (v==tv_repair_time_start){
            // The picker's result object is shown through toString, and that text is later joined
            // into deliveryDate.
            DateUtils.onYearMonthDayPicker(EditGoodsActivity.this, new CallBack() {
                @Override
                public void suc(Object o) {
                    tv_repair_time_start.setText(o.toString());
                }
            });
        }else if (v==tv_repair_time_end){
            DateUtils.onYearMonthDayPicker(EditGoodsActivity.this, new CallBack() {
                @Override
                public void suc(Object o) {
                    tv_repair_time_end.setText(o.toString());
                }
            });
        }else if (v==tv_from_workshop){
            // Passes the third-level category id, so this needs a three-level selectClass; the
            // selected goods comes back under getInfoFromCj.
            if (selectClass==null){
                return;
            }
            Intent intent=new Intent();
            intent.setClass(EditGoodsActivity.this,MyWorkshopActivity.class);
            intent.putExtra("from",EditGoodsActivity.FROM_GOODS);
            intent.putExtra("classifyId",selectClass.getThreeClass().getId());
            startActivityForResult(intent,getInfoFromCj);
        }else if (v==iv_area_back){
            ll_area.setVisibility(View.GONE);
        }
    }

    /**
     * Called by every upload callback and by uploadImg. It does anything only when all three flags
     * are true, and it then hides the loader, adds goodIds and forwards publishParams with the
     * extras that the matching screen reads.
     */
    private void gotoActivity(){
        if (isBookOk&&isVideoOk&&isImgsOk){
            hideLoading();
            // Equipment types 1 and 2 receive either the workshop goods with datafrom 1 or the
            // loaded detail with datafrom 0, so the next screen can tell which object bean2 holds.
            if (selectClass.getType() == 1|| selectClass.getType() == 2) {//纺织设备
                publishParams.put("goodIds",goodsDetailDate.getId());
                Intent intent = new Intent();
                intent.setClass(EditGoodsActivity.this, EditSbGoodsActivity.class);
                intent.putExtra("bean1", publishParams);
                if (cjGoods != null) {
                    intent.putExtra("bean2", cjGoods);
                    intent.putExtra("datafrom", 1);
                } else {
                    intent.putExtra("bean2", goodsDetailDate);
                    intent.putExtra("datafrom", 0);
                }
                startActivity(intent);
            } else if (selectClass.getType() == 3||selectClass.getType() == 4) {//配件
                publishParams.put("goodIds",goodsDetailDate.getId());
                Intent intent = new Intent();
                intent.setClass(EditGoodsActivity.this, EditPjGoodsActivity.class);
                intent.putExtra("bean1", publishParams);
                intent.putExtra("bean2", selectClass);
                intent.putExtra("bean3", goodsDetailDate);
                startActivity(intent);
            }else if (selectClass.getType() == 5||selectClass.getType() == 6){//技术服务、需求
                publishParams.put("goodIds",goodsDetailDate.getId());
                Intent intent = new Intent();
                intent.setClass(EditGoodsActivity.this, EditFinishActivity.class);
                intent.putExtra("bean1", publishParams);
                intent.putExtra("bean2", goodsDetailDate);
                startActivity(intent);
            }else if (selectClass.getType()==7||selectClass.getType()==8){//承接加工、委外加工
                publishParams.put("goodIds",goodsDetailDate.getId());
                Intent intent = new Intent();
                intent.setClass(EditGoodsActivity.this, EditGxSbActivity.class);
                intent.putExtra("bean1", publishParams);
                intent.putExtra("bean2", selectClass);
                intent.putExtra("bean3", goodsDetailDate);
                startActivity(intent);
            }
        }

    }
    public void uploadImg(){//多张图片的上传，以英文逗号隔开
        // With no real image, the imageList key is removed, so the next screen gets no image
        // parameter at all.
        if (imageList.size()<=1){//只有一张默认图片
            isImgsOk=true;
            showLog("无图片上传");
            publishParams.remove("imageList");
            gotoActivity();
            return;
        }
        List<File> files = new ArrayList<>();
        //已上传过的图片不需要重新上传
        cjImgIds="";
        for (int i = 0; i < imageList.size(); i++) {
            boolean isCached=false;
            if (!ListUtils.isEmpty(cjImageLists)){
                for (int n=0;n<cjImageLists.size();n++){
                    // The first record with an equal URL wins, and its id is appended with a
                    // trailing comma.
                    if (imageList.get(i).equals(cjImageLists.get(n).getFileUrl())){//能够匹配
                        cjImgIds=cjImgIds+ cjImageLists.get(n).getId()+",";
                        isCached=true;
                        break;
                    }
                }
            }
            // Entries equal to "add" and entries matched by URL are never uploaded; everything
            // else is treated as a local file path.
            if (!imageList.get(i).equals("add")&&!isCached) {
                showLog("上传图片地址："+imageList.get(i));
                files.add(new File(imageList.get(i)));
            }
        }
        if (files.size() == 0) {//没有要上传的图片
            // The trailing comma is cut off, for example "7,12," becomes "7,12".
            cjImgIds=cjImgIds.substring(0,cjImgIds.length()-1);
            publishParams.put("imageList",cjImgIds);
            showLog("已上传的图片ids =" + cjImgIds);
            isImgsOk=true;
            gotoActivity();
        } else {
            showLoading("正在上传图片...");
            // All new images go in one multipart request under the field name "file". The reply's
            // resultList gives their ids.
            OkGo.<String>post(Urls.FILE_MULTI_UPLOAD)
                    .tag(ctx)
                    .addFileParams("file", files)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Logger.i("okgo", "图片上传到阿里云成功！s：" + s);
                            Logger.i("okgo", response.message());
                            Type type = new TypeToken<Respond<UploadFileRes>>() {
                            }.getType();
                            Respond<UploadFileRes> res = new Gson().fromJson(s, type);
                            // A reply that cannot be parsed, or that has no data or list, ends the
                            // attempt with a toast, and isImgsOk stays false.
                            if (res == null || res.getData() == null || res.getData().getResultList() == null) {
                                hideLoading();
                                showToast("图片上传失败");
                                return;
                            }
                            List<FileModel> list = res.getData().getResultList();
                            showLog("cjImgIds = "+cjImgIds);
                            // Reused ids come first, then the new ids in reply order.
                            String imgIds = cjImgIds;
                            for (int i = 0; i < list.size(); i++) {
                                imgIds = imgIds + list.get(i).getId() + ",";
                            }
                            // The length check guards the cut when both reused and new ids are
                            // empty.
                            if (imgIds.length() > 0) {
                                imgIds = imgIds.substring(0, imgIds.length() - 1);
                            }
                            publishParams.put("imageList",imgIds);
                            showLog("已上传的图片ids =" + imgIds);
                            isImgsOk=true;
                            gotoActivity();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // An error hides the loader and leaves isImgsOk false, so nothing
                            // navigates until next is pressed again.
                            super.onError(call, response, e);
                            hideLoading();
                            showToast("图片上传失败");
                        }

                        @Override
                        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                        }
                    });
        }
    }

    /**
     * Uploads the single local file in bookUrl and, on success, replaces the instructions
     * parameter with the first returned id before calling gotoActivity.
     */
    public void uploadBook() {//上传说明书
        showLog("正在上传说明书...");
        List<File> files = new ArrayList<>();
        files.add(new File(bookUrl));
        showLoading("正在上传说明书...");
        OkGo.<String>post(Urls.FILE_MULTI_UPLOAD)
                .tag(ctx)
                .addFileParams("file", files)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.i("okgo", "说明书上传到阿里云成功！s：" + s);
                        Logger.i("okgo", response.message());
                        Type type = new TypeToken<Respond<UploadFileRes>>() {
                        }.getType();
                        Respond<UploadFileRes> res = new Gson().fromJson(s, type);
                        List<FileModel> list = res.getData().getResultList();
                        if (list != null && list.size() > 0) {
                            publishParams.put("instructions",list.get(0).getId());
                            showLog("已上传的说明书id =" + list.get(0).getId());
                            isBookOk=true;
                            gotoActivity();
                        } else {
                            showLog("说明书未获取上传返回数据");
                            hideLoading();
                            showToast("说明书上传失败");
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    /**
     * Two steps. The video upload puts the returned id into "video" and then starts the thumbnail
     * upload; isVideoOk is set only after the thumbnail succeeds.
     */
    public void uploadVideo() {//上传视频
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
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.i("okgo", "视频上传到阿里云成功！s：" + s);
                        Logger.i("okgo", response.message());
                        Type type = new TypeToken<Respond<UploadFileRes>>() {
                        }.getType();
                        Respond<UploadFileRes> res = new Gson().fromJson(s, type);
                        List<FileModel> list = res.getData().getResultList();
                        if (list != null && list.size() > 0) {
                            publishParams.put("video",list.get(0).getId());
                            showLog("已上传的视频id =" + list.get(0).getId());
                            uploadVideoThumbnail(list.get(0).getId());
                        } else {
                            showLog("视频未获取上传返回数据");
                            hideLoading();
                            showToast("视频上传失败");
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // 这里回调上传进度
                        showLog("totalSize=" + totalSize + ",currentSize=" + currentSize + ",progress=" + progress);
                    }
                });
    }

    /**
     * Grabs a frame from the local video at videoUrl through MediaMetadataRetriever, saves it with
     * ImageUtil.saveTempImg and returns that path. The finally block releases the retriever
     * whether or not the grab succeeds, and an error from release is only logged.
     */
    private String getVideoThumbnail() {//截取视频缩略图
        MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
        try {
            mRetriever.setDataSource(videoUrl);
            Bitmap frameAtTime = mRetriever.getFrameAtTime();
            String saveUrl = ImageUtil.saveTempImg(frameAtTime);
            return saveUrl;
        } finally {
            try {
                mRetriever.release();
            } catch (Exception e) {
                showLog("release retriever: " + e.getMessage());
            }
        }
    }

    /**
     * Sends the new video id as "id" together with the thumbnail file. On success it only sets
     * isVideoOk and calls gotoActivity; the returned thumbnail id is logged but not stored in the
     * parameters.
     */
    public void uploadVideoThumbnail(int id) {//上传视频缩略图
        showLog("上传视频缩略图，视频videoId=" + id);
        String thumbnailUrl = getVideoThumbnail();
        List<File> files = new ArrayList<>();
        files.add(new File(thumbnailUrl));
        showLoading("正在上传视频缩略图...");
        OkGo.<String>post(Urls.FILE_MULTI_UPLOAD)
                .tag(ctx)
                .params("id", id)
                .addFileParams("file", files)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.i("okgo", "视频缩略图上传到阿里云成功！s：" + s);
                        Logger.i("okgo", response.message());
                        Type type = new TypeToken<Respond<UploadFileRes>>() {
                        }.getType();
                        Respond<UploadFileRes> res = new Gson().fromJson(s, type);
                        List<FileModel> list = res.getData().getResultList();
                        if (list != null && list.size() > 0) {
                            showLog("已上传的视频缩略图id =" + list.get(0).getId());
                            isVideoOk=true;
                            gotoActivity();
                        } else {
                            showLog("视频缩略图未获取上传返回数据");
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }
    /**
     * One request for any level. The type argument both tells the server the level and selects
     * which list the reply fills: 1 provinces, 2 cities, 3 areas. Any other value changes nothing.
     */
    private void getArea(String parentCode, int type) {
        HttpParams params = new HttpParams();
        params.put("parentCode", parentCode);
        params.put("type", type);
        J.http().post(Urls.GET_AREA, ctx, params, new HttpCallback<Respond<List<Area>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<Area>> respond, Call call, Response response, boolean isFromCache) {
                if (type == 1) {
                    // Clear and addAll, not reassignment, because the adapters hold these list
                    // objects.
                    provinceList.clear();
                    provinceList.addAll(respond.getData());
                    provinceAdapter.notifyDataSetChanged();
                } else if (type == 2) {
                    cityList.clear();
                    cityList.addAll(respond.getData());
                    cityAdapter.notifyDataSetChanged();
                } else if (type == 3) {
                    areaList.clear();
                    areaList.addAll(respond.getData());
                    areaAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fetches the dictionary entries named "validity". Each entry's code is shown in the menu and
     * its value is what gets sent.
     */
    private void getValidity() {
        HttpParams params = new HttpParams();
        params.put("name", "validity");
        J.http().post(Urls.GET_DIC_LIST, ctx, params, new HttpCallback<Respond<List<DIC>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<DIC>> respond, Call call, Response response, boolean isFromCache) {
                // Appends without clearing first, so a second reply for the same request would
                // list the options twice.
                dicList.addAll(respond.getData());
            }
        });
    }

    /**
     * Menus are built each time they open. The validity menu reflects whatever dicList holds at
     * that moment and is empty until getValidity has returned.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (v == tv_es_pg) {
            menu.setHeaderTitle("请选择二手设备评估方式");   //菜单标题
            // Ids 100 and 101 identify the two estimate choices in onContextItemSelected.
            menu.add(0, 100, 0, "委托平台评估");
            menu.add(0, 101, 1, "不需要评估");    //第一个参数为分组号，0代表没有分组。
        } else if (v == tvValidity) {
            menu.setHeaderTitle("请选择有效期");   //菜单标题
            for (int i = 0; i < dicList.size(); i++) {
                // Each validity item uses its list index as its id, so onContextItemSelected can
                // look the entry up again.
                menu.add(0, i, 0, dicList.get(i).getCode());
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Ids 100 and 101 are taken by the estimate menu, and every other id is read as an index
        // into dicList. A validity entry is therefore reached correctly only when its index is not
        // 100 or 101.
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
                // The label shows the entry's code while the parameter gets its value, so what is
                // shown and what is sent can differ.
                publishParams.put("validity", dicList.get(item.getItemId()).getValue());
                break;

        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        showLog("requestCode = " + requestCode);
        // Cancelled or failed results are ignored, so earlier choices stay in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FileRequestCode) {
                // Only the first chosen path is used. The shown name is the text after the last
                // slash, for example "/sdcard/docs/manual.pdf" gives "manual.pdf".
                List<String> list = data.getStringArrayListExtra("paths");
                if (list.size() > 0) {
                    bookUrl = list.get(0);
                    showLog("选择了文件：" + list.get(0));
                    int lastPos = bookUrl.lastIndexOf("/");
                    String name = bookUrl.substring(lastPos + 1, bookUrl.length());
                    tvBook.setText(name);
                    iv_del_book.setVisibility(iv_del_book.VISIBLE);
                }
            } else if (requestCode == VideoRequestCode) {
                // Turns the returned content Uri into a file path through the MediaStore DATA
                // column, reading the first row only.
                Cursor cursor = managedQuery(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String img_path = cursor.getString(actual_image_column_index);
                File file = new File(img_path);
                videoUrl = img_path;
                showLog("选择了视频：" + file.toString());
                int lastPos = img_path.lastIndexOf("/");
                String name = img_path.substring(lastPos + 1, img_path.length());
                tv_select_video.setText(name);
                iv_del_video.setVisibility(iv_del_video.VISIBLE);
            } else if (requestCode == getInfoFromCj) {//获取从车间上选择的商品
                // Only stores the workshop goods for gotoActivity; unlike the broadcast, it does
                // not refill the form.
                cjGoods = (CjGoods) data.getSerializableExtra("bean1");
                showLog(cjGoods.toString());
            } else if (requestCode == 188) {
                // Takes the first chosen media's path as the new local video, which next will then
                // upload because the path does not contain "http".
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    showLog(selectList.get(0).getPath());
                    videoUrl = selectList.get(0).getPath();
                    showLog("选择了视频：" + videoUrl);
                    int lastPos = videoUrl.lastIndexOf("/");
                    String name = videoUrl.substring(lastPos + 1, videoUrl.length());
                    tv_select_video.setText(name);
                    iv_del_video.setVisibility(iv_del_video.VISIBLE);
                } else {
                    showToast("未选择视频");
                }
            }
        }
    }
    /**
     * Gson target for the data part of every upload reply. Single-file uploads use the first
     * entry's id, and image uploads use all of them.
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

    /**
     * Handles the "ACTIVITY_CJ" broadcast by overwriting the title, region and images with the
     * workshop goods. It replaces cjImageLists, so uploadImg then reuses the workshop image ids by
     * URL. Unlike loadGoodsDate it keeps every image record and passes 9 to the selector.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            cjGoods=(CjGoods)intent.getSerializableExtra("bean1");
            etTitle.setText(cjGoods.getName());
            publishParams.put("title",cjGoods.getName());
            publishParams.put("area",cjGoods.getArea());
            curSelectArea=cjGoods.getAreaName();
            publishParams.put("city",cjGoods.getCity());
            curSelectCity=cjGoods.getCityName();
            publishParams.put("province",cjGoods.getProvince());
            curSelectProvince=cjGoods.getProvinceName();
            tv_select_area.setText(curSelectProvince+" "+curSelectCity+" "+curSelectArea);
            imageList.clear();
            cjImageLists=cjGoods.getImage_list();
            // Reads the image list without an empty check, so the workshop goods must carry a
            // non-null list.
            for (int i = 0; i < cjImageLists.size(); i++) {
                imageList.add(cjImageLists.get(i).getFileUrl());
            }
            ImgUtils.initImgSelector(EditGoodsActivity.this,imageList,9);
            showLog("cjGoods = "+cjGoods.toString());
        }
    }

    /**
     * Listens only for the "ACTIVITY_CJ" action. From Android 13 on the flag RECEIVER_NOT_EXPORTED
     * limits delivery to broadcasts from this app.
     */
    private void initBrocastToGetCjData(){
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTIVITY_CJ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiveBroadCast, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiveBroadCast, filter);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is null when initData returned early for missing goods, and this check
        // avoids unregistering a receiver that was never registered.
        if (receiveBroadCast!=null){
            unregisterReceiver(receiveBroadCast);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_publish_5;
    }
}
