/*
 * Lets the user change the hue, luminance and saturation of the image in an ImageView anchor with
 * three sliders. When a drag starts, the current bitmap is captured once as the source. When it
 * stops, the moved slider rebuilds only its own matrix, and all three matrices are combined and
 * applied to that untouched source, so edits never stack on an already filtered image. setBitmap
 * clears the source and resets sliders and matrices, which has to happen whenever the anchor gets
 * a new picture.
 */
package com.calveto.picture.eva;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.huangniusm.picture.R;
import com.calveto.picture.intener.SeekBarAdapter;
import com.calveto.picture.util.ImageFilters;

public class EditStylePopup extends BasePopup {

    SeekBar hueSeekBar;
    SeekBar lumSeekBar;
    SeekBar saturationSeekBar;

    /**
     * 色相调节
     */
    ColorMatrix hueMatrix;
    /**
     * 亮度调节
     */
    ColorMatrix lumMatrix;
    /**
     * 饱和度调节
     */
    ColorMatrix saturationMatrix;


    /**
     * 使用源图片显示
     */
    Bitmap sourceBitmap;

    public EditStylePopup(Activity activity, Context context, View anchorView) {
        super(activity,context,anchorView,R.layout.view_image_edit_style_pop, ViewGroup.LayoutParams.MATCH_PARENT);
        hueSeekBar = findView(R.id.hueSeekBar);
        hueSeekBar.setOnSeekBarChangeListener(seekBarListener);
        lumSeekBar = findView(R.id.lumSeekBar);
        lumSeekBar.setOnSeekBarChangeListener(seekBarListener);
        saturationSeekBar = findView(R.id.saturationSeekBar);
        saturationSeekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    SeekBarAdapter seekBarListener = new SeekBarAdapter() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            super.onStartTrackingTouch(seekBar);
            // The source is captured only when none is held, so later drags keep filtering the
            // original pixels rather than the last result.
            if(anchorView != null && sourceBitmap == null){
                sourceBitmap = ImageFilters.getBitmap((ImageView) anchorView);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            super.onStopTrackingTouch(seekBar);
            switch (seekBar.getId()){
                case R.id.hueSeekBar:{
                    hueMatrix = ImageFilters.hueMatrix(seekBar.getProgress());
                    break;
                }
                case R.id.lumSeekBar:{
                    // Progress is divided by 100, so the reset position 100 gives 1.0 and, for
                    // example, 50 gives 0.5.
                    lumMatrix = ImageFilters.luminanceMatrix(seekBar.getProgress() / 100.0f);
                    break;
                }
                case R.id.saturationSeekBar:{
                    saturationMatrix = ImageFilters.saturationMatrix(seekBar.getProgress() / 100.0f);
                    break;
                }
            }
            // Matrices for sliders not moved since the last reset are still null when they are
            // passed to combine.
            Bitmap newBitmap = ImageFilters.applyMatrix(sourceBitmap, ImageFilters.combine(hueMatrix, saturationMatrix, lumMatrix));
            if(anchorView != null){
                ((ImageView)anchorView).setImageBitmap(newBitmap);
            }
        }
    };

    /**
     * This resets the slider positions, hue 0, luminance and saturation 100, and the stored
     * matrices with them.
     */
    public void setBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
        hueMatrix = lumMatrix = saturationMatrix = null;
        hueSeekBar.setProgress(0);
        lumSeekBar.setProgress(100);
        saturationSeekBar.setProgress(100);
    }
}
