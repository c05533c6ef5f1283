/*
 * Drags a view with the finger once a touch travels past the system touch slop. A touch that never
 * gets that far counts as a tap and opens the view's menu. lastX and lastY hold the raw point the
 * view was last moved to, and dragging records whether this gesture has become a drag. DOWN resets
 * both.
 */
package com.calveto.picture.intener.liener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.calveto.picture.intener.StickerMenuTarget;

/**
 * A move past the touch slop drags the view with the finger. A press and release without one is a
 * tap: it opens the view's menu at the raw (screen) point of the release.
 */
public class StickerTouchListener implements View.OnTouchListener {

    float lastX;
    float lastY;
    boolean dragging;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragging = false;
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // Comparing squared distances avoids a square root. With a slop of 8, a move of
                // (5, 5) gives 50, which is not over 64, but (6, 6) gives 72 and starts the drag.
                // Until then lastX/lastY stay at the down point, so the distance is measured from
                // there.
                if (!dragging && dx * dx + dy * dy > slop * slop) {
                    dragging = true;
                }
                if (dragging) {
                    // The first dragging move applies the whole offset since DOWN, so the view
                    // catches up with the finger instead of losing the slop distance.
                    v.setX(v.getX() + dx);
                    v.setY(v.getY() + dy);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (!dragging && v instanceof StickerMenuTarget) {
                    ((StickerMenuTarget) v).showMenu(event.getRawX(), event.getRawY());
                }
                return true;
            }
        }
        // Other actions, such as a cancel, are not consumed and change no state.
        return false;
    }
}
