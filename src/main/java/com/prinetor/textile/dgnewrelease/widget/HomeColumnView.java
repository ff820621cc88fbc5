/*
 * Builds a home-page column: a title from a layout attribute, an ad banner, and a horizontal strip
 * of supply and demand cards sized so two and a half fit across the screen. showColumnData
 * rebuilds the cards and stores the list. showColumAdData fills the banner and then decides from
 * that stored list whether the whole column is visible, so call showColumnData first for the
 * decision to reflect the current cards. Tapping a card opens a detail screen, and tapping a
 * banner page passes its ad to ProtocolUtils.jump.
 */
package com.prinetor.textile.dgnewrelease.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.idaguo.banner.Banner;
import com.idaguo.banner.listener.OnBannerListener;
import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.common.utils.GlideFilletImageLoader;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.model.AdEntity;
import com.prinetor.textile.dgnewrelease.model.SupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.utils.DimenUtils;
import com.prinetor.textile.dgnewrelease.utils.FormatMoneyUtils;
import com.prinetor.textile.dgnewrelease.utils.ProtocolUtils;
import com.prinetor.textile.dgnewrelease.view.detail.SupplyDemandDetailActivity;
import com.prinetor.textile.ui.goods.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

//商机 视图的自定义
public class HomeColumnView extends LinearLayout {

    public interface OnColumnClickListener {
        void onAdClick(AdEntity adEntity);

        void onSupplyDemandClick(SupplyDemandEntity supplyDemandEntity);
    }

    private OnColumnClickListener columnClickListener;

    private View contentView;

    private TextView tvColumnName;

    private Banner ivAdvertisement;

    private HorizontalScrollView hsColumnContainer;

    private LinearLayout llColumnContent;

    /**
     * Last list passed to showColumnData, possibly null; showColumAdData reads it to decide
     * whether the column is empty.
     */
    private List<SupplyDemandEntity> datas = new ArrayList<>();

    @StringRes
    private int colunmName;

    private List<AdEntity> adEntityList;

    public HomeColumnView(Context context) {
        this(context, null);
    }

