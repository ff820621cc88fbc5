/*
 * Collects a device's category, name, status, region, purchase date and photos into one shared
 * HttpParams map, publishParams, and passes it with the loaded CjGoods to DeviceParaActivity. When
 * the "from" extra is "EDIT", getDate loads the existing device, fills the fields, and seeds the
 * map and the image lists. The region picker is three list views filled one level at a time by
 * getArea: each tap puts a code in the map and requests the next level. Pressing next validates
 * the input, then uploadImg uploads only new photos and joins old and new ids before moving on.
 */
package com.prinetor.textile.ui.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.donkingliang.labels.LabelsView;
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
import com.prinetor.textile.common.utils.ImgUtils;
import com.prinetor.textile.common.utils.ListUtils;
import com.prinetor.textile.common.utils.Logger;
import com.prinetor.textile.model.Area;
import com.prinetor.textile.model.CjGoods;
import com.prinetor.textile.model.Classify;
import com.prinetor.textile.model.FileModel;
import com.prinetor.textile.model.GoodsImageList;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.SelectClass;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DeviceEnterActivity extends BaseFragmentActivity {

    private LabelsView labels;
    /**
     * Entries shown by the image selector, capped at 9 by ImgUtils; uploadImg compares each entry
     * with the URLs in cjImageLists to tell kept photos from new local files.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Holds the chosen category levels; a tap on tv_classily sets the first level, and onNewIntent
     * replaces the whole object.
     */
    private SelectClass selectClass = new SelectClass();
    private TextView tv_classily,tv_select_area;
    private ListView lv_province,lv_city,lv_area;
    private ArrayList<Area> provinceList = new ArrayList<>();
    private ArrayList<Area> cityList = new ArrayList<>();
    private ArrayList<Area> areaList = new ArrayList<>();
    private LinearLayout ll_area,ll_buy_time;
    private ImageView iv_area_back;
    private CommonAdapter<Area> provinceAdapter,cityAdapter,areaAdapter;
    /**
     * These names are kept only to build the "province city area" label once the last level is
     * tapped.
     */
    private String curSelectProvince,curSelectCity,curSelectArea;
    /**
     * The request map shared by getDate, onNewIntent, the list clicks, the status labels, the date
     * picker and onClick, then handed whole to the next screen.
     */
    private HttpParams publishParams = new HttpParams();
    private Button btn_next;
    /**
     * The same pattern formats the loaded purchase time and parses the picker's value, so both
     * must stay in yyyy-MM-dd form.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private String from;
    /**
     * Becomes true only when a status label is selected; the next button refuses to continue while
     * it is false.
     */
    private boolean statusSelect=false;
    /**
     * Status positions to preselect in the labels view; getDate adds the loaded device's status
     * here.
     */
    private List<Integer> tablePosition=new ArrayList<>();
    /**
     * Image records of the loaded device, each with a URL and an id; uploadImg uses them to reuse
     * ids instead of uploading again.
     */
    List<GoodsImageList> cjImageLists=new ArrayList<>();
    private CjGoods cjGoods;
    @BindView(R.id.et_title) EditText etTitle;
    @BindView(R.id.tv_buy_time) TextView tv_buy_time;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The "bean1" extra carries the three selected category levels; their ids go to type2,
        // type3 and type4.
        selectClass= (SelectClass) intent.getSerializableExtra("bean1");
        publishParams.put("type2",selectClass.getOneClass().getId());
        publishParams.put("type3",selectClass.getTowClass().getId());
        publishParams.put("type4",selectClass.getThreeClass().getId());
        tv_classily.setText(selectClass.getCurClassily());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_device_enter;
    }

    @Override
    protected void initView() {
        // ButterKnife.bind fills etTitle and tv_buy_time, so it must run before either is used;
        // the other views come from bind(id).
        ButterKnife.bind(this);
        btn_next = (Button) bind(R.id.btn_next);
        tv_classily= (TextView) bind(R.id.tv_classily);
        tv_select_area= (TextView) bind(R.id.tv_select_area);
        lv_province= (ListView) bind(R.id.lv_province);
        lv_city= (ListView) bind(R.id.lv_city);
        lv_area= (ListView) bind(R.id.lv_area);
        ll_area= (LinearLayout) bind(R.id.ll_area);
        ll_buy_time= (LinearLayout) bind(R.id.ll_buy_time);
        labels = (LabelsView) bind(R.id.labels);
        iv_area_back= (ImageView) bind(R.id.iv_area_back);

    }

    @Override
    protected void initData() {
        from=getIntent().getStringExtra("from");
        // Only "EDIT" loads an existing device; any other value starts with an empty form.
        if(from.equals("EDIT")){
            getDate(Integer.parseInt(getIntent().getStringExtra("id")));

        }
        // Starts the selector with the current list; getDate calls it again after it has refilled
        // imageList from the server.
        ImgUtils.initImgSelector(this, imageList, 9);
        provinceAdapter= new CommonAdapter<Area>(ctx,provinceList,R.layout.item_area) {
            @Override
            public void convert(ViewHolder holder, Area area, int position) {
                TextView tv_text=holder.getView(R.id.tv_text);
                tv_text.setText(area.getName());
            }
        };
        lv_province.setAdapter(provinceAdapter);
        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Lower levels are cleared first so the city and area columns never show entries
                // from the previously chosen province.
                cityList.clear();
                cityAdapter.notifyDataSetChanged();
                areaList.clear();
                areaAdapter.notifyDataSetChanged();
                publishParams.put("province",provinceList.get(i).getCode());
                curSelectProvince=provinceList.get(i).getName();
                // Type 2 routes the response into cityList in getArea.
                getArea(provinceList.get(i).getCode(),2);
            }
        });
        cityAdapter= new CommonAdapter<Area>(ctx,cityList,R.layout.item_area) {
            @Override
            public void convert(ViewHolder holder, Area area, int position) {
                TextView tv_text=holder.getView(R.id.tv_text);
                tv_text.setText(area.getName());
            }
        };
        lv_city.setAdapter(cityAdapter);
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                areaList.clear();
                areaAdapter.notifyDataSetChanged();
                publishParams.put("city",cityList.get(i).getCode());
                curSelectCity=cityList.get(i).getName();
                getArea(cityList.get(i).getCode(),3);
            }
        });
        areaAdapter= new CommonAdapter<Area>(ctx,areaList,R.layout.item_area) {
            @Override
            public void convert(ViewHolder holder, Area area, int position) {
                TextView tv_text=holder.getView(R.id.tv_text);
                tv_text.setText(area.getName());
            }
        };
        lv_area.setAdapter(areaAdapter);
        lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Ends the chain: shows the three names, hides the panel, and clears cities and
                // areas so the next opening starts again from the retained province list.
                publishParams.put("area",areaList.get(i).getCode());
                curSelectArea=areaList.get(i).getName();
                tv_select_area.setText(curSelectProvince+" "+curSelectCity+" "+curSelectArea);
                ll_area.setVisibility(View.GONE);
                cityList.clear();
                cityAdapter.notifyDataSetChanged();
                areaList.clear();
                areaAdapter.notifyDataSetChanged();
            }
        });
        // Type 1 with the fixed parent code "100000" fills provinceList.
        getArea("100000",1);
        ArrayList<String> list1 = new ArrayList<>();
        // The label position, 0 to 4 in this order, is the value sent as "status".
        list1.add("运行中");
        list1.add("未运行");
        list1.add("需维修");
        list1.add("待售");
        list1.add("已售");
        labels.setLabels(list1);
        labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                // Deselect events are ignored, so statusSelect stays true once any label has been
                // chosen.
                if (isSelect) {
                    publishParams.put("status",position);
                    statusSelect=true;
                }
            }


        });

    }

    /**
     * Posts the id and, only on code "ok", fills the form and seeds publishParams from the record,
     * so an unchanged edit still sends its category and region codes.
     */
    private void getDate(int id) {
        HttpParams params=new HttpParams();
        params.put("id",id);
        J.http().post(Urls.deviceDetailById,ctx, params, new HttpCallback<Respond<CjGoods>>(ctx, true, true) {
            @Override
            public void success(Respond<CjGoods> respond, Call call, Response response, boolean pIsInCache) {
                if ("ok".equals(respond.getCode())) {
                    cjGoods=respond.getData();
                    etTitle.setText(cjGoods.getName());
                    tv_classily.setText(cjGoods.getClass2()+">"+cjGoods.getClass3()+">"+cjGoods.getClass4());
                    tv_select_area.setText(cjGoods.getProvinceName()+" "+cjGoods.getCityName()+" "+cjGoods.getAreaName());
                    // The status string becomes a label position; for example, "2" preselects the
                    // third label, "需维修".
                    tablePosition.add(Integer.parseInt(cjGoods.getStatus()));
                    lableDate();
                    // buy_time is taken as epoch milliseconds and shown through sdf as yyyy-MM-dd.
                    tv_buy_time.setText(sdf.format(new Date(cjGoods.getBuy_time())));
                    imageList.clear();
                    cjImageLists.clear();
                    // The guard leaves cjImageLists empty when the record has no image list.
                    if (!ListUtils.isEmpty(cjGoods.getImage_list())){
                        cjImageLists.addAll(cjGoods.getImage_list());
                    }
                    for (int i=0;i<cjImageLists.size();i++){
                        imageList.add(cjImageLists.get(i).getFileUrl());

                    }
                    // Reinitialises the selector so the server URLs appear as existing photos.
                    ImgUtils.initImgSelector(DeviceEnterActivity.this, imageList, 9);
                    publishParams.put("type2",cjGoods.getType2());
                    publishParams.put("type3",cjGoods.getType3());
                    publishParams.put("type4",cjGoods.getType4());
                    publishParams.put("province",cjGoods.getProvince());
                    publishParams.put("city",cjGoods.getCity());
                    publishParams.put("area",cjGoods.getArea());
                }
            }
        });
    }

    /**
     * Copies tablePosition into the int[] that setSelects takes.
     */
    private void lableDate() {
        int[] select = new int[tablePosition.size()];
        for (int i=0;i<tablePosition.size();i++){
            select[i]=tablePosition.get(i);
        }
        labels.setSelects(select);
    }

    @Override
    protected void initEvent() {
        btn_next.setOnClickListener(this);
        tv_select_area.setOnClickListener(this);
        tv_classily.setOnClickListener(this);
        tv_buy_time.setOnClickListener(this);
        iv_area_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Checks run in order (category, name, status), and the first failure shows a toast and
        // returns.
        if (v == btn_next) {
            if (TextUtils.isEmpty(tv_classily.getText().toString())){
                showToast("请选择分类");
                return;
            }
            String name=etTitle.getText().toString();
            if (TextUtils.isEmpty(name)){
                showToast("请填写设备名称");
                return;
            }
            if (!statusSelect){
                showToast("请选择设备状态");
                return;
            }

            publishParams.put("name",name);
            // The toast does not stop the flow; token and rootId are still put and the upload
            // still starts.
            if (new Login().get().getLoginId()==0) showToast("未登陆");
            publishParams.put("token",new Login().get().getToken());
            publishParams.put("rootId", new Login().get().getLoginId());
            uploadImg();

        }else if (v == tv_select_area) {
            ll_area.setVisibility(View.VISIBLE);

        }else if (v == tv_buy_time) {
            DateUtils.onYearMonthDayPicker(this, new CallBack() {
                @Override
                public void suc(Object value) {
                    try {
                        // A date is accepted only if its midnight is earlier than now; for
                        // example, today passes and tomorrow is rejected.
                        if (new Date().getTime()>sdf.parse(value.toString()).getTime()) {
                            tv_buy_time.setText(value.toString());
                            publishParams.put("buyTime",value.toString());
                        }else
                            showToast("购买时间不能大于当前时间");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });

        }else if (tv_classily == v) {
            // Finds the top-level classify whose name matches the fzsb string and stores it as the
            // first level before opening DeviceClass2Activity.
            List<Classify> classifyList = TApplication.getInstant().getClassifyList();
            for (int i = 0; i < classifyList.size(); i++) {
                if (classifyList.get(i).getName().equals(getString(R.string.fzsb))) {
                    selectClass.setOneClass(classifyList.get(i));
                    break;
                }
            }
            gotoActivityWithBean(DeviceClass2Activity.class, selectClass, null);

        }else if (v == iv_area_back) {
            ll_area.setVisibility(View.GONE);
        }


    }

    String cjImgIds = "";

    //上传新图片，已有图片沿用原id，然后进入设备参数页
    public void uploadImg(){
        // With one entry or fewer, the "imageList" key is removed, so ids from an earlier pass
        // are not sent again.
        if (imageList.size()<=1){//没有照片
            showLog("无图片上传");
            publishParams.remove("imageList");
            gotoActivityWithBean(DeviceParaActivity.class,publishParams,cjGoods);
            return;
        }
        // imgs collects only new local files to upload; kept photos contribute their existing ids
        // to cjImgIds instead.
        final List<File> imgs = new ArrayList<>();
        boolean contain=false;
        // Reset on each pass so a second press does not append the same ids twice.
        cjImgIds = "";
        // Example: imageList = [u1, p2, "add"] where u1 matches a record with id 7 gives cjImgIds
        // "7," and imgs = [p2]; "add" is always skipped.
        for (int i=0;i<imageList.size();i++){
            contain=false;
            if (!ListUtils.isEmpty(cjImageLists)){
                for (int j=0;j<cjImageLists.size();j++){
                    if (imageList.get(i).equals(cjImageLists.get(j).getFileUrl())) {
                        contain = true;
                        cjImgIds += cjImageLists.get(j).getId() + ",";
                        break;
                    }
                }
            }
            if (!"add".equals(imageList.get(i)) && contain==false) {
                showLog("上传图片地址："+imageList.get(i));
                imgs.add(new File(imageList.get(i)));
            }
        }
        if (imgs.size()==0){
            // Drops the trailing comma, so "7," becomes "7".
            cjImgIds = cjImgIds.substring(0, cjImgIds.length() - 1);
            publishParams.put("imageList", cjImgIds);
            showLog("已上传的图片ids ="+cjImgIds);
            gotoActivityWithBean(DeviceParaActivity.class,publishParams,cjGoods);
            return;
        }
        showLoading("正在上传图片...");
        // Sends every new file in one multipart request under the field name "file", tagged with
        // ctx.
        OkGo.<String>post(Urls.FILE_MULTI_UPLOAD)
                .tag(ctx)
                .addFileParams("file", imgs)
                .execute(new StringCallback() {
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress,
                                           long networkSpeed) {
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        hideLoading();
                        Logger.i("okgo", "图片上传到阿里云成功！s：" + s);
                        Logger.i("okgo", response.message());
                        Type type = new TypeToken<Respond<UploadFileRes>>() {
                        }.getType();
                        Respond<UploadFileRes> result = new Gson().fromJson(s, type);
                        // A response that does not parse into this shape shows a toast and leaves
                        // the user on this screen.
                        if (result == null || result.getData() == null
                                || result.getData().getResultList() == null) {
                            showToast("图片上传失败");
                            return;
                        }
                        List<FileModel> list = result.getData().getResultList();
                        // The existing ids keep their trailing comma as a separator; for example,
                        // "7," plus new ids 12 and 13 gives "7,12,13".
                        String ids = cjImgIds;
                        for (int i = 0; i < list.size(); i++) {
                            ids += list.get(i).getId() + ",";
                        }
                        // Guards the trim when there are no old or new ids.
                        if (ids.length() > 0) {
                            ids = ids.substring(0, ids.length() - 1);
                        }
                        publishParams.put("imageList", ids);
                        showLog("已上传的图片ids ="+ids);

                        gotoActivityWithBean(DeviceParaActivity.class,publishParams,cjGoods);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        hideLoading();
                        showToast("图片上传失败");
                    }
                });

    }

    /**
     * type is both sent to the server and used to choose which list to replace; any type other
     * than 1, 2 or 3 changes nothing.
     */
    private void getArea(String code,int type) {
        HttpParams params=new HttpParams();
        params.put("parentCode",code);
        params.put("type",type);
        J.http().post(Urls.GET_AREA,ctx,params,new HttpCallback<Respond<List<Area>>>(ctx,true,true) {
            @Override
            public void success(Respond<List<Area>> respond, Call call, Response response, boolean pIsInCache) {
                if (type==1){
                    provinceList.clear();
                    provinceList.addAll(respond.getData());
                    provinceAdapter.notifyDataSetChanged();
                }else if (type==2){
                    cityList.clear();
                    cityList.addAll(respond.getData());
                    cityAdapter.notifyDataSetChanged();
                }else if (type==3){
                    areaList.clear();
                    areaList.addAll(respond.getData());
                    areaAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Gson fills this from the upload response's data field; resultList holds the FileModel
     * entries whose ids are joined above.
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
