/*
 * Glide transformation that crops the centre square of a bitmap, paints it as a circle into a
 * pooled bitmap and can add a white ring. equals, hashCode and the disk cache key all depend on
 * the border width. Glide therefore caches different widths apart and treats equal widths as the
 * same transformation.
 */
package com.zaltevia.app.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the image to a circle (centre square) with a white border ("board") around it. The
 * border is at most a tenth of the picture's size.
 */
public class GlideCircleTransform extends BitmapTransformation {

    private static final String ID = "com.zaltevia.app.widget.image.GlideCircleTransform";
    private final float mBorderWidth;

    public GlideCircleTransform(Context context, float borderWidth) {
        mBorderWidth = borderWidth;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // The offsets centre the square: a 300x200 image gives size 200, x 50 and y 0.
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        float r = size / 2f;
        // Example: a border of 30 on a 200px image is capped at 20.
        float border = Math.min(mBorderWidth, size / 10f);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // The image radius r - border and a ring of stroke width border centred at r - border / 2
        // together reach out to r. With r 100 and border 20, the image ends at 80 and the ring
        // covers 80 to 100.
        canvas.drawCircle(r, r, r - border, paint);
        if (border > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStrokeWidth(border);
            canvas.drawCircle(r, r, r - border / 2, borderPaint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform && ((GlideCircleTransform) o).mBorderWidth == mBorderWidth;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + Float.floatToIntBits(mBorderWidth);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The width is appended as text, so widths such as 2.0 and 2.5 give different keys.
        messageDigest.update((ID + mBorderWidth).getBytes(Charset.forName("UTF-8")));
    }
}
