/*
 * Fills each list row from a `MyMallEntity`: image, type label, name, user, visit count, shelf
 * status, date and a selection mark. It also wires the row's actions. Opening the detail screen
 * and the edit or copy web pages happens right here. Selection changes, shelf toggling and
 * deletion are handed to `Callback` for the host to carry out. The selected flag is stored on the
 * entity itself, and `getData` returns the adapter's list, so the host can find chosen items by
 * reading the flags back.
 */
package com.prinetor.textile.dgnewrelease.view.my_mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.model.MyMallEntity;
import com.prinetor.textile.dgnewrelease.utils.DGDateUtils;
import com.prinetor.textile.dgnewrelease.view.mall.detail.ProductionDetailActivity;
import com.prinetor.textile.dgnewrelease.view.mine.webview.GoodsWebViewActivity;

import java.util.List;

public class MyMallAdapter extends BaseRecyclerAdapter<MyMallEntity> {
  /**
   * Must be set before any choose, up/down or delete tap, since those handlers call it directly.
   */
  private Callback callback;

  public MyMallAdapter(List<MyMallEntity> data) {
    super(data);
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.item_my_mall;
  }

  @Override
  protected void bindData(BaseViewHolder holder, int position, MyMallEntity item) {
    RelativeLayout rlChoose = (RelativeLayout) holder.getView(R.id.rl_choose);
    ImageView ivChoose = (ImageView) holder.getView(R.id.iv_choose);
    ImageView ivProduct = (ImageView) holder.getView(R.id.iv_product);
    ImageView ivStatus = (ImageView) holder.getView(R.id.iv_status);
    TextView tvProductionType = (TextView) holder.getView(R.id.tv_productionType1);
    TextView tvName = (TextView) holder.getView(R.id.tv_name);
    TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
    TextView tvTime = (TextView) holder.getView(R.id.tv_time);
    TextView tvUserName = (TextView) holder.getView(R.id.tv_userName);
    TextView tvVisitCount = (TextView) holder.getView(R.id.tv_visitCount);
    TextView tvEdit = (TextView) holder.getView(R.id.tv_edit);
    TextView tvCopy = (TextView) holder.getView(R.id.tv_copy);
    TextView tvUpOrDown = (TextView) holder.getView(R.id.tv_upordown);
    TextView tvDel = (TextView) holder.getView(R.id.tv_del);
    holder.getView(R.id.line);

    // Only a non-null item gets listeners and text; for null, none of the views are set.
    if (item != null) {
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // `publishId` is narrowed to `int` for the detail screen, so values outside the `int`
          // range keep only their low 32 bits.
          ProductionDetailActivity.launch(mContext, (int)item.getPublishId(), item.getProductionType(), true);
        }
      });
      tvEdit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Only production types 0, 1, 2 and 4 map to an edit page; any other value, 3 included,
          // makes the edit tap do nothing.
          switch (item.getProductionType()){
            case 0:
              GoodsWebViewActivity.launch(mContext, "编辑纺织品", String.valueOf(item.getPublishId()),
                  Urls.H5SCHEME + "/mall/separateReleaseEdit.html?token=");
              break;
            case 1:
              GoodsWebViewActivity.launch(mContext, "编辑设备", String.valueOf(item.getPublishId()),
                  Urls.H5SCHEME + "/mall/deviceEdit.html?token=");
              break;
            case 2:
              GoodsWebViewActivity.launch(mContext, "编辑配件", String.valueOf(item.getPublishId()),
                  Urls.H5SCHEME + "/mall/accessoriesEdit.html?token=");
              break;
            case 4:
              GoodsWebViewActivity.launch(mContext, "编辑原料", String.valueOf(item.getPublishId()),
                  Urls.H5SCHEME + "/mall/materialReleaseEdit.html?token=");
              break;
          }
        }
      });
      tvCopy.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Reuses each type's edit page with `isCopy=true` and passes the source item's
          // `publishId`. Types other than 0, 1, 2 and 4 again do nothing.
          switch (item.getProductionType()){
            case 0:
              GoodsWebViewActivity.launch(mContext, "发布纺织品", String.valueOf(item.getPublishId()),
                  Urls.H5SCHEME + "/mall/separateReleaseEdit.html?isCopy=true&token=");
              break;
            case 1:
              GoodsWebViewActivity.launch(mContext, "发布设备", String.valueOf(item.getPublishId()),
                  Urls.H5SCHEME + "/mall/deviceEdit.html?isCopy=true&token=");
              break;
            case 2:
              GoodsWebViewActivity.launch(mContext, "发布配件", String.valueOf(item.getPublishId()),
                  Urls.H5SCHEME + "/mall/accessoriesEdit.html?isCopy=true&token=");
              break;
            case 4:
              GoodsWebViewActivity.launch(mContext, "发布原料", String.valueOf(item.getPublishId()),
                  Urls.H5SCHEME + "/mall/materialReleaseEdit.html?isCopy=true&token=");
              break;
          }
        }
      });

      // Loads the image with a corner radius of 4.
      GlideManager.getInstance().loadRoundedCorner(mContext, 4, item.getImage(), ivProduct);
      // Only `publishType` 0 and 1 set the label's text and background; any other value leaves the
      // label as the view already had it.
      switch (item.getPublishType()){
        case 0:
          tvProductionType.setText("可下单");
          tvProductionType.setBackgroundResource(R.drawable.bg_color_ff7a4b);
          break;
        case 1:
          tvProductionType.setText("现货");
          tvProductionType.setBackgroundResource(R.drawable.bg_button_submit_register);
          break;
      }
      tvUserName.setText(item.getUserName());
      tvVisitCount.setText(item.getVisitCount() + "");
      tvName.setText(item.getProductionName());
      // Status 0 gets one label and every other value gets the other, so there are exactly two
      // visible states.
      if (item.getPublishStatus() == 0){
        tvStatus.setText("下架");
      }else {
        tvStatus.setText("上架");
      }
      // Formats `publishTime` with the year-month-day pattern.
      tvTime.setText(DGDateUtils.formatDate("yyyy-MM-dd", item.getPublishTime()));
      // The icon is set from the entity on every bind, so a recycled row shows this item's
      // selection, not the previous one's.
      if (item.isChoose()){
        ivChoose.setImageResource(R.drawable.icon_mall_fill_choose);
      }else {
        ivChoose.setImageResource(R.drawable.icon_mall_empty_choose);
      }

      // Flips the entity's flag and swaps the icon in place without notifying the adapter, then
      // calls `onChoose` so the host can react to the new selection.
      rlChoose.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (item.isChoose()){
            item.setChoose(false);
            ivChoose.setImageResource(R.drawable.icon_mall_empty_choose);
          }else {
            item.setChoose(true);
            ivChoose.setImageResource(R.drawable.icon_mall_fill_choose);
          }
          callback.onChoose();
        }
      });

      // Up/down and delete only pass the entity to the callback; the adapter's list is not changed
      // here.
      tvUpOrDown.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          callback.upOrDown(item);
        }
      });

      tvDel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          callback.del(item);
        }
      });
    }
  }

  public List<MyMallEntity> getData() {
    // Returns the `mDatas` reference itself, so entity choose flags seen by the caller are the
    // same objects this adapter binds.
    return mDatas;
  }

  /**
   * Implemented by the host to act on selection, shelving and deletion requested from a row.
   */
  public interface Callback {
    void onChoose();
    void upOrDown(MyMallEntity item);
    void del(MyMallEntity item);
  }
}
