/*
 * Glide transformation that takes the centred square of the source bitmap, paints it as a circle
 * through a shader, then strokes a ring of the border colour just inside the circle's edge. The
 * border width is given in dp and converted with the system display density; equals, hashCode and
 * the disk-cache digest use the dp width and the colour, not the converted value.
 */
package com.nornezo.traditional.components;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation: crops the centre square to a circle and rings it with a border of the
 * given width (dp) and colour.
 */
public class GlideCircleWithBorder extends BitmapTransformation {
    private static final String ID = "com.nornezo.traditional.components.GlideCircleWithBorder";

    private final int mBorderWidthDp;
    private final int mBorderColor;
    /**
     * Border width in pixels; with density 3 a width of 2 becomes 6.
     */
    private final float mBorderWidth;

    public GlideCircleWithBorder(int borderWidth, int borderColor) {
        mBorderWidthDp = borderWidth;
        mBorderColor = borderColor;
        mBorderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output ignores outWidth and outHeight and is the largest centred square, e.g. side
        // 400 for a 600x400 source, with an x offset of 100.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Translating the shader by -x, -y puts the crop's top-left pixel at (0,0) of the result.
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(mBorderColor);
        border.setStrokeWidth(mBorderWidth);
        // A stroke is centred on its path, so pulling the radius in by half the width keeps the
        // whole ring inside the bitmap.
        canvas.drawCircle(r, r, r - mBorderWidth / 2f, border);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideCircleWithBorder)) {
            return false;
        }
        GlideCircleWithBorder other = (GlideCircleWithBorder) o;
        return other.mBorderWidthDp == mBorderWidthDp && other.mBorderColor == mBorderColor;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + mBorderWidthDp * 31 + mBorderColor * 17;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Both ints are written as 8 big-endian bytes after the ID, so the cache key differs
        // whenever either setting differs.
        messageDigest.update(ByteBuffer.allocate(8).putInt(mBorderWidthDp).putInt(mBorderColor).array());
    }
}
