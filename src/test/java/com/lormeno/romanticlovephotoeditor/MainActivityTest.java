/*
 * Drives the editor, opened by chaining a gallery pick and a square cut, so Constant.bitmap holds
 * the cut when it starts. Tests tap sticker items and the save and text buttons, then check the
 * children of the picture layout and the intents started in response.
 */
package com.lormeno.romanticlovephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 3: the editor, opened by a cut.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs the whole pick and cut flow first; a failed cut would hand a null intent to the
     * builder.
     */
    static MainActivity open() throws Exception {
        return Robolectric.buildActivity(MainActivity.class, CutImageActivityTest.cut(CutImageActivityTest.open())).setup().get();
    }

    static ViewGroup picture(MainActivity activity) {
        return (ViewGroup) activity.findViewById(R.id.lout_picture);
    }

    /** Saves the edited picture and returns the intent that opens the share screen. */
    static Intent save(MainActivity activity) {
        activity.findViewById(R.id.btnSave).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void stickersAndSave() throws Exception {
        MainActivity activity = open();
        ViewGroup picture = picture(activity);
        // The picture layout takes the cut's width.
        assertEquals(Constant.bitmap.getWidth(), picture.getWidth());
        RecyclerView stickers = (RecyclerView) activity.findViewById(R.id.rvStickers);
        // Indices 2 and 3 refer to attached sticker items, so at least four must be laid out.
        stickers.getChildAt(2).performClick();
        stickers.getChildAt(3).performClick();
        stickers.getChildAt(3).performClick();
        assertEquals("the picture and two stickers, the repeat tap ignored", 3, picture.getChildCount());

        Intent share = save(activity);
        assertEquals(ShareingActivity.class.getName(), share.getComponent().getClassName());
        // The share intent carries the saved file's path under IMAGE_PATH; decoding it checks that
        // the file has the layout's size.
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("IMAGE_PATH"));
        assertEquals(picture.getWidth(), saved.getWidth());
        assertEquals(picture.getHeight(), saved.getHeight());
    }

    @Test
    public void cancelledTextAddsNothing() throws Exception {
        MainActivity activity = open();
        activity.findViewById(R.id.btnText).performClick();
        Intent addText = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddTextActivity.class.getName(), addText.getComponent().getClassName());
        // A cancel with no data must leave only the picture in the layout.
        shadowOf(activity).receiveResult(addText, Activity.RESULT_CANCELED, null);
        assertEquals(1, picture(activity).getChildCount());
    }
}
