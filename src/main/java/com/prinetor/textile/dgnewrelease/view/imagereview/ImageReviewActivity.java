/*
 * Full-screen pager that previews a list of UploadImageEntity images, starting at a chosen index
 * and letting the user delete the current one. launch packs the index and list into the intent,
 * initParams unpacks them, initView attaches the adapter, initData selects the start page and
 * handEvent wires the page counter. The adapter reads the same list the delete action mutates, and
 * each deletion is posted on EventBus with its position so the screen that opened the preview can
 * drop the same image.
 */
package com.prinetor.textile.dgnewrelease.view.imagereview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.event.ImageReviewDeleteEvent;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片预览Activity
 */
public class ImageReviewActivity extends DGBaseActivity<ImageReviewPresenter> implements ImageReviewContract.View {
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tv_page)
    TextView tvPage;
    @BindView(R.id.loading)
    View loadingView;

    /**
     * Shared by the adapter and the delete handler; null when the intent carried no list, in which
     * case the pager has no pages.
     */
    private ArrayList<UploadImageEntity> uploadImageEntities;

    /**
     * Start page from the intent, 0 when there are no extras; it is not checked against the list
     * size.
     */
    private int index;

    private ImgReviewAdapter adapter;

    /**
     * The keys index and imgs must match those read in initParams.
     */
    public static void launch(Context context, int index, ArrayList<UploadImageEntity> imgs) {
        Intent intent = new Intent(context, ImageReviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putParcelableArrayList("imgs", imgs);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initParams() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                index = bundle.getInt("index");
                uploadImageEntities = bundle.getParcelableArrayList("imgs");
            }
        }
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_image_review;
    }

    @Override
    protected ImageReviewPresenter setPresenter() {
        return new ImageReviewPresenter(mContext, this);
    }

    @Override
    protected void initView() {
        vpContent.setAdapter(adapter = new ImgReviewAdapter());

        // Moves the top bar's content below the status bar by adding its height to the existing
        // top padding, so this must run only once per view.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(),
                topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
                topLayoutRoot.getPaddingRight(),
                topLayoutRoot.getPaddingBottom());
    }

    @Override
    protected void initData() {
        // With index 2 and five images the pager opens on the third image and the counter reads
        // 3/5; this needs the adapter set in initView, since ViewPager ignores setCurrentItem
        // while it has no adapter.
        vpContent.setCurrentItem(index);
        if (uploadImageEntities != null)
            tvPage.setText((index + 1) + "/" + uploadImageEntities.size());
    }

    @Override
    protected void handEvent() {
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based while pager positions are 0-based.
                if (uploadImageEntities != null)
                    tvPage.setText((position + 1) + "/" + uploadImageEntities.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // An empty listener makes the loading overlay clickable, so it swallows taps instead of
        // letting them reach the views underneath.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @OnClick({R.id.fl_back, R.id.fl_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.fl_delete:
                // Nothing happens when the list is null or already empty.
                if (uploadImageEntities != null && uploadImageEntities.size() > 0) {
                    int currentItem = vpContent.getCurrentItem();
                    // The list shrinks before notifyDataSetChanged, so getCount already reports
                    // the new size when the pager rebuilds.
                    uploadImageEntities.remove(currentItem);
                    adapter.notifyDataSetChanged();
                    ImageReviewDeleteEvent deleteEvent = new ImageReviewDeleteEvent();
                    // The index from before the removal, which listeners use to remove the same
                    // entry from their own lists.
                    deleteEvent.position = currentItem;
                    EventBus.getDefault().post(deleteEvent);
                    if (uploadImageEntities.size() > 0) {
                        // notifyDataSetChanged has already clamped the pager's current item into
                        // the shorter list, so deleting the last of three images moves to index 1
                        // and shows 2/2; deleting the only image shows 0/0.
                        tvPage.setText((vpContent.getCurrentItem() + 1) + "/" + uploadImageEntities.size());
                    } else {
                        tvPage.setText("0/0");
                    }
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Pager adapter over uploadImageEntities with one photo page per image; it keeps no list of
     * its own, so changes to the field appear after notifyDataSetChanged.
     */
    class ImgReviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return uploadImageEntities == null ? 0 : uploadImageEntities.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and then added to the container by hand, since
            // PagerAdapter leaves adding the page to instantiateItem.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_layout_image_review, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
            UploadImageEntity entity = uploadImageEntities.get(position);
            // A remote url wins over the local cut path, and with neither an empty string is
            // loaded; a null entry still gets a page, with no image.
            if (entity != null) {
                if (!TextUtils.isEmpty(entity.url)) {
                    GlideManager.getInstance().load(mContext, uploadImageEntities.get(position).url, photoView);
                } else if (!TextUtils.isEmpty(entity.getCutPath())) {
                    GlideManager.getInstance().load(mContext, uploadImageEntities.get(position).getCutPath(), photoView);
                } else {
                    GlideManager.getInstance().load(mContext, "", photoView);
                }
            }
            container.addView(view);
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and recreate every page on
            // notifyDataSetChanged; without it, pages after a deletion would keep showing the
            // images they were built with.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
