/*
 * Builds a shop column: a title from the HomeColumnView styleable, one clickable ad image, a
 * vertical list of product rows and a four-column company grid. The constructor inflates
 * mall_column_layout and wires the grid to CompanyAdapter over the list field. showColumnData
 * rebuilds and stores the product rows. showColumAdData shows the ad and then decides the column's
 * visibility from those stored rows, so it should run after showColumnData. showGridViewData swaps
 * the company list that both the adapter and grid item clicks use.
 */
package com.prinetor.textile.dgnewrelease.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.idaguo.lrecyclerview.interfaces.OnItemClickListener;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.idaguo.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.model.AdEntity;
import com.prinetor.textile.dgnewrelease.model.CompanyEntity;
import com.prinetor.textile.dgnewrelease.model.MyMallEntity;
import com.prinetor.textile.dgnewrelease.model.SupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.utils.DGDateUtils;
import com.prinetor.textile.dgnewrelease.utils.DimenUtils;
import com.prinetor.textile.dgnewrelease.utils.ProtocolUtils;
import com.prinetor.textile.dgnewrelease.view.mall.CompanyAdapter;
import com.prinetor.textile.dgnewrelease.view.mall.detail.ProductionDetailActivity;
import com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise.EnterpriseIntroductionActivity;

import java.util.ArrayList;
import java.util.List;

//商铺 视图的自定义
public class MallColumnView extends LinearLayout {

    public interface OnColumnClickListener {
        void onAdClick(AdEntity adEntity);

        void onSupplyDemandClick(SupplyDemandEntity supplyDemandEntity);
    }

    private CompanyAdapter companyAdapter;

    private LRecyclerViewAdapter lRecyclerViewAdapter;

    public LRecyclerView gridView;

    private OnColumnClickListener columnClickListener;

    private View contentView;

    private TextView tvColumnName;

    private ImageView ivAdvertisement;

    private ScrollView hsColumnContainer;

    private LinearLayout llColumnContent;

    /**
     * Last rows passed to showColumnData, possibly null; showColumAdData reads it to decide
     * whether the column is empty.
     */
    private List<MyMallEntity> datas = new ArrayList<>();
    /**
     * Company data behind the grid; item clicks index into this field, so it must hold the same
     * list the adapter shows.
     */
    private List<CompanyEntity> list = new ArrayList<>();

    @StringRes
    private int colunmName;


    public MallColumnView(Context context) {
        this(context, null);
    }

