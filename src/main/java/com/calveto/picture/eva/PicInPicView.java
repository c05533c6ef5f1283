/*
 * Draws a screen-wide square made from three bitmaps: a picture scaled to cover the square while
 * keeping its aspect ratio, a background stretched to the square, and an overlay stretched on top.
 * Picture and background merge with XOR, so each shows only where the other is transparent, and
 * then the overlay is laid over them. The shader is rebuilt when a bitmap changes or the view is
 * measured. Every constructor sets software layering, because hardware drawing on older Android
 * versions cannot compose two bitmap shaders.
 */
package com.calveto.picture.eva;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class PicInPicView extends View {

    Paint paint;
    /**
     * 是否就绪
     */
    boolean ready;

    /**
     * 指定图片
     */
    Bitmap pictureBitmap;
    /**
     * 遮罩图片
     */
    Bitmap overlayBitmap;
    /**
     * 背景图片
     */
    Bitmap backgroundBitmap;


    /**
     * 显示的宽度
     */
    int width;
    /**
     * 显示的高度
     */
    int height;
    DisplayMetrics metrics;

    public PicInPicView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        metrics = getResources().getDisplayMetrics();
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setColor(Color.WHITE);
    }

    public PicInPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        metrics = getResources().getDisplayMetrics();
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setColor(Color.WHITE);
    }

    public PicInPicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        metrics = getResources().getDisplayMetrics();
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setColor(Color.WHITE);
    }

    /**
     * Each axis is stretched on its own to width by height, so the aspect ratio is not kept; a 540
     * by 1080 bitmap in a 1080 square gets scales 2 and 1.
     */
    private Matrix createScaleMatrix(int srcWidth, int srcHeight) {
        Matrix matrix = new Matrix();
        float scaleX = width * 1.0f / srcWidth;
        float scaleY = height * 1.0f / srcHeight;
        matrix.setScale(scaleX, scaleY);
        return matrix;
    }

    /**
     * Nothing happens until all three bitmaps are set. width and height are read at this call.
     * They are zero until the first onMeasure, which calls this method again.
     */
    private void updateShader() {
        if (overlayBitmap == null || backgroundBitmap == null || pictureBitmap == null) {
            return;
        }
        BitmapShader backShader = new BitmapShader(backgroundBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        backShader.setLocalMatrix(createScaleMatrix(backgroundBitmap.getWidth(), backgroundBitmap.getHeight()));

        BitmapShader mainShader = new BitmapShader(pictureBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mainShader.setLocalMatrix(createFitMatrix(pictureBitmap.getWidth(), pictureBitmap.getHeight()));

        BitmapShader overlayShader = new BitmapShader(overlayBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        overlayShader.setLocalMatrix(createScaleMatrix(overlayBitmap.getWidth(), overlayBitmap.getHeight()));

        ComposeShader composePhoto = new ComposeShader(mainShader, backShader, PorterDuff.Mode.XOR);
        ComposeShader compose = new ComposeShader(composePhoto, overlayShader, PorterDuff.Mode.SRC_OVER);
        paint.setShader(compose);
        postInvalidate();
    }

    private Matrix createFitMatrix(int imageWidth, int imageHeight) {
        float scale;
        float dx = 0, dy = 0;
        // Aspect ratios are compared by cross multiplication: if the target is taller than the
        // image relative to its width, height is matched and the image centers horizontally with
        // its sides cropped, as with a 2000 by 1000 image in a 1080 square getting scale 1.08 and
        // dx -540.
        if (height * imageWidth > width * imageHeight) {
            scale = (float) height / imageHeight;
            dx = (width - imageWidth * scale) * 0.5f;
        } else {
            scale = (float) width / imageWidth;
            dy = (height - imageHeight * scale) * 0.5f;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(Math.round(dx), Math.round(dy));
        return matrix;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (pictureBitmap != null) {
                // All three bitmaps are recycled on detach, so bitmaps passed to this view cannot
                // be drawn again after it leaves the window.
                pictureBitmap.recycle();
            }
            if (overlayBitmap != null) {
                overlayBitmap.recycle();
            }
            if (backgroundBitmap != null) {
                backgroundBitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // ready stays false until onMeasure, and until all three bitmaps arrive the shader is
        // unset, so the rect is filled with the plain white paint.
        if (ready) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ready = true;

        // The display width is used for both sides whatever the measure specs say, so the
        // composite is a square as wide as the screen and the view's own size only clips the drawn
        // rect.
        width = metrics.widthPixels;
        height = width;
        updateShader();
    }

    public final void setBitmap(Bitmap bitmap) {
        pictureBitmap = bitmap;
        updateShader();
    }

    public final void setBackgroundAndOverlay(Bitmap backgroundBitmap, Bitmap overlayBitmap) {
        this.backgroundBitmap = backgroundBitmap;
        this.overlayBitmap = overlayBitmap;
        updateShader();
    }

}
