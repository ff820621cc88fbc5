/*
 * Loads one existing goods record by id, rebuilds its three-level classification from
 * dash-separated names and ids, and fills the edit form while copying every value into the shared
 * publishParams. On start it also fetches the province list for a cascading province, city and
 * area picker, and the validity options used by a context menu. Tapping next validates the form,
 * then starts uploads for a newly chosen local instruction file, a new local video (followed by a
 * thumbnail taken from it) and any new images. Each upload's success callback sets its gate flag
 * and calls gotoActivity, which forwards publishParams to the next editing screen once all three
 * gates are true. A broadcast receiver and the workshop picker can supply a CjGoods record that
 * replaces or travels with the loaded data.
 */
package com.prinetor.textile.ui.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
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
import com.prinetor.textile.ui.home.Publish6GxSbActivity;
import com.prinetor.textile.ui.home.Publish7Activity;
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
 * Editing screen for one Goods record passed under "bean1". publishParams is the single store for
 * every field sent onward, so a new form field must be put there before gotoActivity runs or the
 * next screen never sees it.
 */
public class EditGoodsActivity1 extends BaseFragmentActivity {

    /**
     * Sent as the "from" extra to MyWorkshopActivity. It is not a request code here; the workshop
     * result comes back under getInfoFromCj.
     */
    public static final int FROM_GOODS = 100;

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_stock)
    EditText etStock;
    @BindView(R.id.et_price)
    EditText etPrice;
    private Button btn_next;
    private TextView tv_classily, tv_select_video, tv_select_area, tv_es_pg;
    /**
     * Entries are either server URLs of images already attached to the record or local file paths
     * picked by the user. uploadImg tells them apart by exact comparison with the URLs in
     * cjImageLists, and it skips entries equal to "add".
     */
    private ArrayList<String> imageList = new ArrayList<>();
    private ListView lv_province, lv_city, lv_area;
    private CommonAdapter<Area> provinceAdapter, cityAdapter, areaAdapter;
    private ArrayList<Area> provinceList = new ArrayList<>();
    private ArrayList<Area> cityList = new ArrayList<>();
    private ArrayList<Area> areaList = new ArrayList<>();
    private LinearLayout ll_area, ll_es_pg, ll_book, ll_stock, ll_type;
    private RadioButton rb_1, rb_2;
    /**
     * Accumulates the values sent onward: province, city, area, classifyId, supplyDemand, type,
     * estimate, price, title, userId, stock, deliveryDate, imageList, instructions, video,
     * validity and goodIds. The whole object is passed as the "bean1" extra, so a later put
     * overwrites an earlier one under the same key.
     */
    private HttpParams publishParams = new HttpParams();
    @BindView(R.id.tv_book)
    TextView tvBook;
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    /**
     * Validity options from getValidity. Their list indexes are used as context menu item ids, so
     * onContextItemSelected maps an id straight back to an entry.
     */
    private List<DIC> dicList = new ArrayList<>();
    /**
     * Names of the current province, city and area selection. They are used only to build the
     * "province city area" display text, while the matching codes go into publishParams.
     */
    private String curSelectArea, curSelectCity, curSelectProvince;
    /**
     * Built in the detail callback of loadGoodsDate and null until that response arrives with a
     * valid classification, which is why the next and workshop taps check it first.
     */
    private SelectClass selectClass;
    private int FileRequestCode = 100;
    private int VideoRequestCode = 101;
    /**
     * Each holds a server URL from the loaded record (contains "http", so next does not upload
     * it), a local path chosen by the user (uploaded on next), or "" after the delete icon is
     * tapped.
     */
    private String bookUrl, videoUrl;
    /**
     * Upload gates. Book and video start true because nothing needs uploading unless a new local
     * file is chosen. Images start false because uploadImg always runs. gotoActivity moves on only
     * when all three are true. Each tap of next sets them back to these values.
     */
    private boolean isBookOk = true;
    private boolean isVideoOk = true;
    private boolean isImgsOk = false;
    private ImageView iv_del_book, iv_del_video, iv_area_back;
    private LinearLayout ll_repair_time;
    private TextView tv_repair_time_start, tv_repair_time_end, tv_from_workshop;
    /**
     * Registered in initData through initBrocastToGetCjData and unregistered in onDestroy.
     */
    private EditGoodsActivity1.ReceiveBroadCast receiveBroadCast;
    /**
     * Set by the broadcast receiver or the workshop result. When present, gotoActivity sends it to
     * the equipment screen in place of goodsDetailDate, with datafrom 1.
     */
    private CjGoods cjGoods;
    /**
     * Request code for MyWorkshopActivity; onActivityResult reads the returned CjGoods when this
     * code comes back.
     */
    private int getInfoFromCj = 102;
    private Goods editGoods;
    /**
     * Server detail of the edited record. gotoActivity reads its id as goodIds, so navigation
     * depends on loadGoodsDate having succeeded; the selectClass null check in onClick covers this
     * because both are set in the same callback.
     */
    private GoodsDetailDate goodsDetailDate;

    @Override
    protected void initView() {
        // ButterKnife fills the @BindView fields (title, stock, price, book, validity); the
        // remaining views come from the base class bind helper.
        ButterKnife.bind(this);
        btn_next = bind(R.id.btn_next);
        tv_classily = bind(R.id.tv_classily);
        tv_select_video = bind(R.id.tv_select_video);
        tv_select_area = bind(R.id.tv_select_area);
        ll_es_pg = bind(R.id.ll_es_pg);
        tv_es_pg = bind(R.id.tv_es_pg);
        // Both views must be registered so that their showContextMenu calls in onClick open the
        // menus built in onCreateContextMenu.
        registerForContextMenu(tv_es_pg);
        registerForContextMenu(tvValidity);
        lv_province = bind(R.id.lv_province);
        lv_city = bind(R.id.lv_city);
        lv_area = bind(R.id.lv_area);
        ll_area = bind(R.id.ll_area);
        rb_1 = bind(R.id.rb_1);
        // Spot goods is the default choice, matching the type 0 that initLoadData puts for the
        // fzsb and fzpj classes.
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
    }

    @Override
    protected void initData() {
        //接收传过来的商品,再使用initLoadData()加载数据
        editGoods = (Goods) getIntent().getSerializableExtra("bean1");
        // Returning here skips the receiver, the detail request and adapter setup, so selectClass
        // stays null and both next and the workshop button report that the goods data is not
        // loaded.
        if (editGoods == null) {
            showToast("请传输正确的商品");
            return;
        }
        // An attribute of "0" hides the stock row before the class-specific rules in initTypeView
        // run.
        if (editGoods.getAttribute().equals("0")) {
            ll_stock.setVisibility(View.GONE);
        }
        //接收cj传来的数据
        initBrocastToGetCjData();
        // Asynchronous: the form is filled later in the success callback, after the adapters below
        // are already set.
        loadGoodsDate(editGoods.getId());
        // The three adapters share the item_area layout and show only the area name; the backing
        // lists are replaced in place by getArea.
        provinceAdapter = new CommonAdapter<Area>(ctx, provinceList, R.layout.item_area) {
            @Override
            public void convert(ViewHolder holder, Area bean, int p) {
                TextView tv_text = holder.getView(R.id.tv_text);
                tv_text.setText(bean.getName());
            }
        };
        lv_province.setAdapter(provinceAdapter);
        // The lambda uses cityAdapter and areaAdapter, which are assigned further down in initData
        // before any click can arrive. Choosing a province empties both lower lists so stale
        // cities and areas cannot be picked, stores the province code at once, then requests level
        // 2 for that code.
        lv_province.setOnItemClickListener((adapterView, view, i, l) -> {
            cityList.clear();
            cityAdapter.notifyDataSetChanged();
            areaList.clear();
            areaAdapter.notifyDataSetChanged();
            publishParams.put("province", provinceList.get(i).getCode());
            curSelectProvince = provinceList.get(i).getName();
            getArea(provinceList.get(i).getCode(), 2);
        });

        cityAdapter = new CommonAdapter<Area>(ctx, cityList, R.layout.item_area) {
            @Override
            public void convert(ViewHolder holder, Area bean, int p) {
                TextView tv_text = holder.getView(R.id.tv_text);
                tv_text.setText(bean.getName());
            }
        };
        lv_city.setAdapter(cityAdapter);
        // Same pattern one level down: clears the areas, stores the city code and requests level 3
        // areas for the chosen city.
        lv_city.setOnItemClickListener((adapterView, view, i, l) -> {
            areaList.clear();
            areaAdapter.notifyDataSetChanged();
            publishParams.put("city", cityList.get(i).getCode());
            curSelectCity = cityList.get(i).getName();
            getArea(cityList.get(i).getCode(), 3);
        });

        areaAdapter = new CommonAdapter<Area>(ctx, areaList, R.layout.item_area) {
            @Override
            public void convert(ViewHolder holder, Area bean, int p) {
                TextView tv_text = holder.getView(R.id.tv_text);
                tv_text.setText(bean.getName());
            }
        };
        lv_area.setAdapter(areaAdapter);
        // An area click completes the selection: the three names are shown, the panel is hidden,
        // and the city and area lists are emptied so the next opening of the panel starts again
        // from the province list.
        lv_area.setOnItemClickListener((adapterView, view, i, l) -> {
            publishParams.put("area", areaList.get(i).getCode());
            curSelectArea = areaList.get(i).getName();
            tv_select_area.setText(curSelectProvince + " " + curSelectCity + " " + curSelectArea);
            ll_area.setVisibility(View.GONE);
            cityList.clear();
            cityAdapter.notifyDataSetChanged();
            areaList.clear();
            areaAdapter.notifyDataSetChanged();
        });
        //初始化城市数据
        getArea("100000", 1);

        // Fills dicList for the validity menu; if that menu opens before this response arrives it
        // has a header and no items.
        getValidity();
    }

    /**
     * 从对象中加载数据
     */
    private void initLoadData() {

        // Called from the detail callback once selectClass is complete. For the fzsb and fzpj
        // classes type defaults to spot (0), and validity defaults to 60; the same callback then
        // overwrites validity with the record's value and may overwrite type.
        if (TApplication.getInstant().isFzsb(selectClass.getOneClass())
                || TApplication.getInstant().isFzpj(selectClass.getOneClass())) {
            showLog("纺织配件、设备");
            publishParams.put("type", 0);//现货
        }
        publishParams.put("validity", 60);
        // Hides rows that do not apply and sets the numeric type that gotoActivity uses to choose
        // the next screen.
        initTypeView();
    }

    /**
     * 获取商品数据
     */
    private void loadGoodsDate(int id) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        // The current login record supplies the user id sent with the detail request.
        params.put("userId", new Login().get().getLoginId());

        J.http().post(Urls.GOODS_DETAIL, ctx, params, new HttpCallback<Respond<GoodsDetailDate>>(ctx) {
            @Override
            public void success(Respond<GoodsDetailDate> respond, Call call, Response response, boolean fromCache) {
                // Any code other than "ok" leaves the form empty and selectClass null.
                if ("ok".equals(respond.getCode())) {
                    goodsDetailDate = respond.getData();
                    // Both strings hold three dash-separated parts at the same positions. Example:
                    // names "A-B-C" with ids "1-12-130" give one, two and three level classes A/1,
                    // B/12 and C/130.
                    String[] split = goodsDetailDate.getLastClassName().split("-");//获取三级目录名字
                    String[] split1 = goodsDetailDate.getClassify_id().split("-");
                    // Any other part count stops here with a toast, so selectClass stays null and
                    // next refuses to proceed.
                    if (split1.length != 3 || split.length != 3) {
                        showToast("纺织或配件分类数据不对");
                        return;
                    }
                    publishParams.put("classifyId", goodsDetailDate.getClassify_id());
                    selectClass = new SelectClass();
                    Classify classify1 = new Classify();
                    classify1.setName(split[0]);
                    classify1.setId(Integer.parseInt(split1[0]));
                    selectClass.setOneClass(classify1);
                    Classify classify2 = new Classify();
                    classify2.setName(split[1]);
                    classify2.setId(Integer.parseInt(split1[1]));
                    selectClass.setTowClass(classify2);
                    Classify classify3 = new Classify();
                    classify3.setName(split[2]);
                    classify3.setId(Integer.parseInt(split1[2]));
                    selectClass.setThreeClass(classify3);
                    // The raw supply/demand value is stored first; initTypeView then replaces it
                    // with 0 or 1 for the fzsb and fzpj classes.
                    publishParams.put("supplyDemand", goodsDetailDate.getSupply_demand());
                    // "0" maps to gy 1 (supply) and "1" to gy 2 (demand). The label is filled only
                    // for fzsb or fzpj classes, so for others the path reads like "A>>B>C" with an
                    // empty middle part.
                    String isGy = "";
                    if (goodsDetailDate.getSupply_demand().equals("0")) {
                        selectClass.setGy(1);//供应
                        if (TApplication.getInstant().isFzsb(selectClass.getOneClass())) {
                            isGy = "设备供应";
                        } else if (TApplication.getInstant().isFzpj(selectClass.getOneClass())) {
                            isGy = "配件供应";
                        }
                    } else if (goodsDetailDate.getSupply_demand().equals("1")) {
                        selectClass.setGy(2);//求购
                        if (TApplication.getInstant().isFzsb(selectClass.getOneClass())) {
                            isGy = "设备求购";
                        } else if (TApplication.getInstant().isFzpj(selectClass.getOneClass())) {
                            isGy = "配件求购";
                        }
                    }
                    tv_classily.setText(split[0] + ">" + isGy + ">" + split[1] + ">" + split[2]);
                    // Must run after selectClass is fully built and before the record's own type
                    // and validity are put below, so that the record's values replace the
                    // defaults.
                    initLoadData();
                    //标题
                    etTitle.setText(goodsDetailDate.getTitle());
                    publishParams.put("title", goodsDetailDate.getTitle());
                    //区域
                    publishParams.put("area", goodsDetailDate.getArea());
                    curSelectArea = goodsDetailDate.getAreaName();
                    publishParams.put("city", goodsDetailDate.getCity());
                    curSelectCity = goodsDetailDate.getCityName();
                    publishParams.put("province", goodsDetailDate.getProvince());
                    curSelectProvince = goodsDetailDate.getProvinceName();
                    tv_select_area.setText(curSelectProvince + " " + curSelectCity + " " + curSelectArea);
                    //现货预售
                    if (!TextUtils.isEmpty(goodsDetailDate.getType())) {
                        if (Integer.parseInt(goodsDetailDate.getType()) == 0) {
                            ll_es_pg.setVisibility(View.GONE);
                            publishParams.put("type", 0);//现货
                            rb_1.setChecked(true);
                        } else {
                            if (TApplication.getInstant().isFzsb(selectClass.getOneClass())) {
                                publishParams.put("type", 1);//预售
                                ll_es_pg.setVisibility(View.VISIBLE);
                                rb_2.setChecked(true);
                            }
                        }
                    }
                    //二手设备评估
                    publishParams.put("estimate", goodsDetailDate.getEstimate());
                    if ("0".equals(goodsDetailDate.getEstimate())) {
                        tv_es_pg.setText("委托平台评估");
                    } else if ("1".equals(goodsDetailDate.getEstimate())) {
                        tv_es_pg.setText("不需要评估");
                    }
                    //价格
                    String price = goodsDetailDate.getPrice();
                    // The negotiable marker "面议" is turned into an empty price field and an empty
                    // price parameter, which is what next sends when the field is left blank.
                    if (!"面议".equals(price)) {
                        publishParams.put("price", price);
                        etPrice.setText(price);
                    } else {
                        publishParams.put("price", "");
                        etPrice.setText("");
                    }
                    //图片
                    imageList.clear();
                    cjImageLists.clear();
                    cjImageLists = goodsDetailDate.getImage_list();
                    if (!ListUtils.isEmpty(cjImageLists)) {
                        for (int i = 0; i < cjImageLists.size(); i++) {
                            if (cjImageLists.get(i).getVideo_file_id() == 0) {
                                imageList.add(cjImageLists.get(i).getFileUrl());
                            }
                        }
                    }
                    // The broadcast receiver builds the same selector with 9 as the last argument
                    // where this passes 5.
                    ImgUtils.initImgSelector(EditGoodsActivity1.this, imageList, 5);

                    //说明书
                    if (!ListUtils.isEmpty(goodsDetailDate.getIns_list())) {
                        publishParams.put("instructions", goodsDetailDate.getIns_list().get(0).getId());
                        tvBook.setText(goodsDetailDate.getIns_list().get(0).getFileName());
                        bookUrl = goodsDetailDate.getIns_list().get(0).getFileUrl();
                        iv_del_book.setVisibility(View.VISIBLE);
                        showLog("已上传的说明书id =" + goodsDetailDate.getIns_list().get(0).getId());
                    }
                    //库存
                    if (selectClass.getGy() == 1 && TApplication.getInstant().isFzpj(selectClass.getOneClass())) {
                        publishParams.put("stock", goodsDetailDate.getStock());
                        etStock.setText(goodsDetailDate.getStock() + "");
                    }

                    //视频
                    if (!ListUtils.isEmpty(goodsDetailDate.getVideo_detail())) {
                        publishParams.put("video", goodsDetailDate.getVideo_detail().get(0).getId());
                        tv_select_video.setText(goodsDetailDate.getVideo_detail().get(0).getFileName());
                        videoUrl = goodsDetailDate.getVideo_detail().get(0).getFileUrl();
                        iv_del_video.setVisibility(View.VISIBLE);
                        showLog("已上传的视频id =" + goodsDetailDate.getVideo_detail().get(0).getId());
                    }
                    //有效期
                    publishParams.put("validity", goodsDetailDate.getValidity());
                    // The validity number is shown with a "天" (days) suffix, while the menu later
                    // shows a dictionary code instead.
                    tvValidity.setText(goodsDetailDate.getValidity() + "天");
                }
            }
        });
    }

    /**
     * 初始化各种视图界面
     */
    private void initTypeView() {
        // Maps the classification to a type code used by gotoActivity: fzsb supply 1, demand 2;
        // fzpj supply 3, demand 4; then by second-level name jsfw 5, jsxq 6, cjjg 7, wwjg 8. The
        // second-level names are checked only when the first-level name matched neither fzsb nor
        // fzpj, and gotoActivity opens a screen only for codes 1 to 8.
        if (selectClass.getOneClass().getName().equals(getString(R.string.fzsb))) {
            //纺织设备
            if (selectClass.getGy() == 1) {//用户选择供应
                publishParams.put("supplyDemand", 0);//供应
                ll_stock.setVisibility(View.GONE);//隐藏库存框
                selectClass.setType(1);
            } else if (selectClass.getGy() == 2) {//用户选择求购
                publishParams.put("supplyDemand", 1);//求购
                ll_book.setVisibility(View.GONE);
                ll_stock.setVisibility(View.GONE);//隐藏库存框
                selectClass.setType(2);
            }
        } else if (selectClass.getOneClass().getName().equals(getString(R.string.fzpj))) {//纺织配件
            if (selectClass.getGy() == 1) {//用户选择供应
                publishParams.put("supplyDemand", 0);//供应
                ll_book.setVisibility(View.GONE);
                selectClass.setType(3);
            } else if (selectClass.getGy() == 2) {//用户选择求购
                publishParams.put("supplyDemand", 1);//求购
                ll_book.setVisibility(View.GONE);
                ll_stock.setVisibility(View.GONE);//隐藏库存框
                selectClass.setType(4);
            }
        } else if (selectClass.getTowClass().getName().equals(getString(R.string.jsfw))) {//技术服务
            ll_type.setVisibility(View.GONE);
            ll_book.setVisibility(View.GONE);
            ll_stock.setVisibility(View.GONE);//隐藏库存框
            selectClass.setType(5);
        } else if (selectClass.getTowClass().getName().equals(getString(R.string.jsxq))) {//技术需求
            // The repair-time row appears only for jsxq, matching the onClick check that requires
            // both dates for that class.
            ll_repair_time.setVisibility(View.VISIBLE);
            ll_type.setVisibility(View.GONE);
            ll_book.setVisibility(View.GONE);
            ll_stock.setVisibility(View.GONE);//隐藏库存框
            selectClass.setType(6);
        } else if (selectClass.getTowClass().getName().equals(getString(R.string.cjjg))) {
            ll_type.setVisibility(View.GONE);
            ll_book.setVisibility(View.GONE);
            ll_stock.setVisibility(View.GONE);//隐藏库存框
            selectClass.setType(7);
        } else if (selectClass.getTowClass().getName().equals(getString(R.string.wwjg))) {
            ll_type.setVisibility(View.GONE);
            ll_book.setVisibility(View.GONE);
            ll_stock.setVisibility(View.GONE);//隐藏库存框
            selectClass.setType(8);
        }
    }

    @Override
    protected void initEvent() {
        // Every clickable view routes to onClick, which tells them apart by identity comparison.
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
    public void onClick(View view) {
        // Checks run in order and stop at the first failure: loaded data, title, area, repair
        // dates for jsxq, then images. Price, title, stock and userId are written only after the
        // earlier checks pass.
        if (view == btn_next) {//点击下一步，开始上传数据
            if (selectClass == null) {
                showToast("商品数据未加载");
                return;
            }
            //标题
            String title = etTitle.getText().toString();
            if (TextUtils.isEmpty(title)) {
                showToast("请填写标题");
                return;
            }
            //区域
            if (TextUtils.isEmpty(tv_select_area.getText().toString())) {
                showToast("请选择区域");
                return;
            }
            //如果是技术需求
            if (selectClass.getTowClass().getName().equals(getString(R.string.jsxq))) {
                if (TextUtils.isEmpty(tv_repair_time_start.getText().toString())) {
                    showToast("请选择开始维修时间");
                    return;
                }
                if (TextUtils.isEmpty(tv_repair_time_end.getText().toString())) {
                    showToast("请选择结束维修时间");
                    return;
                }
                // Example: start "S" and end "E" are stored as deliveryDate "S至E".
                publishParams.put("deliveryDate", tv_repair_time_start.getText().toString() + "至" + tv_repair_time_end.getText().toString());
            }
            //库存
            String stock = etStock.getText().toString();
            // The stock text is read in every case but sent only for supply goods in the fzpj
            // class.
            if (selectClass.getGy() == 1 && TApplication.getInstant().isFzpj(selectClass.getOneClass())) {//用户选择供应并且是纺织配件
                publishParams.put("stock", stock);//供应
            }
            //图片
            if (imageList.size() <= 1) {
                showToast("请至少上传一张图片");
                return;
            }
            //价格
            String price = etPrice.getText().toString();
            if (!TextUtils.isEmpty(price)) {
                publishParams.put("price", price);
            } else {
                publishParams.put("price", "");
            }
            //标题
            publishParams.put("title", title);
            // 发布用户
            if (new Login().get().getLoginId() == 0) {
                showToast("未登陆");
            }
            publishParams.put("userId", new Login().get().getLoginId());
            // The gates are reset before any upload starts so flags left by an earlier tap cannot
            // trigger navigation. Because book and video are marked pending before uploadImg runs,
            // an immediate gotoActivity call from uploadImg (no new images) still waits for them.
            isBookOk = true;
            isVideoOk = true;
            isImgsOk = false;
            if (!TextUtils.isEmpty(bookUrl)) {
                // A URL containing "http" came from the server record and needs no upload; a local
                // path is uploaded, and an empty value (nothing attached or deleted) leaves the
                // gate true.
                if (bookUrl.contains("http")) {
                    showLog("bookUrl无编辑");
                } else {
                    isBookOk = false;
                    uploadBook();
                }
            }
            if (!TextUtils.isEmpty(videoUrl)) {
                if (videoUrl.contains("http")) {
                    showLog("videoUrl无编辑");
                } else {
                    isVideoOk = false;
                    uploadVideo();
                }
            }
            uploadImg();
        } else if (view == tv_select_video) {
            //视频
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofVideo())
                    .imageSpanCount(3)
                    .theme(R.style.picture_style)
                    .freeStyleCropEnabled(true)
                    .previewImage(false)
                    .previewVideo(false)
                    .selectionMode(PictureConfig.SINGLE)
                    .forResult(188);
        } else if (view == tv_select_area) {
            // Opens the province/city/area panel; it is closed by an area click or the back icon.
            ll_area.setVisibility(View.VISIBLE);
        } else if (view == tv_es_pg) {
            // Opens the menu built in onCreateContextMenu for this view, whose choice is handled
            // in onContextItemSelected.
            tv_es_pg.showContextMenu();
        } else if (view == rb_1) {
            // Spot goods hide the estimate row, but a previously put estimate value stays in
            // publishParams.
            ll_es_pg.setVisibility(View.GONE);
            publishParams.put("type", 0);//现货
        } else if (view == rb_2) {
            // Presale is stored for every class, but the estimate row and its default of 0 appear
            // only for fzsb supply goods.
            publishParams.put("type", 1);//预售
            if (selectClass != null && selectClass.getOneClass().getName().equals(getString(R.string.fzsb))) {
                if (selectClass.getGy() == 1) {//供应
                    ll_es_pg.setVisibility(View.VISIBLE);
                    publishParams.put("estimate", 0);//委托评估
                }
            }
        } else if (view == tvBook) {
            // Single-file picker limited to the listed extensions; its result arrives under
            // FileRequestCode as the "paths" string list.
            new LFilePicker().withActivity(this)
                    .withRequestCode(FileRequestCode)
                    .withFileFilter(new String[]{".txt", ".pdf", ".doc", ".docx"})
                    .withBackgroundColor("#E60012")
                    .withMutilyMode(false)
                    .start();
        } else if (view == tvValidity) {
            view.showContextMenu();
        } else if (view == iv_del_book) {
            // Clearing bookUrl makes next skip the upload, and the empty "instructions" value
            // removes the existing attachment id from the parameters.
            tvBook.setText("");
            bookUrl = "";
            iv_del_book.setVisibility(View.GONE);
            publishParams.put("instructions", "");
        } else if (view == iv_del_video) {
            tv_select_video.setText("");
            videoUrl = "";
            iv_del_video.setVisibility(View.GONE);
            publishParams.put("video", "");
        } else if (view == tv_repair_time_start) {
            // The picker callback writes the picked value into the text, which onClick reads when
            // next is tapped.
            DateUtils.onYearMonthDayPicker(this, new CallBack() {
                @Override
                public void suc(Object o) {
                    tv_repair_time_start.setText(o.toString());
                }
            });
        } else if (view == tv_repair_time_end) {
            DateUtils.onYearMonthDayPicker(this, new CallBack() {
                @Override
                public void suc(Object o) {
                    tv_repair_time_end.setText(o.toString());
                }
            });
        } else if (view == tv_from_workshop) {
            // The workshop screen needs the third-level class id, which exists only after the
            // detail has loaded.
            if (selectClass == null) {
                showToast("商品数据未加载");
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, MyWorkshopActivity.class);
            intent.putExtra("from", FROM_GOODS);
            intent.putExtra("classifyId", selectClass.getThreeClass().getId());
            startActivityForResult(intent, getInfoFromCj);
        } else if (view == iv_area_back) {
            ll_area.setVisibility(View.GONE);
        }
    }

    private void gotoActivity() {
        // Every upload success path ends here, and only the call that finds all three gates true
        // navigates. With uploads running concurrently, the last one to finish performs the
        // navigation and closes the loader.
        if (isBookOk && isVideoOk && isImgsOk) {
            hideLoading();
            // The type set in initTypeView chooses the target: 1 and 2 go to the equipment editor,
            // 3 and 4 to the accessory editor, 5 to 8 to the shared publish screens.
            if (selectClass.getType() == 1 || selectClass.getType() == 2) {
                //纺织设备
                publishParams.put("goodIds", goodsDetailDate.getId());
                Intent intent = new Intent();
                intent.setClass(this, EditSbGoodsActivity.class);
                intent.putExtra("bean1", publishParams);
                // Workshop data takes precedence over the loaded record; datafrom marks which one
                // bean2 holds (1 workshop, 0 record).
                if (cjGoods != null) {
                    intent.putExtra("bean2", cjGoods);
                    intent.putExtra("datafrom", 1);//1是从车间过来的
                } else {
                    intent.putExtra("bean2", goodsDetailDate);
                    intent.putExtra("datafrom", 0);//0 原本
                }
                startActivity(intent);
            } else if (selectClass.getType() == 3 || selectClass.getType() == 4) {
                //纺织配件
                publishParams.put("goodIds", goodsDetailDate.getId());
                // The accessory editor receives the classification and the loaded record as
                // separate extras and no workshop data.
                Intent intent = new Intent();
                intent.setClass(this, EditPjGoodsActivity.class);
                intent.putExtra("bean1", publishParams);
                intent.putExtra("bean2", selectClass);
                intent.putExtra("bean3", goodsDetailDate);
                startActivity(intent);
            } else if (selectClass.getType() == 5 || selectClass.getType() == 6) {
                //技术服务  技术需求
                gotoActivityWithBean(Publish7Activity.class, publishParams, selectClass);
            } else if (selectClass.getType() == 7 || selectClass.getType() == 8) {
                gotoActivityWithBean(Publish6GxSbActivity.class, publishParams, selectClass);
            }
        }
    }

    /**
     * Server image records from the loaded detail or from the broadcast; images whose URLs match
     * these are sent by id instead of uploaded.
     */
    List<GoodsImageList> cjImageLists = new ArrayList<>();
    String cjImgIds = "";

    public void uploadImg() {
        List<File> files = new ArrayList<>();
        // Reset on each call so repeated taps of next do not accumulate ids.
        cjImgIds = "";
        for (int i = 0; i < imageList.size(); i++) {
            //判断是否从车间获取到的图片
            boolean isCjImg = false;
            if (!ListUtils.isEmpty(cjImageLists)) {
                for (int j = 0; j < cjImageLists.size(); j++) {
                    // Match is by exact URL and stops at the first hit, so each kept image
                    // contributes one id.
                    if (imageList.get(i).equals(cjImageLists.get(j).getFileUrl())) {
                        isCjImg = true;
                        //已有的图片只记录id
                        cjImgIds += cjImageLists.get(j).getId() + ",";
                        break;
                    }
                }
            }
            // "add" entries and images matched above are never uploaded; everything else is
            // treated as a local file path.
            if (!"add".equals(imageList.get(i)) && !isCjImg) {
                showLog("上传图片地址：" + imageList.get(i));
                files.add(new File(imageList.get(i)));
            }
        }
        if (files.size() == 0) {
            //没有需要上传的新图片则直接执行跳转
            cjImgIds = cjImgIds.substring(0, cjImgIds.length() - 1);
            publishParams.put("imageList", cjImgIds);
            showLog("已上传的图片ids =" + cjImgIds);
            isImgsOk = true;
            gotoActivity();
            return;
        }
        // The loader is closed either on failure below or by gotoActivity once every gate is true.
        showLoading("正在上传图片...");
        OkGo.<String>post(Urls.FILE_MULTI_UPLOAD).tag(ctx)
                .addFileParams("file", files)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.i("okgo", "图片上传到阿里云成功！s：" + s);
                        Logger.i("okgo", response.message());
                        // A TypeToken keeps the nested generic types so Gson can build
                        // Respond<UploadFileRes> with its FileModel list.
                        Type type1 = new TypeToken<Respond<UploadFileRes>>() {
                        }.getType();
                        Respond<UploadFileRes> respond = new Gson().fromJson(s, type1);
                        // A missing response, data or result list counts as failure; isImgsOk
                        // stays false, so no navigation happens until next is tapped again.
                        if (respond == null || respond.getData() == null || respond.getData().getResultList() == null) {
                            hideLoading();
                            showToast("图片上传失败");
                            return;
                        }
                        List<FileModel> fileModels = respond.getData().getResultList();
                        showLog("cjImgIds = " + cjImgIds);
                        // Kept server ids come first, followed by new ids in the order the server
                        // returned them.
                        String imgIds = cjImgIds;
                        for (int i = 0; i < fileModels.size(); i++) {
                            imgIds += fileModels.get(i).getId() + ",";
                        }
                        // Guards the trailing-comma removal for the case where nothing was
                        // appended.
                        if (imgIds.length() > 0) {
                            imgIds = imgIds.substring(0, imgIds.length() - 1);
                        }
                        publishParams.put("imageList", imgIds);
                        showLog("已上传的图片ids =" + imgIds);
                        isImgsOk = true;
                        gotoActivity();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed image upload leaves isImgsOk false. Tapping next again resets
                        // every gate and starts all pending uploads again.
                        super.onError(call, response, e);
                        hideLoading();
                        showToast("图片上传失败");
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    /**
     * Gson target for the data part of an upload response; resultList holds one FileModel per
     * stored file, whose ids are written into publishParams.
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
     * Uploads the local file at bookUrl and, on success, puts the first returned id into
     * "instructions" and opens its gate. bookUrl keeps the local path afterwards, so another tap
     * of next uploads it again.
     */
    public void uploadBook() {
        showLog("正在上传说明书...");
        List<File> files = new ArrayList<>();
        files.add(new File(bookUrl));
        showLoading("正在上传说明书...");
        OkGo.<String>post(Urls.FILE_MULTI_UPLOAD).tag(ctx)
                .addFileParams("file", files)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.i("okgo", "说明书上传到阿里云成功！s：" + s);
                        Logger.i("okgo", response.message());
                        Type type1 = new TypeToken<Respond<UploadFileRes>>() {
                        }.getType();
                        Respond<UploadFileRes> respond = new Gson().fromJson(s, type1);
                        List<FileModel> fileModels = respond.getData().getResultList();
                        // With no result, the loader closes and the user is told the upload failed.
                        if (fileModels != null && fileModels.size() > 0) {
                            publishParams.put("instructions", fileModels.get(0).getId());
                            showLog("已上传的说明书id =" + fileModels.get(0).getId());
                            isBookOk = true;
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
     * The video gate needs two requests: success here stores the video id but does not set
     * isVideoOk; it starts the thumbnail upload, whose success opens the gate.
     */
    public void uploadVideo() {
        showLog("正在上传视频...");
        List<File> files = new ArrayList<>();
        files.add(new File(videoUrl));
        showLoading("正在上传视频...");
        OkGo.<String>post(Urls.FILE_MULTI_UPLOAD).tag(ctx)
                .isMultipart(true)
                .addFileParams("file", files)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        //上传完成
                        Logger.i("okgo", "视频上传到阿里云成功！s：" + s);
                        Logger.i("okgo", response.message());
                        Type type1 = new TypeToken<Respond<UploadFileRes>>() {
                        }.getType();
                        Respond<UploadFileRes> respond = new Gson().fromJson(s, type1);
                        List<FileModel> fileModels = respond.getData().getResultList();
                        if (fileModels != null && fileModels.size() > 0) {
                            publishParams.put("video", fileModels.get(0).getId());
                            showLog("已上传的视频id =" + fileModels.get(0).getId());
                            uploadVideoThumbnail(fileModels.get(0).getId());
                        } else {
                            showLog("视频未获取上传返回数据");
                            hideLoading();
                            showToast("视频上传失败");
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        //上传过程中回调进度
                        showLog("totalSize=" + totalSize + "," + "currentSize=" + currentSize + "," + "progress=" + progress);
                    }
                });
    }

    /**
     * Reads a frame from the local video with MediaMetadataRetriever, saves it through
     * ImageUtil.saveTempImg and returns the saved path. The retriever is released in finally even
     * when reading fails, and an exception from release is only logged.
     */
    private String getVideoThumbnail() {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoUrl);
            return ImageUtil.saveTempImg(mmr.getFrameAtTime());
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                showLog("MediaMetadataRetriever release: " + e.getMessage());
            }
        }
    }

    /**
     * Uploads the extracted frame with the video's server id sent as the "id" parameter. On an
     * empty result only a log line is written and isVideoOk stays false, so gotoActivity does not
     * proceed.
     */
    public void uploadVideoThumbnail(int videoId) {
        showLog("上传视频缩略图，视频videoId=" + videoId);
        String url = getVideoThumbnail();
        List<File> files = new ArrayList<>();
        files.add(new File(url));
        showLoading("正在上传视频缩略图...");
        OkGo.<String>post(Urls.FILE_MULTI_UPLOAD).tag(ctx)
                .params("id", videoId)
                .addFileParams("file", files)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.i("okgo", "视频缩略图上传到阿里云成功！s：" + s);
                        Logger.i("okgo", response.message());
                        Type type1 = new TypeToken<Respond<UploadFileRes>>() {
                        }.getType();
                        Respond<UploadFileRes> respond = new Gson().fromJson(s, type1);
                        List<FileModel> fileModels = respond.getData().getResultList();
                        if (fileModels != null && fileModels.size() > 0) {
                            showLog("已上传的视频缩略图id =" + fileModels.get(0).getId());
                            isVideoOk = true;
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

    //获取城市数据
    private void getArea(String parentCode, int type) {
        // The level decides which list the response replaces: 1 provinces, 2 cities, 3 areas; any
        // other level is ignored in the callback.
        HttpParams params = new HttpParams();
        params.put("parentCode", parentCode);
        params.put("type", type);
        J.http().post(Urls.GET_AREA, ctx, params, new HttpCallback<Respond<List<Area>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<Area>> respond, Call call, Response response, boolean fromCache) {
                if (type == 1) {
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
     * Appends without clearing, so each call adds more entries; initData calls it once.
     */
    private void getValidity() {
        HttpParams params = new HttpParams();
        params.put("name", "validity");
        J.http().post(Urls.GET_DIC_LIST, ctx, params, new HttpCallback<Respond<List<DIC>>>(ctx, true, true) {
            @Override
            public void success(Respond<List<DIC>> respond, Call call, Response response, boolean fromCache) {
                dicList.addAll(respond.getData());
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The estimate menu uses fixed ids 100 and 101. Validity items use their dicList index as
        // id and show the entry's code.
        if (v == tv_es_pg) {
            menu.setHeaderTitle("请选择二手设备评估方式");
            menu.add(0, 100, 0, "委托平台评估");
            menu.add(0, 101, 1, "不需要评估");
        } else if (v == tvValidity) {
            menu.setHeaderTitle("请选择有效期");
            for (int i = 0; i < dicList.size(); i++) {
                menu.add(0, i, 0, dicList.get(i).getCode());
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Ids 100 and 101 set estimate to 0 and 1. Any other id is a dicList index: choosing the
        // item with id 2 shows dicList.get(2).getCode() and stores its getValue() as validity.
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
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        showLog("requestCode = " + requestCode);
        // Cancelled pickers return another result code and change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == FileRequestCode) {
                //选择了文件
                List<String> list = data.getStringArrayListExtra("paths");
                // Only the first returned path is used; the label shows the part after the last
                // "/", e.g. "/storage/docs/manual.pdf" shows "manual.pdf".
                if (list.size() > 0) {
                    bookUrl = list.get(0);
                    showLog("选择了文件：" + list.get(0));
                    int index = bookUrl.lastIndexOf("/");
                    tvBook.setText(bookUrl.substring(index + 1, bookUrl.length()));
                    iv_del_book.setVisibility(View.VISIBLE);
                }
            } else if (requestCode == VideoRequestCode) {
                //选择了视频
                String[] proj = {"_data"};
                // Resolves the returned content URI to a file path through the "_data" column of
                // the first row.
                Cursor actualimagecursor = managedQuery(data.getData(), proj, null, null, null);
                int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow("_data");
                actualimagecursor.moveToFirst();
                String img_path = actualimagecursor.getString(actual_image_column_index);
                File file = new File(img_path);
                videoUrl = img_path;
                showLog("选择了视频：" + file.toString());
                int index = videoUrl.lastIndexOf("/");
                tv_select_video.setText(videoUrl.substring(index + 1, videoUrl.length()));
                iv_del_video.setVisibility(View.VISIBLE);
            } else if (requestCode == getInfoFromCj) {
                //从车间返回的商品
                cjGoods = (CjGoods) data.getSerializableExtra("bean1");
                showLog(cjGoods.toString());
            } else if (requestCode == 188) {
                // Result of the gallery opened by the video button; the first selected item's path
                // becomes videoUrl, which next uploads because it is local.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    showLog(selectList.get(0).getPath());
                    videoUrl = selectList.get(0).getPath();
                    showLog("选择了视频：" + videoUrl);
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
     * Replaces title, area and images with the workshop goods. Every image entry is shown, without
     * the video_file_id filter loadGoodsDate applies, and cjImageLists is replaced so uploadImg
     * sends these images by id.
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
            imageList.clear();
            cjImageLists = cjGoods.getImage_list();
            for (int i = 0; i < cjImageLists.size(); i++) {
                    imageList.add(cjImageLists.get(i).getFileUrl());
            }
            // Passes 9 as the last argument where loadGoodsDate passes 5.
            ImgUtils.initImgSelector(EditGoodsActivity1.this, imageList, 9);
            showLog("cjGoods = " + cjGoods.toString());
        }
    }

    /**
     * Listens for the "ACTIVITY_CJ" action. From Android 13 (TIRAMISU) the receiver is registered
     * as not exported, so broadcasts from other apps are not delivered to it.
     */
    private void initBrocastToGetCjData() {
        receiveBroadCast = new EditGoodsActivity1.ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTIVITY_CJ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiveBroadCast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiveBroadCast, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the early return in initData, where the receiver is never
        // registered.
        if (receiveBroadCast != null) {
            unregisterReceiver(receiveBroadCast);
        }
    }

    @Override
    protected int getContentViewId() {
        // Supplies every view id bound in initView and by ButterKnife.
        return R.layout.act_publish_5;
    }
}
