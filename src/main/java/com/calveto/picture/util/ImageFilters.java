/*
 * Builds colour matrices for hue, brightness and saturation, chains them, and draws a bitmap
 * through the result. Each factory returns a new ColorMatrix. combine composes the matrices in
 * order, and applyMatrix draws the source into a fresh bitmap, so the source stays available for
 * later passes.
 */
package com.calveto.picture.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 图片颜色调整
 */
public class ImageFilters {

    /** The bitmap that the view shows, or null when it shows none. */
    public static Bitmap getBitmap(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** Turns colours round the grey axis by degrees: 0 keeps them, 120 takes red to green. */
    public static ColorMatrix hueMatrix(int degrees) {
        double radians = Math.toRadians(degrees);
        float c = (float) Math.cos(radians);
        float s = (float) (Math.sin(radians) / Math.sqrt(3));
        float t = (1 - c) / 3;
        // Each row sums to c + 3t = 1, so greys stay grey. At 120°: c = -0.5, s = 0.5, t = 0.5,
        // which gives a = 0, b = 0, d = 1. Red then takes blue, green takes red and blue takes
        // green, so (200, 100, 50) becomes (50, 200, 100).
        float a = c + t, b = t - s, d = t + s;
        return new ColorMatrix(new float[]{
                a, b, d, 0, 0,
                d, a, b, 0, 0,
                b, d, a, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Scales red, green and blue by scale: 1 keeps them. */
    public static ColorMatrix luminanceMatrix(float scale) {
        ColorMatrix matrix = new ColorMatrix();
        // Alpha keeps a scale of 1. At 0.5, (50, 200, 100) becomes (25, 100, 50).
        matrix.setScale(scale, scale, scale, 1);
        return matrix;
    }

    /** 1 keeps the colours, 0 makes them grey. */
    public static ColorMatrix saturationMatrix(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        // setSaturation(0) weighs the channels by luminance: (25, 100, 50) gives about 0.213·25 +
        // 0.715·100 + 0.072·50 ≈ 80 in each channel.
        matrix.setSaturation(saturation);
        return matrix;
    }

    /** Applies the matrices in the order given; null ones are skipped. */
    public static ColorMatrix combine(ColorMatrix... matrices) {
        ColorMatrix result = new ColorMatrix();
        for (ColorMatrix matrix : matrices) {
            if (matrix != null) {
                // postConcat applies each matrix after the ones before it, so combine(hue, lum,
                // sat) turns the hue first. If every matrix is null, or none is given, the
                // identity comes back.
                result.postConcat(matrix);
            }
        }
        return result;
    }

    /** A new bitmap: source drawn through the matrix. source is left as it is. */
    public static Bitmap applyMatrix(Bitmap source, ColorMatrix matrix) {
        // The result is always ARGB_8888 at the source's size, whatever config the source has.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
