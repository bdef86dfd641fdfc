/*
 * Drives the cut screen through Robolectric, each test opening it with the intent that a gallery
 * pick on the start screen produces, so Constant.bitmap already holds the picked photo. The
 * helpers build on one another: open starts the activity, cropingView finds the lasso view, touch
 * and lasso feed it motion events, and cut traces a square, taps the cut button and returns
 * whatever activity was started next. Results are read from Constant.bitmap, the saved file,
 * toasts and the shadow's started intents. SomeView.points is static, so the test that fills it
 * clears it again.
 */
package com.lormeno.romanticlovephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Job 2: the lasso cut, from a photo picked on the start screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CutImageActivityTest {

    /**
     * Built with setup(), so create, start and resume have all run and the layout exists before
     * any view is looked up.
     */
    static CutImageActivity open() throws Exception {
        return Robolectric.buildActivity(CutImageActivity.class, StartActivityTest.pickPhoto()).setup().get();
    }

    /**
     * Takes the last child of the crop container as the lasso view; the cast fails if any other
     * view is added after it.
     */
    static CropingView cropingView(CutImageActivity activity) {
        ViewGroup crop = (ViewGroup) activity.findViewById(R.id.crop);
        return (CropingView) crop.getChildAt(crop.getChildCount() - 1);
    }

    /**
     * Down time, event time and meta state are all 0, and the coordinates are in the view's own
     * space.
     */
    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Traces a closed lasso through the given x, y pairs: down, moves, up. */
    static void lasso(View view, float... xy) {
        // Needs at least one x, y pair; with only one, the loop adds no moves and the up lands on
        // the same point.
        touch(view, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            touch(view, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(view, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    /** Cuts a square from the photo and returns the intent that opens the editor. */
    static Intent cut(CutImageActivity activity) {
        lasso(cropingView(activity), 50, 50, 150, 50, 150, 150, 50, 150);
        activity.findViewById(R.id.cut).performClick();
        // Null when the cut started nothing, as in the failed save test.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void cutSavesTheLassoAndOpensTheEditor() throws Exception {
        CutImageActivity activity = open();
        Intent main = cut(activity);

        File saved = new File(cropingView(activity).getUrl());
        assertEquals(new File(Environment.getExternalStorageDirectory(), ".alexreed"), saved.getParentFile());
        assertTrue(saved.getName().matches("Cut-\\d+\\.png") && saved.length() > 0);
        // The cut is expected to be scaled to half the screen width; the square lasso keeps it
        // square, so the height is the same.
        int half = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels / 2;
        assertEquals(half, Constant.bitmap.getWidth());
        assertEquals(half, Constant.bitmap.getHeight());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cutKeepsItsShape() throws Exception {
        CutImageActivity activity = open();
        // This lasso spans 200 by 100; the message's 230 by 130 is that plus the 30 pixels
        // feathering adds, as in lassoRules. With a half width of 240, the expected height is 240
        // * 130 / 230 = 135 in integer division.
        lasso(cropingView(activity), 50, 50, 250, 50, 250, 150, 50, 150);
        activity.findViewById(R.id.cut).performClick();
        int half = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels / 2;
        assertEquals(half, Constant.bitmap.getWidth());
        assertEquals("the 230x130 feathered cut keeps its ratio", half * 130 / 230, Constant.bitmap.getHeight());
    }

    @Test
    public void failedSaveStaysOnTheCut() throws Exception {
        CutImageActivity activity = open();
        File folder = new File(Environment.getExternalStorageDirectory(), ".alexreed");
        // A plain file takes the save folder's name, so the folder can't be made and the write
        // fails.
        assertTrue("a file in the way of the folder", folder.createNewFile());
        // Null here means no editor was started.
        assertNull(cut(activity));
        assertNull(cropingView(activity).getUrl());
        assertEquals("Could not save the cut", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** Decodes the picture behind the uri, as the platform does. */
    @Implements(MediaStore.Images.Media.class)
    public static class PictureFromUri {
        /**
         * Replaces the platform's getBitmap in tests that name this shadow, reading through the
         * resolver so that a file uri resolves to the temp photo; a missing file throws from
         * openInputStream.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    @Config(shadows = PictureFromUri.class)
    public void setCropImgMasksThePicture() throws Exception {
        CutImageActivity activity = open();
        // Cleared first because the static list may still hold points from elsewhere.
        SomeView.points.clear();
        // The file named here doesn't exist, so loading fails and only a toast follows.
        activity.setCropImg(true, 0, 0, "file:///missing.png");
        assertEquals("Could not load the picture", ShadowToast.getTextOfLatestToast());
        String photo = StartActivityTest.photo(40, 30).toString();
        // With no points there is nothing to cut, and no activity starts.
        activity.setCropImg(true, 0, 0, photo);
        assertEquals("no points leave nothing", "Please select area to crop", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        SomeView.points.add(new Point(50, 50));
        SomeView.points.add(new Point(150, 50));
        SomeView.points.add(new Point(150, 150));
        SomeView.points.add(new Point(50, 150));
        activity.setCropImg(true, 0, 0, photo);
        // Cleared at once so the points don't leak into other tests.
        SomeView.points.clear();
        // The width is the 50 to 150 span of the points, 100, not a box stretched back to 0, 0.
        assertEquals("no edge from the origin", 100, Constant.bitmap.getWidth());
        assertEquals(0xFF2040C0, Constant.bitmap.getPixel(5, 5));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void controlsWithoutACut() throws Exception {
        CutImageActivity activity = open();
        CropingView view = cropingView(activity);
        // No lasso yet, so cut only shows a toast.
        activity.findViewById(R.id.cut).performClick();
        assertEquals("Please select area to crop", ShadowToast.getTextOfLatestToast());

        // Three points are traced, then reset empties the path.
        lasso(view, 50, 50, 150, 50, 150, 150);
        activity.findViewById(R.id.reset).performClick();
        assertTrue(view.getPath().isEmpty());

        View closeZoomPan = activity.findViewById(R.id.close_zoom_pan);
        // Closing the zoom pan panel hides it without starting anything or finishing.
        closeZoomPan.performClick();
        assertEquals(View.GONE, closeZoomPan.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.backbtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lassoRules() {
        // A bare view, never laid out, given a 100 by 100 photo that is red for x below 20 and
        // green elsewhere.
        CropingView view = new CropingView(RuntimeEnvironment.getApplication());
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF00FF00);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 20; x++) {
                photo.setPixel(x, y, 0xFFFF0000);
            }
        }
        view.setBitmap(photo);

        // The down lands at x 150, past the 100 pixel width, and the path stays empty even after a
        // move onto the bitmap's top edge.
        touch(view, MotionEvent.ACTION_DOWN, 150, 50);
        touch(view, MotionEvent.ACTION_MOVE, 50, 0);
        assertTrue("a touch outside the bitmap adds no point", view.getPath().isEmpty());

        // A triangle with corners 20,20, 60,20 and 20,60, so its bounds are 40 by 40.
        lasso(view, 20, 20, 60, 20, 20, 60);
        Bitmap plain = view.cropBitmap();
        assertEquals(40, plain.getWidth());
        // Crop pixel 5,5 is photo pixel 25,25, inside the triangle and in the green area.
        assertEquals("the pixel under the lasso", 0xFF00FF00, plain.getPixel(5, 5));
        // Crop pixel 35,35 is photo pixel 55,55; 55 + 55 = 110 lies past the long edge at x + y =
        // 80, so its alpha is 0.
        assertEquals("outside the lasso is cleared", 0, plain.getPixel(35, 35) >>> 24);

        view.setFeather(true);
        // Feathering adds 30 pixels to the width, so 40 becomes 70.
        assertEquals("feather widens the crop by its fringe", plain.getWidth() + 30, view.cropBitmap().getWidth());
    }
}
