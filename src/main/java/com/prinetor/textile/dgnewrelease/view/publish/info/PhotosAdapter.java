/*
 * Lays out upload images as fixed-size square tiles. An entry with neither a local path nor a url
 * becomes an add tile, and every other entry shows a thumbnail with a delete button.
 * getItemViewType decides the tile kind, onCreateViewHolder sizes both kinds to the same square,
 * and onBindViewHolder wires taps to CallBack with the bound position. The list is held by
 * reference, not copied, so changes made through the caller's list appear once rows are rebound.
 */
package com.prinetor.textile.dgnewrelease.view.publish.info;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;
import com.prinetor.textile.dgnewrelease.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片添加
 */

public class PhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Replaced in the constructor by the caller's list; if that list is null, getItemCount reports
   * zero.
   */
  private List<UploadImageEntity> mDatas = new ArrayList<>();
  private Context mContext;
  private final static int ADD_TYPE = 1;
  private final static int PHOTO_TYPE = 2;
  private int itemWidth, itemHeight;

  public PhotosAdapter(Context context, List<UploadImageEntity> datas) {
    mDatas = datas;
    mContext = context;
    // Five tiles fit across after removing three 5 dp gaps and two 15 dp margins. If the screen is
    // 1080 px and 5 dp and 15 dp come to 15 and 45 px, the width is (1080 - 45 - 90) / 5 = 189 px.
    // Height copies width, so every tile is square.
    itemWidth =
        (DimenUtils.getScreenWidthPx(mContext) - (DimenUtils.dp2px(mContext, 5) * 3) - (DimenUtils.dp2px(mContext, 15) * 2)) / 5;
    itemHeight = itemWidth;
  }

  @Override
  public int getItemViewType(int position) {
    // The add tile is recognized by content, not by position. Only an entry whose path and url are
    // both empty counts as one, so an entry with either set is a photo.
    if (TextUtils.isEmpty(mDatas.get(position).getPath()) && TextUtils.isEmpty(mDatas.get(position).url)) {
      return ADD_TYPE;
    } else {
      return PHOTO_TYPE;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder = null;
    View view;
    switch (viewType) {
      case ADD_TYPE:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_photo_add, null);
        viewHolder = new PhotoAddViewHolder(view);
        PhotoAddViewHolder photoAddViewHolder = (PhotoAddViewHolder) viewHolder;
        RelativeLayout.LayoutParams photoAddRootLayoutParams =
            (RelativeLayout.LayoutParams) photoAddViewHolder.rlPhotoRoot.getLayoutParams();
        photoAddRootLayoutParams.width = itemWidth;
        photoAddRootLayoutParams.height = itemHeight;
        photoAddViewHolder.rlPhotoRoot.setLayoutParams(photoAddRootLayoutParams);

        RelativeLayout.LayoutParams photoParams = (RelativeLayout.LayoutParams) photoAddViewHolder.ivPhoto.getLayoutParams();
        // The image is 10 dp narrower and shorter than its square frame; in the 1080 px example,
        // with 10 dp as 30 px, it is 159 px.
        photoParams.width = itemWidth - DimenUtils.dp2px(mContext, 10);
        photoParams.height = itemHeight - DimenUtils.dp2px(mContext, 10);
        photoAddViewHolder.ivPhoto.setLayoutParams(photoParams);
        break;
      case PHOTO_TYPE:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_photo, null);
        viewHolder = new PhotoViewHolder(view);
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
        RelativeLayout.LayoutParams layoutParams =
            (RelativeLayout.LayoutParams) photoViewHolder.rlPhotoRoot.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        photoViewHolder.rlPhotoRoot.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams photoLayoutParams = (RelativeLayout.LayoutParams) photoViewHolder.ivPhoto.getLayoutParams();
        photoLayoutParams.width = itemWidth - DimenUtils.dp2px(mContext, 10);
        photoLayoutParams.height = itemHeight - DimenUtils.dp2px(mContext, 10);
        photoViewHolder.ivPhoto.setLayoutParams(photoLayoutParams);
        break;
    }
    return viewHolder;
  }

  class PhotoViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout rlPhotoRoot;
    public ImageView ivPhoto, ivDelete;

    public PhotoViewHolder(View view) {
      super(view);
      rlPhotoRoot = (RelativeLayout) view.findViewById(R.id.rl_photo_root);
      ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
      ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
    }
  }

  class PhotoAddViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rlPhotoRoot;
    public ImageView ivPhoto;

    public PhotoAddViewHolder(View view) {
      super(view);
      rlPhotoRoot = (RelativeLayout) view.findViewById(R.id.rl_photo_root);
      ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    final UploadImageEntity entity = mDatas.get(position);

    // The type is recomputed from the same entry, so the cast matches the holder kind
    // onCreateViewHolder built for this position.
    switch (getItemViewType(position)) {
      case ADD_TYPE:
        PhotoAddViewHolder photoAddViewHolder = (PhotoAddViewHolder) holder;
        photoAddViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (callBack != null) {
              callBack.addClickListener();
            }
          }
        });
        break;
      case PHOTO_TYPE:
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        if (entity != null) {
          // A remote url takes priority; the compressed local path is used only when url is empty.
          // Corners are rounded with radius 5.
          if (!TextUtils.isEmpty(entity.url)) {
            GlideManager.getInstance().loadRoundedCorner(mContext, 5, entity.url, photoViewHolder.ivPhoto);
          } else {
            GlideManager.getInstance().loadRoundedCorner(mContext, 5, entity.getCompressPath(), photoViewHolder.ivPhoto);
          }

          // position is captured at bind time, so taps report the index from the most recent bind.
          // After the list changes, rows must be rebound, as refresh does, before the indexes
          // match again.
          photoViewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
              if (callBack != null) {
                callBack.deleteClickListener(position);
              }
            }
          });

          photoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
              if (callBack != null) {
                callBack.itemClickListener(position);
              }
            }
          });
        }
        break;
      default:
        break;
    }
  }

  /**
   * Swaps in the new list reference and redraws every row, which also refreshes the positions
   * captured by the click listeners.
   */
  public void refresh(List<UploadImageEntity> datas) {
    mDatas = datas;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // A null list yields zero items, so no row is bound.
    return mDatas == null ? 0 : mDatas.size();
  }

  public interface CallBack {
    void addClickListener();

    void deleteClickListener(int position);

    void itemClickListener(int position);
  }

  /**
   * Every listener reads this field at tap time, so taps before setCallBack, or after it is set to
   * null, do nothing.
   */
  private CallBack callBack;

  public void setCallBack(CallBack callBack) {
    this.callBack = callBack;
  }
}
