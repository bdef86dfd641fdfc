/*
 * Robolectric tests for AddTextActivity. Helpers open the screen, type text, click grid items and
 * wait for pattern pages to load, and the assertions then inspect the static
 * AddTextActivity.textBitmap that the done button leaves behind. The full flow starts from
 * MainActivity's Text button and hands the result back so the text lands on the picture. Other
 * tests cover the empty-text toast, which of colour and pattern wins, text taller than its view,
 * the palette order, and cropping of transparent bitmaps.
 */
package com.lormeno.romanticlovephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Job 4: text made into a picture, from the editor's Text button.
 */
@RunWith(RobolectricTestRunner.class)
public class AddTextActivityTest {

    static AddTextActivity open() {
        // setup() drives the activity through create, start and resume, so its views exist and are
        // laid out before any test uses them.
        return Robolectric.buildActivity(AddTextActivity.class).setup().get();
    }

    static void type(AddTextActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.edittext)).setText(text);
    }

    static void pick(AddTextActivity activity, int grid, int position) {
        ((GridView) activity.findViewById(grid)).performItemClick(null, position, position);
    }

    /** Shows a pattern page and waits until Picasso has put its first image in. */
    static void showPatterns(AddTextActivity activity, int tab, int grid) throws InterruptedException {
        activity.findViewById(tab).performClick();
        GridView patterns = (GridView) activity.findViewById(grid);
        // Polls up to 300 rounds. Each round sleeps 10 ms of real time so Picasso's background
        // load can finish, then advances the main looper by 100 ms so its callback runs. The loop
        // stops once the first cell has a drawable.
        for (int i = 0; i < 300 && (patterns.getChildCount() == 0
                || ((ImageView) patterns.getChildAt(0)).getDrawable() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // If the loop runs out, the test fails here rather than letting later picks act on empty
        // cells.
        assertNotNull(((ImageView) patterns.getChildAt(0)).getDrawable());
    }

    /**
     * Compares exact ARGB values over every pixel and returns on the first match, so a single
     * pixel of the colour is enough.
     */
    static boolean holds(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void doneAddsTheTextToThePicture() throws Exception {
        MainActivity main = MainActivityTest.open();
        main.findViewById(R.id.btnText).performClick();
        Intent addText = shadowOf(main).getNextStartedActivity();
        ActivityController<AddTextActivity> controller = Robolectric.buildActivity(AddTextActivity.class, addText).setup();
        AddTextActivity activity = controller.get();

        type(activity, "Love");
        // Each tool icon is clicked to open its panel before a pick is made in that panel's grid.
        activity.findViewById(R.id.iv_fontstyle).performClick();
        pick(activity, R.id.gvfontlist, 8);
        activity.findViewById(R.id.iv_color).performClick();
        pick(activity, R.id.gvcolorlist, 3);
        activity.findViewById(R.id.iv_shadow).performClick();
        activity.findViewById(R.id.Shadowtwo).performClick();
        ((SeekBar) activity.findViewById(R.id.SeekX)).setProgress(4);
        ((SeekBar) activity.findViewById(R.id.SeekY)).setProgress(6);
        ((SeekBar) activity.findViewById(R.id.SeekBlur)).setProgress(5);
        pick(activity, R.id.gvcolorshadow, 10);
        activity.findViewById(R.id.iv_Style).performClick();
        // The three pattern pages are shown and picked one after another; the last pick, position
        // 2 of rv6, is the one the sy23 assertion expects to find.
        showPatterns(activity, R.id.fr4, R.id.rv4);
        pick(activity, R.id.rv4, 1);
        showPatterns(activity, R.id.fr5, R.id.rv5);
        pick(activity, R.id.rv5, 0);
        showPatterns(activity, R.id.fr6, R.id.rv6);
        pick(activity, R.id.rv6, 2);
        activity.findViewById(R.id.iv_format).performClick();
        ((SeekBar) activity.findViewById(R.id.Seeksize)).setProgress(40);

        activity.findViewById(R.id.iv_done).performClick();
        // Done finishes the screen only when there is text, which emptyTextStays checks from the
        // other side.
        assertTrue(activity.isFinishing());
        Bitmap text = AddTextActivity.textBitmap;
        // The stored bitmap is narrower than the text view, which shows that the transparent
        // margins were cut away.
        assertTrue(text.getWidth() < activity.findViewById(R.id.txtEnteredText).getWidth());
        assertTrue("drawn with the last pattern, sy23", holds(text,
                BitmapFactory.decodeResource(activity.getResources(), R.drawable.sy23).getPixel(0, 0)));

        // The result intent is handed back to MainActivity by hand, which triggers its
        // onActivityResult.
        shadowOf(main).receiveResult(addText, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        ViewGroup picture = MainActivityTest.picture(main);
        // The picture now has two children. The added text is at index 1 and shows the very bitmap
        // object stored in textBitmap.
        assertEquals(2, picture.getChildCount());
        assertSame(text, ((BitmapDrawable) ((ImageView) picture.getChildAt(1)).getDrawable()).getBitmap());
    }

    @Test
    public void emptyTextStays() {
        AddTextActivity activity = open();
        activity.findViewById(R.id.iv_done).performClick();
        // Empty text shows this toast and keeps the screen open.
        assertEquals("text empty", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** Types "Hi", picks the first pattern, then position 6 of the given colour grid, and taps done. */
    static Bitmap patternThen(int grid) throws InterruptedException {
        AddTextActivity activity = open();
        type(activity, "Hi");
        activity.findViewById(R.id.iv_Style).performClick();
        showPatterns(activity, R.id.fr4, R.id.rv4);
        pick(activity, R.id.rv4, 0);
        pick(activity, grid, 6);
        activity.findViewById(R.id.iv_done).performClick();
        return AddTextActivity.textBitmap;
    }

    @Test
    public void lastOfColourAndPatternWins() throws Exception {
        // Picking colour 6 after a pattern puts that palette colour into the text.
        assertTrue(holds(patternThen(R.id.gvcolorlist), (Integer) AddTextActivity.HSVColors().get(6)));

        // Here the order is reversed, colour first and pattern second. The pattern's corner pixel
        // appears and colour 6 does not, so whichever is picked last decides the fill.
        AddTextActivity activity = open();
        type(activity, "Hi");
        pick(activity, R.id.gvcolorlist, 6);
        activity.findViewById(R.id.iv_Style).performClick();
        showPatterns(activity, R.id.fr4, R.id.rv4);
        pick(activity, R.id.rv4, 0);
        activity.findViewById(R.id.iv_done).performClick();
        Bitmap text = AddTextActivity.textBitmap;
        int pattern = BitmapFactory.decodeResource(activity.getResources(), R.drawable.sy1).getPixel(0, 0);
        assertFalse(holds(text, (Integer) AddTextActivity.HSVColors().get(6)));
        assertTrue(holds(text, pattern));

        // A shadow-colour pick made after a pattern also clears it, and the text falls back to
        // white.
        text = patternThen(R.id.gvcolorshadow);
        assertFalse("a shadow colour drops the pattern", holds(text, pattern));
        assertTrue(holds(text, Color.WHITE));
    }

    @Test
    public void textTallerThanItsViewIsWhole() {
        AddTextActivity activity = open();
        type(activity, "I\nlove\nyou\nmore\nevery\nday");
        ((SeekBar) activity.findViewById(R.id.Seeksize)).setProgress(40);
        int height = activity.findViewById(R.id.txtEnteredText).getHeight();
        activity.findViewById(R.id.iv_done).performClick();
        // At size 40 the six lines are taller than the view was, and the bitmap is taller still,
        // so the text is not clipped to the view's bounds.
        assertTrue(AddTextActivity.textBitmap.getHeight() > height);
    }

    @Test
    public void paletteBands() {
        // The asserted indices trace the bands. Entries 0 and 18 are both red, so the first band
        // holds 19 hues from 0 to 360 in steps of 20. Index 19 starts a band at saturation 0.25,
        // index 76 lies in one at value 0.5, and index 114 begins the grays.
        ArrayList colors = AddTextActivity.HSVColors();
        assertEquals(Color.RED, colors.get(0));
        assertEquals("hue 360 is red again", Color.RED, colors.get(18));
        assertEquals(AddTextActivity.HSVColor(0, 0.25f, 1), colors.get(19));
        assertEquals(AddTextActivity.HSVColor(0, 1, 0.5f), colors.get(76));
        assertEquals("grays start at black", Color.BLACK, colors.get(114));
    }

    @Test
    public void transparentBitmapCropsToNull() {
        Bitmap clear = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // A fully transparent 8x8 bitmap crops to null. After one blue pixel is set at (2,3), the
        // crop is 1 pixel wide and holds that blue.
        assertNull(open().CropBitmapTransparency(clear));
        clear.setPixel(2, 3, Color.BLUE);
        Bitmap dot = open().CropBitmapTransparency(clear);
        assertEquals(1, dot.getWidth());
        assertEquals(Color.BLUE, dot.getPixel(0, 0));
    }
}
