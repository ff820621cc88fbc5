/*
 * Shows a grid of square photo tiles for a list of upload entries. An entry with neither a path
 * nor a url is drawn as an add tile, and any other entry as a photo with a delete button. The tile
 * size is worked out once from the screen width in the constructor and applied to each holder when
 * it is created. Taps on the add tile and on delete buttons go out through CallBack, and the
 * caller owns the list and swaps it in with refresh.
 */
package com.prinetor.textile.dgnewrelease.view.mine.introduction.edit;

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

public class IntroducationPhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final int ADD_TYPE = 1;
    private static final int PHOTO_TYPE = 2;

    /**
     * Stays null until setCallBack is called; taps made before then are ignored.
     */
    private CallBack callBack;
    private Context mContext;
    /**
     * Replaced in the constructor by the caller's list, which is kept by reference rather than
     * copied; a null list is shown as zero items by getItemCount.
     */
    private List<UploadImageEntity> mDatas = new ArrayList<>();

    /**
     * Tile size in pixels; itemHeight copies itemWidth, so tiles are square.
     */
    private int itemWidth;
    private int itemHeight;

    public IntroducationPhotosAdapter(Context context, List<UploadImageEntity> datas) {
        this.mDatas = datas;
        this.mContext = context;
        // Takes three 5dp spacings and two 15dp spacings off the screen width, then splits what is
        // left into five columns; for example, on a 1080px screen where 5dp is 15px and 15dp is
        // 45px, (1080 - 45 - 90) / 5 = 189px.
        itemWidth = (DimenUtils.getScreenWidthPx(this.mContext) - DimenUtils.dp2px(this.mContext, 5) * 3 - DimenUtils.dp2px(this.mContext, 15) * 2) / 5;
        itemHeight = itemWidth;
    }

    @Override
    public int getItemViewType(int position) {
        // An entry with neither a local path nor a url is the "add photo" slot
        if (TextUtils.isEmpty(mDatas.get(position).getPath()) && TextUtils.isEmpty(mDatas.get(position).url)) {
            return ADD_TYPE;
        }
        return PHOTO_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHolder = null;
        switch (viewType){
            case ADD_TYPE:
                View addView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_introducation_photo_add, null);
                mHolder = new PhotoAddViewHolder(addView);
                // Sets the root to the full tile size and the image 10dp smaller in each
                // dimension; the photo branch below sizes its views the same way.
                RelativeLayout.LayoutParams addParams = (RelativeLayout.LayoutParams) ((PhotoAddViewHolder)mHolder).rlPhotoRoot.getLayoutParams();
                addParams.width = itemWidth;
                addParams.height = itemHeight;
                ((PhotoAddViewHolder)mHolder).rlPhotoRoot.setLayoutParams(addParams);

                RelativeLayout.LayoutParams addIvParams = (RelativeLayout.LayoutParams) ((PhotoAddViewHolder)mHolder).ivPhoto.getLayoutParams();
                addIvParams.width = itemWidth - DimenUtils.dp2px(mContext, 10);
                addIvParams.height = itemHeight - DimenUtils.dp2px(mContext, 10);
                ((PhotoAddViewHolder)mHolder).ivPhoto.setLayoutParams(addIvParams);
                break;
            case PHOTO_TYPE:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_introducation_photo, null);
                mHolder = new PhotoViewHolder(view);
                RelativeLayout.LayoutParams photoParams = (RelativeLayout.LayoutParams) ((PhotoViewHolder)mHolder).rlPhotoRoot.getLayoutParams();
                photoParams.width = itemWidth;
                photoParams.height = itemHeight;
                ((PhotoViewHolder)mHolder).rlPhotoRoot.setLayoutParams(photoParams);

                RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) ((PhotoViewHolder)mHolder).ivPhoto.getLayoutParams();
                ivParams.width = itemWidth - DimenUtils.dp2px(mContext, 10);
                ivParams.height = itemHeight - DimenUtils.dp2px(mContext, 10);
                ((PhotoViewHolder)mHolder).ivPhoto.setLayoutParams(ivParams);
                break;
            default:
                break;
        }
        return mHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        UploadImageEntity model = mDatas.get(position);
        // The branch is chosen from the current data at this position rather than from the
        // holder's type, so the data must not change between creation and binding.
        switch (getItemViewType(position)){
            case ADD_TYPE:
                PhotoAddViewHolder mAddHolder = (PhotoAddViewHolder) holder;
                // The listener is set again on each bind because holders are recycled across
                // positions.
                mAddHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(callBack != null){
                            callBack.addClickListener();
                        }
                    }
                });
                break;
            case PHOTO_TYPE:
                PhotoViewHolder mPhotoHolder = (PhotoViewHolder) holder;
                if(model != null) {
                    // A remote url takes priority; only an entry without one falls back to its
                    // locally compressed file.
                    if (!TextUtils.isEmpty(model.url)) {
                        GlideManager.getInstance().loadRoundedCorner(mContext, 5, model.url, mPhotoHolder.ivPhoto);
                    } else {
                        GlideManager.getInstance().loadRoundedCorner(mContext, 5, model.getCompressPath(), mPhotoHolder.ivPhoto);
                    }
                    // The position is captured when the view is bound, so after removing an entry
                    // the caller should call refresh to rebind the remaining tiles with their new
                    // positions.
                    mPhotoHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callBack != null) {
                                callBack.deleteClickListener(position);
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
     * Swaps in the new list reference and redraws every row, with no item-level change
     * notifications.
     */
    public void refresh(List<UploadImageEntity> datas){
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = mDatas == null ? 0 : mDatas.size();
        return count;
    }

    /**
     * Holds the photo tile's root, image and delete button, looked up by id once per created view.
     */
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

    /**
     * Add tile holder; it has no delete button, so only the whole item view is clickable.
     */
    class PhotoAddViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlPhotoRoot;
        public ImageView ivPhoto;
        public PhotoAddViewHolder(View view) {
            super(view);
            rlPhotoRoot = (RelativeLayout) view.findViewById(R.id.rl_photo_root);
            ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
        }
    }

    public void setCallBack(CallBack callBack){
        this.callBack = callBack;
    }

    /**
     * Implemented by the screen that owns the list: addClickListener fires on the add tile, and
     * deleteClickListener receives the adapter position of the photo tapped.
     */
    public interface CallBack{
        void addClickListener();
        void deleteClickListener(int position);
    }

}
