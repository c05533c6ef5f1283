/*
 * An image view that hands its touches to a StickerTouchListener and draws its image centered
 * without scaling. When a menu is requested, it reports its request code to the listener and opens
 * an image menu popup near the touch point. setup supplies the activity, request code and
 * listener; without it the listener call is skipped. The popup is built once and keeps the
 * activity it was given then.
 */
package com.calveto.picture.eva;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.huangniusm.picture.R;
import com.calveto.picture.intener.ExchangeListener;
import com.calveto.picture.intener.StickerMenuTarget;
import com.calveto.picture.intener.liener.StickerTouchListener;

/**
 * 支持互换的ImageView
 */
public class ExchangeImageView extends AppCompatImageView implements StickerMenuTarget {

    ImagePopup popup;
    int requestCode;
    Activity activity;
    Context context;
    ExchangeListener listener;
    Resources resources;

    public ExchangeImageView(Context context) {
        super(context);
        init();
    }

    public ExchangeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExchangeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnTouchListener(new StickerTouchListener());
        this.context = getContext();
        this.resources = getResources();
        setScaleType(ScaleType.CENTER);
    }

    /** 显示弹窗 */
    @Override
    public void showMenu(float x, float y){
        if(listener != null){
            listener.onExchange(requestCode);
        }
        if(popup == null){
            popup = new ImagePopup(activity,context,this);
        }
        // Half the pop_view_size dimension, taken with integer division, is subtracted so the
        // popup centers on the touch x; for example x 300 with a 200 pixel dimension gives 200.
        popup.showAtLocation(this,Gravity.NO_GRAVITY , (int) (x - resources.getDimensionPixelSize(R.dimen.pop_view_size)/2), (int) y );
    }

    /**
     * 初始化
     * @param requestCode 请求码
     */
    public void setup(Activity activity,int requestCode,ExchangeListener l) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.listener = l;
    }
}
