/*
 * A small menu with one remove action that dismisses itself and detaches the anchor view from its
 * parent. The anchor is fixed when the popup is built, so each instance serves one view.
 */
package com.calveto.picture.eva;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huangniusm.picture.R;

public class RemoveStickerPopup extends BasePopup {

    public RemoveStickerPopup(Activity activity, Context context, View anchorView) {
        super(activity,context,anchorView,R.layout.view_remove_sticker_pop);
        findView(R.id.remove_sticker).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.remove_sticker:{
                dismiss();
                if(anchorView != null){
                    // The null check makes a tap on a view already removed from its layout do
                    // nothing.
                    ViewGroup parent = (ViewGroup) anchorView.getParent();
                    if(parent != null){
                        parent.removeView(anchorView);
                    }
                }
            }
        }
    }
}
