/*
 * Full-screen pager that shows image URLs passed in the launch extras, with a "page/total"
 * counter. When opened with show == 1 through the startActivityForResult overload, it hides the
 * counter, shows a save button and offers a bottom menu to take a photo or pick one from the
 * gallery. The picked, cropped and compressed file goes to the presenter's uploadImages. The
 * presenter answers through uploadSuccess, which replaces the whole list with the returned URL.
 * Save hands the list and the local compressed path back to the caller.
 */
package com.prinetor.textile.dgnewrelease.view.detail.imagereview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.detail.bottompopupdialog.BottomPopUpDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;
import com.xiaorenzi.rxpermissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommonImageReviewActivity extends DGBaseActivity<CommonImageReviewPresenter> implements CommonImageReviewContract.View{

    private ImgReviewAdapter adapter;
    /**
     * Page to open first; stays 0 when the extras lack it.
     */
    private int index;
    /**
     * Shared with ImgReviewAdapter, which reads it on every count and page build. It is null when
     * no extras arrive, and uploadSuccess empties and refills it in place.
     */
    private ArrayList<String> imgs;
    /**
     * Any value other than 1, including the default 0 when the key is missing, gives a plain
     * preview.
     */
    private int show;//1 显示选择头像

    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tv_page)
    TextView tvPage;
    @BindView(R.id.tv_save)
    TextView tv_save;

    /**
     * Created in initView; used only to ask for the camera permission before the camera opens.
     */
    private RxPermissions rxPermissions;


    /**
     * Preview-only entry: it uses startActivity, so nothing is returned, and "show" is never put,
     * so the screen reads 0.
     */
    public static void launch(Context mActivity,int index,ArrayList<String> imgs)
    {
        Intent intent = new Intent(mActivity,CommonImageReviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index",index);
        bundle.putStringArrayList("imgs",imgs);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    /**
     * Picker entry: the caller receives "imgs" and "headPath" under request code
     * DGConstant.PERSONAL_HEADER once save is pressed.
     */
    public static void launch(Activity mActivity, int index, ArrayList<String> imgs,int show)
    {
        Intent intent = new Intent(mActivity,CommonImageReviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index",index);
        bundle.putInt("show",show);
        bundle.putStringArrayList("imgs",imgs);
        intent.putExtras(bundle);
        mActivity.startActivityForResult(intent,DGConstant.PERSONAL_HEADER);
    }


    @Override
    protected void initParams() {
        // With no intent or no extras, index keeps 0 and imgs stays null, so the pager shows no
        // pages and no counter text is set.
        if(getIntent() != null)
        {
            Bundle bundle = getIntent().getExtras();
            if(bundle != null)
            {
                index = bundle.getInt("index");
                imgs = bundle.getStringArrayList("imgs");
                show = bundle.getInt("show",0);
            }
        }

    }

    /**
     * Compressed local path of the last picked image. It stays null until a pick succeeds and is
     * returned to the caller on save.
     */
    private String headPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker (any result code other than RESULT_OK) is ignored.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                // Matches CHOOSE_HEADER (0x01), the request code both picker launches use.
                case 1:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The picker runs in single-selection mode, so only the first entry is used;
                    // an empty or null result starts no upload.
                    if (selectList != null && !selectList.isEmpty()) {
                        List<File> images = new ArrayList<>();
                        try
                        {
                            headPath=selectList.get(0).getCompressPath();
                        }
                        catch (Exception e)
                        {

                        }
                        // uploadImages takes a list, so the single file is wrapped in a
                        // one-element list.
                        images.add(new File(selectList.get(0).getCompressPath()));
                        // The upload's outcome comes back through uploadSuccess.
                        presenter.uploadImages(images);
                    }
                    break;
                default:
            }
        }
    }

    @Override
    protected CommonImageReviewPresenter setPresenter() {
        // Passes this activity as the contract's View so the presenter can call uploadSuccess on
        // it.
        return new CommonImageReviewPresenter(mContext,this);
    }

    @Override
    public void uploadSuccess(List<UploadImageEntity> images) {
        // Only the first returned URL is kept. For example, if the list held 3 URLs and the upload
        // returns 2 entries, the list ends with just the first entry's url. A null or empty reply
        // leaves the list untouched.
        if(images != null && !images.isEmpty())
        {
           imgs.clear();
           imgs.add(images.get(0).url);
            // This works only because getItemPosition returns POSITION_NONE; otherwise existing
            // pages would keep showing the old image.
            vpContent.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        // The adapter reads imgs directly, so it reflects whatever that field holds when the pager
        // asks for a count.
        vpContent.setAdapter(adapter = new ImgReviewAdapter());
        // Adds the status bar height from mImmersionBar to the header's top padding, keeping the
        // header's contents below the status bar.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(),topLayoutRoot.getPaddingTop()+mImmersionBar.getBarConfig().getStatusBarHeight(),topLayoutRoot.getPaddingRight(),topLayoutRoot.getPaddingBottom());
        //相机权限
        rxPermissions = new RxPermissions(this);

    }

    @Override
    protected void initData() {
        // Shows the 1-based position. For example, index 2 with 5 images reads "3/5".
        vpContent.setCurrentItem(index);
        if(imgs != null)
        {
            tvPage.setText((index+1)+"/"+imgs.size());
        }

        // In picker mode the menu opens at once, without waiting for a tap; the counter is hidden
        // and save becomes visible.
        if(show == 1)
        {
            tvPage.setVisibility(View.GONE);
            tv_save.setVisibility(View.VISIBLE);
            // In the menu callback, item 0 opens the camera and item 1 the gallery; any other item
            // does nothing here.
            new BottomPopUpDialog.Builder()
                    .setDialogData(getResources().getStringArray(R.array.popup_array))
                    .setItemTextColor(2, R.color.colorAccent)
                    .setItemTextColor(4, R.color.colorAccent)
                    .setCallBackDismiss(true)
                    .setItemLineColor(R.color.line_color)
                    .setItemOnListener(new BottomPopUpDialog.BottomPopDialogOnClickListener() {
                        @Override
                        public void onDialogClick(String item, int which) {
                            if(which == 0)
                            {
                                // The camera needs the runtime permission first; the picker is
                                // opened only inside the grant callback.
                                rxPermissions.request(Manifest.permission.CAMERA)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Exception {
                                                // When the permission is denied, a long toast asks
                                                // the user to enable the camera permission in
                                                // settings, and no picker opens.
                                                if (aBoolean){


                                                    // 进入相机
                                                    PictureSelector.create(mActivity)
                                                            .openCamera(PictureMimeType.ofImage())
                                                            .imageSpanCount(3)
                                                            .theme(R.style.picture_style)
                                                            .compress(true)// 是否压缩 true or false
                                                            .enableCrop(true)// 是否裁剪 true or false
                                                            .showCropGrid(false)
                                                            .freeStyleCropEnabled(false)
                                                            .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                                                            .rotateEnabled(false)
                                                            .showCropFrame(false)
                                                            .circleDimmedLayer(true)
                                                            .withAspectRatio(15, 15)// 设置裁剪尺寸
                                                            .previewImage(false)// 是否可预览图片 true or false
                                                            .previewVideo(false)// 是否可预览视频 true or false
                                                            .selectionMode(PictureConfig.SINGLE)//单选
                                                            .forResult(CHOOSE_HEADER);//结果回调onActivityResult code

                                                }else {
                                                    DGToastUtils.showLong(mContext, "请去设置打开app的拍照权限！");
                                                }
                                            }
                                        });

                            }
                            else if(which == 1)
                            {


                                // The gallery path requests no permission here. Its settings
                                // mirror the camera path: square 15:15 crop with a circular dimmed
                                // overlay, compression, single selection, no preview, and result
                                // code CHOOSE_HEADER.
                                PictureSelector.create(mActivity)
                                        .openGallery(PictureMimeType.ofImage())
                                        .imageSpanCount(3)
                                        .theme(R.style.picture_style)
                                        .compress(true)// 是否压缩 true or false
                                        .enableCrop(true)// 是否裁剪 true or false
                                        .showCropGrid(false)
                                        .rotateEnabled(false)
                                        .showCropFrame(false)
                                        .freeStyleCropEnabled(false)
                                        .previewImage(false)// 是否可预览图片 true or false
                                        .previewVideo(false)// 是否可预览视频 true or false
                                        .withAspectRatio(15, 15)// 设置裁剪尺寸
                                        .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                                        .circleDimmedLayer(true)
                                        .selectionMode(PictureConfig.SINGLE)//单选
                                        .forResult(CHOOSE_HEADER);//结果回调onActivityResult code
                            }
                        }
                    }).show(getSupportFragmentManager(),"tag");
        }
    }

    /**
     * Must equal the case value in onActivityResult, or picked images would never be uploaded.
     */
    private final static int CHOOSE_HEADER = 0X01;

    @Override
    protected void handEvent() {
        // Keeps the counter in step with swipes; in picker mode it is still updated while hidden.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if(imgs != null)
                {
                    tvPage.setText((i+1) +"/"+imgs.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // An empty listener still makes the overlay clickable, so taps while loading do not reach
        // the views beneath it.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @BindView(R.id.loading)
    View loadingView;

    /**
     * Receives taps on the back area and on save, forwarded from the generated binding.
     */
    @OnClick({R.id.fl_back,R.id.tv_save})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.fl_back:
                onBackPressed();
                break;

            case R.id.tv_save:
                // Stores the current list (possibly the uploaded URL) and headPath, which is null
                // if nothing was picked. The result is set before leaving so the caller receives
                // it; a preview-only launch ignores it.
                Intent intent = new Intent();
                intent.putExtra("imgs",imgs);
                intent.putExtra("headPath",headPath);
                setResult(RESULT_OK,intent);
                onBackPressed();
                break;
        }
    }

    @Override
    public void showLoading() {
        // Loading overlay toggles, part of the view side used while work is in progress.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_common_image_review;
    }

    /**
     * Builds a fresh page for each position straight from the outer imgs list; getCount gives 0
     * while that list is null.
     */
    class ImgReviewAdapter extends PagerAdapter
    {

        @Override
        public int getCount() {
            return imgs == null ? 0: imgs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent; the view is attached to the container a few steps later,
            // before it is returned.
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_layout_image_review,null);
            PhotoView photoView = (PhotoView) v.findViewById(R.id.photo_view);
            // The URL at this position is loaded into the zoomable PhotoView.
            GlideManager.getInstance().load(mContext,imgs.get(position),photoView);
            container.addView(v);
            // In picker mode, tapping the photo reopens the same camera or gallery menu that
            // initData shows at start.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(show == 1)
                    {
                        new BottomPopUpDialog.Builder()
                                .setDialogData(getResources().getStringArray(R.array.popup_array))
                                .setItemTextColor(2, R.color.colorAccent)
                                .setItemTextColor(4, R.color.colorAccent)
                                .setCallBackDismiss(true)
                                .setItemLineColor(R.color.line_color)
                                .setItemOnListener(new BottomPopUpDialog.BottomPopDialogOnClickListener() {
                                    @Override
                                    public void onDialogClick(String item, int which) {
                                        if(which == 0)
                                        {
                                            rxPermissions.request(Manifest.permission.CAMERA)
                                                    .subscribe(new Consumer<Boolean>() {
                                                        @Override
                                                        public void accept(Boolean aBoolean) throws Exception {
                                                            if (aBoolean){


                                                                // 进入相机
                                                                PictureSelector.create(mActivity)
                                                                        .openCamera(PictureMimeType.ofImage())
                                                                        .imageSpanCount(3)
                                                                        .theme(R.style.picture_style)
                                                                        .compress(true)// 是否压缩 true or false
                                                                        .freeStyleCropEnabled(false)
                                                                        .enableCrop(true)// 是否裁剪 true or false
                                                                        .showCropGrid(false)
                                                                        .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                                                                        .rotateEnabled(false)
                                                                        .showCropFrame(false)
                                                                        .circleDimmedLayer(true)
                                                                        .withAspectRatio(15, 15)// 设置裁剪尺寸
                                                                        .previewImage(false)// 是否可预览图片 true or false
                                                                        .previewVideo(false)// 是否可预览视频 true or false
                                                                        .selectionMode(PictureConfig.SINGLE)//单选
                                                                        .forResult(CHOOSE_HEADER);//结果回调onActivityResult code

                                                            }else {
                                                                DGToastUtils.showLong(mContext, "请去设置打开app的拍照权限！");
                                                            }
                                                        }
                                                    });

                                        }
                                        else if(which == 1)
                                        {


                                            PictureSelector.create(mActivity)
                                                    .openGallery(PictureMimeType.ofImage())
                                                    .imageSpanCount(3)
                                                    .theme(R.style.picture_style)
                                                    .compress(true)// 是否压缩 true or false
                                                    .enableCrop(true)// 是否裁剪 true or false
                                                    .showCropGrid(false)
                                                    .rotateEnabled(false)
                                                    .freeStyleCropEnabled(false)
                                                    .showCropFrame(false)
                                                    .previewImage(false)// 是否可预览图片 true or false
                                                    .previewVideo(false)// 是否可预览视频 true or false
                                                    .withAspectRatio(15, 15)// 设置裁剪尺寸
                                                    .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                                                    .circleDimmedLayer(true)
                                                    .selectionMode(PictureConfig.SINGLE)//单选
                                                    .forResult(CHOOSE_HEADER);//结果回调onActivityResult code
                                        }
                                    }
                                }).show(getSupportFragmentManager(),"tag");
                    }
                }
            });
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes the addView from instantiateItem, using the page view that served as the key.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so notifyDataSetChanged destroys and rebuilds all of
            // them. That is what lets the uploaded URL appear.
            return POSITION_NONE;
        }
    }
}
