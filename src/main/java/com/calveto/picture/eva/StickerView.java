/*
 * An image sticker with a sticker background and touches handled by a StickerTouchListener. On a
 * menu request it shows a remove popup near the touch point, built once without an activity and
 * reused for later requests.
 */
package com.calveto.picture.eva;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.huangniusm.picture.R;
import com.calveto.picture.intener.StickerMenuTarget;
import com.calveto.picture.intener.liener.StickerTouchListener;

/**
 * 贴纸
 */
public class StickerView extends AppCompatImageView implements StickerMenuTarget {

    RemoveStickerPopup removePopup;
    Context context;
    Resources resources;

    public StickerView(Context context) {
        super(context);
        init();
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnTouchListener(new StickerTouchListener());
        this.context = getContext();
        this.resources = getResources();
        setBackgroundResource(R.drawable.sticker_back);
    }

    @Override
    public void showMenu(float x, float y) {
        if(removePopup == null){
            removePopup = new RemoveStickerPopup(null,context,this);
        }
        // The horizontal offset is half the pop_view_size dimension with integer division, and the
        // popup sits pop_triangle_view_height above the touch; x 301 with a 201 pixel dimension
        // gives 301 minus 100, which is 201.
        removePopup.showAtLocation(this,Gravity.NO_GRAVITY , (int) (x - resources.getDimensionPixelSize(R.dimen.pop_view_size)/2), (int) y - resources.getDimensionPixelSize(R.dimen.pop_triangle_view_height));
    }
}