    public HomeColumnView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeColumnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeColumnView);
        // Index 0 of the HomeColumnView styleable; -1 marks a missing title, and initData then
        // leaves the layout's text in place.
        colunmName = typedArray.getResourceId(0, -1);
        typedArray.recycle();
        initView(context);
        initData(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        // With attachToRoot true the layout becomes a child of this LinearLayout and the call
        // returns this view, so the lookups below search inside it.
        contentView = LayoutInflater.from(context).inflate(R.layout.home_column_layout, this, true);
        tvColumnName = contentView.findViewById(R.id.tv_column_name);
        ivAdvertisement = contentView.findViewById(R.id.iv_advertisement);
        llColumnContent = contentView.findViewById(R.id.ll_column_content);
        hsColumnContainer = contentView.findViewById(R.id.hs_column_container);
    }

    /**
     * Card width in pixels: screen width minus two 9dp and two 10dp insets, divided by 2.5 so two
     * full cards and half of a third show. If 9dp is 27px and 10dp is 30px on a 1080px screen,
     * (1080 - 54 - 60) / 2.5 = 386.4, truncated to 386.
     */
    private int columnContntWidth;

    private void initData(Context context) {
        if (colunmName != -1) {
            tvColumnName.setText(context.getString(colunmName));
        }

        //初始化商机框大小
        columnContntWidth = (int) ((DimenUtils.getScreenWidthPx(getContext()) - DimenUtils.dp2px(getContext(), 9) * 2 - DimenUtils.dp2px(getContext(), 10) * 2) / 2.5);

    }

    public void showColumnData(List<SupplyDemandEntity> datas) {
        this.datas = datas;
        if (datas != null && !datas.isEmpty()) {
            hsColumnContainer.setVisibility(View.VISIBLE);
            // The scroll reset and removeAllViews run before adding, so a second call replaces the
            // old cards and starts at the left edge instead of appending.
            hsColumnContainer.scrollTo(0, 0);
            llColumnContent.removeAllViews();
            for (int i = 0; i < datas.size(); i++) {
                final SupplyDemandEntity data = datas.get(i);
                // The card is inflated without a parent, so the XML root's layout params are
                // dropped; the params set below give the card its width.
                LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_layout_home_column, null);
                llColumnContent.addView(view);
                ImageView iv_cover = view.findViewById(R.id.iv_cover);
                ImageView iv_supply_demand_flag = view.findViewById(R.id.iv_supply_demand_flag);
                TextView tv_title = view.findViewById(R.id.tv_title);
                TextView tv_currency_symbol = view.findViewById(R.id.tv_currency_symbol);
                TextView tv_units = view.findViewById(R.id.tv_units);
                TextView tv_price = view.findViewById(R.id.tv_price);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnContntWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every card but the last gets a 10dp right gap; with 3 items, cards 0 and 1 have
                // it.
                if (i != datas.size() - 1) {
                    params.rightMargin = DimenUtils.dp2px(getContext(), 10);
                }
                view.setLayoutParams(params);
                // The cover is square: its height equals the card width.
                RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, columnContntWidth);
                iv_cover.setLayoutParams(imageParam);

                // A null entry still keeps its sized, empty card in the strip.
                if (data == null) {
                    continue;
                }

                List<String> mImgUrl = data.imgsUrl; //图片列表
                if (mImgUrl != null && mImgUrl.size() > 0) {
                    GlideManager.getInstance().loadTopRoundedCorner(getContext(), 4, mImgUrl.get(0), iv_cover);
                } else {
                    GlideManager.getInstance().loadTopRoundedCorner(getContext(), 4, "", iv_cover);
                }

                // Selected for any informationType other than DGConstant.TYPE_SUPPLY, so only
                // supply posts show the unselected flag state.
                iv_supply_demand_flag.setSelected(data.informationType != DGConstant.TYPE_SUPPLY);
                tv_title.setText(data.informationTitle);
                tv_currency_symbol.setText("¥");
                tv_price.setText(FormatMoneyUtils.format(data.price));
                // The unit suffix needs both a positive price and a unit. Price 12 with unit m
                // shows /m, while price 0 hides the suffix even when a unit is set.
                if (data.price > 0 && !TextUtils.isEmpty(data.unit)) {
                    tv_units.setVisibility(View.VISIBLE);
                    tv_units.setText("/" + data.unit);
                } else {
                    tv_units.setVisibility(View.GONE);
                }

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // type 1 opens the supply-demand detail by id; any other type opens the
                        // goods detail, with the id passed as a string extra named id.
                        if (data.type == 1) {
                            SupplyDemandDetailActivity.launch(getContext(), data.informationId);
                        } else {
                            Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                            intent.putExtra("id", "" + data.informationId);
                            getContext().startActivity(intent);
                        }
                    }
                });


            }

        } else {
            hsColumnContainer.setVisibility(View.GONE);
        }
    }

    public void showColumAdData(List<AdEntity> adEntityList) {

        if (adEntityList != null && adEntityList.size() > 0) {
            // The list is stored only when non-empty, so after a later empty call hides the
            // banner, the click lookup still holds the earlier list.
            this.adEntityList = adEntityList;
            ivAdvertisement.setVisibility(View.VISIBLE);
            List<String> images = new ArrayList<>();
            for (AdEntity ad : this.adEntityList) {
                images.add(ad.url);
            }
            ivAdvertisement.setImageLoader(new GlideFilletImageLoader(10));
            ivAdvertisement.setBannerStyle(1);
            ivAdvertisement.setIndicatorGravity(6);
            ivAdvertisement.setImages(images);
            ivAdvertisement.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Checks position against the stored list so a page index past its end opens
                    // nothing.
                    if (HomeColumnView.this.adEntityList != null && !HomeColumnView.this.adEntityList.isEmpty() && HomeColumnView.this.adEntityList.size() > position) {
                        ProtocolUtils.jump(getContext(), HomeColumnView.this.adEntityList.get(position));
                    }
                }
            });
            ivAdvertisement.isAutoPlay(false);
            ivAdvertisement.start();
        } else {

            ivAdvertisement.setVisibility(View.GONE);
        }
        // Here adEntityList is the argument, not the field. The column hides only when there are
        // no cards and the argument is null, so an empty ad list leaves it visible.
        if ((datas == null || datas.isEmpty()) && adEntityList == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    public void setColumnClickListener(OnColumnClickListener columnClickListener) {
        this.columnClickListener = columnClickListener;
    }
}
