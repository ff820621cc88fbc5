/*
 * Loads images into ImageViews through Glide, with app drawables as placeholder and error images,
 * and one method per display shape: plain, circular, top-rounded or fully rounded corners. The
 * circular loaders treat a null url specially and load the matching default drawable itself
 * through the same transform, so the fallback is shaped like a real image. The corner loaders pass
 * the url straight to Glide. The shared instance comes from getInstance, and every call builds its
 * own RequestOptions, so calls do not affect each other.
 */
package com.prinetor.textile.common.http;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prinetor.textile.R;
import com.prinetor.textile.common.widget.GlideCircleTransform;
import com.prinetor.textile.dgnewrelease.utils.CornerTransform;

public class GlideManager{
    private static GlideManager instance;

    /**
     * Created lazily on the first call; synchronized so that concurrent first calls still produce
     * a single instance.
     */
    public static synchronized GlideManager getInstance(){
        if (null == instance) {
            instance = new GlideManager();
        }
        return instance;
    }
    private int defResId, errorResId;

    private void init(int defResId, int errorResId) {
        this.defResId = defResId;
        this.errorResId = errorResId;
    }

    public void load(Context context, Object url, ImageView imageView) {
        // A null url loads the default image directly with no options, so there is nothing for an
        // error drawable to replace.
        if (url == null) {
            Glide.with(context)
                    .load(R.mipmap.def_img)
                    .into(imageView);
        } else {
            RequestOptions options = new RequestOptions();
            // The error drawable replaces a failed load. No placeholder is set here, unlike the
            // other loaders.
            options.error(R.mipmap.def_img);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * 加载头像
     *
     * @param context
     * @param url
     * @param imageView
     */
    public void loadHeaderCircle(Context context, Object url, ImageView imageView) {
        // Loading def_header itself through the circle transform makes the fallback avatar look
        // round, like a loaded one.
        if (url == null) {
            RequestOptions options = new RequestOptions();
            options.error(R.mipmap.def_header);
            options.placeholder(R.mipmap.def_header);
            options.transform(new GlideCircleTransform(context));
            Glide.with(context)
                    .load(R.mipmap.def_header)
                    .apply(options)
                    .into(imageView);
        } else {
            RequestOptions options = new RequestOptions();
            options.error(R.mipmap.def_header);
            // skipMemoryCache(false) keeps memory caching on, and dontAnimate turns off Glide's
            // transition, so the placeholder is swapped for the avatar without a fade.
            options.skipMemoryCache(false).dontAnimate().placeholder(R.mipmap.def_header);
            options.transform(new GlideCircleTransform(context));
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * 加载圆形的图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public void loadCircle(Context context, Object url, ImageView imageView) {
        // Any exception thrown while building or starting the request is caught and dropped, so
        // the caller gets no error. An example is Glide.with rejecting a destroyed Activity.
        try {
            if (url == null) {
                RequestOptions options = new RequestOptions();
                options.error(R.mipmap.def_img);
                options.placeholder(R.mipmap.def_img);
                options.transform(new GlideCircleTransform(context));
                Glide.with(context)
                        .load(R.mipmap.def_img)
                        .apply(options)
                        .into(imageView);
            } else {
                RequestOptions options = new RequestOptions();
                options.error(R.mipmap.def_img);
                options.placeholder(R.mipmap.def_img);
                options.transform(new GlideCircleTransform(context));
                Glide.with(context)
                        .load(url)
                        .apply(options)
                        .into(imageView);
            }
        }catch (Exception e){ }
    }

    /**
     * 加载上顶部圆角的图片
     *
     * @param context
     * @param px
     * @param url
     * @param iv
     */
    public void loadTopRoundedCorner(Context context, float px, Object url, ImageView iv) {
        // bitmapTransform starts the options with the CornerTransform, here given px and
        // CornerType.TOP. A null url is not special-cased: it goes to Glide, which shows the error
        // drawable because no fallback is set.
        RequestOptions options = RequestOptions.bitmapTransform(new CornerTransform(px, CornerTransform.CornerType.TOP));
        options.placeholder(R.mipmap.def_img);
        options.error(R.mipmap.def_img);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(iv);
    }

    /**
     * 加载圆角的图片
     *
     * @param context
     * @param px
     * @param url
     * @param iv
     */
    public void loadRoundedCorner(Context context, float px, Object url, ImageView iv) {
        // Same as loadTopRoundedCorner but with CornerType.ALL.
        RequestOptions options = RequestOptions.bitmapTransform(new CornerTransform(px, CornerTransform.CornerType.ALL));
        options.placeholder(R.mipmap.def_img);
        options.error(R.mipmap.def_img);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(iv);
    }

    /**
     * 加载圆角的图片
     *
     * @param context
     * @param px
     * @param url
     * @param iv
     */
    public void loadRoundedCornerHeader(Context context, float px, String url, ImageView iv) {
        // Takes a String url rather than Object and uses the header default for both placeholder
        // and error.
        RequestOptions options = RequestOptions.bitmapTransform(new CornerTransform(px, CornerTransform.CornerType.ALL));
        options.placeholder(R.mipmap.def_header);
        options.error(R.mipmap.def_header);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(iv);
    }


    /**
     * 加载
     *
     * @param context
     * @param url
     * @param imageView
     */
    public void loadCompanyCircle(Context context, Object url, ImageView imageView) {
        // Same null handling as loadHeaderCircle, but with the company default drawable.
        if (url == null) {
            RequestOptions options = new RequestOptions();
            options.error(R.mipmap.icon_default_company);
            options.placeholder(R.mipmap.icon_default_company);
            options.transform(new GlideCircleTransform(context));
            Glide.with(context)
                    .load(R.mipmap.icon_default_company)
                    .apply(options)
                    .into(imageView);
        } else {
            RequestOptions options = new RequestOptions();
            options.error(R.mipmap.icon_default_company);
            options.placeholder(R.mipmap.icon_default_company);
            options.transform(new GlideCircleTransform(context));
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }
}
