// Stand-in for the maker's Banner library (not served): a looping pager of images shown through
// the given ImageLoader, with a dot indicator, auto-play and click / page-change callbacks.
// With more than one image the pager holds a copy of the last image before the first and of the
// first after the last, so pager position p shows image p - 1.
package com.idaguo.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.idaguo.banner.listener.OnBannerListener;
import com.idaguo.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private static final int STYLE_CIRCLE_INDICATOR = 1;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final int dotSize;
    private ImageLoader imageLoader;
    private List<?> imageSource = new ArrayList<>();
    private final List<Object> images = new ArrayList<>();
    private int bannerStyle = STYLE_CIRCLE_INDICATOR;
    private int indicatorGravity = Gravity.CENTER_HORIZONTAL;
    private int delayTime = 2000;
    private boolean autoPlay = true;
    private boolean started;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        dotSize = (int) (6 * density);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) (10 * density);
        indicator.setPadding(pad, pad, pad, pad);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | indicatorGravity));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                markDot(toRealPosition(position));
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE && images.size() > 1) {
                    int current = viewPager.getCurrentItem();
                    if (current == 0) {
                        viewPager.setCurrentItem(images.size(), false);
                    } else if (current == images.size() + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        imageSource = imageUrls;
        return this;
    }

    /** 1 shows the dot indicator; any other style shows none. */
    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    /** 5 left, 6 centre, 7 right, along the bottom edge. */
    public Banner setIndicatorGravity(int type) {
        indicatorGravity = type == 5 ? Gravity.LEFT : type == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        autoPlay = isAutoPlay;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        bannerListener = listener;
        return this;
    }

    /** Receives the pager's own positions: with several images, image i is at position i + 1. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** Builds the pages from the images set so far and starts auto-play. */
    public Banner start() {
        images.clear();
        if (imageSource != null) {
            images.addAll(imageSource);
        }
        final int count = images.size();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count > 1 ? count + 2 : count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final int real = toRealPosition(position);
                ImageView imageView = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
                if (imageLoader != null) {
                    imageLoader.displayImage(getContext(), images.get(real), imageView);
                }
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bannerListener != null) {
                            bannerListener.OnBannerClick(real);
                        }
                    }
                });
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildIndicator(count);
        if (count > 1) {
            viewPager.setCurrentItem(1, false);
        }
        markDot(0);
        started = true;
        restartAutoPlay();
        return this;
    }

    private int toRealPosition(int position) {
        int count = images.size();
        if (count <= 1) {
            return 0;
        }
        return ((position - 1) % count + count) % count;
    }

    private void buildIndicator(int count) {
        indicator.removeAllViews();
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.gravity = Gravity.BOTTOM | indicatorGravity;
        indicator.setLayoutParams(params);
        indicator.setVisibility(bannerStyle == STYLE_CIRCLE_INDICATOR && count > 1 ? VISIBLE : GONE);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            dotParams.leftMargin = dotSize / 2;
            dotParams.rightMargin = dotSize / 2;
            indicator.addView(dot, dotParams);
        }
    }

    private void markDot(int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == selected ? Color.WHITE : Color.parseColor("#88FFFFFF"));
            indicator.getChildAt(i).setBackground(shape);
        }
    }

    private void restartAutoPlay() {
        removeCallbacks(advance);
        if (started && autoPlay && images.size() > 1) {
            postDelayed(advance, delayTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(advance);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
