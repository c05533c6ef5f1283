/*
 * Robolectric tests that start MainActivity and act on it only through User's touches, popup
 * clicks and gallery results, then check what the views show. Each test gets a fresh activity from
 * start, with the template frame and both slots looked up by id. Native graphics mode draws
 * bitmaps for real, so the colour, slider and pic-in-pic tests can read pixels back.
 */
package com.calveto.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calveto.picture.eva.ExchangeImageView;
import com.calveto.picture.eva.PicInPicView;
import com.calveto.picture.eva.StickerTextView;
import com.calveto.picture.eva.StickerView;
import com.calveto.picture.util.ImageFilters;
import com.huangniusm.picture.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/** The app's jobs, each run from MainActivity as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    MainActivity activity;
    ViewGroup template;
    ExchangeImageView image1;
    ExchangeImageView image2;

    @Before
    public void start() {
        // setupActivity takes the activity through create, start, resume and visible, so views are
        // laid out before any test touches them.
        activity = Robolectric.setupActivity(MainActivity.class);
        template = activity.findViewById(R.id.template);
        image1 = activity.findViewById(R.id.image1);
        image2 = activity.findViewById(R.id.image2);
    }

    <T extends View> T child(Class<T> kind) {
        // Returns the first template child of that class, or null when there is none. The stickers
        // get no ids in onCreate, so this is how tests find them.
        for (int i = 0; i < template.getChildCount(); i++) {
            if (kind.isInstance(template.getChildAt(i))) {
                return kind.cast(template.getChildAt(i));
            }
        }
        return null;
    }

    @Test
    public void startShowsSlotsStickersAndPicInPic() {
        // Two of the four children are the stickers added in onCreate. dragThenRemove expects
        // three after one of them is removed.
        assertEquals(4, template.getChildCount());
        assertTrue(image1.isShown() && image2.isShown());
        assertTrue(child(StickerView.class).isShown());
        assertEquals(activity.getString(R.string.sticker_text), child(StickerTextView.class).getText().toString());
        assertTrue(activity.findViewById(R.id.pic_in_pic) instanceof PicInPicView);
    }

    @Test
    public void tapOnSlotReportsItsCodeAndOpensMenuWithoutEditStyle() {
        User.tap(image2, 20, 30);
        // image2 was set up with code 2, and the tap reports it through onExchange.
        assertEquals(2, activity.requestCode);
        PopupWindow menu = User.latestPopup(activity);
        assertTrue(menu.isShowing());
        // With no picture in the slot yet, the menu hides edit_style. The next test shows it
        // visible once an image is there.
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.edit_style).getVisibility());
    }

    @Test
    public void chosenImageShowsInTappedSlotOnly() throws Exception {
        User.choose(activity, image1, 4, 4, Color.RED);
        User.choose(activity, image2, 8, 6, Color.BLUE);
        // Choosing an image leaves the slot's menu closed.
        assertFalse(User.latestPopup(activity).isShowing());
        // choose only peeks at started pick intents, so image1's pick is still at the head of the
        // queue here.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Bitmap shown = ImageFilters.getBitmap(image2);
        assertEquals(8, shown.getWidth());
        assertEquals(6, shown.getHeight());
        // (7, 5) is the far corner of the 8×6 picture, so image2 holds the whole blue image at its
        // size.
        assertEquals(Color.BLUE, shown.getPixel(7, 5));
        // image1 keeps its red picture, because the second pick went only to the slot tapped last.
        assertEquals(Color.RED, ImageFilters.getBitmap(image1).getPixel(0, 0));
        User.tap(image2, 20, 30);
        assertEquals(View.VISIBLE, User.latestPopup(activity).getContentView().findViewById(R.id.edit_style).getVisibility());
    }

    @Test
    public void cancelledPickChangesNothing() {
        User.tap(image1, 20, 30);
        User.click(activity, R.id.choose_image);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The cancel comes with no data, and onActivityResult drops it before reading anything.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(ImageFilters.getBitmap(image1));
    }

    @Test
    public void releasedSlidersRecolourFromTheSource() throws Exception {
        User.choose(activity, image1, 4, 4, Color.rgb(200, 100, 50));
        User.tap(image1, 20, 30);
        User.click(activity, R.id.edit_style);
        View sliders = User.latestPopup(activity).getContentView();
        // A seek bar is 320px wide with 16px padding: x = 16 + 288 * progress / max.
        User.tap(sliders.findViewById(R.id.hueSeekBar), 112, 5);
        // 112 is one third of the way: (112 − 16) / 288. The expected colours match a 120° hue
        // turn, from (200, 100, 50) to (50, 200, 100).
        assertColor(50, 200, 100);
        User.tap(sliders.findViewById(R.id.lumSeekBar), 88, 5);
        // 88 is a quarter of the way and halves the brightness, yet the hue turn still holds, so
        // each release recolours from the source with all sliders.
        assertColor(25, 100, 50);
        User.tap(sliders.findViewById(R.id.saturationSeekBar), 0, 5);
        // x = 0 lies left of the padding, so saturation drops to 0 and (25, 100, 50) turns into a
        // grey of about 80 per channel.
        assertColor(80, 80, 80);
        // A new image starts from neutral sliders: only the released one applies.
        User.choose(activity, image1, 4, 4, Color.rgb(200, 100, 50));
        User.tap(image1, 20, 30);
        User.click(activity, R.id.edit_style);
        User.tap(sliders.findViewById(R.id.lumSeekBar), 88, 5);
        // On the new source only the brightness half applies: (200, 100, 50) becomes (100, 50,
        // 25), with no hue turn or grey carried over.
        assertColor(100, 50, 25);
    }

    void assertColor(int red, int green, int blue) {
        int pixel = ImageFilters.getBitmap(image1).getPixel(1, 1);
        // A delta of 1 per channel allows for rounding in the colour matrix.
        assertEquals(red, Color.red(pixel), 1);
        assertEquals(green, Color.green(pixel), 1);
        assertEquals(blue, Color.blue(pixel), 1);
    }

    @Test
    public void touchOnColorCirclePaintsTheFrame() {
        User.tap(image1, 20, 30);
        User.click(activity, R.id.back_color);
        View picker = User.latestPopup(activity).getContentView().findViewById(R.id.backColorPicker);
        // Near the right edge at mid height the touch sits at angle 0 from the circle's centre,
        // which maps to hue 0, red.
        User.tap(picker, picker.getWidth() - 5, picker.getHeight() / 2f);
        assertEquals(Color.RED, ((ColorDrawable) template.getBackground()).getColor());
        User.tap(picker, picker.getWidth() / 2f, picker.getHeight() - 5);
        // Near the bottom edge the angle is 90°, a different hue, so the frame colour changes
        // again.
        assertNotEquals(Color.RED, ((ColorDrawable) template.getBackground()).getColor());
    }

    @Test
    public void imageStickerDragsAndTapRemovesIt() {
        dragThenRemove(child(StickerView.class));
    }

    @Test
    public void textStickerDragsAndTapRemovesIt() {
        dragThenRemove(child(StickerTextView.class));
    }

    void dragThenRemove(View sticker) {
        float x = sticker.getX();
        float y = sticker.getY();
        // The one move of (50, 30) from the down point is far past the touch slop, so the sticker
        // moves by exactly that offset.
        User.drag(sticker, 10, 10, 60, 40);
        assertEquals(x + 50, sticker.getX(), 0.01);
        assertEquals(y + 30, sticker.getY(), 0.01);
        // A drag ends without a tap, so no popup has been shown at all.
        assertNull(User.latestPopup(activity));
        User.tap(sticker, 20, 20);
        PopupWindow menu = User.latestPopup(activity);
        assertTrue(menu.isShowing());
        User.click(activity, R.id.remove_sticker);
        assertFalse(menu.isShowing());
        // Clicking remove_sticker both closes the menu and takes the sticker out of the frame.
        assertNull(sticker.getParent());
        assertEquals(3, template.getChildCount());
    }

    @Test
    public void picInPicShowsPictureOutsideTheMaskAndOverlayOnTop() throws Exception {
        User.choose(activity, image1, 8, 6, Color.GREEN);
        View picInPic = activity.findViewById(R.id.pic_in_pic);
        Bitmap drawn = Bitmap.createBitmap(picInPic.getWidth(), picInPic.getHeight(), Bitmap.Config.ARGB_8888);
        picInPic.draw(new Canvas(drawn));
        // The screen is 320px wide: the background disc is at the square's middle, the overlay bar
        // 16px to 48px from its top.
        assertEquals(Color.GREEN, drawn.getPixel(10, 200));
        // (160, 160) is the disc's centre, and nothing drawn there may have any alpha.
        assertEquals(0, Color.alpha(drawn.getPixel(160, 160)));
        // y = 30 lies inside the 16–48 px overlay bar, so the overlay is expected on top of the
        // picture there.
        assertEquals(Color.rgb(0x1E, 0x88, 0xE5), drawn.getPixel(160, 30));
    }

    @Test
    public void picInPicDrawsPictureSetBeforeFirstMeasure() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        PicInPicView picInPic = controller.get().findViewById(R.id.pic_in_pic);
        Bitmap picture = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        // The picture arrives after create only, before start, resume and visible give the view a
        // size. The draw afterwards must still show it.
        picInPic.setBitmap(picture);
        controller.start().resume().visible();
        Bitmap drawn = Bitmap.createBitmap(picInPic.getWidth(), picInPic.getHeight(), Bitmap.Config.ARGB_8888);
        picInPic.draw(new Canvas(drawn));
        assertEquals(Color.GREEN, drawn.getPixel(10, 200));
    }
}
