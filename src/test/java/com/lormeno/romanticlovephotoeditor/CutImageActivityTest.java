package com.lormeno.romanticlovephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Job 2: the lasso cut, from a photo picked on the start screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CutImageActivityTest {

    static CutImageActivity open() throws Exception {
        return Robolectric.buildActivity(CutImageActivity.class, StartActivityTest.pickPhoto()).setup().get();
    }

    static CropingView cropingView(CutImageActivity activity) {
        ViewGroup crop = (ViewGroup) activity.findViewById(R.id.crop);
        return (CropingView) crop.getChildAt(crop.getChildCount() - 1);
    }

    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Traces a closed lasso through the given x, y pairs: down, moves, up. */
    static void lasso(View view, float... xy) {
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
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void cutSavesTheLassoAndOpensTheEditor() throws Exception {
        CutImageActivity activity = open();
        Intent main = cut(activity);

        File saved = new File(cropingView(activity).getUrl());
        assertEquals(new File(Environment.getExternalStorageDirectory(), ".alexreed"), saved.getParentFile());
        assertTrue(saved.getName().matches("Cut-\\d+\\.png") && saved.length() > 0);
        int half = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels / 2;
        assertEquals(half, Constant.bitmap.getWidth());
        assertEquals(half, Constant.bitmap.getHeight());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void controlsWithoutACut() throws Exception {
        CutImageActivity activity = open();
        CropingView view = cropingView(activity);
        activity.findViewById(R.id.cut).performClick();
        assertEquals("Please select area to crop", ShadowToast.getTextOfLatestToast());

        lasso(view, 50, 50, 150, 50, 150, 150);
        activity.findViewById(R.id.reset).performClick();
        assertTrue(view.getP().isEmpty());

        View closeZoomPan = activity.findViewById(R.id.close_zoom_pan);
        closeZoomPan.performClick();
        assertEquals(View.GONE, closeZoomPan.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.backbtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lassoRules() {
        CropingView view = new CropingView(RuntimeEnvironment.getApplication());
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF00FF00);
        view.setBitmap(photo);

        touch(view, MotionEvent.ACTION_DOWN, 150, 50);
        touch(view, MotionEvent.ACTION_MOVE, 50, 0);
        assertTrue("a touch outside the bitmap adds no point", view.getP().isEmpty());

        lasso(view, 20, 20, 60, 20, 20, 60);
        Bitmap plain = view.cropBitmap();
        assertEquals(40, plain.getWidth());
        assertEquals(0xFF, plain.getPixel(5, 5) >>> 24);
        assertEquals("outside the lasso is cleared", 0, plain.getPixel(35, 35) >>> 24);

        view.setFeater(true);
        assertTrue("feather widens the crop", view.cropBitmap().getWidth() > plain.getWidth());
    }
}
