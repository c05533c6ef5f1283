/*
 * Test helpers that act as a user would. They dispatch built touch events straight to a view,
 * click buttons in the latest popup, and return a generated picture as a gallery result. Every
 * step ends by idling the main looper, so posted work such as showing a popup has run before the
 * test checks anything.
 */
package com.calveto.picture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.huangniusm.picture.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What a user does: touches on views, menu clicks and a pick from the gallery. */
class User {

    static void send(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant. Coordinates are local to the receiving
        // view, since no parent dispatches the event.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view, float x, float y) {
        send(view, MotionEvent.ACTION_DOWN, x, y);
        // With no move between down and up, a touch listener sees a tap.
        send(view, MotionEvent.ACTION_UP, x, y);
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        send(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        // One move covers the whole distance.
        send(view, MotionEvent.ACTION_MOVE, toX, toY);
        send(view, MotionEvent.ACTION_UP, toX, toY);
    }

    static PopupWindow latestPopup(Activity activity) {
        // The shadow keeps the last popup shown even after it is dismissed, so callers check
        // isShowing. It gives null if no popup was ever shown.
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    /** Clicks a button of the popup that is showing. */
    static void click(Activity activity, int id) {
        latestPopup(activity).getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the slot, clicks choose_image and picks a new image file of the given size and colour. */
    static void choose(Activity activity, View slot, int width, int height, int color) throws IOException {
        // The tap at (10, 10) reports the slot's code and opens its menu.
        tap(slot, 10, 10);
        click(activity, R.id.choose_image);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Each call writes the same file name, replacing the previous picture.
        File file = new File(activity.getCacheDir(), "chosen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the decoded pixels equal the given
            // colour.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Peeking leaves the pick intent queued, so a test can still take it with
        // getNextStartedActivityForResult.
        Intent picked = shadowOf(activity).peekNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
