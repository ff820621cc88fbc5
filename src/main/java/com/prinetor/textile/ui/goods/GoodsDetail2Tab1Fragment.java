/*
 * Shows one listing's details in a fixed grid of seven label and value rows, with the row labels
 * and the detail request chosen from the "id", "attribute" and "supplyDemand" fragment arguments.
 * initView binds every view first; initData then relabels or hides rows and starts one of six
 * loaders. Each loader posts the id and, on a response whose code is "ok", writes different model
 * getters into the same seven value views, so what a view means depends on which branch ran. The
 * "workShopGood" branch uses its own endpoint and the CjGoods model, and also fills an extra
 * eighth row.
 */
package com.prinetor.textile.ui.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragment;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.model.CjGoods;
import com.prinetor.textile.model.GoodsDetailDate;
import com.prinetor.textile.model.Login;
import com.lzy.okgo.model.HttpParams;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 商品详情---Tab1
 */
public class GoodsDetail2Tab1Fragment extends BaseFragment {


    /**
     * The value views of the first seven rows, reused by every loader; each loader decides what
     * they hold, so a new field must be added to the layout and to each loader that should show
     * it.
     */
    TextView mTvGycsSbxh;
    TextView mTvGycsSbfk;
    TextView mTvGycsSbzj;
    TextView mTvGycsSbbh;
    TextView mTvGycsSbnf;
    TextView mTvGycsCzxh;
    TextView mTvGycsNum;

    /**
     * Parsed from the "id" argument and posted by every loader.
     */
    private int id;
    /**
     * Set only when the "attribute" argument is non-empty and is not "workShopGood"; stays 0 on
     * the workShopGood branch.
     */
    private int attribute;
    /**
     * Read from the arguments only on the attribute 0 and 1 branches; the attribute 4 and 5
     * loaders post whatever the field holds.
     */
    private String supplyDemand;
    /**
     * The seven row labels; branches that don't call setText on them leave the layout's text in
     * place.
     */
    TextView name1;
    TextView name2;
    TextView name3;
    TextView name4;
    TextView name5;
    TextView name6;
    TextView name7;
    /**
     * Rows 6 and 7 are hidden by branches that fill fewer than seven values; rl5 is bound but
     * never changed here.
     */
    RelativeLayout rl5;
    RelativeLayout rl6;
    RelativeLayout rl7;
    /**
     * Row 8 is shown only on the workShopGood branch, which is the only one that fills
     * tv_gycs_sbzk.
     */
    RelativeLayout rl_8;
    TextView tv_gycs_sbzk;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        mTvGycsSbxh = bind(R.id.tv_gycs_sbxh);
        mTvGycsSbfk = bind(R.id.tv_gycs_sbfk);
        mTvGycsSbzj = bind(R.id.tv_gycs_sbzj);
        mTvGycsSbbh = bind(R.id.tv_gycs_sbbh);
        mTvGycsSbnf = bind(R.id.tv_gycs_sbnf);
        mTvGycsCzxh = bind(R.id.tv_gycs_czxh);
        mTvGycsNum = bind(R.id.tv_gycs_num);
        name1 = bind(R.id.tv__gycs_name1);
        name2 = bind(R.id.tv__gycs_name2);
        name3 = bind(R.id.tv__gycs_name3);
        name4 = bind(R.id.tv__gycs_name4);
        name5 = bind(R.id.tv__gycs_name5);
        name6 = bind(R.id.tv__gycs_name6);
        name7 = bind(R.id.tv__gycs_name7);
        rl5 = bind(R.id.rl_5);
        rl6 = bind(R.id.rl_6);
        rl7 = bind(R.id.rl_7);
        rl_8 = bind(R.id.rl_8);
        tv_gycs_sbzk = bind(R.id.tv_gycs_sbzk);

    }

    @Override
    protected void initData() {

        // getArguments() must be non-null and "id" must hold a decimal integer, otherwise parseInt
        // throws NumberFormatException before any loader runs.
        Bundle arguments=getArguments();
        String idStr=arguments.getString("id");
        String attributeStr=arguments.getString("attribute");
        id=Integer.parseInt(idStr);
        // The literal check comes first because "workShopGood" is not a number and would make the
        // parseInt below throw.
        if("workShopGood".equals(attributeStr)){
            rl_8.setVisibility(View.VISIBLE);
            loadDate3();
        }else if (!TextUtils.isEmpty(attributeStr)){//供应商供应，需求是的信息
            // An attribute other than 0, 1, 4 or 5 matches no branch, so no request is made and
            // the views keep their layout text.
            attribute=Integer.parseInt(attributeStr);
            if(attribute==0){//设备
                supplyDemand=arguments.getString("supplyDemand");
                loadDate0();
            }
            if(attribute==1){//配件
                supplyDemand=arguments.getString("supplyDemand");
                // supplyDemand must be present here because equals is called on it; a value other
                // than "0" or "1" loads nothing.
                if(supplyDemand.equals("0")){//配件供应商发布
                    name1.setText("商品代码");
                    name2.setText("商品名称");
                    name3.setText("规格");
                    name4.setText("单位");
                    name5.setText("起批量");
                    name6.setText("制造商");
                    name7.setText("适用机型");
                    loadDate1();
                }else if(supplyDemand.equals("1")){//配件需求是
                    name1.setText("商品名称");
                    name2.setText("规格");
                    name3.setText("单位");
                    name4.setText("需求量");
                    name5.setText("制造商");
                    name6.setText("适用机型");
                    rl7.setVisibility(View.GONE);
                    loadDate2();
                }
            }

            if(attribute==4){//租赁申请
                name1.setText("设备型号");
                name2.setText("设备数量");
                name3.setText("产出品");
                name4.setText("生产地区");
                name5.setText("可接单时间");
                rl6.setVisibility(View.GONE);
                rl7.setVisibility(View.GONE);
                loadDate4();
            }

            if(attribute==5){//加工

                name1.setText("设备型号");
                name2.setText("设备数量");
                name3.setText("需求产出品");
                name4.setText("加工量");
                name5.setText("交货时间");
                name6.setText("交货地址");
                rl7.setVisibility(View.GONE);
                loadDate5();
            }
        }


    }
    /**
     * Device branch: keeps the layout's labels and fills all seven values from GoodsDetailDate.
     */
    private void loadDate0(){
        HttpParams params=new HttpParams();
        params.put("id",id);
        params.put("userId",new Login().get().getLoginId());
        params.put("supplyDemand",supplyDemand);
        // The callback only acts when the response code is "ok"; any other code leaves the views
        // unchanged.
        J.http().post(Urls.GOODS_DETAIL, ctx, params, new HttpCallback<Respond<GoodsDetailDate>>(ctx) {
                    @Override
                    public void success(Respond<GoodsDetailDate> goodsDetailRespond, Call call, Response
                            response, boolean fromCache) {
                        if ("ok".equals(goodsDetailRespond.getCode())) {
                            mTvGycsSbxh.setText(goodsDetailRespond.getData().getModel());
                            mTvGycsSbfk.setText(goodsDetailRespond.getData().getBreadth());
                            mTvGycsSbzj.setText(goodsDetailRespond.getData().getStitch());
                            mTvGycsSbbh.setText(goodsDetailRespond.getData().getIdentifier());
                            mTvGycsSbnf.setText(goodsDetailRespond.getData().getDevice_year());
                            mTvGycsCzxh.setText(goodsDetailRespond.getData().getGroove());
                            // Appending "" turns the number into a String, so setText shows the
                            // text instead of reading the number as a resource id.
                            mTvGycsNum.setText(goodsDetailRespond.getData().getGoods_num() + "");
                        }
                    }
                });
    }
