package com.calveto.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calveto.picture.eva.ExchangeImageView;
import com.calveto.picture.eva.PicInPicView;
import com.calveto.picture.eva.StickerTextView;
import com.calveto.picture.eva.StickerView;
import com.huangniusm.picture.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsSlotsStickersAndPicInPic() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup template = activity.findViewById(R.id.template);
        System.out.println("template " + template.getWidth() + "x" + template.getHeight());
        assertEquals(4, template.getChildCount());
        PicInPicView pip = activity.findViewById(R.id.pic_in_pic);
        System.out.println("pip " + pip.getWidth() + "x" + pip.getHeight());
        for (int i = 0; i < 4; i++) System.out.println(template.getChildAt(i) + " " + template.getChildAt(i).getWidth());
        ExchangeImageView slot = activity.findViewById(R.id.image2);
        TestTouch.tap(slot, 20, 30);
        assertEquals(2, activity.requestCode);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        System.out.println("popup " + popup.getContentView().getWidth() + " showing " + popup.isShowing());
    }
}
