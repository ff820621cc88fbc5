/*
 * Shows square photo tiles for an enterprise introduction. An entry with neither a local path nor
 * a url is drawn as an add tile, and every other entry as a photo with a delete button. Tile size
 * is computed once from the screen width in the constructor and applied to each holder as it is
 * created. Clicks go through an optional CallBack: the add tile reports a plain click and the
 * delete button reports the bound position. The list passed in is kept by reference, so the caller
 * owns it and must call refresh after changing it.
 */
package com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise.edit;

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

public class EnterpriseIntroducationPhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, held by reference and read on every bind, so its order defines the tile
     * positions.
     */
    private List<UploadImageEntity> mDatas = new ArrayList<>();
    private Context mContext;
    /**
     * Optional click receiver; both click handlers check it for null, so clicks that come before
     * setCallBack are ignored.
     */
    private CallBack callBack;

    private final static int ADD_TYPE = 1;
    private final static int PHOTO_TYPE = 2;

    private int itemWidth;
    private int itemHeight;

    public EnterpriseIntroducationPhotosAdapter(final Context context, List<UploadImageEntity> datas) {
        this.mDatas = datas;
        this.mContext = context;
        // Side length in pixels of each square tile. With a 1080 px screen where dp2px(5) gives 15
        // and dp2px(15) gives 45, this is (1080 - 15*3 - 45*2) / 5 = 945 / 5 = 189, and integer
        // division drops any remainder.
        itemWidth = (DimenUtils.getScreenWidthPx(mContext) - DimenUtils.dp2px(mContext, 5) * 3 -
                DimenUtils.dp2px(mContext, 15) * 2) / 5;
        itemHeight = itemWidth;
    }

    @Override
    public int getItemViewType(int position) {
        // An entry counts as the add tile only when both getPath() and url are null or empty;
        // either one being set makes it a photo.
        if (TextUtils.isEmpty(mDatas.get(position).getPath()) && TextUtils.isEmpty(mDatas.get(position).url)) {
            return ADD_TYPE;
        }
        return PHOTO_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case ADD_TYPE:
                // The layout is inflated without a parent, so the sizes set below are what fix the
                // tile. The cast requires rl_photo_root to sit inside a RelativeLayout in the
                // layout.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_introducation_photo_add,
                        null);
                holder = new EnterpriseIntroducationPhotosAdapter.PhotoAddViewHolder(view);
                PhotoAddViewHolder photoAddViewHolder = (PhotoAddViewHolder) holder;
                RelativeLayout.LayoutParams addRlLayoutParams = (RelativeLayout.LayoutParams) photoAddViewHolder
                        .rlPhotoRoot
                        .getLayoutParams();
                addRlLayoutParams.width = itemWidth;
                addRlLayoutParams.height = itemHeight;
                photoAddViewHolder.rlPhotoRoot.setLayoutParams(addRlLayoutParams);
                //设置iview大小
                RelativeLayout.LayoutParams addIvLayoutParams = (RelativeLayout.LayoutParams) photoAddViewHolder
                        .ivPhoto
                        .getLayoutParams();
                // The image is inset by 10 dp on each axis; for example 189 px minus 30 px gives
                // 159 px when dp2px(10) returns 30.
                addIvLayoutParams.width = itemWidth - DimenUtils.dp2px(mContext,10);
                addIvLayoutParams.height = itemHeight - DimenUtils.dp2px(mContext,10);
                photoAddViewHolder.ivPhoto.setLayoutParams(addIvLayoutParams);
                break;
            case PHOTO_TYPE:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_layout_introducation_photo,
                                null);
                holder = new EnterpriseIntroducationPhotosAdapter.PhotoViewHolder(view);
                PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
                RelativeLayout.LayoutParams rlLayoutParams = (RelativeLayout.LayoutParams) photoViewHolder.rlPhotoRoot
                        .getLayoutParams();
                rlLayoutParams.width = itemWidth;
                rlLayoutParams.height = itemHeight;
                photoViewHolder.rlPhotoRoot.setLayoutParams(rlLayoutParams);
                //设置iview大小
                RelativeLayout.LayoutParams ivLayoutParams = (RelativeLayout.LayoutParams) photoViewHolder
                        .ivPhoto
                        .getLayoutParams();
                ivLayoutParams.width = itemWidth - DimenUtils.dp2px(mContext,10);
                ivLayoutParams.height = itemHeight - DimenUtils.dp2px(mContext,10);
                photoViewHolder.ivPhoto.setLayoutParams(ivLayoutParams);
                break;
        }
        // getItemViewType returns only these two types, so holder is set by one of the cases
        // above.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        UploadImageEntity uploadImageEntity = mDatas.get(position);
        // The type is recomputed from the current entry and must match the type of the holder
        // being bound, or the cast below fails.
        switch (getItemViewType(position)) {
            case ADD_TYPE:
                EnterpriseIntroducationPhotosAdapter.PhotoAddViewHolder photoAddViewHolder =
                        (EnterpriseIntroducationPhotosAdapter.PhotoAddViewHolder) holder;
                photoAddViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.addClickListener();
                        }
                    }
                });
                break;
            case PHOTO_TYPE:
                EnterpriseIntroducationPhotosAdapter.PhotoViewHolder photoViewHolder =
                        (EnterpriseIntroducationPhotosAdapter.PhotoViewHolder) holder;
                if (uploadImageEntity != null) {
                    // A remote url takes priority; without one the tile shows the local file from
                    // getCompressPath(). Both are loaded with a corner radius argument of 5.
                    if (!TextUtils.isEmpty(uploadImageEntity.url)) {
                        GlideManager.getInstance()
                                .loadRoundedCorner(mContext, 5,
                                        uploadImageEntity.url, photoViewHolder.ivPhoto);
                    } else {
                        GlideManager.getInstance()
                                .loadRoundedCorner(mContext, 5,
                                        uploadImageEntity.getCompressPath(), photoViewHolder.ivPhoto);
                    }

                    photoViewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callBack != null) {
                                // Sends the position captured at bind time. It stays correct only
                                // until the list is reordered or shortened, and refresh rebinds
                                // every row.
                                callBack.deleteClickListener(position);
                            }
                        }
                    });
                }
                break;
        }
    }

    public void refresh(List<UploadImageEntity> mDatas) {
        // Swaps in the new list by reference and redraws all rows; no item-level change
        // notifications are sent.
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {

        void addClickListener();

        void deleteClickListener(int position);

    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlPhotoRoot;
        public ImageView ivPhoto;
        public ImageView ivDelete;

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
}
