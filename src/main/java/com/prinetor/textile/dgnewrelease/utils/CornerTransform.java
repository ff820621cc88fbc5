/*
 * Glide bitmap transformation that center-crops the image to the requested size and then redraws
 * it with only the chosen corners rounded. The radius is converted from dp to pixels once in the
 * constructor. transform crops, roundCrop paints the cropped bitmap through a shader into an
 * ARGB_8888 bitmap, and drawRoundRect picks the per-corner radii that drawPath fills. Radius and
 * corner type also feed equals, hashCode and the disk cache key, so Glide caches each combination
 * separately.
 */
package com.prinetor.textile.dgnewrelease.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prinetor.textile.TApplication;

import java.security.MessageDigest;

public class CornerTransform extends CenterCrop {

    /**
     * Selects which corners are rounded; drawRoundRect maps each constant to eight radii.
     */
    public enum CornerType {
        ALL,
        //左上
        TOP_LEFT,
        //右上
        TOP_RIGHT,
        //左下
        BOTTOM_LEFT,
        //右下
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        //左上，右下
        TOP_LEFT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_LEFT,
        //左上，右上，右下
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,
        //右上，右下，左下
        TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT
    }
    private float mRadius;
    private CornerType mCornerType;
    public CornerTransform(float radius,CornerType cornerType) {
        // The radius is stored in pixels, so equality and cache keys compare the converted value.
        mRadius = DimenUtils.dp2px(TApplication.getInstant().getApplicationContext(),radius);
        mCornerType = cornerType;
    }
    /**
     * 变换，首先调用centerCrop处理，然后圆角处理。
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // CenterCrop first scales and crops to outWidth by outHeight, and the rounding then works
        // on that result.
        Bitmap inBitmap = super.transform(pool, bitmap, outWidth, outHeight);
        return roundCrop(pool, inBitmap);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap inBitmap) {
        if (inBitmap == null) return null;
        final int width = inBitmap.getWidth();
        final int height = inBitmap.getHeight();
        // Takes a pooled bitmap of the same size when one is available, otherwise creates a new
        // one.
        Bitmap bitmap = pool.get(inBitmap.getWidth(), inBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(inBitmap.getWidth(), inBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The shader samples the cropped bitmap, so filling the rounded path copies its pixels
        // only inside the path. The path never extends past the edges, so the CLAMP mode has no
        // visible effect.
        BitmapShader shader = new BitmapShader(inBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        Path path = new Path();
        drawRoundRect(canvas,paint,path,width,height);
        return bitmap;
    }

    /**
     * The eight radii are x,y pairs in clockwise order: top-left, top-right, bottom-right,
     * bottom-left. For example, TOP uses {r,r,r,r,0,0,0,0} and rounds only the two top corners,
     * while LEFT uses {r,r,0,0,0,0,r,r} and rounds top-left and bottom-left.
     */
    private void drawRoundRect(Canvas canvas, Paint paint, Path path, int width, int height) {
        switch (mCornerType) {
            case ALL:
                drawPath(new float[]{mRadius,mRadius,mRadius,mRadius,mRadius,mRadius,mRadius,mRadius},
                        canvas,paint,path,width,height);
                break;
            case TOP_LEFT:
                drawPath(new float[]{mRadius,mRadius,0,0,0,0,0,0},
                        canvas,paint,path,width,height);
                break;
            case TOP_RIGHT:
                drawPath(new float[]{0,0,mRadius,mRadius,0,0,0,0},
                        canvas,paint,path,width,height);
                break;
            case BOTTOM_RIGHT:
                drawPath(new float[]{0,0,0,0,mRadius,mRadius,0,0},
                        canvas,paint,path,width,height);
                break;
            case BOTTOM_LEFT:
                drawPath(new float[]{0,0,0,0,0,0,mRadius,mRadius},
                        canvas,paint,path,width,height);
                break;
            case TOP:
                drawPath(new float[]{mRadius,mRadius,mRadius,mRadius,0,0,0,0},
                        canvas,paint,path,width,height);
                break;
            case BOTTOM:
                drawPath(new float[]{0,0,0,0,mRadius,mRadius,mRadius,mRadius},
                        canvas,paint,path,width,height);
                break;
            case LEFT:
                drawPath(new float[]{mRadius,mRadius,0,0,0,0,mRadius,mRadius},
                        canvas,paint,path,width,height);
                break;
            case RIGHT:
                drawPath(new float[]{0,0,mRadius,mRadius,mRadius,mRadius,0,0},
                        canvas,paint,path,width,height);
                break;
            case TOP_LEFT_BOTTOM_RIGHT:
                drawPath(new float[]{mRadius,mRadius,0,0,mRadius,mRadius,0,0},
                        canvas,paint,path,width,height);
                break;
            case TOP_RIGHT_BOTTOM_LEFT:
                drawPath(new float[]{0,0,mRadius,mRadius,0,0,mRadius,mRadius},
                        canvas,paint,path,width,height);
                break;
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                drawPath(new float[]{mRadius,mRadius,mRadius,mRadius,mRadius,mRadius,0,0},
                        canvas,paint,path,width,height);
                break;
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                drawPath(new float[]{0,0,mRadius,mRadius,mRadius,mRadius,mRadius,mRadius},
                        canvas,paint,path,width,height);
                break;
            // A CornerType constant with no case above ends up here and throws.
            default:
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
    }

    private void drawPath(float[] radiu,Canvas canvas, Paint paint, Path path, int width, int height) {
        RectF rectF = new RectF(0f,0f,width,height);
        // The rounded rectangle covers the whole bitmap and is filled with the shader paint.
        path.addRoundRect(rectF,radiu, Path.Direction.CW);
        canvas.drawPath(path,paint);
    }

    /**
     * Equality, hashCode and the disk cache key depend on the class ID, the radius and the corner
     * type.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransform && ((CornerTransform) o).mRadius == mRadius
                && ((CornerTransform) o).mCornerType == mCornerType;
    }

    @Override
    public int hashCode() {
        // Mixes the class ID, the radius bits and the corner ordinal; for example, TOP contributes
        // ordinal 5.
        return (ID.hashCode() * 31 + Float.floatToIntBits(mRadius)) * 31 + mCornerType.ordinal();
    }

    /**
     * Part of ID, so changing it changes every disk cache key and stops earlier cached results
     * from matching.
     */
    private static final int VERSION = 1;
    private static final String ID = "com.prinetor.textileCornerTransform." + VERSION;
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Adds radius and corner name; a 16px radius with TOP adds "16.0_TOP". CHARSET comes from
        // Glide's Key interface.
        messageDigest.update((mRadius + "_" + mCornerType.name()).getBytes(CHARSET));
    }
}
