/*
 * A text sticker with a sticker background, centered 16 sp text and touches handled by a
 * StickerTouchListener. On a menu request it shows a remove popup near the touch point, built on
 * first use without an activity and then reused.
 */
package com.calveto.picture.eva;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.huangniusm.picture.R;
import com.calveto.picture.intener.StickerMenuTarget;
import com.calveto.picture.intener.liener.StickerTouchListener;

/**
 * 贴纸文本
 */
public class StickerTextView extends AppCompatTextView implements StickerMenuTarget {

    RemoveStickerPopup removePopup;
    Context context;
    Resources resources;

    public StickerTextView(Context context) {
        super(context);
        init();
    }

    public StickerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnTouchListener(new StickerTouchListener());
        this.context = getContext();
        this.resources = getResources();
        setBackgroundResource(R.drawable.sticker_back);
        setGravity(Gravity.CENTER);
        setTextSize(16);
    }

    @Override
    public void showMenu(float x, float y) {
        if(removePopup == null){
            removePopup = new RemoveStickerPopup(null,context,this);
        }
        // The popup is shifted left by half the pop_view_size dimension and up by the
        // pop_triangle_view_height dimension; touch 300, 500 with dimensions 200 and 20 places it
        // at 200, 480.
        removePopup.showAtLocation(this,Gravity.NO_GRAVITY , (int) (x - resources.getDimensionPixelSize(R.dimen.pop_view_size)/2), (int) y - resources.getDimensionPixelSize(R.dimen.pop_triangle_view_height));
    }
}
