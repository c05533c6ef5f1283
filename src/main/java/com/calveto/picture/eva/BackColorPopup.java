/*
 * Shows a full-width popup at the bottom of the screen that holds a circular color picker. It
 * paints each color the picker reports onto the view last passed to show. The picker starts at a
 * mid gray, and the target is kept in the inherited anchorView field, so nothing is painted until
 * show has run.
 */
package com.calveto.picture.eva;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.github.mata1.simpledroidcolorpicker.pickers.CircleColorPicker;
import com.github.mata1.simpledroidcolorpicker.u58f.u58f_2;
import com.huangniusm.picture.R;

/**
 * 设置背景颜色弹窗
 */
public class BackColorPopup extends BasePopup {

    /**
     * 颜色选择器
     */
    CircleColorPicker colorPicker;

    public BackColorPopup(Activity activity, Context context) {
        super(activity, context, null, R.layout.view_back_pop, ViewGroup.LayoutParams.MATCH_PARENT);
        colorPicker = findView(R.id.backColorPicker);
        colorPicker.setColor(Color.parseColor("#aaaaaa"));
        colorPicker.setOnColorChangedListener(new u58f_2() {
            @Override
            public void colorChanged(int color) {
                // 设置背景色
                if(anchorView != null){
                    anchorView.setBackgroundColor(color);
                }
            }
        });
    }

    public void show(View parent) {
        if(parent == null){
            return;
        }
        // Replacing anchorView here sends later picker changes to this view, while a null parent
        // returns early and keeps the previous target.
        anchorView = parent;
        super.showAtLocation(parent,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
    }
}
