/*
 * A menu over an image view with three actions: pick a new image, open the style editor, or open
 * the background color picker. Every click first dismisses this menu, and the two sub-popups are
 * created on first use and reused. Each show hides the style entry while the anchor holds no
 * bitmap.
 */
package com.calveto.picture.eva;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.huangniusm.picture.R;
import com.calveto.picture.util.ImageFilters;
import com.calveto.picture.util.ImagePicker;

public class ImagePopup extends BasePopup {


    /**
     * 样式调整
     */
    EditStylePopup editStylePopup;
    /**
     * 背景
     */
    BackColorPopup backColorPop;

    public ImagePopup(Activity activity, Context context, View anchorView) {
        super(activity,context,anchorView,R.layout.view_image_pop);
        findView(R.id.choose_image).setOnClickListener(this);
        findView(R.id.edit_style).setOnClickListener(this);
        findView(R.id.back_color).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        dismiss();
        switch (v.getId()) {
            case R.id.choose_image:{
                try {
                    // After the picker starts, the style popup's stored source is cleared, so its
                    // next drag captures whatever image the anchor shows then.
                    ImagePicker.pick(activity);
                    if(editStylePopup != null){
                        editStylePopup.setBitmap(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.edit_style:{
                if(editStylePopup == null){
                    editStylePopup = new EditStylePopup(activity,context,anchorView);
                }
                editStylePopup.showAtLocation(anchorView,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                break;
            }
            case R.id.back_color:{
                if(backColorPop == null){
                    backColorPop = new BackColorPopup(activity,context);
                }
                // The color popup targets the anchor's parent, so color changes paint the
                // container behind the image rather than the image itself.
                backColorPop.show((View) anchorView.getParent());
                break;
            }
        }

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // This is checked on every show because the anchor's image can change between shows.
        View editView = findView(R.id.edit_style);
        Bitmap sourceBitmap = ImageFilters.getBitmap((ImageView) parent);
        editView.setVisibility(sourceBitmap == null ? View.GONE : View.VISIBLE);
        super.showAtLocation(parent, gravity, x, y);
    }
}