    public MallColumnView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MallColumnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reuses the HomeColumnView styleable: index 0 is the title resource, -1 when absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeColumnView);
        colunmName = typedArray.getResourceId(0, -1);
        typedArray.recycle();
        initView(context);
        initData(context);
    }


    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        contentView = LayoutInflater.from(context).inflate(R.layout.mall_column_layout, this, true);
        tvColumnName = contentView.findViewById(R.id.tv_column_name);
        ivAdvertisement = contentView.findViewById(R.id.iv_advertisement);
        llColumnContent = contentView.findViewById(R.id.ll_column_content);
        hsColumnContainer = contentView.findViewById(R.id.hs_column_container);

        gridView = contentView.findViewById(R.id.list_content);
        // The adapter starts on the empty list field; showGridViewData later hands it a new list
        // through refresh.
        companyAdapter = new CompanyAdapter(list);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(companyAdapter);
        gridView.setLayoutManager(new GridLayoutManager(context, 4));
        gridView.setAdapter(lRecyclerViewAdapter);
        gridView.setPullRefreshEnabled(true);//是否允许下拉刷新
        gridView.setLoadMoreEnabled(true);
        //空视图
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null);
        gridView.setEmptyView(emptyView);
        // The click position is used as an index into the list field, opening that company's
        // introduction page with type 1.
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳转到 品牌商首页
                EnterpriseIntroductionActivity.launch(getContext(), list.get(position).companyId, 1);
            }
        });
    }

    private void initData(Context context) {
        if (colunmName != -1) {
            tvColumnName.setText(context.getString(colunmName));
        }

    }

    /**
     * Rebuilds every product row on each call and stores the list for showColumAdData's emptiness
     * check; a null or empty list hides the row container instead.
     */
    public void showColumnData(List<MyMallEntity> datas) {
        this.datas = datas;
        if (datas != null && !datas.isEmpty()) {
            hsColumnContainer.setVisibility(View.VISIBLE);
            hsColumnContainer.scrollTo(0, 0);
            llColumnContent.removeAllViews();
            for (int i = 0; i < datas.size(); i++) {
                final MyMallEntity data = datas.get(i);
                // Rows are inflated without a parent, so each row gets explicit full-width params
                // with a fixed 98dp height below.
                LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_mal_newl, null);
                llColumnContent.addView(view);
                ImageView iv_product = view.findViewById(R.id.iv_product);
                ImageView iv_status = view.findViewById(R.id.iv_status);
                TextView tv_name = view.findViewById(R.id.tv_name);
                TextView tv_company = view.findViewById(R.id.tv_company);
                TextView tv_area = view.findViewById(R.id.tv_area);
                TextView tv_company_name = view.findViewById(R.id.tv_company_name);
                TextView tv_productionType1 = view.findViewById(R.id.tv_productionType1);
                View line = view.findViewById(R.id.line);
                LinearLayout ll_company_name = view.findViewById(R.id.ll_company_name);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The divider separates rows and is hidden on the last; with 4 rows, rows 0 to 2
                // show it.
                if (i < datas.size() - 1) {
                    line.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.GONE);
                }
                params.height = DimenUtils.dp2px(getContext(), 98);
                view.setLayoutParams(params);
                // A null entry still keeps its empty 98dp row.
                if (data == null) {
                    continue;
                }

                // With no images the cover keeps what the layout draws. Otherwise the first image
                // loads with the rounded-corner radius argument 4.
                if (data.getImages() != null && data.getImages().size() > 0) {
                    GlideManager.getInstance().loadRoundedCorner(getContext(), 4, data.getImages().get(0), iv_product);
                }
                tv_name.setText(data.getProductionName());
                tv_company.setText(data.getPublishUserName());
                //地区
                tv_area.setText(data.getAreaName());
                tv_company_name.setVisibility(View.GONE);
                tv_company_name.setText(DGDateUtils.formatDate("yyyy-MM-dd", data.getPublishTime()));
                // publishType 0 and 1 each pick a label and background; any other value leaves the
                // layout's defaults.
                switch (data.getPublishType()) {
                    case 0:
                        tv_productionType1.setText("可下单");
                        tv_productionType1.setBackgroundResource(R.drawable.bg_color_ff7a4b);
                        break;
                    case 1:
                        tv_productionType1.setText("现货");
                        tv_productionType1.setBackgroundResource(R.drawable.bg_button_submit_register);
                        break;
                }
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // launch takes an int id, so the publish id is cast down to int here.
                        ProductionDetailActivity.launch(getContext(), (int) data.getPublishId(), data.getProductionType(), false);
                    }
                });

                // The company strip opens the publisher's introduction, separate from the row tap
                // that opens the product.
                ll_company_name.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EnterpriseIntroductionActivity.launch(getContext(), data.getPublishUserId(), data.getIdentifyType());
                    }
                });


            }
        } else {
            hsColumnContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Shows one ad, loaded with radius argument 10, that opens through ProtocolUtils.jump when
     * tapped; a null ad hides the image.
     */
    public void showColumAdData(final AdEntity adEntity) {
        if (adEntity != null) {
            ivAdvertisement.setVisibility(View.VISIBLE);
            GlideManager.getInstance().loadRoundedCorner(getContext(), 10, adEntity.url, ivAdvertisement);

            ivAdvertisement.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProtocolUtils.jump(getContext(), adEntity);
                }
            });
        } else {
            ivAdvertisement.setVisibility(View.GONE);
        }
        // The column hides only when there are no stored rows and no ad.
        if ((datas == null || datas.isEmpty()) && adEntity == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the grid visible even for an empty list. The field is replaced before refresh, so
     * clicks index the data the adapter now shows.
     */
    public void showGridViewData(List<CompanyEntity> list) {
        gridView.setVisibility(View.VISIBLE);
        this.list = list;
        companyAdapter.refresh(list);
    }

    public void setColumnClickListener(OnColumnClickListener columnClickListener) {
        this.columnClickListener = columnClickListener;
    }
}
