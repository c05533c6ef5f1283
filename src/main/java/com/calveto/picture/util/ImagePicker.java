/*
 * Asks the system for content of any image type under REQUEST_CODE. MainActivity.onActivityResult
 * ignores results that carry any other code.
 */
package com.calveto.picture.util;

import android.app.Activity;
import android.content.Intent;

/**
 * 从相册选择图片，结果回到 Activity.onActivityResult
 */
public class ImagePicker {

    public static final int REQUEST_CODE = 100;

    public static void pick(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
