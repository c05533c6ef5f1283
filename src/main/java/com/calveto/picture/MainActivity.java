/*
 * Sets up the editing screen and sends each gallery pick to one image slot. onCreate gives each
 * ExchangeImageView a code (1 or 2) and this activity as its listener. It also adds an image
 * sticker and a centred text sticker to the template frame and gives the pic-in-pic view its
 * background and overlay bitmaps. A slot tap reaches onExchange, which stores the code.
 * onActivityResult later decodes the picked image and reads that stored code to pick the slot.
 */
package com.calveto.picture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calveto.picture.eva.ExchangeImageView;
import com.calveto.picture.eva.PicInPicView;
import com.calveto.picture.eva.StickerTextView;
import com.calveto.picture.eva.StickerView;
import com.calveto.picture.intener.ExchangeListener;
import com.calveto.picture.util.ImagePicker;
import com.huangniusm.picture.R;

import java.io.InputStream;

/**
 * Two image slots and two stickers on the frame, a picture-in-picture view below. The chosen
 * image goes to the slot that was tapped last.
 */
public class MainActivity extends Activity implements ExchangeListener {

    ExchangeImageView image1;
    ExchangeImageView image2;
    PicInPicView picInPicView;
    /**
     * 最后点击的图片位
     */
    int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        image1 = findViewById(R.id.image1);
        // setup gets this activity twice, as context and as listener. The code 2 given to image2
        // is the only one onActivityResult tells apart.
        image1.setup(this, 1, this);
        image2 = findViewById(R.id.image2);
        image2.setup(this, 2, this);

        ViewGroup template = findViewById(R.id.template);
        StickerView sticker = new StickerView(this);
        sticker.setImageResource(R.drawable.sticker);
        // With no gravity in its layout params, the image sticker starts at the frame's top left,
        // while the text sticker below is centred.
        template.addView(sticker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        StickerTextView text = new StickerTextView(this);
        text.setText(R.string.sticker_text);
        template.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        picInPicView = findViewById(R.id.pic_in_pic);
        picInPicView.setBackgroundAndOverlay(BitmapFactory.decodeResource(getResources(), R.drawable.pic_background),
                BitmapFactory.decodeResource(getResources(), R.drawable.pic_overlay));
    }

    @Override
    public void onExchange(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick under ImagePicker's code goes on. A cancel arrives with
        // RESULT_CANCELED and usually a null Intent, and both slots stay as they were.
        if (requestCode != ImagePicker.REQUEST_CODE || resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap;
        // If opening or decoding the stream throws, the error is printed and the method returns
        // before any view changes. The stream is closed either way.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        (this.requestCode == 2 ? image2 : image1).setImageBitmap(bitmap);
        // The pic-in-pic view gets the same picture whichever slot took it. In the line above, any
        // stored code other than 2, including 0 before any tap, sends the bitmap to image1.
        picInPicView.setBitmap(bitmap);
    }
}