//    商品详情
    private void loadDate1() {
        HttpParams params=new HttpParams();
        params.put("id",id);
        params.put("userId",new Login().get().getLoginId());
        params.put("supplyDemand",supplyDemand);
        J.http().post(Urls.GOODS_DETAIL, ctx, params, new HttpCallback<Respond<GoodsDetailDate>>(ctx) {
                    @Override
                    public void success(Respond<GoodsDetailDate> goodsDetailRespond, Call call, Response
                            response, boolean fromCache) {
                        if ("ok".equals(goodsDetailRespond.getCode())) {
                            mTvGycsSbxh.setText(goodsDetailRespond.getData().getGoods_no());
                            mTvGycsSbfk.setText(goodsDetailRespond.getData().getGoods_name());
                            mTvGycsSbzj.setText(goodsDetailRespond.getData().getStandard());
                            mTvGycsSbbh.setText(goodsDetailRespond.getData().getUnit_attach());
                            mTvGycsSbnf.setText(goodsDetailRespond.getData().getLot_size()+"");
                            mTvGycsCzxh.setText(goodsDetailRespond.getData().getManufacturer());
                            mTvGycsNum.setText(goodsDetailRespond.getData().getApplicable_models());
                        }
                    }
                });
    }
//    配件求 购商品详情
    private void loadDate2() {
        HttpParams params=new HttpParams();
        params.put("id",id);
        params.put("userId",new Login().get().getLoginId());
        params.put("supplyDemand",supplyDemand);
        J.http().post(Urls.GOODS_DETAIL, ctx, params, new HttpCallback<Respond<GoodsDetailDate>>(ctx) {
                    @Override
                    public void success(Respond<GoodsDetailDate> goodsDetailRespond, Call call, Response
                            response, boolean fromCache) {
                        if ("ok".equals(goodsDetailRespond.getCode())) {
                            mTvGycsSbxh.setText(goodsDetailRespond.getData().getGoods_name());
                            mTvGycsSbfk.setText(goodsDetailRespond.getData().getStandard());
                            mTvGycsSbzj.setText(goodsDetailRespond.getData().getUnit_attach()+"");
                            mTvGycsSbbh.setText(goodsDetailRespond.getData().getLot_size()+"");
                            mTvGycsSbnf.setText(goodsDetailRespond.getData().getManufacturer());
                            mTvGycsCzxh.setText(goodsDetailRespond.getData().getApplicable_models());
                        }
                    }
                });
    }
