/*
 * Drives the launcher screen: a tap on the gallery button starts a pick, and the test hands back a
 * result through the shadow activity. Its helpers are shared by the later screens' tests: photo
 * writes a solid-colored PNG to a temp file, and pickPhoto runs the whole pick to yield the intent
 * that opens the cut screen.
 */
package com.lormeno.romanticlovephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Job 1, from the launcher: the gallery pick fills Constant.bitmap and opens the cut screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Uses the app's launch intent from the package manager, so the activity starts as it would
     * from the launcher.
     */
    static StartActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lormeno.romanticlovephotoeditor");
        return Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
    }

    /** Writes a photo file of the given size, blue, for the gallery to hand back. */
    static Uri photo(int width, int height) throws Exception {
        // Every pixel is 0xFF2040C0, which tests read back to check that the photo arrived
        // unchanged.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2040C0);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Picks a photo from the start screen and returns the intent that opens the cut screen. */
    static Intent pickPhoto() throws Exception {
        StartActivity activity = launch();
        activity.findViewById(R.id.btnGallery).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The first started intent is the pick; once it returns RESULT_OK with the photo uri, the
        // next started intent is the cut screen.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo(40, 30)));
        return shadow.getNextStartedActivity();
    }

    @Test
    public void pickedPhotoOpensTheCut() throws Exception {
        StartActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.btnGallery).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo(40, 30)));

        // The pick loads the photo at its own size, 40 by 30, into Constant.bitmap.
        assertEquals(40, Constant.bitmap.getWidth());
        assertEquals(0xFF2040C0, Constant.bitmap.getPixel(5, 5));
        assertEquals(CutImageActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledPickStaysHere() {
        StartActivity activity = launch();
        activity.findViewById(R.id.btnGallery).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // A cancel with null data starts nothing.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
    }
}