//    车间设备详情
    private void loadDate3() {
        HttpParams params=new HttpParams();
        params.put("id",id);
        J.http().post(Urls.deviceDetailById, ctx, params, new HttpCallback<Respond<CjGoods>>(ctx,true,true) {
            @Override
            public void success(Respond<CjGoods> goodsDetailRespond, Call call, Response
                    response, boolean fromCache) {
                if ("ok".equals(goodsDetailRespond.getCode())) {
                    mTvGycsSbxh.setText(goodsDetailRespond.getData().getModel_number());
                    mTvGycsSbfk.setText(goodsDetailRespond.getData().getWidth());
                    mTvGycsSbzj.setText(goodsDetailRespond.getData().getDistance());
                    mTvGycsSbbh.setText(goodsDetailRespond.getData().getNumber());
                    mTvGycsSbnf.setText(goodsDetailRespond.getData().getParticular_year());
                    mTvGycsCzxh.setText(goodsDetailRespond.getData().getGroove());
                    mTvGycsNum.setText(goodsDetailRespond.getData().getCount());
                    // The eighth value goes into the row made visible in initData.
                    tv_gycs_sbzk.setText(goodsDetailRespond.getData().getConditions());
                }
            }
        });
    }
//  租赁申请
    private void loadDate4() {
        HttpParams params=new HttpParams();
        params.put("id",id);
        params.put("userId",new Login().get().getLoginId());
        params.put("supplyDemand",supplyDemand);
        J.http().post(Urls.GOODS_DETAIL, ctx, params, new HttpCallback<Respond<GoodsDetailDate>>(ctx) {
                    @Override
                    public void success(Respond<GoodsDetailDate> goodsDetailRespond, Call call, Response
                            response, boolean fromCache) {
                        if ("ok".equals(goodsDetailRespond.getCode())) {
                            mTvGycsSbxh.setText(goodsDetailRespond.getData().getModel());
                            mTvGycsSbfk.setText(goodsDetailRespond.getData().getGoods_num()+"");
                            mTvGycsSbzj.setText(goodsDetailRespond.getData().getProduce());
                            // Province, city and area names are joined with no separator.
                            mTvGycsSbbh.setText(goodsDetailRespond.getData().getProvinceName()+goodsDetailRespond.getData().getCityName()+goodsDetailRespond.getData().getAreaName());
                            // up_time is read as epoch milliseconds and shown as year-month-day
                            // only, formatted in the device's default time zone and locale, so the
                            // shown day can differ between devices near midnight.
                            long millis= goodsDetailRespond.getData().getUp_time();
                            Date upTime=new Date(millis);
                            SimpleDateFormat  dateFormat=new SimpleDateFormat("yyyy-MM-dd");
                            mTvGycsSbnf.setText(dateFormat.format(upTime));
                        }
                    }
                });
    }
//    加工
    private void loadDate5() {
        HttpParams params=new HttpParams();
        params.put("id",id);
        params.put("userId",new Login().get().getLoginId());
        params.put("supplyDemand",supplyDemand);
        J.http().post(Urls.GOODS_DETAIL, ctx, params, new HttpCallback<Respond<GoodsDetailDate>>(ctx) {
                    @Override
                    public void success(Respond<GoodsDetailDate> goodsDetailRespond, Call call, Response
                            response, boolean fromCache) {
                        if ("ok".equals(goodsDetailRespond.getCode())) {
                            mTvGycsSbxh.setText(goodsDetailRespond.getData().getModel());
                            mTvGycsSbfk.setText(goodsDetailRespond.getData().getGoods_num()+"");
                            mTvGycsSbzj.setText(goodsDetailRespond.getData().getProduce());
                            // processing_capacity goes into the fourth value view, under the label
                            // set for row 4 in initData.
                            mTvGycsSbbh.setText(goodsDetailRespond.getData().getProcessing_capacity()+"");
                            mTvGycsSbnf.setText(goodsDetailRespond.getData().getDelivery_date());
                            // The address is joined as province, city, area with no separator.
                            mTvGycsCzxh.setText(goodsDetailRespond.getData().getpProvinceName()+goodsDetailRespond.getData().getpCityName()+goodsDetailRespond.getData().getpAreaName());
                        }
                    }
                });
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getContentViewId() {
        // The layout must contain every id bound in initView, or bind returns views that the
        // loaders then use.
        return R.layout.fra_goods_detail2_tab1;
    }

}
